/*
 * Mutable bean of six strings, each exposed through a getter and setter that store and return the
 * reference unchanged, with no checks.
 */
package com.fensavan.servicemen.model;

import java.io.Serializable;

/**
 * Implements Serializable so an instance can be written out or passed between components that need
 * serializable values; all fields are Strings, so nothing extra is needed for that.
 */
public class Signup_Modal implements Serializable {

    /**
     * Fields are package-private, so same-package code can bypass the setters; each stays null
     * until its setter or a direct assignment runs.
     */
    String Edit_fullname, Edit_mail, Edit_mobile, imagefilepath,imgeidproofpath,mEdit_Dob;

    public String getEdit_fullname() {
        return Edit_fullname;
    }

    public void setEdit_fullname(String edit_fullname) {
        Edit_fullname = edit_fullname;
    }

    public String getEdit_mail() {
        return Edit_mail;
    }

    public void setEdit_mail(String edit_mail) {
        Edit_mail = edit_mail;
    }

    public String getEdit_mobile() {
        return Edit_mobile;
    }

    public void setEdit_mobile(String edit_mobile) {
        Edit_mobile = edit_mobile;
    }

    public String getImagefilepath() {
        return imagefilepath;
    }

    public void setImagefilepath(String imagefilepath) {
        this.imagefilepath = imagefilepath;
    }

    public String getImgeidproofpath() {
        return imgeidproofpath;
    }

    public void setImgeidproofpath(String imgeidproofpath) {
        this.imgeidproofpath = imgeidproofpath;
    }

    public String getmEdit_Dob() {
        return mEdit_Dob;
    }

    public void setmEdit_Dob(String mEdit_Dob) {
        this.mEdit_Dob = mEdit_Dob;
    }
}
