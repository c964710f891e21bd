/*
 * Checks that three DTH reply models read from JSON by Gson hold the expected values, and that two
 * of them come back unchanged after being written to and read from an Android Parcel. Sameness
 * after the round trip is judged by comparing Gson's JSON of the model before and after, so no
 * equals method is needed on the models. Any field that the Parcel code loses or alters changes
 * that JSON string and fails the test.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.dthRecharge.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11, the DTH reply models read by Gson and carried in a Parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class DthReplyModelsTest {

    private static final Gson GSON = new Gson();

    /**
     * Writes the model into a freshly obtained Parcel and rebuilds a new instance through the
     * given creator. The Parcel is recycled only after the new object has been read from it.
     */
    private static <T extends Parcelable> T roundTrip(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds to the start. Without this, the creator would begin reading past the end of what
        // writeToParcel just wrote.
        parcel.setDataPosition(0);
        T back = creator.createFromParcel(parcel);
        parcel.recycle();
        return back;
    }

    @Test
    public void customerInfoReplyIsReadAndComesBackWholeFromAParcel() {
        DTHCustomerInfoResponse reply = GSON.fromJson("{\"status\":\"success\",\"main_array\":[{\"Balance\":\"245.50\","
                + "\"customerName\":\"Sita Ram\",\"MonthlyRecharge\":\"299\",\"NextRechargeDate\":\"2026-12-30\","
                + "\"planname\":\"Family Pack\",\"status\":\"Active\"}]}", DTHCustomerInfoResponse.class);

        assertEquals("success", reply.getStatus());
        MainArrayCusinfo customer = reply.getMainArrayCusinfo().get(0);
        assertEquals("Sita Ram", customer.getmCustomerName());
        assertEquals("245.50", customer.getmBalance());
        assertEquals("2026-12-30", customer.getmNextRechargeDate());
        // A field skipped by writeToParcel, or read back into the wrong field by the creator,
        // would make these two strings differ.
        assertEquals(GSON.toJson(reply), GSON.toJson(roundTrip(reply, DTHCustomerInfoResponse.CREATOR)));
    }

    @Test
    public void operatorListReplyComesBackWholeAndANullListStaysNull() {
        OperatorListResponseDTH reply = GSON.fromJson("{\"status\":\"success\",\"main_array\":[{\"name\":\"Tata Play\",\"value\":\"TTV\"},"
                + "{\"name\":\"Dish TV\",\"value\":\"DTV\"}]}", OperatorListResponseDTH.class);

        assertEquals(2, reply.getMainArray().size());
        assertEquals(GSON.toJson(reply), GSON.toJson(roundTrip(reply, OperatorListResponseDTH.CREATOR)));

        // With the list set to null, the round trip must give back null rather than an empty list,
        // and the status must still come back intact.
        reply.setMainArray(null);
        OperatorListResponseDTH back = roundTrip(reply, OperatorListResponseDTH.CREATOR);
        assertNull(back.getMainArray());
        assertEquals("success", back.getStatus());
    }

    @Test
    public void operatorCodeReplyReadsMplan() {
        assertEquals("TTV", GSON.fromJson("{\"mplan\":\"TTV\",\"status\":\"success\"}", OperatorCodeResponse.class).getMplan());
    }
}
