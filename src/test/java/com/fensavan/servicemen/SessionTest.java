/*
 * Robolectric tests that walk the start-up and login screens by clicking views, idling the main
 * looper and then checking the screen that opens, the dialog on top or the message shown. Between
 * them they cover the splash's permission notice, how the remember-me checkbox changes what a
 * relaunch shows, the login form's email check and the forgot-password screen. Permission answers
 * are delivered by hand through onRequestPermissionsResult, and tapOk accepts the splash's notice
 * and returns the request it records.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;

import com.fensavan.servicemen.ui.activity.ForgetActivity;
import com.fensavan.servicemen.ui.activity.LoginActivity;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.ui.activity.SplashActivity;
import com.fensavan.servicemen.utils.PermissionsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The splash's permission request and relaunch with remember-me, the login form's checks, forgot password. */
public class SessionTest extends AppTestBase {

    /**
     * Ticking the checkbox before logging in is what stores the session, so the second launch
     * lands on the dashboard rather than the login form; the result is therefore read as a plain
     * Activity.
     */
    @Test
    public void rememberedLoginStoresTheSessionAndRelaunchOpensTheDashboard() {
        LoginActivity login = launch();
        login.findViewById(R.id.checkbox).performClick();
        login(login, EMAIL, PASSWORD);

        Activity again = launch();
        assertEquals(MainActivity.class, again.getClass());
    }

    @Test
    public void aDeniedPermissionIsAskedForAgainBeforeTheSplashGoesOn() {
        // setup() takes the splash through create, start and resume, and idling lets it post its
        // permission notice so tapOk has a dialog to click.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // tapOk is called first because the permission request is only made once the notice's OK
        // button is clicked.
        String[] asked = tapOk(splash).requestedPermissions;
        // Answers are built in the order of the asked array so each result lines up with its
        // permission; asked [CAMERA, other] becomes [DENIED, GRANTED].
        int[] answers = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            answers[i] = asked[i].equals(Manifest.permission.CAMERA) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Robolectric records a request but never answers it, so the result is delivered here with
        // the helper's request code.
        splash.onRequestPermissionsResult(PermissionsHelper.PERMISSION_REQUEST_CODE, asked, answers);
        shadowOf(Looper.getMainLooper()).idle();

        // A denied permission brings the notice back, and the splash must not move on while it is
        // showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity.PermissionsRequest again = tapOk(splash);
        // The second round asks for the denied permission alone, not the whole set again.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, again.requestedPermissions);
        splash.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // Only once every permission is granted does the splash open the login screen.
        assertEquals(LoginActivity.class, next(splash).getClass());
    }

    @Test
    public void withoutRememberMeRelaunchAsksForTheLoginAgain() {
        // With the checkbox left unticked, nothing about the session should survive to the next
        // launch.
        login(launch(), EMAIL, PASSWORD);

        LoginActivity again = launch();
        // Empty fields and an unticked box show that no credentials were kept from the first
        // login.
        assertEquals("", text(again, R.id.edit_email));
        assertEquals("", text(again, R.id.edit_password));
        assertFalse(((CheckBox) again.findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void badEmailIsRefusedBeforeAnyCall() {
        LoginActivity login = launch();
        // The address has an @ but no dot after it, and the test expects the form to refuse it.
        type(login, R.id.edit_email, "ravi@handyman");
        type(login, R.id.edit_password, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        waitForMessage(login, "Please enter a valid email address.");
        // No progress dialog means the form stopped before starting a network call, and nothing
        // else is opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgotPasswordRefusesBadAndUnknownEmailsAndSendsAKnownOne() {
        LoginActivity login = launch();
        login.findViewById(R.id.text_forgot).performClick();
        ForgetActivity forget = next(login);

        // Without an @ this address fails the local check, so no progress dialog is shown.
        type(forget, R.id.edit_forgetemail, "ravi.handyman.test");
        forget.findViewById(R.id.tv_btnforget_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForMessage(forget, "Please enter a valid email address.");
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // This address is well formed, so the refusal can only come from the server's reply; no
        // looper idle is done before waiting for it.
        type(forget, R.id.edit_forgetemail, "nobody@handyman.test");
        forget.findViewById(R.id.tv_btnforget_submit).performClick();
        waitForMessage(forget, "This email address is not registered.");
        assertNull(shadowOf(forget).getNextStartedActivity());

        type(forget, R.id.edit_forgetemail, EMAIL);
        forget.findViewById(R.id.tv_btnforget_submit).performClick();
        // The confirming toast names the address the reset was sent to.
        waitFor(() -> ("Password reset instructions have been sent to " + EMAIL).equals(ShadowToast.getTextOfLatestToast()));
        // idleFor moves the paused looper clock on by 700 ms, so a step the screen posts with a
        // delay can run before the next screen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(LoginActivity.class, next(forget).getClass());
    }

    /** Taps OK on the splash's permission notice and returns the request it makes. */
    private static ShadowActivity.PermissionsRequest tapOk(SplashActivity splash) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the click handler run as far as the permission request, which the shadow
        // then reports as its last one.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getLastRequestedPermission();
    }


}
