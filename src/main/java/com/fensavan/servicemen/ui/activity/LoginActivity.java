/*
 * Signs a user in with email and password and fills both fields from ConfigPref when remember-me
 * was set on an earlier login. onClick validates the input and calls handymanLogin, which sends
 * the request through RestClient. On success, onSuccessResponse saves the response JSON, user id,
 * access level, email and the remember-me choices in ConfigPref, then opens MainActivity and
 * finishes. The same listener also opens ForgetActivity and ProfileActivity.
 */
package com.fensavan.servicemen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.LoginResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.utils.RegexValiations;
import com.fensavan.servicemen.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ApiHitListener {
    private CustomTextview text_forgot, register_text;
    private TextView Tv_login;
    private EditText edit_email, edit_password;
    private CheckBox checkbox;
    private String mUser_name, mAddress;
    private String mLat;
    private String mLan;
    private String mMob;
    private String mBirthdate;
    private String mExperties;
    private String mExperties_id;
    private ArrayList<String> mQualification;
    private RestClient restClient;
    private ConfigPref configPref;
    /**
     * Follows the checkbox through onCheckedChanged, so it matches checkbox.isChecked() once the
     * listener is attached.
     */
    private Boolean remember = false;
    /**
     * Trimmed password from the latest attempt; it is stored with setFIxPasword only when remember
     * is true.
     */
    private String fixpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        findToolBar(false, false, "login");
        init();

    }

    public void init() {

        restClient = new RestClient(this);
        configPref = new ConfigPref(this);
        edit_email = findViewById(R.id.edit_email);
        edit_password = findViewById(R.id.edit_password);

        checkbox = findViewById(R.id.checkbox);
        Tv_login = findViewById(R.id.login_button);

        text_forgot = findViewById(R.id.text_forgot);
        register_text = findViewById(R.id.register_text);
        text_forgot.setOnClickListener(this);
        register_text.setOnClickListener(this);
        Tv_login.setOnClickListener(this);
        /*Remember me check*/
        checkbox.setOnCheckedChangeListener(this);


        // Runs after the checked-change listener is attached, so setChecked(true) here also sets
        // remember to true through onCheckedChanged.
        checkRememberStatus();
    }

    private void checkRememberStatus() {
        if (ConfigPref.getRemberMe()) {
            edit_email.setText(configPref.getUserEmail_id());
            edit_password.setText(configPref.getUserPassword());
            checkbox.setChecked(true);

        } else {
            edit_email.setText("");
            edit_password.setText("");
            checkbox.setChecked(false);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_button:
                if (checkValidation()) {
                    // The request goes out only when both checks pass, carrying the trimmed email
                    // and password and the device token stored in ConfigPref.
                    handymanLogin(edit_email.getText().toString().trim(), edit_password.getText().toString().trim(), "3", configPref.getDeviceToken());
                }
                break;

            case R.id.text_forgot:
                startActivity(new Intent(this, ForgetActivity.class));
                break;

            case R.id.register_text:
                startActivity(new Intent(this, ProfileActivity.class));
                break;

        }
    }

    private boolean checkValidation() {
        boolean ret = true;

        if (!Utils.isValidEmail(edit_email.getText().toString().trim())) {
            showShortMessageString(edit_email, getResources().getString(R.string.plz_enter_vaild_email));
            ret = false;
        }
        // An empty password only blocks the request; this method adds no message of its own for
        // it.
        if (!RegexValiations.hasText(edit_password)) ret = false;

        return ret;
    }

    private void handymanLogin(String email, String password, String provide, String token) {
        Utils.hideKeyboard(this);
        if (Utils.isNetAvail(this)) {
            displayLoadingDialog(true, this);
            // The trimmed password is kept for onSuccessResponse, because the reply does not carry
            // it.
            fixpassword = password;
            restClient.callback(this).handymanLogin(email, password, provide, token, "A");
        } else {
            showShortMessageString(edit_email, getResources().getString(R.string.networkmassage));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        remember = b;
    }

    @Override
    public void onSuccessResponse(int resultCode, Object object) {
        dismissLoadingDialog();
        // Only the login id is handled; other result codes just dismiss the dialog.
        switch (resultCode) {
            case ApiIds.ID_HANDYMAN_LOGIN:
                LoginResponseModel loginResponseModel = (LoginResponseModel) object;
                // A null response or a set error flag falls to the else branch, which shows the
                // server message or a generic string.
                if (loginResponseModel != null && !loginResponseModel.isError()) {
                    Toast.makeText(this, "" + loginResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                    ConfigPref configPref = new ConfigPref(this);
                    // The whole response object is saved as JSON under the key
                    // "loginresponsedeta".
                    configPref.setLoginresponseModelDeta("loginresponsedeta", new Gson().toJson(object));
                    configPref.setLoginUniqe_id(String.valueOf(loginResponseModel.getResponse().getId()));
                    configPref.getLoginUniqe_id();
                    configPref.setLoginAccessLevelId("loginaccesslevelid", String.valueOf(loginResponseModel.getResponse().getAccess_level_id()));
                    configPref.setUserEmail_id(loginResponseModel.getResponse().getEmail());
                    // The password field text is saved untrimmed only when the box is checked, and
                    // null is passed otherwise; fixpassword, by contrast, holds the trimmed value.
                    configPref.setUserPassword(checkbox.isChecked() ? edit_password.getText().toString() : null);
                    if (checkbox.isChecked()) {
                        ConfigPref.setRemberMe(true);
                    } else {
                        ConfigPref.setRemberMe(false);

                    }
                    configPref.isLogged(true);
                    // Because remember follows the checkbox, this branch normally agrees with the
                    // setRemberMe choice above.
                    if (remember) {
                        ConfigPref.setLoginStatus(true);
                        // The remembered password is stored only if it has text left after
                        // trimming.
                        if (fixpassword != null && !fixpassword.trim().isEmpty()) {
                            ConfigPref.setFIxPasword(fixpassword);
                        }
                    } else {
                        ConfigPref.setLoginStatus(false);
                    }


                    startActivity(new Intent(this, MainActivity.class));
                    // Finishing removes the login screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                } else {
                    showShortMessageString(edit_email, loginResponseModel != null ? loginResponseModel.getMessage() : getString(R.string.massage));
                }
        }
    }

    @Override
    public void onFailResponse(int resultCode, String errorMsg) {
        // The error text from the client goes to showShortMessageString anchored on the email
        // field.
        dismissLoadingDialog();
        showShortMessageString(edit_email, errorMsg);
    }
}
