/*
 * Static SQLite helpers: a table-existence check and two statement runners that retry while the
 * database reports a lock. Both runners use the same loop: up to MAX_CHANCE attempts, a 30 ms
 * sleep after each lock error, and an immediate failure result for any other SQLite error.
 */
package com.telnono.main.baseplatform.config;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

/**
 * SQLite 辅助方法
 */
public class DatabaseHelper {

    /**
     * Counts total attempts, not extra retries. With 3, a statement that hits a lock each time is
     * tried three times, sleeping 30 ms after each, and then gives up.
     */
    private static final int MAX_CHANCE = 3;

    /**
     * 表是否存在
     */
    public static boolean isTableExists(SQLiteDatabase db, String tableName) {
        if (db == null || tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // The name is passed as a bound argument, so it is matched as a value. A count above 0
            // means the table exists.
            cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 执行一条不返回结果的 SQL，数据库被锁时最多重试 3 次
     */
    public static boolean exeSQL(SQLiteDatabase db, String sql) {
        if (db == null) {
            return false;
        }
        int retry = MAX_CHANCE;
        while (retry > 0) {
            retry--;
            try {
                db.execSQL(sql);
                return true;
            } catch (SQLiteException e) {
                if (isSQLiteDatabaseLockedException(e)) {
                    // Sleeps on the calling thread. It sleeps even after the last attempt, so a
                    // lasting lock costs about 90 ms before false is returned.
                    SystemClock.sleep(30);
                    continue;
                }
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 执行查询，失败时返回 null；调用方负责关闭 Cursor
     */
    public static Cursor rawQuery(SQLiteDatabase db, String sql) {
        if (db == null) {
            return null;
        }
        int retry = MAX_CHANCE;
        while (retry > 0) {
            retry--;
            try {
                return db.rawQuery(sql, null);
            } catch (SQLiteException e) {
                if (isSQLiteDatabaseLockedException(e)) {
                    SystemClock.sleep(30);
                    continue;
                }
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static boolean isSQLiteDatabaseLockedException(SQLiteException e) {
        // Checks for the dedicated lock exception first. It then falls back to the message text,
        // for lock errors raised as a plain SQLiteException. A null e yields false.
        if (e instanceof SQLiteDatabaseLockedException) {
            return true;
        }
        String message = e == null ? null : e.getMessage();
        return message != null && message.contains("database is locked");
    }
}
