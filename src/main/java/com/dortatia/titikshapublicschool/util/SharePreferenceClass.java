/*
 * Each value is a string, int or boolean under its own fixed key. Each write goes through apply.
 */
package com.dortatia.titikshapublicschool.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values a login stores, kept in the app's shared preferences.
 */
public class SharePreferenceClass {
    /**
     * The preference file name; changing it orphans every stored login value.
     */
    private static final String PREF_NAME = "school_pref";
    private final SharedPreferences prefs;

    public SharePreferenceClass(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void put(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after a write
        // already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    private String get(String key) {
        // A key never written reads as the empty string, not null.
        return prefs.getString(key, "");
    }

    public int getUserId() {
        // Stored as an int under "user_id"; the logout id uses a separate string key, so both must
        // be set together. Unset reads 0.
        return prefs.getInt("user_id", 0);
    }

    public void setUserId(int userId) {
        prefs.edit().putInt("user_id", userId).apply();
    }

    public boolean getIsStudentLogin() {
        return prefs.getBoolean("is_student_login", false);
    }

    public void setIsStudentLogin(boolean isStudentLogin) {
        prefs.edit().putBoolean("is_student_login", isStudentLogin).apply();
    }

    /**
     * Reads 0 until some code writes an int under "notification_count".
     */
    public int getNotificationCount() {
        return prefs.getInt("notification_count", 0);
    }

    public String getUserName() {
        return get("user_name");
    }

    public void setUserName(String userName) {
        put("user_name", userName);
    }

    public String getUserImage() {
        return get("user_image");
    }

    public void setUserImage(String userImage) {
        put("user_image", userImage);
    }

    public String getStudentName() {
        return get("student_name");
    }

    public void setStudentName(String studentName) {
        put("student_name", studentName);
    }

    public void setStudentImage(String studentImage) {
        put("student_image", studentImage);
    }

    public String getChildId() {
        return get("child_id");
    }

    public void setChildId(String childId) {
        put("child_id", childId);
    }

    public String getUserIdForLogout() {
        return get("user_id_for_logout");
    }

    public void setUserIdForLogout(String userId) {
        put("user_id_for_logout", userId);
    }

    public String getFcmToken() {
        return get("fcm_token");
    }

    public void setFcmToken(String fcmToken) {
        put("fcm_token", fcmToken);
    }

    public String getSessionId() {
        return get("session_id");
    }

    public void setSessionId(String sessionId) {
        put("session_id", sessionId);
    }

    public void setStudentSessionId(String studentSessionId) {
        put("student_session_id", studentSessionId);
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String phone) {
        put("phone", phone);
    }

    public void setSectionId(String sectionId) {
        put("section_id", sectionId);
    }

    public void setClassId(String classId) {
        put("class_id", classId);
    }

    public void setFatherName(String fatherName) {
        put("father_name", fatherName);
    }

    public void setCurrencySign(String currencySign) {
        put("currency_sign", currencySign);
    }

    public String getSchoolName() {
        // Reads "" unless some code has stored a "school_name" string.
        return get("school_name");
    }

    public String getGmail() {
        // Reads "" unless some code has stored a "gmail" string.
        return get("gmail");
    }
}
