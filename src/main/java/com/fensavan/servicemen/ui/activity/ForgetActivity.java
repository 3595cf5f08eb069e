/*
 * Collects an email address, checks its format and asks the server through RestClient for a
 * password reset, receiving the outcome through the ApiHitListener callbacks. onClick validates
 * the address and then calls handymanForgetPassword, which shows a loading dialog that both
 * callbacks dismiss. On a non-error response the email is saved in ConfigPref and LoginActivity
 * opens after a 700 ms delay.
 */
package com.fensavan.servicemen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.ForgetPasswordResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.utils.Utils;

public class ForgetActivity extends BaseActivity implements View.OnClickListener, ApiHitListener {

    private EditText mEt_fogetEmail;
    private CustomTextview mTv_BtnForget_Submit;
    private String mstrForgetEmail;
    RestClient mrestClient;
    ConfigPref configPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        findToolBar(true, false, "");

        initiViews();
        initi();

    }

    private void initiViews() {

        mEt_fogetEmail = findViewById(R.id.edit_forgetemail);
        mTv_BtnForget_Submit = findViewById(R.id.tv_btnforget_submit);

        mTv_BtnForget_Submit.setOnClickListener(this);

    }

    private void initi() {
        configPref = new ConfigPref(this);
        mrestClient = new RestClient(this);

    }

    @Override
    public void onClick(View v) {
        // The submit view is the only one registered with this listener; an invalid email shows a
        // message and sends no request.
        if (checkValidation()) {
            // Kept in a field because onSuccessResponse reads it later, after the request returns.
            mstrForgetEmail = mEt_fogetEmail.getText().toString().trim();
            handymanForgetPassword(mstrForgetEmail);
        }
    }


    private void handymanForgetPassword(String mstrEmail) {
        Utils.hideKeyboard(this);
        if (Utils.isNetAvail(this)) {
            // The dialog stays up until onSuccessResponse or onFailResponse dismisses it.
            displayLoadingDialog(true, this);
            configPref.getLoginAccessLevelId();
            // The reply comes back asynchronously, tagged with ApiIds.ID_HANDYMAN_FORGETPASSWORD
            // in onSuccessResponse, or arrives in onFailResponse.
            mrestClient.callback(this).handymanForgetPassword(mstrEmail, "3");

        } else {
            Toast.makeText(this, "" + getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();

        }

    }


    private boolean checkValidation() {
        boolean ret = true;
        if (!Utils.isValidEmail(mEt_fogetEmail.getText().toString().trim())) {
            showShortMessageString(mEt_fogetEmail, getResources().getString(R.string.plz_enter_vaild_email));
            ret = false;
        }

        return ret;
    }

    @Override
    public void onSuccessResponse(int resultCode, Object object) {
        dismissLoadingDialog();
        // Only the forget-password id is handled; any other code just dismisses the dialog.
        switch (resultCode) {
            case ApiIds.ID_HANDYMAN_FORGETPASSWORD:
                if (object != null) {
                    ForgetPasswordResponseModel forgetPasswordResponseModel = (ForgetPasswordResponseModel) object;
                    if (!forgetPasswordResponseModel.isError()) {
                        if (mstrForgetEmail != null && !mstrForgetEmail.equalsIgnoreCase("")) {
                            // The toast below is shown at once and LoginActivity opens 700 ms
                            // later on the main thread; this activity is not finished, so it stays
                            // on the back stack.
                            mEt_fogetEmail.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    configPref.setUserEmail_id(mstrForgetEmail);
                                    Intent intent = new Intent(ForgetActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }, 700);

                            Toast.makeText(this, forgetPasswordResponseModel.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.d("mstrForgetEmail", mstrForgetEmail);

                        }
                    } else {
                        // A response with the error flag set and a null response both end with the
                        // same incorrect-email message.
                        showShortMessageString(mEt_fogetEmail, getResources().getString(R.string.email_incorrectmassage1));

                    }

                } else {
                    showShortMessageString(mEt_fogetEmail, getResources().getString(R.string.email_incorrectmassage1));
                }
                break;
        }
    }

    @Override
    public void onFailResponse(int resultCode, String errorMsg) {
        dismissLoadingDialog();
        displayErrorDialog("Error",errorMsg);

    }

}
