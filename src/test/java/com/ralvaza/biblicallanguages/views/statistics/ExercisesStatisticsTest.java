/*
 * Robolectric tests of the exercise statistics screen opened from the drawer after sign-in. With
 * premium they wait for the score, rank, points, item count and hourly rate, then check the
 * learned vocabulary, the days-in-a-row value and the exercises being learned, and that the Greek
 * ring opens the learned Greek words. Without premium they expect a premium dialog, with only the
 * exercises count filled in.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.users.vocabulary.LearnedVocabularyActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExercisesStatisticsTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Sign-in happens here, after any premium grant the test made, and the screen is opened from
     * the drawer.
     */
    private static MainActivity statistics() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        return TestSupport.openFromDrawer(R.id.user_statistics);
    }

    /**
     * Collects every text in the window, so values are matched wherever the screen places them.
     */
    private static List<String> texts(MainActivity main) {
        return TestSupport.texts(main.getWindow().getDecorView());
    }

    @Test
    public void premiumUserSeesScoreVocabularyAndActivity() throws Exception {
        TestSupport.grantPremium(1);
        MainActivity main = statistics();
        // Today Anna practised 8 items at 9 and 5 at 14 (60 points, 6.5 an hour), yesterday too
        // (two days in a row); of the Greek words she has learned two, of the Hebrew none; she
        // learns four exercises and has completed none.
        TestSupport.waitFor(() -> texts(main).containsAll(Arrays.asList("1,250", "Student", "60", "13", "6.5")));
        assertEquals("2", ((TextView) main.findViewById(R.id.vocabularyNTLearned)).getText().toString());
        assertEquals("0", ((TextView) main.findViewById(R.id.vocabularyOTLearned)).getText().toString());
        TestSupport.waitFor(() -> "2".contentEquals(((TextView) main.findViewById(R.id.activityMonthDaysInRow)).getText()));
        TestSupport.waitFor(() -> "4".contentEquals(((TextView) main.findViewById(R.id.exercises_learning)).getText()));

        // The Greek (NT) ring opens the learned Greek words.
        main.findViewById(R.id.vocabularyNT).performClick();
        // The ring starts the learned-vocabulary screen with the language code grc as its extra.
        assertEquals("grc", TestSupport.next(main, LearnedVocabularyActivity.class).getStringExtra(LearnedVocabularyActivity.ACTION_LANGUAGE));
    }

    @Test
    public void withoutPremiumOnlyTheOverviewLoads() throws Exception {
        MainActivity main = statistics();
        // Without premium a premium dialog appears, yet the exercises count below still loads.
        TestSupport.waitFor(() -> TestSupport.premiumDialog() != null);
        TestSupport.waitFor(() -> "4".contentEquals(((TextView) main.findViewById(R.id.exercises_learning)).getText()));
        assertFalse(texts(main).contains("6.5"));
        // The hourly rate is absent and the learned Greek count stays empty, so neither premium
        // figure is filled in.
        assertTrue(((TextView) main.findViewById(R.id.vocabularyNTLearned)).getText().length() == 0);
    }
}
