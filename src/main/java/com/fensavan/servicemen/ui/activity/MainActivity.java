/*
 * Hosts the signed-in user's dashboard: a toolbar, a left side drawer whose menu swaps fragments
 * in the content area, and background calls that register the device token, fetch the unread
 * notification count for the drawer badge and check whether the account is still active. onCreate
 * builds the toolbar and drawer and shows the dashboard fragment. It then fires the token and
 * count requests, whose results come back through onSuccessResponse keyed by request id. Each
 * onResume re-checks the account, and a deactivated account or a confirmed logout resets the
 * stored login through ConfigPref and returns to SplashActivity.
 */
package com.fensavan.servicemen.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.extras.DashboardDrawerMenuGenerator;
import com.fensavan.servicemen.fragment.DefaultFragment;
import com.fensavan.servicemen.fragment.DrawerAdapter;
import com.fensavan.servicemen.fragment.MyJob_Fragment;
import com.fensavan.servicemen.fragment.NotificationList_Frogment;
import com.fensavan.servicemen.fragment.PrivecyPolicy_Fragment;
import com.fensavan.servicemen.fragment.ReportAndIssues_Fragment;
import com.fensavan.servicemen.fragment.Setting_ProfileFragment;
import com.fensavan.servicemen.fragment.TermsOf_Use_Fragment;
import com.fensavan.servicemen.model.NotificationCount_ResponseModel;
import com.fensavan.servicemen.model.ResCheckActOrDeact;
import com.fensavan.servicemen.model.Update_TokenResponse;
import com.fensavan.servicemen.restclient.ApiHitListener;
import com.fensavan.servicemen.restclient.ApiIds;
import com.fensavan.servicemen.restclient.RestClient;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.utils.SimpleSideDrawer;
import com.fensavan.servicemen.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives drawer taps through DrawerAdapter's listener and RestClient results through
 * ApiHitListener, so both kinds of callback land in this one class.
 */
public class MainActivity extends BaseActivity implements DrawerAdapter.onItemClickListner,ApiHitListener {

