package com.fensavan.servicemen.extras;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view used by the layouts for labels and text buttons. Its font comes from Calligraphy,
 * which BaseActivity wraps around every screen.
 */
public class CustomTextview extends AppCompatTextView {

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
