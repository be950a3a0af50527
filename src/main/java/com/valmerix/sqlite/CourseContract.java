/*
 * Gives the content URI for the courses table, which is the authority's base URI with the segment
 * courses appended, along with the BaseColumns names.
 */
package com.valmerix.sqlite;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CourseContract {

    public static final class Courses implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.withAppendedPath(CourseContract.CONTENT_URI, "courses");
    }

    private static final String CONTENT_AUTHORITY = "com.valmerix.cacpt";
    public static final Uri CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
}
