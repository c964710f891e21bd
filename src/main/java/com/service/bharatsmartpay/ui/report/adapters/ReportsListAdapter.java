/*
 * Lists report titles, each with the icon at the same index of a parallel array, in the order
 * given.
 */
package com.service.bharatsmartpay.ui.report.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.bharatsmartpay.R;

import java.util.ArrayList;

/**
 * Report menu rows: the title with the icon of the same index.
 */
public class ReportsListAdapter extends RecyclerView.Adapter<ReportsListAdapter.ReportHolder> {

    private final ArrayList<String> mReports;
    private final Context mContext;
    /**
     * Icon resource ids, matched to the reports by position; this array must have at least as many
     * entries as there are reports.
     */
    private final int[] mIcons;

    public ReportsListAdapter(ArrayList<String> reports, Context context, int[] icons) {
        mReports = reports;
        mContext = context;
        mIcons = icons;
    }

    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportHolder(LayoutInflater.from(mContext).inflate(R.layout.item_report_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        holder.name.setText(mReports.get(position));
        // Position 3, for example, reads mIcons[3], so an icon array that is too short throws
        // ArrayIndexOutOfBoundsException when that row is bound.
        holder.icon.setImageResource(mIcons[position]);
    }

    @Override
    public int getItemCount() {
        // The count comes from the titles alone, so any extra icons are never shown.
        return mReports.size();
    }

    /**
     * Finds the icon and title views once per inflated row.
     */
    static class ReportHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ReportHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_report_icon);
            name = itemView.findViewById(R.id.tv_report_name);
        }
    }
}
