/*
 * Holds a history entry that Android can pass between components as a Parcelable. It carries text
 * fields, a user id, a transform type code, an isBod flag, and server and local URLs for both the
 * original and the result. writeToParcel writes the fields in a fixed order. The Parcel
 * constructor and readFromParcel read them back in that same order, which differs from the order
 * in which the fields are declared. CREATOR builds new instances through the Parcel constructor.
 */
package com.ixrenia.aipicture.model;

import android.os.Parcel;
import android.os.Parcelable;

public class History implements Parcelable {
    public History() {

    }

    public String word;
    public String title;
    public String date;
    public String userId;
    public int transformType;
    public String resultServerUrl;

    public String originalServerUrl;
    public String resultLocalUrl;
    public String originalLocalUrl;

    public boolean isBod;

    /**
     * Reads must mirror writeToParcel exactly: adding, removing or reordering a field in only one
     * of the three methods shifts every later read.
     */
    protected History(Parcel in) {
        word = in.readString();
        title = in.readString();
        date = in.readString();
        isBod = in.readByte() != 0;
        originalLocalUrl = in.readString();
        originalServerUrl = in.readString();
        resultLocalUrl = in.readString();
        resultServerUrl = in.readString();
        transformType = in.readInt();
        userId = in.readString();
    }

    /**
     * Overwrites every field of an existing instance, reading in the same order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        word = source.readString();
        title = source.readString();
        date = source.readString();
        isBod = source.readByte() != 0;
        originalLocalUrl = source.readString();
        originalServerUrl = source.readString();
        resultLocalUrl = source.readString();
        resultServerUrl = source.readString();
        transformType = source.readInt();
        userId = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(title);
        dest.writeString(date);
        // The boolean travels as one byte, 1 for true and 0 for false; on reading, any nonzero
        // byte becomes true.
        dest.writeByte((byte) (isBod ? 1 : 0));
        dest.writeString(originalLocalUrl);
        dest.writeString(originalServerUrl);
        dest.writeString(resultLocalUrl);
        dest.writeString(resultServerUrl);
        dest.writeInt(transformType);
        dest.writeString(userId);
    }

    public static final Creator<History> CREATOR = new Creator<History>() {
        @Override
        public History createFromParcel(Parcel in) {
            return new History(in);
        }

        @Override
        public History[] newArray(int size) {
            return new History[size];
        }
    };
}
