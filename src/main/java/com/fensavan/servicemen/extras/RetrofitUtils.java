package com.fensavan.servicemen.extras;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds multipart parts for the Retrofit uploads.
 */
public class RetrofitUtils {

    /**
     * A file part named partName holding the image at filePath, sent under the file's own name.
     */
    public static MultipartBody.Part createPartFromFile(String partName, String filePath) {
        File file = new File(filePath);
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), body);
    }
}
