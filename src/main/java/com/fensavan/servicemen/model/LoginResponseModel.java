/*
 * Holds the parsed login reply: error, message and the handyman's account in ResponseBean. Its
 * JSON has the same shape as EditProfileResponseModel, which is why the edited profile can replace
 * it in storage and still parse as this class. All values come from parsing; field names are the
 * reply keys.
 */
package com.fensavan.servicemen.model;

/**
 * Reply of users/login.json: the logged-in handyman. Its JSON is also kept in preferences and read
 * back when the profile is saved.
 */
public class LoginResponseModel {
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
     * The handyman's account.
     */
    public static class ResponseBean {
        /**
         * id, access_level_id and category_id are ints, each 0 when its key is absent.
         */
        private int id;
        private int access_level_id;
        private String email;
        /**
         * lat and lng are kept as text, so numeric use needs parsing first, and a missing key
         * gives null.
         */
        private String lat;
        private String lng;
        private String dob;
        private int category_id;
        private String username;
        private String full_name;

        public int getId() {
            return id;
        }

        public int getAccess_level_id() {
            return access_level_id;
        }

        public String getEmail() {
            return email;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getDob() {
            return dob;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getUsername() {
            return username;
        }

        public String getFull_name() {
            return full_name;
        }
    }
}
