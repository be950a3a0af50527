/*
 * Checks that the user data provider exposes the string saved in shared preferences as a one-row
 * cursor with a data_saved column, and that it refuses an unknown path.
 */
package com.valmerix.sqlite;

import static com.valmerix.sqlite.ProviderAsserts.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataProviderTest {

    private static final Uri USER_DATA = Uri.parse("content://com.valmerix.cacpt.userdata/user_data");

    @Test
    public void userDataHoldsTheSavedStringOrEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        // Before anything is saved, the query still yields exactly one row, with an empty
        // data_saved.
        assertEquals("", read(resolver, USER_DATA, "data_saved"));
        app.getSharedPreferences("com.valmerix.cacptuser_data", Context.MODE_PRIVATE)
                .edit().putString("prefs_user_data", "{\"name\":\"Ada\"}").commit();
        assertEquals("{\"name\":\"Ada\"}", read(resolver, USER_DATA, "data_saved"));
        // The user_data path reports an item type, matching the single row the query returns.
        assertEquals("vnd.android.cursor.item/com.valmerix.cacpt.userdata/user_data", resolver.getType(USER_DATA));
    }

    @Test
    public void unknownPathIsRefused() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri unknown = Uri.parse("content://com.valmerix.cacpt.userdata/unknown");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        // getType on an unknown path must throw IllegalStateException, while query throws
        // IllegalArgumentException.
        assertThrows(IllegalStateException.class, () -> resolver.getType(unknown));
    }
}
