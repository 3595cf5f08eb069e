package com.fensavan.servicemen.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counter badge: a text view drawn on a filled oval with an outline. The fill and the outline
 * are set in code with setSolidColor, setStrockColor and setStrockWidth.
 */
public class CoutomRoundaedText extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();
    private int strockWidth = 0;
    private int strockColor = Color.TRANSPARENT;

    public CoutomRoundaedText(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setShape(GradientDrawable.OVAL);
        setBackground(background);
    }

    /**
     * Outline width in dp.
     */
    public void setStrockWidth(int widthDp) {
        strockWidth = Math.round(widthDp * getResources().getDisplayMetrics().density);
        background.setStroke(strockWidth, strockColor);
    }

    /**
     * Outline colour, as parsed by Color.parseColor (for example "#FFFFFF").
     */
    public void setStrockColor(String color) {
        strockColor = Color.parseColor(color);
        background.setStroke(strockWidth, strockColor);
    }

    /**
     * Fill colour, as parsed by Color.parseColor (for example "#F8A314").
     */
    public void setSolidColor(String color) {
        background.setColor(Color.parseColor(color));
    }
}
