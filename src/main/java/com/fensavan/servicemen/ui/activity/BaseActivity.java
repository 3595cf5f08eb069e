/*
 * Provides a base activity that sets up shared networking helpers, a blocking progress dialog and
 * fragment navigation for its subclasses. onCreate calls init, which builds the NetUtils, takes
 * the REST adapter from RestService and creates the progress dialog. Subclasses then swap
 * fragments into R.id.fragment_container through changeFragment, which tags each fragment with its
 * class's simple name. onBackPressed looks fragments up by that same tag to decide whether to pop
 * a child stack, pop the activity stack or finish. onDestroy cancels the Retrofit calls collected
 * in networkCalls and dismisses the tracked loading and error dialogs.
 */
package com.fensavan.servicemen.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.rest.Rest;
import com.fensavan.servicemen.rest.RestService;
import com.fensavan.servicemen.utils.NetUtils;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Call;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends AppCompatActivity {

    public NetUtils netUtils;
    public Rest restAdapter;
    /**
     * Subclasses add their Retrofit calls here so that onDestroy can cancel each non-null one.
     */
    public ArrayList<Call<?>> networkCalls = new ArrayList<>();
    /**
     * Created in init and replaced by displayLoadingDialog; showProgressDialog and every dismiss
     * method act on whichever instance is current.
     */
    private ProgressDialog mLoadingDialog;
    /**
     * Holds only the most recently built error or response dialog, so onDestroy and
     * dismissResponseDialog reach only that one.
     */
    private AlertDialog mErrorDialog;
    private FragmentManager fm;
    ImageView back;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its custom fonts to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs right after super.onCreate, so the helpers and dialog exist before a subclass's own
        // onCreate code that follows its super call.
        init();
    }

    /**
     * show or hide the customised toolbar back button
     * show or hide the center text
     *
     * @param hide_backbtn
     */
    public void findToolBar(boolean hide_backbtn, boolean hide_text, String tile) {

        // The layout must include R.id.toolbar containing tool_arrow and center_text, or these
        // lookups throw. Despite the parameter names, true shows each view and false makes it
        // GONE, so it takes no space.
        Toolbar toolbar = findViewById(R.id.toolbar);
        back = toolbar.findViewById(R.id.tool_arrow);
        TextView center_text = toolbar.findViewById(R.id.center_text);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Routes the arrow through onBackPressed so it follows the same stack rules as the
                // system back key.
                onBackPressed();
            }
        });

        if (hide_backbtn) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
        if (hide_text) {
            center_text.setVisibility(View.VISIBLE);
        } else {
            center_text.setVisibility(View.GONE);
        }
    }

    protected void onDestroy() {

        // Cancels the requests still pending when the activity goes away. The loading dialog is
        // closed only if showing, and the last error dialog unconditionally.
        for (Call<?> call : networkCalls) {
            if (call != null) {
                call.cancel();
            }
        }
        dismissLoadingDialogh();
        if (mErrorDialog != null) mErrorDialog.dismiss();
        super.onDestroy();
    }
    /**
     * Initializes the base class variables
     */

    private void init() {
        netUtils = new NetUtils(this);
        restAdapter = RestService.getService();
        fm = getSupportFragmentManager();

        mLoadingDialog = new ProgressDialog(this);
        // Not cancelable, so back presses and outside taps leave it open; only a dismiss call
        // closes it.
        mLoadingDialog.setMessage(getResources().getString(R.string.progress_message));
        mLoadingDialog.setCancelable(false);
    }

    /**
     * Replace the fragment in the activity, using the fragment manager
     *
     * @param fragment         - show this fragment
     * @param clearStack       - should the back stack be popped first
     * @param addToBackStack   - should this transaction be added to the back stack
     */
    public void changeFragment(Fragment fragment, boolean clearStack, boolean addToBackStack) {
        if (clearStack) {
            clearBackStack();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        int containerId = R.id.fragment_container;
        // The simple class name serves as both the fragment tag and the back stack entry name, and
        // onBackPressed relies on this to find the top fragment.
        fragmentTransaction.replace(containerId,
                fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        fragmentTransaction.commit();
    }

    /**
     * Pops the back stack back to the entry with id 0
     */
    public void clearBackStack() {
        // With flags 0 rather than POP_BACK_STACK_INCLUSIVE, the entry with id 0 itself stays. The
        // pop is queued, so in changeFragment it runs before the replace committed after it.
        getSupportFragmentManager().popBackStack(0,
                0);
    }

    /**
     * handle back key: close the activity when the back stack is empty,
     * otherwise pop the top fragment's child stack or the back stack
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // Example: with stack [A, B], where B's child stack holds one entry, the back stack is
        // popped, leaving A. With just [A] the same case finishes the activity instead, so the
        // last fragment is never popped off into an empty container.
        int stackHeight = fm.getBackStackEntryCount();

        if (stackHeight == 0) {
            finish();
        }

        else if (stackHeight >1){
            // The entry name is the tag set by changeFragment. A child stack deeper than one entry
            // is unwound before the activity's own stack.
            Fragment frag =
                    fm.findFragmentByTag(fm.getBackStackEntryAt(stackHeight - 1).getName());

            if(frag.getChildFragmentManager().getBackStackEntryCount() > 1) {
                frag.getChildFragmentManager().popBackStack();
            } else {
                fm.popBackStack();
            }
        }
        else {
            Fragment frag =
                    fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());
            if(frag.getChildFragmentManager().getBackStackEntryCount() > 1) {
                frag.getChildFragmentManager().popBackStack();
            } else {
                finish();
            }
        }
    }

    /**
     * Displays a SnackBar with a message string resource
     *
     * @param message
     */
    public void showShortMessage(View view, int message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    public void showShortMessageString(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Shows a progress dialog when performing a network call
     */

    public void showProgressDialog() {

        // Shows either the init dialog with the progress_message text or the one last built by
        // displayLoadingDialog.
        mLoadingDialog.show();
    }

    /**
     * Dismisses the already shown progress dialog
     */

    public void dismissProgressDialog() {

        mLoadingDialog.dismiss();
    }

    public void  displayLoadingDialog( boolean isShow,Context vContext){

        // A still-showing earlier dialog is dismissed first, because its reference is lost once
        // the field is overwritten.
        dismissLoadingDialogh();
        // Bound to vContext rather than this activity, it becomes the current dialog for later
        // showProgressDialog calls.
        mLoadingDialog = new ProgressDialog(vContext);
        mLoadingDialog.setTitle("Loading");
        mLoadingDialog.setMessage("please wait...");
        mLoadingDialog.setIndeterminate(true);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show();

    }

    public void dismissLoadingDialog(){

        // Unlike dismissLoadingDialogh, this dismisses without checking isShowing.
        if(mLoadingDialog != null ){

            mLoadingDialog.dismiss();

        }
    }
    public void dismissLoadingDialogh() {

        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    public void displayErrorDialog(String errTitle, String errMsg){

        // Overwrites mErrorDialog even if an earlier dialog is still showing. The dialog is not
        // cancelable, so only its dismiss button closes it.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(errTitle)
                .setMessage(errMsg)
                .setCancelable(false)
                .setNegativeButton("dismiss", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mErrorDialog.show();


    }
    public void displayResponseDialog(String Title, String Msg){

        // Builds the same kind of dialog as displayErrorDialog and shares its field.
        mErrorDialog = new AlertDialog.Builder(this)
                .setTitle(Title)
                .setMessage(Msg)
                .setCancelable(false)
                .setNegativeButton("dismiss", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mErrorDialog.show();


    }
    public void dismissResponseDialog(){

        // Dismisses whichever of the error or response dialogs was created last.
        if(mErrorDialog != null && mErrorDialog.isShowing() ){

            mErrorDialog.dismiss();

        }
    }
}
