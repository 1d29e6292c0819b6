package com.dortatia.titikshapublicschool.model;

/**
 * Gson maps the status answer by field name onto response and a data object. That object holds the
 * status and a nested access block.
 */
public class UserStatusModel {
    private String response;
    private Data data;

    public String getResponse() {
        return response;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String user_status;
        private AccessData access_data;

        public String getUser_status() {
            return user_status;
        }

        public AccessData getAccess_data() {
            return access_data;
        }
    }

    /**
     * Holds the user token from the status answer; it is null when access_data has no such key.
     */
    public static class AccessData {
        private String user_token;

        public String getUser_token() {
            return user_token;
        }
    }
}
