/*
 * Robolectric tests for the settings screen inside the dashboard: the notification switch, the
 * rows that open the change-password and profile pages, and the change-password form. openSettings
 * waits for the dashboard grid, taps its third tile and waits for the settings fragment and its
 * first reply. openChangePassword builds on it to open the password page, and changePassword fills
 * the three fields and submits without waiting, leaving each test to wait for the message it
 * expects. Stored values are checked through ConfigPref.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.fragment.Setting_ChangePasswordFragment;
import com.fensavan.servicemen.fragment.Setting_Fragment;
import com.fensavan.servicemen.fragment.Setting_ProfileFragment;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.LoginActivity;
import com.fensavan.servicemen.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;


/** Settings: the notification switch, its two rows, and changing the password. */
public class SettingsTest extends AppTestBase {

    @Test
    public void notificationSwitchIsSentAndRemembered() {
        // A logged-in session starts with notifications on, which the first assertion below relies
        // on.
        MainActivity main = loggedIn();
        openSettings(main);
        Switch toggle = main.findViewById(R.id.mySwitch);
        assertTrue(toggle.isChecked());

        // Clicking sends the new choice; once the message appears, the off state must also be
        // stored.
        toggle.performClick();
        waitForMessage(main, "Notifications turned off");
        assertFalse(new ConfigPref(main).getToggelStatus());

        // Leaving and reopening settings builds a new switch, so finding it unchecked shows the
        // choice came back from storage rather than from the old view.
        main.onBackPressed();
        openSettings(main);
        Switch again = main.findViewById(R.id.mySwitch);
        assertFalse(again.isChecked());
        again.performClick();
        waitForMessage(main, "Notifications turned on");

        // The change-password row swaps in its fragment, and back returns to settings.
        main.findViewById(R.id.lin_layout_showchangeprofile).performClick();
        waitFor(() -> shown(main) instanceof Setting_ChangePasswordFragment);
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof Setting_Fragment);
        main.findViewById(R.id.lin_layout_showprofile).performClick();
        waitFor(() -> shown(main) instanceof Setting_ProfileFragment);
        // The toolbar pencil is shown only on the profile page; after going back, it and the
        // centre title must be hidden again.
        assertTrue(main.findViewById(R.id.tool_pencil_icon).isShown());
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof Setting_Fragment);
        assertFalse(main.findViewById(R.id.tool_pencil_icon).isShown());
        assertFalse(main.findViewById(R.id.center_text).isShown());
    }

    @Test
    public void changedPasswordIsStoredAndOnlyItLogsIn() {
        // With remember-me the phone keeps the password, and a change keeps the new one.
        LoginActivity first = launch();
        // The checkbox is ticked so this session keeps the password, which is what lets the stored
        // value be checked after the change.
        first.findViewById(R.id.checkbox).performClick();
        MainActivity main = login(first, EMAIL, PASSWORD);
        openChangePassword(main);
        // The arguments are old, new and confirm, in that order.
        changePassword(main, PASSWORD, "plumb5678", "plumb5678");

        waitForMessage(main, "Password changed successfully");
        waitFor(() -> shown(main) instanceof Setting_Fragment);
        // The stored password is replaced by the new one and not left as the old.
        assertEquals("plumb5678", new ConfigPref(main).getUserPassword());

        // A login screen is built directly so the form can be tried whatever the stored session
        // holds.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_email, EMAIL);
        type(login, R.id.edit_password, PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        // The old password is now refused by the server, while the new one below reaches the
        // dashboard.
        waitForMessage(login, "Invalid email or password");
        assertEquals(MainActivity.class, login(login, EMAIL, "plumb5678").getClass());
    }

    @Test
    public void changePasswordChecksEachFieldAndShowsTheServersRefusal() {
        MainActivity main = loggedIn();
        openChangePassword(main);
        // The form checks its fields in a fixed order and each case breaks just one of them: old
        // empty, new empty, confirm empty, a 5-letter password below the 6 minimum, then a confirm
        // that differs by one digit.
        changePassword(main, "", "plumb5678", "plumb5678");
        waitForMessage(main, "Old password field is empty");
        changePassword(main, PASSWORD, "", "plumb5678");
        waitForMessage(main, "New password field is empty");
        changePassword(main, PASSWORD, "plumb5678", "");
        waitForMessage(main, "Confirm password field is empty");
        changePassword(main, PASSWORD, "abcde", "abcde");
        waitForMessage(main, "You must be provide at least 6 to 30 characters for password.");
        changePassword(main, PASSWORD, "plumb5678", "plumb5679");
        waitForMessage(main, "Confirm password should be same as password!");

        // A wrong old password passes every local check, so its refusal comes from the server, and
        // the password page stays open.
        changePassword(main, "wrong123", "plumb5678", "plumb5678");
        waitForMessage(main, "Old password is incorrect");
        assertTrue(shown(main) instanceof Setting_ChangePasswordFragment);
        changePassword(main, PASSWORD, "plumb5678", "plumb5678");
        waitForMessage(main, "Password changed successfully");
        // Without remember-me the phone keeps no password, not even the new one.
        assertNull(new ConfigPref(main).getUserPassword());
    }

    /** Taps the dashboard's Settings tile. */
    static void openSettings(MainActivity main) {
        // The Settings tile sits at index 2, so the grid must have at least three children laid
        // out before getChildAt(2) can return a view.
        waitFor(() -> main.findViewById(R.id.rv_default) != null
                && ((RecyclerView) main.findViewById(R.id.rv_default)).getChildCount() > 2);
        ((RecyclerView) main.findViewById(R.id.rv_default)).getChildAt(2).findViewById(R.id.lin_maindefault).performClick();
        // Both conditions are needed: the fragment can be the one shown before its switch view is
        // reachable.
        waitFor(() -> shown(main) instanceof Setting_Fragment && main.findViewById(R.id.mySwitch) != null);
        // The screen sends the remembered choice as it opens; its reply closes the loading dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void openChangePassword(MainActivity main) {
        openSettings(main);
        main.findViewById(R.id.lin_layout_showchangeprofile).performClick();
        // The wait also covers the old-password field, since typing into it before it exists would
        // fail.
        waitFor(() -> shown(main) instanceof Setting_ChangePasswordFragment && main.findViewById(R.id.et_oldpass) != null);
    }

    /**
     * Only submits; each check's message is left for the caller to wait on.
     */
    private static void changePassword(MainActivity main, String old, String fresh, String confirm) {
        type(main, R.id.et_oldpass, old);
        type(main, R.id.et_newpass, fresh);
        type(main, R.id.et_cnfpass, confirm);
        main.findViewById(R.id.tv_btn_changepass).performClick();
    }


}
