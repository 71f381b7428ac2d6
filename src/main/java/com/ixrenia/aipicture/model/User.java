/*
 * Parcelable user account record with string identity and contact fields, integer counters and
 * flags, and a registration time string. writeToParcel writes eighteen fields in a fixed order,
 * and the Parcel constructor and readFromParcel read them back in the same order. openid comes
 * last in the parcel even though it is declared among the middle fields. CREATOR turns a parcel
 * into a new instance through the Parcel constructor.
 */
package com.ixrenia.aipicture.model;

import android.os.Parcel;
import android.os.Parcelable;

public class User implements Parcelable {

    public User() {

    }

    public String userId;
    public String username;
    public String password;
    public String email;
    public String avatar;
    public int sex;
    public int recognitioncount;
    public String phone;
    public String openid;
    public int defaultcount;
    public int gender;
    public String verifycode;
    public int isverify;
    public int paycount;
    public int age;
    public int iscomment;
    public int usercount;

    public String registerTime;

    /**
     * Refills every field of an existing instance. Its order must match writeToParcel exactly,
     * because the parcel carries no field names and any mismatch shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        userId = source.readString();
        username = source.readString();
        password = source.readString();
        email = source.readString();
        avatar = source.readString();
        sex = source.readInt();
        recognitioncount = source.readInt();
        phone = source.readString();
        defaultcount = source.readInt();
        gender = source.readInt();
        verifycode = source.readString();
        isverify = source.readInt();
        paycount = source.readInt();
        age = source.readInt();
        iscomment = source.readInt();
        usercount = source.readInt();
        registerTime = source.readString();
        openid = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(email);
        dest.writeString(avatar);
        dest.writeInt(sex);
        dest.writeInt(recognitioncount);
        dest.writeString(phone);
        dest.writeInt(defaultcount);
        dest.writeInt(gender);
        dest.writeString(verifycode);
        dest.writeInt(isverify);
        dest.writeInt(paycount);
        dest.writeInt(age);
        dest.writeInt(iscomment);
        dest.writeInt(usercount);
        dest.writeString(registerTime);
        // openid follows registerTime here, so both readers must also read it last; any new field
        // needs a matching position in all three methods.
        dest.writeString(openid);
    }

    /**
     * Reads in the same order as readFromParcel; keep the two in step whenever fields change.
     */
    protected User(Parcel in) {
        userId = in.readString();
        username = in.readString();
        password = in.readString();
        email = in.readString();
        avatar = in.readString();
        sex = in.readInt();
        recognitioncount = in.readInt();
        phone = in.readString();
        defaultcount = in.readInt();
        gender = in.readInt();
        verifycode = in.readString();
        isverify = in.readInt();
        paycount = in.readInt();
        age = in.readInt();
        iscomment = in.readInt();
        usercount = in.readInt();
        registerTime = in.readString();
        openid = in.readString();
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
