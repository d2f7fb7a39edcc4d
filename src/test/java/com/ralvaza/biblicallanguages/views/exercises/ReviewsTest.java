/*
 * Robolectric tests for MainActivity's reviews destination, for a reviews session of
 * LearningVocabularyActivity, and for the reminder that ReviewsJob posts. setUp resets
 * TestSupport, logs in and calls Applications.setFirstStart. It also saves the default time zone,
 * which runJob replaces and tearDown puts back. The first test follows one due exercise from the
 * reviews list, through the detail intent, into a session and back to an empty list. The other two
 * tests run the job and read notification id 800 from the shadow NotificationManager.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.LauncherActivity;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.exercises.learning.LearningVocabularyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** The reviews destination, a review session, and the due-review reminder, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ReviewsTest {

    /**
     * The default time zone is JVM-wide, so runJob's change would leak into later tests unless
     * tearDown restores this saved value.
     */
    private TimeZone zone;

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        zone = TimeZone.getDefault();
        TestSupport.logIn("anna", "Logos2024");
        Applications.setFirstStart();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Returns null until the bottom navigation has switched the shown fragment to ReviewsFragment,
     * which is why every wait checks for null before reading texts.
     */
    private static View reviews(MainActivity main) {
        return main.getFragment() instanceof ReviewsFragment ? main.getFragment().getView() : null;
    }

    /**
     * Anna's reviews list "John 1: vocabulary" with its 2 due words and the badge; the exercise
     * opens refreshed, its review session asks the due words the other way round (meaning to
     * lemma), and once they are answered nothing is left to review.
     */
    @Test
    public void reviewsListTheDueExercisesAndTheirSessionClearsThem() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomNavigationView bottom = main.findViewById(R.id.toolbar_bottom);
        bottom.setSelectedItemId(R.id.user_reviews);
        TestSupport.waitFor(() -> reviews(main) != null && TestSupport.texts(reviews(main)).containsAll(List.of("John 1: vocabulary", "2")));
        // The badge counts exercises, not words: it shows 1 while the single row shows 2 due
        // words.
        assertEquals(1, bottom.getBadge(R.id.user_reviews).getNumber());

        TestSupport.tap(reviews(main), "John 1: vocabulary");
        // TestSupport.next yields the intent MainActivity started for the detail, so the session
        // below can reuse its extras.
        Intent detail = TestSupport.next(main, ExercisesDetailActivity.class);
        assertTrue(detail.getBooleanExtra("refresh", false));
        // MainActivity is paused while the session runs, so that the resume below plays the return
        // to the main screen.
        controller.pause();

        // The session is built from the detail intent's extras with the mode set to REVIEWS, not
        // started from a detail screen.
        Intent review = new Intent(main, LearningVocabularyActivity.class).putExtras(detail).putExtra("mode", LearningMode.REVIEWS);
        LearningVocabularyActivity session = Robolectric.buildActivity(LearningVocabularyActivity.class, review).setup().get();
        Button button = session.getContentView().findViewById(R.id.button);
        // The two due words are asked in this order; startsWith allows the stored lemma to carry
        // more text after the one given here.
        for (String lemma : List.of("λόγος", "ἀρχή")) {
            TestSupport.waitFor(() -> session.getCurrentItem() != null && !session.isLoadingRunning()
                    && ((Word) session.getCurrentItem().getQuestion()).getLemma().startsWith(lemma) && button.getText().toString().equals("Next"));
            Word word = (Word) session.getCurrentItem().getQuestion();
            assertTrue(TestSupport.texts(session.findViewById(R.id.question)).contains(word.getLocale()));
            TestSupport.tap(session.findViewById(R.id.answers), lemma);
        }
        // Answering the last due word ends the session, which finishes the activity.
        TestSupport.waitFor(session::isFinishing);

        controller.resume();
        TestSupport.waitFor(() -> reviews(main) != null && TestSupport.texts(reviews(main)).contains(main.getString(R.string.exercisesReviewsEmpty)));
        // With nothing due, the badge is removed, not set to 0, so getBadge returns null.
        assertNull(bottom.getBadge(R.id.user_reviews));
    }

    /** In the daytime, with the app unused for 4 hours, the job posts the count of due items. */
    private Notification runJob() throws Exception {
        // Sets the default zone so that local time is near 14:00: at 09 UTC the offset is +5, at
        // 23 UTC it is -9, and at 00 UTC it is +14. Every hour from 0 to 23 gives an offset
        // between -9 and +14.
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - hour)));
        ReviewsJob job = Robolectric.buildService(ReviewsJob.class).create().get();
        job.onStartJob(null);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // waitAtMost caps the wait at 3000 ms without failing, which noReminderWhileTheAppIsInUse
        // relies on to get null back.
        TestSupport.waitAtMost(3000, () -> shadowOf(manager).getNotification(800) != null);
        return shadowOf(manager).getNotification(800);
    }

    @Test
    public void reminderOfDueReviewsOpensTheReviews() throws Exception {
        Notification notification = runJob();
        assertEquals("You have 2 items to review.", shadowOf(notification).getContentText().toString());

        // The notification's pending intent is replayed through LauncherActivity, which must then
        // open MainActivity on the reviews list.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, tap).setup().get();
        MainActivity main = TestSupport.open(launcher, MainActivity.class);
        TestSupport.waitFor(() -> reviews(main) != null && TestSupport.texts(reviews(main)).contains("John 1: vocabulary"));
    }

    @Test
    public void noReminderWhileTheAppIsInUse() throws Exception {
        // Marks the app as just used, so the job's condition of 4 unused hours fails and nothing
        // is posted.
        Applications.setLastActivity();
        assertNull(runJob());
    }
}
