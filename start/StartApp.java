package com.fensavan.servicemen;

import android.app.Activity;

import org.junit.Test;

/**
 * The start command (see README): launches the app under Robolectric against the stub server as
 * the phone's launcher would, and prints the screen the splash forwards to and its visible texts.
 */
public class StartApp extends AppTestBase {
    @Test
    public void start() {
        System.out.println("Stub server at " + server.url());
        Activity screen = launch();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) System.out.println("  " + text);
    }
}
