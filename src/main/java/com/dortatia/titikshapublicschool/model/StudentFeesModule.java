/*
 * Gson maps the answer's nested "data" object and its "fee_data" array onto Data and
 * StudentFeesPaid by field name. Any level may be null when its key is absent, so a reader checks
 * getData() before getFee_data().
 */
package com.dortatia.titikshapublicschool.model;

import java.util.ArrayList;

public class StudentFeesModule {
    private String response;
    private String msg;
    private Data data;

    public String getResponse() {
        return response;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<StudentFeesPaid> fee_data;

        public ArrayList<StudentFeesPaid> getFee_data() {
            return fee_data;
        }

        /**
         * One paid receipt. All values stay strings as sent, so amounts must be parsed before any
         * arithmetic.
         */
        public static class StudentFeesPaid {
            private String id;
            private String date;
            private String amount;
            private String cancel_amount;

            public String getId() {
                return id;
            }

            public String getDate() {
                return date;
            }

            public String getAmount() {
                return amount;
            }

            public String getCancel_amount() {
                return cancel_amount;
            }
        }
    }
}
