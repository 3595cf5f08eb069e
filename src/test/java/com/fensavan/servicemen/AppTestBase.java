package com.fensavan.servicemen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fensavan.servicemen.ui.activity.LoginActivity;
import com.fensavan.servicemen.ui.activity.MainActivity;
import com.fensavan.servicemen.ui.activity.SplashActivity;
import com.fensavan.servicemen.utils.PermissionsHelper;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against a freshly seeded stub server, with the helpers the tests
 * share: waiting for replies, launching as the launcher does, logging in, reading what shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String EMAIL = "ravi@handyman.test";
    protected static final String PASSWORD = "ravi1234";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("servicemen.server.url", server.url());
        System.setProperty("servicemen.maps.url", server.url());
        PermissionsHelper.requestrunning = false;
        // Material's SnackbarManager and Picasso are one per process: a snackbar still showing when
        // an earlier test ended holds back every later one once that test's looper is gone, and
        // Picasso's dispatcher thread is gone with it.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"),
                "snackbarManager", null);
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds. The test clock
     * moves on a little each round, as a device's does, so delayed work such as Picasso's batched
     * deliveries comes through.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the activity to start another one and builds that one as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadow.getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        try {
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Launches SplashActivity as the launcher does, taps OK and Allow on the permission request,
     * and returns the screen the splash forwards to.
     */
    public static <T extends Activity> T launch() {
        // A phone has an ANDROID_ID; Robolectric's device has none until one is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        if (ask instanceof AlertDialog && ask.isShowing()) {
            ((AlertDialog) ask).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
            shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        return next(splash);
    }

    /** Logs in on the login screen and returns the dashboard it opens. */
    public static MainActivity login(LoginActivity login, String email, String password) {
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.login_button).performClick();
        return next(login);
    }

    /** Logs the seeded handyman in from a first launch. */
    public static MainActivity loggedIn() {
        return login(launch(), EMAIL, PASSWORD);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The fragment in MainActivity's container, once the queued work has run. */
    public static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Waits for the fragment of that type to show in MainActivity's container. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        Fragment[] f = new Fragment[1];
        waitFor(() -> type.isInstance(f[0] = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                && f[0].getView() != null);
        return (T) f[0];
    }

    /** Scrolls the list to the row and returns its view. */
    public static View scrollTo(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a dashboard tile. */
    public static void tile(MainActivity main, int position) {
        RecyclerView tiles = main.findViewById(R.id.rv_default);
        waitFor(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the drawer if it is closed and returns its row at that position, laid out. */
    public static View drawerRow(MainActivity main, int position) {
        RecyclerView rows = main.findViewById(R.id.recycler_slider);
        if (!rows.isShown()) main.findViewById(R.id.tool_dmenuitem).performClick();
        waitFor(() -> rows.findViewHolderForAdapterPosition(position) != null);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the drawer, taps its entry and waits for the screen it opens. */
    public static <T extends Fragment> T drawer(MainActivity main, int position, Class<T> type) {
        View row = drawerRow(main, position);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shown(main, type);
    }

    /** Turns one wheel (0 day, 1 hour, 2 minute) as a user would, firing its change listener. */
    public static void turn(View picker, int wheel, int value) {
        NumberPicker numberPicker = (NumberPicker) ((ViewGroup) picker).getChildAt(wheel);
        int old = numberPicker.getValue();
        numberPicker.setValue(value);
        shadowOf(numberPicker).getOnValueChangeListener().onValueChange(numberPicker, old, value);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the visible text views under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) out.add(text.getText().toString());
            else if (text.getHint() != null) out.add("[" + text.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Waits for a Snackbar with this text on the activity, then lets it time out. Material holds a
     * queued Snackbar only weakly, so one made while another shows can be lost to a collection.
     */
    public static void waitForMessage(Activity activity, String message) {
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return messages(decor).contains(message);
        });
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return messages(decor).isEmpty();
        });
    }

    private static List<String> messages(View view) {
        List<String> out = new ArrayList<>();
        if (view.getId() == com.google.android.material.R.id.snackbar_text) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(messages(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
