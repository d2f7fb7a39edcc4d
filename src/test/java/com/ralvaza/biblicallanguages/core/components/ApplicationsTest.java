/*
 * Checks that bringing any activity up to the resumed state records a use time in Applications,
 * which is the value the background jobs compare against the clock.
 */
package com.ralvaza.biblicallanguages.core.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvaza.biblicallanguages.core.utils.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {

    @Test
    public void resumingAnActivityCountsAsUseForTheJobs() {
        // A zero start shows that no activity has run in this process yet, so any later value must
        // come from the setup below.
        assertEquals(0, Applications.getLastActivity());

        // setup() drives create, start and resume, so the use has been recorded before the check
        // that follows.
        Robolectric.buildActivity(Activity.class).setup();

        // ReviewsJob's check: used within the last four hours, so no notification.
        assertTrue(Applications.getLastActivity() + (3600000 * 4L) >= Time.getTime());
    }
}
