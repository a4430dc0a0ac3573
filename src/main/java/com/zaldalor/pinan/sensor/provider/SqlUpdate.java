/*
 * Groups four per-version methods that each receive an SQLiteDatabase; every method body is empty.
 */
package com.zaldalor.pinan.sensor.provider;

import android.database.sqlite.SQLiteDatabase;

public class SqlUpdate {

    public void version1(SQLiteDatabase db) {

    }

    public void version2(SQLiteDatabase db) {

    }

    public void version3(SQLiteDatabase db) {

    }

    public void version4(SQLiteDatabase db) {

    }

}
