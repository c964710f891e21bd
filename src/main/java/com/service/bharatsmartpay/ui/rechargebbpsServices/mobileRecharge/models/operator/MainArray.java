/*
 * Holds an operator's name and code, and implements Parcelable so it can be passed inside an
 * Intent or a Bundle.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.mobileRecharge.models.operator;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One operator of an operator-list reply: its name and the code the backend takes.
 */
public class MainArray implements Parcelable {

    @SerializedName("name")
    private String mName;
    @SerializedName("value")
    private String mValue;

    /**
     * Reads the fields in the same order writeToParcel writes them, name then value; changing one
     * order without the other swaps the two fields.
     */
    protected MainArray(Parcel in) {
        mName = in.readString();
        mValue = in.readString();
    }

    /**
     * Used by the platform to rebuild these objects, and arrays of them, from a Parcel.
     */
    public static final Creator<MainArray> CREATOR = new Creator<MainArray>() {
        @Override
        public MainArray createFromParcel(Parcel in) {
            return new MainArray(in);
        }

        @Override
        public MainArray[] newArray(int size) {
            return new MainArray[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mValue);
    }
}
