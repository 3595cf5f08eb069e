/*
 * Holds the key names under which ConfigPref stores each value in its preferences file. The string
 * values are what is written on disk, so changing one leaves data saved under the old key
 * unreachable.
 */
package com.fensavan.servicemen.sheardprfrances;

public class PrefDetail {

	/**
	 * Not final, unlike the other keys, so assigning it at runtime moves where setJobUserName and
	 * getJobUserName read and write.
	 */
	public static String REQUESTSEND_TO_USERNAME = "jobusernam";
	public static final String JOBDETAIL_QUALIFICATIONLIST = "qualificationlist";
	public static final String JOBDETAIL_BOOKING_ID = "booking_id";
	public static final String EDITPROFILE_RESPONSE = "editprofileresponse";
	public static final String LOGIN_RESPONSE_ID = "loginresponse";
	public static final String DEVICE_ID = "device_id";
	public static final String DEVICE_TOKEN = "device_token";
	public static final String EXPERTIES = "experties";
	public static final String EXPERTIES_ID = "experties_id";
	public static final String LOGIN_ACCESS_LEVLE_ID = "accesslevel_id";
	public static final String LOGIN_UNIQUE_ID = "unique_id";

	public static final String LOGIN_STATUS = "login_user_status";
	public static final String LOGIN_REMEMBER_ME = "user_remember";
	public static final String USER_PASSWORD = "password";
	public static final String EMAIL_ID = "email";
	public static final String SERVICE_DETAILSVIEW = "servicedetailsdeta";
	public static final String ESTIMATED_AMOUNT = "estimate_amount";
	public static final String SERVICE_FINALAMOUNT = "final_amount";

	public static final String SIGNUPDTA = "signup_data";
	public static final String TOGGALE_TEXT = "toggeltext";
	public static final String FIX_PASSWORD = "fixpassword";

}
