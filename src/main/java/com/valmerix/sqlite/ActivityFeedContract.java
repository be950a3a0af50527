/*
 * Defines content URIs for three offline activity-feed and timeline tables, each nested class
 * appending its own path segment to one shared authority URI.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ActivityFeedContract {

    public static final class ActivityFeedOffline implements BaseColumns {
        /**
         * Reading this field first initializes the outer class, so the base URI is already set
         * even though it is declared further down.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "activity_feed_offline");
    }

    public static final class TimelineDocVideo implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "timeline_doc_video");
    }

    public static final class TimelineQuestion implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(ActivityFeedContract.CONTENT_URI, "timeline_question");
    }

    private static final String CONTENT_AUTHORITY = "com.valmerix.cacptactivity_feed";
    public static final Uri CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
