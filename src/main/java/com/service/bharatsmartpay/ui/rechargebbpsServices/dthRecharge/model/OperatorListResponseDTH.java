/*
 * Holds a DTH operator list reply. Gson fills the operator entries from "main_array" and the
 * status from "status", reusing the MainArray item type from the mobile recharge models, and the
 * Parcelable methods carry both fields across Android components.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.dthRecharge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.service.bharatsmartpay.ui.rechargebbpsServices.mobileRecharge.models.operator.MainArray;

import java.util.ArrayList;

public class OperatorListResponseDTH implements Parcelable {

    @SerializedName("main_array")
    private ArrayList<MainArray> mMainArray;
    @SerializedName("status")
    private String mStatus;

    protected OperatorListResponseDTH(Parcel in) {
        // The list is rebuilt with MainArray.CREATOR before the status string is read, the same
        // order writeToParcel uses, so the two sides must be changed together.
        mMainArray = in.createTypedArrayList(MainArray.CREATOR);
        mStatus = in.readString();
    }

    public static final Creator<OperatorListResponseDTH> CREATOR = new Creator<OperatorListResponseDTH>() {
        @Override
        public OperatorListResponseDTH createFromParcel(Parcel in) {
            return new OperatorListResponseDTH(in);
        }

        @Override
        public OperatorListResponseDTH[] newArray(int size) {
            return new OperatorListResponseDTH[size];
        }
    };

    public ArrayList<MainArray> getMainArray() {
        return mMainArray;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getMainArray.
     */
    public void setMainArray(ArrayList<MainArray> mainArray) {
        mMainArray = mainArray;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mMainArray);
        dest.writeString(mStatus);
    }
}
