package com.fensavan.servicemen.extras;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * Binds a screen, an activity or a fragment, to the BitmapCallback told when a picked image is
 * ready. The screens pick their images through ProfilePicDialog, so no pick is started from here
 * and the callback is only held.
 */
public class ImagePicker {

    private Activity activity;
    private Fragment fragment;
    private BitmapUtils.BitmapCallback bitmapCallback;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setBitmapCallback(BitmapUtils.BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
    }
}
