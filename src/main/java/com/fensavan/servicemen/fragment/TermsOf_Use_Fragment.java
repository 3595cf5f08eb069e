/*
 * Shows the terms of use. On each view creation it asks the server for the page named
 * 'terms-of-use' and fills a title and an HTML-rendered description from the reply. The request
 * goes through the REST client with this fragment as the callback, while the loading dialog is
 * shown and closed through MainActivity. Every callback first checks that the fragment is still
 * attached. A reply that is null or flagged as an error shows a generic toast instead of content.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.TermsOfUseResponse;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

/**
 * Use the {@link TermsOf_Use_Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TermsOf_Use_Fragment extends BaseFragment implements ApiHitListener {
    private RestClient mRestClient;
    View view;
    CustomTextview mTv_Title, mTv_Description;

    /* Creates a new instance of this fragment */
    public static TermsOf_Use_Fragment newInstance() {
        // The bundle is empty; setting it only gives getArguments a non-null value.
        Bundle args = new Bundle();
        TermsOf_Use_Fragment fragment = new TermsOf_Use_Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.policyfragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "TERMS OF USE");
        // initiView must run first because it creates the REST client that callToTermOfUse uses.
        initiView();callToTermOfUse();

        return view;
    }
    /* This Method for cheak connection of net then call Api for terms of uses */
    private void callToTermOfUse() {
        // Without an activity, nothing is sent and no dialog is shown.
        if (getActivity() != null) {
            Utils.hideKeyboard(getActivity());
            //Check Internet Availability
            if (Utils.isNetAvail(getActivity())) {
                // Fire Rest Client
                ((MainActivity) getActivity()).displayLoadingDialog(false, getActivity());
                mRestClient.callback(this).callToTermOfUse("terms-of-use");
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * The client is created only when an activity exists; callToTermOfUse applies the same check
     * before using it.
     */
    private void initiView() {
        if (getActivity() != null) {
            mRestClient = new RestClient(getActivity());
        }
        mTv_Title = view.findViewById(R.id.tv_title);
        mTv_Description = view.findViewById(R.id.tv_description);
    }


    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            // Only the terms-of-use request code fills the screen, though the dialog is closed for
            // any code.
            if (requestCode == ApiIds.ID_HANDYMAN_TERMS_OF_USE) {
                if (response != null && !((TermsOfUseResponse) response).isError()) {
                    TermsOfUseResponse termsOfUseResponse = (TermsOfUseResponse) response;
                    setData(termsOfUseResponse.getResponse());
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();

            ((MainActivity) getActivity()).displayErrorDialog("Massage", message);
        }
    }

    private void setData(TermsOfUseResponse.ResponseBean responseBean) {
        mTv_Title.setText(responseBean.getTitle());
        // Html.fromHtml turns the description's markup into styled text for the text view.
        mTv_Description.setText(Html.fromHtml(responseBean.getDescription()));
    }
}
