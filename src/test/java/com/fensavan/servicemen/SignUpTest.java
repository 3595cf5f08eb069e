/*
 * Robolectric tests for the three sign-up screens and what the server stores at the end. The
 * profile screen takes name, email, mobile, date of birth and two pictures; the location screen
 * takes an address through autocomplete or a GPS fix; the sign-up screen takes expertise,
 * qualifications and a password, then goes to the login form. Helpers chain as register, then
 * locationScreen, then signUpScreen, each filling its screen with valid values and returning the
 * next activity, so a test can start at any step. pick drives the picture chooser and answers the
 * started intent, pickPlace drives the address suggestions, and server.fail makes chosen endpoints
 * return errors.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.database.DataSetObserver;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensavan.servicemen.extras.TrackGPS;
import com.fensavan.servicemen.model.ProfileResponseModel;
import com.fensavan.servicemen.rest.RestService;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.EnterLocationActivity;
import com.fensavan.servicemen.ui.activity.LoginActivity;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.ui.activity.ProfileActivity;
import com.fensavan.servicemen.ui.activity.SignUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test reaches the sign-up screens through the login screen's register link, starting from a
 * fresh launch.
 */
public class SignUpTest extends AppTestBase {

    @Test
    public void profileScreenTakesDetailsAndBothPicturesThenOpensLocation() throws Exception {
        ProfileActivity profile = register();
        fillDetails(profile, "Anil Kumar", "anil@handyman.test");

        profile.findViewById(R.id.edit_dob).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 is July and the field reads "1990-07-04".
        date.updateDate(1990, 6, 4);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-07-04", text(profile, R.id.edit_dob));

        ImageView photo = profile.findViewById(R.id.iv_user_imageprofile);
        // A 1200x900 gallery picture is saved as an 800x600 large file and a 300x225 thumbnail,
        // both keeping the 4:3 shape.
        String photoPath = pickFromGallery(profile, photo, picture(profile, 1200, 900));
        assertSize(photoPath, 800, 600);
        assertSize((String) photo.getTag(R.id.image_path_thumb_tag), 300, 225);
        // The view shows the thumbnail, so its bitmap is 300 wide, not 800.
        assertEquals(300, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        ImageView proof = profile.findViewById(R.id.iv_imageupload_file);
        // The 160x120 camera bitmap is saved at its own size, unlike the larger gallery picture
        // above.
        String proofPath = takePhoto(profile, proof, Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888));
        assertSize(proofPath, 160, 120);

        profile.findViewById(R.id.continue_button).performClick();
        assertEquals(EnterLocationActivity.class, next(profile).getClass());
        // Continuing stores the form as JSON in the preferences; it must carry the name under its
        // field key, both saved paths and the date.
        String saved = new ConfigPref(profile).getSignupData();
        assertTrue(saved, saved.contains("\"Edit_fullname\":\"Anil Kumar\"") && saved.contains(photoPath)
                && saved.contains(proofPath) && saved.contains("1990-07-04"));
    }

