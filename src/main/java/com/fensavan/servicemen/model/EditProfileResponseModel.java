package com.fensavan.servicemen.model;

/**
 * Reply of users/editHandyman.json: the updated handyman. It is stored in place of the login reply,
 * so its JSON has the same shape as LoginResponseModel; only error is read in code.
 */
public class EditProfileResponseModel {
    private boolean error;
    private String message;
    private ResponseBean response;

    public boolean isError() {
        return error;
    }

    /**
     * The updated account, with the keys of LoginResponseModel.ResponseBean.
     */
    public static class ResponseBean {
        private int id;
        private int access_level_id;
        private String email;
        private String lat;
        private String lng;
        private String dob;
        private int category_id;
        private String username;
        private String full_name;
    }
}
