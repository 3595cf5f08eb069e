/*
 * Shows the signed-in handyman's profile, lets the user edit and save it, and picks an address
 * from place-autocomplete suggestions. On creation the fragment requests the profile through
 * RestClient, and onSuccessResponse passes it to setDeta, which fills the read-only fields and
 * builds one row per stored qualification. The toolbar pencil restores the saved key listeners,
 * enables saving and the photo, and lets the address dialog open. Save checks the fields, gathers
 * the qualification rows, and posts a multipart edit through callToEditProfile. Address lookups
 * run in Placetask off the main thread and feed an adapter on the dialog's AutoCompleteTextView.
 */
package com.fensavan.servicemen.fragment;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fensavan.servicemen.Adapter.AddresAdapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.rest.RestService;
import com.fensavan.servicemen.extras.BitmapUtils;
import com.fensavan.servicemen.extras.CircleTransform;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.extras.ImagePicker;
import com.fensavan.servicemen.extras.RetrofitUtils;
import com.fensavan.servicemen.imagePicker.FileInformation;
import com.fensavan.servicemen.imagePicker.ProfilePicDialog;
import com.fensavan.servicemen.model.EditProfileResponseModel;
import com.fensavan.servicemen.model.LoginResponseModel;
import com.fensavan.servicemen.model.ProfileResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.AddressModel;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.RegexValiations;
import com.fensavan.servicemen.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class Setting_ProfileFragment extends BaseFragment implements View.OnClickListener, ApiHitListener, BitmapUtils.BitmapCallback {
    private View view;
    private RestClient restClient;
    private LinearLayout mLinearlayout_RecieveQulification;
    /**
     * Inflated extra qualification rows in screen order; a row's minus icon removes it, and save
     * reads the rows from this list.
     */
    private ArrayList<View> QualificationViewList;
    /**
     * Original key listeners saved before the fields are made read-only, so edit mode can hand
     * them back; the last one comes from a preloaded qualification row.
     */
    private KeyListener mKeyListenerPhone, mKeyListenerEmail, mKeyListenerAddress, mKeyListenerExperties, mKeyListenerQualification, mKeyListenerUnderQualification;
    /**
     * Stored qualifications after splitting on commas; setQualificationView compares its length
     * with count to tell loaded entries from rows added by hand.
     */
    private String[] splitQualification;
    /**
     * How many qualification entries have been placed; at zero the next one fills the fixed field
     * instead of a new row.
     */
    private int count = 0;
    private CustomTextview mTv_BtnSave, mTv_Usre_Profile_Name;
    private ImageView mIv_Edituser, mIv_Plus_FixRecieve, mtool_pencile;
    private EditText mEtaddress, mEtphone, mEtemail, mEtexperties, mEtqualification;
    private ProfileResponseModel profileResponseModel;
    /**
     * Holds the last profile that setDeta accepted, that is, one that was non-null and had no
     * error flag.
     */
    private ProfileResponseModel setDeatprofileResponseModel;
    /**
     * Qualification strings collected at save time and turned into indexed form parts by
     * callToEditProfile.
     */
    private ArrayList<String> dataQualificationlist;
    private View view_hide;
    /**
     * Path of the resized large picture to upload; it stays null until a photo is picked, and then
     * no image part is sent.
     */
    private String strpicimagePath;
    private ImagePicker imagePicker;
    private LoginResponseModel loginResponseModel;

    public static Setting_ProfileFragment newInstance() {
        Setting_ProfileFragment fragment = new Setting_ProfileFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept after the first inflation, so returning to the fragment reuses it and
        // skips the setup and the profile request.
        if (view == null) {

            view = inflater.inflate(R.layout.setting_profilefragment, container, false);
            MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, true, "PROFILE");
            // intiViews must run before dialogAddress, which clears mEtaddress, and init must run
            // before it too, because it creates the builder Dialog that dialogAddress configures.
            intiViews();
            init();

            dialogAddress();
            // The ImagePicker reports resized bitmaps back through onBitmapReady and
            // onBitmapFailed on this fragment.
            imagePicker = new ImagePicker(this);
            imagePicker.setBitmapCallback(this);

        }

        return view;
    }

    /**
     * Opens the photo picker and, on selection, writes two resized copies with the same
     * timestamped name: an 800x800 one under "large/" for upload and a 300x300 one under "thumb/"
     * for display.
     */
    private void showImagePickerDialog() {
        final ProfilePicDialog dialog = ProfilePicDialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ProfilePicDialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicSelected(FileInformation fileInformation) {
                dialog.dismiss();
                String fileName = "IMG_" + System.currentTimeMillis();
                String imagePathForUpload = fileInformation.getBitmapPathForUpload(getContext(), 800, 800, "large/" + fileName);
                String imagePathForThumbnailUpload = fileInformation.getBitmapPathForUpload(getContext(), 300, 300, "thumb/" + fileName);
                // The upload path goes into strpicimagePath, which is read on save, and both paths
                // are also tagged on the image view.
                strpicimagePath = imagePathForUpload;
                mIv_Edituser.setTag(R.id.image_path_tag, imagePathForUpload);
                mIv_Edituser.setTag(R.id.image_path_thumb_tag, imagePathForThumbnailUpload);
                if (imagePathForThumbnailUpload != null) {
                    mIv_Edituser.setImageURI(Uri.parse(imagePathForThumbnailUpload));
                } else {
                    mIv_Edituser.setImageURI(null);
                }
            }

            @Override
            public void onProfilePicRemoved() {

            }
        });
        dialog.showDialog(getContext(), getChildFragmentManager());
    }

    /**
     * Prepares the untitled address dialog, full width and wrapping its content, once at creation;
     * it is only shown later from the address field's click handler.
     */
    private void dialogAddress() {

        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.setContentView(R.layout.profileaddress);
        builder.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        builder.setCanceledOnTouchOutside(true);
        autotextview = builder.findViewById(R.id.auto_address);
        // With threshold 0, suggestions can show without the user typing a minimum number of
        // characters.
        autotextview.setThreshold(0);
        autotextview.setText("");
        mEtaddress.setText("");
    }

    /**
     * Binds the views and puts the screen in read-only mode: key listeners are saved and then
     * nulled, so the text fields show data but take no typing until the pencil icon restores them.
     */
    private void intiViews() {
        mLinearlayout_RecieveQulification = view.findViewById(R.id.linearlayout_recievequlification);
        mIv_Edituser = view.findViewById(R.id.iv_edituser);
        mEtemail = view.findViewById(R.id.et_email);
        mEtphone = view.findViewById(R.id.et_phone);
        mEtaddress = view.findViewById(R.id.et_address);
        mEtexperties = view.findViewById(R.id.ets_expertise);
        mEtqualification = view.findViewById(R.id.et_recievefixqualification);

        mKeyListenerEmail = mEtemail.getKeyListener();
        mKeyListenerPhone = mEtphone.getKeyListener();
        mKeyListenerAddress = mEtaddress.getKeyListener();
        mKeyListenerQualification = mEtqualification.getKeyListener();

        mEtemail.setKeyListener(null);
        mEtphone.setKeyListener(null);
        mEtaddress.setKeyListener(null);
        // The expertise field's listener is not saved, so it stays read-only even in edit mode.
        mEtexperties.setKeyListener(null);
        mEtqualification.setKeyListener(null);


        mIv_Plus_FixRecieve = view.findViewById(R.id.iv_plus_fixrecieve);
        mIv_Plus_FixRecieve.setVisibility(View.GONE);
        // The pencil icon belongs to the activity's toolbar, not this fragment's layout, so it is
        // looked up through getActivity().
        mtool_pencile = getActivity().findViewById(R.id.tool_pencil_icon);
        mTv_BtnSave = view.findViewById(R.id.tv_btnsave);
        mTv_Usre_Profile_Name = view.findViewById(R.id.tv_usre_profile_name);
        mtool_pencile.setOnClickListener(this);
        mIv_Plus_FixRecieve.setOnClickListener(this);
        mTv_BtnSave.setOnClickListener(this);
        mIv_Edituser.setOnClickListener(this);
        mEtaddress.setOnClickListener(this);
        mTv_BtnSave.setBackgroundColor(Color.parseColor("#efbf6b"));
        // Save and the photo stay disabled until the pencil icon switches on edit mode.
        mTv_BtnSave.setEnabled(false);
        mIv_Edituser.setEnabled(false);
    }

    /**
     * Save validation runs only while this is 1; otherwise the save case falls into the add-row
     * case below.
     */
    int click = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edituser:
                showImagePickerDialog();
                break;
            case R.id.et_address:
                // Tapping the address field wires the autocomplete dialog; the dialog itself opens
                // only once edit mode has set dailogFlag.
                if (getActivity() != null) {
                    // The text watcher is added on the first tap only, so one lookup runs per change.
                    boolean firstTap = placeAdd == null;
                    placeAdd = autotextview.getText().toString().trim();
                    // The item listener is replaced on every tap; picking a suggestion copies its
                    // description into both the dialog input and the address field, then closes
                    // the dialog.
                    autotextview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Log.d("addresAdapter", ((AddressModel.PredictionsBean) addresAdapter.getItem(position)).getDescription());
                            String placeAddress = ((AddressModel.PredictionsBean) addresAdapter.getItem(position)).getDescription();
                            if (placeAddress != null) {
                                autotextview.setText(placeAddress);
                                mEtaddress.setText(placeAddress);
                                builder.dismiss();
                            }
                        }
                    });
                    if (firstTap) autotextview.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // placeAdd is non-null after the first tap, so every text change
                            // starts a fresh Placetask lookup with the full current text.
                            if (placeAdd != null)
                                new Placetask().execute(s.toString());

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    if (dailogFlag)
                        builder.show();
                }
                break;
            case R.id.tool_pencil_icon:
                // Edit mode gives save a different background colour, shows the add-row icon,
                // returns key listeners and focuses the phone field.
                mTv_BtnSave.setBackgroundColor(Color.parseColor("#ffa200"));
                mIv_Plus_FixRecieve.setVisibility(View.VISIBLE);
                callToInVisibleView();
                mEtphone.setFocusableInTouchMode(true);
                mEtphone.requestFocus();
                mTv_BtnSave.setEnabled(true);
                mIv_Edituser.setEnabled(true);

                break;
            case R.id.tv_btnsave:

                // Checks run in order and stop at the first failure: qualification, then phone
                // (present and 6 to 15 characters, so "12345" fails and "123456" passes), then
                // email, then address.
                if (click == 1) {


                    String savephone = mEtphone.getText().toString().trim();
                    String saveemail = mEtemail.getText().toString().trim();
                    String saveaddres = mEtaddress.getText().toString().trim();
                    String saveQualification = mEtqualification.getText().toString().trim();
                    if (TextUtils.isEmpty(saveQualification)) {
                        showShortMessageString(mEtphone, "Enter Qualification");
                        return;
                    }
                    if (!TextUtils.isEmpty(savephone)) {
                        if (savephone.length() > 5 && savephone.length() < 16) {
                            if (!TextUtils.isEmpty(saveemail)) {

                                if (!TextUtils.isEmpty(saveaddres)) {
                                    // The fixed field goes to index 0 and each extra row to i + 1.
                                    // Fields "BSc", "MSc" and "PhD" give [BSc, MSc, PhD]. The list
                                    // starts empty each time and an empty row clears it, so an
                                    // attempt that sent nothing leaves no entries behind.
                                    dataQualificationlist.clear();
                                    dataQualificationlist.add(0, mEtqualification.getText().toString().trim());
                                    for (int i = 0; i < QualificationViewList.size(); i++) {
                                        View view_qulification = QualificationViewList.get(i);
                                        if (view_qulification != null) {
                                            EditText et_qulification = view_qulification.findViewById(R.id.et_Recievequalification);
                                            String savetxtqulification = et_qulification.getText().toString().trim();
                                            if (!TextUtils.isEmpty(savetxtqulification)) {
                                                dataQualificationlist.add(i + 1, savetxtqulification);
                                            } else {
                                                showShortMessageString(mTv_BtnSave, "Enter Qualification ");
                                                dataQualificationlist.clear();
                                                return;
                                            }

                                        }

                                    }
                                    // The edit needs the profile that was loaded earlier; without
                                    // a good one only a generic error message is shown.
                                    if (profileResponseModel != null && !profileResponseModel.isError()) {

                                        Gson gson;
                                        String jsonloginResponseModel;
                                        ConfigPref configPref = new ConfigPref(getActivity());
                                        // getting data from Preference..
                                        gson = new GsonBuilder().setDateFormat("M/d/yy hh:mm a").create();
                                        jsonloginResponseModel = configPref.getLoginresponseModelDeta();
                                        LoginResponseModel loginResponseModel = gson.fromJson(jsonloginResponseModel, LoginResponseModel.class);

                                        if (loginResponseModel != null && !loginResponseModel.isError()) {
                                            String id = String.valueOf(loginResponseModel.getResponse().getId());
                                            String acslvlid = String.valueOf(loginResponseModel.getResponse().getAccess_level_id());
                                            String lat = loginResponseModel.getResponse().getLat();
                                            String lng = loginResponseModel.getResponse().getLng();
                                            String dob = loginResponseModel.getResponse().getDob();
                                            String catyid = String.valueOf(loginResponseModel.getResponse().getCategory_id());
                                            String username = loginResponseModel.getResponse().getUsername();
                                            String fullname = loginResponseModel.getResponse().getFull_name();

                                            callToEditProfile(id, acslvlid, savephone, saveemail, saveaddres, lat, lng, dob, catyid, strpicimagePath, username, fullname);
                                        }
                                    } else {
                                        showShortMessageString(mEtaddress, getResources().getString(R.string.api_error_message));
                                    }
                                } else {
                                    showShortMessageString(mEtphone, "Enter Address");
                                }

                            } else {
                                showShortMessageString(mEtphone, "Enter email");
                            }

                        } else {
                            showShortMessageString(mEtphone, "Phone number length should be 6 to 15");
                        }
                    } else {
                        showShortMessageString(mEtphone, "Enter Phone number");
                    }

                    break;
                }
                // falls through when click != 1
            case R.id.iv_plus_fixrecieve:

                String blank = "";
                setQualificationView(blank);
                break;

        }


    }

    /**
     * Builds the multipart edit request: each text value becomes a form-data body keyed by the
     * server field name, and the photo is attached only when a path exists.
     */
    private void callToEditProfile(String id, String acslvlid, String savephone, String saveemail, String saveaddres, String lat, String lng, String dob, String catyid, String imagepath, String username, String fullname) {
        Utils.hideKeyboard(getActivity()); //hide keyboard
        // With no network, an error message is shown and nothing is sent; dataQualificationlist
        // keeps its entries until the next save rebuilds it.
        if (Utils.isNetAvail(getContext())) {
            MultipartBody.Part image = null;
            if (imagepath != null && !imagepath.isEmpty()) {
                image = RetrofitUtils.createPartFromFile("image", imagepath);
            }
            RequestBody user_id = createPartFromString(id);
            RequestBody access_level_id = createPartFromString(acslvlid);
            RequestBody phone_number = createPartFromString(savephone);
            RequestBody email = createPartFromString(saveemail);
            RequestBody address = createPartFromString(saveaddres);
            RequestBody lattitude = createPartFromString(lat);
            RequestBody longitude = createPartFromString(lng);
            RequestBody date_of_birth = createPartFromString(dob);
            RequestBody category_id = createPartFromString(catyid);
            RequestBody user_name = createPartFromString(username);
            RequestBody full_name = createPartFromString(fullname);

            HashMap<String, RequestBody> map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("access_level_id", access_level_id);
            map.put("phone_number", phone_number);
            map.put("email", email);
            map.put("address", address);
            map.put("lat", lattitude);
            map.put("lng", longitude);
            map.put("dob", date_of_birth);
            map.put("category_id", category_id);
            map.put("username", user_name);
            map.put("full_name", full_name);

            // Qualifications go out as indexed keys, so [BSc, MSc] becomes
            // qualification_arr[0]=BSc and qualification_arr[1]=MSc.
            for (int i = 0; i < dataQualificationlist.size(); i++) {
                RequestBody qualification_arr = createPartFromString(dataQualificationlist.get(i));
                map.put("qualification_arr[" + i + "]", qualification_arr);
            }
            // The loading dialog stays up until onSuccessResponse or onFailResponse dismisses it.
            displayLoadingDialog(true, getActivity());
            restClient.callback(this).callToEditProfile(map, image);
            // The map already holds the request bodies, so clearing the list here does not change
            // the call that was just made.
            dataQualificationlist.clear();

        } else {
            showShortMessageString(mEtaddress, getResources().getString(R.string.networkmassage));
        }
    }

    /**
     * Wraps a plain string as a request body with the multipart/form-data media type, for use as
     * one text part of the edit request.
     */
    public static RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse("multipart/form-data"), descriptionString);
    }

    /**
     * Turns edit mode on: it restores each saved key listener and sets dailogFlag so the address
     * dialog may open.
     */
    private void callToInVisibleView() {
        mEtemail.setKeyListener(mKeyListenerEmail);
        mEtphone.setKeyListener(mKeyListenerPhone);
        mEtaddress.setKeyListener(mKeyListenerAddress);
        mEtqualification.setKeyListener(mKeyListenerQualification);
        dailogFlag = true;
        // The first qualification sits in mEtqualification; the inflated rows still standing (a
        // minus removes its row from the list) become editable.
        for (int i = 0; i < QualificationViewList.size(); i++) {
            Log.d("splitQualification", splitQualification.length + "QualificationViewList" + QualificationViewList.size());
            View viewGroup = QualificationViewList.get(i);
            final EditText et_Recievequalification = viewGroup.findViewById(R.id.et_Recievequalification);
            final ImageView iv_Recieveminus = viewGroup.findViewById(R.id.iv_Recieveminus);
            // Rows loaded from the profile had their listener removed in setQualificationView;
            // they get back the listener captured there and show their minus icon.
            et_Recievequalification.setKeyListener(mKeyListenerUnderQualification);
            iv_Recieveminus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when email, address and the fixed qualification all have text, as judged by
     * RegexValiations.hasText.
     */
    private boolean checkValidation() {
        boolean getData = true;
        if (!RegexValiations.hasText(mEtemail)) getData = false;
        if (!RegexValiations.hasText(mEtaddress)) getData = false;
        if (!RegexValiations.hasText(mEtqualification)) getData = false;
        return getData;
    }

    /**
     * Creates the per-view helpers and, when the network is available, requests the profile using
     * the id and access level saved at login; the answer comes back through onSuccessResponse.
     */
    private void init() {
        if (getActivity() != null) {
            context = (MainActivity) getActivity();
            builder = new Dialog(getActivity());
            restClient = new RestClient(getActivity());
            // Both lists are created here, so the save and row code relies on init having run.
            QualificationViewList = new ArrayList<>();
            dataQualificationlist = new ArrayList<>();
            ConfigPref configPref = new ConfigPref(getActivity());
            String id = configPref.getLoginUniqe_id();
            String access_level_id = configPref.getLoginAccessLevelId();
            Utils.hideKeyboard(getActivity()); //hide keyboard
            if (Utils.isNetAvail(getActivity())) {
                handyMenProfileView(id, access_level_id);
            } else {
                showShortMessageString(mEtaddress, getResources().getString(R.string.networkmassage));
            }
        }
    }

    public void handyMenProfileView(String id, String acsslevelid) {
        displayLoadingDialog(true, getActivity());
        restClient.callback(this).handyMenProfileView(id, acsslevelid);
    }

    /**
     * Fills the screen from a loaded profile: the photo is loaded through Picasso with a circle
     * crop and the user icon as placeholder and fallback, then the name, contact fields,
     * qualifications and category name are filled in.
     */
    public void setDeta(ProfileResponseModel profileResponseResponseModel) {
        if (profileResponseResponseModel != null && !profileResponseResponseModel.isError()) {
            setDeatprofileResponseModel = profileResponseResponseModel;
            if (setDeatprofileResponseModel.getResponse().getImage() != null && !setDeatprofileResponseModel.getResponse().getImage().isEmpty()) {
                Picasso.with(getActivity()).load(String.valueOf(setDeatprofileResponseModel.getResponse().getImage())).transform(new CircleTransform())
                        .placeholder(R.mipmap.user).error(R.mipmap.user).into(mIv_Edituser);
            } else {
                mIv_Edituser.setImageResource(R.mipmap.user);
            }
            mTv_Usre_Profile_Name.setText(profileResponseResponseModel.getResponse().getFull_name());
            mEtemail.setText(profileResponseResponseModel.getResponse().getEmail());
            mEtphone.setText(profileResponseResponseModel.getResponse().getPhone_number());
            mEtaddress.setText(profileResponseResponseModel.getResponse().getAddress());
            String qulification = profileResponseResponseModel.getResponse().getQualifications();
            // The stored qualifications are split on commas and stripped of brackets and quotes,
            // so "[\"BSc\",\"MSc\"]" gives "BSc" and "MSc".
            splitQualification = profileResponseResponseModel.getResponse().getQualifications().split(",");
            // An empty string still splits into one empty entry, so the fixed field is set to "";
            // the else branch runs only when the text is nothing but commas, which split turns
            // into an empty array.
            if (splitQualification.length > 0) {
                if (splitQualification.length != 0) {
                    for (int i = 0; i < splitQualification.length; i++) {
                        String parsedJason = splitQualification[i].replace("[", "").replace("\"", "").replace("]", "");
                        setQualificationView(parsedJason);
                    }
                }
            } else setQualificationView("");
            mEtexperties.setText(profileResponseResponseModel.getResponse().getCategory().getCategory_name());
        } else
            showShortMessageString(mEtexperties, "Data not found !");
    }

    /**
     * Places one qualification: the first entry (count 0) fills the fixed field, and later ones
     * inflate a row into the container and the list.
     */
    private void setQualificationView(String qulification) {
        if (count == 0) {
            mEtqualification.setText(qulification);
            count++;
        } else {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View recievequalificationview = layoutInflater.inflate(R.layout.recieve_qualificationlayout, mLinearlayout_RecieveQulification, false);
            EditText et_Recievequalification = recievequalificationview.findViewById(R.id.et_Recievequalification);
            final ImageView iv_Recieveminus = recievequalificationview.findViewById(R.id.iv_Recieveminus);
            QualificationViewList.add(recievequalificationview);
            mLinearlayout_RecieveQulification.addView(recievequalificationview);
            iv_Recieveminus.setVisibility(View.VISIBLE);
            Log.e("splitQualification", splitQualification.length + "");
            // With three stored entries, counts 1 and 2 make read-only rows with the minus icon
            // hidden, while rows added later by the plus icon (count 3 and up) stay editable and
            // show their minus icon.
            if (count < splitQualification.length) {
                et_Recievequalification.setText(qulification);
                // The listener is saved before being removed, so callToInVisibleView can give it
                // back when edit mode starts.
                mKeyListenerUnderQualification = et_Recievequalification.getKeyListener();
                et_Recievequalification.setKeyListener(null);
                iv_Recieveminus.setVisibility(View.GONE);
            }
            iv_Recieveminus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The minus icon sits two levels inside the row, so its grandparent is the
                    // inflated row root that is removed from the list and the container.
                    LinearLayout row = (LinearLayout) v.getParent().getParent();
                    QualificationViewList.remove(row);
                    mLinearlayout_RecieveQulification.removeView(row);
                }
            });
            count++;
        }
    }

    /**
     * dailogFlag becomes true only in edit mode and gates the address dialog; placeAdd stays null
     * until the first address tap, which marks that the text watcher has been added.
     */
    private boolean dailogFlag = false;
    private Dialog builder = null;
    private AutoCompleteTextView autotextview;
    private AddresAdapter addresAdapter;
    private List<AddressModel.PredictionsBean> predictionsBeen = new ArrayList<AddressModel.PredictionsBean>();
    private String placeAdd;
    Context context;

    @Override
    public void onSuccessResponse(int apiCode, Object response) {
        dismissLoadingDialog();
        if (apiCode == ApiIds.ID_HANDYMAN_PROFILE) {
            // The model is kept even when it has an error flag, and save later checks that flag
            // before sending.
            profileResponseModel = (ProfileResponseModel) response;
            if (profileResponseModel != null && !profileResponseModel.isError()) {
                setDeta(profileResponseModel);
            } else
                showShortMessageString(mEtqualification, profileResponseModel != null ? profileResponseModel.getMessage() : getResources().getString(R.string.massage));
        } else if (apiCode == ApiIds.ID_HANDYMAN_EDITPROFILE) {
            EditProfileResponseModel editProfileResponseModel = (EditProfileResponseModel) response;
            if (editProfileResponseModel != null && !editProfileResponseModel.isError()) {
                showShortMessageString(mEtaddress, "Profile Updated Successfully");
                if (getActivity() != null) {
                    ConfigPref configPref = new ConfigPref(getActivity());
                    // The edit response is saved under the login response key, where the next
                    // save's parse reads its fields as a LoginResponseModel.
                    configPref.setLoginresponseModelDeta("loginresponse", new Gson().toJson(editProfileResponseModel));

                }
            } else {
                showShortMessageString(mEtaddress, "Profile not update");
            }

        }
    }

    @Override
    public void onFailResponse(int apiCode, String message) {
        dismissLoadingDialog();
        showShortMessageString(mEtaddress, message);
    }

    @Override
    public void onBitmapReady(String imagePath) {
        strpicimagePath = imagePath;
        Picasso.with(getActivity()).load(new File(imagePath)).transform(new CircleTransform()).into(mIv_Edituser);
    }

    @Override
    public void onBitmapFailed() {

    }

    /**
     * Fetches place-autocomplete predictions for the typed text on a background thread and binds
     * them to the address input when done.
     */
    public class Placetask extends AsyncTask<String, Void, String> {
        String input = "";

        protected String doInBackground(String... place) {
                try {
                    // The text is URL-encoded as UTF-8 so spaces and symbols survive in the query;
                    // if encoding throws, input stays "".
                    input = URLEncoder.encode(place[0], "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }

            String data = null;
            try {
                // The request goes to the base URL from RestService.mapsUrl() plus the
                // autocomplete path, with the encoded input and the key as query parameters.
                data = downlosdUrl(RestService.mapsUrl() + "maps/api/place/autocomplete/json?input=" + input + "&key=" + "YOUR_API_KEY");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return data;
        }

        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // A failed lookup gives no result and leaves the suggestions as they are.
            if (result == null) return;
            Log.e("Google Place Responszzz", result);
            Gson gson = new Gson();
            // The JSON is mapped onto AddressModel, and its predictions replace the earlier list.
            AddressModel AddressPojo = gson.fromJson(result, AddressModel.class);
            predictionsBeen = AddressPojo.getPredictions();
            Log.e("Place List Size", String.valueOf(predictionsBeen.size()));
            // A new adapter is made for each result and set on the input, so the dropdown shows
            // only the latest predictions.
            if (context != null) {
                addresAdapter = new AddresAdapter(context, predictionsBeen);
                autotextview.setAdapter(addresAdapter);
                addresAdapter.notifyDataSetChanged();
            }
        }
    }

    //get place result from URl
    private String downlosdUrl(String strurl) throws IOException {
        // Reads the whole response body line by line and joins the lines without separators, which
        // is enough for the JSON that Placetask parses.
        String data = null;
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            // Creating an http connection to communicate with url
            URL url = new URL(strurl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {

                stringBuffer.append(line);
            }

            data = stringBuffer.toString();
            br.close();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and connection are released in finally whether the read succeeded or not.
            if (iStream != null) iStream.close();
            urlConnection.disconnect();
        }
        return data;
    }
}
