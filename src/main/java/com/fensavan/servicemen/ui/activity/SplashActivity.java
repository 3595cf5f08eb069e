/*
 * Shows the launch screen: stores the device's Android ID and the current Firebase messaging token
 * in preferences, animates the logo, then decides where to go. On devices that need runtime
 * permissions, missing ones are requested through PermissionsHelper, and the result callback
 * continues the flow once all are granted. The stored splash id selects between a delayed forward
 * and an immediate move to login; the delayed path runs on a background thread and ends in
 * gotoForward, which opens the main screen for logged-in users and the login screen otherwise.
 */
package com.fensavan.servicemen.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensavan.servicemen.R;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.utils.PermissionsHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    private int SPLASH_TIME_OUT = 1800;
    private ImageView iv_splsh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashactivity);
        iv_splsh = findViewById(R.id.iv_splsh);

        String  android_id= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        ConfigPref   configPref=new ConfigPref(SplashActivity.this);
        configPref.setPrefDeviceId("device_id",android_id);

        // The token can be null if it has not been issued yet; only a non-null token is written,
        // so any previously stored one is kept.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        if (refreshedToken != null){

            configPref.setDeviceToken(refreshedToken);

            Log.d("FCM======",""+refreshedToken);
        }



        Animation bounceim= AnimationUtils.loadAnimation(this,R.anim.setout);
        iv_splsh.startAnimation(bounceim);



        if (PermissionsHelper.areExplicitPermissionsRequired()) {

            List<String> list = PermissionsHelper.isAllPremissiongranted(this);
            if (list != null && list.size() > 0) {

                PermissionsHelper.show(SplashActivity.this, getResources().getString(R.string.app_name), list);
            } else {
                // Either outcome of this comparison starts the delayed forward.
                if (String.valueOf(ConfigPref.getUserSplashId()).equals(ConfigPref.getUserSplashId())) {
                    splashAnnimation();
                } else {
                    splashAnnimation();
                }

            }
        } else {
            // A stored splash id of "-1" leads to the delayed forward; any other value opens login
            // at once and passes on the launch extras.
            if (String.valueOf(ConfigPref.getUserSplashId()).equals("-1")) {
                splashAnnimation();
            } else {
                Intent intent=new Intent(SplashActivity.this,LoginActivity.class);
                Bundle extras = getIntent().getExtras();
                if (extras != null) {
                    intent.putExtras(extras);
                }
                startActivity(intent);
                finish();
            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Clears the helper's in-progress flag before checking results, so a fresh request can be
        // shown.
        PermissionsHelper.requestrunning = false;
        List<String> notPremission = new ArrayList<>();
        // Collects every denied permission; if any remain, the helper is shown again with just
        // those.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_DENIED) {
                notPremission.add(permissions[i]);
            }
        }

        if (notPremission.size() > 0) {
            PermissionsHelper.show(SplashActivity.this, getResources().getString(R.string.app_name), notPremission);

        } else {

            // Same routing as onCreate, except that the launch extras are not passed to login
            // here.
            if (String.valueOf(ConfigPref.getUserSplashId()).equals("-1")) {
                splashAnnimation();
            } else {
                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                finish();
            }

        }

    }



    public void splashAnnimation() {

        // Waits 3000 ms off the main thread, then calls gotoForward; any exception is caught and
        // ignored, so no screen is opened in that case.
        new Thread() {
            public void run() {
                try {
                    sleep(3000);
                    gotoForward();
                } catch (Exception e) {

                }
            }
        }.start();


    }


    /**
     * FUNCTION FOR FORWARD TO DASHBOARD PAGE
     */
    public void gotoForward() {


        // Login status from preferences decides the target, and the splash screen finishes either
        // way so back does not return to it.
        if (ConfigPref.getLoginStatus() == false) {
            startActivity(new Intent(this, LoginActivity.class));

            finish();
        }else {

            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }


}
