package com.fensavan.servicemen.extras;

/**
 * Holds BitmapCallback, the way a screen is told that a picked image is ready as a file.
 */
public class BitmapUtils {

    public interface BitmapCallback {
        void onBitmapReady(String filePath);

        void onBitmapFailed();
    }
}
