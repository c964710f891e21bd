package com.service.bharatsmartpay.utils.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.service.bharatsmartpay.ui.NewMobileModel;

import java.util.ArrayList;

/**
 * Spinner rows of the given TextView layout, each showing the item's name.
 */
public class NewMobileAdapter extends ArrayAdapter<NewMobileModel> {

    /**
     * The layout's root must be a TextView; ArrayAdapter writes each item's toString() into it.
     */
    public NewMobileAdapter(Context context, int resource, ArrayList<NewMobileModel> items) {
        super(context, resource, items);
    }
}
