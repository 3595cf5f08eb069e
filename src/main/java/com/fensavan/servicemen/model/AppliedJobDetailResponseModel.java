/*
 * Holds the parsed reply for the detail of one applied or confirmed job: an error flag and message
 * around a single ResponseBean carrying the job and its customer. No type here has setters or a
 * constructor, so every value is whatever the JSON parser writes into the fields. Each field name
 * is the reply key it reads, so renaming a field leaves it unset.
 */
package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of bookings/handymanServiceDetail.json for an applied or confirmed job.
 */
public class AppliedJobDetailResponseModel {
    /**
     * A reply without this key leaves error false, so it reads as success; response can still be
     * null then.
     */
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
     * The job with its customer; priority_status is "Normal" for a simple job, photos are image
     * URLs (never null).
     */
    public static class ResponseBean {
        private String job_type;
        /**
         * job_id is an int, so a missing key reads as 0 rather than null.
         */
        private int job_id;
        private String dateTime;
        private String priority_status;
        private String address;
        private String comments;
        /**
         * customer_name and customer_number are the two keys that
         * AvailebleJobDetailResponseModel.ResponseBean lacks.
         */
        private String customer_name;
        private String customer_number;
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

        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_number() {
            return customer_number;
        }

        public List<String> getPhotos() {
            return photos;
        }
    }
}
