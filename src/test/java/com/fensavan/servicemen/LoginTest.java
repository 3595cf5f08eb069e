/*
 * Logs in through LoginActivity's form against the test's server and checks both outcomes. A good
 * login finishes the login screen, opens MainActivity with DefaultFragment and shows the server's
 * available-job count on the first tile. A wrong password keeps the login screen, starts nothing
 * and shows the server's message in a Snackbar. The two private helpers return null until their
 * views are ready, so the waitFor conditions keep retrying instead of failing on a half-built
 * screen.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.fragment.DefaultFragment;
import com.fensavan.servicemen.rest.RestService;
import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.LoginActivity;
import com.fensavan.servicemen.ui.activity.MainActivity;

import org.junit.Test;

/**
 * The login job through LoginActivity against the stub server.
 */
public class LoginTest extends AppTestBase {

    @Test
    public void seededAccountOpensDashboardWithServerAvailableJobsCount() throws Exception {
        // Jobs 201-203 are open in the account's category; rejecting 202 leaves two for it.
        assertFalse(RestService.getService().handyManJobDetailReject("1", "202").execute().body().isError());

        LoginActivity login = launch();
        MainActivity main = login(login, EMAIL, PASSWORD);

        assertTrue(login.isFinishing());
        // Without remember-me the password is not kept on the phone.
        assertNull(new ConfigPref(main).getUserPassword());
        // The dashboard is whatever fragment sits in fragment_container after login.
        DefaultFragment dashboard = (DefaultFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        RecyclerView tiles = dashboard.getView().findViewById(R.id.rv_default);
        // The count loads after the screen appears, so it is polled rather than read once.
        waitFor(() -> "2".equals(firstTileCounter(tiles)));
    }

    @Test
    public void wrongPasswordStaysOnLoginWithServerMessage() {
        LoginActivity login = launch();
        type(login, R.id.edit_email, EMAIL);
        type(login, R.id.edit_password, "wrong-password");
        login.findViewById(R.id.login_button).performClick();

        // The Snackbar appears only after the reply arrives; reading it earlier would give null.
        waitFor(() -> snackbar(login) != null);
        assertEquals("Invalid email or password", snackbar(login));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    private static String firstTileCounter(RecyclerView tiles) {
        RecyclerView.ViewHolder first = tiles.findViewHolderForAdapterPosition(0);
        // Rows are bound only after layout, so a missing holder means not ready yet and is
        // reported as null.
        if (first == null) return null;
        TextView counter = first.itemView.findViewById(R.id.tv_counter);
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : null;
    }

    private static String snackbar(LoginActivity activity) {
        // The Material library's snackbar_text id is searched from the window's decor view, so the
        // text is found wherever the Snackbar was placed; null means none is shown.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
