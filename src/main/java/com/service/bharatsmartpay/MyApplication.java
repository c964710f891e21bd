/*
 * Application base that hands itself to the Fino SDK helper during process startup, before any
 * subclass runs its own setup.
 */
package com.service.bharatsmartpay;

import android.app.Application;
import android.content.Context;

import com.finopaytech.finosdk.helpers.FinoApplication;

public class MyApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        FinoApplication.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