    private RecyclerView mrecyclerView;
    private LinearLayout li_linear;
    SimpleSideDrawer mDrawer;
    DrawerAdapter drawerAdapter;
    DashboardDrawerMenuGenerator drawerMenuGenerator;
    ImageView nav_icon,back_icon,paen_icon;
    TextView heading;
    Toolbar toolbar;
    /**
     * Set to the running activity in onCreate so other classes can reach it statically; nothing
     * here clears it, so it refers to the latest created instance.
     */
    public static MainActivity mainActivityInstance;
     /**
      * Created in onCreate before the token and count requests; callToNotificationCount and
      * CallToUpdateToken dereference it, so they must not run earlier.
      */
     private RestClient restClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity);
        // Runs before inti(), so mDrawer is still null here; the menu icon's listener only reads
        // mDrawer when tapped, by which time inti() has set it.
        findMainActivityToolBar(true, false, true, false, "USER");
        inti();
        mainActivityInstance=this;
        changeFragment(new DefaultFragment(), false, true);
        // Opens the notification list when the activity is launched with a non-empty "massagebody"
        // extra. It is issued after the DefaultFragment change, so the list shows over the dashboard.
        checkNotification();
        // Must come before the two requests below, which both call restClient.callback(this).
        restClient=new RestClient(this);
        CallToUpdateToken();
        callToNotificationCount();
    }

    /**
     * Asks the server for the logged-in user's unread notification count; the answer arrives in
     * onSuccessResponse under ID_HANDYMAN_NOTIFICATION_COUNT and updates the drawer badge. With no
     * network or no stored login id it only shows a toast and sends nothing.
     */
    public void callToNotificationCount() {
        ConfigPref preferance = new ConfigPref(this);
        Utils.hideKeyboard(this); // hide keyboard
        if (Utils.isNetAvail(this)) // Internet Connectivity check
        {
            String login_iD = preferance.getLoginUniqe_id();
             if(login_iD==null){
                 Toast.makeText(MainActivity.this, getResources().getString(R.string.massage), Toast.LENGTH_SHORT).show();
                 return;
              }
             restClient.callback(this).callToNotificationCount(login_iD);
        } else {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
        }
    }
    private void checkNotification() {
        String massageBody=  getIntent().getStringExtra("massagebody");
        if(massageBody==null || massageBody.equalsIgnoreCase("")) return;
        changeFragment(NotificationList_Frogment.newInstance(), false, true);
   }
    /**
     * Inflates the drawer layout behind the content and fills its list from the generated
     * dashboard menu. The adapter is kept in drawerAdapter so the notification count can later be
     * pushed into it.
     */
    private void inti() {
        mDrawer = new SimpleSideDrawer(this);
        mDrawer.setLeftBehindContentView(R.layout.drawercontainer_content);
        mrecyclerView = findViewById(R.id.recycler_slider);
        li_linear=findViewById(R.id.li_linear);
        mrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        drawerAdapter = new DrawerAdapter(DashboardDrawerMenuGenerator.generateDashboardDrawerMenu(MainActivity.this));
        drawerAdapter.setOnItemClickListner(this);
        mrecyclerView.setAdapter(drawerAdapter);
        mrecyclerView.setHasFixedSize(true);
     }
    /**
     * Looks the toolbar views up again on every call and reattaches the click listeners, so any
     * caller can reconfigure the bar. Each flag maps to VISIBLE when true and GONE when false, and
     * heading_text is applied only when the title is shown. For example (true, false, true, false,
     * "USER") shows the menu icon and the title USER and hides the back arrow and pencil.
     */
    public void findMainActivityToolBar(boolean nav_visible, boolean arrow_visible, boolean center_text_visible, boolean paen_icon_visible, String heading_text) {
        toolbar = findViewById(R.id.toolbar);
        back_icon = toolbar.findViewById(R.id.tool_arrow);
        heading = toolbar.findViewById(R.id.center_text);
        nav_icon = toolbar.findViewById(R.id.tool_dmenuitem);
        paen_icon = toolbar.findViewById(R.id.tool_pencil_icon);
         nav_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 mDrawer.toggleLeftDrawer();
            }
        });
        back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow is handled exactly like the system back key.
                MainActivity.this.onBackPressed();
            }
        });

        if (nav_visible==true){
            nav_icon.setVisibility(View.VISIBLE);
         }
        else {
            nav_icon.setVisibility(View.GONE);
          }
        if(arrow_visible==true){
            back_icon.setVisibility(View.VISIBLE);
          }
        else {
            back_icon.setVisibility(View.GONE);
        }
        if(paen_icon_visible==true){
            paen_icon.setVisibility(View.VISIBLE);
        }
        else {
           paen_icon.setVisibility(View.GONE);
        }
        if (center_text_visible == true) {
            heading.setVisibility(View.VISIBLE);
            heading.setText(heading_text);
        }
        else {
            heading.setVisibility(View.GONE);
         }
    }
    /**
     * Asks for confirmation first: only the positive button calls logout(), while the negative one
     * just closes the dialog.
     */
    private void aleartbox() {
        final AlertDialog.Builder builer = new AlertDialog.Builder(MainActivity.this);
        builer.setMessage(R.string.quelogout);
        builer.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
                dialog.dismiss();
            }
        });
        builer.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builer.show();
    }
    /**
     * The saved email, password and remember-me flag are read before the preferences are cleared,
     * because clearing would lose them. When remember-me was on they are written back, so only
     * they survive the logout. It then unwinds the fragment stack, starts SplashActivity and
     * finishes this activity.
     */
    private void logout() {
        ConfigPref preferance = new ConfigPref(this);
        String user_id=preferance.getUserEmail_id();
        String password=preferance.getUserPassword();
        boolean remberme_status=ConfigPref.getRemberMe();
        ConfigPref.setLoginStatus(false);
        ConfigPref.removeOrClearPerferance(null);
         if(remberme_status){
              preferance.setUserEmail_id(user_id);
              preferance.setUserPassword(password);
              ConfigPref.setRemberMe(remberme_status);
         }
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate();
        onBackPressed();
        Intent intent =new Intent(this,SplashActivity.class);
        startActivity(intent);
        finish();
     }
    /**
     * The id is the tapped entry's menu id from DashboardDrawerMenuGenerator. Any other id only
     * closes the drawer.
     */
    @Override
    public void onItemClick(final int id) {
        openCloseDrawer(false);
        // Bound to the main thread's looper. Each fragment change below is posted to run 180 ms
        // after closeLeftSide() was called, not at once.
        Handler handler = new Handler();

        switch (id) {
            case DashboardDrawerMenuGenerator.MYJOBS:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.changeFragment(MyJob_Fragment.newInstance(), false, true);
                    }
                }, 180);
                break;
            case DashboardDrawerMenuGenerator.PROFILE:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.changeFragment(Setting_ProfileFragment.newInstance(), false, true);
                    }
                }, 180);

                break;
            case DashboardDrawerMenuGenerator.NOTIFICATIONS:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.changeFragment(NotificationList_Frogment.newInstance(), false, true);
                    }
                }, 180);

                break;
            case DashboardDrawerMenuGenerator.TERMSOFUSE:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.changeFragment(TermsOf_Use_Fragment.newInstance(), false, true);
                    }
                }, 180);

                break;
            case DashboardDrawerMenuGenerator.PRIVACYPOLICY:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.changeFragment(PrivecyPolicy_Fragment.newInstance(), false, true);
                    }
                }, 180);

                break;
            case DashboardDrawerMenuGenerator.REPORTISSUES:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.changeFragment(ReportAndIssues_Fragment.newInstance(), false, true);
                    }
                }, 180);

                break;


            // Logout is not delayed; it only opens the confirmation dialog.
            case DashboardDrawerMenuGenerator.LOGOUT:
                aleartbox();
                break;

        }
    }
    /**
     * Opens only when asked to and the drawer is currently closed. Every other combination closes
     * it, including a request to open a drawer that is already open. li_linear is made clickable
     * only while the drawer is open.
     */
    private void openCloseDrawer(boolean openDrawer) {
        if (openDrawer && mDrawer.isClosed()) {
            mDrawer.openLeftSide();
            li_linear.setClickable(true);
        } else {
            mDrawer.closeLeftSide();
            li_linear.setClickable(false);
        }

    }
     /**
      * Sends the stored device token together with the login id. If either is missing it returns
      * silently, whereas the count request shows a toast in that case.
      */
     private void CallToUpdateToken() {
        ConfigPref preferance = new ConfigPref(this);
        Utils.hideKeyboard(this); // hide keyboard
        if (Utils.isNetAvail(this)) // Internet Connectivity check
        {
            String login_iD = preferance.getLoginUniqe_id();
            String device_Token=preferance.getDeviceToken();
            if(device_Token==null||login_iD==null) {
                 return;
            }
            restClient.callback(this).CallToUpdateToken(login_iD,device_Token,"A");
        } else {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.networkmassage), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onSuccessResponse(int requestCode, Object object) {
        // The token-update reply is only cast and its error flag read; nothing on screen depends
        // on it.
        if (requestCode == ApiIds.ID_HANDYMAN_UPDATETOKEN&&object!=null) {
               Update_TokenResponse responseModel = (Update_TokenResponse) object;
            responseModel.isError();
        }
         if (requestCode == ApiIds.ID_HANDYMAN_NOTIFICATION_COUNT){
             dismissLoadingDialog();
             if (object!=null){
                 NotificationCount_ResponseModel responseModel=(NotificationCount_ResponseModel)object;
                 if(!responseModel.isError()){
                     // getMessage() carries the count itself. A positive value becomes the badge,
                     // while zero or a negative value resets it to 0; for example 5 shows 5 and -1
                     // shows 0. notifyDataSetChanged redraws the whole drawer list.
                     if(responseModel.getMessage()>0){
                         int notiCount= responseModel.getMessage();
                         drawerAdapter.setNotiCounts(notiCount);
                         drawerAdapter.notifyDataSetChanged();

                     }else {
                         drawerAdapter.setNotiCounts(0);
                         drawerAdapter.notifyDataSetChanged();
                     }
                 }

             }

         }
    }

    @Override
    public void onFailResponse(int requestCode, String response_error_trace) {
        // A failed request only dismisses the loading dialog, so the badge keeps its previous
        // value.
        dismissLoadingDialog();
    }
    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so an account deactivated
        // while the app was in the background is caught on return.
        CallTOProfileView();
        super.onResume();
     }

    /**
     * Checks the account state with the server and logs out when the reply's response text,
     * trimmed and compared case-insensitively, equals "deactive"; for example " DEACTIVE "
     * triggers logout. A failed call, an unsuccessful HTTP status or a null body leaves the user
     * signed in. Without network it returns before the progress dialog is shown.
     */
    private void CallTOProfileView() {
        ConfigPref preferance = new ConfigPref(this);
        String login_id = String.valueOf(preferance.getLoginUniqe_id());
        if (!netUtils.isNetAvail()) {
            return;
        }
        showProgressDialog();
        restAdapter.AccountCheckApi(login_id).enqueue(new Callback<ResCheckActOrDeact>() {
            @Override
            public void onResponse(Call<ResCheckActOrDeact> call, Response<ResCheckActOrDeact> response) {
                dismissProgressDialog();
                if (response.isSuccessful()) {

                    ResCheckActOrDeact model = response.body();
                    if (model != null) {
                        String message = model.getResponse().toString().trim();
                        if(message.equalsIgnoreCase("deactive")){
                            logout();
                        }
                    }

                }
            }
            @Override
            public void onFailure(Call<ResCheckActOrDeact> call, Throwable t) {
                dismissProgressDialog();
            }
        });



    }


}
