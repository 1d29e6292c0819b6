package com.dortatia.titikshapublicschool.model;

import java.util.ArrayList;

/**
 * Gson maps the notification answer onto these fields by name. data stays null when the key is
 * absent, so callers check it before iterating.
 */
public class NotificationBoardModel {
    private String response;
    private String msg;
    private ArrayList<Data> data;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * One notice, shown as a title line and a message line.
     */
    public static class Data {
        private String title;
        private String message;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
