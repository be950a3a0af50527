package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.assertRowLifecycle;
import static com.valmerix.sqlite.ProviderAsserts.values;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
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
        assertEquals("vnd.android.cursor.dir/com.valmerix.cacpt/courses", resolver.getType(Courses.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/com.valmerix.cacpt/courses",
                resolver.getType(Uri.withAppendedPath(Courses.CONTENT_URI, "42")));
    }
}
