/*
 * Robolectric tests of the top-learners leaderboard screen, run on a 400dp by 4000dp screen
 * against the test API started once for the class. The first test logs in as anna, reaches the
 * container fragment through the drawer and the host's primary navigation fragment, then reads
 * each tab through the tab helper. The helper selects a tab and waits until that tab's page
 * fragment has a view holding the expected learner before returning its texts. The second test
 * builds the statistics activity directly, records its content once the all-time and monthly
 * figures are both present, recreates the activity and compares the texts again.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class TopLearnersStatisticsTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    /** The texts of the container's tab of that class, once its list has loaded. */
    private static List<String> tab(TopLearnersStatisticsContainerFragment container, int position, Class<?> type) throws Exception {
        // The tab is selected before polling, because the page fragment is then looked up among
        // the container's child fragments.
        container.select(position);
        // A one-slot array lets the lambda store the fragment it finds, since a lambda can only
        // capture effectively final locals.
        Fragment[] page = new Fragment[1];
        TestSupport.waitFor(() -> {
            for (Fragment fragment : container.getChildFragmentManager().getFragments()) {
                // A fragment of the right class with no view yet, or with a list that has not
                // loaded, is skipped, and the poll tries again.
                if (type.isInstance(fragment) && fragment.getView() != null
                        && TestSupport.texts(fragment.getView()).contains("Anna Fischer")) {
                    page[0] = fragment;
                }
            }
            return page[0] != null;
        });
        // This runs only after the wait succeeded, so page[0] is set here.
        return TestSupport.texts(page[0].getView());
    }

    @Test
    public void leaderboardsRankLearnersOfAllTimeThisMonthCountryAndFollowing() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        MainActivity main = TestSupport.openFromDrawer(R.id.learning_statistics);
        // The cast below relies on this wait: the host's primary navigation fragment must already
        // be the container.
        TestSupport.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.host).getChildFragmentManager()
                .getPrimaryNavigationFragment() instanceof TopLearnersStatisticsContainerFragment);
        TopLearnersStatisticsContainerFragment container = (TopLearnersStatisticsContainerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.host).getChildFragmentManager().getPrimaryNavigationFragment();

        // All time, by total points: Anna, Ben and Clara (the tabs hide the medals).
        List<String> historical = tab(container, TopLearnersStatisticsContainerFragment.TAB_HISTORY,
                TopLearnersStatisticsContainerFragment.HistoricalFragment.class);
        // Each row gives three texts, rank then name then points, with points grouped by thousands
        // (1250 shows as "1,250"), and a learner with zero points is still listed.
        assertEquals(List.of("1", "Anna Fischer", "1,250", "2", "Ben Carter", "640", "3", "Clara Novak", "0"), historical);
        // This month Ben's 120 points lead.
        List<String> month = tab(container, TopLearnersStatisticsContainerFragment.TAB_MONTH,
                TopLearnersStatisticsContainerFragment.MonthFragment.class);
        // Only the first five texts are checked: the leader's rank, name and points, then the
        // second row's rank and name.
        assertEquals(List.of("1", "Ben Carter", "120", "2", "Anna Fischer"), month.subList(0, 5));
        // Anna's country (Germany) holds Clara, not Ben; her following list holds Ben, not Clara.
        List<String> country = tab(container, TopLearnersStatisticsContainerFragment.TAB_COUNTRY,
                TopLearnersStatisticsContainerFragment.CountryFragment.class);
        // The country and following tabs are checked only for who is present or absent, not for
        // their order.
        assertTrue(country.contains("Clara Novak"));
        assertFalse(country.contains("Ben Carter"));
        List<String> following = tab(container, TopLearnersStatisticsContainerFragment.TAB_FOLLOWING,
                TopLearnersStatisticsContainerFragment.FollowingFragment.class);
        assertTrue(following.contains("Ben Carter"));
        assertFalse(following.contains("Clara Novak"));
    }

    /** Recreated (as on rotation), the screen lists the same learners as before, once. */
    @Test
    public void screenListsTheSameLearnersAfterBeingRecreated() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the lookup.
        ActivityController<TopLearnersStatisticsActivity> controller = Robolectric.buildActivity(TopLearnersStatisticsActivity.class).setup();
        View content = controller.get().findViewById(R.id.content);
        // The all-time list and this month's, the page beside it.
        TestSupport.waitFor(() -> TestSupport.texts(content).containsAll(List.of("1,250", "120")));
        List<String> before = TestSupport.texts(content);

        // recreate() destroys the activity and builds a new one, as a configuration change does.
        controller.recreate();
        // The view must be looked up again, because the old one belongs to the destroyed activity.
        View recreated = controller.get().findViewById(R.id.content);
        // The result of waitAtMost is ignored; if the texts never match in time, the assertEquals
        // below reports the difference.
        TestSupport.waitAtMost(20000, () -> before.equals(TestSupport.texts(recreated)));
        assertEquals(before, TestSupport.texts(recreated));
    }
}
