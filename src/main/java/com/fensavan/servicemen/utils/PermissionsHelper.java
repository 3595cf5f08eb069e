package com.fensavan.servicemen.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks at launch for the dangerous permissions the app uses: location for TrackGPS, the camera
 * for a profile or identity photo, and placing calls to a customer.
 */
public class PermissionsHelper {

    public static final int PERMISSION_REQUEST_CODE = 101;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE
    };

    /**
     * True while a request is on screen. show() does nothing then; the activity clears it in
     * onRequestPermissionsResult.
     */
    public static boolean requestrunning = false;

    /**
     * Permissions are granted at run time only from Android 6.0 on.
     */
    public static boolean areExplicitPermissionsRequired() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns the permissions not granted yet; empty when all are.
     */
    public static List<String> isAllPremissiongranted(Context context) {
        List<String> notGranted = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                notGranted.add(permission);
            }
        }
        return notGranted;
    }

    /**
     * Tells the user, under the given title, that the app needs these permissions, then requests
     * them with PERMISSION_REQUEST_CODE. The answer arrives in the activity's
     * onRequestPermissionsResult.
     */
    public static void show(final Activity activity, String title, final List<String> permissions) {
        if (requestrunning) {
            return;
        }
        requestrunning = true;
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("The app needs the permissions asked for next. Please allow them.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity,
                                permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
                    }
                }).show();
    }
}
