/*
 * Callback pair reporting a request's outcome, keyed by its integer Id.
 */
package com.fensavan.servicemen.restclient;

public interface  ApiHitListener {
    public abstract void onSuccessResponse(int Id, Object res);

    public abstract void onFailResponse(int Id, String message);

}
