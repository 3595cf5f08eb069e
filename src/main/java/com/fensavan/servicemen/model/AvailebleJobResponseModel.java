/*
 * Holds the parsed list of open jobs: error, message and one ResponseBean per job. Values are set
 * only by the parser, and field names are the reply keys.
 */
package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of bookings/availableJobs.json: the jobs open to the handyman.
 */
public class AvailebleJobResponseModel {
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
     * One open job; distance is shown as given.
     */
    public static class ResponseBean {
        /**
         * booking_id is text here, not an int as in AppliedJobsResponseModel, so comparing ids
         * across those lists needs a conversion.
         */
        private String booking_id;
        private String user_name;
        private String category_name;
        /**
         * A String, so it carries any unit or formatting the server adds.
         */
        private String distance;
        private String user_image;

        public String getBooking_id() {
            return booking_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getDistance() {
            return distance;
        }

        public String getUser_image() {
            return user_image;
        }
    }
}
