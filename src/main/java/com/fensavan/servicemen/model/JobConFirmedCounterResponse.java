package com.fensavan.servicemen.model;

/**
 * Reply of bookings/job_count.json for the confirmed jobs: the count travels as text in message.
 */
public class JobConFirmedCounterResponse {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
