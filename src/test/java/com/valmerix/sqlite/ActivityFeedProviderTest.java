/*
 * Checks through the application ContentResolver that the activity feed provider stores, reads,
 * updates and deletes rows by numeric row id in three offline collections. It also checks that
 * each collection's MIME types name its path, that observers are notified, and that bad values and
 * unknown paths are refused. The shared steps come from ProviderAsserts, and the zero counts rely
 * on each test starting from empty tables.
 */
package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.assertRowLifecycle;
import static com.valmerix.sqlite.ProviderAsserts.assertTypesNamePaths;
import static com.valmerix.sqlite.ProviderAsserts.values;
import static com.valmerix.sqlite.ProviderAsserts.assertUnknownPathRefused;
import static com.valmerix.sqlite.ProviderAsserts.count;
import static com.valmerix.sqlite.ProviderAsserts.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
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
        // A null key tells assertRowLifecycle to use the URI that insert returned, since these
        // rows have no text key.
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
        assertTypesNamePaths(resolver, "com.valmerix.cacptactivity_feed",
                ActivityFeedOffline.CONTENT_URI, TimelineDocVideo.CONTENT_URI, TimelineQuestion.CONTENT_URI);
    }

    @Test
    public void collectionObserverHearsInsertUpdateAndDelete() {
        List<Uri> heard = new ArrayList<>();
        // notifyForDescendants is true, so changes on row URIs below the collection reach this
        // observer. The null handler makes onChange run during the notifying call, so heard is
        // filled before the assertion.
        resolver.registerContentObserver(ActivityFeedOffline.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                heard.add(uri);
            }
        });
        Uri row = resolver.insert(ActivityFeedOffline.CONTENT_URI, values("feed_data", "feed"));
        resolver.update(row, values("feed_data", "feed 2"), null, null);
        resolver.delete(row, null, null);
        // The insert must notify the collection URI, and the update and delete must notify the row
        // URI, in that order.
        assertEquals(List.of(ActivityFeedOffline.CONTENT_URI, row, row), heard);
    }

    @Test
    public void feedRulesHold() {
        Uri feed = ActivityFeedOffline.CONTENT_URI;
        // A missing feed_data and an explicit null are both refused, and neither leaves a row
        // behind.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(feed, new ContentValues()));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(feed, values("feed_data", null)));
        assertEquals(0, count(resolver, feed, null));

        Uri row = resolver.insert(feed, values("feed_data", "feed"));
        resolver.insert(feed, values("feed_data", "other"));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(row, values("feed_data", null), null, null));
        // An update with no values changes nothing and reports zero rows instead of failing.
        assertEquals(0, resolver.update(row, new ContentValues(), null, null));
        assertEquals("feed", read(resolver, row, "feed_data"));
        // The row URI must return its one row even with a selection that matches nothing, so a
        // caller's selection may not narrow or widen a single-row query.
        assertEquals(1, count(resolver, row, "1=0"));

        // Row ids in these paths must be numeric; a text segment is refused rather than matched.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(
                Uri.withAppendedPath(TimelineDocVideo.CONTENT_URI, "abc"), null, null, null, null));
        assertUnknownPathRefused(resolver, "com.valmerix.cacptactivity_feed");
    }
}
