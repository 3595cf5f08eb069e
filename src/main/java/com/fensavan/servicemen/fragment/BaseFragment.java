/*
 * Base class for the app's fragments. It holds one progress dialog, snackbar helpers, a
 * dp-to-pixel conversion and fragment replacement into R.id.fragment_container. onCreate builds a
 * default dialog. displayLoadingDialog replaces that dialog with a new one each time, and the
 * dismiss methods close whichever dialog is current. changeFragment can pop the back stack before
 * it replaces the screen, and tags each fragment with its simple class name.
 */
package com.fensavan.servicemen.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fensavan.servicemen.R;
import com.google.android.material.snackbar.Snackbar;

public class BaseFragment extends Fragment {
    private ProgressDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Built in onCreate, so the fragment is attached and getContext has a context to give.
        mLoadingDialog = new ProgressDialog(getContext());
        mLoadingDialog.setMessage(getResources().getString(R.string.progress_message));
        mLoadingDialog.setCancelable(false);
    }

    public void showProgressDialog() {
        mLoadingDialog.show();
    }

    public void dismissProgressDialog() {
        mLoadingDialog.dismiss();
    }

    /**
     * Dismisses a dialog that is still showing before it creates a new one, so only one loading
     * dialog is on screen. mFlag decides whether back can cancel it.
     */
    public void displayLoadingDialog(boolean mFlag, Context context) {

        dismissLoadingDialogh();
        mLoadingDialog = new ProgressDialog(context);
        mLoadingDialog.setTitle("Loading");
        mLoadingDialog.setMessage("please wait...");
        mLoadingDialog.setIndeterminate(true);
        mLoadingDialog.setCancelable(mFlag);
        mLoadingDialog.show();

    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Dismisses only when a dialog exists and is showing.
     */
    public void dismissLoadingDialogh() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    /**
     * Replaces without a tag and never adds an entry to the back stack.
     */
    public void loadfragmentWothoutBackStack(FragmentActivity activity, int layoutId, Fragment fragment, boolean needBackStack) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(layoutId, fragment);
        ft.commit();

    }

    public void loadFragment(FragmentActivity activity, int layoutId, Fragment fragment, boolean needBackStack) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The simple class name serves as both the fragment tag and the back-stack entry name.
        ft.replace(layoutId, fragment, fragment.getClass().getSimpleName()).addToBackStack(fragment.getClass().getSimpleName());
        ft.commit();
    }


    /**
     * Uses the default display's metrics, so 3 dp at density 2.0 returns 6.0 pixels, not rounded.
     */
    public float dp2px(Context context, float dp) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public void showShortMessage(View view, int resourceId) {
        if (view != null) {
            Snackbar.make(view, resourceId, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * The second parameter is shown as message text. A null view shows nothing.
     */
    public void showShortMessageString(View view, String resourceId) {
        if (view != null) {
            Snackbar.make(view, resourceId, Snackbar.LENGTH_SHORT).show();
        }
    }

    // to change fragment
    public void changeFragment(Fragment fragment, boolean isClearBackStack, boolean isAddToBacStack) {
        if (isClearBackStack) {
            clearBackStack();
        }
        // getActivity must be non-null here, so this is for use only while the fragment is
        // attached.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getSimpleName());
        if (isAddToBacStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    public void clearBackStack() {
        // Flags 0 keep the entry with id 0 and pop every entry above it.
        getActivity().getSupportFragmentManager().popBackStack(0, 0);
    }
}
