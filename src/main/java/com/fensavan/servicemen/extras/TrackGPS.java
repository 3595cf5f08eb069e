package com.fensavan.servicemen.extras;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.fensavan.servicemen.ui.activity.EnterLocationActivity;

/**
 * Started by EnterLocationActivity to find where the device is. It hands the latitude and
 * longitude, as Strings, to EnterLocationActivity.currentLatLan and then stops. The last known
 * location is used when there is one; otherwise it waits for the first fix from any enabled
 * provider. It expects the location permission to have been granted at launch.
 */
public class TrackGPS extends Service implements LocationListener {

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            onLocationChanged(location);
        } else {
            // Updates come on this service's main thread, like the activity's own callbacks.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        locationManager.removeUpdates(this);
        EnterLocationActivity.currentLatLan.getCurrentLatLong(String.valueOf(location.getLatitude()),
                String.valueOf(location.getLongitude()));
        stopSelf();
    }

    // The three below are abstract in LocationListener before API 30, so older devices need them.
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
