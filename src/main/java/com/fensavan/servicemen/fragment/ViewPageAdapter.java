/*
 * Supplies ViewPager pages for a list of news or event images. Each position inflates one page
 * layout and has Picasso load that entry's image into it. Pages are added to the container when
 * created and removed when destroyed. The page view itself serves as the key object the pager
 * tracks.
 */
package com.fensavan.servicemen.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.model.NewsEventDetailResponse_Modal.ResponseBean.ImagesBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPageAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    List<ImagesBean> been;
    public ViewPageAdapter(Context context, List<ImagesBean> beenList) {
        this.context = context;
        this.been = beenList;
    }

    @Override
    public int getCount() {
        return been.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity comparison is enough to
        // match them. The cast requires the page layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView=layoutInflater.inflate(R.layout.newsevent_detail_pager, container, false);
        ImageView imageView=itemView.findViewById(R.id.iv_newsevent_image);
         // getCount returns the list size, so the pager only asks for positions inside the list.
         if (been.size()>0){
               Picasso.with(context).load(been.get(position).getImage()).into(imageView);
         }

        // The adapter itself must add the page to the container, and destroyItem must remove the
        // same view later.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }
}
