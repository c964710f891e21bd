package com.service.bharatsmartpay.ui.auth;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A dialog holding a spinning progress bar, shown while a request runs.
 */
public class CustomProgressBar extends Dialog {

    public CustomProgressBar(Context context) {
        super(context);
        // The default ProgressBar style is indeterminate, so no progress value is ever set.
        setContentView(new ProgressBar(context));
    }
}
