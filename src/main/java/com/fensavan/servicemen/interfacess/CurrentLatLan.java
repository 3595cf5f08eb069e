/*
 * Callback interface: implementers receive two untyped values, lat and lang, through one method.
 */
package com.fensavan.servicemen.interfacess;

public interface CurrentLatLan {

    public void getCurrentLatLong(Object lat, Object lang);
}
