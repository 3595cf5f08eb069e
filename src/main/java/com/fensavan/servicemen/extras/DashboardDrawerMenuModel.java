package com.fensavan.servicemen.extras;

/**
 * Side drawer entry: its menu id (what a click reports), its title and the drawable resource id
 * of its icon.
 */
public class DashboardDrawerMenuModel {
    private int id;
    private String menuTitle;
    private int imageSrc;

    public DashboardDrawerMenuModel(int id, String menuTitle, int imageSrc) {
        this.id = id;
        this.menuTitle = menuTitle;
        this.imageSrc = imageSrc;
    }

    public int getId() {
        return id;
    }

    public String getMenuTitle() {
        return menuTitle;
    }

    public int getImageSrc() {
        return imageSrc;
    }
}
