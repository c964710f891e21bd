/*
 * Draws each user type as a two-field row, and the same layout serves both the closed spinner and
 * its drop-down list.
 */
package com.service.bharatsmartpay.ui.auth;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.auth.models.UserTypeModel;

import java.util.ArrayList;

/**
 * Spinner rows for user types: the name in tvName and the value in tvValue, where the selection
 * listener reads them.
 */
public class UserTypeAdapter extends ArrayAdapter<UserTypeModel> {

    /**
     * The row layout; it must contain tvName and tvValue.
     */
    private final int mResource;

    public UserTypeAdapter(Context context, int resource, ArrayList<UserTypeModel> items, Resources resources) {
        super(context, resource, items);
        mResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its texts are reset, so rows hold no other
        // per-item state.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mResource, parent, false);
        UserTypeModel item = getItem(position);
        ((TextView) row.findViewById(R.id.tvName)).setText(item.getName());
        ((TextView) row.findViewById(R.id.tvValue)).setText(item.getValue());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Without this override the drop-down would use ArrayAdapter's own view, which shows the
        // item's toString instead of the two fields.
        return getView(position, convertView, parent);
    }
}
