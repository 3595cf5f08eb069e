/*
 * Shows pause and complete buttons that each load their screen into fragment_container.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fensavan.servicemen.R;

public class Confirm_Booking_Service_Detail_ActionFragment extends BaseFragment {


    Button confirm_job_pouse_button,confirm_job_complete_button;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_booking_service_detail_actionfragment, container, false);

       confirm_job_pouse_button = view.findViewById(R.id.confirm_job_pouse_button);
        confirm_job_complete_button = view.findViewById(R.id.confirm_job_complete_button);

       confirm_job_complete_button.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Made with the bare constructor, so there is no bundle and the screen uses the
               // static booking id and visiting amount from its last newInstance.
               loadFragment(getActivity(),R.id.fragment_container,new ConfirmBoking_CompleteFragment(),true);


           }
       });
       confirm_job_pouse_button.setOnClickListener( new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Also made without a bundle, so the pause screen uses the booking id from its last
               // newInstanse.
               loadFragment(getActivity(),R.id.fragment_container,new ConfirmBooking_PauseFragement(),true);


           }
       });

        return view;
    }


}
