/*
 * Exposes one stored string from private SharedPreferences as a read-only content provider.
 * onCreate opens the preferences file and query wraps the string in a one-row cursor. Insert,
 * delete and update change nothing and return null or 0.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;

public class UserDataProvider extends ContentProvider {
    public SharedPreferences preferences;

    private static final int USER_DATA = 101;

    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI("com.valmerix.cacpt.userdata", "user_data", USER_DATA);
    }

    @Override
    public final boolean onCreate() {
        // Without a context the preferences cannot be opened, so returning false reports that the
        // provider failed to start.
        if (getContext() == null) return false;
        preferences = getContext().getSharedPreferences(
                "com.valmerix.cacptuser_data",
                Context.MODE_PRIVATE
        );
        return true;
    }

    @Override public final Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case USER_DATA:
                // Projection, selection and sort order are ignored. The cursor always has the
                // single column data_saved and one row holding the string stored under
                // prefs_user_data, or an empty string when that key is absent.
                MatrixCursor matrixCursor = new MatrixCursor(new String[]{ "data_saved" });
                matrixCursor.addRow(new String[]{ preferences.getString("prefs_user_data", "") });
                return matrixCursor;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        int match = URI_MATCHER.match(uri);
        switch(match) {
            case USER_DATA:
                // Item type rather than directory type, matching the single row that query
                // returns.
                return "vnd.android.cursor.item/com.valmerix.cacpt.userdata/user_data";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override public final Uri insert(@NonNull Uri uri, ContentValues values) { return null; }
    @Override public final int delete(@NonNull Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public final int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}
