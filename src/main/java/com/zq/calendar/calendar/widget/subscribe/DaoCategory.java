/*
 * Reads and writes rows of the news category table through a UtilsHelperSQL helper, opening the
 * writable database in every method. The insert, update and delete methods close the database
 * before returning and report success as a boolean, turning any Exception into false; other
 * Throwables are rethrown after closing. The two query methods turn each row into a map from
 * column name to its value as a string, including the generated _id column. clearFeedTable empties
 * the table and then resets its AUTOINCREMENT counter, so new rows are numbered from 1 again.
 */
package com.zq.calendar.calendar.widget.subscribe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zq.calendar.calendar.module.model.NewsCategory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaoCategory implements IDaoCategory {

    private UtilsHelperSQL helper = null;

    public DaoCategory(Context context) {
        helper = new UtilsHelperSQL(context);
    }

    @Override
    public boolean addCache(NewsCategory newsCategory) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            // Every field of the category is copied, including orderid and the selected flag; the
            // table's own _id is left for SQLite to assign.
            cv.put(UtilsHelperSQL.ID, newsCategory.getId());
            cv.put(UtilsHelperSQL.TITLE_CN, newsCategory.getTitle_cn());
            cv.put(UtilsHelperSQL.TITLE_EN, newsCategory.getTitle_en());
            cv.put(UtilsHelperSQL.API, newsCategory.getApi());
            cv.put(UtilsHelperSQL.ICON, newsCategory.getIcon());
            cv.put(UtilsHelperSQL.COLOR, newsCategory.getColor());
            cv.put(UtilsHelperSQL.ORDERID, newsCategory.getOrderid());
            cv.put(UtilsHelperSQL.SELECTED, newsCategory.getSelected());

            long rowid = db.insert(UtilsHelperSQL.TABLE_NEWS_CATEGORY, null,
                    cv);
            // SQLiteDatabase.insert returns -1 when the row could not be inserted, so any other
            // row id counts as success.
            if (rowid != -1)
                result = true;
            if (db != null) {
                db.close();
            }

        } catch (Exception e) {

            if (db != null) {
                db.close();
            }
        } catch (Throwable e) {
            if (db != null) {
                db.close();
            }
            throw e;
        }
        return result;
    }

    @Override
    public boolean deleteCache(String where, String[] whereArg) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // A null where clause deletes every row; success means at least one row was removed.
            int count = db.delete(UtilsHelperSQL.TABLE_NEWS_CATEGORY, where,whereArg);
            if (count > 0)
                result = true;
            if (db != null) {
                db.close();
            }

        } catch (Exception e) {

            if (db != null) {
                db.close();
            }
        } catch (Throwable e) {
            if (db != null) {
                db.close();
            }
            throw e;
        }
        return result;
    }

    @Override
    public boolean updateCache(ContentValues values, String where,
                               String[] whereArgs) {
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            int count = db.update(UtilsHelperSQL.TABLE_NEWS_CATEGORY, values, where,
                    whereArgs);
            // An update that matches no row returns false, the same as a failed one.
            if (count > 0)
                result = true;
            if (db != null) {
                db.close();
            }

        } catch (Exception e) {

            if (db != null) {
                db.close();
            }
        } catch (Throwable e) {
            if (db != null) {
                db.close();
            }
            throw e;
        }
        return result;
    }

    @Override
    public Map<String, String> viewCache(String where, String[] whereArgs) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            cursor = db.query(UtilsHelperSQL.TABLE_NEWS_CATEGORY, null, where,
                    whereArgs, null, null, null);
            // An empty map, not null, comes back when no row matches; null comes back only when
            // the query throws.
            Map<String, String> map = new HashMap<String, String>();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int columns = cursor.getColumnCount();
                    for (int i = 0; i < columns; i++) {
                        String key = cursor.getColumnName(i);
                        String val = cursor.getString(i);
                        map.put(key, val);
                    }
                    // The break stops after the first row, so with several matches only the first
                    // one SQLite returns is read.
                    break;

                } while (cursor.moveToNext());

            }
            // The finally block still runs on this return and closes the database and cursor; the
            // map already holds its strings by then.
            return map;

        } catch (Exception e) {

            if (db != null) {
                db.close();
            }
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @Override
    public List<Map<String, String>> listCache(String where, String[] whereArgs) {

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = helper.getWritableDatabase();
            cursor = db.query(UtilsHelperSQL.TABLE_NEWS_CATEGORY, null, where,
                    whereArgs, null, null, null);
            // One map per row, in cursor order; no ORDER BY is passed, so callers that need
            // orderid order must sort the result.
            List<Map<String, String>> items = new ArrayList<Map<String, String>>();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Map<String, String> map = new HashMap<String, String>();
                    int columns = cursor.getColumnCount();
                    for (int i = 0; i < columns; i++) {
                        String key = cursor.getColumnName(i);
                        String val = cursor.getString(i);
                        map.put(key, val);
                    }
                    items.add(map);

                } while (cursor.moveToNext());

            }
            return items;

        } catch (Exception e) {

            if (db != null) {
                db.close();
            }
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    private void revertSeq() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // sqlite_sequence holds the last AUTOINCREMENT value per table; setting it to 0 makes the
        // next insert get _id 1.
        String sql = "update sqlite_sequence set seq=0 where name='"
                + UtilsHelperSQL.TABLE_NEWS_CATEGORY + "'";
        db.execSQL(sql);
    }

    @Override
    public void clearFeedTable() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Rows are removed before revertSeq runs, because resetting the counter while old rows
        // remain would let new _id values collide with them.
        String sql = "DELETE FROM " + UtilsHelperSQL.TABLE_NEWS_CATEGORY + ";";
        db.execSQL(sql);
        revertSeq();
    }

}
