/*
 * Adapts a list of address prediction beans into rows of the addresslocation layout for an
 * ArrayAdapter-backed list or dropdown. getView fetches the bean at the row position from the same
 * list handed to the superclass. It writes the bean's description into the first text view and its
 * id into a hidden second one.
 */
package com.fensavan.servicemen.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.ui.activity.AddressModel;

import java.util.List;

public class AddresAdapter extends ArrayAdapter<AddressModel.PredictionsBean> {

    Context context;
    List<AddressModel.PredictionsBean> predictionsBeen;

    public AddresAdapter(Context context, List<AddressModel.PredictionsBean> objects) {
        super(context, R.layout.addresslocation, objects);
        this.context = context;
        this.predictionsBeen = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View view, @NonNull ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        // A recycled row view is reused as is; a new one is inflated from the application context
        // only when none is passed in.
        if (view == null) {
            view = inflater.inflate(R.layout.addresslocation, parent, false);
        }
        Log.e("Postion", "" + position);
        AddressModel.PredictionsBean predictionsBean = predictionsBeen.get(position);

        Log.e("Description Place = ", predictionsBean.getDescription());

        if (predictionsBean != null) {
            TextView txtlocation1 = view.findViewById(R.id.tv_addresstext1);
            TextView txtlocation2 = view.findViewById(R.id.tv_addresstext2);
            txtlocation1.setText(predictionsBean.getDescription());
            Log.d("textview1",predictionsBean.getDescription());




            // The id is kept as the hidden view's text, so it stays with the row without being
            // shown.
            txtlocation2.setText(predictionsBean.getId());
            txtlocation2.setVisibility(View.GONE);
        }

        return view;
    }
}
