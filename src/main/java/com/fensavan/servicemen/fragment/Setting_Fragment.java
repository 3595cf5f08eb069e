/*
 * Settings screen with links to the profile and change-password screens and a switch for
 * notifications. Flipping the switch saves its state in preferences and sends Y or N to the server
 * through the REST client. The reply comes back to this fragment. The view is inflated once per
 * fragment instance and reused, so setup runs only on the first onCreateView. A flag keeps the
 * first successful notification reply silent; every later success shows the server message.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.NotificationResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

public class Setting_Fragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ApiHitListener {

    private View views;
    private ConfigPref configPref;
    private Switch mMySwitcher;
    private LinearLayout mLin_Layout_Showprofile,
            mLin_Layout_Showchangeprofile;
    private RestClient mRestClient;
    private ConfigPref pref;

    /**
     * Stays false until a successful notification reply arrives; that first reply shows nothing,
     * and it is set true from then on.
     */
    private boolean firstCome = false;

    /* Creates a new instance of this fragment */
    public static Setting_Fragment newInstance() {
        Setting_Fragment fragment = new Setting_Fragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When onCreateView runs again, the cached view is returned with its listeners and switch
        // state intact, and setup does not send another request.
        if (views == null) {
            views = inflater.inflate(R.layout.setting_fragment, container, false);
            initiViews();
        }
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, false, false, "");
        return views;
    }

    private void initiViews() {
        configPref = new ConfigPref(getActivity());
        mMySwitcher = views.findViewById(R.id.mySwitch);
        // The switch is checked before the listener is attached, so this first change sends
        // nothing.
        mMySwitcher.setChecked(true);
        mLin_Layout_Showprofile = views.findViewById(R.id.lin_layout_showprofile);
        mLin_Layout_Showchangeprofile = views.findViewById(R.id.lin_layout_showchangeprofile);

        mLin_Layout_Showprofile.setOnClickListener(this);
        mLin_Layout_Showchangeprofile.setOnClickListener(this);
        mMySwitcher.setOnCheckedChangeListener(this);
        // A saved 'on' sends Y at once; the switch is already checked, so setChecked(true) does
        // not fire the listener. A saved 'off' unchecks the switch after the listener is attached,
        // which fires onCheckedChanged(false), saving false and sending N.
        if (configPref.getToggelStatus()) {
            mMySwitcher.setChecked(true);
            setNotificationStatus("Y");
        } else {
            mMySwitcher.setChecked(false);
        }
    }
    /* On Click Events for View */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_layout_showchangeprofile:
                ((MainActivity) getActivity()).changeFragment(Setting_ChangePasswordFragment.newInstance(), false, true);
                break;
            case R.id.lin_layout_showprofile:
                ((MainActivity) getActivity()).changeFragment(Setting_ProfileFragment.newInstance(), false, true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both branches save the new state before the request, so the preference follows the
        // switch even when the request fails or no network is found.
        if (b) {
            configPref.setToggelStatus(b);
            setNotificationStatus("Y");
        } else {
            configPref.setToggelStatus(b);
            setNotificationStatus("N");
        }

    }
    /* This Method for cheak connection of net then call Api for Notification*/
    public void setNotificationStatus(String s) {
        // A new client and preference object are created on every call; the login id is read fresh
        // each time.
        mRestClient = new RestClient(getActivity());
        pref = new ConfigPref(getActivity());
        if (Utils.isNetAvail(getActivity())) {
            displayLoadingDialog(true, getActivity());
            String loginUniqe_id = pref.getLoginUniqe_id();
            mRestClient.callback(this).handymanNotification(loginUniqe_id, s);
        } else {
            showShortMessageString(mLin_Layout_Showprofile, getResources().getString(R.string.networkmassage));
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        dismissLoadingDialog();
        if (response != null && !((NotificationResponseModel) response).isError()) {
            NotificationResponseModel model = (NotificationResponseModel) response;
            if (firstCome) {
                showShortMessageString(mLin_Layout_Showprofile, model.getMessage());
                firstCome = true;
            } else {
                firstCome = true;
            }


        } else {
            showShortMessageString(mLin_Layout_Showprofile, ((NotificationResponseModel) response).getMessage());

        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        dismissLoadingDialog();
        // On a failed call, the message is anchored on the profile row.
        showShortMessageString(mLin_Layout_Showprofile, message);
    }
}
