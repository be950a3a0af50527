/*
 * Writes one sample row through each SQLite-backed provider and saves the user data string in
 * shared preferences. It then queries each one through the URI a client would use and prints every
 * returned row as column values. The feed row is read through the URI that insert returns, while
 * the page, course and streak rows are read by appending their text key or date to the collection
 * URI.
 */
package com.valmerix.sqlite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.valmerix.sqlite.StreakContract.DailyStreaksTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the app's part under Robolectric: stores a row through each writable provider, reads it back
 * by its single-row URI, and reads the saved user data.
 * Run: mvn -B -q test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private ContentResolver resolver;

    @Test
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();

        ContentValues feed = new ContentValues();
        feed.put("feed_data", "{\"title\":\"Finished lesson 3\"}");
        print(resolver.insert(ActivityFeedContract.ActivityFeedOffline.CONTENT_URI, feed));

        ContentValues page = new ContentValues();
        page.put("content_id", "intro-101");
        page.put("content_page_data", "<h1>Welcome</h1>");
        resolver.insert(ContentPageContract.ContentPageOffline.CONTENT_URI, page);
        print(Uri.withAppendedPath(ContentPageContract.ContentPageOffline.CONTENT_URI, "intro-101"));

        ContentValues course = new ContentValues();
        course.put("course_id", "42");
        course.put("course_string", "Algebra I");
        course.put("course_date", "2026-12-12");
        resolver.insert(CourseContract.Courses.CONTENT_URI, course);
        print(Uri.withAppendedPath(CourseContract.Courses.CONTENT_URI, "42"));

        ContentValues day = new ContentValues();
        day.put(DailyStreaksTable.COL_DATE, "2026-12-12");
        day.put(DailyStreaksTable.COL_DURATION, 900L);
        day.put(DailyStreaksTable.COL_STREAK_COUNT, 4);
        day.put(DailyStreaksTable.COL_LONGEST_STREAK, 9);
        resolver.insert(DailyStreaksTable.CONTENT_URI_DIR, day);
        // The streak day is read back by its date, which can match more than one row; the loop
        // prints each one.
        print(Uri.withAppendedPath(DailyStreaksTable.CONTENT_URI_DIR, "2026-12-12"));

        // apply changes the in-memory preferences before it returns and leaves the disk write to
        // run later.
        app.getSharedPreferences("com.valmerix.cacptuser_data", Context.MODE_PRIVATE)
                .edit().putString("prefs_user_data", "{\"name\":\"Ada\"}").apply();
        print(Uri.parse("content://com.valmerix.cacpt.userdata/user_data"));
    }

    private void print(Uri uri) {
        // try-with-resources closes the cursor even when the loop throws.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                // cursorRowToContentValues copies the current row into row, one entry per column,
                // so every column is printed without being named.
                DatabaseUtils.cursorRowToContentValues(cursor, row);
                System.out.println(uri + " -> " + row);
            }
        }
    }
}
