package com.fensavan.servicemen.model;

/**
 * Reply of bookings/saveEstimate.json: whether saving the estimate failed, and the server message.
 */
public class WaitingBookingDetailResponseModel {
    private boolean error;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
