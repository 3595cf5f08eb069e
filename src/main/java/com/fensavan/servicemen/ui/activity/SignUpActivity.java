/*
 * Collects the second part of a service provider's sign-up (expertise, one or more qualifications
 * and a password), merges it with personal details saved earlier in preferences, and posts
 * everything as one multipart request. On create, the spinner gets a placeholder entry and is then
 * filled by the categories call; picking a real item copies its name into the expertise field and
 * remembers the category. Tapping sign-up gathers the qualification texts, validates the inputs,
 * reads the stored details and hands them, with location extras from the launching intent, to the
 * upload. The REST client reports back through onSuccessResponse or onFailResponse, which branch
 * on the request id.
 */
package com.fensavan.servicemen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fensavan.servicemen.Adapter.ExpertiseAdapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.RetrofitUtils;
import com.fensavan.servicemen.model.CategoriesResponse;
import com.fensavan.servicemen.model.ResponseMessageModel;
import com.fensavan.servicemen.model.Signup_Modal;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.utils.RegexValiations;
import com.fensavan.servicemen.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as its own spinner listener, click listener and API callback, so the REST client calls back
 * into this instance for both requests.
 */
public class SignUpActivity extends BaseActivity
        implements AdapterView.OnItemSelectedListener, ApiHitListener, View.OnClickListener {

    private Spinner mSpExpertise;
    private EditText mEtExpertise;
    View layoutview;
    private RestClient restClient;
    /**
     * Backing list of the spinner adapter; index 0 is the placeholder added in init and server
     * categories are appended after it, so a spinner position is also the index into this list.
     */
    private ArrayList<CategoriesResponse.Category> mCategories;
    private ExpertiseAdapter mAdapter;
    private LinearLayout mlinearlayout_qulification;
    private TextView tv_signup;
    private ImageView iv_plus_fix;
    /**
     * Extra qualification rows added by addView, in screen order; a row leaves this list when its
     * own icon removes it from the layout, so only rows still on screen are read at sign-up.
     */
    private ArrayList<View> Qualification_List;
    private EditText mEtqualification,mEtpassword,mEtCnf_Password;
    /**
     * Rebuilt on each sign-up tap: index 0 holds the fixed qualification field, followed by one
     * entry per extra row.
     */
    private ArrayList<String> mQualification_arr;
    private String mExpertise;
    private String mfullname;
    private String memail_user;
    private String mmobile;
    private String mbirthdate;
    private String imageprofilepathe;
    private String imageidproofpath;
    private String device_token;
    private String latitutde;
    private String longtitude;
    private ConfigPref configPref;
    private Signup_Modal signup_modal;
    String[] mArray;
    /**
     * Stays null until a non-placeholder spinner item is picked; sign-up is refused while it is
     * null.
     */
    private CategoriesResponse.Category mSelectedCategory;
    private String mlatLng,mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signupactivity1);
        findToolBar(false, false, "");
        // initViews must run before init, because init attaches the adapter to the spinner found
        // here, and getCategories needs the REST client that init creates.
        initViews();
        init();
        getCategories();
    }

    private void initViews() {
        iv_plus_fix = findViewById(R.id.iv_plus_fix);
        mEtExpertise = findViewById(R.id.et_expertise);
        mEtExpertise.setFocusableInTouchMode(true);
        mEtExpertise.requestFocus();
        mSpExpertise = findViewById(R.id.sp_expertise);
        mlinearlayout_qulification = findViewById(R.id.linearlayout_qulification);
        mEtpassword=findViewById(R.id.et_password);
        mEtCnf_Password=findViewById(R.id.et_confirm_password);
        mEtqualification=findViewById(R.id.et_qualification);

        tv_signup = findViewById(R.id.tv_signup);
        tv_signup.setOnClickListener(this);


        iv_plus_fix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addView();
            }
        });
    }


    /**
     * Checks all four fields without stopping at the first empty one, so several messages can be
     * shown; every message is anchored to the expertise field.
     */
    private boolean checkValidation() {
        boolean ret = true;

        if(!RegexValiations.hasText(mEtExpertise)){
            showShortMessageString(mEtExpertise,"Please Select Expertise!");
            ret = false;
        }

        if(!RegexValiations.hasText(mEtqualification)){
            showShortMessageString(mEtExpertise,"Enter Qualification!");
            ret = false;
        }

        if(!RegexValiations.hasText(mEtpassword)){
            showShortMessageString(mEtExpertise,"Enter Password!");
            ret = false;
        }
        if(!RegexValiations.hasText(mEtCnf_Password)){

            showShortMessageString(mEtExpertise,"Enter Confirm Password!");
            ret = false;
        }

        return ret;
    }

    private void init() {
        configPref = new ConfigPref(this);

        restClient = new RestClient(this);
        signup_modal = new Signup_Modal();
        mCategories = new ArrayList<>();
        mQualification_arr = new ArrayList<>();
        Qualification_List = new ArrayList<>();

        // Placeholder with id 0 occupies position 0, which onItemSelected ignores, so it can never
        // become the selected category.
        mCategories.add(new CategoriesResponse.Category("Select expertise", 0));

        mAdapter = new ExpertiseAdapter(this, android.R.layout.simple_spinner_dropdown_item, mCategories);
        mSpExpertise.setAdapter(mAdapter);
        mSpExpertise.setOnItemSelectedListener(this);
    }


    private void addView() {

        // Inflated without attaching so the row can be added explicitly and also tracked in
        // Qualification_List.
        View qualificationView = LayoutInflater.from(this).inflate(R.layout.layout_qualifications, mlinearlayout_qulification, false);
        Qualification_List.add(qualificationView);
        mlinearlayout_qulification.addView(qualificationView);
        ImageView imageView = qualificationView.findViewById(R.id.iv_plus);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the icon's grandparent from the container, treating it as the row's root
                // layout, and drops the row from the list so its text is no longer sent.
                mlinearlayout_qulification.removeView((LinearLayout) v.getParent().getParent());
                Qualification_List.remove(qualificationView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_signup) {
            mQualification_arr.clear();
            // Example: with two extra rows the list becomes [main field, row 1, row 2]; add(i + 1)
            // fills indexes in sequence, so that order is kept.
            mQualification_arr.add(0, mEtqualification.getText().toString().trim());
            for (int i = 0; i < Qualification_List.size(); i++) {
                View layout_view = Qualification_List.get(i);
                if (layout_view != null) {
                    EditText mEtcollege = layout_view.findViewById(R.id.et_qualification);
                    mQualification_arr.add(i + 1, mEtcollege.getText().toString().trim());
                }
            }
            String password=mEtpassword.getText().toString().trim();
            String cnf_password=mEtCnf_Password.getText().toString().trim();

            // Checks run in order and the first failure shows a message and returns without
            // sending anything.
            if (TextUtils.isEmpty(mEtExpertise.getText().toString().trim())) {
                showShortMessageString(mEtExpertise, "Please select expertise.");
                mEtExpertise.setFocusable(false);
                return;
            }

            if (TextUtils.isEmpty(mEtqualification.getText().toString().trim())) {
                showShortMessageString(mEtExpertise, "enter qualification! ");
                mEtExpertise.requestFocus();
                return;
            }

            if (TextUtils.isEmpty(password)) {
                showShortMessageString(mEtpassword, "Enter Password ");
                mEtpassword.requestFocus();
                return;
            }

            if(TextUtils.isEmpty(cnf_password)){
                showShortMessageString(mEtCnf_Password, "Enter Confirm Password ");
                mEtCnf_Password.requestFocus();
                return;
            }

            // Lengths are measured after trimming, so " abc12 " counts as 5 characters and is
            // refused.
            if(password.length() <6 || cnf_password.length() < 6){
                showShortMessageString(mEtCnf_Password, "Password length must be atleast 6 characters.");
                return;

            }

            // Compared after trimming, so values differing only in surrounding spaces count as
            // equal.
            if(!cnf_password.equals(password)){
                showShortMessageString(mEtCnf_Password, "Confirm Password should be same as Password");
                return;
            }


            List<Signup_Modal> signupModals = null;
            Gson gson = new Gson();
            // Personal details from the earlier step are stored as a JSON list and only its first
            // entry is used; if nothing is stored, the name, email, phone, birth date and image
            // fields keep their previous values, null on the first tap.
            String json = configPref.getSignupData();
            Type type = new TypeToken<List<Signup_Modal>>() {
            }.getType();
            signupModals = gson.fromJson(json, type);
            if (signupModals != null && signupModals.size() > 0) {
                signup_modal = signupModals.get(0);
                mfullname = signup_modal.getEdit_fullname();
                memail_user = signup_modal.getEdit_mail();
                mmobile = signup_modal.getEdit_mobile();
                mbirthdate = signup_modal.getmEdit_Dob();
                imageprofilepathe = signup_modal.getImagefilepath();
                imageidproofpath = signup_modal.getImgeidproofpath();
            }


            // Checked after the text fields because the category id, not the expertise text, is
            // what gets sent.
            if(mSelectedCategory == null){
                showShortMessageString(mEtExpertise, "Please Select Experties");
                return;
            }

            mExpertise = String.valueOf(mSelectedCategory.getId());
            Log.d("mExpertiseid", "" + mSelectedCategory.getId());

            // The last argument is sent as the device_type field.
            handymanSignup(mfullname,memail_user,mmobile,mbirthdate,imageprofilepathe,imageidproofpath,mExpertise,password,cnf_password,"A");
        }
    }

    private void getCategories() {
        Utils.hideKeyboard(this);
        if (Utils.isNetAvail(this)) {
            displayLoadingDialog(true, this);
            // Shows a loading dialog that onSuccessResponse or onFailResponse dismisses.
            restClient.callback(this).getCategories();
        } else {
            displayErrorDialog("error", "network not available");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume so the token saved by the splash screen is the one included in the
        // sign-up request.
        device_token = configPref.getDeviceToken();
        Log.d("token", "" + device_token);
    }


    private void handymanSignup(String mfullname, String memail_user,
                             String mmobile, String mbirthdate, String imageprofilepathe, String imageidproofpath
            , String mExpertise, String password, String cnf_password,String av_deviceType) {

        Utils.hideKeyboard(this);
        if (Utils.isNetAvail(this)) {
            displayLoadingDialog(true, this);

            // Location and address come from the launching intent's extras; the longitude is read
            // under the key "lontitude", so callers must use that exact key. A missing key leaves
            // the field unchanged, and a null value is sent as an empty string.
            Bundle bundle=  getIntent().getExtras();
            if(bundle != null && bundle.containsKey("latitude")){
                latitutde = bundle.getString("latitude");
            }

            if(bundle != null && bundle.containsKey("lontitude")){
                longtitude = bundle.getString("lontitude");
            }

            if(bundle != null && bundle.containsKey("address")){
                mAddress = bundle.getString("address");
            }

            MultipartBody.Part userimagefilepath = null;

            // Images are optional; without a stored path the part stays null and is passed as such
            // to the REST client.
            if (imageprofilepathe != null && !imageprofilepathe.isEmpty()) {
                userimagefilepath = RetrofitUtils.createPartFromFile("image", imageprofilepathe);
            }

            MultipartBody.Part useridproofimagefilepath = null;

            if (imageidproofpath != null && !imageidproofpath.isEmpty()) {
                useridproofimagefilepath = RetrofitUtils.createPartFromFile("identity_proof", imageidproofpath);
            }


            RequestBody mRfullname = createPartFromString(mfullname);
            RequestBody memail= createPartFromString(memail_user);
            RequestBody mRmobile = createPartFromString(mmobile);
            RequestBody mRbirthdate = createPartFromString(mbirthdate);
            RequestBody mCategoryi_d = createPartFromString(mExpertise);
            RequestBody mRpassword = createPartFromString(password);
            RequestBody mRcnf_password = createPartFromString(cnf_password);
            RequestBody mRlatitutde = createPartFromString(latitutde);
            RequestBody mRlongtitude = createPartFromString(longtitude);
            RequestBody mDeviceToken = createPartFromString(device_token);
            RequestBody mdevicetype = createPartFromString(av_deviceType);
            RequestBody mAddressBody = createPartFromString(mAddress);



            // Map keys are the form field names the server receives.
            Map<String, RequestBody> mSignupParts = new HashMap<String, RequestBody>();
            mSignupParts.put("full_name", mRfullname);
            mSignupParts.put("email", memail);
            mSignupParts.put("phone_number", mRmobile);
            mSignupParts.put("dob", mRbirthdate);
            mSignupParts.put("category_id", mCategoryi_d);
            mSignupParts.put("password", mRpassword);
            mSignupParts.put("confirm_password", mRcnf_password);
            mSignupParts.put("lat", mRlatitutde);
            mSignupParts.put("lng", mRlongtitude);
            mSignupParts.put("device_token", mDeviceToken);
            mSignupParts.put("device_type", mdevicetype);
            mSignupParts.put("address", mAddressBody);

            // Each qualification gets an indexed key, e.g. qualification_arr[0] and
            // qualification_arr[1], so the server can read them as an array.
            for (int i = 0; i < mQualification_arr.size(); i++) {
                RequestBody mQulification_data = createPartFromString(mQualification_arr.get(i));
                mSignupParts.put("qualification_arr[" + i + "]", mQulification_data);
            }
            restClient.callback(this).handymanSignup(mSignupParts,userimagefilepath,useridproofimagefilepath);
        } else {
            displayErrorDialog("error", "network not available");
        }
    }

    /**
     * A null value becomes an empty string, so every field is still sent even when it has no
     * value.
     */
    public static RequestBody createPartFromString(String partFile) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), partFile != null ? partFile : "");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the placeholder; choosing it again keeps the previous selection and
        // expertise text.
        if (position != 0) {
            CategoriesResponse.Category selectedCategory = mCategories.get(position);
            mEtExpertise.setText(selectedCategory.getCategory_name());
            mSelectedCategory = selectedCategory;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSuccessResponse(int requestType, Object data) {
        dismissLoadingDialog();
        // The categories reply is cast to a categories response and the sign-up reply to a message
        // model.
        if (requestType == ApiIds.ID_GET_CATEGORIES) {
            CategoriesResponse categoriesResponse = (CategoriesResponse) data;
            if (!categoriesResponse.isError()) {
                List<CategoriesResponse.Category> categoriesList = categoriesResponse.getCategories();
                // Categories are added only for a non-error reply with at least one item;
                // otherwise the spinner keeps just the placeholder.
                if (categoriesList.size() > 0) {
                    mCategories.addAll(categoriesList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        else if (requestType == ApiIds.ID_HANDYMAN_SIGNUP) {
            ResponseMessageModel responseMessageModel = (ResponseMessageModel) data;
            if (responseMessageModel != null && !responseMessageModel.isError()) {
                Toast.makeText(this, "Registered successfully. Please login and Check your email id", Toast.LENGTH_SHORT).show();
                Intent intents = new Intent(this, LoginActivity.class);

                // Clears the task before opening login, so back does not return to the sign-up
                // screens.
                intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intents);
                finish();
            }
            else {
                // Any other outcome shows the server's message, or a fallback string when the
                // reply is null, then opens the profile screen and closes this one.
                Toast.makeText(this, responseMessageModel != null ? responseMessageModel.getMessage() : getString(R.string.massage), Toast.LENGTH_SHORT).show();


                Intent intent = new Intent(this, ProfileActivity.class);
                startActivity(intent);
                finish();

            }
        }
    }

    @Override
    public void onFailResponse(int requestType, String errorMsg) {
        // Network or server failures only dismiss the dialog and show the message; the user stays
        // on this screen to retry.
        dismissLoadingDialog();
        showShortMessageString(mEtExpertise, errorMsg);
    }


}
