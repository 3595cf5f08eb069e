/*
 * A RecyclerView adapter for the navigation drawer rows. Each row binds the title and icon of its
 * DashboardDrawerMenuModel and, on tap, reports the model's id rather than the row position to the
 * registered listener. Only the row at position 2 shows a rounded badge holding notiCount.
 */
package com.fensavan.servicemen.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.CustomTextview;
import com.fensavan.servicemen.extras.DashboardDrawerMenuModel;
import com.fensavan.servicemen.utils.CoutomRoundaedText;

import java.util.ArrayList;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.Viewholder> {

    Context context;
    ArrayList<DashboardDrawerMenuModel> navigationModelList;
    onItemClickListner clickListner;
    /**
     * Badge value shown on row 2; it stays 0 until setNotiCounts is called.
     */
    int notiCount = 0;


    /**
     * The list is kept by reference, so getItemCount always reflects its current size.
     */
    public DrawerAdapter(ArrayList<DashboardDrawerMenuModel> navigationModelList) {
        this.navigationModelList = navigationModelList;
    }



    public void setOnItemClickListner(onItemClickListner clickListner) {
        this.clickListner = clickListner;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_drwitem_layout, parent, false);
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        holder.binViews(position);
    }

    @Override
    public int getItemCount() {
        return navigationModelList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        CustomTextview tv_Title;
        ImageView iv_image;
        CoutomRoundaedText tv_counter;

        public Viewholder(View itemView) {
            super(itemView);
            iniViews();
        }

        private void iniViews() {
            tv_Title = itemView.findViewById(R.id.tv_navtitle);
            iv_image = itemView.findViewById(R.id.iv_navimg);
            tv_counter = itemView.findViewById(R.id.tv_counter);
        }

        public void binViews(int pos) {
            final DashboardDrawerMenuModel menuModel = navigationModelList.get(pos);
            // The badge is tied to position 2 whatever model sits there; other rows hide it
            // explicitly because recycled holders could still show it.
            if (pos == 2) {
                tv_counter.setVisibility(View.VISIBLE);
                tv_counter.setStrockWidth(1);
                tv_counter.setStrockColor("#FFFFFF");
                tv_counter.setSolidColor("#F8A314");
                tv_counter.setText(String.valueOf(notiCount));
            } else {
                tv_counter.setVisibility(View.GONE);
            }
            tv_Title.setText(menuModel.getMenuTitle());
            iv_image.setImageResource(menuModel.getImageSrc());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, row taps are ignored.
                    if (clickListner != null) {
                        clickListner.onItemClick(menuModel.getId());
                    }
                }
            });
        }
    }

    /**
     * Only stores the value; the badge text changes on the next bind, so the caller must notify
     * the adapter for it to show right away.
     */
    public void setNotiCounts(int notiCount) {
        this.notiCount = notiCount;
    }

    public interface onItemClickListner {
        void onItemClick(int id);
    }
}
