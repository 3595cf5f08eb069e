package com.fensavan.servicemen.utils;

import android.content.Context;

/**
 * Connectivity check bound to one context, held by BaseActivity.
 */
public class NetUtils {

    private Context context;

    public NetUtils(Context context) {
        this.context = context;
    }

    public boolean isNetAvail() {
        return Utils.isNetAvail(context);
    }
}
