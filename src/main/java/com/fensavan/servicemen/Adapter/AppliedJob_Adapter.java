/*
 * Backs a RecyclerView listing applied jobs, one row per ResponseBean in the list given to the
 * constructor. Each bind copies the bean's category name, booking id, date and location into the
 * row, loads the category image with Picasso and wires the row's submit view to an optional
 * listener. The adapter holds the caller's list itself, so changes to it show only after a notify
 * call.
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
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.model.AppliedJobsResponseModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppliedJob_Adapter extends RecyclerView.Adapter<AppliedJob_Adapter.ViewHolder> {
    private Context mcontext;
    ArrayList<AppliedJobsResponseModel.ResponseBean> appliedresponseBeen;
    /**
     * Optional; it stays null until setOnItemClickListener is called, and clicks are ignored until
     * then.
     */
    OnItemClickListener onItemClickListener;

    public AppliedJob_Adapter(Context mcontext, ArrayList<AppliedJobsResponseModel.ResponseBean> appliedresponseBeen) {
        this.mcontext = mcontext;
        this.appliedresponseBeen = appliedresponseBeen;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflator = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appliedjob_adapter, viewGroup, false);
        return new ViewHolder(inflator);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        viewHolder.confirm_job_amount_text.setText(appliedresponseBeen.get(position).getCategory_name());
        // The submit view carries its row position as a tag, so a handler holding only the clicked
        // view can recover the row.
        viewHolder.mTv_Applied_Jobsubmit.setTag(position);
        // String.valueOf selects the CharSequence overload of setText; a bare int there would be
        // read as a string resource id.
        viewHolder.mTv_Applied_JobId.setText(String.valueOf(appliedresponseBeen.get(position).getBooking_id()));
        viewHolder.mTv_Applied_Jobdate.setText(appliedresponseBeen.get(position).getDate());
        viewHolder.mTv_Applied_JobLocation.setText(appliedresponseBeen.get(position).getLocation());
        // If the category image fails to load, the default job image is shown instead. Picasso
        // throws on an empty path; a null one loads nothing and clears the row's earlier image.
        String image = appliedresponseBeen.get(position).getCategory_image();
        Picasso.with(mcontext).load(image == null || image.trim().isEmpty() ? null : image).error(R.mipmap.job_available_user_img).into(viewHolder.mIv_Appliled_JomImage);
        viewHolder.mTv_Applied_Jobsubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list must not be null.
        return appliedresponseBeen.size();
    }

    /**
     * Looks up each row view once at creation, so binding only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIv_Appliled_JomImage;
        private CustomTextview mTv_Applied_Jobsubmit;
        private CustomTextview mTv_Applied_JobLocation;
        private CustomTextview mTv_Applied_Jobdate;
        private CustomTextview mTv_Applied_JobId,confirm_job_amount_text;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            confirm_job_amount_text=itemView.findViewById(R.id.confirm_job_amount_text);
            mTv_Applied_JobId = itemView.findViewById(R.id.tv_applied_jobid);
            mTv_Applied_Jobdate = itemView.findViewById(R.id.tv_applied_jobdate);
            mTv_Applied_JobLocation = itemView.findViewById(R.id.tv_applied_joblocation);
            mTv_Applied_Jobsubmit = itemView.findViewById(R.id.tv_applied_jobsubmit);
            mIv_Appliled_JomImage = itemView.findViewById(R.id.iv_appliled_jomimage);


        }
    }

    /**
     * Receives the clicked view and the adapter position the row had when it was bound.
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, int postion);
    }
}
