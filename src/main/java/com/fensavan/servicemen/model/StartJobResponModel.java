package com.fensavan.servicemen.model;

/**
 * Reply of workTimings/startJob.json: whether starting the job failed, and the server message.
 */
public class StartJobResponModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
