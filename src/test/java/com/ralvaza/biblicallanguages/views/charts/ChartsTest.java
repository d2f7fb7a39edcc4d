/*
 * One Robolectric test opens the grammar charts from the drawer and finds the two chart lists of
 * the tabs. It checks the Greek list and then the Hebrew one row by row, and opens the second
 * Greek chart to check its detail and HTML table. The lists helper walks the view tree depth first
 * and collects each RecyclerView with the list id in layout order. Called on the root, it first
 * empties its output, so one list object can be refilled on every waitFor poll.
 */
package com.ralvaza.biblicallanguages.views.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The grammar charts (J21): the Greek and Hebrew tabs and a chart's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ChartsTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    private static List<String> texts(Activity activity) {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    /** The lists under the view, in layout order (cleared first). */
    private static List<RecyclerView> lists(View view, List<RecyclerView> lists) {
        // Only the call made on the root view empties the result; recursive calls on children only
        // add to it.
        if (view == view.getRootView()) {
            lists.clear();
        }
        // A matching list is collected without descending into its own children.
        if (view instanceof RecyclerView && view.getId() == R.id.list) {
            lists.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
        return lists;
    }

    @Test
    public void browseTheChartsOfALanguageAndOpenOne() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        MainActivity main = TestSupport.openFromDrawer(R.id.tools_charts);
        // The Greek tab, then the Hebrew one, each with its language's charts.
        List<RecyclerView> lists = new ArrayList<>();
        // The condition both gathers the lists and checks their counts, three Greek charts and two
        // Hebrew ones, so the texts below are read only once both adapters are filled.
        TestSupport.waitFor(() -> lists(main.getWindow().getDecorView(), lists).size() == 2
                && lists.get(0).getAdapter().getItemCount() == 3 && lists.get(1).getAdapter().getItemCount() == 2);
        // Each row gives its title, its language and, where it has one, its category, which is why
        // the first row of each list yields only two texts.
        assertEquals(Arrays.asList("The Greek article", "Greek", "Second declension: λόγος", "Greek", "Nouns",
                "Present active indicative: λύω", "Greek", "Verbs"), TestSupport.texts(lists.get(0)));
        assertEquals(Arrays.asList("The Hebrew alphabet", "Hebrew", "Qal perfect: קָטַל", "Hebrew", "Verbs"), TestSupport.texts(lists.get(1)));

        // getChildAt(1) is the second laid-out row, the second declension chart, which is then
        // expected to open ChartsDetailActivity.
        lists.get(0).getChildAt(1).performClick();
        ChartsDetailActivity detail = TestSupport.open(main, ChartsDetailActivity.class);
        TestSupport.waitFor(() -> texts(detail).containsAll(Arrays.asList("Second declension: λόγος", "Greek", "Nouns")));
        // The chart's table, which only the detail carries.
        WebView content = detail.findViewById(R.id.chart_content);
        TestSupport.waitFor(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<td>λόγοις</td>"));
    }
}
