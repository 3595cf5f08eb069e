package com.fensavan.servicemen.model;

/**
 * Reply of workTimings/CompleteJob.json: whether completing the job failed, and the server message.
 */
public class CompleteJobResponseModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
