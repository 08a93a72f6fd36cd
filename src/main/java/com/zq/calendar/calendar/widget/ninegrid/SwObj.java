/*
 * Parcelable record of one god's name, trigram text and direction. The Parcel constructor reads
 * four strings and then one int, in the order writeToParcel writes them, so both must change
 * together.
 */
package com.zq.calendar.calendar.widget.ninegrid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One god of the day and its direction (诸神方位): name "喜", fullName "喜神", swDesc the trigram,
 * positionStr "东北", position the direction in degrees.
 */
public class SwObj implements Parcelable {

    public String name;
    public String fullName;
    public String swDesc;
    public String positionStr;
    public int position;

    public SwObj() {
    }

    protected SwObj(Parcel in) {
        name = in.readString();
        fullName = in.readString();
        swDesc = in.readString();
        positionStr = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(fullName);
        dest.writeString(swDesc);
        dest.writeString(positionStr);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static CREATOR field when it rebuilds SwObj instances from a
     * Parcel.
     */
    public static final Creator<SwObj> CREATOR = new Creator<SwObj>() {
        @Override
        public SwObj createFromParcel(Parcel in) {
            return new SwObj(in);
        }

        @Override
        public SwObj[] newArray(int size) {
            return new SwObj[size];
        }
    };
}
