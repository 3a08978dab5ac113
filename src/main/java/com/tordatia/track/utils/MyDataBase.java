/*
 * Creates track.db with two tables that have identical columns, which lets Datedbutil copy rows
 * from locationpending into locationnew with one INSERT ... SELECT.
 */
package com.tordatia.track.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地定位缓存 track.db：
 * locationnew 为已上传的定位，locationpending 为 5 分钟内未上传、等待批量上传的定位。
 * locationx 存纬度，locationy 存经度。
 */
public class MyDataBase extends SQLiteOpenHelper {

    private static final String COLUMNS = "(id INTEGER PRIMARY KEY AUTOINCREMENT, locationx REAL, locationy REAL,"
            + " time TEXT, address TEXT, positionway TEXT, ip TEXT)";

    public MyDataBase(Context context) {
        super(context, "track.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS locationnew " + COLUMNS);
        db.execSQL("CREATE TABLE IF NOT EXISTS locationpending " + COLUMNS);
    }

    /**
     * The version stays 1, so this is never called; raising the version without adding steps here
     * leaves the existing tables unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
