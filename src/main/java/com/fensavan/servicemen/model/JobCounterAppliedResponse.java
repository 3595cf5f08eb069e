package com.fensavan.servicemen.model;

/**
 * Reply of bookings/job_count.json for the applied jobs: the count travels as text in message.
 */
public class JobCounterAppliedResponse {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
