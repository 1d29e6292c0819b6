package com.dortatia.titikshapublicschool.model;

/**
 * Gson fills response and msg from the same-named JSON keys of the logout answer.
 */
public class LogoutModel {
    private String response;
    private String msg;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }
}
