/*
 * Shows each string of a receipt list as one row, in list order.
 */
package com.service.bharatsmartpay.ui.report.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.bharatsmartpay.R;

import java.util.ArrayList;

/**
 * Receipt lines, one text row each.
 */
public class GlobalCommonRecieptAdapter extends RecyclerView.Adapter<GlobalCommonRecieptAdapter.RowHolder> {

    private final Context mContext;
    private final ArrayList<String> mRows;

    public GlobalCommonRecieptAdapter(Context context, ArrayList<String> rows) {
        mContext = context;
        mRows = rows;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the item_receipt_row layout must itself be a TextView, because the inflated
        // view is cast to one.
        return new RowHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.item_receipt_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.text.setText(mRows.get(position));
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        return mRows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        /**
         * The row view is the text view itself, so no lookup by id is needed.
         */
        RowHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
