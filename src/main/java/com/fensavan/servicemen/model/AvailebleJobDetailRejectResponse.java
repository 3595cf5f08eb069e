package com.fensavan.servicemen.model;

/**
 * Reply of bookings/rejectJob.json: whether rejecting the job failed, and the server message.
 */
public class AvailebleJobDetailRejectResponse {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
