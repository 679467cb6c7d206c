/*
 * Opens the app's local SQLite database through Android's SQLiteOpenHelper, which calls onCreate
 * only when the database file does not yet exist. That first run creates just the message table,
 * whose rows are keyed by the text column _id.
 */
package com.dalraro.pinche.source;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "dalraro.db";
    /**
     * The helper compares this number with the version stored in the database file to decide
     * whether onUpgrade or onDowngrade runs when the database is opened.
     */
    public static final int DATABASE_VERSION = 1;

    private static final String TEXT_TYPE = " TEXT";
    private static final String COMMA_SEP = ",";
    private static final String INTEGER_TYPE = " INTEGER";
    /**
     * SQLite has no separate boolean type, so flags such as read are declared INTEGER.
     */
    private static final String BOOLEAN_TYPE = " INTEGER";
    private static final String SQL_CREATE_MESSAGES =
            "CREATE TABLE message (" +
                    "_id TEXT PRIMARY KEY" + COMMA_SEP +
                    "id TEXT" + COMMA_SEP +
                    "title TEXT" + COMMA_SEP +
                    "alert TEXT" + COMMA_SEP +
                    "type TEXT" + COMMA_SEP +
                    "sound TEXT" + COMMA_SEP +
                    "data TEXT" + COMMA_SEP +
                    "read INTEGER"+
                    " )";
    private static final String SQL_CREATE_DRIVER_ORDER_TABLE =
            "CREATE TABLE driver_orders (" +
                    "_id TEXT PRIMARY KEY" + COMMA_SEP +
                    "id TEXT" + COMMA_SEP +
                    "time TEXT" + COMMA_SEP +
                    "departure TEXT" + COMMA_SEP +
                    "destination TEXT" + COMMA_SEP +
                    "seats INTEGER" + COMMA_SEP +
                    "complete INTEGER" + COMMA_SEP +
                    "canceled INTEGER" +
                    " )";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Runs once for a fresh database file; later edits to these create statements do not reach
        // a file that already exists.
        sqLiteDatabase.execSQL(SQL_CREATE_MESSAGES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
