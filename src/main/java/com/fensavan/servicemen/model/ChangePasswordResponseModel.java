package com.fensavan.servicemen.model;

/**
 * Reply of users/changePassword.json: whether the change failed, and the server message.
 */
public class ChangePasswordResponseModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
