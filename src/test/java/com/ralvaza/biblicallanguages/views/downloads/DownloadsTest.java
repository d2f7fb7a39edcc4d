package com.ralvaza.biblicallanguages.views.downloads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.courses.CoursesDetailActivity;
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

import java.util.ArrayList;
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
        Applications.setFirstStart();
    }

    private static View downloads() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.drawer_navigation)).getMenu().performIdentifierAction(R.id.user_downloads, 0);
        return main.getWindow().getDecorView();
    }

    /**
     * Premium Anna downloads the Greek course from its screen: the service shows its progress,
     * the course's exercise is listed under downloads, and the course opens offline from the
     * database. A deleted exercise leaves the list.
     */
    @Test
    public void downloadedCourseIsListedOpensOfflineAndIsDeleted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.drawer_navigation)).getMenu().performIdentifierAction(R.id.learning_courses, 0);
        TestSupport.waitFor(() -> TestSupport.texts(main.getWindow().getDecorView()).contains("Biblical Greek for beginners"));
        ((ViewGroup) main.findViewById(R.id.list)).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CoursesDetailActivity course = Robolectric.buildActivity(CoursesDetailActivity.class, intent).setup().get();
        View root = course.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("The article"));
        course.findViewById(R.id.operations_download).performClick();
        // The billing library's binding is recorded among the services too.
        Intent service = shadowOf(course).getNextStartedService();
        while (service.getComponent() == null) {
            service = shadowOf(course).getNextStartedService();
        }
        assertEquals(DownloadsService.class.getName(), service.getComponent().getClassName());

        Robolectric.buildService(DownloadsService.class, service).create();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Downloading Biblical Greek for beginners",
                shadowOf(shadowOf(notifications).getNotification(242)).getContentTitle().toString());
        TestSupport.waitFor(() -> TestSupport.texts(root).contains(course.getString(R.string.downloadsSuccessful)));
        TestSupport.waitFor(() -> TestSupport.texts(downloads()).contains("John 1: vocabulary"));

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View offline = Robolectric.buildActivity(CoursesDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(offline).containsAll(List.of("The article", "Nouns of the second declension")));

        List<Object> deleted = new ArrayList<>();
        Exercises exercises = new Exercises(context);
        exercises.delete(exercises.getItemFromStorage(Exercise.build(11L)), new Repository.RepositoryListener<Object>() {
            public void onStart() {}
            public void onDone(Object done) { deleted.add(done); }
        });
        TestSupport.waitFor(() -> !deleted.isEmpty());
        View empty = downloads();
        TestSupport.waitFor(() -> TestSupport.texts(empty).contains(context.getString(R.string.downloadsEmpty)));
    }

    /** Without premium the downloads only offer premium. */
    @Test
    public void userWithoutPremiumGetsThePremiumDialog() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        downloads();
        // The home, shown first, may tell of the sale in a dialog of its own.
        TestSupport.waitFor(() -> premiumDialog() != null);
        AlertDialog dialog = premiumDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(PremiumActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The dialog of PremiumRequiredDialog, once it shows. */
    public static AlertDialog premiumDialog() {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && TestSupport.texts(dialog.getWindow().getDecorView()).contains(dialog.getContext().getString(R.string.userPremiumWidgetShow))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
