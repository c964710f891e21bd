package com.service.bharatsmartpay.utils.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.service.bharatsmartpay.ui.ModelState;

import java.util.ArrayList;

/**
 * Spinner rows of the given TextView layout, each showing the item's name.
 */
public class SpinnerState extends ArrayAdapter<ModelState> {

    /**
     * The layout's root must be a TextView; ArrayAdapter writes each item's toString() into it.
     */
    public SpinnerState(Context context, int resource, ArrayList<ModelState> items) {
        super(context, resource, items);
    }
}
