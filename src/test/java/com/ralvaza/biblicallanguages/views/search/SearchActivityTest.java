/*
 * Robolectric test of the toolbar search against a test API, signed in before the test. A query
 * submitted in the main screen's toolbar opens the search activity. Its first tab searches that
 * query at once. Tabs 1 to 3 search whatever text the box holds when they are selected. Each tab's
 * results are read from the selected fragment's view, and a user result is clicked to check that
 * it opens a profile.
 */
package com.ralvaza.biblicallanguages.views.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** J26: the toolbar's search over the words, exercises, lessons and users of data.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class SearchActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.logIn("anna", "Logos2024");
        Applications.setFirstStart();
    }

    /** The search box of the activity's toolbar. */
    private static SearchView box(ContentActivityBase activity) {
        // Both the main and the search activity are ContentActivityBase, so the same lookup of the
        // toolbar's search action view works on either.
        return (SearchView) activity.getToolbarView().getMenu().findItem(R.id.search).getActionView();
    }

    /** The texts the selected tab shows. */
    private static List<String> tab(SearchActivity search) {
        // requireView throws while the fragment has no view, which is why each wait checks
        // getView() first and relies on && short-circuiting.
        return TestSupport.texts(((Fragment) search.getSelected()).requireView());
    }

    @Test
    public void toolbarSearchFindsWordsExercisesLessonsAndUsers() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Submitting (true) is what leads to the search activity; the later calls pass false and
        // only set the box's text.
        box(main).setQuery("light", true);
        SearchActivity search = TestSupport.open(main, SearchActivity.class);
        // The dictionary tab searches the query it was opened with.
        TestSupport.waitFor(() -> search.getSelected().getView() != null && tab(search).containsAll(Arrays.asList("φῶς, φωτός, τό", "אוֹר")));

        // Other tabs search the box's text once selected.
        box(search).setQuery("Greek", false);
        // Tabs 1, 2 and 3 are checked for exercises, lessons and users in turn.
        search.select(1);
        TestSupport.waitFor(() -> search.getSelected().getView() != null && tab(search).contains("Greek New Testament: most frequent words"));
        search.select(2);
        TestSupport.waitFor(() -> search.getSelected().getView() != null && tab(search).contains("The article"));

        box(search).setQuery("ben", false);
        search.select(3);
        TestSupport.waitFor(() -> search.getSelected().getView() != null && tab(search).contains("Ben Carter"));
        ViewGroup list = search.getSelected().getView().findViewById(R.id.list);
        list.getChildAt(0).performClick();
        // The wait only peeks, so the started intent is still there for getNextStartedActivity in
        // the assertion.
        TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
