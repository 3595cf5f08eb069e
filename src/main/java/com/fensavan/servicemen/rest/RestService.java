package com.fensavan.servicemen.rest;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit implementation of Rest. The server base URL and the maps base URL are
 * settings, read from the system properties servicemen.server.url and servicemen.maps.url.
 */
public class RestService {

    /**
     * Builds a new service on every call, so a changed servicemen.server.url takes effect for the
     * next caller. Callbacks are delivered on the main thread, where the callers touch their views.
     */
    public static Rest getService() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("servicemen.server.url", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(Rest.class);
    }

    /**
     * Base URL of the geocoding and place-autocomplete services, ending in a slash.
     */
    public static String mapsUrl() {
        return System.getProperty("servicemen.maps.url", "http://localhost:8080/");
    }
}
