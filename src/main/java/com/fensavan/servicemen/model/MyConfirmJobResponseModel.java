/*
 * Holds the parsed list of confirmed jobs: error, message and one ResponseBean per job, filled by
 * the parser. Field names are the reply keys.
 */
package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of bookings/confirmedjobs.json: the jobs the handyman was hired for.
 */
public class MyConfirmJobResponseModel {
    private boolean error;
    private String message;
    /**
     * Null when the key is absent.
     */
    private List<ResponseBean> response;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * One confirmed job.
     */
    public static class ResponseBean {
        /**
         * Text, as in AvailebleJobResponseModel, not the int of AppliedJobsResponseModel.
         */
        private String booking_id;
        private String user_name;
        private String date;
        private String location;
        private String category_image;

        public String getBooking_id() {
            return booking_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getDate() {
            return date;
        }

        public String getLocation() {
            return location;
        }

        public String getCategory_image() {
            return category_image;
        }
    }
}
