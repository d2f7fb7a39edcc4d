/*
 * Robolectric tests of the main screen. The test API is started once for the class. Before each
 * test it is reset, the test account signs in and Applications.setFirstStart is called, so both
 * tests begin from the same state. One test builds MainActivity and waits for the home sections
 * and the reviews badge. The other leaves through the drawer's exit item.
 */
package com.ralvaza.biblicallanguages.views;

import android.app.Activity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvaza.biblicallanguages.R;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class MainActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.logIn("anna", "Logos2024");
        Applications.setFirstStart();
    }

    @Test
    public void signedInStartShowsTheHome() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed, the featured exercise of the week, the newest exercises, a recommended
        // challenge and the sale banner of data.json.
        TestSupport.waitFor(() -> TestSupport.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(
                "Ben Carter joined the challenge Vocabulary sprint", "John 1: vocabulary", "Genesis 1: vocabulary",
                "Hebrew endurance", "Premium for life: spring sale")));
        // The reviews badge: one exercise of anna's has items due.
        BottomNavigationView bottom = main.findViewById(R.id.toolbar_bottom);
        // getBadge gives null until a badge has been created, so the null check keeps the number
        // read from failing while the count still loads.
        TestSupport.waitFor(() -> bottom.getBadge(R.id.user_reviews) != null && bottom.getBadge(R.id.user_reviews).getNumber() == 1);
    }

    @Test
    public void exitFromTheDrawerClosesTheApp() throws Exception {
        MainActivity main = TestSupport.openFromDrawer(R.id.application_exit);
        // The test only passes once the activity has been asked to finish.
        TestSupport.waitFor(main::isFinishing);
    }
}
