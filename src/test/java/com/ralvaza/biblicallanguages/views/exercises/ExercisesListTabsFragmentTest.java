package com.ralvaza.biblicallanguages.views.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExercisesListTabsFragmentTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.logIn("anna", "Logos2024");
    }

    /** The texts the activity shows. */
    static List<String> texts(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    /** The texts of the tab's page. */
    private static List<String> tab(MainActivity main, Class<? extends Fragment> page) {
        List<String> texts = new ArrayList<>();
        for (Fragment host : main.getSupportFragmentManager().findFragmentById(R.id.host).getChildFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment.getClass() == page && fragment.getView() != null) {
                    texts.addAll(TestSupport.texts(fragment.getView()));
                }
            }
        }
        return texts;
    }

    @Test
    public void exercisesDestinationShowsTheOverviewThenFilteredListsAndTabs() throws Exception {
        MainActivity main = TestSupport.openFromDrawer(R.id.learning_exercises);

        // The featured exercise, the frequency row (category 82), Anna's recommended exercise and
        // the newest ones of data.json.
        TestSupport.waitFor(() -> texts(main).containsAll(Arrays.asList("Greek New Testament: most frequent words",
                "The words you meet on every page of the Greek New Testament.", "By frequency", "Recommended", "Genesis 1: vocabulary")));

        // "More" on the New Testament passages row lists the exercises of its category and subcategories.
        View row = main.findViewById(R.id.passages_nt);
        ((HeaderView) row.findViewById(R.id.exercises_title)).getMoreView().performClick();
        Activity filtered = TestSupport.open(main, ExercisesListFilteredActivity.class);
        TestSupport.waitFor(() -> texts(filtered).contains("John 1: vocabulary"));
        assertTrue(!texts(filtered).contains("Genesis 1: vocabulary"));
        // Tapping an exercise opens its detail.
        ((RecyclerView) filtered.findViewById(R.id.list)).getChildAt(0).performClick();
        TestSupport.open(filtered, ExercisesDetailActivity.class);

        // The parsing tab lists the parsing exercise alone, the vocabulary tab the vocabulary ones.
        TabLayout tabs = main.findViewById(R.id.tabs);
        tabs.getTabAt(2).select();
        TestSupport.waitFor(() -> tab(main, ExercisesListTabsFragment.ParsingFragment.class).contains("John 1: noun forms"));
        assertTrue(!tab(main, ExercisesListTabsFragment.ParsingFragment.class).contains("John 1: vocabulary"));
        tabs.getTabAt(1).select();
        TestSupport.waitFor(() -> tab(main, ExercisesListTabsFragment.VocabularyFragment.class).containsAll(Arrays.asList(
                "John 1: vocabulary", "Genesis 1: vocabulary", "Greek New Testament: most frequent words")));
        assertTrue(!tab(main, ExercisesListTabsFragment.VocabularyFragment.class).contains("John 1: noun forms"));
    }

    /** Outside the main screen (from a profile), ExercisesListActivity hosts the same tabs. */
    @Test
    public void listActivityHostsTheTabs() throws Exception {
        Activity list = Robolectric.buildActivity(ExercisesListActivity.class).setup().get();
        TestSupport.waitFor(() -> texts(list).containsAll(Arrays.asList(list.getString(R.string.exercisesListFilterOverview),
                list.getString(R.string.exercisesListFilterCommunity), "Greek New Testament: most frequent words")));
    }

    /** The list of newest exercises, opened offline (it shows the connection view and no rows); then the network comes back. */
    private static ExercisesListFilteredActivity openOfflineThenGoOnline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        Intent intent = new Intent().putExtra("action", ExercisesListFilteredActivity.ACTION_NEWEST);
        ExercisesListFilteredActivity list = Robolectric.buildActivity(ExercisesListFilteredActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, list.getConnectionView().getVisibility());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.list)).getAdapter().getItemCount());
        network.setActiveNetworkInfo(online);
        return list;
    }

    /** Offline, a filtered list shows the connection view; back online, pulling to refresh loads it. */
    @Test
    public void filteredListNeedsAConnection() throws Exception {
        ExercisesListFilteredActivity list = openOfflineThenGoOnline();
        list.onRefresh();
        TestSupport.waitFor(() -> texts(list).contains("Genesis 1: vocabulary"));
        assertEquals(View.GONE, list.getConnectionView().getVisibility());
    }

    /** Back online, Try again on the connection view finds the status address up, hides the view and loads the list. */
    @Test
    public void tryAgainLoadsTheListOnceOnline() throws Exception {
        ExercisesListFilteredActivity list = openOfflineThenGoOnline();
        list.getConnectionView().findViewById(R.id.retry).performClick();
        TestSupport.waitFor(() -> texts(list).contains("Genesis 1: vocabulary") && list.getConnectionView().getVisibility() == View.GONE);
    }
}
