/*
 * Displays the photos of a confirmed job booking as a RecyclerView, one row per image URL. Picasso
 * loads the URL at the bound position into the row's ImageView. The list is held by reference, and
 * its size fixes the row count.
 */
package com.fensavan.servicemen.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Confirm_Job_Booking_Service_DetailsFragment_Adapter extends RecyclerView.Adapter<Confirm_Job_Booking_Service_DetailsFragment_Adapter.ViewHolder> {
    private List<String> cnfPhotosList;
    private Context context;

    public Confirm_Job_Booking_Service_DetailsFragment_Adapter(Context context,List<String> cnfPhotosList) {
        this.cnfPhotosList = cnfPhotosList;
        this.context=context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflator = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.confirm_job_booking_service_detailsfragment_adapter, viewGroup, false);
        return new ViewHolder(inflator);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        for(int j=0; j<cnfPhotosList.size(); j++){
            Picasso.with(context).load(cnfPhotosList.get(i)).into(viewHolder.mIv_ServiceDetail_Recycle1);
        }

    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing; a null list would fail here.
        return cnfPhotosList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_ServiceDetail_Recycle1;



        /**
         * Finds the row's single image view once, so each bind only starts a Picasso load.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mIv_ServiceDetail_Recycle1=itemView.findViewById(R.id.iv_servicedetail_recycle1);

        }
    }
}
