/*
 * Exercises the logged-in dashboard of MainActivity: the tile grid in the shown fragment's
 * rv_default list, the side drawer whose panel is the parent of recycler_slider, their badges, the
 * message extra, the device-token upload and logout. Each test starts from loggedIn() or from a
 * fresh activity built over the same stored ConfigPref values. Rows are reached through item(),
 * which idles the main looper first so the RecyclerView has laid out its holders. A screen opening
 * is checked by the class of shown(main), and Back from a tile is expected to return to
 * DefaultFragment.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.fragment.DefaultFragment;
import com.fensavan.servicemen.fragment.JobAvailable_Fragment;
import com.fensavan.servicemen.fragment.MyJob_Fragment;
import com.fensavan.servicemen.fragment.NewsEventFragment;
import com.fensavan.servicemen.fragment.NotificationList_Frogment;
import com.fensavan.servicemen.fragment.PrivecyPolicy_Fragment;
import com.fensavan.servicemen.fragment.ReportAndIssues_Fragment;
import com.fensavan.servicemen.fragment.Setting_Fragment;
import com.fensavan.servicemen.fragment.Setting_ProfileFragment;
import com.fensavan.servicemen.fragment.TermsOf_Use_Fragment;
import com.fensavan.servicemen.fragment.TranjectionFragment;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.LoginActivity;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The dashboard (MainActivity with DefaultFragment) and its side drawer. */
public class DashboardTest extends AppTestBase {

    @Test
    public void dashboardShowsCountsAndEachTileOpensItsScreen() {
        MainActivity main = loggedIn();

        // Jobs 201-203 are open in Plumber; notifications 1-3 of the seeded four are unread.
        waitFor(() -> "3".equals(badge(tiles(main), 0)));
        // The menu button toggles the drawer; it is opened here so the drawer rows exist and entry
        // 2's notification badge can be read.
        main.findViewById(R.id.tool_dmenuitem).performClick();
        waitFor(() -> "3".equals(badge(drawer(main), 2)));
        // A second tap closes the drawer again, so the tile loop below starts with the panel
        // hidden.
        main.findViewById(R.id.tool_dmenuitem).performClick();

        // Ordered by tile position: tile i must open screens[i].
        Class<?>[] screens = {JobAvailable_Fragment.class, MyJob_Fragment.class, Setting_Fragment.class,
                NewsEventFragment.class, TranjectionFragment.class, ReportAndIssues_Fragment.class};
        for (int i = 0; i < screens.length; i++) {
            item(tiles(main), i).performClick();
            // Idling runs the queued fragment transaction; without it shown(main) would still
            // return the dashboard.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], shown(main).getClass());
            // Back pops the tile's screen, so the next iteration clicks tiles on the dashboard
            // again.
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(DefaultFragment.class, shown(main).getClass());
        }
    }

    @Test
    public void dashboardSendsARefreshedDeviceToken() {
        MainActivity main = loggedIn();
        // Login alone has already uploaded the token kept in ConfigPref for the account.
        assertEquals(new ConfigPref(main).getDeviceToken(), server.deviceToken(EMAIL));

        new ConfigPref(main).setDeviceToken("refreshed-token");
        // A new MainActivity is built rather than the old one resumed, because the upload under
        // test happens when the dashboard is set up.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "refreshed-token".equals(server.deviceToken(EMAIL)));
    }

