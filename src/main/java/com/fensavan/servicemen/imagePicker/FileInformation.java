package com.fensavan.servicemen.imagePicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image picked in ProfilePicDialog: the photo the camera handed back, or the content Uri of
 * one chosen from the gallery. getBitmapPathForUpload turns it into a scaled JPEG file.
 */
public class FileInformation {

    private Bitmap bitmap;
    private Uri uri;

    public FileInformation(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public FileInformation(Uri uri) {
        this.uri = uri;
    }

    /**
     * Writes the image, scaled down to fit maxWidth x maxHeight (never up), to
     * files/<name>.jpg in the app's private storage and returns that file's absolute path.
     * name may hold folders, e.g. "thumb/IMG_1". Returns null when the image can't be read or
     * the file can't be written.
     */
    public String getBitmapPathForUpload(Context context, int maxWidth, int maxHeight, String name) {
        try {
            Bitmap source = bitmap != null ? bitmap : decodeUri(context, maxWidth, maxHeight);
            if (source == null) {
                return null;
            }
            float scale = Math.min(1f, Math.min((float) maxWidth / source.getWidth(),
                    (float) maxHeight / source.getHeight()));
            Bitmap scaled = Bitmap.createScaledBitmap(source,
                    Math.max(1, Math.round(source.getWidth() * scale)),
                    Math.max(1, Math.round(source.getHeight() * scale)), true);

            File file = new File(context.getFilesDir(), name + ".jpg");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the Uri at the largest power-of-two reduction that still covers the wanted size, so
     * a full-size gallery photo is never held in memory whole. Null when it is not an image.
     */
    private Bitmap decodeUri(Context context, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
