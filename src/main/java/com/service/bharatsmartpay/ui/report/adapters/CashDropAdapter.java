/*
 * Binds a list of CashDropModel rows to item_cash_drop views, each showing the transaction id,
 * amount, status and date after a fixed label. The adapter keeps the list it was given, so later
 * changes to that list appear once the owner notifies the adapter.
 */
package com.service.bharatsmartpay.ui.report.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.report.CashDropModel;

import java.util.ArrayList;

/**
 * Payout report rows.
 */
public class CashDropAdapter extends RecyclerView.Adapter<CashDropAdapter.CashDropHolder> {

    private final ArrayList<CashDropModel> mRows;
    private final Context mContext;

    public CashDropAdapter(ArrayList<CashDropModel> rows, Context context) {
        mRows = rows;
        mContext = context;
    }

    @Override
    public CashDropHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashDropHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cash_drop, parent, false));
    }

    @Override
    public void onBindViewHolder(CashDropHolder holder, int position) {
        CashDropModel row = mRows.get(position);
        // A field missing from the reply is null and appears as the text null after its label.
        holder.txnId.setText("Txn ID : " + row.getTxnId());
        holder.amount.setText("Amount : " + row.getAmount());
        holder.status.setText("Status : " + row.getStatus());
        holder.date.setText("Date : " + row.getDate());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before the report arrives.
        return mRows == null ? 0 : mRows.size();
    }

    /**
     * Looks up the four text views once per inflated row, so binding only has to set their text.
     */
    static class CashDropHolder extends RecyclerView.ViewHolder {
        final TextView txnId, amount, status, date;

        CashDropHolder(View itemView) {
            super(itemView);
            txnId = itemView.findViewById(R.id.tv_cash_txn_id);
            amount = itemView.findViewById(R.id.tv_cash_amount);
            status = itemView.findViewById(R.id.tv_cash_status);
            date = itemView.findViewById(R.id.tv_cash_date);
        }
    }
}
