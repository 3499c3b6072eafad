package com.evnedor.base.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The local cache. Each model's table is made the first time its DAO is asked for.
 */
public class DataBaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "evnedor_news.db";
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /** The DAO of a model class whose id is a String, its table made when missing. */
    public <T> RuntimeExceptionDao<T, String> getMode(Class<T> clazz) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        RuntimeExceptionDao<T, String> dao = getRuntimeExceptionDao(clazz);
        return dao;
    }

    /** Deletes every row of the model's table. */
    public void clearTable(Class<?> clazz) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, clazz);
            TableUtils.clearTable(connectionSource, clazz);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** Deletes every row of every cached table. */
    public void clearDataBase() {
        SQLiteDatabase db = getWritableDatabase();
        List<String> tables = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%'", null);
        try {
            while (cursor.moveToNext())
                tables.add(cursor.getString(0));
        } finally {
            cursor.close();
        }
        for (String table : tables)
            db.delete("\"" + table + "\"", null, null);
    }

    /**
     * Stores the rows in their model's table, each added or replaced by its id; with replaceAll
     * the table's other rows are deleted first. Takes and releases the shared helper.
     */
    public static <T> void store(Context context, Class<T> clazz, List<? extends T> rows, boolean replaceAll) {
        DataBaseHelper helper = OpenHelperManager.getHelper(context, DataBaseHelper.class);
        try {
            if (replaceAll)
                helper.clearTable(clazz);
            RuntimeExceptionDao<T, String> dao = helper.getMode(clazz);
            for (T row : rows)
                dao.createOrUpdate(row);
        } finally {
            OpenHelperManager.releaseHelper();
        }
    }
}
