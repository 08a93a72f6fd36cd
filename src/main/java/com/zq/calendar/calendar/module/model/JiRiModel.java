/*
 * Loads named entries from the explain table of a database opened through JiRiDatabaseUtils and
 * groups them by category, and makes each entry Parcelable so it can travel in Intents or Bundles.
 * getAllJiRiModels first queries the distinct category names, skips empty ones and one fixed
 * category, then runs a second query per category and builds one model per row, mapping category
 * name to its list. The parcel constructor and writeToParcel must keep the same field order.
 */
package com.zq.calendar.calendar.module.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;
import android.os.Parcel;
import android.os.Parcelable;

import com.zq.calendar.calendar.util.JiRiDatabaseUtils;
import com.zq.calendar.calendar.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日历数据数据实体类
 */

public class JiRiModel implements Parcelable {
    private String name = "";
    private String content = "";
    private String concept = "";
    private String cateName = "";
    /**
     * Boxed so it can be null; only the parcel path can give null, since rows loaded from the
     * database always receive an int.
     */
    private Integer isHot;

    public JiRiModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side mixes
     * fields up.
     */
    private JiRiModel(Parcel in) {
        this.name = in.readString();
        this.content = in.readString();
        this.concept = in.readString();
        this.cateName = in.readString();
        this.isHot = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static HashMap<String, ArrayList<JiRiModel>> getAllJiRiModels(Context context) {

        HashMap<String, ArrayList<JiRiModel>> models = new HashMap<>();
        SQLiteDatabase database = JiRiDatabaseUtils.openDatabase(context);
        // With no database the caller gets an empty map rather than an exception.
        if (database == null) {
            return models;
        }

        String table = "explain";
        String[] columns = {"cateName"};
        String selection = null;
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;
        CancellationSignal cancellationSignal = null;

        // The leading true makes the query DISTINCT, so each category name comes back once and
        // gets one entry in the map.
        Cursor cursor = database.query(true, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        while (cursor.moveToNext()) {
            String cateName = cursor.getString(cursor.getColumnIndex("cateName"));
            // Null or empty category names are skipped and never become map keys.
            if (StringUtils.isNullOrEmpty(cateName)) {
                continue;
            }
            // This fixed category is left out of the result, matched without regard to case.
            if (StringUtils.equalsIgnoreCase(cateName, "其他")) {
                continue;
            }

            ArrayList<JiRiModel> array = new ArrayList<>();

            // all columns of the rows in this category
            Cursor subCursor = database.query(false, table, selectionArgs, "cateName=?", new String[]{cateName}, groupBy, having, orderBy, limit, cancellationSignal);
            while (subCursor.moveToNext()) {
                JiRiModel model = new JiRiModel();
                String name = subCursor.getString(subCursor.getColumnIndex("name"));
                model.setName(name);
                String content = subCursor.getString(subCursor.getColumnIndex("content"));
                model.setContent(content);
                String concept = subCursor.getString(subCursor.getColumnIndex("concept"));
                model.setConcept(concept);
                // Always equal to cateName because of the selection, so models carry their own
                // category.
                String cn = subCursor.getString(subCursor.getColumnIndex("cateName"));
                model.setCateName(cn);

                // Stored boxed, so models built from the database never have a null isHot.
                int isHot = subCursor.getInt(subCursor.getColumnIndex("isHot"));
                model.setIsHot(isHot);

                array.add(model);
            }
            subCursor.close();

            // Keys are unique here because the outer query is DISTINCT; a category with no rows
            // would still map to an empty list.
            models.put(cateName, array);
        }
        cursor.close();
        // The database is closed before returning, so the returned models hold no open resources.
        database.close();

        return models;
    }

    public String getCateName() {
        return cateName;
    }

    public String getConcept() {
        return concept;
    }

    public String getContent() {
        return content;
    }

    public Integer getIsHot() {
        return isHot;
    }

    public String getName() {
        return name;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsHot(Integer isHot) {
        this.isHot = isHot;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeString(this.concept);
        dest.writeString(this.cateName);
        // writeValue records a type tag with the value, so a null isHot comes back as null through
        // readValue.
        dest.writeValue(this.isHot);
    }

    /**
     * Android looks up this static CREATOR by reflection to rebuild models from a parcel.
     */
    public static final Creator<JiRiModel> CREATOR = new Creator<JiRiModel>() {
        @Override
        public JiRiModel createFromParcel(Parcel source) {
            return new JiRiModel(source);
        }

        @Override
        public JiRiModel[] newArray(int size) {
            return new JiRiModel[size];
        }
    };
}
