/*
 * News items parsed from a JSON response and made Parcelable. parseModelWithResponseJsonStr walks
 * the item_list array, skips elements whose artid is missing or null, and copies each known key
 * into a new model, with every key read in its own try so one bad key leaves only that field at
 * its empty default. When ApiUtils reports the zh_TW setting and a converter instance exists, text
 * fields pass through convertor.s2t, while ids and links are copied as is. format_time comes from
 * post_time through TimeUtils, and the caller supplies catid. The parcel constructor and
 * writeToParcel must keep the same order of fifteen strings and one int.
 */
package com.zq.calendar.calendar.module.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zq.calendar.calendar.util.ApiUtils;
import com.zq.calendar.calendar.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import taobe.tec.jcc.JChineseConvertor;

/**
 * 黄历日签新闻信息
 */

public class News implements Parcelable {

    private String title = "";
    private String catid = "";
    private String artid = "";
    private String shorttitle = "";
    private String descr = "";
    private String source = "";
    private String view = "";
    private String link = "";
    private String videourl = "";
    private String image = "";
    private String post_time = "";
    private String format_time = "";
    private String litpic2 = "";
    private String litpic3 = "";
    private String html = "";
    /**
     * Never set by the parser, so parsed items keep 0 until a caller sets it.
     */
    private int numColor;

    public News() {
    }

    /**
     * Reads fifteen strings then one int, the same order writeToParcel uses.
     */
    private News(Parcel in) {
        this.title = in.readString();
        this.catid = in.readString();
        this.artid = in.readString();
        this.shorttitle = in.readString();
        this.descr = in.readString();
        this.source = in.readString();
        this.view = in.readString();
        this.link = in.readString();
        this.videourl = in.readString();
        this.image = in.readString();
        this.post_time = in.readString();
        this.format_time = in.readString();
        this.litpic2 = in.readString();
        this.litpic3 = in.readString();
        this.html = in.readString();
        this.numColor = in.readInt();
    }

    public static List<News> parseModelWithResponseJsonStr(String jsonStr, String catid) {

        // Read once per call, so every item in one response gets the same language treatment.
        boolean is_zh_TW = ApiUtils.is_zh_TW();
        JChineseConvertor convertor = JChineseConvertor.getInstance();

        List<News> newsArray = new ArrayList<>();
        try {
            // Malformed JSON or a missing item_list throws straight to the catch below, giving an
            // empty list; a failure partway through the loop returns the items added so far.
            JSONObject json = new JSONObject(jsonStr);
            JSONArray array = json.getJSONArray("item_list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // isNull is true both for a missing key and for a JSON null, so every returned
                // item has an artid value.
                if (object.isNull("artid")) {
                    continue;
                }

                News model = new News();
                // catid comes from the argument, not from the JSON element.
                model.catid = catid;

                // The raw title is assigned before conversion, so if s2t fails the unconverted
                // text is kept; a missing key leaves the empty default.
                try {
                    String title = object.getString("title");
                    model.title = title;
                    if (convertor != null && is_zh_TW) {
                        model.title = convertor.s2t(title);
                    }
                } catch (Exception e) {
                }
                try {
                    // artid is copied as is and never converted.
                    model.artid = object.getString("artid");
                } catch (Exception e) {
                }
                try {
                    String shorttitle = object.getString("shorttitle");
                    model.shorttitle = shorttitle;
                    if (convertor != null && is_zh_TW) {
                        model.shorttitle = convertor.s2t(shorttitle);
                    }
                } catch (Exception e) {
                }
                try {
                    String descr = object.getString("descr");
                    model.descr = descr;
                    if (convertor != null && is_zh_TW) {
                        model.descr = convertor.s2t(descr);
                    }
                } catch (Exception e) {
                }
                try {
                    String source = object.getString("source");
                    model.source = source;
                    if (convertor != null && is_zh_TW) {
                        model.source = convertor.s2t(source);
                    }
                } catch (Exception e) {

                }
                try {
                    // view, link, videourl and image are copied without conversion; a missing key
                    // leaves the field empty.
                    model.view = object.getString("view");
                } catch (Exception e) {
                }
                try {
                    model.link = object.getString("link");
                } catch (Exception e) {

                }
                try {
                    model.videourl = object.getString("videourl");
                } catch (Exception e) {

                }
                try {
                    model.image = object.getString("image");
                } catch (Exception e) {

                }
                try {
                    model.post_time = object.getString("post_time");
                    // If the time helper throws, post_time is already set but format_time stays
                    // empty; when conversion applies, only the formatted text is converted, not
                    // post_time.
                    String formStr = TimeUtils.distanceTimeWithBeforeTime(model.post_time);
                    model.format_time = formStr;
                    if (convertor != null && is_zh_TW) {
                        model.format_time = convertor.s2t(formStr);
                    }
                } catch (Exception e) {
                }
                try {
                    // litpic2 and litpic3 are copied as is, each with its own try.
                    model.litpic2 = object.getString("litpic2");
                } catch (Exception e) {
                }
                try {
                    model.litpic3 = object.getString("litpic3");
                } catch (Exception e) {

                }

                // Items are added even when every field except artid failed, so callers can see
                // entries with mostly empty fields.
                newsArray.add(model);
            }

        } catch (JSONException e) {
            // The error is only printed and the method still returns the list, so callers cannot
            // tell an empty response from a failed parse.
            e.printStackTrace();
        }

        return newsArray;
    }

    public String getArtid() {
        return artid;
    }

    public String getCatid() {
        return catid;
    }

    public String getDescr() {
        return descr;
    }

    public String getFormat_time() {
        return format_time;
    }

    public String getHtml() {
        return html;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }


    public String getLitpic2() {
        return litpic2;
    }

    public String getLitpic3() {
        return litpic3;
    }

    public int getNumColor() {
        return numColor;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getView() {
        return view;
    }

    public void setArtid(String artid) {
        this.artid = artid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setFormat_time(String format_time) {
        this.format_time = format_time;
    }

    /**
     * html is never filled by the parser; only this setter or a parcel gives it a value.
     */
    public void setHtml(String html) {
        this.html = html;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLitpic2(String litpic2) {
        this.litpic2 = litpic2;
    }

    public void setLitpic3(String litpic3) {
        this.litpic3 = litpic3;
    }

    public void setNumColor(int numColor) {
        this.numColor = numColor;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public void setView(String view) {
        this.view = view;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the private Parcel constructor exactly, since fields are read
        // back by position.
        dest.writeString(this.title);
        dest.writeString(this.catid);
        dest.writeString(this.artid);
        dest.writeString(this.shorttitle);
        dest.writeString(this.descr);
        dest.writeString(this.source);
        dest.writeString(this.view);
        dest.writeString(this.link);
        dest.writeString(this.videourl);
        dest.writeString(this.image);
        dest.writeString(this.post_time);
        dest.writeString(this.format_time);
        dest.writeString(this.litpic2);
        dest.writeString(this.litpic3);
        dest.writeString(this.html);
        // numColor is the only non-string field and is written last.
        dest.writeInt(this.numColor);
    }

    /**
     * Android finds this static CREATOR by reflection to rebuild News objects and arrays from
     * parcels.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel source) {
            return new News(source);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
