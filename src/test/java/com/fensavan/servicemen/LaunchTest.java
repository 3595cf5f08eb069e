/*
 * Checks that the first launch ends on LoginActivity with a device id and a device token already
 * stored in ConfigPref; only their presence is checked, not their values.
 */
package com.fensavan.servicemen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.fensavan.servicemen.sheardprfrances.ConfigPref;
import com.fensavan.servicemen.ui.activity.LoginActivity;

import org.junit.Test;

public class LaunchTest extends AppTestBase {
    @Test
    public void firstLaunchStoresDeviceIdAndTokenThenShowsLogin() {
        Activity screen = launch();

        assertEquals(LoginActivity.class, screen.getClass());
        ConfigPref pref = new ConfigPref(screen);
        assertNotNull(pref.getPrefDeviceId());
        assertNotNull(pref.getDeviceToken());
    }
}
