package com.service.bharatsmartpay.utils;

/**
 * Implemented by the operator sheet that hands itself to BBPSOperatorListAdapter.
 */
public interface OperatorAdapterCallBack {

    /**
     * The clicked operator's position arrives as a string, not an int.
     */
    void setPositionOfClickedOperator(String position);
}
