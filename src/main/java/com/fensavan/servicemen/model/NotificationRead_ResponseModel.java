package com.fensavan.servicemen.model;

/**
 * Reply of users/notificationRead.json: whether marking the notifications read failed, and the
 * server message.
 */
public class NotificationRead_ResponseModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
