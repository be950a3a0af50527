/*
 * Serves three SQLite tables, offline_content, offline_discuss_list and offline_question_list,
 * through a content provider under the authority com.valmerix.cacptcontent_page. Each method
 * matches the URI with the static uriMatcher and picks the table. For single-row codes it replaces
 * the caller's filter with one key column (content_id, _id, list_name or post_id), bound to the
 * last path segment as text. Every call gets its database from the dbHelper built in onCreate.
 * Inserts return a URI under the table path that one of the single-row patterns matches. Writes
 * that change rows notify the request URI, which is where query cursors register.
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

public class ContentPageProvider extends ContentProvider {
    /**
     * Assigned in onCreate and needed by every CRUD method, so it is null until the framework has
     * called onCreate.
     */
    public ContentPageDbHelper dbHelper;

    /**
     * Static and filled once by the static block, so all instances share it. Any URI not added
     * there returns NO_MATCH and reaches the default branch.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    //Common content page
    private static final int CONTENT_PAGE = 200;
    private static final int CONTENT_PAGE_BY_CONTENT_ID = 201;
    private static final int CONTENT_PAGE_BY_ID = 202;

    //discuss list content page
    private static final int DISCUSS_LIST = 400;
    private static final int DISCUSS_LIST_BY_NAME = 402;

    //discuss post content page
    private static final int QUESTION_LIST = 600;
    private static final int QUESTION_LIST_BY_POST_ID = 601;

    static {
        uriMatcher.addURI("com.valmerix.cacptcontent_page", "content_page_offline", CONTENT_PAGE);
        // The first pattern added that fits wins, so "#" comes before "*": an all-digit segment is
        // the _id that insert returns. Text-keyed lookups use getLastPathSegment directly, so the
        // segment is compared as a string with no number parsing.
        uriMatcher.addURI("com.valmerix.cacptcontent_page", "content_page_offline/#", CONTENT_PAGE_BY_ID);
        uriMatcher.addURI("com.valmerix.cacptcontent_page", "content_page_offline/*", CONTENT_PAGE_BY_CONTENT_ID);

        uriMatcher.addURI("com.valmerix.cacptcontent_page", "discuss_offline", DISCUSS_LIST);
        // Discussion lists and question lists each have only a text-keyed item pattern. Any single
        // segment matches, digits included, so discuss_offline/12 looks up list_name='12'.
        uriMatcher.addURI("com.valmerix.cacptcontent_page", "discuss_offline/*", DISCUSS_LIST_BY_NAME);

        uriMatcher.addURI("com.valmerix.cacptcontent_page", "questions_offline", QUESTION_LIST);
        uriMatcher.addURI("com.valmerix.cacptcontent_page", "questions_offline/*", QUESTION_LIST_BY_POST_ID);

    }

    @Override
    public final boolean onCreate() {
        Log.e("appstart"," ContentPageDbHelper");
        // Only the Context is passed, so the file name and schema version are settled inside
        // ContentPageDbHelper.
        dbHelper = new ContentPageDbHelper(getContext());
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;

        switch (uriMatcher.match(uri)){
            case CONTENT_PAGE:
                cursor = database.query("offline_content",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case CONTENT_PAGE_BY_CONTENT_ID:
                // Keyed cases discard the caller's selection and arguments and bind the segment as
                // the sole argument, so content_page_offline/abc-1 queries content_id='abc-1'.
                selection = "content_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = database.query("offline_content",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case CONTENT_PAGE_BY_ID:
                selection = "_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = database.query("offline_content",projection,selection,selectionArgs,null,null,sortOrder);
                break;

            case DISCUSS_LIST:
                cursor = database.query("offline_discuss_list",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case DISCUSS_LIST_BY_NAME:
                selection = "list_name=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = database.query("offline_discuss_list",projection,selection,selectionArgs,null,null,sortOrder);
                break;

            case QUESTION_LIST:
                cursor = database.query("offline_question_list",projection,selection,selectionArgs,null,null,sortOrder);
                break;
            case QUESTION_LIST_BY_POST_ID:
                selection = "post_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                cursor = database.query("offline_question_list",projection,selection,selectionArgs,null,null,sortOrder);
                break;


            default:
                throw new IllegalArgumentException("Cannot query unknown URI " +uri);
        }
        // Registers the cursor on the request URI so that the notifyChange calls in the write
        // methods can reach it.
        cursor.setNotificationUri(getContext().getContentResolver(),uri);
        return cursor;
    }

    @Override
    public final String getType(Uri uri) {
        // Both single-page codes return the same item type because they address the same table.
        // Lists and questions follow the same split between 'dir' for the table and 'item' for one
        // row.
        final int match = uriMatcher.match(uri);
        switch (match) {
            case CONTENT_PAGE:
                return "vnd.android.cursor.dir/com.valmerix.cacptcontent_page/content_page_offline";
            case CONTENT_PAGE_BY_ID:
            case CONTENT_PAGE_BY_CONTENT_ID:
                return "vnd.android.cursor.item/com.valmerix.cacptcontent_page/content_page_offline";

            case DISCUSS_LIST:
                return "vnd.android.cursor.dir/com.valmerix.cacptcontent_page/discuss_offline";
            case DISCUSS_LIST_BY_NAME:
                return "vnd.android.cursor.item/com.valmerix.cacptcontent_page/discuss_offline";

            case QUESTION_LIST:
                return "vnd.android.cursor.dir/com.valmerix.cacptcontent_page/questions_offline";

            case QUESTION_LIST_BY_POST_ID:
                return "vnd.android.cursor.item/com.valmerix.cacptcontent_page/questions_offline";

            default:
                throw new IllegalStateException("Unknown URI " + uri + " with match " + match);
        }
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        // Only the three table URIs accept inserts. Each case requires both its key column and its
        // data column to be non-null, and checks them before writing.
        final int match = uriMatcher.match(uri);
        long rowId;

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        switch (match){
            case CONTENT_PAGE:
                Log.e("deeplink"+match,"_____");
                if(values.getAsString("content_id") == null) throw new IllegalArgumentException("Content requires a content id");
                if(values.getAsString("content_page_data") == null) throw new IllegalArgumentException("Content requires data");
                rowId = database.insert("offline_content",null,values);
                // A -1 from insert means the row was not stored, so null is returned and no notice
                // is sent.
                if(rowId == -1){
                    Log.e("ContentPageProvider","Failed to insert row for "+ uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri,null);
                // A page comes back addressed by its row id, for example content_page_offline/7,
                // which the '#' pattern routes to CONTENT_PAGE_BY_ID.
                return ContentUris.withAppendedId(uri,rowId);

            case DISCUSS_LIST:
                if(values.getAsString("list_name") == null) throw new IllegalArgumentException("Content requires a guid");
                if(values.getAsString("list_data") == null) throw new IllegalArgumentException("Content requires this field");
                rowId = database.insert("offline_discuss_list",null,values);
                if(rowId == -1){
                    Log.e("ContentPageProvider","Failed to insert row for "+ uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri,null);
                // A list comes back addressed by its list_name rather than its row id, so the URI
                // matches DISCUSS_LIST_BY_NAME. appendPath encodes the name, so a space becomes
                // %20, and getLastPathSegment decodes it back.
                return uri.buildUpon().appendPath(values.getAsString("list_name")).build();

            case QUESTION_LIST:
                if(values.getAsString("post_id") == null) throw new IllegalArgumentException("Question requires a post id.");
                if(values.getAsString("post_data") == null) throw new IllegalArgumentException("Question requires post data");
                rowId = database.insert("offline_question_list",null,values);
                if(rowId == -1){
                    Log.e("ContentPageProvider","Failed to insert row for "+ uri);
                    return null;
                }
                getContext().getContentResolver().notifyChange(uri,null);
                // A question comes back addressed by its post_id in the same way, and matches
                // QUESTION_LIST_BY_POST_ID.
                return uri.buildUpon().appendPath(values.getAsString("post_id")).build();

            default:
                throw new IllegalArgumentException("Insertion is not supported for " +uri);
        }
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Table deletes pass the caller's filter straight through, so a null selection empties the
        // table. Keyed deletes bind the last segment exactly as query does.
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsDeleted;

        final int match = uriMatcher.match(uri);
        switch (match){
            case CONTENT_PAGE:
                rowsDeleted = database.delete("offline_content",selection,selectionArgs);
                break;
            case CONTENT_PAGE_BY_CONTENT_ID:
                selection = "content_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowsDeleted = database.delete("offline_content",selection,selectionArgs);
                break;
            case CONTENT_PAGE_BY_ID:
                selection = "_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowsDeleted = database.delete("offline_content",selection,selectionArgs);
                break;

            case DISCUSS_LIST:
                rowsDeleted = database.delete("offline_discuss_list",selection,selectionArgs);
                break;
            case DISCUSS_LIST_BY_NAME:
                selection = "list_name=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowsDeleted = database.delete("offline_discuss_list",selection,selectionArgs);
                break;

            case QUESTION_LIST:
                rowsDeleted = database.delete("offline_question_list",selection,selectionArgs);
                break;
            case QUESTION_LIST_BY_POST_ID:
                selection = "post_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                rowsDeleted = database.delete("offline_question_list",selection,selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Deletion is not supported for " +uri);

        }
        // Observers are notified only when at least one row was removed.
        if (rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsDeleted;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Keyed URIs replace the filter before delegating. The helper receives the request URI and
        // sends its notice there.
        final int match = uriMatcher.match(uri);
        switch (match){
            case CONTENT_PAGE:
                return updateContent(uri,values,selection,selectionArgs);

            case CONTENT_PAGE_BY_CONTENT_ID:
                selection = "content_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateContent(uri,values,selection,selectionArgs);

            case CONTENT_PAGE_BY_ID:
                selection = "_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateContent(uri,values,selection,selectionArgs);

            case DISCUSS_LIST:
                return updateDiscussList(uri,values,selection,selectionArgs);

            case DISCUSS_LIST_BY_NAME:
                selection = "list_name=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateDiscussList(uri,values,selection,selectionArgs);

            case QUESTION_LIST:
                return updateQuestionList(uri,values,selection,selectionArgs);

            case QUESTION_LIST_BY_POST_ID:
                selection = "post_id=?";
                selectionArgs = new String[]{uri.getLastPathSegment()};
                return updateQuestionList(uri,values,selection,selectionArgs);


            default:
                throw new IllegalArgumentException("Update is not supported for " +uri);
        }
    }

    /**
     * Key and data columns may be left out of an update, but setting either to null throws. Empty
     * values return 0 without touching the database. Otherwise a notice goes out only when
     * SQLiteDatabase.update reports changed rows. Changing content_id moves the page to a
     * different keyed URI.
     */
    public final int updateContent(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if(values.containsKey("content_id")){
            if(values.getAsString("content_id") == null) throw new IllegalArgumentException("Content requires a guid");
        }
        if(values.containsKey("content_page_data")){
            if(values.getAsString("content_page_data") == null) throw new IllegalArgumentException("Content requires this field");
        }

        if(values.size() == 0) return 0;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_content",values,selection,selectionArgs);
        if(rowsUpdated != 0){
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }

    /**
     * Same rules as updateContent, applied to list_name and list_data on offline_discuss_list.
     */
    public final int updateDiscussList(Uri uri, ContentValues values, String selection, String[] selectionArgs){
        if(values.containsKey("list_name")){
            if(values.getAsString("list_name") == null) throw new IllegalArgumentException("list requires a name");
        }
        if(values.containsKey("list_data")){
            if(values.getAsString("list_data") == null) throw new IllegalArgumentException("list requires data");
        }

        if(values.size() == 0) return 0;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_discuss_list",values,selection,selectionArgs);
        if(rowsUpdated != 0){
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }

    /**
     * Same rules as updateContent, applied to post_id and post_data on offline_question_list,
     * except that the notice is skipped when no Context is attached.
     */
    public final int updateQuestionList(Uri uri, ContentValues values, String selection, String[] selectionArgs){
        if(values.containsKey("post_id")){
            if(values.getAsString("post_id") == null) throw new IllegalArgumentException("question requires a post id");
        }
        if(values.containsKey("post_data")){
            if(values.getAsString("post_data") == null) throw new IllegalArgumentException("question requires post data");
        }

        if(values.size() == 0) return 0;

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rowsUpdated = database.update("offline_question_list",values,selection,selectionArgs);
        if(rowsUpdated != 0 && getContext() != null){
            getContext().getContentResolver().notifyChange(uri,null);
        }
        return rowsUpdated;
    }
}
