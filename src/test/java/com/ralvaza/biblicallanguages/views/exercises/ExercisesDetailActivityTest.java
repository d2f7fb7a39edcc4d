/*
 * Tests the exercise detail screen, reached as a user does through open, which the other test
 * classes of the package also call. open starts the newest-exercises list, waits for the title,
 * taps the matching row and returns the ExercisesDetailActivity it started. The tests read
 * progress counts, properties and learners, then repeat and bookmark with and without premium, and
 * check that a translation-type exercise loads nothing. The API starts once for the class and is
 * reset after each test, so a repeat or a bookmark does not reach the next test.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import static com.ralvaza.biblicallanguages.views.exercises.ExercisesListTabsFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The qualifier gives a 4000dp-high screen, which is tall enough that the rows read through
 * getChildAt are laid out and not left off screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExercisesDetailActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        // Started once for the class; every test here and in the classes that reuse open talk to
        // it.
        TestSupport.startApi();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting after each test undoes a repeat or a bookmark made on the server.
        TestSupport.reset();
    }

    /** The exercise's detail, opened as the user does: by tapping it in the list of newest exercises. */
    static Activity open(String title) throws Exception {
        // The newest action makes the list show the newest exercises, among which the tested
        // titles appear.
        Intent intent = new Intent().putExtra("action", ExercisesListFilteredActivity.ACTION_NEWEST);
        Activity list = Robolectric.buildActivity(ExercisesListFilteredActivity.class, intent).setup().get();
        // Rows are searched only after the title is drawn, so the loop below finds them attached.
        TestSupport.waitFor(() -> texts(list).contains(title));
        RecyclerView rows = list.findViewById(R.id.list);
        // Every attached row that contains the title is clicked, not just the first, and
        // TestSupport.open then takes the started detail.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestSupport.texts(rows.getChildAt(i)).contains(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        return TestSupport.open(list, ExercisesDetailActivity.class);
    }

    private static String text(Activity activity, int id) {
        // Reads the text the TextView currently shows, so callers compare counts as strings.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Anna in "John 1: vocabulary": 2 of 5 words learned, 1 ignored, 2 due for review; she and Ben
     * learn it, she with more words learned.
     */
    @Test
    public void detailShowsProgressPropertiesAndLearners() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        Activity detail = open("John 1: vocabulary");
        // The names and properties mark the detail as loaded before the counts are read.
        TestSupport.waitFor(() -> texts(detail).containsAll(Arrays.asList("Gospels", "Ben Carter", "John 1:1-5", "Prologue", "Anna Fischer")));
        // In order: 5 items in all, 2 learned and 2 remaining, then 2 each to learn, to review and
        // for the speed run.
        assertEquals(Arrays.asList("5", "2", "2", "2", "2", "2"), Arrays.asList(text(detail, R.id.items_count), text(detail, R.id.items_learned),
                text(detail, R.id.items_remaining), text(detail, R.id.learn_count), text(detail, R.id.review_count), text(detail, R.id.speed_count)));
        // A vocabulary exercise offers the speed run.
        assertEquals(View.VISIBLE, ((View) detail.findViewById(R.id.speed).getParent()).getVisibility());
        // The learners property reads 2, the number of distinct learners.
        assertEquals(Arrays.asList("Vocabulary", "Greek", "2"), Arrays.asList(text(detail, R.id.propertiesType),
                text(detail, R.id.propertiesLanguage), text(detail, R.id.propertiesLearners)));
        // Without premium the progression chart is offered as a premium feature.
        assertTrue(texts(detail).contains(detail.getString(R.string.userPremiumRequiredOnlyPremiumUsers)));

        ((View) detail.findViewById(R.id.propertiesLearners).getParent()).performClick();
        // Tapping the learners row starts the learners screen.
        Activity learners = TestSupport.open(detail, ExercisesLearnersActivity.class);
        // The first learner is shown again on top.
        TestSupport.waitFor(() -> texts(learners).containsAll(Arrays.asList("Anna Fischer", "Ben Carter")));
        // Three rows: the two learners plus the first learner shown again on top.
        assertEquals(3, ((RecyclerView) learners.findViewById(R.id.list)).getAdapter().getItemCount());
    }

    /** Repeating resets the premium user's progress on the server, and the screen shows it reset. */
    @Test
    public void premiumUserRepeatsTheExercise() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        Activity detail = open("John 1: vocabulary");
        // Waiting for the learned count of 2 makes the reset below visible as a change to 0.
        TestSupport.waitFor(() -> "2".equals(text(detail, R.id.items_learned)));
        // Premium users see their progression in the exercise.
        TestSupport.waitFor(() -> detail.findViewById(R.id.progression_chart).getVisibility() == View.VISIBLE);

        // Repeat asks for confirmation first; the positive button confirms it.
        detail.findViewById(R.id.operations_repeat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the reset nothing is learned and all 5 items remain.
        TestSupport.waitFor(() -> "0".equals(text(detail, R.id.items_learned)) && "5".equals(text(detail, R.id.items_remaining)));
        TestSupport.waitFor(() -> texts(detail).contains(detail.getString(R.string.exercisesDetailOperationsRepeatSuccessfull)));
    }

    /** A premium user's bookmark shows when the exercise is opened again from the list. */
    @Test
    public void bookmarkShowsWhenTheExerciseIsOpenedAgain() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        Activity detail = open("Genesis 1: vocabulary");
        // A grey label means the exercise is not yet bookmarked.
        TestSupport.waitFor(() -> bookmarkColor(detail) == detail.getColor(R.color.colorGreyDark));
        detail.findViewById(R.id.operations_bookmark).performClick();
        TestSupport.waitFor(() -> texts(detail).contains(detail.getString(R.string.bookmarksAdded)));

        // The list and detail are opened again, so the label's color comes from freshly loaded
        // data and not from the earlier screen.
        Activity again = open("Genesis 1: vocabulary");
        // Yellow marks the bookmark made above.
        TestSupport.waitFor(() -> bookmarkColor(again) == again.getColor(R.color.colorYellow));
    }

    private static int bookmarkColor(Activity detail) {
        // The label's current text color stands for the bookmark state in both checks.
        return ((TextView) detail.findViewById(R.id.operations_bookmark_label)).getCurrentTextColor();
    }

    /** Without premium, repeating shows the premium-required dialog, which leads to the premium screen. */
    @Test
    public void repeatWithoutPremiumOffersPremium() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        Activity detail = open("John 1: vocabulary");
        TestSupport.waitFor(() -> "2".equals(text(detail, R.id.items_learned)));

        // Without premium the repeat operation shows the premium-required dialog instead of a
        // confirmation.
        detail.findViewById(R.id.operations_repeat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains(detail.getString(R.string.userPremiumRequiredOnlyPremiumUsers)));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Its positive button must start PremiumActivity.
        assertEquals(PremiumActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The learned count is still 2, so nothing was reset.
        assertEquals("2", text(detail, R.id.items_learned));
    }

    /** A translation exercise is not available: a box says so and nothing is loaded. */
    @Test
    public void translationExerciseIsNotAvailable() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        // The same exercise data as in the other tests, but with type id 4, which this test treats
        // as a translation exercise.
        Intent intent = new Intent().putExtra("data", "{\"id\": 11, \"title\": \"John 1: vocabulary\", \"type\": {\"id\": 4}}");
        Activity detail = Robolectric.buildActivity(ExercisesDetailActivity.class, intent).setup().get();
        // The box is already shown once setup returns.
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(box.getWindow().getDecorView()).contains(detail.getString(R.string.exercisesDetailTranslationNotAvailable)));
        // A full second passes with no condition to meet, so a late load would have had time to
        // fill in the title.
        long end = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
        // The title staying empty shows that nothing was loaded.
        assertEquals("", text(detail, R.id.title));
    }
}
