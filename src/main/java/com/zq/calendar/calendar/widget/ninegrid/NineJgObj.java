/*
 * Parcelable holder of one palace's year, month and day star text, indices and descriptions, with
 * public fields set directly. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: three strings, three ints, then nine strings. Adding or moving a
 * field means changing both in step, or later reads shift into the wrong fields.
 */
package com.zq.calendar.calendar.widget.ninegrid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One palace of the nine-star chart: the year, month and day star numerals that fly into it.
 * Only the day's own palace carries the descriptions, five elements and verses.
 */
public class NineJgObj implements Parcelable {
    public String yearStr;
    public String monthStr;
    public String dayStr;
    public int yearIndex;
    public int monthIndex;
    public int dayIndex;
    public String yearDesc;
    public String yearWx;
    public String yearSong;
    public String monthDesc;
    public String monthWx;
    public String monthSong;
    /**
     * NineAdapter treats a non-null dayDesc as the mark of the day's own palace and gives that
     * cell its own background.
     */
    public String dayDesc;
    public String dayWx;
    public String daySong;

    public NineJgObj() {
    }

    /**
     * Reached only through CREATOR; the parcel must hold data written by writeToParcel.
     */
    protected NineJgObj(Parcel in) {
        yearStr = in.readString();
        monthStr = in.readString();
        dayStr = in.readString();
        yearIndex = in.readInt();
        monthIndex = in.readInt();
        dayIndex = in.readInt();
        yearDesc = in.readString();
        yearWx = in.readString();
        yearSong = in.readString();
        monthDesc = in.readString();
        monthWx = in.readString();
        monthSong = in.readString();
        dayDesc = in.readString();
        dayWx = in.readString();
        daySong = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(yearStr);
        dest.writeString(monthStr);
        dest.writeString(dayStr);
        dest.writeInt(yearIndex);
        dest.writeInt(monthIndex);
        dest.writeInt(dayIndex);
        dest.writeString(yearDesc);
        dest.writeString(yearWx);
        dest.writeString(yearSong);
        dest.writeString(monthDesc);
        dest.writeString(monthWx);
        dest.writeString(monthSong);
        dest.writeString(dayDesc);
        dest.writeString(dayWx);
        dest.writeString(daySong);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<NineJgObj> CREATOR = new Creator<NineJgObj>() {
        @Override
        public NineJgObj createFromParcel(Parcel in) {
            return new NineJgObj(in);
        }

        @Override
        public NineJgObj[] newArray(int size) {
            return new NineJgObj[size];
        }
    };
}
