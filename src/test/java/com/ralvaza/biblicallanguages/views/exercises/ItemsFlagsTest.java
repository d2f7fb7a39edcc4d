/*
 * Robolectric tests that use the dictionary menu on an exercise's item rows and check the
 * confirmation messages and the row counts of the item tabs. Each test logs in, opens an
 * exercise's detail and follows the More link of its items header into
 * ExercisesDetailItemsActivity. The list helper then polls the fragment manager until the wanted
 * tab's page is attached and its RecyclerView shows the expected number of rows. The API is
 * started once for the class, and TestSupport.reset runs after each test because both tests change
 * item flags.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import static com.ralvaza.biblicallanguages.views.dictionary.DictionaryTest.menu;
import static com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivityTest.open;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The dictionary menu on the item rows of an exercise (J16): a various ignored and taken back from
 * the Ignored tab, a difficult word taken back from the Difficult tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ItemsFlagsTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Logs in before opening the detail so that the exercise loads for the logged-in user.
     */
    private static FragmentActivity items(String exercise) throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        Activity detail = open(exercise);
        // The More view gets its click listener only once the detail has loaded, so clicking
        // before this wait would open nothing.
        TestSupport.waitFor(() -> ((HeaderView) detail.findViewById(R.id.items_title)).getMoreView().hasOnClickListeners());
        ((HeaderView) detail.findViewById(R.id.items_title)).getMoreView().performClick();
        return TestSupport.open(detail, ExercisesDetailItemsActivity.class);
    }

    /** The list of the tab's page, once it shows the count of rows. */
    private static RecyclerView list(FragmentActivity items, Class<? extends Fragment> tab, int count) throws Exception {
        // A one-element array, because the lambda can only capture effectively final locals; the
        // lambda stores the found list here so that it can be returned after the wait.
        RecyclerView[] list = new RecyclerView[1];
        TestSupport.waitFor(() -> {
            // Rescans on every poll, because the tab's fragment may be created or its view
            // inflated only after the tab is selected; fragments without a view are skipped.
            for (Fragment fragment : items.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() == tab && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.list);
                }
            }
            // Counts laid-out child views, not adapter items; the h4000dp qualifier leaves room
            // for every row to be laid out.
            return list[0] != null && list[0].getChildCount() == count;
        });
        return list[0];
    }

    private static void says(Activity activity, int message) throws Exception {
        TestSupport.waitFor(() -> TestSupport.texts(activity.getWindow().getDecorView()).contains(activity.getString(message)));
    }

    /**
     * Removing a flag asks for confirmation first, and this presses the positive button of the
     * most recent dialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void variousIsIgnoredThenTakenBackInTheIgnoredTab() throws Exception {
        FragmentActivity items = items("Greek letters");
        // "Greek letters" shows 4 rows on the All tab, and its first row is flagged as ignored.
        menu(list(items, ExercisesDetailItemsActivity.AllFragment.class, 4).getChildAt(0), R.string.dictionaryIgnore);
        says(items, R.string.dictionaryIgnoreAdded);

        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(4).select();
        // For this exercise, the tab at index 4 holds the Ignored page, which must now show just
        // the one row ignored above.
        RecyclerView ignored = list(items, ExercisesDetailItemsActivity.IgnoredFragment.class, 1);
        menu(ignored.getChildAt(0), R.string.dictionaryRemove);
        confirm();
        says(items, R.string.dictionaryIgnoreRemoved);
        // The page drops the row only after the removal completes, so the test waits for the count
        // to fall to 0 rather than asserting it at once.
        TestSupport.waitFor(() -> ignored.getChildCount() == 0);
    }

    @Test
    public void difficultWordIsTakenBackInTheDifficultTabAndMarkedAgain() throws Exception {
        FragmentActivity items = items("John 1: vocabulary");
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(4).select();
        // Here the tab at index 4 holds the Difficult page, which already has one word flagged for
        // this user.
        RecyclerView difficult = list(items, ExercisesDetailItemsActivity.DifficultFragment.class, 1);
        menu(difficult.getChildAt(0), R.string.dictionaryRemove);
        confirm();
        says(items, R.string.dictionaryDifficultRemoved);
        TestSupport.waitFor(() -> difficult.getChildCount() == 0);

        // ἀρχή, second of all the words, marked difficult again.
        ((TabLayout) items.findViewById(R.id.tabs)).getTabAt(0).select();
        // With the flag removed, the All tab shows 5 rows, and index 1 is the second word.
        menu(list(items, ExercisesDetailItemsActivity.AllFragment.class, 5).getChildAt(1), R.string.dictionaryDifficult);
        says(items, R.string.dictionaryDifficultAdded);
    }
}
