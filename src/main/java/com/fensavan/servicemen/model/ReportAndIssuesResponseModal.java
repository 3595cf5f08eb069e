/*
 * Holds the parsed list of report topics: error, message and one ResponseBean per topic, each an
 * id with its text. Field names are the reply keys.
 */
package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of reports/topics.json: the topics a report can be filed under.
 */
public class ReportAndIssuesResponseModal {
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
     * One topic.
     */
    public static class ResponseBean {
        /**
         * An int, 0 when the key is absent.
         */
        private int id;
        private String topic;

        public int getId() {
            return id;
        }

        public String getTopic() {
            return topic;
        }
    }
}
