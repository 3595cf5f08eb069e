/*
 * Builds an HTTP Basic Authorization header value from a username and password.
 */
package com.fensavan.servicemen.restclient;

import android.util.Base64;

public class AuthUtils {
    public static String basic(final String username,
                               final String password) {
        // NO_WRAP keeps the Base64 text on one line, with no newline.
        String authStringEnc = Base64.encodeToString(String.format("%s:%s", username, password).getBytes(), Base64.NO_WRAP);
        return "Basic " + authStringEnc;
    }
}
