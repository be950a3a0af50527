/*
 * Serves the daily-streak table through a content provider, mapping two URI shapes to SQL
 * operations on the database reached through DailyStreaksDbHelper. A URI ending in daily_streaks
 * addresses the whole table and honours the caller's selection. A URI with one extra segment
 * addresses the rows whose date equals that segment. Query, insert, update and delete each match
 * the URI first, then run the SQL and, when rows change, notify observers so that cursors
 * registered by query can refresh. onCreate must run before any other call because it creates the
 * helper.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StreakProvider extends ContentProvider {

    private static final int STREAKS = 100;
    private static final int STREAK_FOR_DATE = 101;

    public static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    // static definitions
    static {
        URI_MATCHER.addURI(StreakContract.CONTENT_AUTHORITY, StreakContract.PATH_DAILY_STREAKS, STREAKS);
        // The * wildcard matches exactly one path segment of any text, so .../daily_streaks/<date>
        // gives STREAK_FOR_DATE and that segment is later read with getLastPathSegment. A deeper
        // path such as .../daily_streaks/a/b matches neither pattern.
        URI_MATCHER.addURI(StreakContract.CONTENT_AUTHORITY, StreakContract.PATH_DAILY_STREAKS + "/*", STREAK_FOR_DATE);
    }

    public DailyStreaksDbHelper databaseHelper;
    @Override
    public final boolean onCreate() {
        // Only builds the helper, with database name daily_streaks.db, no cursor factory and
        // schema version 6. Each operation below asks the helper for a readable or writable
        // database.
        databaseHelper = new DailyStreaksDbHelper(getContext(), "daily_streaks.db",
                null, 6);
        return true;
    }

    @Nullable
    @Override
    public final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteDatabase database = databaseHelper.getReadableDatabase();
        Cursor cursor;

        int match = URI_MATCHER.match(uri);
        switch (match) {
            case STREAKS:
                cursor = database.query(StreakContract.DailyStreaksTable.TABLE_NAME, projection, selection,
                        selectionArgs, null, null, sortOrder);
                break;
            case STREAK_FOR_DATE:
                // The date segment is bound as the argument of date=?, and any selection the
                // caller passed is ignored for this URI shape.
                String date = uri.getLastPathSegment();
                cursor = database.query(StreakContract.DailyStreaksTable.TABLE_NAME, projection,
                        StreakContract.DailyStreaksTable.COL_DATE + "=?", new String[]{date}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " + uri);
        }
        // Registers the cursor to hear of changes that insert, update and delete notify on this
        // URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public final String getType(@NonNull Uri uri) {
        int match = URI_MATCHER.match(uri);
        switch(match) {
            case STREAKS:
                return StreakContract.DailyStreaksTable.TYPE_DIR;
            case STREAK_FOR_DATE:
                return StreakContract.DailyStreaksTable.TYPE_ITEM;
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Nullable
    @Override
    public final Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        int match = URI_MATCHER.match(uri);
        switch(match) {
            // Only the collection URI accepts inserts. All four columns must be present and
            // non-null, or the insert is rejected before the database is opened.
            case STREAKS:
                // Input check
                if (values.getAsString(StreakContract.DailyStreaksTable.COL_DATE) == null) {
                    throw new IllegalArgumentException("Streaks require a date");
                }
                if (values.getAsLong(StreakContract.DailyStreaksTable.COL_DURATION) == null) {
                    throw new IllegalArgumentException("Streaks require a duration in seconds");
                }
                if (values.getAsInteger(StreakContract.DailyStreaksTable.COL_STREAK_COUNT) == null) {
                    throw new IllegalArgumentException("Insert query requires a streak count");
                }
                if (values.getAsInteger(StreakContract.DailyStreaksTable.COL_LONGEST_STREAK) == null) {
                    throw new IllegalArgumentException("Insert query requires longest streak count as well");
                }
                break;
            default:
                throw new IllegalArgumentException("Insertion is not supported for " + uri);
        }

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        long id = database.insert(StreakContract.DailyStreaksTable.TABLE_NAME, null, values);

        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the caller gets null
        // and no observers are notified.
        if (id == -1) {
            Log.e(StreakProvider.class.getSimpleName(), "Failed to insert row for " + uri);
            return null;
        }

        getContext().getContentResolver().notifyChange(uri, null);
        // The date is appended to the collection URI, giving e.g. .../daily_streaks/2026-12-12, the
        // URI of that day's rows.
        return uri.buildUpon().appendPath(values.getAsString(StreakContract.DailyStreaksTable.COL_DATE)).build();
    }

    @Override
    public final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        switch(match) {
            case STREAKS:
                return updateStreaks(uri, values, selection, selectionArgs);
            case STREAK_FOR_DATE:
                // For a date URI the caller's selection and arguments are replaced, so only the
                // rows whose date equals the last segment are updated.
                selection = StreakContract.DailyStreaksTable.COL_DATE + "=?";
                selectionArgs = new String[] { uri.getLastPathSegment() };
                return updateStreaks(uri, values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " + uri);
        }
    }

    // Validates the new values, updates the matching rows and notifies observers on change.
    public final int updateStreaks(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Input check
        if (values.containsKey(StreakContract.DailyStreaksTable.COL_DATE) &&
                values.getAsString(StreakContract.DailyStreaksTable.COL_DATE) == null) {
            throw new IllegalArgumentException("Streaks require a date");
        }
        // Unlike insert, a column is checked only when the values contain its key. A partial
        // update may therefore omit date or duration but may not set either to null, and the
        // streak counts are not checked here.
        if (values.containsKey(StreakContract.DailyStreaksTable.COL_DURATION) &&
                values.getAsLong(StreakContract.DailyStreaksTable.COL_DURATION) == null) {
            throw new IllegalArgumentException("Streaks require duration in seconds");
        }

        // Empty values leave nothing to set, so 0 is returned before the database is opened or
        // observers are notified.
        if (values.size() == 0) {
            return 0;
        }

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        int updatedRows = database.update(StreakContract.DailyStreaksTable.TABLE_NAME,
                values, selection, selectionArgs);
        // Observers are notified only when at least one row changed, which spares registered
        // cursors a needless requery.
        if (updatedRows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return updatedRows;
    }

    @Override
    public final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        int deletedRows;
        int match = URI_MATCHER.match(uri);
        switch (match) {
            case STREAKS:
                // With a null selection, SQLiteDatabase.delete removes every row of the table.
                deletedRows = database.delete(StreakContract.DailyStreaksTable.TABLE_NAME, selection, selectionArgs);
                break;
            case STREAK_FOR_DATE:
                String date = uri.getLastPathSegment();
                deletedRows = database.delete(StreakContract.DailyStreaksTable.TABLE_NAME,
                        StreakContract.DailyStreaksTable.COL_DATE + "=?", new String[]{ date });
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " + uri);
        }
        if (deletedRows != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deletedRows;
    }
}
