/*
 * Creates the single message table in support_message.db the first time the database is opened, at
 * schema version 1; onUpgrade does nothing, so raising DB_VERSION alone keeps the old table
 * unchanged.
 */
package com.zaldalor.support.protocol.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDBHelper extends SQLiteOpenHelper {

    private static final String TAG = "MessageDBHelper";

    private static final String DB_NAME = "support_message.db";
    private static final int DB_VERSION = 1;

    public MessageDBHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    public MessageDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Declaring _ID as INTEGER PRIMARY KEY makes it the SQLite rowid, so an insert without _id
        // gets one assigned; MessageDAO compares these values to find older rows. No other column
        // is indexed or constrained, and full_pack stores the frame bytes as a BLOB.
        db.execSQL("CREATE TABLE " + MessageContract.Message.TABLE_NAME
                + "(" + MessageContract.Message._ID + " INTEGER PRIMARY KEY,"
                + MessageContract.Message.MSG_ID + " INTEGER,"
                + MessageContract.Message.DEVICE_ID + " INTEGER,"
                + MessageContract.Message.SEQ_ID + " INTEGER,"
                + MessageContract.Message.FULL_PACK + " BLOB,"
                + MessageContract.Message.IS_RECEIVE + " INTEGER,"
                + MessageContract.Message.STATUS + " INTEGER" + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
