/*
 * Builds one Retrofit service with Gson parsing and RxJava 2 call adapters and shares it through a
 * lazily created, synchronized singleton; callers reach it with getInstance().API().
 */
package com.melvozo.master.quickshot.rxjava;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit client of the feed API. Its base URL is the setting quickshot.api.
 */
public class LoginRetrofitFactory {
    private static LoginRetrofitFactory sInstance;
    private final RetrofitService mService;

    private LoginRetrofitFactory() {
        // The base address is read from the system property only when the first instance is built,
        // so setting the property afterwards has no effect. Retrofit rejects a base URL that does
        // not end in a slash.
        mService = new Retrofit.Builder()
                .baseUrl(System.getProperty("quickshot.api", "https://api.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RetrofitService.class);
    }

    public static synchronized LoginRetrofitFactory getInstance() {
        if (sInstance == null) {
            sInstance = new LoginRetrofitFactory();
        }
        return sInstance;
    }

    public RetrofitService API() {
        return mService;
    }
}