    @Test
    public void wholeSignUpEndsInALoginOfTheNewAccount() throws Exception {
        ProfileActivity profile = register();
        fillDetails(profile, "Anil Kumar", "anil@handyman.test");
        type(profile, R.id.edit_dob, "1990-07-04");
        // Both pictures come from the camera here, so no file on disk is needed.
        takePhoto(profile, profile.findViewById(R.id.iv_user_imageprofile), Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        takePhoto(profile, profile.findViewById(R.id.iv_imageupload_file), Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        profile.findViewById(R.id.continue_button).performClick();
        EnterLocationActivity location = next(profile);

        pickPlace(location, "Kora", "Koramangala, Bengaluru, Karnataka, India");
        location.findViewById(R.id.tv_btnnext).performClick();
        SignUpActivity signUp = next(location);
        // The picked place's coordinates reach the next screen as string extras.
        assertEquals("12.9352", signUp.getIntent().getStringExtra("latitude"));

        Spinner expertise = signUp.findViewById(R.id.sp_expertise);
        // The expertise list fills in from the server; the wait needs more than one entry so that
        // index 1 exists.
        waitFor(() -> expertise.getCount() > 1);
        expertise.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing an entry copies its name into the expertise text field.
        assertEquals("Plumber", text(signUp, R.id.et_expertise));
        type(signUp, R.id.et_qualification, "ITI Plumbing");
        // Two taps add two qualification rows; the second is filled and then removed with its own
        // button, leaving one row.
        signUp.findViewById(R.id.iv_plus_fix).performClick();
        signUp.findViewById(R.id.iv_plus_fix).performClick();
        LinearLayout rows = signUp.findViewById(R.id.linearlayout_qulification);
        ((TextView) rows.getChildAt(0).findViewById(R.id.et_qualification)).setText("Diploma");
        ((TextView) rows.getChildAt(1).findViewById(R.id.et_qualification)).setText("Dropped");
        rows.getChildAt(1).findViewById(R.id.iv_plus).performClick();
        assertEquals(1, rows.getChildCount());
        type(signUp, R.id.et_password, "anil1234");
        type(signUp, R.id.et_confirm_password, "anil1234");
        signUp.findViewById(R.id.tv_signup).performClick();

        LoginActivity login = next(signUp);
        // The toast is read at once after the login screen opens.
        assertEquals("Registered successfully. Please login and Check your email id", ShadowToast.getTextOfLatestToast());
        MainActivity main = login(login, "anil@handyman.test", "anil1234");
        String id = new ConfigPref(main).getLoginUniqe_id();
        // The new account is read back from the real service with the session's id, to check what
        // sign-up sent.
        ProfileResponseModel.ResponseBean stored = RestService.getService().handyMenProfileView(id, "3").execute().body().getResponse();
        // The main field's text comes first, then the remaining row's; the removed row's "Dropped"
        // must not appear.
        assertEquals("[\"ITI Plumbing\",\"Diploma\"]", stored.getQualifications());
        assertEquals("Koramangala, Bengaluru, Karnataka, India", stored.getAddress());
        // The stored image is downloaded, and its width of 64 matches the camera bitmap used for
        // the profile photo.
        try (InputStream in = new URL(stored.getImage()).openStream()) {
            assertEquals(64, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    @Test
    public void profileChecksEachShowTheirMessageAndStay() {
        ProfileActivity profile = register();
        // "Al" has 2 letters, below the 3 the name check needs, while every other field is valid
        // so only that message shows.
        fillDetails(profile, "Al", "anil@handyman.test");
        type(profile, R.id.edit_dob, "1990-07-04");
        assertContinueShows(profile, "Full name should be 3 to 20 Alphabetic characters only.");
        type(profile, R.id.edit_fullname, "Anil Kumar");
        // Each step fixes the last fault and breaks the next field: an email without a dot after
        // the @, then a 5-digit mobile below the 7 minimum.
        type(profile, R.id.edit_mail, "anil@handyman");
        assertContinueShows(profile, "Please enter valid email address");
        // A domain with a hyphen and several dots is accepted.
        type(profile, R.id.edit_mail, "anil@mail-2.handyman.co.in");
        type(profile, R.id.edit_mobile, "98765");
        assertContinueShows(profile, "Mobile no must be 7 to 15 number only.");
        type(profile, R.id.edit_mobile, "9876543210");
        // No identity-proof picture was taken, so that is the last check left.
        assertContinueShows(profile, "Please Choose Idenity Proof!");
    }

    @Test
    public void currentLocationFillsTheAddressFromTheDevicesFix() {
        EnterLocationActivity location = locationScreen("anil@handyman.test");
        // With the address empty, Next shows a toast and opens nothing.
        location.findViewById(R.id.tv_btnnext).performClick();
        assertEquals("Please Fill Address!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(location).getNextStartedActivity());

        // The address is filled from the reported fix; the expected text is what the test server
        // returns for these coordinates.
        currentLocation(location, 19.1371, 72.8301);
        TextView places = location.findViewById(R.id.atv_places);
        waitFor(() -> places.getText().toString().equals("Andheri West, Mumbai, Maharashtra, India"));

        location.findViewById(R.id.tv_btnnext).performClick();
        SignUpActivity signUp = next(location);
        assertEquals("19.1371", signUp.getIntent().getStringExtra("latitude"));
        // The extra keys, including "lontitude", are read as the screen writes them.
        assertEquals("72.8301", signUp.getIntent().getStringExtra("lontitude"));
        assertEquals("Andheri West, Mumbai, Maharashtra, India", signUp.getIntent().getStringExtra("address"));
    }

    @Test
    public void signUpChecksAndARefusedEmailShowTheirMessages() {
        // EMAIL belongs to an account that already exists, so every local check can pass and the
        // server still refuses.
        SignUpActivity signUp = signUpScreen(EMAIL);
        type(signUp, R.id.et_expertise, "Plumber");
        type(signUp, R.id.et_qualification, "ITI Plumbing");
        // Five characters is one below the 6 the password check needs.
        type(signUp, R.id.et_password, "abc12");
        type(signUp, R.id.et_confirm_password, "abc12");
        assertSignUpShows(signUp, "Password length must be atleast 6 characters.");
        type(signUp, R.id.et_password, "abc123");
        type(signUp, R.id.et_confirm_password, "abc124");
        assertSignUpShows(signUp, "Confirm Password should be same as Password");
        type(signUp, R.id.et_confirm_password, "abc123");
        // Passwords now match, so the expertise spinner, still unset, is the next check.
        assertSignUpShows(signUp, "Please Select Experties");

        Spinner expertise = signUp.findViewById(R.id.sp_expertise);
        waitFor(() -> expertise.getCount() > 1);
        expertise.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        signUp.findViewById(R.id.tv_signup).performClick();
        // A refused email sends the user back to the profile screen, with the server's message as
        // the toast.
        assertEquals(ProfileActivity.class, next(signUp).getClass());
        assertEquals("This email is already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMapsServerErrorLeavesTheAddressToTheUserAndNextStays() {
        EnterLocationActivity location = locationScreen("anil@handyman.test");
        pickPlace(location, "Kora", "Koramangala, Bengaluru, Karnataka, India");
        // Both the geocode and the autocomplete endpoints fail, so neither lookup can fill
        // anything in.
        server.fail("maps/api/geocode/json");
        server.fail("maps/api/place/autocomplete/json");
        // The lookups run at once here, so what goes wrong in them shows in the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        location.findViewById(R.id.tv_btnnext).performClick();
        // The test waits for this exact toast text and checks that Next opened nothing.
        waitFor(() -> "lanlan null".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(location).getNextStartedActivity());

        TextView places = location.findViewById(R.id.atv_places);
        // The text typed by hand must still be there after the failed GPS lookup, so a failure
        // does not clear the field.
        places.setText("Whitef");
        currentLocation(location, 12.9698, 77.7500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Whitef", places.getText().toString());
    }

    @Test
    public void signUpGoesBeforeAPushTokenIsIssuedAndAServerErrorSaysSomethingWentWrong() {
        EnterLocationActivity location = locationScreen("anil@handyman.test");
        // No push token is stored, yet sign-up must still be sent.
        new ConfigPref(location).setDeviceToken(null);
        pickPlace(location, "Whitefield", "Whitefield, Bengaluru, Karnataka, India");
        location.findViewById(R.id.tv_btnnext).performClick();
        SignUpActivity signUp = next(location);
        Spinner expertise = signUp.findViewById(R.id.sp_expertise);
        waitFor(() -> expertise.getCount() > 1);
        expertise.setSelection(1);
        type(signUp, R.id.et_qualification, "ITI Plumbing");
        type(signUp, R.id.et_password, "anil1234");
        type(signUp, R.id.et_confirm_password, "anil1234");
        // Only the sign-up endpoint fails; everything before it has worked.
        server.fail("users/signupHandyman.json");
        signUp.findViewById(R.id.tv_signup).performClick();
        // The failure sends the user back to the profile screen with a general message.
        assertEquals(ProfileActivity.class, next(signUp).getClass());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Taps the current location and has the device's GPS report this fix. */
    private static void currentLocation(EnterLocationActivity location, double latitude, double longitude) {
        // The tap starts the TrackGPS service; Robolectric only records the intent, so it is
        // checked and the service is then built and started by hand.
        location.findViewById(R.id.tv_current_location).performClick();
        Intent started = shadowOf(location.getApplication()).getNextStartedService();
        assertEquals(TrackGPS.class.getName(), started.getComponent().getClassName());
        LocationManager manager = location.getSystemService(LocationManager.class);
        // The GPS provider is enabled before the service starts, and the fix is then pushed
        // through the shadow LocationManager to the listeners registered with it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(TrackGPS.class, started).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(manager).simulateLocation(fix);
    }

    /**
     * Taps the register link on a fresh login screen and returns the profile screen it opens.
     */
    private static ProfileActivity register() {
        LoginActivity login = launch();
        login.findViewById(R.id.register_text).performClick();
        return next(login);
    }

    /** Fills and continues the first screen; the second screen it opens. */
    private static EnterLocationActivity locationScreen(String email) {
        // Valid details and an identity-proof picture are enough to pass the profile checks; no
        // profile photo is taken.
        ProfileActivity profile = register();
        fillDetails(profile, "Anil Kumar", email);
        type(profile, R.id.edit_dob, "1990-07-04");
        takePhoto(profile, profile.findViewById(R.id.iv_imageupload_file), Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        profile.findViewById(R.id.continue_button).performClick();
        return next(profile);
    }

    /** The third screen, reached through the first two with a picked place. */
    private static SignUpActivity signUpScreen(String email) {
        EnterLocationActivity location = locationScreen(email);
        // The picked place gives the address and coordinates the sign-up screen receives as
        // extras.
        pickPlace(location, "Whitefield", "Whitefield, Bengaluru, Karnataka, India");
        location.findViewById(R.id.tv_btnnext).performClick();
        return next(location);
    }

    /**
     * Types into the address field and, once its one suggestion arrives, a letter more: the field's
     * filter keeps that suggestion. Checks it and picks it, which writes only the place's text.
     */
    private static void pickPlace(EnterLocationActivity location, String typed, String place) {
        // Focus is requested before typing so the field handles the text as input it can filter.
        AutoCompleteTextView places = location.findViewById(R.id.atv_places);
        places.requestFocus();
        places.setText(typed);
        // Waits for the first suggestions for the typed text, e.g. "Kora".
        waitFor(() -> places.getAdapter().getCount() > 0);
        // The current adapter is kept so its change notifications can be counted and its later
        // replacement detected.
        BaseAdapter held = (BaseAdapter) places.getAdapter();
        List<Integer> kept = new ArrayList<>();
        held.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                kept.add(held.getCount());
            }

            @Override
            public void onInvalidated() {
                kept.add(held.getCount());
            }
        });
        // One more letter of the place, e.g. "Kora" to "Koram", filters the held suggestions
        // again.
        places.setText(place.substring(0, typed.length() + 1));
        // The wait ends once the held adapter has notified and the field has moved on to a new
        // adapter.
        waitFor(() -> !kept.isEmpty() && places.getAdapter() != held);
        // Exactly one notification, with one suggestion left, shows the filter kept just the
        // matching place.
        assertEquals(List.of(1), kept);
        // Robolectric's windows never get window focus, so the field's own show-on-new-data is done here.
        places.showDropDown();
        // The dropdown's first row shows only the place's full text.
        assertEquals(List.of(place), texts(places.getAdapter().getView(0, null, new FrameLayout(location))));
        // Idling 100 ms lets anything the dropdown posted run before the pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> written = new ArrayList<>();
        // Records each text the field receives, to prove the pick writes nothing but the place.
        places.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                written.add(s.toString());
            }
        });
        // Committing completion 0 picks the first suggestion, which writes the place's text twice.
        places.onCommitCompletion(new CompletionInfo(0, 0, null));
        assertEquals(List.of(place, place), written);
    }

    private static void assertContinueShows(ProfileActivity profile, String message) {
        profile.findViewById(R.id.continue_button).performClick();
        waitForMessage(profile, message);
        // Nothing started means the screen stayed put after showing its message.
        assertNull(shadowOf(profile).getNextStartedActivity());
    }

    private static void assertSignUpShows(SignUpActivity signUp, String message) {
        signUp.findViewById(R.id.tv_signup).performClick();
        waitForMessage(signUp, message);
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    /** The text of the newest snackbar on the screen. */

    private static void fillDetails(ProfileActivity profile, String name, String email) {
        type(profile, R.id.edit_fullname, name);
        type(profile, R.id.edit_mail, email);
        type(profile, R.id.edit_mobile, "9876543210");
    }


    /** Taps the image, picks the dialog's item and answers the intent it starts; returns the large file. */
    private static String pick(Activity activity, ImageView image, int item, String action, Intent result) {
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a row view, a position and an id; the item index serves as both
        // position and id.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        // The chosen item must start an activity for result with the expected action, camera or
        // gallery.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // Answering it runs the activity's result handling with RESULT_OK and the supplied data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Cleared so that a later next() check does not find this chooser intent.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity keeps the saved large file's path in the image's tag.
        return (String) image.getTag(R.id.image_path_tag);
    }

    private static String takePhoto(Activity activity, ImageView image, Bitmap photo) {
        // Item 0 is the camera; its answer carries the bitmap in the "data" extra.
        return pick(activity, image, 0, MediaStore.ACTION_IMAGE_CAPTURE, new Intent().putExtra("data", photo));
    }

    private static String pickFromGallery(Activity activity, ImageView image, File file) {
        // Item 1 is the gallery; its answer carries the file's Uri as data.
        return pick(activity, image, 1, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(file)));
    }

    private static File picture(Context context, int width, int height) throws IOException {
        // A PNG at quality 100 in the cache directory gives the gallery a file that decodes at
        // exactly the given size.
        File file = new File(context.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void assertSize(String path, int width, int height) {
        assertNotNull(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size and decodes no pixels; comparing "WxH" strings
        // puts both sides in one failure message.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        assertEquals(width + "x" + height, options.outWidth + "x" + options.outHeight);
    }
}
