/*
 * Checks the items screen of an exercise, which splits its words into six tabs by learning status.
 * The test opens the detail through ExercisesDetailActivityTest.open, waits until the items
 * header's more view has a listener, taps it and takes the started items activity. lemmas then
 * reads a tab's words from the attached rows of that tab fragment's list. All and Remaining are
 * read without selecting a tab, while the learned, difficult and ignored tabs are selected before
 * they are read.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import static com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivityTest.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExercisesDetailItemsActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @After
    public void tearDown() throws Exception {
        // Reset after each test so the server data is the same for every test.
        TestSupport.reset();
    }

    /** The lemmas that the tab's page lists. */
    private static List<String> lemmas(FragmentActivity items, Class<? extends Fragment> tab) {
        // Matches the fragment's exact class, skips fragments whose view is not created yet and
        // reads only attached rows, so the result is empty until the page is drawn and the waits
        // keep polling.
        List<String> lemmas = new ArrayList<>();
        for (Fragment fragment : items.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == tab && fragment.getView() != null) {
                RecyclerView list = fragment.getView().findViewById(R.id.list);
                for (int i = 0; i < list.getChildCount(); i++) {
                    lemmas.add(((TextView) list.getChildAt(i).findViewById(R.id.lemma)).getText().toString());
                }
            }
        }
        return lemmas;
    }

    /**
     * Anna's words of "John 1: vocabulary" by status: λόγος and ἀρχή learned, ζωή and σκοτία still
     * to learn, ἀρχή difficult, φῶς ignored.
     */
    @Test
    public void itemsAreListedByLearningStatus() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        Activity detail = open("John 1: vocabulary");
        // The more view gets its listener only once the detail is loaded; tapping it earlier would
        // open nothing.
        TestSupport.waitFor(() -> ((HeaderView) detail.findViewById(R.id.items_title)).getMoreView().hasOnClickListeners());
        ((HeaderView) detail.findViewById(R.id.items_title)).getMoreView().performClick();
        FragmentActivity items = TestSupport.open(detail, ExercisesDetailItemsActivity.class);
        TabLayout tabs = items.findViewById(R.id.tabs);
        // Six tabs; positions 0, 1, 2, 4 and 5 are checked below.
        assertEquals(6, tabs.getTabCount());

        // The All page lists the five words of the exercise.
        TestSupport.waitFor(() -> lemmas(items, ExercisesDetailItemsActivity.AllFragment.class).size() == 5);
        TestSupport.waitFor(() -> lemmas(items, ExercisesDetailItemsActivity.RemainingFragment.class)
                .equals(Arrays.asList("ζωή, -ῆς, ἡ", "σκοτία, -ας, ἡ")));
        // Tab 2 is selected before Learned is read.
        tabs.getTabAt(2).select();
        TestSupport.waitFor(() -> lemmas(items, ExercisesDetailItemsActivity.LearnedFragment.class)
                .equals(Arrays.asList("λόγος, -ου, ὁ", "ἀρχή, -ῆς, ἡ")));
        tabs.getTabAt(4).select();
        TestSupport.waitFor(() -> lemmas(items, ExercisesDetailItemsActivity.DifficultFragment.class).equals(Arrays.asList("ἀρχή, -ῆς, ἡ")));
        tabs.getTabAt(5).select();
        TestSupport.waitFor(() -> lemmas(items, ExercisesDetailItemsActivity.IgnoredFragment.class).equals(Arrays.asList("φῶς, φωτός, τό")));
    }
}
