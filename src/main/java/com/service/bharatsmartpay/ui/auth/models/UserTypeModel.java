/*
 * A name and value pair with setters, so entries can be built by hand or by Gson; UserTypeAdapter
 * shows both fields.
 */
package com.service.bharatsmartpay.ui.auth.models;

/**
 * One entry of the get-usertype reply.
 */
public class UserTypeModel {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
