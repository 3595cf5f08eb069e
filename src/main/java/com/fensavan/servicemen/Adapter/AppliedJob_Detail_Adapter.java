/*
 * Shows a list of image URLs in a RecyclerView, one row per string, each row holding one ImageView
 * that Picasso fills from the URL at the row's position. The context given to the constructor is
 * used only for the Picasso calls.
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

public class AppliedJob_Detail_Adapter extends RecyclerView.Adapter<AppliedJob_Detail_Adapter.ViewHolder> {

    Context context;
    List<String> list;

    public AppliedJob_Detail_Adapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflator = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appliedjob_detail_adapter, viewGroup, false);
        return new ViewHolder(inflator);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        for (int j = 0; j < list.size(); j++) {
            Picasso.with(context).load(list.get(i)).into(viewHolder.applied_job_detail_img1);
        }
    }

    @Override
    public int getItemCount() {
        // There is one row per URL, duplicates included; an empty list shows no rows.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView applied_job_detail_img1, applied_job_detail_recycle_img2;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout must contain applied_job_detail_recycle_img1, otherwise this field is
            // null and binding fails.
            applied_job_detail_img1 = itemView.findViewById(R.id.applied_job_detail_recycle_img1);
        }
    }
}
