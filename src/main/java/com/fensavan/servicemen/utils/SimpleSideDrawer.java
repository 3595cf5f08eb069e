package com.fensavan.servicemen.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Left side drawer built in code around an activity's content. Create it after setContentView:
 * it moves the activity's views into itself and puts itself in their place, so findViewById on
 * the activity still finds them. The drawer panel set with setLeftBehindContentView lies over
 * the left of the content and starts closed; while it is open, a tap beside it closes it.
 */
public class SimpleSideDrawer extends FrameLayout {

    private static final float PANEL_WIDTH_FRACTION = 0.8f;

    private View leftPanel;

    public SimpleSideDrawer(Activity activity) {
        super(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Inflates the layout as the drawer panel and returns it. Call it once, before the drawer is
     * opened. The panel fills the height on the left and is 80% of the screen wide, whatever the
     * layout root asks for.
     */
    public View setLeftBehindContentView(int layoutId) {
        leftPanel = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        LayoutParams params = (LayoutParams) leftPanel.getLayoutParams();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * PANEL_WIDTH_FRACTION);
        params.height = LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.LEFT;
        // Taps on the panel stay on it instead of reaching the content underneath.
        leftPanel.setClickable(true);
        leftPanel.setVisibility(GONE);
        addView(leftPanel, params);
        return leftPanel;
    }

    public boolean isClosed() {
        return leftPanel.getVisibility() != VISIBLE;
    }

    public void openLeftSide() {
        leftPanel.setVisibility(VISIBLE);
    }

    public void closeLeftSide() {
        leftPanel.setVisibility(GONE);
    }

    /**
     * While open, a touch beside the panel closes it and goes no further.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isClosed() && event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() > leftPanel.getRight()) {
            closeLeftSide();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void toggleLeftDrawer() {
        if (isClosed()) {
            openLeftSide();
        } else {
            closeLeftSide();
        }
    }
}
