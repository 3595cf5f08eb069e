package com.fensavan.servicemen.model;

/**
 * Reply of users/userAccountChk.json: the account state as text, "deactive" for a deactivated
 * account.
 */
public class ResCheckActOrDeact {
    private String response;

    public String getResponse() {
        return response;
    }
}
