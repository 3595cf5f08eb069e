package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of the geocoding lookup by coordinates: the matching places, nearest first.
 */
public class LatLangAddressModal {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * One place.
     */
    public static class ResultsBean {
        private String formatted_address;

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
