package com.fensavan.servicemen.extras;

import android.content.Context;

import com.fensavan.servicemen.R;

import java.util.ArrayList;

/**
 * Builds the side drawer menu. The constants are the menu ids that MainActivity.onItemClick
 * switches on, so they must keep these values.
 */
public class DashboardDrawerMenuGenerator {

    public static final int MYJOBS = 0;
    public static final int PROFILE = 1;
    public static final int NOTIFICATIONS = 2;
    public static final int TERMSOFUSE = 3;
    public static final int PRIVACYPOLICY = 4;
    public static final int REPORTISSUES = 5;
    public static final int LOGOUT = 6;

    public static ArrayList<DashboardDrawerMenuModel> generateDashboardDrawerMenu(Context context) {
        // Insertion order is display order, and each id equals its position: DrawerAdapter shows
        // the notification badge at position 2.
        ArrayList<DashboardDrawerMenuModel> menuModels = new ArrayList<>();
        menuModels.add(new DashboardDrawerMenuModel(MYJOBS, context.getString(R.string.key_myjobs), R.mipmap.my_job));
        menuModels.add(new DashboardDrawerMenuModel(PROFILE, context.getString(R.string.key_profile), R.mipmap.user));
        menuModels.add(new DashboardDrawerMenuModel(NOTIFICATIONS, context.getString(R.string.key_notifications), R.mipmap.news_img));
        menuModels.add(new DashboardDrawerMenuModel(TERMSOFUSE, context.getString(R.string.key_termsofuse), R.mipmap.setting_img));
        menuModels.add(new DashboardDrawerMenuModel(PRIVACYPOLICY, context.getString(R.string.key_privacypolicy), R.mipmap.setting_img));
        menuModels.add(new DashboardDrawerMenuModel(REPORTISSUES, context.getString(R.string.key_reportissues), R.mipmap.support_img));
        menuModels.add(new DashboardDrawerMenuModel(LOGOUT, context.getString(R.string.key_logout), R.mipmap.userd));
        return menuModels;
    }
}
