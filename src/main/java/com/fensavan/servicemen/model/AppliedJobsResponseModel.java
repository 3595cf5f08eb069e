/*
 * Holds the parsed list of jobs the handyman applied for: error, message and a list of
 * ResponseBean rows filled by the parser, one row per job. Field names are the reply keys.
 */
package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of appliedJobs/appliedjobs.json: the jobs the handyman has applied for.
 */
public class AppliedJobsResponseModel {
    private boolean error;
    private String message;
    /**
     * Null when the key is absent, empty for an empty array.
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
     * One applied job.
     */
    public static class ResponseBean {
        /**
         * booking_id is an int here, while AvailebleJobResponseModel and MyConfirmJobResponseModel
         * keep it as a String.
         */
        private int booking_id;
        private String category_name;
        private String date;
        private String location;
        private String category_image;

        public int getBooking_id() {
            return booking_id;
        }

        public String getCategory_name() {
            return category_name;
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
