package com.fensavan.servicemen.ui.activity;

import java.util.List;

/**
 * Reply of the place-autocomplete lookup: the places matching the typed text.
 */
public class AddressModel {
    private List<PredictionsBean> predictions;

    public List<PredictionsBean> getPredictions() {
        return predictions;
    }

    /**
     * One suggested place.
     */
    public static class PredictionsBean {
        private String description;
        private String id;

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        /** What the suggestion list filters on and writes into the field on a pick. */
        @Override
        public String toString() {
            return description;
        }
    }
}
