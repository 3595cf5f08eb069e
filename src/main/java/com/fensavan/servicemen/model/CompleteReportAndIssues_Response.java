package com.fensavan.servicemen.model;

/**
 * Reply of reports/add.json: whether submitting the report failed, and the server message.
 */
public class CompleteReportAndIssues_Response {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
