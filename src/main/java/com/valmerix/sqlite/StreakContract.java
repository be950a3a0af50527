/*
 * Describes the daily-streak data served by StreakProvider: its authority, the collection URI, the
 * MIME types returned by getType, and the SQL table and column names the provider queries and
 * validates.
 */
package com.valmerix.sqlite;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public final class StreakContract {

    public static final String CONTENT_AUTHORITY = "com.valmerix.cacpt_streak_data";
    public static final Uri CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final String PATH_DAILY_STREAKS = "daily_streaks";

    public static final class DailyStreaksTable implements BaseColumns {

        /**
         * Directory type for the collection URI, formed as vnd.android.cursor.dir/ followed by
         * authority and path; TYPE_ITEM is the counterpart for a URI ending in a date.
         */
        public static final String TYPE_DIR = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + CONTENT_AUTHORITY +
                "/" + PATH_DAILY_STREAKS;
        public static final String TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + CONTENT_AUTHORITY +
                "/" + PATH_DAILY_STREAKS;
        public static final Uri CONTENT_URI_DIR = CONTENT_URI.buildUpon()
                .appendPath(PATH_DAILY_STREAKS)
                .build();

        /**
         * The SQL table name differs from the URI path daily_streaks, so URIs use the path and
         * database calls use this name.
         */
        public static final String TABLE_NAME = "user_streaks";

        public static final String COL_DATE = "date";
        public static final String COL_DURATION = "duration";
        public static final String COL_STREAK_COUNT = "streak_count";
        public static final String COL_LONGEST_STREAK = "longest_streak";
    }
}
