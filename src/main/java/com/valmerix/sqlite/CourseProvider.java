/*
 * Stores course records in the courses table and exposes them through a content provider under the
 * authority com.valmerix.cacpt. A URI addresses either the whole table or one course by its
 * course_id column, never by row id. The static uriMatcher picks the case, and single-course cases
 * replace the caller's filter with that key. The dbHelper built in onCreate serves every call.
 * Writes that change rows notify the request URI that query cursors register on.
 */
package com.valmerix.sqlite;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class CourseProvider extends ContentProvider {
    public CourseDbHelper dbHelper;

    /**
     * Static and filled once by the static block. Any other URI yields NO_MATCH and reaches the
     * default branch.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int COURSES = 100;
    private static final int COURSE_ID = 101;


    static{
        uriMatcher.addURI("com.valmerix.cacpt","courses",COURSES);
        // '*' accepts any segment, but every COURSE_ID branch reads the segment through
        // ContentUris.parseId as a long.
        uriMatcher.addURI("com.valmerix.cacpt","courses/*",COURSE_ID);
    }

    @Override
    public final boolean onCreate() {
        Log.e("appstart"," CourseDbHelper");
        // Keeps a helper for offline_courses.db at schema version 4, and the CRUD methods ask it
        // for a database.
        dbHelper = new CourseDbHelper(getContext(), "offline_courses.db",null,4);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;

        switch (uriMatcher.match(uri)) {
            case COURSES:
                cursor = db.query("courses", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case COURSE_ID:
                // course_id is bound as the decimal text of the parsed long, so courses/0042
                // queries course_id='42'. A segment that is not a number makes parseId throw
                // NumberFormatException before any query runs.
                selection = "course_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = db.query("courses", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " +uri);
        }
        cursor.setNotificationUri(getContext().getContentResolver(),uri);
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        final int match = uriMatcher.match(uri);
        switch (match) {
            case COURSES:
                return "vnd.android.cursor.dir/com.valmerix.cacpt/courses";
            case COURSE_ID:
                return "vnd.android.cursor.item/com.valmerix.cacpt/courses";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        final int match = uriMatcher.match(uri);
        long rowId;

        switch (match){
            case COURSES:
                // All three columns must be non-null. The writable database is requested only
                // after these checks pass, so a rejected insert does no database work.
                if(values.getAsString("course_id") == null) throw new IllegalArgumentException("Course requires a course id");
                if(values.getAsString("course_string") == null) throw new IllegalArgumentException("Course requires data string");
                if(values.getAsString("course_date") == null) throw new IllegalArgumentException("Course requires a date");
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                rowId = db.insert("courses",null,values);
                // -1 means SQLite did not store the row, so null is returned and no notice is
                // sent.
                if(rowId == -1){
                    Log.e("CourseProvider","Failed to insert row for "+ uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri,null);
                // Appends the course_id, the key that single-course URIs are read by.
                return uri.buildUpon().appendPath(values.getAsString("course_id")).build();
            default:
                throw new IllegalArgumentException("Insertion is not supported for " +uri);

        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsDeleted;

        final int match = uriMatcher.match(uri);
        switch (match){
            case COURSES:
                rowsDeleted = database.delete("courses",selection,selectionArgs);
                break;
            case COURSE_ID:
                // Same key parsing as query, and the caller's selection is dropped.
                selection = "course_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                rowsDeleted = database.delete("courses",selection,selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " +uri);

        }
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsDeleted;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int match = uriMatcher.match(uri);
        switch (match){
            case COURSES:
                return updateCourse(uri,values,selection,selectionArgs);
            case COURSE_ID:
                selection = "course_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateCourse(uri,values,selection,selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " +uri);
        }
    }

    /**
     * A key that is present but null throws, while absent keys are allowed. Empty values return 0
     * before any database work, and a notice goes out only when rows changed.
     */
    public final int updateCourse(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if(values.containsKey("course_id")){
            if(values.getAsString("course_id") == null) throw new IllegalArgumentException("Course requires a course id");
        }
        if(values.containsKey("course_string")){
            if(values.getAsString("course_string") == null) throw new IllegalArgumentException("Course requires data string");
        }
        if(values.containsKey("course_date")){
            if(values.getAsString("course_date") == null) throw new IllegalArgumentException("Course requires a date");
        }

        if(values.size() == 0) return 0;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("courses",values,selection,selectionArgs);
        if(rowsUpdated != 0){
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }

}
