package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.assertRowLifecycle;
import static com.valmerix.sqlite.ProviderAsserts.values;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;

import com.valmerix.sqlite.ActivityFeedContract.ActivityFeedOffline;
import com.valmerix.sqlite.ActivityFeedContract.TimelineDocVideo;
import com.valmerix.sqlite.ActivityFeedContract.TimelineQuestion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void feedEntriesLiveByRowId() {
        assertRowLifecycle(resolver, ActivityFeedOffline.CONTENT_URI, values("feed_data", "feed"), null, "feed_data", "feed 2");
    }

    @Test
    public void docVideoEntriesLiveByRowId() {
        assertRowLifecycle(resolver, TimelineDocVideo.CONTENT_URI, values("doc_video_data", "video"), null, "doc_video_data", "video 2");
    }

    @Test
    public void questionEntriesLiveByRowId() {
        assertRowLifecycle(resolver, TimelineQuestion.CONTENT_URI, values("question_data", "question"), null, "question_data", "question 2");
    }

    @Test
    public void typesNameTheirPath() {
        String base = "/com.valmerix.cacptactivity_feed/";
        for (Uri uri : new Uri[]{ActivityFeedOffline.CONTENT_URI, TimelineDocVideo.CONTENT_URI, TimelineQuestion.CONTENT_URI}) {
            String path = uri.getLastPathSegment();
            assertEquals("vnd.android.cursor.dir" + base + path, resolver.getType(uri));
            assertEquals("vnd.android.cursor.item" + base + path, resolver.getType(Uri.withAppendedPath(uri, "1")));
        }
    }

    @Test
    public void collectionObserverHearsInsertUpdateAndDelete() {
        List<Uri> heard = new ArrayList<>();
        resolver.registerContentObserver(ActivityFeedOffline.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                heard.add(uri);
            }
        });
        Uri row = resolver.insert(ActivityFeedOffline.CONTENT_URI, values("feed_data", "feed"));
        resolver.update(row, values("feed_data", "feed 2"), null, null);
        resolver.delete(row, null, null);
        assertEquals(List.of(ActivityFeedOffline.CONTENT_URI, row, row), heard);
    }
}
