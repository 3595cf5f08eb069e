/*
 * Tests drive the profile screen inside MainActivity: openProfile reaches it through the drawer,
 * the pencil turns editing on, and fields, qualification rows, the address dialog (pickPlace) and
 * the picture dialog (pickPicture) are changed before save. The main looper is paused, so the
 * tests idle it after clicks that post work. Results are checked against storedProfile, which asks
 * the server through the app's RestService, and not only against what the screen shows. The first
 * qualification is typed into a fixed field, and any further ones are rows in a separate layout.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.fragment.Setting_ProfileFragment;
import com.fensavan.servicemen.model.ProfileResponseModel;
import com.fensavan.servicemen.rest.RestService;
import com.fensavan.servicemen.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The profile screen: viewing, editing (pencil), qualification rows, address, picture and save. */
public class ProfileTest extends AppTestBase {

    @Test
    public void drawerOpensTheStoredProfileReadOnly() {
        MainActivity main = loggedIn();
        openProfile(main);

        // Texts are gathered from the whole fragment container, so the assertion checks presence
        // and not position.
        List<String> shown = texts(main.findViewById(R.id.fragment_container));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Ravi Kumar", EMAIL, "9876543210",
                "MG Road, Bengaluru, Karnataka, India", "Plumber", "ITI Plumbing", "Diploma in Sanitary Engineering")));
        // Picasso shows a loaded picture in its own drawable; placeholder and error are plain ones.
        ImageView picture = main.findViewById(R.id.iv_edituser);
        waitFor(() -> {
            // Picasso batches its results on the paused clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // The wait ends only when the loaded picture is set, because a placeholder or error
            // drawable has another class.
            return picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        });

        // A null key listener is how the phone field is made read-only until the pencil is tapped.
        assertNull(((EditText) main.findViewById(R.id.et_phone)).getKeyListener());
        assertFalse(main.findViewById(R.id.tv_btnsave).isEnabled());
        assertFalse(main.findViewById(R.id.iv_edituser).isEnabled());
        assertFalse(main.findViewById(R.id.iv_plus_fixrecieve).isShown());
        main.findViewById(R.id.et_address).performClick();
        // Passes if no dialog was ever made or the latest one is not showing: in view mode the
        // address field opens nothing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void editIsStoredAndShownNextTime() throws Exception {
        MainActivity main = loggedIn();
        openProfile(main);
        main.findViewById(R.id.tool_pencil_icon).performClick();
        assertNotNull(((EditText) main.findViewById(R.id.et_phone)).getKeyListener());
        assertTrue(main.findViewById(R.id.tv_btnsave).isEnabled());
        assertTrue(main.findViewById(R.id.iv_plus_fixrecieve).isShown());

        type(main, R.id.et_phone, "9000011111");
        LinearLayout rows = main.findViewById(R.id.linearlayout_recievequlification);
        // Row 0 here is the only extra row, "Diploma in Sanitary Engineering", as the stored list
        // after save shows; "ITI Plumbing" sits in the fixed field.
        rows.getChildAt(0).findViewById(R.id.iv_Recieveminus).performClick();
        // The pencil again after a minus edits the rows still standing.
        main.findViewById(R.id.tool_pencil_icon).performClick();
        // The new empty row becomes child 0, which the next line fills.
        main.findViewById(R.id.iv_plus_fixrecieve).performClick();
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_Recievequalification)).setText("Gas fitting");

        main.findViewById(R.id.et_address).performClick();
        pickPlace("Kora", "Koramangala, Bengaluru, Karnataka, India");
        assertEquals("Koramangala, Bengaluru, Karnataka, India", ((EditText) main.findViewById(R.id.et_address)).getText().toString());

        // Item 0 of the picture dialog starts the camera, and item 1 the gallery.
        Intent camera = pickPicture(main, 0);
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // Lets the activity-result handling run on the paused looper before save.
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tv_btnsave).performClick();
        waitForMessage(main, "Profile Updated Successfully");

        ProfileResponseModel.ResponseBean stored = storedProfile();
        assertEquals("9000011111", stored.getPhone_number());
        assertEquals("[\"ITI Plumbing\",\"Gas fitting\"]", stored.getQualifications());
        // The stored image URL is fetched and decoded, so the width shows what was really
        // uploaded.
        assertEquals(400, ImageIO.read(new URL(stored.getImage())).getWidth());

        openProfile(main);
        List<String> shown = texts(main.findViewById(R.id.fragment_container));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("9000011111",
                "Koramangala, Bengaluru, Karnataka, India", "ITI Plumbing", "Gas fitting")));
        // The removed row must be absent after the screen is reopened, and not only hidden.
        assertFalse(shown.contains("Diploma in Sanitary Engineering"));
    }

    @Test
    public void galleryPictureIsScaledAndUploaded() throws Exception {
        MainActivity main = loggedIn();
        openProfile(main);
        main.findViewById(R.id.tool_pencil_icon).performClick();

        // A 1600 by 1200 PNG in the app's cache stands for the gallery pick; the upload below must
        // come out 800 wide.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = pickPicture(main, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery returns the picture as a file Uri in the result data.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tv_btnsave).performClick();
        waitForMessage(main, "Profile Updated Successfully");
        assertEquals(800, ImageIO.read(new URL(storedProfile().getImage())).getWidth());
    }

    @Test
    public void removedRowsLeaveTheOnesShownForSave() throws Exception {
        MainActivity main = loggedIn();
        openProfile(main);
        main.findViewById(R.id.tool_pencil_icon).performClick();
        LinearLayout rows = main.findViewById(R.id.linearlayout_recievequlification);
        main.findViewById(R.id.iv_plus_fixrecieve).performClick();
        // Two pluses give rows Diploma, then two new empty ones at children 1 and 2.
        main.findViewById(R.id.iv_plus_fixrecieve).performClick();
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_Recievequalification)).setText("Gas fitting");
        ((EditText) rows.getChildAt(2).findViewById(R.id.et_Recievequalification)).setText("Solar heaters");
        rows.getChildAt(0).findViewById(R.id.iv_Recieveminus).performClick();
        // The first minus removes Diploma, which moves "Gas fitting" to child 0, and the second
        // removes that, so "Solar heaters" is left.
        rows.getChildAt(0).findViewById(R.id.iv_Recieveminus).performClick();

        main.findViewById(R.id.tv_btnsave).performClick();
        waitForMessage(main, "Profile Updated Successfully");
        assertEquals("[\"ITI Plumbing\",\"Solar heaters\"]", storedProfile().getQualifications());
    }

    @Test
    public void saveChecksEachFieldBeforeSending() throws Exception {
        MainActivity main = loggedIn();
        openProfile(main);
        main.findViewById(R.id.tool_pencil_icon).performClick();

        main.findViewById(R.id.iv_plus_fixrecieve).performClick();
        // The added row is empty, so the check on extra rows fails first, with its trailing space
        // in the message.
        save(main, "9000011111", EMAIL, "Indiranagar", "ITI Plumbing");
        waitForMessage(main, "Enter Qualification ");
        LinearLayout rows = main.findViewById(R.id.linearlayout_recievequlification);
        // The empty row is removed so that the next checks reach the fixed field and the other
        // fields.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_Recieveminus).performClick();

        // An empty fixed qualification gives the same message without the trailing space.
        save(main, "9000011111", EMAIL, "Indiranagar", "");
        waitForMessage(main, "Enter Qualification");
        save(main, "", EMAIL, "Indiranagar", "ITI Plumbing");
        waitForMessage(main, "Enter Phone number");
        // "90000" has 5 digits and the 16-digit number below has one digit too many; "900001",
        // with 6, passes later.
        save(main, "90000", EMAIL, "Indiranagar", "ITI Plumbing");
        waitForMessage(main, "Phone number length should be 6 to 15");
        save(main, "9000011111222333", EMAIL, "Indiranagar", "ITI Plumbing");
        waitForMessage(main, "Phone number length should be 6 to 15");
        save(main, "9000011111", "", "Indiranagar", "ITI Plumbing");
        waitForMessage(main, "Enter email");
        save(main, "9000011111", EMAIL, "", "ITI Plumbing");
        waitForMessage(main, "Enter Address");
        // None of the refused saves reached the server.
        assertEquals("9876543210", storedProfile().getPhone_number());

        save(main, "900001", EMAIL, "Indiranagar", "ITI Plumbing");
        waitForMessage(main, "Profile Updated Successfully");
        assertEquals("900001", storedProfile().getPhone_number());
        // With no new picture picked, the save keeps the existing image path.
        assertTrue(storedProfile().getImage().endsWith("images/handyman-ravi.png"));

        // The next save sends the account fields from the reply stored in place of the login's.
        save(main, "9000022222", EMAIL, "Indiranagar", "ITI Plumbing");
        waitForMessage(main, "Profile Updated Successfully");
        assertEquals("9000022222", storedProfile().getPhone_number());
    }

    @Test
    public void serverTroubleShowsAMessageAndTheAddressDialogStaysUsable() {
        MainActivity main = loggedIn();
        server.fail("users/handymanProfile.json");
        server.fail("maps/api/place/autocomplete/json");
        // The row is tapped directly, since openProfile would wait for an email that never fills.
        drawerRow(main, 1).performClick();
        waitForMessage(main, "Something went wrong. Please try again.");

        main.findViewById(R.id.tool_pencil_icon).performClick();
        main.findViewById(R.id.et_address).performClick();
        // The lookup runs at once here, so what goes wrong in it shows in the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView auto = dialog.findViewById(R.id.auto_address);
        auto.setText("Kora");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A failed lookup leaves the dialog open and sets no suggestion adapter.
        assertTrue(dialog.isShowing());
        assertNull(auto.getAdapter());
    }

    @Test
    public void addressLookupRunsOncePerChangeHoweverOftenTheFieldIsTapped() {
        MainActivity main = loggedIn();
        openProfile(main);
        main.findViewById(R.id.tool_pencil_icon).performClick();
        // Lookups run at once, so each text change yields its log entry before the count below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main.findViewById(R.id.et_address).performClick();
        ShadowDialog.getLatestDialog().cancel();
        // The dialog is opened, cancelled and opened again, so a second tap could register a
        // second text watcher.
        main.findViewById(R.id.et_address).performClick();
        AutoCompleteTextView auto = ShadowDialog.getLatestDialog().findViewById(R.id.auto_address);
        auto.setText("Kora");
        waitFor(() -> auto.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // One "Place List Size" log entry for one change shows that the lookup ran once despite
        // the two taps.
        assertEquals(1, ShadowLog.getLogsForTag("Place List Size").size());
    }

    @Test
    public void saveAfterAnOfflineSaveSendsEachQualificationOnce() throws Exception {
        MainActivity main = loggedIn();
        openProfile(main);
        main.findViewById(R.id.tool_pencil_icon).performClick();
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app report being offline; the saved value is put back
        // below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.tv_btnsave).performClick();
        waitForMessage(main, "No internet connection. Please check your network and try again.");

        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.findViewById(R.id.tv_btnsave).performClick();
        waitForMessage(main, "Profile Updated Successfully");
        // The two original qualifications appear once each, so the failed offline save left
        // nothing doubled for the next one.
        assertEquals("[\"ITI Plumbing\",\"Diploma in Sanitary Engineering\"]", storedProfile().getQualifications());
    }

    /** Opens the profile from the side drawer's profile entry. */
    private static void openProfile(MainActivity main) {
        // Opens the side drawer; entry 1 of its list is the profile.
        main.findViewById(R.id.tool_dmenuitem).performClick();
        RecyclerView menu = main.findViewById(R.id.recycler_slider);
        // Waits for at least two entries so that child 1 exists.
        waitFor(() -> menu.getChildCount() > 1);
        menu.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The email field fills only after the profile reply, so a non-empty email marks the
        // screen as loaded.
        waitFor(() -> shown(main) instanceof Setting_ProfileFragment && main.findViewById(R.id.et_email) != null
                && ((EditText) main.findViewById(R.id.et_email)).length() > 0);
    }

    /** Types into the address dialog and taps the suggestion, as its drop-down shows it. */
    private static void pickPlace(String typed, String place) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AutoCompleteTextView auto = dialog.findViewById(R.id.auto_address);
        auto.setText(typed);
        // The drop-down is shown only after at least one suggestion has arrived.
        waitFor(() -> auto.getAdapter() != null && auto.getAdapter().getCount() > 0);
        // The drop-down opens on a focused window; Robolectric gives dialogs none.
        auto.showDropDown();
        // AutoCompleteTextView does not expose its popup, so its private field is read to reach
        // the suggestion list.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(auto, "mPopup")).getListView();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one suggestion, the given place, is expected.
        assertEquals(Arrays.asList(place), texts(list));
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a suggestion closes the dialog.
        assertFalse(dialog.isShowing());
    }

    /** Taps the picture, picks an item of ProfilePicDialog and returns the intent it starts. */
    private static Intent pickPicture(MainActivity main, int item) {
        main.findViewById(R.id.iv_edituser).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item index is passed as both the position and the id.
        items.performItemClick(items.getChildAt(item), item, item);
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent that was started for a result; receiveResult needs this same intent
        // to deliver the answer.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /**
     * Fills all four fields and taps save, so each validation case sets every field; the
     * qualification goes into the fixed field.
     */
    private static void save(MainActivity main, String phone, String email, String address, String qualification) {
        type(main, R.id.et_phone, phone);
        type(main, R.id.et_email, email);
        type(main, R.id.et_address, address);
        type(main, R.id.et_recievefixqualification, qualification);
        main.findViewById(R.id.tv_btnsave).performClick();
    }

    /** The profile as the server holds it, read through the app's own profile call. */
    private static ProfileResponseModel.ResponseBean storedProfile() throws IOException {
        // execute() runs the call on the test thread and returns the server's current copy,
        // independent of the screen.
        return RestService.getService().handyMenProfileView("1", "3").execute().body().getResponse();
    }
}
