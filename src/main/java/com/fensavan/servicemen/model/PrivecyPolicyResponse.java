/*
 * Holds the parsed privacy policy page: error, message and a ResponseBean with title and
 * description. It has the same shape as TermsOfUseResponse plus message. Field names are the reply
 * keys.
 */
package com.fensavan.servicemen.model;

/**
 * Reply of pages/cms.json for the privacy policy page.
 */
public class PrivecyPolicyResponse {
    private boolean error;
    private String message;
    /**
     * Null when the reply has no response object.
     */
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
     * The page; description is HTML.
     */
    public static class ResponseBean {
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
