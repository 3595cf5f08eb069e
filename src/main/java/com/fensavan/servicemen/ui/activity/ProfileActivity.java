/*
 * Collects a new user's sign-up profile: name, email, mobile, date of birth, a profile photo and
 * an identity-proof image. Taps on the date field, the two image views and the continue button all
 * arrive in onClick. The image views open a picker dialog whose result fills the photo or proof
 * path chosen by cameraFlag, and the date picker reports back through onSuccess. When every check
 * passes and a proof image exists, the entered values are saved as JSON in preferences and
 * EnterLocationActivity is started. A static helper also turns an address into coordinates through
 * a geocoding request.
 */
package com.fensavan.servicemen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.rest.RestService;
import com.fensavan.servicemen.extras.BitmapUtils;
import com.fensavan.servicemen.extras.CircleTransform;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.extras.DatePickerUtil;
import com.fensavan.servicemen.extras.ImagePicker;
import com.fensavan.servicemen.imagePicker.FileInformation;
import com.fensavan.servicemen.imagePicker.ProfilePicDialog;
import com.fensavan.servicemen.model.Signup_Modal;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.utils.LocationModel;
import com.fensavan.servicemen.utils.RegexValiations;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends BaseActivity implements DatePickerUtil.OnDateListener, View.OnClickListener, BitmapUtils.BitmapCallback {

    private EditText edit_fullname, edit_mail, edit_mobile, edit_Dob;
    private CustomTextview continue_button;
    private DatePickerUtil datePickerUtil;
    /**
     * Hold the last values read from the form and the paths of the chosen profile photo
     * (imagefilepath) and identity proof (imgeidproofpath). The proof path must be set before
     * continue succeeds, while the photo path may stay null.
     */
    private String Edit_fullname, Edit_mail, Edit_mobile, mEdit_Dob, imagefilepath, imgeidproofpath,
            Edit_address, CommonImagePath;
    private Signup_Modal signup_modal;
    private ArrayList<Signup_Modal> saveList;
    private ConfigPref pref;
    private ImagePicker imagePicker;
    private ImageView mIv_User_ImageProfile, mIv_ImageUpload_File;
    /**
     * Set to 1 when the picker was opened from the profile photo and 2 when opened from the
     * identity proof. showImagePickerDialog reads it to decide which path and view receive the
     * picked file.
     */
    int cameraFlag;
    /**
     * Chooses the target in onBitmapReady: true fills the profile photo, false the identity proof.
     */
    boolean imgeFlag;
    private Bitmap bitmap;

    /**
     * Set in onCreate and returned by getInstance(); it refers to the latest created instance.
     */
    public static ProfileActivity instanse;

    public static ProfileActivity getInstance() {
        return instanse;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profileactivity);
        instanse = this;
        findToolBar(true, true, "");
        init();
        // Results from the ImagePicker come back to this activity through onBitmapReady or
        // onBitmapFailed.
        imagePicker = new ImagePicker(this);
        imagePicker.setBitmapCallback(this);

    }

    public void init() {
        pref = new ConfigPref(this);
        saveList = new ArrayList<>();
        signup_modal = new Signup_Modal();
        mIv_ImageUpload_File = findViewById(R.id.iv_imageupload_file);
        mIv_User_ImageProfile = findViewById(R.id.iv_user_imageprofile);
        edit_fullname = findViewById(R.id.edit_fullname);
        edit_mail = findViewById(R.id.edit_mail);
        edit_mobile = findViewById(R.id.edit_mobile);
        continue_button = findViewById(R.id.continue_button);
        edit_Dob = findViewById(R.id.edit_dob);
        edit_Dob.setOnClickListener(this);
        continue_button.setOnClickListener(this);
        mIv_ImageUpload_File.setOnClickListener(this);
        mIv_User_ImageProfile.setOnClickListener(this);

    }

    /**
     * Accepts letters and spaces only, from 0 to 30 characters, so an empty string matches; length
     * limits are enforced separately in onClick. For example "Mary Ann" matches and "John2" does
     * not.
     */
    public boolean validateUserName(String UserName) {
        String pattern = "^[a-z A-Z]{0,30}$";
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(UserName);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == continue_button) {
            Edit_fullname = edit_fullname.getText().toString().trim();
            Edit_mail = edit_mail.getText().toString().trim();
            Edit_mobile = edit_mobile.getText().toString().trim();
            mEdit_Dob = edit_Dob.getText().toString().trim();
            // checkValidation shows no message, so pressing continue with any blank field does
            // nothing visible.
            if (checkValidation()) {
                if (validateUserName(Edit_fullname)) {
                    // Together with the regex this accepts names of 3 to 30 characters; for
                    // example "Al" (2 characters) is rejected here.
                    if (Edit_fullname.length() < 3 || Edit_fullname.length() >= 31) {
                        showShortMessageString(edit_fullname, "Full name should be 3 to 20 Alphabetic characters only.");
                        return;
                    }
                } else {
                    showShortMessageString(edit_fullname, "Please enter character in full name");
                    return;
                }
                if (!validatedEmail(Edit_mail)) {
                    showShortMessageString(edit_fullname, "Please enter valid email address");
                    return;
                }
                // Only a minimum length of 7 is checked here: "123456" is rejected and "1234567"
                // accepted.
                if (Edit_mobile.length() < 7) {
                    showShortMessageString(edit_fullname, "Mobile no must be 7 to 15 number only.");
                    return;
                }
                if (TextUtils.isEmpty(mEdit_Dob.trim())) {
                    showShortMessageString(edit_fullname, "Please select date of birth");
                    return;
                }
                // Writes the same signup_modal instance into a fresh one-element list each time,
                // which Gson serializes as a JSON array stored with setSignupData before moving
                // on.
                if (imgeidproofpath != null) {
                    saveList = new ArrayList<>();
                    signup_modal.setEdit_fullname(Edit_fullname);
                    signup_modal.setEdit_mail(Edit_mail);
                    signup_modal.setEdit_mobile(Edit_mobile);
                    signup_modal.setmEdit_Dob(mEdit_Dob);
                    signup_modal.setImagefilepath(imagefilepath);
                    signup_modal.setImgeidproofpath(imgeidproofpath);
                    saveList.add(signup_modal);
                    String sigup_detaiils = new Gson().toJson(saveList);
                    pref.setSignupData(sigup_detaiils);
                    startActivity(new Intent(ProfileActivity.this, EnterLocationActivity.class));
                } else {
                    showShortMessageString(mIv_ImageUpload_File, "Please Choose Idenity Proof!");

                }

            }
        } else if (v == edit_Dob) {
            // A new picker is built on every tap; the chosen date returns through onSuccess, which
            // writes it into the field.
            datePickerUtil = new DatePickerUtil();
            datePickerUtil.create(this).callback(this).show();
            edit_Dob.setFocusableInTouchMode(true);
            edit_Dob.requestFocus();
        } else if (v == mIv_User_ImageProfile) {
            cameraFlag = 1;
            showImagePickerDialog();
        } else if (v == mIv_ImageUpload_File) {
            cameraFlag = 2;
            showImagePickerDialog();

        }

    }

    private boolean validatedEmail(String user_email) {
        String pattern = "[a-zA-Z0-9._-]+@[a-z0-9-]+(\\.[a-z0-9-]+)+";
        Pattern patt = Pattern.compile(pattern);
        Matcher matcher = patt.matcher(user_email);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    /**
     * Evaluates all four fields without stopping early and returns false if any hasText check
     * fails.
     */
    private boolean checkValidation() {
        boolean ret = true;
        if (!RegexValiations.hasText(edit_fullname)) ret = false;
        if (!RegexValiations.hasText(edit_mail)) ret = false;
        if (!RegexValiations.hasText(edit_mobile)) ret = false;
        if (!RegexValiations.hasText(edit_Dob)) ret = false;
        return ret;
    }

    @Override
    public void onSuccess(Date date) {
        converDob(date);
    }

    /**
     * The quoted hyphens are literals, giving a zero-padded year-month-day, so 5 March 1990
     * becomes "1990-03-05". The formatter uses the device's default locale and time zone.
     */
    public void converDob(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy'-'MM'-'dd");
        String formatted = dateFormat.format(date);
        edit_Dob.setText(formatted);
    }

    /**
     * Performs a blocking HTTP request, so it must be called off the main thread. It URL-encodes
     * the address, reads the reply one byte per char, then takes lat and lng from the first entry
     * of results at geometry.location. Any network, parsing or empty-results error is caught and
     * printed, and the model is returned as LocationModel's constructor left it.
     */
    public static LocationModel getLatLongFromGivenAddress(Context context ,String address ) {
        LocationModel model = new LocationModel();
        try {
            String uri =RestService.mapsUrl() + "maps/api/geocode/json?address=" + URLEncoder.encode(address, "UTF-8") + "&sensor=false";
            HttpGet httpGet = new HttpGet(uri);

            HttpClient client = new DefaultHttpClient();
            HttpResponse response;
            StringBuilder stringBuilder = new StringBuilder();

            try {
                response = client.execute(httpGet);
                HttpEntity entity = response.getEntity();
                InputStream stream = entity.getContent();
                int b;
                while ((b = stream.read()) != -1) {
                    stringBuilder.append((char) b);
                }
                stream.close();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached whether or not the read succeeded, because IO errors are caught above.
            client.getConnectionManager().shutdown();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(stringBuilder.toString());

                double lng = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lng");

                double lat = ((JSONArray)jsonObject.get("results")).getJSONObject(0)
                        .getJSONObject("geometry").getJSONObject("location")
                        .getDouble("lat");
                model.setLatitude(lat);
                model.setLongtitude(lng);
                Log.d("latitude", String.valueOf(lat));
                Log.d("longitude", String.valueOf(lng));
                return model;


            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return model;
    }


    // using this method for image capture

    @Override
    public void onBitmapReady(String filePath) {
        CommonImagePath = filePath;
        if (CommonImagePath != null) {
            if (imgeFlag == true) {
                imagefilepath = CommonImagePath;
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeFile(imagefilepath, options);
                Environment.getExternalStorageDirectory();
                mIv_User_ImageProfile.setImageBitmap(new CircleTransform().transform(bitmap));

            } else if (imgeFlag == false) {
                imgeidproofpath = CommonImagePath;
                BitmapFactory.Options options = new BitmapFactory.Options();
                bitmap = BitmapFactory.decodeFile(imgeidproofpath, options);
                mIv_ImageUpload_File.setImageBitmap(new CircleTransform().transform(bitmap));
            }
        }
    }

    @Override
    public void onBitmapFailed() {

    }

    /**
     * Each selection is saved twice under a shared IMG_ plus milliseconds name: an 800x800 copy
     * under large/ and a 300x300 copy under thumb/. The large path goes into the field the
     * continue step reads, and both paths are tagged on the view. The view displays the thumbnail,
     * or is cleared when no thumbnail path was produced.
     */
    private void showImagePickerDialog() {
        final ProfilePicDialog dialog = ProfilePicDialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ProfilePicDialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicSelected(FileInformation file) {
                dialog.dismiss();
                String strFileName = "IMG_" + System.currentTimeMillis();
                String large_image = file.getBitmapPathForUpload(ProfileActivity.this, 800, 800,
                        "large/" + strFileName);
                String thumbnail_image = file.getBitmapPathForUpload(ProfileActivity.this, 300, 300,
                        "thumb/" + strFileName);
                if (cameraFlag == 1) {
                    imagefilepath = large_image;
                    mIv_User_ImageProfile.setTag(R.id.image_path_tag, large_image);
                    mIv_User_ImageProfile.setTag(R.id.image_path_thumb_tag, thumbnail_image);
                    if (thumbnail_image != null) {
                        mIv_User_ImageProfile.setImageURI(Uri.parse(thumbnail_image));
                    } else {
                        mIv_User_ImageProfile.setImageURI(null);
                    }
                } else if (cameraFlag == 2) {
                    imgeidproofpath = large_image;
                    mIv_ImageUpload_File.setTag(R.id.image_path_tag, large_image);
                    mIv_ImageUpload_File.setTag(R.id.image_path_thumb_tag, thumbnail_image);
                    if (thumbnail_image != null) {
                        mIv_ImageUpload_File.setImageURI(Uri.parse(thumbnail_image));
                    } else {
                        mIv_ImageUpload_File.setImageURI(null);
                    }

                }
            }

            @Override
            public void onProfilePicRemoved() {

            }
        });
        dialog.showDialog(this, getSupportFragmentManager());
    }
}
