package com.ralvaza.biblicallanguages.model.api.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Courses;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningItems;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.application.BootReceiver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SynchronizationJobTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Premium Ben has the course and exercise 11 offline, learns a word there and completes the
     * lesson on another device: the job pushes the answer (its points reach the server), marks
     * the lesson completed and refreshes his user record.
     */
    @Test
    public void jobPushesOfflineLearningAndFetchesLessonsAndTheUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.grantPremium(2);
        User ben = TestSupport.logIn("ben", "Shalom2024");
        Exercises exercises = Exercises.build(context);
        exercises.download(Exercise.build(11L));
        new Courses(context).download(Course.build(1L));
        Lessons lessons = new Lessons(context);
        assertFalse(lessons.getItemFromStorage(Lesson.build(31L)).getCompleted());

        LearningItems learning = learnOffline(ben, exercises);
        assertTrue(lessons.setCompletedToServer(ben, Lesson.build(31L)));

        runJob();
        assertFalse(learning.isUploads(Exercise.build(11L)));
        assertEquals(Integer.valueOf(650), Users.getLocalUser().getPoints());
        assertTrue(lessons.getItemFromStorage(Lesson.build(31L)).getCompleted());
    }

    /**
     * Offline, the synchronization gets no confirmation for Ben's answer in exercise 11: it ends
     * instead of resending forever, and the answer stays queued for the next one.
     */
    @Test
    public void unconfirmedPushEndsAndKeepsTheLearningQueued() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.grantPremium(2);
        User ben = TestSupport.logIn("ben", "Shalom2024");
        Exercises exercises = Exercises.build(context);
        exercises.download(Exercise.build(11L));
        LearningItems learning = learnOffline(ben, exercises);

        TestSupport.offline();
        List<Object> done = new ArrayList<>();
        Synchronization.build(context).start(new Repository.RepositoryListener<Object>() {
            public void onStart() {}
            public void onDone(Object ran) { done.add(ran); }
        });
        TestSupport.waitFor(() -> !done.isEmpty());
        assertTrue(learning.isUploads(Exercise.build(11L)));
    }

    /** What premium Ben learns on another device reaches the copy of exercise 11 on this one. */
    @Test
    public void jobFetchesLearningDoneElsewhere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.grantPremium(2);
        User ben = TestSupport.logIn("ben", "Shalom2024");
        Exercises exercises = Exercises.build(context);
        exercises.download(Exercise.build(11L));
        Exercise exercise = exercises.getItemFromStorage(Exercise.build(11L));
        learnElsewhere(ben, exercise, 103L);
        assertEquals(0, learned(exercises, exercise, ben, "ζωή, -ῆς, ἡ"));

        runJob();
        assertEquals(1, learned(exercises, exercise, ben, "ζωή, -ῆς, ἡ"));
    }

    /**
     * Ben's copy of exercise 12 was synced before he learned there elsewhere; exercise 11, listed
     * first as the later download, was synced after: the job still fetches exercise 12's learning.
     */
    @Test
    public void jobFetchesLearningSinceTheOldestSync() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.grantPremium(2);
        User ben = TestSupport.logIn("ben", "Shalom2024");
        Exercises exercises = Exercises.build(context);
        exercises.download(Exercise.build(12L));
        Exercise older = exercises.getItemFromStorage(Exercise.build(12L));
        learnElsewhere(ben, older, 203L);
        learnElsewhere(ben, Exercise.build(11L), 103L);
        // Downloads are told apart by the second.
        Thread.sleep(1000);
        exercises.download(Exercise.build(11L));
        assertEquals(0, learned(exercises, older, ben, "εἰμί"));

        runJob();
        assertEquals(1, learned(exercises, older, ben, "εἰμί"));
    }

    /** Ben answers word 102 rightly in his downloaded copy of exercise 11: the answer is queued for upload. */
    private static LearningItems learnOffline(User ben, Exercises exercises) {
        LearningItems learning = new LearningItems(RuntimeEnvironment.getApplication());
        learning.setAsynchronous(false);
        learning.setPreferStorageData(true);
        List<Boolean> answered = new ArrayList<>();
        learning.setItem(ben, exercises.getItemFromStorage(Exercise.build(11L)), Word.build(102L), LearningMode.build(1), true, 10,
                new Repository.RepositoryListener<Boolean>() {
                    public void onStart() {}
                    public void onDone(Boolean done) { answered.add(done); }
                });
        assertEquals(List.of(true), answered);
        assertTrue(learning.isUploads(Exercise.build(11L)));
        return learning;
    }

    /** Ben answers the word of the exercise rightly on another device (through the server). */
    private static void learnElsewhere(User ben, Exercise exercise, long word) {
        LearningItems elsewhere = new LearningItems(RuntimeEnvironment.getApplication());
        elsewhere.setAsynchronous(false);
        List<Boolean> answered = new ArrayList<>();
        elsewhere.setItem(ben, exercise, Word.build(word), LearningMode.build(1), true, 10, new Repository.RepositoryListener<Boolean>() {
            public void onStart() {}
            public void onDone(Boolean done) { answered.add(done); }
        });
        assertEquals(List.of(true), answered);
    }

    /** Starts the job as the system does, and waits until its synchronization has run all its flows, so that none outlives the test. */
    private static void runJob() throws Exception {
        SynchronizationJob job = Robolectric.buildService(SynchronizationJob.class).create().get();
        job.onStartJob(null);
        Field synchronization = SynchronizationJob.class.getDeclaredField("synchronization");
        synchronization.setAccessible(true);
        Field task = Synchronization.class.getDeclaredField("task");
        task.setAccessible(true);
        AsyncTask<?, ?, ?> running = (AsyncTask<?, ?, ?>) task.get(synchronization.get(job));
        TestSupport.waitFor(() -> running.getStatus() == AsyncTask.Status.FINISHED);
    }

    private static int learned(Exercises exercises, Exercise exercise, User user, String lemma) {
        for (Word word : exercises.getItemItemsWordsFromStorage(exercise, user, RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(20, 0))) {
            if (word.getLemma().equals(lemma)) {
                return word.getProgress().getLearned();
            }
        }
        return -1;
    }

    /** After a reboot the four jobs are scheduled again. */
    @Test
    public void bootSchedulesTheFourJobs() {
        Context context = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.cancelAll();
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<Integer> ids = new ArrayList<>();
        scheduler.getAllPendingJobs().forEach(job -> ids.add(job.getId()));
        assertEquals(4, ids.size());
        assertTrue(ids.containsAll(List.of(600, 800, 900)));
    }
}
