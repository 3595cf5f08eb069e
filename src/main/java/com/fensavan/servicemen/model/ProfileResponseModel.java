/*
 * Holds the parsed profile: error, message and a ResponseBean with the handyman's image, contact
 * details, address, qualifications and category. Values are set only by the parser; each field
 * name is the reply key it reads.
 */
package com.fensavan.servicemen.model;

/**
 * Reply of users/handymanProfile.json: the handyman's profile.
 */
public class ProfileResponseModel {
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
     * The profile; qualifications is one comma-separated text.
     */
    public static class ResponseBean {
        /**
         * Null when the key is absent.
         */
        private String image;
        private String full_name;
        private String email;
        private String phone_number;
        private String address;
        private String qualifications;
        /**
         * A nested object holding only the category name, not its id; null when the reply omits
         * it.
         */
        private CategoryBean category;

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

        public String getAddress() {
            return address;
        }

        public String getQualifications() {
            return qualifications;
        }

        public CategoryBean getCategory() {
            return category;
        }

        /**
         * The handyman's expertise.
         */
        public static class CategoryBean {
            private String category_name;

            public String getCategory_name() {
                return category_name;
            }
        }
    }
}
