/*
 * Inflates the waiting layout and, when its button is tapped, loads a new
 * Confirm_Booking_Service_Detail_ActionFragment into fragment_container through
 * BaseFragment.loadFragment. It takes no arguments, so its bundle stays empty.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;

public class Confirm_Job_Booking_User_WaitingFragment extends BaseFragment {
    CustomTextview confirm_job_btn_waiting_views;
    public static Confirm_Job_Booking_User_WaitingFragment newInstance() {
        Bundle bundle = new Bundle();
        Confirm_Job_Booking_User_WaitingFragment fragment = new Confirm_Job_Booking_User_WaitingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.confirm_job_booking_user_waitingfragment,container,false);
        confirm_job_btn_waiting_views=view.findViewById(R.id.confirm_job_btn_waiting_view);
        confirm_job_btn_waiting_views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh action fragment; the final true is passed unchanged to
                // loadFragment.
                loadFragment(getActivity(),R.id.fragment_container, new Confirm_Booking_Service_Detail_ActionFragment(),true);
            }
        });
        return view;
    }
}
