/*
 * Holds the parsed detail of one confirmed booking: error, message and a ResponseBean with dates,
 * amounts, estimate state, service status, the customer in UserBean and the category in
 * CategoryBean. Values are set only by the parser; each field name is the reply key it reads.
 */
package com.fensavan.servicemen.model;

/**
 * Reply of bookings/bookingDetail.json: a confirmed booking and its state.
 */
public class MyConfirmJobBookingDetailResponseModel {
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
     * The booking. estimate_approve is "Y" or "N"; service_status is one of A, P, R, F, C; an
     * estimate_amount of 0 means no estimate yet.
     */
    public static class ResponseBean {
        private int id;
        private String serviceDate;
        private String serviceTime;
        private String service_location;
        /**
         * visiting_amount and estimate_amount are doubles, so amounts with fractions such as 12.5
         * fit.
         */
        private double visiting_amount;
        /**
         * An absent key also gives 0.0, which reads the same as no estimate.
         */
        private double estimate_amount;
        /**
         * final_amount is an int, unlike the two amounts above, so it holds whole numbers only.
         */
        private int final_amount;
        private String estimate_approve;
        /**
         * Compared as text, one letter per state; an absent key gives null.
         */
        private String service_status;
        /**
         * Null when the reply has no user object, as with category below.
         */
        private UserBean user;
        private CategoryBean category;

        public int getId() {
            return id;
        }

        public String getServiceDate() {
            return serviceDate;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public String getService_location() {
            return service_location;
        }

        public double getVisiting_amount() {
            return visiting_amount;
        }

        public double getEstimate_amount() {
            return estimate_amount;
        }

        public int getFinal_amount() {
            return final_amount;
        }

        public String getEstimate_approve() {
            return estimate_approve;
        }

        public String getService_status() {
            return service_status;
        }

        public UserBean getUser() {
            return user;
        }

        public CategoryBean getCategory() {
            return category;
        }

        /**
         * The customer.
         */
        public static class UserBean {
            private String full_name;
            private String phone_number;

            public String getFull_name() {
                return full_name;
            }

            public String getPhone_number() {
                return phone_number;
            }
        }

        /**
         * The service category and its image URL.
         */
        public static class CategoryBean {
            private String category_name;
            private String image;

            public String getCategory_name() {
                return category_name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
