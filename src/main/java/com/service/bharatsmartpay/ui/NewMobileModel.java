package com.service.bharatsmartpay.ui;

/**
 * An operator of the operator list reply; value is the code the backend takes. The spinner shows its name.
 */
public class NewMobileModel {

    private String value;
    private String name;

    /**
     * The operator code to send, not the name the spinner shows.
     */
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
