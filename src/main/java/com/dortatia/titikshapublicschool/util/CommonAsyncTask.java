/*
 * Every request goes through enqueue, which runs it asynchronously on one service proxy and
 * answers on the main thread through the client's callback executor.
 */
package com.dortatia.titikshapublicschool.util;

import com.dortatia.titikshapublicschool.appcontroller.RetrofitClientInstance;
import com.dortatia.titikshapublicschool.interfaces.ApiResponse;
import com.dortatia.titikshapublicschool.interfaces.GetDataService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Server calls shared by several screens. Each successful answer goes to
 * {@link ApiResponse#getResponse} with the tag the caller gave; a failed one is dropped.
 */
public class CommonAsyncTask {
    private final ApiResponse apiResponse;
    /**
     * The service is built from the client once, when this object is made, so it keeps that
     * client's base URL afterwards.
     */
    private final GetDataService mService = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);

    public CommonAsyncTask(ApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }

    public void getUserDetail(String childId, String serviceName) {
        enqueue(mService.getUserDetail(childId), serviceName);
    }

    public void getLogout(String userId, String serviceName) {
        enqueue(mService.getLogout(userId), serviceName);
    }

    private <T> void enqueue(Call<T> call, String serviceName) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // A non-2xx answer, such as 404, does not count as successful and never reaches
                // apiResponse.
                if (response.isSuccessful()) {
                    apiResponse.getResponse(response.body(), serviceName);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
    }
}
