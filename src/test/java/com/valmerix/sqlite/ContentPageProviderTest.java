package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.assertRowLifecycle;
import static com.valmerix.sqlite.ProviderAsserts.values;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.net.Uri;

import com.valmerix.sqlite.ContentPageContract.ContentPageOffline;
import com.valmerix.sqlite.ContentPageContract.DiscussOffline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentPageProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void contentPagesLiveByContentId() {
        assertRowLifecycle(resolver, ContentPageOffline.CONTENT_URI,
                values("content_id", "page-7", "content_page_data", "page"), "page-7", "content_page_data", "page 2");
    }

    @Test
    public void discussListsLiveByListName() {
        assertRowLifecycle(resolver, DiscussOffline.CONTENT_URI,
                values("list_name", "recent", "list_data", "list"), "recent", "list_data", "list 2");
    }

    @Test
    public void questionListsLiveByPostId() {
        assertRowLifecycle(resolver, ContentPageContract.QuestionsOffline.CONTENT_URI,
                values("post_id", "0042", "post_data", "post"), "0042", "post_data", "post 2");
    }

    @Test
    public void typesNameTheirPath() {
        String base = "/com.valmerix.cacptcontent_page/";
        for (Uri uri : new Uri[]{ContentPageOffline.CONTENT_URI, DiscussOffline.CONTENT_URI}) {
            String path = uri.getLastPathSegment();
            assertEquals("vnd.android.cursor.dir" + base + path, resolver.getType(uri));
            assertEquals("vnd.android.cursor.item" + base + path, resolver.getType(Uri.withAppendedPath(uri, "key")));
        }
    }
}
