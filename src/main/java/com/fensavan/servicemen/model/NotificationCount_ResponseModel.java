package com.fensavan.servicemen.model;

/**
 * Reply of users/notificationCount.json: the number of unread notifications travels as a number
 * in message.
 */
public class NotificationCount_ResponseModel {
    private boolean error;
    private int message;

    public boolean isError() {
        return error;
    }

    public int getMessage() {
        return message;
    }
}
