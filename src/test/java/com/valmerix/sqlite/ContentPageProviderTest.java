/*
 * Checks through the ContentResolver that the content page provider keeps pages, discussion lists
 * and question lists under their own text key columns rather than by row id. It also checks that
 * MIME types name each path, that an insert notifies observers, and that missing or null values
 * and unknown paths are refused.
 */
package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.assertRowLifecycle;
import static com.valmerix.sqlite.ProviderAsserts.assertTypesNamePaths;
import static com.valmerix.sqlite.ProviderAsserts.values;
import static com.valmerix.sqlite.ProviderAsserts.assertUnknownPathRefused;
import static com.valmerix.sqlite.ProviderAsserts.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.net.Uri;

import com.valmerix.sqlite.ContentPageContract.ContentPageOffline;
import com.valmerix.sqlite.ContentPageContract.DiscussOffline;
import com.valmerix.sqlite.ContentPageContract.QuestionsOffline;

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
        // The key page-7 is passed, so every step after the insert goes through the collection URI
        // with that key appended.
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
        // The key 0042 checks that the post id is matched as text, with its leading zeros kept.
        assertRowLifecycle(resolver, QuestionsOffline.CONTENT_URI,
                values("post_id", "0042", "post_data", "post"), "0042", "post_data", "post 2");
    }

    @Test
    public void typesNameTheirPath() {
        assertTypesNamePaths(resolver, "com.valmerix.cacptcontent_page",
                ContentPageOffline.CONTENT_URI, DiscussOffline.CONTENT_URI, QuestionsOffline.CONTENT_URI);
    }

    @Test
    public void discussListUpdateChecksListData() {
        resolver.insert(DiscussOffline.CONTENT_URI, values("list_name", "recent", "list_data", "list"));
        // Renaming list_name through the old key must update one row, and afterwards the row
        // answers to the new name.
        assertEquals(1, resolver.update(Uri.withAppendedPath(DiscussOffline.CONTENT_URI, "recent"),
                values("list_name", "older"), null, null));
        // A null list_data is refused on update as well, even on the renamed row.
        assertThrows(IllegalArgumentException.class, () -> resolver.update(
                Uri.withAppendedPath(DiscussOffline.CONTENT_URI, "older"), values("list_data", null), null, null));
    }

    @Test
    public void questionListInsertNotifiesObservers() {
        boolean[] heard = {false};
        // notifyForDescendants is false, so this observer fires only if the insert notifies
        // exactly the collection URI.
        resolver.registerContentObserver(QuestionsOffline.CONTENT_URI, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                heard[0] = true;
            }
        });
        resolver.insert(QuestionsOffline.CONTENT_URI, values("post_id", "7", "post_data", "post"));
        assertTrue(heard[0]);
    }

    @Test
    public void contentPageRulesHold() {
        Uri pages = ContentPageOffline.CONTENT_URI;
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(pages, new ContentValues()));
        // The exact message is checked, so changing its wording breaks this test.
        assertEquals("Content requires a content id", refused.getMessage());
        // A page with its id but no content_page_data is refused too, and neither refusal stores a
        // row.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(pages, values("content_id", "page-7")));
        assertEquals(0, count(resolver, pages, null));

        resolver.insert(pages, values("content_id", "page-7", "content_page_data", "page"));
        resolver.insert(pages, values("content_id", "page-8", "content_page_data", "other"));
        Uri row = Uri.withAppendedPath(pages, "page-7");
        assertThrows(IllegalArgumentException.class, () -> resolver.update(row, values("content_page_data", null), null, null));
        // Two pages exist, yet the page URI must return only its own row and disregard the
        // selection that matches nothing.
        assertEquals(1, count(resolver, row, "1=0"));
        assertUnknownPathRefused(resolver, "com.valmerix.cacptcontent_page");
    }
}
