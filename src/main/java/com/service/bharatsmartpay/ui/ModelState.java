package com.service.bharatsmartpay.ui;

/**
 * A state of the state-list reply. The spinner shows its name.
 */
public class ModelState {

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
