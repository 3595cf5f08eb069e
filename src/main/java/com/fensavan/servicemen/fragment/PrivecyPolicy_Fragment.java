/*
 * Loads the privacy policy from the server and shows its title and its HTML body. Opening the view
 * inflates the layout, creates the REST client and finds the two text views. It then sends one
 * request for the privacy-policy page. The answer reaches onSuccessResponse, which either fills
 * both text views or shows the server's message.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.PrivecyPolicyResponse;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

public class PrivecyPolicy_Fragment extends BaseFragment implements ApiHitListener {

    View view;
    CustomTextview mTv_Title, mTv_Description;
    private RestClient mRestClient;


    public static PrivecyPolicy_Fragment newInstance() {
        Bundle args = new Bundle();
        PrivecyPolicy_Fragment fragment = new PrivecyPolicy_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.policyfragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "PRIVACY POLICY");
        initiView();
        // Must run after initiView, which creates the RestClient that this call uses.
        callToPrivecyPolicy();
        return view;

    }

    /**
     * Sends the fixed page key privacy-policy. Offline it shows a toast and sends nothing.
     */
    private void callToPrivecyPolicy() {

        if (Utils.isNetAvail(getActivity())) {
            displayLoadingDialog(false, getActivity());
            mRestClient.callback(this).callToPrivecyPolicy("privacy-policy");
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();

        }
    }

    private void initiView() {
        // The client is created only while the fragment is attached to an activity.
        if (getActivity() != null) {
            mRestClient = new RestClient(getActivity());

        }
        mTv_Title = view.findViewById(R.id.tv_title);
        mTv_Description = view.findViewById(R.id.tv_description);

    }

    /**
     * Success and failure both close the loading dialog first. An error flag or null data shows a
     * message instead of filling the text.
     */
    @Override
    public void onSuccessResponse(int requestCode, Object data) {
        dismissLoadingDialog();
        if (requestCode == ApiIds.ID_HANDYMAN_PRIVECY_Policy) {
            if (data != null) {
                if (((PrivecyPolicyResponse) data).isError()) {
                    showShortMessageString(mTv_Description, ((PrivecyPolicyResponse) data).getMessage());
                } else {
                    PrivecyPolicyResponse privecyPolicyResponse = ((PrivecyPolicyResponse) data);
                    PrivecyPolicyResponse.ResponseBean responseBean = privecyPolicyResponse.getResponse();
                    setData(responseBean);
                }
            } else {
                showShortMessageString(mTv_Description, getActivity().getResources().getString(R.string.massage));
            }
        }

    }

    @Override
    public void onFailResponse(int requestCode, String errorMsg) {
        dismissLoadingDialog();
        showShortMessageString(mTv_Description, errorMsg);
    }

    /**
     * The title is set as plain text. The description is parsed with Html.fromHtml, so its markup
     * appears as styled text rather than raw tags.
     */
    private void setData(PrivecyPolicyResponse.ResponseBean responseBean) {
        mTv_Title.setText(responseBean.getTitle());
        mTv_Description.setText(Html.fromHtml(responseBean.getDescription()));

    }
}
