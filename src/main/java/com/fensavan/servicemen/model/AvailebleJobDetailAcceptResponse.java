package com.fensavan.servicemen.model;

/**
 * Reply of bookings/acceptJob.json: whether applying for the job failed, and the server message.
 */
public class AvailebleJobDetailAcceptResponse {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
