package com.fensavan.servicemen.model;

/**
 * Reply of users/updateToken.json: whether storing the device token failed.
 */
public class Update_TokenResponse {
    private boolean error;

    public boolean isError() {
        return error;
    }
}
