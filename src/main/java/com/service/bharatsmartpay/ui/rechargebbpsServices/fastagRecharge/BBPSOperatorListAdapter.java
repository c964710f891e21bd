/*
 * Shows a searchable list of biller operators in a RecyclerView inside a bottom sheet, loading
 * each logo with Glide. Tapping a row copies its name and logo into the caller's TextView and
 * ImageView. It also passes the tapped position to the fragment if the fragment implements
 * OperatorAdapterCallBack, then dismisses the sheet. filter rebuilds the displayed list from a
 * copy taken at construction.
 */
package com.service.bharatsmartpay.ui.rechargebbpsServices.fastagRecharge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.service.bharatsmartpay.R;
import com.service.bharatsmartpay.ui.rechargebbpsServices.bbps.model.biller_operator.MainArrayBillerOperatorItem;
import com.service.bharatsmartpay.utils.OperatorAdapterCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BBPSOperatorListAdapter extends RecyclerView.Adapter<BBPSOperatorListAdapter.OperatorHolder> {

    /**
     * Full copy of the operators taken in the constructor; filter reads from it and never changes
     * it.
     */
    private List<MainArrayBillerOperatorItem> mSearch;
    /**
     * The list the caller passed in, kept by reference. It is what the rows show, and filter
     * clears and refills it, so the caller's list changes too.
     */
    private List<MainArrayBillerOperatorItem> mainArrayBillerOperator;
    private Activity context;
    private TextView tv_operator;
    private ImageView iv_operator;
    private BottomSheetDialogFragment fragment;

    public BBPSOperatorListAdapter(List<MainArrayBillerOperatorItem> mainArrayBillerOperator, TextView tv_operator, ImageView iv_operator, Fragment fragment) {
        if (fragment instanceof BottomSheetDialogFragment) {
            this.fragment = (BottomSheetDialogFragment) fragment;
        }
        // The fragment's activity serves as the context for inflating rows and for Glide.
        this.context = fragment.getActivity();
        this.mainArrayBillerOperator = mainArrayBillerOperator;
        this.tv_operator = tv_operator;
        this.iv_operator = iv_operator;
        mSearch = new ArrayList<MainArrayBillerOperatorItem>();
        mSearch.addAll(mainArrayBillerOperator);
    }

    @Override
    public OperatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.indiview_operator, parent, false);
        return new OperatorHolder(view);
    }

    @Override
    public void onBindViewHolder(OperatorHolder holder, int position) {

        // position indexes the currently filtered list, so after a search the same operator can
        // have a different position than it has in the full list.
        final MainArrayBillerOperatorItem operator = mainArrayBillerOperator.get(position);
        holder.tv_operator.setText(operator.getName());
        Glide.with(context).load("https://operators.example/dashboard/uploads/operator-logo/thumb/" + operator.getImg()).into(holder.iv_operator);

        holder.holder_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap only acts when both target views were given; otherwise the click does
                // nothing.
                if (tv_operator != null && iv_operator != null) {
                    Glide.with(context).load("https://operators.example/dashboard/uploads/operator-logo/thumb/" + operator.getImg()).into(iv_operator);
                    tv_operator.setText(operator.getName());
                    // The position is passed on as a string; for example, the third visible row
                    // gives "2".
                    if (fragment instanceof OperatorAdapterCallBack) {
                        ((OperatorAdapterCallBack) fragment).setPositionOfClickedOperator(String.valueOf(position));
                    }
                    fragment.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mainArrayBillerOperator.size();
    }

    public void filter(String charText) {
        // Matching is a case-insensitive substring test. For example, "WAT" becomes "wat" and
        // keeps an operator named "City Water", since "city water" contains "wat". An empty query
        // restores every operator from mSearch.
        String s = charText.toLowerCase(Locale.getDefault());
        mainArrayBillerOperator.clear();
        if (s.length() == 0) {
            mainArrayBillerOperator.addAll(mSearch);
        } else {
            for (MainArrayBillerOperatorItem wp : mSearch) {
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(s)) {
                    mainArrayBillerOperator.add(wp);
                }
            }
        }
        // Every row is redrawn because the list contents were replaced wholesale.
        notifyDataSetChanged();
    }

    class OperatorHolder extends RecyclerView.ViewHolder {

        ImageView iv_operator;
        TextView tv_operator;
        View holder_view;

        public OperatorHolder(View itemView) {
            super(itemView);
            holder_view = itemView;
            iv_operator = itemView.findViewById(R.id.iv_operator);
            tv_operator = itemView.findViewById(R.id.tv_operator_name);
        }
    }
}
