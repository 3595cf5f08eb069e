package com.fensavan.servicemen.extras;

import com.fensavan.servicemen.Adapter.DeshBoardMenu_Item;

/**
 * Side drawer entry: the dashboard's menu item (its menu id, what a click reports; its title; the
 * drawable resource id of its icon) under the names the drawer reads.
 */
public class DashboardDrawerMenuModel extends DeshBoardMenu_Item {

    public DashboardDrawerMenuModel(int id, String menuTitle, int imageSrc) {
        super(id, menuTitle, imageSrc);
    }

    public String getMenuTitle() {
        return getTextname();
    }

    public int getImageSrc() {
        return getImagename();
    }
}
