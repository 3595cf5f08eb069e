package com.fensavan.servicemen.restclient;

import android.content.Context;

/**
 * Base of RestClient. RestClient gets its Rest service itself, so nothing here needs the context;
 * the constructor only fixes the signature every client is created with.
 */
public class BaseRestClient {

    public BaseRestClient(Context context) {
    }
}
