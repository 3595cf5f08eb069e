package com.fensavan.servicemen.model;

/**
 * Reply of users/notificationStatus.json: whether switching notifications failed, and the server
 * message.
 */
public class NotificationResponseModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
