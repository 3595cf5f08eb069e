/*
 * Holds the parsed detail of one transaction. The data is nested three levels deep: response holds
 * the date, time and amount; booking holds the location; user inside booking holds the customer.
 * Reaching a customer field therefore takes getResponse().getBooking().getUser(), and each step is
 * null if its object is missing from the reply. Field names are the reply keys.
 */
package com.fensavan.servicemen.model;

/**
 * Reply of transactions/detail.json: one transaction with its booking and customer.
 */
public class TranjectionHistoryResponseModel {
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
     * The transaction.
     */
    public static class ResponseBean {
        private String serviceDate;
        /**
         * The key is servicetime in lower case, unlike serviceTime in
         * MyConfirmJobBookingDetailResponseModel, so the two names are not interchangeable.
         */
        private String servicetime;
        /**
         * amount is text here, while the booking detail keeps its amounts as numbers.
         */
        private String amount;
        private BookingBean booking;

        public String getServiceDate() {
            return serviceDate;
        }

        public String getServicetime() {
            return servicetime;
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
            private String service_location;
            /**
             * Null when the booking has no user object.
             */
            private UserBean user;

            public String getService_location() {
                return service_location;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * The customer.
             */
            public static class UserBean {
                private String image;
                private String full_name;
                private String email;
                private String phone_number;

                public String getImage() {
                    return image;
                }

                public String getFull_name() {
                    return full_name;
                }

                public String getEmail() {
                    return email;
                }

                public String getPhone_number() {
                    return phone_number;
                }
            }
        }
    }
}
