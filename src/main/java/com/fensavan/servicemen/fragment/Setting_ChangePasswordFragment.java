/*
 * Lets the signed-in user change their password. A button click reads three text fields and checks
 * them in a fixed order. When all checks pass and a login id is stored, it sends a change request
 * through the REST client, with this fragment as the callback. Either reply callback closes the
 * loading dialog. On success the new password is saved only when remember-me is set, and the
 * screen switches back to the settings fragment. The request map is shared between the send and
 * the reply, so the reply can read back what was sent.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.ChangePasswordResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.RegexValiations;
import com.fensavan.servicemen.utils.Utils;

import java.util.HashMap;

public class Setting_ChangePasswordFragment extends BaseFragment implements View.OnClickListener, ApiHitListener {

    /**
     * Request fields, kept after sending so the success handler can read the new password back;
     * each send overwrites the same four keys.
     */
    private HashMap<String, String> changeMap;
    private ConfigPref configPref;
    private CustomTextview mTv_BtnChangePass;
    private EditText mEt_OldPass, mEt_NewPass, mEt_CnfPass;
    private RestClient mrestClient;
    private View views;
    /* Creates a new instance of this fragment */
    public static Setting_ChangePasswordFragment newInstance() {
        Setting_ChangePasswordFragment fragment = new Setting_ChangePasswordFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        views = inflater.inflate(R.layout.setting_changepasswordfragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, false, false, "");
        initiViews();
        initi();
        return views;
    }

    private void initi() {
        configPref = new ConfigPref(getActivity());
        mrestClient = new RestClient(getActivity());
        changeMap = new HashMap<>();
    }

    private void initiViews() {
        mEt_OldPass = views.findViewById(R.id.et_oldpass);
        mEt_NewPass = views.findViewById(R.id.et_newpass);
        mEt_CnfPass = views.findViewById(R.id.et_cnfpass);
        mTv_BtnChangePass = views.findViewById(R.id.tv_btn_changepass);
        mTv_BtnChangePass.setOnClickListener(this);
    }
    /* Click events for Views*/
    @Override
    public void onClick(View view) {
        // All three values are trimmed, so spaces at either end are neither counted nor sent; for
        // example, ' abc123 ' is sent as 'abc123'.
        String oldPassvalue = mEt_OldPass.getText().toString().trim();
        String newPassvalue = mEt_NewPass.getText().toString().trim();
        String cnfPassvalue = mEt_CnfPass.getText().toString().trim();
        String loginUniqe_id = configPref.getLoginUniqe_id();
        // Checks run in order and stop at the first failure, so only one message shows; every
        // message is anchored on the old-password field.
        if (TextUtils.isEmpty(oldPassvalue)) {
            showShortMessageString(mEt_OldPass, "Old password field is empty");
            return;
        } else if (TextUtils.isEmpty(newPassvalue)) {
            showShortMessageString(mEt_OldPass, "New password field is empty");
            return;
        } else if (TextUtils.isEmpty(cnfPassvalue)) {
            showShortMessageString(mEt_OldPass, "Confirm password field is empty");
            return;
        } else if (newPassvalue.length() <= 5) {
            showShortMessageString(mEt_OldPass, "You must be provide at least 6 to 30 characters for password.");
            return;
        } else if (!cnfPassvalue.equals(newPassvalue)) {
            showShortMessageString(mEt_OldPass, "Confirm password should be same as password!");
            return;
        } else {
            // The stored login id is checked after all field checks, so an empty field is reported
            // first even when no login id is stored.
            if (TextUtils.isEmpty(loginUniqe_id)) {
                showShortMessageString(mEt_OldPass, getActivity().getResources().getString(R.string.massage));
                return;
            } else {
                handymanChangePassword(loginUniqe_id, oldPassvalue, newPassvalue, cnfPassvalue);
            }

        }
    }
    /* This Method for cheak connection of net then call Api for Changepassword */
    private void handymanChangePassword(String user_id, String old_password, String new_password, String confirm_password) {
        // The keyboard is hidden before the network check, so it closes even when no request is
        // sent.
        Utils.hideKeyboard(getActivity());
        if (Utils.isNetAvail(getActivity())) {
            changeMap.put("user_id", user_id);
            changeMap.put("old_password", old_password);
            changeMap.put("new_password", new_password);
            changeMap.put("confirm_password", confirm_password);
            // The dialog stays up until one of the two callbacks dismisses it.
            displayLoadingDialog(true, getActivity());
            mrestClient.callback(this).handymanChangePassword(changeMap);
        } else {
            Toast.makeText(getContext(), "No NetWork connection Availeble", Toast.LENGTH_SHORT).show();
        }
    }
    /* Cheak Validation for All Edittex */
    private boolean checkValidation() {
        boolean valid = true;
        if (!RegexValiations.hasText(mEt_OldPass))
            valid = false;
        if (!RegexValiations.hasText(mEt_NewPass))
            valid = false;
        if (!RegexValiations.hasText(mEt_CnfPass))
            valid = false;
        return valid;
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        dismissLoadingDialog();
        // Replies with any other request code are ignored, though the dialog has already been
        // closed above.
        if (requestCode == ApiIds.ID_HANDYMAN_CHANGEPASSWORD) {
            if (response != null && !((ChangePasswordResponseModel) response).isError()) {
                ChangePasswordResponseModel model = (ChangePasswordResponseModel) response;
                // With remember-me on, the saved password becomes the new one just sent; otherwise
                // it is set to null, so the old password is not kept.
                configPref.setUserPassword(ConfigPref.getRemberMe() ? changeMap.get("new_password") : null);
                // The server's message is shown after the switch back to settings, anchored on a
                // view of this fragment.
                changeFragment(Setting_Fragment.newInstance(), true, true);
                showShortMessageString(mEt_CnfPass, model.getMessage());
            } else {
                showShortMessageString(mEt_CnfPass, ((ChangePasswordResponseModel) response).getMessage());

            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        dismissLoadingDialog();
        // On a failed call, the text passed in by the REST client is shown as is.
        showShortMessageString(mEt_CnfPass, message);
    }
}
