/*
 * Exposes three SQLite tables, offline_feed, offline_doc_video and offline_question, through a
 * content provider under the authority com.valmerix.cacptactivity_feed. Each call runs its URI
 * through the static uriMatcher to get either a whole-table code or a single-row code, then picks
 * the table. For single-row codes it replaces the caller's filter with an _id match taken from the
 * last path segment. Every method gets its database from the dbHelper that onCreate sets up.
 * Writes that change rows notify the ContentResolver on the request URI, which is the same URI
 * that query registers its cursors on.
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

public class ActivityFeedProvider extends ContentProvider {
    /**
     * Static, so all instances share it, and the static block fills it once. Any URI not added
     * there yields NO_MATCH, which sends every method to its default branch.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Assigned in onCreate and used by every CRUD method to get the SQLiteDatabase, so it is null
     * until the framework has called onCreate.
     */
    public ActivityFeedDbHelper dbHelper;

    //Feed
    private static final int FEED = 100;
    private static final int FEED_ID = 101;

    //Video and doc
    private static final int VIDEO_DOC = 300;
    private static final int VIDEO_DOC_ID = 301;

    //Question
    private static final int QUESTION = 500;
    private static final int QUESTION_ID = 501;

    static {
        // The feed's single-row path uses '*', which accepts any one segment. The other two
        // single-row paths use '#', which accepts digits only, so timeline_doc_video/abc matches
        // nothing and reaches each method's default branch.
        uriMatcher.addURI("com.valmerix.cacptactivity_feed","activity_feed_offline",FEED);
        uriMatcher.addURI("com.valmerix.cacptactivity_feed","activity_feed_offline/*",FEED_ID);
        uriMatcher.addURI("com.valmerix.cacptactivity_feed","timeline_doc_video",VIDEO_DOC);
        uriMatcher.addURI("com.valmerix.cacptactivity_feed","timeline_doc_video/#",VIDEO_DOC_ID);
        uriMatcher.addURI("com.valmerix.cacptactivity_feed","timeline_question",QUESTION);
        uriMatcher.addURI("com.valmerix.cacptactivity_feed","timeline_question/#",QUESTION_ID);
    }

    @Override
    public final boolean onCreate() {
        Log.e("appstart"," ActivityFeedDbHelper");
        // Keeps a helper for saved_activity_feed.db at schema version 3, and the CRUD methods ask
        // it for a database on each call. Returning true reports that the provider loaded.
        dbHelper = new ActivityFeedDbHelper(getContext(), "saved_activity_feed.db",null,3);
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;

        switch (uriMatcher.match(uri)){
            case FEED:
                cursor = database.query("offline_feed",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case FEED_ID:
                // The id from the URI replaces whatever selection the caller sent, so extra
                // filters are dropped. parseId reads the last segment as a long, so
                // activity_feed_offline/0042 queries _id='42', and a segment that is not a number
                // makes parseId throw NumberFormatException.
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = database.query("offline_feed",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case VIDEO_DOC:
                cursor = database.query("offline_doc_video",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case VIDEO_DOC_ID:
                // Same handling as the feed case, but the '#' pattern has already guaranteed a
                // digit segment.
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = database.query("offline_doc_video",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case QUESTION:
                cursor = database.query("offline_question",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case QUESTION_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                cursor = database.query("offline_question",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Cannot query unknown URI " +uri);

        }
        // Registers the cursor on the exact request URI so that the notifyChange calls in insert,
        // delete and the update helpers can reach whoever holds it.
        cursor.setNotificationUri(getContext().getContentResolver(),uri);
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {

        // Each code maps to a MIME type: 'dir' for a whole table and 'item' for one row, with the
        // table path as the subtype. Unknown URIs throw IllegalStateException here, while the
        // other methods throw IllegalArgumentException.
        final int match = uriMatcher.match(uri);
        switch (match) {
            case FEED:
                return "vnd.android.cursor.dir/com.valmerix.cacptactivity_feed/activity_feed_offline";
            case FEED_ID:
                return "vnd.android.cursor.item/com.valmerix.cacptactivity_feed/activity_feed_offline";

            case VIDEO_DOC:
                return "vnd.android.cursor.dir/com.valmerix.cacptactivity_feed/timeline_doc_video";
            case VIDEO_DOC_ID:
                return "vnd.android.cursor.item/com.valmerix.cacptactivity_feed/timeline_doc_video";

            case QUESTION:
                return "vnd.android.cursor.dir/com.valmerix.cacptactivity_feed/timeline_question";
            case QUESTION_ID:
                return "vnd.android.cursor.item/com.valmerix.cacptactivity_feed/timeline_question";
            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Only the three whole-table URIs accept inserts, and single-row URIs throw in the default
        // branch. Each case first requires its data column to be non-null, so a missing key and a
        // key set to null both throw before anything is written.
        final int match = uriMatcher.match(uri);
        long rowId;

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        switch (match){
            case FEED:
                if(values.getAsString("feed_data") == null) throw new IllegalArgumentException("feed requires data");
                rowId = database.insert("offline_feed",null,values);
                // SQLiteDatabase.insert returns -1 when the row isn't stored, rather than
                // throwing. The caller then gets null and no change notice goes out.
                if(rowId == -1){
                    Log.e("ActivityFeedProvider","Failed to insert row for "+ uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri,null);
                // Appends the new row id to the table URI, for example rowId 7 gives
                // activity_feed_offline/7, which the single-row pattern then matches.
                return ContentUris.withAppendedId(uri,rowId);


            case VIDEO_DOC:
                if(values.getAsString("doc_video_data") == null) throw new IllegalArgumentException("timeline requires data");
                rowId = database.insert("offline_doc_video",null,values);
                if(rowId == -1){
                    Log.e("ActivityFeedProvider","Failed to insert row for "+ uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri,null);
                return ContentUris.withAppendedId(uri,rowId);

            case QUESTION:
                if(values.getAsString("question_data") == null) throw new IllegalArgumentException("timeline requires data");
                rowId = database.insert("offline_question",null,values);
                if(rowId == -1){
                    Log.e("ActivityFeedProvider","Failed to insert row for "+ uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri,null);
                return ContentUris.withAppendedId(uri,rowId);

            default:
                throw new IllegalArgumentException("Insertion is not supported for " +uri);
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Whole-table deletes pass the caller's selection straight through, so a null selection
        // removes every row.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsDeleted;

        final int match = uriMatcher.match(uri);
        switch (match){
            case FEED:
                rowsDeleted = database.delete("offline_feed",selection,selectionArgs);
                break;
            case FEED_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                rowsDeleted = database.delete("offline_feed",selection,selectionArgs);
                break;

            case VIDEO_DOC:
                rowsDeleted = database.delete("offline_doc_video",selection,selectionArgs);
                break;
            case VIDEO_DOC_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                rowsDeleted = database.delete("offline_doc_video",selection,selectionArgs);
                break;

            case QUESTION:
                rowsDeleted = database.delete("offline_question",selection,selectionArgs);
                break;
            case QUESTION_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                rowsDeleted = database.delete("offline_question",selection,selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Deletion is not supported for " +uri);

        }
        // A delete that removes nothing sends no notice.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsDeleted;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        // Single-row URIs overwrite the selection before handing off. The helpers receive the
        // original URI, so a single-row update notifies the item URI rather than the table URI.
        final int match = uriMatcher.match(uri);
        switch (match){
            case FEED:
                return updateFeed(uri,values,selection,selectionArgs);
            case FEED_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateFeed(uri,values,selection,selectionArgs);

            case VIDEO_DOC:
                return updateDocVideo(uri,values,selection,selectionArgs);
            case VIDEO_DOC_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateDocVideo(uri,values,selection,selectionArgs);

            case QUESTION:
                return updateQuestion(uri,values,selection,selectionArgs);
            case QUESTION_ID:
                selection = "_id=?";
                selectionArgs = new String[]{String.valueOf(ContentUris.parseId(uri))};
                return updateQuestion(uri,values,selection,selectionArgs);
            default:
                throw new IllegalArgumentException("Update is not supported for " +uri);
        }
    }

    /**
     * An explicit null for feed_data throws, but the key may be absent so that an update can
     * change other columns only. Empty values return 0 before the database is opened. Otherwise
     * observers are told only when SQLiteDatabase.update reports changed rows.
     */
    public final int updateFeed(Uri uri, ContentValues values, String selection, String[] selectionArgs){

        if(values.containsKey("feed_data")){
            if(values.getAsString("feed_data") == null) throw new IllegalArgumentException("offline feed requires data");
        }
        if(values.size() == 0) return 0;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_feed",values,selection,selectionArgs);
        if(rowsUpdated != 0){
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }

    /**
     * Same rules as updateFeed, applied to doc_video_data on offline_doc_video.
     */
    public final int updateDocVideo(Uri uri, ContentValues values, String selection, String[] selectionArgs){

        if(values.containsKey("doc_video_data")){
            if(values.getAsString("doc_video_data") == null) throw new IllegalArgumentException("offline feed requires data");
        }
        if(values.size() == 0) return 0;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_doc_video",values,selection,selectionArgs);
        if(rowsUpdated != 0){
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }

    /**
     * Same rules as updateFeed, applied to question_data on offline_question.
     */
    public final int updateQuestion(Uri uri, ContentValues values, String selection, String[] selectionArgs){

        if(values.containsKey("question_data")){
            if(values.getAsString("question_data") == null) throw new IllegalArgumentException("offline feed requires data");
        }
        if(values.size() == 0) return 0;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_question",values,selection,selectionArgs);
        if(rowsUpdated != 0){
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }
}
