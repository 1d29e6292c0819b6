package com.dortatia.titikshapublicschool.model;

/**
 * The payment gateway's keys: salt is the key secret, api_secret_key the key id.
 */
public class ScreteKeyModel {
    private String response;
    private String salt;
    private String api_secret_key;

    public String getResponse() {
        return response;
    }

    public String getSalt() {
        return salt;
    }

    public String getApi_secret_key() {
        return api_secret_key;
    }
}
