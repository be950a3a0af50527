/*
 * Creates the three offline content tables on first open, and drops and rebuilds them empty when
 * the version handed to SQLiteOpenHelper rises. Each table pairs an autoincrement row id with a
 * required text key and a required text payload.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens offline_content_page.db with the tables that ContentPageProvider serves. The text keys
 * that its single-row URIs address are unique.
 */
public class ContentPageDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "offline_content_page.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open, which discards every
     * cached row.
     */
    private static final int DATABASE_VERSION = 1;

    public ContentPageDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // NOT NULL makes SQLite reject a row that lacks its key or its payload, whatever checks
        // the provider makes first.
        db.execSQL("CREATE TABLE offline_content (_id INTEGER PRIMARY KEY AUTOINCREMENT, content_id TEXT NOT NULL UNIQUE, content_page_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_discuss_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, list_name TEXT NOT NULL UNIQUE, list_data TEXT NOT NULL)");
        db.execSQL("CREATE TABLE offline_question_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, post_id TEXT NOT NULL UNIQUE, post_data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS offline_content");
        db.execSQL("DROP TABLE IF EXISTS offline_discuss_list");
        db.execSQL("DROP TABLE IF EXISTS offline_question_list");
        onCreate(db);
    }
}
