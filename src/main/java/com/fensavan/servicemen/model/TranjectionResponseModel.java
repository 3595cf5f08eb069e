/*
 * Holds the transaction reply as nested read-only beans: the error flag and message, then a
 * ResponseBean with the total and a ListingBean per transaction, each pointing at the BookingBean
 * it paid for. No field has a setter or constructor, so values only get in through reflective JSON
 * mapping, such as the Gson converter RestService installs.
 */
package com.fensavan.servicemen.model;

import java.util.List;

/**
 * Reply of transactions/handyman.json: the handyman's total earnings and his transactions.
 */
public class TranjectionResponseModel {
    private boolean error;
    private String message;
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
     * The total as text and the transaction list.
     */
    public static class ResponseBean {
        /**
         * Kept as the text the server sends, so callers get no number from it without parsing.
         */
        private String total;
        /**
         * Gson leaves this null, not empty, when the reply has no listing.
         */
        private List<ListingBean> listing;

        public String getTotal() {
            return total;
        }

        public List<ListingBean> getListing() {
            return listing;
        }

        /**
         * One transaction.
         */
        public static class ListingBean {
            private String id;
            private String date;
            /**
             * Text like total, not a number.
             */
            private String amount;
            private BookingBean booking;

            public String getId() {
                return id;
            }

            public String getDate() {
                return date;
            }

            public String getAmount() {
                return amount;
            }

            public BookingBean getBooking() {
                return booking;
            }

            /**
             * The booking paid for.
             */
            public static class BookingBean {
                /**
                 * An int, while the transaction's own id is a String.
                 */
                private int id;

                public int getId() {
                    return id;
                }
            }
        }
    }
}
