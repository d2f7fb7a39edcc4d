/*
 * Robolectric tests of courses and lessons against the test API, reset before each test. Each test
 * logs in itself, since they need different users. They move between screens by tapping a text,
 * then taking the started intent (next) or the started activity (open), or they build a screen
 * from an intent whose "data" extra holds a course or lesson in its toString form. Lesson
 * completion is checked through a per-lesson int in the package's ".updates" preferences, read by
 * changed.
 */
package com.ralvaza.biblicallanguages.views.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.base.TextActivityBase;
import com.ralvaza.biblicallanguages.views.charts.ChartsDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

/** Courses and lessons of data.json: course 1 (Greek, lessons 31-33, 33 unavailable) and course 2 (Hebrew, 41-42). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class CoursesTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void coursesListOpensACourseWithItsProgressAndLessons() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        MainActivity main = TestSupport.openFromDrawer(R.id.learning_courses);
        View list = main.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(list).containsAll(List.of("Biblical Greek for beginners", "Biblical Hebrew: first steps")));

        CoursesDetailActivity detail = open(main, "Biblical Greek for beginners", CoursesDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).containsAll(List.of("Biblical Greek for beginners",
                "Read your first verses of the Greek New Testament, one grammar step at a time.", "Greek",
                "01.", "The article", "02.", "Nouns of the second declension", "03.", "The present indicative")));
        // items_count shows the number of lessons, three for this course, the unavailable one
        // included.
        assertEquals("3", text(detail, R.id.items_count));

        // The unavailable lesson is dimmed and only tells so; an available one opens.
        assertEquals(0.1f, TestSupport.tap(root, "The present indicative").getAlpha(), 0.001f);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("This lesson is not available yet."));
        // Tapping that lesson only shows the message and starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
        next(detail, "Nouns of the second declension", LessonsDetailActivity.class);
    }

    @Test
    public void courseDescriptionAndLearnersOpenFromTheDetail() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        // intent() packs Course.build(1L) into the "data" extra the detail reads.
        CoursesDetailActivity detail = Robolectric.buildActivity(CoursesDetailActivity.class, intent(CoursesDetailActivity.class, Course.build(1L))).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(detail.getWindow().getDecorView()).contains("The article"));

        detail.findViewById(R.id.descriptionMore).performClick();
        TextActivityBase description = TestSupport.open(detail, CoursesDetailDescriptionActivity.class);
        waitForHtml(description, "This course leads you from the Greek article to the verb");

        // Ben completed its second lesson, so he is one of its learners; his row opens his profile.
        ((View) detail.findViewById(R.id.propertiesLearners).getParent()).performClick();
        Activity learners = TestSupport.open(detail, CoursesLearnersActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(learners.getWindow().getDecorView()).contains("Ben Carter"));
        next(learners, "Ben Carter", ProfileActivity.class);
    }

    /** Ben reads the first Hebrew lesson: after 5 s it is completed, the lesson shows it on return and the course when opened again. */
    @Test
    public void readingALessonMarksItCompletedForTheLessonAndItsCourse() throws Exception {
        TestSupport.logIn("ben", "Shalom2024");
        CoursesDetailActivity course = Robolectric.buildActivity(CoursesDetailActivity.class, intent(CoursesDetailActivity.class, Course.build(2L))).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(course.getWindow().getDecorView()).contains("The alphabet"));
        // This user starts the Hebrew course with 0 learned lessons, so the later "1" is the
        // lesson read here.
        assertEquals("0", text(course, R.id.items_learned));

        ActivityController<LessonsDetailActivity> lesson = Robolectric.buildActivity(LessonsDetailActivity.class,
                next(course, "The alphabet", LessonsDetailActivity.class)).setup();
        View root = lesson.get().getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).containsAll(List.of("The alphabet", "The 22 letters and their sounds.",
                "The Hebrew alphabet", "Genesis 1: vocabulary", "Hebrew", "Not yet")));

        lesson.get().findViewById(R.id.grammar).performClick();
        Intent read = TestSupport.next(lesson.get(), LessonsDetailContentActivity.class);
        // Pausing the lesson detail before the content screen starts follows the normal lifecycle,
        // so the resume below is a real return to it.
        lesson.pause();
        ActivityController<LessonsDetailContentActivity> content = Robolectric.buildActivity(LessonsDetailContentActivity.class, read).setup();
        waitForHtml(content.get(), "Hebrew is written from right to left");
        // The test waits for the flag to appear rather than advancing the looper clock past the
        // reading time.
        TestSupport.waitFor(() -> changed(41L));
        // The content screen is torn down before the lesson detail resumes, as on leaving it.
        content.pause().stop().destroy();

        lesson.resume();
        // After the resume, the completed icon shows and the "not yet" text is gone.
        TestSupport.waitFor(() -> root.findViewById(R.id.propertiesCompletedIcon).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.propertiesCompletedText).getVisibility() == View.GONE);
        CoursesDetailActivity again = Robolectric.buildActivity(CoursesDetailActivity.class, intent(CoursesDetailActivity.class, Course.build(2L))).setup().get();
        // A newly built course screen must now load a learned count of 1.
        TestSupport.waitFor(() -> "1".equals(text(again, R.id.items_learned)));
    }

    /** Anna has completed the first Hebrew lesson: reading it again sends nothing; its other texts, learners, chart and exercise open. */
    @Test
    public void completedLessonShowsItsSectionsLearnersChartsAndExercises() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        CoursesDetailActivity course = Robolectric.buildActivity(CoursesDetailActivity.class, intent(CoursesDetailActivity.class, Course.build(2L))).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(course.getWindow().getDecorView()).contains("The alphabet"));
        LessonsDetailActivity lesson = Robolectric.buildActivity(LessonsDetailActivity.class, next(course, "The alphabet", LessonsDetailActivity.class)).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(lesson.getWindow().getDecorView()).contains("The Hebrew alphabet"));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.propertiesCompletedIcon).getVisibility());

        lesson.findViewById(R.id.grammar).performClick();
        TextActivityBase content = TestSupport.open(lesson, LessonsDetailContentActivity.class);
        waitForHtml(content, "Hebrew is written from right to left");
        // idleFor moves the main looper clock six seconds ahead, past the five-second reading
        // time, so any delayed task has had its chance to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // A further second of real time lets any background work started by that task finish
        // before the flag is checked.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        // The lesson was already completed, so reading it must not write a flag.
        assertFalse(changed(41L));

        lesson.findViewById(R.id.assignments).performClick();
        waitForHtml(TestSupport.open(lesson, LessonsDetailAssignmentsActivity.class),
                "Write the first word of Genesis");
        lesson.findViewById(R.id.summary).performClick();
        waitForHtml(TestSupport.open(lesson, LessonsDetailSummaryActivity.class),
                "Twenty-two consonants");

        ((View) lesson.findViewById(R.id.propertiesLearners).getParent()).performClick();
        Activity learners = TestSupport.open(lesson, LessonsLearnersActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(learners.getWindow().getDecorView()).contains("Anna Fischer"));

        View root = lesson.getWindow().getDecorView();
        // next only checks that each row starts the matching detail screen; neither screen is
        // built.
        next(lesson, "The Hebrew alphabet", ChartsDetailActivity.class);
        next(lesson, "Genesis 1: vocabulary", ExercisesDetailActivity.class);
    }

    /** Offline, learner lists and (for users without premium) lesson texts show the connection view. */
    @Test
    public void offlineLearnersAndLessonTextsShowTheConnectionView() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        TestSupport.offline();
        Activity learners = Robolectric.buildActivity(CoursesLearnersActivity.class, intent(CoursesLearnersActivity.class, Course.build(1L))).setup().get();
        // Offline, the learners list shows its connection view and no learner rows.
        TestSupport.waitFor(() -> learners.findViewById(R.id.connection).getVisibility() == View.VISIBLE);
        assertFalse(TestSupport.texts(learners.getWindow().getDecorView()).contains("Ben Carter"));
        Activity content = Robolectric.buildActivity(LessonsDetailContentActivity.class, intent(LessonsDetailContentActivity.class, Lesson.build(41L))).setup().get();
        TestSupport.waitFor(() -> content.findViewById(R.id.connection).getVisibility() == View.VISIBLE);
    }

    // ===== Helpers =====

    private static Intent intent(Class<?> target, Object item) {
        // The item's toString form is what the screens read back from the "data" extra.
        return new Intent(RuntimeEnvironment.getApplication(), target).putExtra("data", item.toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity, String text, Class<?> target) throws InterruptedException {
        // next returns the intent the tap started and leaves the caller to build it or not, while
        // open below returns the started activity itself.
        TestSupport.tap(activity.getWindow().getDecorView(), text);
        return TestSupport.next(activity, target);
    }

    private static <T extends Activity> T open(Activity activity, String text, Class<T> target) throws InterruptedException {
        TestSupport.tap(activity.getWindow().getDecorView(), text);
        return TestSupport.open(activity, target);
    }

    private static void waitForHtml(TextActivityBase activity, String text) throws InterruptedException {
        // The HTML is read from the shadow's last loadDataWithBaseURL call. Waiting until it is
        // non-null and holds the text covers a load that finishes later.
        ShadowWebView html = shadowOf(activity.getHtmlView());
        TestSupport.waitFor(() -> html.getLastLoadDataWithBaseURL() != null && html.getLastLoadDataWithBaseURL().data.contains(text));
    }

    /** Whether the content screen flagged the lesson for LessonsDetailActivity to reload (ItemUpdate). */
    private static boolean changed(long lesson) {
        Context context = RuntimeEnvironment.getApplication();
        // -1 is the default for an absent key, so any stored value, 0 included, counts as flagged;
        // for lesson 41 the key is "lesson-41".
        return context.getSharedPreferences(context.getPackageName() + ".updates", Context.MODE_PRIVATE).getInt("lesson-" + lesson, -1) != -1;
    }
}
