/*
 * Builds the daily streaks table from StreakContract's names, so renaming a contract constant
 * changes the schema the provider queries. An upgrade drops the table and rebuilds it empty.
 */
package com.valmerix.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valmerix.sqlite.StreakContract.DailyStreaksTable;

/**
 * Opens the daily streaks database with the table and columns that StreakContract names. A date
 * may hold several rows.
 */
public class DailyStreaksDbHelper extends SQLiteOpenHelper {

    public DailyStreaksDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The date is stored as text, while the duration and both streak counts are integers. All
        // four are NOT NULL, and only _id is unique.
        db.execSQL("CREATE TABLE " + DailyStreaksTable.TABLE_NAME + " ("
                + DailyStreaksTable._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DailyStreaksTable.COL_DATE + " TEXT NOT NULL, "
                + DailyStreaksTable.COL_DURATION + " INTEGER NOT NULL, "
                + DailyStreaksTable.COL_STREAK_COUNT + " INTEGER NOT NULL, "
                + DailyStreaksTable.COL_LONGEST_STREAK + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + DailyStreaksTable.TABLE_NAME);
        onCreate(db);
    }
}
