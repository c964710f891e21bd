/*
 * Holds a parsed customer-info reply. Gson fills the list from "main_array" and the status from
 * "status", and the Parcelable methods let the object pass between Android components by writing
 * and reading those two fields in the same order.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.dthRecharge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTHCustomerInfoResponse implements Parcelable {

    @SerializedName("main_array")
    private List<MainArrayCusinfo> mMainArrayCusinfo;
    @SerializedName("status")
    private String mStatus;

    protected DTHCustomerInfoResponse(Parcel in) {
        // Reads the list first and the status second, mirroring writeToParcel; swapping the order
        // on either side would misread the parcel.
        mMainArrayCusinfo = in.createTypedArrayList(MainArrayCusinfo.CREATOR);
        mStatus = in.readString();
    }

    public static final Creator<DTHCustomerInfoResponse> CREATOR = new Creator<DTHCustomerInfoResponse>() {
        @Override
        public DTHCustomerInfoResponse createFromParcel(Parcel in) {
            return new DTHCustomerInfoResponse(in);
        }

        @Override
        public DTHCustomerInfoResponse[] newArray(int size) {
            return new DTHCustomerInfoResponse[size];
        }
    };

    public List<MainArrayCusinfo> getMainArrayCusinfo() {
        return mMainArrayCusinfo;
    }

    public void setMainArrayCusinfo(List<MainArrayCusinfo> mainArrayCusinfo) {
        mMainArrayCusinfo = mainArrayCusinfo;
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
        // writeTypedList writes each element through MainArrayCusinfo's own writeToParcel, and the
        // constructor's createTypedArrayList undoes that with MainArrayCusinfo.CREATOR.
        dest.writeTypedList(mMainArrayCusinfo);
        dest.writeString(mStatus);
    }
}
