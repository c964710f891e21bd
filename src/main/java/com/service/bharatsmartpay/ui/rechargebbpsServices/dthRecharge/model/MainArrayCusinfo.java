/*
 * Carries one customer record of six string fields that Gson maps from the keys named in the
 * annotations. The Parcel constructor and writeToParcel move the same six strings in one fixed
 * order, so the record survives being parceled.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.dthRecharge.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MainArrayCusinfo implements Parcelable {

    /**
     * All six values stay as strings, including the balance, the monthly amount and the date, so
     * nothing is parsed as a number or date here; callers that need numbers must convert them.
     */
    @SerializedName("Balance")
    private String mBalance;
    @SerializedName("customerName")
    private String mCustomerName;
    @SerializedName("MonthlyRecharge")
    private String mMonthlyRecharge;
    @SerializedName("NextRechargeDate")
    private String mNextRechargeDate;
    @SerializedName("planname")
    private String mPlanname;
    @SerializedName("status")
    private String mStatus;

    /**
     * Reads in the order balance, customer name, monthly recharge, next recharge date, plan name,
     * status, which must match writeToParcel field for field; a new field has to go at the same
     * position in both.
     */
    protected MainArrayCusinfo(Parcel in) {
        mBalance = in.readString();
        mCustomerName = in.readString();
        mMonthlyRecharge = in.readString();
        mNextRechargeDate = in.readString();
        mPlanname = in.readString();
        mStatus = in.readString();
    }

    public static final Creator<MainArrayCusinfo> CREATOR = new Creator<MainArrayCusinfo>() {
        @Override
        public MainArrayCusinfo createFromParcel(Parcel in) {
            return new MainArrayCusinfo(in);
        }

        @Override
        public MainArrayCusinfo[] newArray(int size) {
            return new MainArrayCusinfo[size];
        }
    };

    public String getmBalance() {
        return mBalance;
    }

    public void setmBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    public String getmCustomerName() {
        return mCustomerName;
    }

    public void setmCustomerName(String mCustomerName) {
        this.mCustomerName = mCustomerName;
    }

    public String getmMonthlyRecharge() {
        return mMonthlyRecharge;
    }

    public void setmMonthlyRecharge(String mMonthlyRecharge) {
        this.mMonthlyRecharge = mMonthlyRecharge;
    }

    public String getmNextRechargeDate() {
        return mNextRechargeDate;
    }

    public void setmNextRechargeDate(String mNextRechargeDate) {
        this.mNextRechargeDate = mNextRechargeDate;
    }

    public String getmPlanname() {
        return mPlanname;
    }

    public void setmPlanname(String mPlanname) {
        this.mPlanname = mPlanname;
    }

    public String getmStatus() {
        return mStatus;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. writeString accepts null, so
        // unset fields come back as null after the round trip.
        dest.writeString(mBalance);
        dest.writeString(mCustomerName);
        dest.writeString(mMonthlyRecharge);
        dest.writeString(mNextRechargeDate);
        dest.writeString(mPlanname);
        dest.writeString(mStatus);
    }
}
