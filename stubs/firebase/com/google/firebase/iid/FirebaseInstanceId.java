package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for the Firebase push service's instance id. It needs no Firebase project and no
 * network: the token is a random UUID made once per process, so every launch of the app gets
 * its own per-install token, and the same token for as long as the process lives.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null here, unlike the real service before it has issued a token.
     */
    public String getToken() {
        return token;
    }
}
