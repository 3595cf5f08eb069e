/*
 * Holds the parsed list of notifications: error, message and one NotificationBean per entry.
 * Values come only from the parser; each field name is the reply key it reads.
 */
package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of users/notifications.json: the handyman's notifications.
 */
public class NotificationListing_Response {
    private boolean error;
    private String message;
    /**
     * The element type is NotificationBean rather than ResponseBean as in the other list replies;
     * the key is still response. It is null when that key is absent.
     */
    private List<NotificationBean> response;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<NotificationBean> getResponse() {
        return response;
    }

    /**
     * One notification. notification_type is one of new, hired, estimation_accept, payment.
     */
    public static class NotificationBean {
        private String user;
        private String content;
        private String category;
        private String image;
        private String notification_type;
        /**
         * An int, so a notification without the key gives 0.
         */
        private int booking_id;

        public String getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }

        public String getCategory() {
            return category;
        }

        public String getImage() {
            return image;
        }

        public String getNotification_type() {
            return notification_type;
        }

        public int getBooking_id() {
            return booking_id;
        }
    }
}
