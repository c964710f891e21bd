package com.service.bharatsmartpay.ui;

/**
 * A district of the district-list reply. The spinner shows its name.
 */
public class ModelDistrict {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    /**
     * The spinner's row text is toString, so this returns only the name.
     */
    @Override
    public String toString() {
        return name;
    }
}
