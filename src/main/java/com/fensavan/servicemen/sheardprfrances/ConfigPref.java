/*
 * Persists the app's login, profile, job and device values in one private SharedPreferences file,
 * each under a key from PrefDetail. The constructor stores the file and a single editor in static
 * fields that every getter and setter reads and writes, whether static or not. A ConfigPref must
 * therefore be constructed before any of them is called; until then every method except
 * getPrefDeviceId throws a NullPointerException. Each setter writes through the shared editor and
 * calls commit(), which saves to disk synchronously before returning. String getters return null
 * for a key that was never set.
 */
package com.fensavan.servicemen.sheardprfrances;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ConfigPref {
	private static Context mContext;
	/**
	 * Shared by all instances and the static methods; each constructor call replaces it, but the
	 * file name is fixed, so every instance sees the same stored data.
	 */
	private static SharedPreferences preference;
	/**
	 * Parsed by getUserSplashId into its default of -1.
	 */
	public static final String INVALID_ID_STRING = "-1";
	/**
	 * One editor is reused for all writes, so pending puts or removes from any method go to disk
	 * on the next commit.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * Key for isLogged and getLogged, a flag stored separately from the one that setLoginStatus
	 * and getLoginStatus use.
	 */
	private static final String ISLOGGED = "looged";
	private static final String CONFIG_FILE = "ipixservicemen";

	/**
	 * Public and not final, so reassigning it changes the key that getUserSplashId and
	 * setUserSplashId use.
	 */
	public static String FLD_ID = "id";

	public ConfigPref(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app.
		preference = context.getSharedPreferences(CONFIG_FILE,
				Context.MODE_PRIVATE);
		editor = preference.edit();
	}

	public static void setFIxPasword(String password) {
		editor.putString(PrefDetail.FIX_PASSWORD, password).commit();
	}

	public static String getetFIxPasword() {
		return preference.getString(PrefDetail.FIX_PASSWORD, null);
	}

	public void setToggelStatus(boolean choice) {
		editor.putBoolean(PrefDetail.TOGGALE_TEXT, choice).commit();
	}

	public boolean getToggelStatus() {
		// Defaults to true, so the toggle reads as on until a value is first saved.
		return preference.getBoolean(PrefDetail.TOGGALE_TEXT, true);
	}

	public void setPrefDeviceId(String tag, String value) {
		editor.putString(PrefDetail.DEVICE_ID, value);
		editor.commit();
	}

	public String getPrefDeviceId() {
		// This is the only getter that guards against the constructor not having run. It returns
		// "" in that case, but null when the file exists without the key.
		if (preference != null) {
			return preference.getString(PrefDetail.DEVICE_ID, null);
		} else {
			return "";
		}

	}

	public void setExperties(String tag, String value) {
		editor.putString(PrefDetail.EXPERTIES, value);
		editor.commit();
	}

	public String getExperties() {
		return preference.getString(PrefDetail.EXPERTIES, null);
	}

	public void setExperties_id(String tag, String value) {
		editor.putString(PrefDetail.EXPERTIES_ID, value);
		editor.commit();
	}

	public String getExperties_id(String tag, String value) {
		return preference.getString(PrefDetail.EXPERTIES_ID, null);
	}

	public void setLoginUniqe_id(String value) {
		editor.putString(PrefDetail.LOGIN_UNIQUE_ID, value).commit();
	}

	public String getLoginUniqe_id() {
		return preference.getString(PrefDetail.LOGIN_UNIQUE_ID, null);
	}

	public void setLoginAccessLevelId(String tag, String value) {
		editor.putString(PrefDetail.LOGIN_ACCESS_LEVLE_ID, value).commit();
	}

	public String getLoginAccessLevelId() {
		return preference.getString(PrefDetail.LOGIN_ACCESS_LEVLE_ID, null);
	}

	public void setLoginresponseModelDeta(String key, String resopnseData) {
		editor.putString(PrefDetail.LOGIN_RESPONSE_ID, resopnseData).commit();
	}
	public void setDeviceToken(String value) {
		editor.putString(PrefDetail.DEVICE_TOKEN, value).commit();
	}

	public String getDeviceToken() {
		return preference.getString(PrefDetail.DEVICE_TOKEN, null);
	}
	public String getLoginresponseModelDeta() {
		return preference.getString(PrefDetail.LOGIN_RESPONSE_ID, null);
	}

	public void setEditProfileResponseModelDeta(String key, String resopnseData) {
		editor.putString(PrefDetail.EDITPROFILE_RESPONSE, resopnseData)
				.commit();
	}

	public String getEditProfileResponseModelDeta() {
		return preference.getString(PrefDetail.EDITPROFILE_RESPONSE, null);
	}

	public void setBooking_id(String value) {
		editor.putString(PrefDetail.JOBDETAIL_BOOKING_ID, value).commit();
	}

	public String getBooking_id() {
		return preference.getString(PrefDetail.JOBDETAIL_BOOKING_ID, null);
	}

	public void setQualificationList(String key, ArrayList<String> qualification) {
		// The HashSet drops duplicates and order, so ["BSc", "BSc", "MSc"] is saved as two entries
		// in no fixed order.
		Set<String> Qualification = new HashSet<String>();
		Qualification.addAll(qualification);
		editor.putStringSet(PrefDetail.JOBDETAIL_QUALIFICATIONLIST,
				Qualification).commit();
	}

	public Set<String> getQualificationList() {
		// Returns null when no list was ever saved.
		return preference.getStringSet(PrefDetail.JOBDETAIL_QUALIFICATIONLIST,
				null);
	}

	public void setUserPassword(String password) {
		editor.putString(PrefDetail.USER_PASSWORD, password).commit();
	}

	public String getUserPassword() {
		return preference.getString(PrefDetail.USER_PASSWORD, null);
	}

	public void setUserEmail_id(String email) {
		editor.putString(PrefDetail.EMAIL_ID, email).commit();
	}

	public String getUserEmail_id() {
		return preference.getString(PrefDetail.EMAIL_ID, null);
	}

	public void setJobDetailsDeta(String joblistdeta) {
		editor.putString(PrefDetail.SERVICE_DETAILSVIEW, joblistdeta).commit();
	}

	public String getJobDetailsDeta() {
		return preference.getString(PrefDetail.SERVICE_DETAILSVIEW, null);
	}

	public void setToalAmount(String finalamount) {
		editor.putString(PrefDetail.SERVICE_FINALAMOUNT, finalamount).commit();
	}

	public String getToalAmount() {
		return preference.getString(PrefDetail.SERVICE_FINALAMOUNT, null);
	}

	public void setSignupData(String data) {
		editor.putString(PrefDetail.SIGNUPDTA, data).commit();
	}

	public String getSignupData() {
		return preference.getString(PrefDetail.SIGNUPDTA, null);
	}

	public static void setLoginStatus(boolean flag) {
		editor.putBoolean(PrefDetail.LOGIN_STATUS, flag).commit();
	}

	public static boolean getLoginStatus() {
		return preference.getBoolean(PrefDetail.LOGIN_STATUS, false);
	}

	public static void setRemberMe(boolean flag) {
		editor.putBoolean(PrefDetail.LOGIN_REMEMBER_ME, flag).commit();
	}

	public static boolean getRemberMe() {
		return preference.getBoolean(PrefDetail.LOGIN_REMEMBER_ME, false);
	}

	public static void removeOrClearPerferance(String tag) {
		// A null tag or a blank one such as "  " (trimmed length 0) wipes every key, including the
		// login flags. Any other tag removes just that key.
		if (tag == null || tag.trim().length() == 0) {
			editor.clear();
		} else {
			editor.remove(tag);
		}

		// Neither clear nor remove takes effect on disk until this commit.
		editor.commit();
	}

	public void setJobUserName(String service_usernam) {
		editor.putString(PrefDetail.REQUESTSEND_TO_USERNAME, service_usernam)
				.commit();
	}

	public String getJobUserName() {
		return preference.getString(PrefDetail.REQUESTSEND_TO_USERNAME, null);
	}

	public void setEstimatedAmount(String estimate_amount) {
		editor.putString(PrefDetail.ESTIMATED_AMOUNT, estimate_amount).commit();
	}

	public String getEstimatedAmount() {
		return preference.getString(PrefDetail.ESTIMATED_AMOUNT, null);
	}

	public static Long getUserSplashId() {
		// When no id is stored, the default "-1" is parsed to -1L and returned boxed as a Long.
		return preference.getLong(FLD_ID, Long.parseLong(INVALID_ID_STRING));
	}

	public static void setUserSplashId(long userId) {
		editor.putLong(FLD_ID, userId).commit();
	}

	/**
	 * Despite its name, this method writes the flag rather than reading it.
	 */
	public void isLogged(boolean login) {
		editor.putBoolean(ISLOGGED, login).commit();
	}

	public boolean getLogged() {
		return preference.getBoolean(ISLOGGED, false);
	}

}
