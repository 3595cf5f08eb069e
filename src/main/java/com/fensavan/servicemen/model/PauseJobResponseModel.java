package com.fensavan.servicemen.model;

/**
 * Reply of workTimings/PauseJob.json: whether pausing the job failed, and the server message.
 */
public class PauseJobResponseModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
