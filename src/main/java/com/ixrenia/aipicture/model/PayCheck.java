/*
 * Parcelable bundle of integer settings, a time interval, a title and a list of PayItem entries.
 * writeToParcel writes the title, then the PayItem list, then six ints. The Parcel constructor and
 * readFromParcel read them back in that order, rebuilding the list through PayItem.CREATOR.
 */
package com.ixrenia.aipicture.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PayCheck implements Parcelable {

    public PayCheck() {
    }

    public int wechatPayShow;
    public int timeInterval;
    public int showPayDialog;
    public int wechatPayVisible;
    public int wechatPayTurn;
    // 是否展示小红点
    public int showRedNote;
    public String payTitle;
    public List<PayItem> payItems;

    public void readFromParcel(Parcel source) {
        payTitle = source.readString();
        // createTypedArrayList yields null when a null list was written, so payItems can come back
        // null.
        payItems = source.createTypedArrayList(PayItem.CREATOR);
        wechatPayShow = source.readInt();
        timeInterval = source.readInt();
        showPayDialog = source.readInt();
        wechatPayVisible = source.readInt();
        wechatPayTurn = source.readInt();
        showRedNote = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payTitle);
        // Each PayItem is flattened by its own writeToParcel, so PayItem's field order is also
        // part of this parcel format.
        dest.writeTypedList(payItems);
        dest.writeInt(wechatPayShow);
        dest.writeInt(timeInterval);
        dest.writeInt(showPayDialog);
        dest.writeInt(wechatPayVisible);
        dest.writeInt(wechatPayTurn);
        dest.writeInt(showRedNote);
    }

    protected PayCheck(Parcel in) {
        payTitle = in.readString();
        payItems = in.createTypedArrayList(PayItem.CREATOR);
        wechatPayShow = in.readInt();
        timeInterval = in.readInt();
        showPayDialog = in.readInt();
        wechatPayVisible = in.readInt();
        wechatPayTurn = in.readInt();
        showRedNote = in.readInt();
    }

    public static final Creator<PayCheck> CREATOR = new Creator<PayCheck>() {
        @Override
        public PayCheck createFromParcel(Parcel in) {
            return new PayCheck(in);
        }

        @Override
        public PayCheck[] newArray(int size) {
            return new PayCheck[size];
        }
    };
}
