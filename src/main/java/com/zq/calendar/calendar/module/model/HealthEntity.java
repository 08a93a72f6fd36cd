/*
 * Health-guide entries loaded from a JSON array stored as a raw resource. The static loaders read
 * the resource text through ResUtils.getRawString and hand it to Gson, which fills one instance
 * per array element by matching JSON keys to field names. Every field is a string that starts
 * empty, so keys missing from an element leave that field empty.
 */
package com.zq.calendar.calendar.module.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zq.calendar.R;
import com.zq.calendar.calendar.util.ResUtils;

import java.io.IOException;

import java.util.ArrayList;

/**
 * 保健指南实体类
 */

public class HealthEntity {
    private String title = "";
    private String shorttitle = "";
    private String symptom = "";
    private String content = "";
    private String avoid = "";
    private String suitable = "";
    private String subtitle = "";
    private String digest = "";
    private String time = "";
    private String other = "";
    private String image = "";

    /**
     * Loads from the default raw resource by delegating to the two-argument overload.
     */
    public static ArrayList<HealthEntity> getEntityArray(Context context) {
        return getEntityArray(context, R.raw.keephealth);
    }

    public static ArrayList<HealthEntity> getEntityArray(Context context, int rawId) {
        // The raw file is a JSON array whose keys are this class's field names.
        try {
            // TypeToken carries the generic list type to Gson, which a plain class literal cannot
            // do because of erasure. Because Gson matches on field names, the JSON keys must be
            // avoid and suitable, not the accessor names Ji and Yi.
            return new Gson().fromJson(ResUtils.getRawString(context, rawId),
                    new TypeToken<ArrayList<HealthEntity>>() {}.getType());
        } catch (IOException e) {
            // Only a failed resource read is caught and turned into an empty list; a Gson parse
            // error is unchecked and reaches the caller.
            return new ArrayList<HealthEntity>();
        }
    }

    public String getContent() {
        return content;
    }

    public String getDigest() {
        return digest;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the avoid field under the Ji accessor name.
     */
    public String getJi() {
        return avoid;
    }

    public String getOther() {
        return other;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSymptom() {
        return symptom;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the suitable field under the Yi accessor name.
     */
    public String getYi() {
        return suitable;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJi(String avoid) {
        this.avoid = avoid;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setYi(String suitable) {
        this.suitable = suitable;
    }
}
