/*
 * The provider dashboard home screen. It builds a two-column grid of the six menu tiles from
 * DeshBoardMenuGanrator and routes each tile tap to its screen through
 * MainActivity.changeFragment. It also asks the counter API for the logged-in user with the status
 * "available". When the counter response is not an error and has a message, the message is pushed
 * into the adapter and the grid is redrawn. A loading dialog is shown before the request and
 * closed on each outcome through dismissLoadingDialogh.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.Adapter.DefaultAdapter;
import com.fensavan.servicemen.Adapter.DeshBoardMenu_Item;
import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.JobCounterResponse;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.utils.Utils;

import java.util.ArrayList;

public class DefaultFragment extends BaseFragment implements DefaultAdapter.OnItemClick, ApiHitListener {

    /**
     * Applied on all four sides of each tile, so neighbouring tiles end up 10 dp apart and edge
     * tiles 5 dp from the border.
     */
    private static final int RECYCLER_PADDING_DP = 5;

    // recycler
    private RecyclerView rv_Default;
    private ArrayList<DeshBoardMenuGanrator> menuGanratorsList;
    private Context context;
    private DefaultAdapter defaultAdapter;
    private LinearLayout linearLayout;
    private ConfigPref pref;
    private RestClient restClient;
    /**
     * Last counter text from the server; it stays null until a successful response carries a
     * message.
     */
    String countera;

    private RecyclerView.LayoutManager layoutManager;

    public static DefaultFragment newInstance() {
        Bundle args = new Bundle();
        DefaultFragment fragment = new DefaultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.defaultfragment, container, false);
        MainActivity.mainActivityInstance.findMainActivityToolBar(true, false, true,false,"PROVIDER");
        ((MainActivity)getActivity()).dismissLoadingDialogh();
        callToCounterApi();
        inti(view);
        return view;
    }

    private void callToCounterApi() {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).displayLoadingDialog(false, getActivity());
            pref = new ConfigPref(getActivity());
            restClient = new RestClient(getActivity());
            String mLoginId = pref.getLoginUniqe_id();
            // Without a stored login id no request is made and the loading dialog goes.
            if (mLoginId != null && !mLoginId.isEmpty()) {
                Utils.hideKeyboard(getActivity());
                // Without a network the user gets the network message, not the generic one used
                // for server errors.
                if (Utils.isNetAvail(getActivity())) {
                    // The reply comes back to onSuccessResponse under ApiIds.ID_HANDYMAN_COUNTER,
                    // the only request code it handles.
                    restClient.callback(this).callToCounterApi(mLoginId, "available");

                } else {
                    ((MainActivity) getActivity()).dismissLoadingDialogh();
                    Toast.makeText(getContext(),getActivity().getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
                }
            } else {
                ((MainActivity) getActivity()).dismissLoadingDialogh();
            }
        }
    }


    public void inti(View view) {
        menuGanratorsList = new ArrayList<>();
        rv_Default = view.findViewById(R.id.rv_default);
        linearLayout = view.findViewById(R.id.default_rv_linearlayout);
        // Two columns in the default vertical orientation, so the six tiles form three rows.
        rv_Default.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The adapter gets a new six-item list whose ids are the DeshBoardMenuGanrator constants
        // that onClick switches on.
        defaultAdapter = new DefaultAdapter(getActivity(), DeshBoardMenuGanrator.createDeshBoardModel(getActivity()));
        defaultAdapter.setOnClickListener(this);

        rv_Default.setAdapter(defaultAdapter);
        final int recyclerPadding = (int) dp2px(getActivity(), RECYCLER_PADDING_DP);
        rv_Default.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = recyclerPadding;
                outRect.right = recyclerPadding;
                outRect.top = recyclerPadding;
                outRect.bottom = recyclerPadding;
            }
        });

        rv_Default.setHasFixedSize(true);
    }

    @Override
    public void onClick(DeshBoardMenu_Item deshBoardMenu_item) {
        // Each of the six ids has its own case; an id without a case would be ignored. Every
        // screen opens with the same false, true flags.
        switch (deshBoardMenu_item.getId()) {
            case DeshBoardMenuGanrator.AVAILEBLEJOBS:
                ((MainActivity) getActivity()).changeFragment(JobAvailable_Fragment.newInstance(), false, true);
                break;
            case DeshBoardMenuGanrator.MYJOBS:
                ((MainActivity) getActivity()).changeFragment(MyJob_Fragment.newInstance(), false, true);
                break;
            case DeshBoardMenuGanrator.SETTING:
                ((MainActivity) getActivity()).changeFragment(Setting_Fragment.newInstance(), false, true);
                break;
            case DeshBoardMenuGanrator.TRANSACTION:
                ((MainActivity) getActivity()).changeFragment(TranjectionFragment.newInstance(), false, true);
                break;
            case DeshBoardMenuGanrator.NEWSEVENTS:
                ((MainActivity) getActivity()).changeFragment(NewsEventFragment.newInstance(), false, true);
                break;

            case DeshBoardMenuGanrator.SUPPORT:
                ((MainActivity) getActivity()).changeFragment(ReportAndIssues_Fragment.newInstance(), false, true);
                break;
        }
    }

    @Override
    public void onSuccessResponse(int requestCode, Object response) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialogh();
            // Other request codes only close the dialog.
            if (requestCode == ApiIds.ID_HANDYMAN_COUNTER) {
                if (response != null) {
                    JobCounterResponse counterResponse = (JobCounterResponse) response;
                    if (!counterResponse.isError()) {
                        // A null message keeps the adapter's previous counter; the log line then
                        // prints the current countera, or "null" if it was never set.
                        if (counterResponse.getMessage() != null) {
                          countera=  counterResponse.getMessage();
                            defaultAdapter.setCountraValue(countera);
                            defaultAdapter.notifyDataSetChanged();
                        }
                        Log.d("Countra",countera+"");
                    } else {
                        Toast.makeText(getContext(),getActivity() .getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(getContext(),getActivity() .getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onFailResponse(int requestCode, String message) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).dismissLoadingDialogh();
            ((MainActivity) getActivity()).displayErrorDialog("Massage", message);
        }
    }
}
