/*
 * Checks through the ContentResolver that the course provider keeps courses keyed by course_id
 * under the base authority. It checks that incomplete or duplicate courses are refused and that an
 * update changes only the columns it names.
 */
package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.assertRowLifecycle;
import static com.valmerix.sqlite.ProviderAsserts.values;
import static com.valmerix.sqlite.ProviderAsserts.assertUnknownPathRefused;
import static com.valmerix.sqlite.ProviderAsserts.count;
import static com.valmerix.sqlite.ProviderAsserts.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.valmerix.sqlite.CourseContract.Courses;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void coursesLiveByCourseId() {
        assertRowLifecycle(resolver, Courses.CONTENT_URI,
                values("course_id", "42", "course_string", "course", "course_date", "2026-12-12"),
                "42", "course_string", "course 2");
    }

    @Test
    public void typesNameTheirPath() {
        // Both the collection type and the row type for id 42 name the base authority and the
        // courses path.
        assertEquals("vnd.android.cursor.dir/com.valmerix.cacpt/courses", resolver.getType(Courses.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/com.valmerix.cacpt/courses",
                resolver.getType(Uri.withAppendedPath(Courses.CONTENT_URI, "42")));
    }

    @Test
    public void courseRulesHold() {
        Uri courses = Courses.CONTENT_URI;
        // Each pass drops one of the three required columns and then sets it to null, and the
        // insert must fail both ways. The lambda captures the same ContentValues, so it sees the
        // latest state.
        for (String column : new String[]{"course_id", "course_string", "course_date"}) {
            ContentValues course = values("course_id", "42", "course_string", "course", "course_date", "2026-12-12");
            course.remove(column);
            assertThrows(column, IllegalArgumentException.class, () -> resolver.insert(courses, course));
            course.putNull(column);
            assertThrows(column, IllegalArgumentException.class, () -> resolver.insert(courses, course));
        }
        assertEquals(0, count(resolver, courses, null));

        ContentValues course = values("course_id", "42", "course_string", "course", "course_date", "2026-12-12");
        resolver.insert(courses, course);
        // Repeating course 42 makes insert return null rather than throw, and the count stays at
        // one.
        assertNull(resolver.insert(courses, course));
        assertEquals(1, count(resolver, courses, null));

        Uri row = Uri.withAppendedPath(courses, "42");
        // A null course_date is refused on update as well as on insert.
        assertThrows(IllegalArgumentException.class, () -> resolver.update(row, values("course_date", null), null, null));
        assertEquals(1, resolver.update(row, values("course_string", "course 2"), null, null));
        // Updating course_string leaves course_date as it was inserted, so an update touches only
        // the columns it names.
        assertEquals("2026-12-12", read(resolver, row, "course_date"));
        assertUnknownPathRefused(resolver, "com.valmerix.cacpt");
    }
}
