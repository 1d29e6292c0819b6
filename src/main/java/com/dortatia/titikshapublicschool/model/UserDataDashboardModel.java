package com.dortatia.titikshapublicschool.model;

/**
 * Gson maps the user detail answer onto response, msg and a nested data.student object by field
 * name. Both data and student are null when their keys are missing.
 */
public class UserDataDashboardModel {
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
        private Student student;

        public Student getStudent() {
            return student;
        }
    }

    /**
     * The student and guardian as the server returned them; image and guardian_pic are kept as
     * strings.
     */
    public static class Student {
        private String student_session_id;
        private String firstname;
        private String lastname;
        private String image;
        private String guardian_name;
        private String guardian_pic;

        /**
         * The session id of the student's enrolment, kept apart from any separate session value
         * the app stores.
         */
        public String getStudent_session_id() {
            return student_session_id;
        }

        public String getFirstname() {
            return firstname;
        }

        public String getLastname() {
            return lastname;
        }

        public String getImage() {
            return image;
        }

        public String getGuardian_name() {
            return guardian_name;
        }

        public String getGuardian_pic() {
            return guardian_pic;
        }
    }
}
