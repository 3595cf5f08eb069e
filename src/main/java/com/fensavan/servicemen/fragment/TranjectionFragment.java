/*
 * Shows the logged-in user's transaction total and a list of their transactions, and opens a
 * detail screen for a tapped row. When the view is created, the fragment sets the toolbar and
 * wires the views in inti. It then requests the transactions through RestClient, registering
 * itself as the callback. The reply arrives in onSuccessResponse or onFailResponse. Each of these
 * dismisses the loading dialog shown before the request. A successful listing is kept in listBeen,
 * so item clicks can look up the tapped row by its adapter position.
 */
package com.fensavan.servicemen.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.Adapter.ModalHelper;
import com.fensavan.servicemen.Adapter.Tanjection_Adapter;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.TranjectionResponseModel;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.List;

public class TranjectionFragment extends BaseFragment implements Tanjection_Adapter.OnItemClickListener,ApiHitListener {

    private CustomTextview tv_tranjection_totalamount;
    private RecyclerView rv_Tarnjection;
    private Tanjection_Adapter tranjection_adapter;
    private LinearLayout tranjection_rv_linearlayout;
    /**
     * The arguments bundle is empty, so the fragment receives no input through it.
     */
    public static TranjectionFragment newInstance() {
        Bundle args = new Bundle();
        TranjectionFragment fragment = new TranjectionFragment();
        fragment.setArguments(args);
        return fragment;
    }



    private RestClient mRestClient;

    private ModalHelper modalHelper;
    private Context context;
    private ConfigPref pref;
    /**
     * Applied as the raw left and right offsets of every row in the item decoration set up in
     * inti.
     */
    private int RECYCLER_PADDING_DP=5;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Assigned only after a successful response, and it is the same list handed to the adapter, so
     * click positions index into it directly.
     */
    private List<TranjectionResponseModel.ResponseBean.ListingBean> listBeen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tranjectionfragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(false, true, true, false, "MY TRANSACTIONS");
        // inti must run before the request, because handymanTranjectionApi reads pref and
        // mRestClient, which inti creates.
        inti(view);
        handymanTranjectionApi();
        return view;
    }

    private void handymanTranjectionApi() {
        Utils.hideKeyboard(getActivity());
        // Without a network nothing further happens: no dialog is shown and no request is sent.
        if (Utils.isNetAvail(getActivity())) {
            ((MainActivity) getActivity()).displayLoadingDialog(true,getActivity());
            // The loading dialog is already showing, so the branch for a null or empty unique id
            // has to dismiss it before showing the error.
            if (pref.getLoginUniqe_id() != null && !pref.getLoginUniqe_id().equalsIgnoreCase(""))        {
                // Passing this as the callback routes the reply to onSuccessResponse or
                // onFailResponse with request code ID_HANDYMAN_TRANJECTION.
                mRestClient.callback(this).handymanTranjectionApi(pref.getLoginUniqe_id());
            } else {
                ((MainActivity) getActivity()).dismissLoadingDialog();
                ((MainActivity) getActivity()).displayErrorDialog("Massage",getActivity().getResources().getString(R.string.networkmassage));
            }
        }
    }
    public void inti(View view)
    {
        mRestClient = new RestClient(getActivity());
          pref=new ConfigPref(getContext());
        tv_tranjection_totalamount = view.findViewById(R.id.tv_tranjection_totalamount);
        rv_Tarnjection = view.findViewById(R.id.tarnjection_recycleview);
        tranjection_rv_linearlayout = view.findViewById(R.id.tarnjection_rv_linearlayout);
        rv_Tarnjection.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Every row gets 5 units of offset on the left and right and 3 on top, which spaces the
        // rows apart inside the list.
        rv_Tarnjection.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = RECYCLER_PADDING_DP;
                outRect.right = RECYCLER_PADDING_DP;
                outRect.top = 3;
            }
        });
        rv_Tarnjection.setHasFixedSize(true);


    }


    @Override
    public void OnItemClick(View view, int position) {
        // Only clicks on the view with id tranjection_user_sub act; the position selects the
        // matching entry of listBeen to pass to TranjectionDetailFragment.
        switch (view.getId()) {
            case R.id.tranjection_user_sub:
                Log.e("listbenid",""+listBeen.get(position).getBooking().getId());
                ((MainActivity) getActivity()).changeFragment(TranjectionDetailFragment.newInstance(listBeen.get(position)), false, true);
                break;
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        // The reply can arrive after the fragment has left its activity; in that case the reply is
        // ignored, because the dialog and the views belong to that activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            switch (requestCode) {
                case ApiIds.ID_HANDYMAN_TRANJECTION:
                    if (response != null) {
                        if (!((TranjectionResponseModel) response).isError()) {


                            TranjectionResponseModel.ResponseBean responseBean=((TranjectionResponseModel) response).getResponse();
                            // A null or empty total is shown as "0", so the amount field never
                            // stays blank after a successful reply.
                            if (responseBean.getTotal()!=null&&!responseBean.getTotal().equalsIgnoreCase("")) {
                                tv_tranjection_totalamount.setText(responseBean.getTotal());
                            }else {
                                tv_tranjection_totalamount.setText("0");
                            }
                            listBeen=((TranjectionResponseModel) response).getResponse().getListing();
                            // With an empty listing no adapter is attached, so the list stays
                            // empty and a short toast is shown instead.
                            if (listBeen.size()>0){
                                tranjection_adapter=new Tanjection_Adapter(getActivity(),listBeen);
                                tranjection_adapter.setOnItemClickListener(this);
                                rv_Tarnjection.setAdapter(tranjection_adapter);
                            }else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.datafound), Toast.LENGTH_SHORT).show();

                            }
                        }else {
                            ((MainActivity) getActivity()).displayErrorDialog("Massage",((TranjectionResponseModel) response).getMessage());

                        }
                    } else {
                        ((MainActivity) getActivity()).displayErrorDialog("Massage",getActivity().getResources().getString(R.string.massage));


                    }
                    break;
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        // Failures follow the same detached-activity guard, then show the message the rest client
        // supplied.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialog();
            ((MainActivity) getActivity()).displayErrorDialog("Massage",message);
        }
    }


}
