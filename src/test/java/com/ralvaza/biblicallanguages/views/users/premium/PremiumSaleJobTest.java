/*
 * Robolectric tests of the background job that posts premium sale notifications, run against the
 * test API. Each test resets state and moves the default time zone so that local time is noon, and
 * the original zone is restored afterwards. The runJob helper clears posted notifications, runs
 * the job and waits for it to finish, so the returned count covers that run alone. The sale is
 * notified once per campaign, and its tap routes through LauncherActivity to MainActivity and then
 * to PremiumActivity. A premium user gets no notification.
 */
package com.ralvaza.biblicallanguages.views.users.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.views.LauncherActivity;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PremiumSaleJobTest {

    /**
     * TimeZone.setDefault changes the zone for the whole JVM, so the previous default is kept here
     * and restored in tearDown.
     */
    private TimeZone zone;

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    /** The job posts only in the daytime: local time is set to noon. */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        zone = TimeZone.getDefault();
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset moves the current UTC hour to 12: with UTC at 9 the zone becomes "GMT+3", and
        // at 20 it becomes "GMT-8". %+d always writes the sign, and the minutes are left
        // unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private ShadowNotificationManager runJob() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications from earlier runs are cancelled, so size() counts only what this run
        // posts.
        manager.cancelAll();
        ShadowNotificationManager notifications = shadowOf(manager);
        PremiumSaleJob job = Robolectric.buildService(PremiumSaleJob.class).create().get();
        // The service is only created, and onStartJob is called with null parameters.
        job.onStartJob(null);
        TestSupport.waitFor(() -> shadowOf(job).getIsJobFinished());
        return notifications;
    }

    /** The spring sale of data.json is told once; its tap opens Premium through LauncherActivity and MainActivity. */
    @Test
    public void saleIsNotifiedOncePerCampaignAndOpensTheApp() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        Applications.setFirstStart();
        ShadowNotificationManager notifications = runJob();
        assertEquals(1, notifications.size());
        // The notification is looked up by the id the job posts it under.
        Notification notification = notifications.getNotification(600);
        assertEquals("Premium -30%", shadowOf(notification).getContentTitle().toString());
        // A second run, starting from a cleared manager, must post nothing, because this campaign
        // has already been notified.
        assertEquals(0, runJob().size());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(LauncherActivity.class.getName(), tap.getComponent().getClassName());
        // The tap targets LauncherActivity and carries "PremiumActivity" in selected_activity,
        // which is what routes on past MainActivity.
        assertEquals("PremiumActivity", tap.getStringExtra("selected_activity"));
        MainActivity main = TestSupport.open(Robolectric.buildActivity(LauncherActivity.class, tap).setup().get(), MainActivity.class);
        TestSupport.next(main, PremiumActivity.class);
    }

    /** A premium user is not told of sales. */
    @Test
    public void premiumUserGetsNoSaleNotification() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
        Robolectric.buildService(PremiumSaleJob.class).create().get().onStartJob(null);
        // The job asks for no sale, so it never finishes: the time its answer takes passes.
        assertFalse(TestSupport.waitAtMost(3000, () -> notifications.size() > 0));
        // PremiumSaleJob.isSet must still report true for the application after this run.
        assertTrue(PremiumSaleJob.isSet(RuntimeEnvironment.getApplication()));
    }
}
