/*
 * Reads rows from a prebuilt SQLite database, filtered by language: interpretation rows, and entry
 * text. One shared instance is made through getInstance, and building it makes DataBaseHelper copy
 * the database out of the app's assets when the file is not yet on disk. Each query first calls
 * open, which fills mDb. It then runs a parameterized query, copies the cursor into model objects
 * and calls close before returning, so no connection stays open between queries.
 */
package com.zq.calendar.luban.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zq.calendar.luban.model.DienGiai;
import com.zq.calendar.luban.model.Entry;

import java.io.IOException;
import java.util.ArrayList;

public class DataAdapter {

    /**
     * Passed to DataBaseHelper, which uses it both as the asset to copy and as the file name under
     * the app's databases directory.
     */
    private static final String DATABASE_NAME = "thuoc_lo_ban.sqlite";
    private static final int DATABASE_VERSION = 1;
    protected static final String TAG = "DataAdapter";

    private static final String TABLE_ENTRY_DETAIL = "tai_lieu_content";
    private static final String COLUMN_ENTRY_DETAIL_ID = "id";
    private static final String COLUMN_ENTRY_DETAIL_NAME = "name";
    private static final String COLUMN_ENTRY_DETAIL_CONTENT = "content";
    private static final String COLUMN_ENTRY_DETAIL_CATID = "cat_id";
    private static final String COLUMN_ENTRY_DETAIL_NGONNGU = "ngonngu";

    private static final String TABLE_THUOC = "thuoc";
    private static final String COLUMN_THUOC_ID = "id";
    private static final String COLUMN_THUOC_CUNG = "cung";
    private static final String COLUMN_THUOC_KHOANG = "khoang";
    private static final String COLUMN_THUOC_DIEN_GIAI_CUNG = "diengiai_cung";
    private static final String COLUMN_THUOC_DIEN_GIAI_KHOANG = "diengiai_khoang";
    private static final String COLUMN_THUOC_TYPE = "type";
    private static final String COLUMN_THUOC_NGONNGU = "ngonngu";

    private SQLiteDatabase mDb;
    private DataBaseHelper mDbHelper;
    private final Context mContext;

    /**
     * Set by the first getInstance call and kept for the life of the process.
     */
    private static DataAdapter instance;

    private DataAdapter(final Context context){
        mContext = context;
        mDbHelper = new DataBaseHelper(mContext, DATABASE_NAME, DATABASE_VERSION);
        createDatabase();
    }

    /**
     * Synchronized so two threads cannot both see null and build two adapters. Only the first
     * caller's context is kept; later calls ignore their argument.
     */
    public static synchronized DataAdapter getInstance(final Context context){
        if (instance == null) {
            instance = new DataAdapter(context);
        }
        return instance;
    }

    public void close(){
        mDbHelper.close();
    }

    /**
     * An IOException from the helper is logged and turned into an Error, so construction fails
     * instead of giving out an adapter with no database file.
     */
    public DataAdapter createDatabase() throws SQLException {
        try{
            mDbHelper.createDataBase();
        }
        catch (IOException mIOException){
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    //Get dien giai
    public DienGiai getDienGiai(String cung, int type, String khoang, String ngonngu) {
        // Stays null when no row matches, so callers must check for null.
        DienGiai dienGiai = null;
        String sql = "Select * From " + TABLE_THUOC + " " +
                "WHERE " + COLUMN_THUOC_TYPE + " = ? AND "
                + COLUMN_THUOC_CUNG + " = ? AND "
                + COLUMN_THUOC_KHOANG + " = ? AND "
                + COLUMN_THUOC_NGONNGU + " = ?" ;
        // Needed on every call because the close at the end of each query releases the handles
        // opened here.
        open();
        // Values are bound as text; null becomes "null" as with plain concatenation
        Cursor mCur = mDb.rawQuery(sql, new String[]{String.valueOf(type), String.valueOf(cung),
                String.valueOf(khoang), String.valueOf(ngonngu)});
        // Only the first matching row is read; any further matches are ignored.
        if (mCur.moveToFirst()) {
            int id = mCur.getInt(mCur.getColumnIndex(COLUMN_THUOC_ID));
            String cungName = mCur.getString(mCur.getColumnIndex(COLUMN_THUOC_CUNG));
            String khoangName = mCur.getString(mCur.getColumnIndex(COLUMN_THUOC_KHOANG));
            String cungDG = mCur.getString(mCur.getColumnIndex(COLUMN_THUOC_DIEN_GIAI_CUNG));
            String khoangDG = mCur.getString(mCur.getColumnIndex(COLUMN_THUOC_DIEN_GIAI_KHOANG));
            int typeDG = mCur.getInt(mCur.getColumnIndex(COLUMN_THUOC_TYPE));
            dienGiai = new DienGiai();
            dienGiai.setId(id);
            dienGiai.setCung(cungName);
            dienGiai.setKhoang(khoangName);
            dienGiai.setDiengiai_cung(cungDG);
            dienGiai.setDiengiai_khoang(khoangDG);
            dienGiai.setType(typeDG);
        }

        mCur.close();
        close();
        return dienGiai;
    }

    //Lay ve du lieu entry
    public void getEntry(ArrayList<Entry> entry, String ngonngu){
        String sql = "Select * From " + TABLE_ENTRY_DETAIL + " " +
                "WHERE " + COLUMN_ENTRY_DETAIL_NGONNGU + " = ?" ;
        // Cleared before querying, so a language with no rows leaves the caller's list empty, not
        // holding stale entries.
        entry.clear();
        open();
        Cursor mCur = mDb.rawQuery(sql, new String[]{String.valueOf(ngonngu)});
        // On an empty cursor, moveToFirst leaves it after the last row, so the body never runs.
        for (mCur.moveToFirst(); !mCur.isAfterLast(); mCur.moveToNext()) {
            Entry en = new Entry();
            en.setCat_id(mCur.getInt(mCur.getColumnIndex(COLUMN_ENTRY_DETAIL_CATID)));
            en.setName(mCur.getString(mCur.getColumnIndex(COLUMN_ENTRY_DETAIL_NAME)));
            en.setContent(mCur.getString(mCur.getColumnIndex(COLUMN_ENTRY_DETAIL_CONTENT)));
            entry.add(en);
        }

        mCur.close();
        close();
    }

    /**
     * Opens the file directly and also takes the helper's writable handle into mDb. Close releases
     * both. A failing open is logged and rethrown unchanged.
     */
    public DataAdapter open()  throws SQLException
    {
        try{
            mDbHelper.openDataBase();
            mDb = mDbHelper.getWritableDatabase();
        }
        catch (SQLException mSQLException){
            Log.e(TAG, "open >>"+ mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }
}
