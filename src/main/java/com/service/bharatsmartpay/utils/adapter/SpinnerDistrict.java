package com.service.bharatsmartpay.utils.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.service.bharatsmartpay.ui.ModelDistrict;

import java.util.ArrayList;

/**
 * Spinner rows of the given TextView layout, each showing the item's name.
 */
public class SpinnerDistrict extends ArrayAdapter<ModelDistrict> {

    /**
     * The layout's root must be a TextView; ArrayAdapter writes each item's toString() into it.
     */
    public SpinnerDistrict(Context context, int resource, ArrayList<ModelDistrict> items) {
        super(context, resource, items);
    }
}
