package com.fensavan.servicemen.model;

/**
 * Reply of users/signupHandyman.json: whether the sign-up failed, and the server message.
 */
public class ResponseMessageModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
