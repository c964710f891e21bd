// Plain stand-in for the Airpay payment SDK, which no registry serves: the SDK hands its result here.
package com.airpay.airpaysdk_simplifiedotp.view;

public interface ActionResultListener {

    void onResult(Object o);
}
