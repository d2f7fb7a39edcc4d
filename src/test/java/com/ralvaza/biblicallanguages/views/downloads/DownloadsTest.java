package com.ralvaza.biblicallanguages.views.downloads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.charts.ChartsDetailActivity;
import com.ralvaza.biblicallanguages.views.courses.CoursesDetailActivity;
import com.ralvaza.biblicallanguages.views.courses.LessonsDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DownloadsTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /** The view of the Downloads destination alone, opened from the drawer (the home shows exercises too). */
    private static View downloads() throws InterruptedException {
        Fragment host = TestSupport.openFromDrawer(R.id.user_downloads).getSupportFragmentManager().findFragmentById(R.id.host);
        TestSupport.waitFor(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof DownloadsFragment
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    /**
     * Premium Anna downloads the Greek course from its screen: the service shows its progress,
     * and the course opens offline from the database, and so do one of its lessons and that
     * lesson's chart. The downloads list none of it: they list exercises with their items, and a
     * course's download stores its exercises without them.
     */
    @Test
    public void downloadedCourseIsListedAndOpensOffline() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        MainActivity main = TestSupport.openFromDrawer(R.id.learning_courses);
        TestSupport.waitFor(() -> TestSupport.texts(main.getWindow().getDecorView()).contains("Biblical Greek for beginners"));
        ((ViewGroup) main.findViewById(R.id.list)).getChildAt(0).performClick();
        Intent intent = TestSupport.next(main, CoursesDetailActivity.class);
        CoursesDetailActivity course = Robolectric.buildActivity(CoursesDetailActivity.class, intent).setup().get();
        View root = course.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("The article"));
        course.findViewById(R.id.operations_download).performClick();
        runDownloadsService(course);
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Downloading Biblical Greek for beginners",
                shadowOf(shadowOf(notifications).getNotification(242)).getContentTitle().toString());
        TestSupport.waitFor(() -> TestSupport.texts(root).contains(course.getString(R.string.downloadsSuccessful)));
        View downloads = downloads();
        TestSupport.waitFor(() -> TestSupport.texts(downloads).contains(course.getString(R.string.downloadsEmpty)));
        assertFalse(TestSupport.texts(downloads).contains("John 1: vocabulary"));

        TestSupport.offline();
        CoursesDetailActivity offlineCourse = Robolectric.buildActivity(CoursesDetailActivity.class, intent).setup().get();
        View offline = offlineCourse.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(offline).containsAll(List.of("The article", "Nouns of the second declension")));
        // Its lessons open too, though the server answers nothing: the stored one shows its chart and exercise.
        TestSupport.tap(offline, "Nouns of the second declension");
        View lesson = TestSupport.open(offlineCourse, LessonsDetailActivity.class).getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(lesson).containsAll(List.of("Nouns of the second declension",
                "The Greek article", "John 1: vocabulary")));
        // The chart of its second lesson came along, with its table.
        ChartsDetailActivity chart = Robolectric.buildActivity(ChartsDetailActivity.class, new Intent().putExtra("data", "{\"id\": 1}")).setup().get();
        WebView table = chart.findViewById(R.id.chart_content);
        TestSupport.waitFor(() -> shadowOf(table).getLastLoadDataWithBaseURL() != null
                && shadowOf(table).getLastLoadDataWithBaseURL().data.contains("<td>ὁ</td>"));

    }

    /** The service started by a screen's download, as the system creates it. */
    private static void runDownloadsService(android.app.Activity screen) {
        // The billing library's binding is recorded among the services too.
        Intent service = shadowOf(screen).getNextStartedService();
        while (service.getComponent() == null) {
            service = shadowOf(screen).getNextStartedService();
        }
        assertEquals(DownloadsService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadsService.class, service).create();
    }

    /** An exercise downloaded from its screen is listed; a long press deletes it after confirmation. */
    @Test
    public void downloadedExerciseIsListedAndDeletedFromItsScreen() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        Intent intent = new Intent().putExtra("data", "{\"id\": 11, \"title\": \"John 1: vocabulary\", \"type\": {\"id\": 2}}");
        ExercisesDetailActivity detail = Robolectric.buildActivity(ExercisesDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("The words of the prologue of the Gospel of John."));
        detail.findViewById(R.id.operations_download).performClick();
        runDownloadsService(detail);
        TestSupport.waitFor(() -> TestSupport.texts(root).contains(detail.getString(R.string.downloadsSuccessful)));
        View downloads = downloads();
        TestSupport.waitFor(() -> TestSupport.texts(downloads).contains("John 1: vocabulary"));

        ShadowDialog.reset();
        detail.findViewById(R.id.operations_download).performLongClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> new Exercises(detail).getItemFromStorage(Exercise.build(11L)) == null);
        View empty = downloads();
        TestSupport.waitFor(() -> TestSupport.texts(empty).contains(detail.getString(R.string.downloadsEmpty)));
    }

    /** Without premium the downloads only offer premium. */
    @Test
    public void userWithoutPremiumGetsThePremiumDialog() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        downloads();
        // The home, shown first, may tell of the sale in a dialog of its own.
        TestSupport.waitFor(() -> TestSupport.premiumDialog() != null);
        TestSupport.premiumDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PremiumActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
