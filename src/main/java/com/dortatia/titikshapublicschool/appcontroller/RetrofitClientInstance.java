package com.dortatia.titikshapublicschool.appcontroller;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the app. Its base URL is the school's server, unless the system
 * property "school.base_url" names another one; answers are handed on on the main thread.
 */
public class RetrofitClientInstance {
    private static final String BASE_URL = "https://www.school.example/api/";
    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        String baseUrl = System.getProperty("school.base_url", BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
