/*
 * Holds the parsed detail of one open job: error, message and one ResponseBean. It has the same
 * keys as AppliedJobDetailResponseModel except customer_name and customer_number, since an open
 * job carries no customer contact. Values come only from the parser, and field names are the reply
 * keys.
 */
package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of bookings/handymanServiceDetail.json for an open job.
 */
public class AvailebleJobDetailResponseModel {
    private boolean error;
    private String message;
    private ResponseBean response;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public ResponseBean getResponse() {
        return response;
    }

    /**
     * The job; priority_status is "Normal" for a simple job, photos are image URLs.
     */
    public static class ResponseBean {
        private String job_type;
        /**
         * An int, so a missing key gives 0.
         */
        private int job_id;
        private String dateTime;
        private String priority_status;
        private String address;
        private String comments;
        /**
         * Unlike the applied detail, nothing here states that photos is never null, so an absent
         * key leaves it null.
         */
        private List<String> photos;

        public String getJob_type() {
            return job_type;
        }

        public int getJob_id() {
            return job_id;
        }

        public String getDateTime() {
            return dateTime;
        }

        public String getPriority_status() {
            return priority_status;
        }

        public String getAddress() {
            return address;
        }

        public String getComments() {
            return comments;
        }

        public List<String> getPhotos() {
            return photos;
        }
    }
}
