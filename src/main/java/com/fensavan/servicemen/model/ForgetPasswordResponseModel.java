package com.fensavan.servicemen.model;

/**
 * Reply of users/forgotPassword.json: whether the request failed, and the server message.
 */
public class ForgetPasswordResponseModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
