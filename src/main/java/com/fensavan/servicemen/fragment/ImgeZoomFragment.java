/*
 * onCreateView finds the pager and the close label, fills the pager with a FullScreenImageAdapter
 * over the "imglist" argument and jumps to the "position" argument. The booking id is kept only
 * for leaving: close replaces this screen with Available_Job_Detail_Fragment for that id.
 */
package com.fensavan.servicemen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fensavan.servicemen.Adapter.FullScreenImageAdapter;
import com.fensavan.servicemen.R;

import java.util.ArrayList;

/**
 * Full-screen pager over a booking's images, opened with the image list, booking id and tapped position.
 */
public class ImgeZoomFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private ViewPager vpz_slidimg;
    private TextView tv_closeimg;
    private ArrayList<String> multiimageList;
    private FullScreenImageAdapter adapter;

    public static ImgeZoomFragment newInstance(ArrayList<String> list, String mbookId, int position) {
        Bundle args = new Bundle();
        args.putStringArrayList("imglist", list);
        args.putInt("position", position);
        args.putString("mbookId",mbookId);
        ImgeZoomFragment fragment = new ImgeZoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.jobdetail_imagezoomlayout, container, false);
        finIds();
        initi();
        return view;
    }

    private void finIds() {
        vpz_slidimg = view.findViewById(R.id.vpz_slidimg);
        tv_closeimg = view.findViewById(R.id.tv_closeimg);
        tv_closeimg.setOnClickListener(this);

    }

    private void initi() {
        multiimageList = new ArrayList<>();
        multiimageList = getArguments().getStringArrayList("imglist");
        adapter = new FullScreenImageAdapter(getActivity(),
                multiimageList);
        vpz_slidimg.setAdapter(adapter);
        // Opens on the tapped image; for example, position 2 in a list of five shows the third
        // image first.
        vpz_slidimg.setCurrentItem(getArguments().getInt("position"));
    }

    @Override
    public void onClick(View v) {
        if (tv_closeimg == v) {
            // Closing builds a new detail fragment from the saved booking id instead of stepping
            // back, passing true, true to BaseFragment.changeFragment.
            changeFragment(Available_Job_Detail_Fragment.newInstance(getArguments().getString("mbookId")),true,true);
        }
    }
}
