// Plain stand-in for the Fino payments SDK, which no registry serves: init only keeps the application.
package com.finopaytech.finosdk.helpers;

import android.app.Application;

public class FinoApplication {

    private static Application application;

    private FinoApplication() {
    }

    public static void init(Application app) {
        application = app;
    }
}
