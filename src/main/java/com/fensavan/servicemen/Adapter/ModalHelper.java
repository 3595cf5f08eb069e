/*
 * Holds a set of unrelated display values as mutable fields, each with a plain getter and setter
 * and no other logic. No field depends on another, so callers fill only the fields they need and
 * read them back unchanged.
 */
package com.fensavan.servicemen.Adapter;

public class ModalHelper {
    /**
     * The int fields start at 0 and the String fields start at null, and a getter returns that
     * default if it is read before its setter runs.
     */
    int default_img;
    String default_img_desc;
    int available_user_img;
    String available_user_request_text;
    /**
     * Three separate String fields declared in one statement; each has its own getter and setter
     * below.
     */
    String tanjection_Date, tanjection_amount,tanjection_job_id;
    String news_text_first;
    String news_text_second;
    /**
     * Three more independent String fields declared together, each with its own accessor pair.
     */
    String applied_user_job_id,applied_job_Date,applied_usre_loc;
    int applied_job_detail_img1;
    int applied_job_detail_img2;
    int confirm_book_service_img1;
    int confirm_book_service_img2;

    public int getDefault_img() {
        return default_img;
    }

    /**
     * Every setter stores the value as given, with no range or null check, and a later call simply
     * overwrites an earlier one.
     */
    public void setDefault_img(int default_img) {
        this.default_img = default_img;
    }

    public String getDefault_img_desc() {
        return default_img_desc;
    }

    public void setDefault_img_desc(String default_img_desc) {
        this.default_img_desc = default_img_desc;
    }

    public int getAvailable_user_img() {
        return available_user_img;
    }

    public void setAvailable_user_img(int available_user_img) {
        this.available_user_img = available_user_img;
    }

    public String getAvailable_user_request_text() {
        return available_user_request_text;
    }

    public void setAvailable_user_request_text(String available_user_request_text) {
        this.available_user_request_text = available_user_request_text;
    }

    /**
     * Getters return the stored reference; because String is immutable, callers cannot change the
     * held text through it.
     */
    public String getTanjection_Date() {
        return tanjection_Date;
    }

    public void setTanjection_Date(String tanjection_Date) {
        this.tanjection_Date = tanjection_Date;
    }

    public String getTanjection_amount() {
        return tanjection_amount;
    }

    public void setTanjection_amount(String tanjection_amount) {
        this.tanjection_amount = tanjection_amount;
    }

    public String getTanjection_job_id() {
        return tanjection_job_id;
    }

    public void setTanjection_job_id(String tanjection_job_id) {
        this.tanjection_job_id = tanjection_job_id;
    }

    public String getNews_text_first() {
        return news_text_first;
    }

    public void setNews_text_first(String news_text_first) {
        this.news_text_first = news_text_first;
    }

    public String getNews_text_second() {
        return news_text_second;
    }

    public void setNews_text_second(String news_text_second) {
        this.news_text_second = news_text_second;
    }

    public String getApplied_user_job_id() {
        return applied_user_job_id;
    }

    public void setApplied_user_job_id(String applied_user_job_id) {
        this.applied_user_job_id = applied_user_job_id;
    }

    public String getApplied_job_Date() {
        return applied_job_Date;
    }

    public void setApplied_job_Date(String applied_job_Date) {
        this.applied_job_Date = applied_job_Date;
    }

    public String getApplied_usre_loc() {
        return applied_usre_loc;
    }

    public void setApplied_usre_loc(String applied_usre_loc) {
        this.applied_usre_loc = applied_usre_loc;
    }

    public int getApplied_job_detail_img1() {
        return applied_job_detail_img1;
    }

    public void setApplied_job_detail_img1(int applied_job_detail_img1) {
        this.applied_job_detail_img1 = applied_job_detail_img1;
    }

    public int getApplied_job_detail_img2() {
        return applied_job_detail_img2;
    }

    public void setApplied_job_detail_img2(int applied_job_detail_img2) {
        this.applied_job_detail_img2 = applied_job_detail_img2;
    }

    /**
     * The img2 accessors come before img1; the order has no effect because each pair reads or
     * writes only its own field.
     */
    public int getConfirm_book_service_img2() {
        return confirm_book_service_img2;
    }

    public void setConfirm_book_service_img2(int confirm_book_service_img2) {
        this.confirm_book_service_img2 = confirm_book_service_img2;
    }

    public int getConfirm_book_service_img1() {
        return confirm_book_service_img1;
    }

    public void setConfirm_book_service_img1(int confirm_book_service_img1) {
        this.confirm_book_service_img1 = confirm_book_service_img1;
    }
}
