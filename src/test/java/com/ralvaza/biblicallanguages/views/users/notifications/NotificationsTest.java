/*
 * Robolectric tests of unread notifications, run against the test API with state reset before each
 * test. The badge helper reads the toolbar icon's badge count by reflection, and badgeShows wraps
 * it so that polling can keep retrying. noneUnread asks the users repository synchronously whether
 * the local user still has unread notifications. The tests cover the badge before and after a
 * visit to the inbox, the inbox marking notifications read and opening their targets, and the
 * background job posting unread notifications whose tap leads back to the inbox.
 */
package com.ralvaza.biblicallanguages.views.users.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.users.Notification;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.LauncherActivity;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.home.FeedsDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * J34 on the notifications of data.json: Anna has two unread (a like of her feed, Ben's follow)
 * and one read; Ben has one unread (Anna's like), which the inbox test marks read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class NotificationsTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Applications.setFirstStart();
    }

    /** The count the toolbar's notifications badge shows ("" for none). */
    private static String badge(MainActivity main) throws Exception {
        // The notifications icon is a layered drawable, and the badge is the layer with id
        // ic_badge.
        LayerDrawable icon = (LayerDrawable) main.getToolbarView().getMenu().findItem(R.id.notifications).getIcon();
        // The badge has no public getter in use here, so its private "count" field is read by
        // reflection; renaming that field breaks this helper.
        Field count = icon.findDrawableByLayerId(R.id.ic_badge).getClass().getDeclaredField("count");
        count.setAccessible(true);
        return (String) count.get(icon.findDrawableByLayerId(R.id.ic_badge));
    }

    /** Whether the toolbar's badge shows the count. */
    private static boolean badgeShows(MainActivity main, String count) {
        try {
            return count.equals(badge(main));
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the stand-in has no unread notification of the local user left. */
    private static boolean noneUnread(Context context) {
        Users users = Users.build(context);
        // unread.get(0) is read right after the call, which relies on the non-asynchronous mode
        // running onDone before the call returns.
        users.setAsynchronous(false);
        List<List<Notification>> unread = new ArrayList<>();
        users.getNotificationsItemsUnread(Users.getLocalUser(), new Repository.RepositoryListener<List<Notification>>() {
            public void onStart() {}
            public void onDone(List<Notification> items) { unread.add(items); }
        });
        return unread.get(0).isEmpty();
    }

    /** The badge counts the unread; back from the inbox, which marked them read, it is gone. */
    @Test
    public void toolbarBadgeCountsUnreadAndOpensTheInbox() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The badge starts at "2", one for each unread notification of the anna account.
        TestSupport.waitFor(() -> badgeShows(main, "2"));
        main.getToolbarView().getMenu().performIdentifierAction(R.id.notifications, 0);
        // Pausing here and resuming later mirrors leaving main for the inbox and coming back, and
        // the badge is expected to clear only after the resume.
        controller.pause();
        TestSupport.open(main, NotificationsActivity.class);
        // main resumes only once the server reports nothing unread, so the badge refresh sees the
        // marked state.
        TestSupport.waitFor(() -> noneUnread(main));
        controller.resume();
        TestSupport.waitFor(() -> badgeShows(main, ""));
    }

    @Test
    public void inboxMarksAllReadAndOpensWhatANotificationPointsTo() throws Exception {
        TestSupport.logIn("ben", "Shalom2024");
        Activity inbox = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(inbox.getWindow().getDecorView()).contains("Anna Fischer liked your activity"));
        // Showing the list is not enough: the test also waits until opening the inbox has marked
        // everything read.
        TestSupport.waitFor(() -> noneUnread(inbox));

        // The like opens the liked feed, whose card opens its exercise.
        ((ViewGroup) inbox.findViewById(R.id.list)).getChildAt(0).performClick();
        Activity feed = TestSupport.open(inbox, FeedsDetailActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(feed.getWindow().getDecorView()).contains("Ben Carter started learning John 1: vocabulary"));
        // Clicking the feed's card content leads on to the exercise it refers to.
        feed.findViewById(R.id.content).performClick();
        TestSupport.next(feed, ExercisesDetailActivity.class);
    }

    @Test
    public void jobPostsUnreadAndItsTapOpensTheInboxThroughTheLauncher() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        // setupService creates the job service, and onStartJob is called with null job parameters.
        NotificationsJob job = Robolectric.setupService(NotificationsJob.class);
        job.onStartJob(null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are read only after the job has reported itself finished.
        TestSupport.waitFor(() -> shadowOf(job).getIsJobFinished());
        List<String> texts = new ArrayList<>();
        for (android.app.Notification posted : shadowOf(manager).getAllNotifications()) {
            texts.add(posted.extras.getString(android.app.Notification.EXTRA_TEXT));
        }
        // Exactly two notifications are posted, one for each unread one; the read notification is
        // not posted.
        assertEquals(2, texts.size());
        assertTrue(texts.contains("Ben Carter liked your activity"));
        assertTrue(texts.contains("Ben Carter started following you"));

        // The tap's target is recovered from the first posted notification's PendingIntent.
        Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Opened with the tap intent, the launcher goes to MainActivity, which then moves on to
        // the inbox.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, tap).setup().get();
        Activity main = TestSupport.open(launcher, MainActivity.class);
        TestSupport.next(main, NotificationsActivity.class);
    }
}
