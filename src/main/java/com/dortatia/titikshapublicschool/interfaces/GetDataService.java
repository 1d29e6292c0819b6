/*
 * Retrofit turns each method into an HTTP call on the client's base URL. Most send form-encoded
 * fields by POST and Gson maps the JSON answer onto a model class.
 */
package com.dortatia.titikshapublicschool.interfaces;

import com.dortatia.titikshapublicschool.model.FeesMonthModel;
import com.dortatia.titikshapublicschool.model.LogoutModel;
import com.dortatia.titikshapublicschool.model.NotificationBoardModel;
import com.dortatia.titikshapublicschool.model.ScreteKeyModel;
import com.dortatia.titikshapublicschool.model.StudentFeesModule;
import com.dortatia.titikshapublicschool.model.UserDataDashboardModel;
import com.dortatia.titikshapublicschool.model.UserStatusModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The school server's calls.
 */
public interface GetDataService {
    @FormUrlEncoded
    @POST("getUserDetail")
    Call<UserDataDashboardModel> getUserDetail(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("logout")
    Call<LogoutModel> getLogout(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("checkUserStatus")
    Call<UserStatusModel> checkUserStatus(@Field("user_id") String userId, @Field("child_id") String childId);

    /**
     * Returns a raw JsonObject, so the caller reads the answer's keys itself instead of through a
     * model class.
     */
    @FormUrlEncoded
    @POST("getDueFees")
    Call<JsonObject> getDueFees(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("getFeesMonthList")
    Call<FeesMonthModel> getFeesMonthList(@Field("child_id") String childId);

    @FormUrlEncoded
    @POST("getStudentFees")
    Call<StudentFeesModule> getStudentFees(@Field("child_id") String childId, @Field("session_id") String sessionId);

    @GET("getSecretKey")
    Call<ScreteKeyModel> getSecretKey();

    /**
     * Retrofit sends one "month_id[]" field for each element of the list, in list order; an empty
     * list sends none.
     */
    @FormUrlEncoded
    @POST("afterPayment")
    Call<JsonObject> afterPayment(@Field("payment_id") String paymentId, @Field("child_id") String childId,
                                  @Field("month_id[]") ArrayList<String> monthIds);

    /**
     * The role is sent as given; it is the only call here that does not take a child or user id.
     */
    @FormUrlEncoded
    @POST("getNotification")
    Call<NotificationBoardModel> getNotification(@Field("id") String id, @Field("role") String role);
}
