/*
 * Pages through a list of image paths in a ViewPager, inflating one imagezoomedit page per
 * position and loading the image into its TouchImageView with Picasso. Each page's root view is
 * also the key object returned to the pager, which isViewFromObject and destroyItem rely on.
 */
package com.fensavan.servicemen.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.utils.TouchImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private ArrayList<String> _imagePaths;
    private LayoutInflater inflater;

    // constructor
    public FullScreenImageAdapter(Activity activity,
                                  ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the page's root view, so an identity comparison is enough; the cast requires
        // that root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imgDisplay;

        inflater = (LayoutInflater) _activity
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.imagezoomedit, container,
               false);

        imgDisplay = viewLayout.findViewById(R.id.iv_Editimg);
        Picasso.with(_activity).load(_imagePaths.get(position)).into(imgDisplay);
        // The page must be added to the container here, because the pager does not add it itself.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);

    }
}
