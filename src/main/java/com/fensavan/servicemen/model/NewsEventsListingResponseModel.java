package com.fensavan.servicemen.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of NewsEvents/listing.json: one page of news and events.
 */
public class NewsEventsListingResponseModel {
    private boolean error;
    private String message;
    private List<ResponseBean> response;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public List<ResponseBean> getResponse() {
        return response;
    }

    /**
     * One news item; Serializable because it is passed to the detail screen in a Bundle.
     */
    public static class ResponseBean implements Serializable {
        private int id;
        private String title;
        private String description;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
