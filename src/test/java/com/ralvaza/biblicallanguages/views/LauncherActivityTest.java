/*
 * Starts the launcher with no user logged in and checks that the next screen it opens is the login
 * screen.
 */
package com.ralvaza.biblicallanguages.views;

import android.app.Activity;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.users.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        // Resetting before each test leaves no logged-in user, and that signed-out state is what
        // the launcher acts on.
        TestSupport.reset();
    }

    @Test
    public void signedOutStartReachesLogin() throws Exception {
        // setup() runs the launcher through create, start and resume, so the screen it opens on
        // start has already been requested.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.next(launcher, LoginActivity.class);
    }
}
