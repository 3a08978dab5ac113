/*
 * Decides whether a time saved in SharedUtil lies further back than a limit, and moves location
 * rows between the two SQLite tables. Upload code calls issuccessUpload to test its window and
 * reads locationpending with getdbcachelist. After a successful batch, addcachedate moves those
 * rows into locationnew.
 */
package com.tordatia.track.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordatia.track.entity.Locationentity;
import com.tordatia.track.utils.SharedUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 时间间隔判断与本地定位缓存的读写。
 * 时间按 "yyyy-MM-dd HH:mm:ss" 存在 SharedUtil 中，按整秒比较：
 * 现在与存储时间相差的秒数大于限制时为超过，等于限制时仍算在限制之内。
 */
public class Datedbutil {

    /**
     * key 下存的时间距今超过 minutes 分钟，或未存、无法解析时为 true。
     */
    public static boolean isexceed(String key, int minutes) {
        // Converts minutes to seconds, so isexceed(key, 5) tests against 300 seconds.
        return isexceedsecond(key, minutes * 60);
    }

    /**
     * key 下存的时间距今超过 seconds 秒，或未存、无法解析时为 true。
     */
    public static boolean isexceedsecond(String key, int seconds) {
        String time = SharedUtil.getString(key);
        // An absent key counts as exceeded, so on a first run the window is always treated as
        // over.
        if (time == null) {
            return true;
        }
        try {
            // Parsed in the device's default time zone; text in any other pattern lands in the
            // catch and counts as exceeded.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            // Both times are cut to whole seconds before subtracting. Example: saved 12:00:00 with
            // a 300-second limit; at 12:05:00.9 the gap is 300, which is not over, and at 12:05:01
            // it is 301, which is over.
            return new Date().getTime() / 1000 - date.getTime() / 1000 > seconds;
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * 最近一次上传（"lastuploadtime"）在 minutes 分钟之内时为 true，未上传过时为 false。
     */
    public static boolean issuccessUpload(int minutes) {
        return !isexceed("lastuploadtime", minutes);
    }

    /**
     * 读出表中全部定位，按 id 从旧到新。
     */
    public static List<Locationentity> getdbcachelist(String table, SQLiteDatabase db) {
        List<Locationentity> list = new ArrayList<>();
        // Sorting on the AUTOINCREMENT id gives insertion order, and closing in finally frees the
        // cursor even when getColumnIndexOrThrow throws for a missing column.
        Cursor cursor = db.query(table, null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(new Locationentity(cursor.getDouble(cursor.getColumnIndexOrThrow("locationx")),
                        cursor.getDouble(cursor.getColumnIndexOrThrow("locationy")),
                        cursor.getString(cursor.getColumnIndexOrThrow("time")),
                        cursor.getString(cursor.getColumnIndexOrThrow("address")),
                        cursor.getString(cursor.getColumnIndexOrThrow("positionway")),
                        cursor.getString(cursor.getColumnIndexOrThrow("ip"))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 缓存一条已上传的定位。
     */
    public static void addonecachedate(SQLiteDatabase db, Locationentity entity) {
        db.insert("locationnew", null, values(entity));
    }

    /**
     * 保存一条 5 分钟内未上传的定位，等待批量上传。
     */
    public static void adddate(SQLiteDatabase db, Locationentity entity) {
        db.insert("locationpending", null, values(entity));
    }

    /**
     * 批量上传成功后，把待上传的定位全部移入缓存。
     */
    public static void addcachedate(SQLiteDatabase db) {
        // The copy and the delete share one transaction, so if the insert fails nothing is deleted
        // and no pending row is lost or moved twice.
        db.beginTransaction();
        try {
            // The id column is left out, so locationnew gives each copied row a new id, while
            // ORDER BY id keeps the rows in their original order.
            db.execSQL("INSERT INTO locationnew (locationx, locationy, time, address, positionway, ip)"
                    + " SELECT locationx, locationy, time, address, positionway, ip FROM locationpending ORDER BY id");
            db.delete("locationpending", null, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Shared by both inserts so the two tables always get the same six columns.
     */
    private static ContentValues values(Locationentity entity) {
        ContentValues values = new ContentValues();
        values.put("locationx", entity.getLocationx());
        values.put("locationy", entity.getLocationy());
        values.put("time", entity.getTime());
        values.put("address", entity.getAddress());
        values.put("positionway", entity.getPositionway());
        values.put("ip", entity.getIp());
        return values;
    }
}
