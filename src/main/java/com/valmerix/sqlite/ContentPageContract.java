/*
 * Holds content URIs for three offline content-page tables under one authority, each nested class
 * appending its own path segment to the shared base URI.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ContentPageContract {

    public static final class ContentPageOffline implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "content_page_offline");
    }

    /**
     * Unlike the two sibling classes, this one does not implement BaseColumns, so it exposes only
     * its URI and no _ID or _COUNT names.
     */
    public static final class DiscussOffline {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "discuss_offline");
    }

    public static final class QuestionsOffline implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ContentPageContract.CONTENT_URI, "questions_offline");
    }

    private static final String CONTENT_AUTHORITY = "com.valmerix.cacptcontent_page";
    public static final Uri CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
