/*
 * Holds one dashboard menu entry: an id, a label and a drawable resource id. The constructor takes
 * the label before the image id, unlike the field order.
 */
package com.fensavan.servicemen.Adapter;

public class DeshBoardMenu_Item {
    int id;
    int imagename;
    String textname ;

    public DeshBoardMenu_Item(int id, String textname, int imagename) {
        this.id = id;
        this.textname = textname;
        this.imagename = imagename;
    }

    public int getId() {
        return id;
    }

    public int getImagename() {
        return imagename;
    }

    public String getTextname() {
        return textname;
    }
}
