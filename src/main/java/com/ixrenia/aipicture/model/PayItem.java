/*
 * Parcelable item holding a type, a per string, a float price and a remark. writeToParcel and both
 * read paths use the order type, per, price, remark, and PayCheck embeds lists of these items.
 */
package com.ixrenia.aipicture.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PayItem implements Parcelable {
    public PayItem() {
    }

    public int type;
    public String per;
    public float price;

    public String remark;

    /**
     * Refills an existing instance; it must keep the same order as writeToParcel and the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        type = source.readInt();
        per = source.readString();
        price = source.readFloat();
        remark = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(per);
        dest.writeFloat(price);
        dest.writeString(remark);
    }

    protected PayItem(Parcel in) {
        type = in.readInt();
        per = in.readString();
        price = in.readFloat();
        remark = in.readString();
    }

    public static final Creator<PayItem> CREATOR = new Creator<PayItem>() {
        @Override
        public PayItem createFromParcel(Parcel in) {
            return new PayItem(in);
        }

        @Override
        public PayItem[] newArray(int size) {
            return new PayItem[size];
        }
    };
}
