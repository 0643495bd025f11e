package com.gardetec.callback;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Retrofit requires the base URL to end with "/", so the relative paths below resolve under
     * it. The system property videostatus.url, when set, takes its place.
     */
    public static final String BASE_URL = "http://videostatus.example/";
    private static Retrofit retrofit = null;

    /**
     * This builds a new Retrofit instance on every call and overwrites the stored one.
     */
    public static Retrofit getClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("videostatus.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create()).build();
        return retrofit;
    }
}
