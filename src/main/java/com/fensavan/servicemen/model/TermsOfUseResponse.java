package com.fensavan.servicemen.model;

/**
 * Reply of pages/cms.json for the terms of use page.
 */
public class TermsOfUseResponse {
    private boolean error;
    private ResponseBean response;

    public boolean isError() {
        return error;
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
