/*
 * Gson fills the fields by reflection, using the field names as the JSON keys, so renaming a field
 * breaks the mapping. A key that is absent leaves its field null.
 */
package com.dortatia.titikshapublicschool.model;

import java.util.ArrayList;

public class FeesMonthModel {
    private String response;
    private String msg;
    private String student_due_fee;
    private ArrayList<GetMonthList> fee_month_list;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public String getStudent_due_fee() {
        return student_due_fee;
    }

    public ArrayList<GetMonthList> getFee_month_list() {
        return fee_month_list;
    }

    /**
     * One month of the fee list: the id to send back to the server and a display name.
     */
    public static class GetMonthList {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