    @Test
    public void messageExtraOpensTheNotificationListWhichResetsTheBadge() {
        MainActivity first = loggedIn();
        first.findViewById(R.id.tool_dmenuitem).performClick();
        waitFor(() -> "3".equals(badge(drawer(first), 2)));

        // An empty message body counts as no message, so the dashboard opens as usual.
        MainActivity plain = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("massagebody", "")).setup().get();
        assertEquals(DefaultFragment.class, shown(plain).getClass());

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("massagebody", "You have been hired for a job.")).setup().get();
        assertEquals(NotificationList_Frogment.class, shown(main).getClass());
        main.findViewById(R.id.tool_dmenuitem).performClick();
        // The unread badge that read 3 on the first activity reads 0 once the notification list
        // has been shown.
        waitFor(() -> "0".equals(badge(drawer(main), 2)));
    }

    @Test
    public void deactivatedAccountIsLoggedOutWhenTheDashboardShows() {
        // Valid credentials for a seeded deactivated account still reach MainActivity, which must
        // then hand off to SplashActivity.
        MainActivity main = login(launch(), "suresh@handyman.test", "suresh1234");

        assertEquals(SplashActivity.class, next(main).getClass());
        assertNull(new ConfigPref(main).getLoginUniqe_id());
    }

    @Test
    public void drawerOpensAndClosesAndEachEntryOpensItsScreen() {
        MainActivity main = loggedIn();
        View menu = main.findViewById(R.id.tool_dmenuitem);
        // The panel is the list's parent view; its visibility, not the list's, is what the menu
        // button toggles.
        View panel = (View) main.findViewById(R.id.recycler_slider).getParent();
        assertEquals(View.GONE, panel.getVisibility());
        menu.performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The entry titles are light on the drawer's dark panel.
        TextView title = drawerRow(main, 0).findViewById(R.id.tv_navtitle);
        // Color.luminance gives 0 for black and 1 for white, so above 0.5 means the title colour
        // is on the light half.
        assertTrue(Color.luminance(title.getCurrentTextColor()) > 0.5f);
        menu.performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // Drawer order: entries 0 to 5 open these screens; entry 6 is logout, tested separately.
        Class<?>[] screens = {MyJob_Fragment.class, Setting_ProfileFragment.class, NotificationList_Frogment.class,
                TermsOf_Use_Fragment.class, PrivecyPolicy_Fragment.class, ReportAndIssues_Fragment.class};
        for (int i = 0; i < screens.length; i++) {
            main.findViewById(R.id.tool_dmenuitem).performClick();
            item(drawer(main), i).performClick();
            // The panel hides at once on the tap, before the screen changes.
            assertEquals(View.GONE, panel.getVisibility());
            // Advancing the looper clock by 180 ms lets work that the tap posted with a delay run,
            // after which the new screen is expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(180));
            assertEquals(screens[i], shown(main).getClass());
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void logoutAsksThenClearsTheSessionButKeepsRememberMe() {
        LoginActivity login = launch();
        // Ticking remember-me before logging in is what keeps the credentials after logout.
        login.findViewById(R.id.checkbox).performClick();
        MainActivity main = login(login, EMAIL, PASSWORD);

        main.findViewById(R.id.tool_dmenuitem).performClick();
        item(drawer(main), 6).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to logout?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // The negative answer changes nothing: the login id is still the seeded account's 1 and no
        // activity is started.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", new ConfigPref(main).getLoginUniqe_id());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.tool_dmenuitem).performClick();
        item(drawer(main), 6).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SplashActivity splash = next(main);
        assertNull(new ConfigPref(main).getLoginUniqe_id());
        assertNull(new ConfigPref(main).getLoginAccessLevelId());

        // Splash leads back to login, prefilled from remember-me with the email, the password and
        // the ticked box.
        LoginActivity again = next(splash);
        assertEquals(EMAIL, ((EditText) again.findViewById(R.id.edit_email)).getText().toString());
        assertEquals(PASSWORD, ((EditText) again.findViewById(R.id.edit_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox)).isChecked());
    }


    private static RecyclerView tiles(MainActivity main) {
        // Looked up in the shown fragment's view, so this only works while DefaultFragment is
        // shown.
        return shown(main).getView().findViewById(R.id.rv_default);
    }

    private static RecyclerView drawer(MainActivity main) {
        return main.findViewById(R.id.recycler_slider);
    }

    /** The list's row at the position, once the screen is laid out. */
    private static View item(RecyclerView list, int position) {
        // Idling first lets the RecyclerView lay out; an unbound row has no holder and the next
        // call would throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String badge(RecyclerView list, int position) {
        TextView counter = item(list, position).findViewById(R.id.tv_counter);
        // A hidden counter gives null rather than its stale text, so waits comparing with a number
        // keep retrying.
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : null;
    }
}
