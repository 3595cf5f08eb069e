/*
 * Defines six fixed menu ids, 0 to 5, and builds the dashboard tile list from them. Each id is
 * paired with a title from string resources and an icon. DefaultFragment.onClick switches on these
 * ids, so a new tile needs a constant here, an entry in createDeshBoardModel and a case there.
 */
package com.fensavan.servicemen.fragment;

import android.content.Context;

import com.fensavan.servicemen.Adapter.DeshBoardMenu_Item;
import com.fensavan.servicemen.R;

import java.util.ArrayList;

public class DeshBoardMenuGanrator {

    public static final int AVAILEBLEJOBS = 0;
    public static final int MYJOBS = 1;
    public static final int SETTING = 2;
    public static final int NEWSEVENTS = 3;
    public static final int TRANSACTION = 4;
    public static final int SUPPORT = 5;

    /**
     * Returns a new list on each call, in id order from AVAILEBLEJOBS to SUPPORT; that order sets
     * the tile order in the grid, and the context is used only for getString.
     */
    public static ArrayList<DeshBoardMenu_Item> createDeshBoardModel(Context context) {
        ArrayList<DeshBoardMenu_Item> deshBoardMenuItems = new ArrayList<>();
        deshBoardMenuItems.add(new DeshBoardMenu_Item(AVAILEBLEJOBS, context.getString(R.string.key_availeblejobs), R.mipmap.jobimg));
        deshBoardMenuItems.add(new DeshBoardMenu_Item(MYJOBS, context.getString(R.string.key_myjobs), R.mipmap.my_job));
        deshBoardMenuItems.add(new DeshBoardMenu_Item(SETTING, context.getString(R.string.key_settings), R.mipmap.setting_img));
        deshBoardMenuItems.add(new DeshBoardMenu_Item(NEWSEVENTS, context.getString(R.string.key_newsevents), R.mipmap.news_img));
        deshBoardMenuItems.add(new DeshBoardMenu_Item(TRANSACTION, context.getString(R.string.key_transaction), R.mipmap.tranjection_img));
        deshBoardMenuItems.add(new DeshBoardMenu_Item(SUPPORT, context.getString(R.string.key_support), R.mipmap.support_img));
        return deshBoardMenuItems;
    }
}
