package com.fensavan.servicemen.utils;

/**
 * A point found by the geocoding lookup. Both values stay 0 when the lookup found nothing.
 */
public class LocationModel {
    private double latitude;
    private double longtitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }
}
