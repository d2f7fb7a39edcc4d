/*
 * Robolectric tests of the learned-vocabulary screens. The API that TestSupport starts runs once
 * for the whole class, and TestSupport.reset runs before every test. Each test logs in as anna,
 * either through MainActivity's drawer or by starting LearnedVocabularyActivity directly with an
 * intent. It then polls the view tree with waitFor until the expected Greek headwords appear or a
 * dialog shows.
 */
package com.ralvaza.biblicallanguages.views.users.vocabulary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class LearnedVocabularyTest {

    /**
     * Each headword is compared with List.contains, so it must equal one view's whole text
     * exactly, including commas, accents and article.
     */
    private static final String LOGOS = "λόγος, -ου, ὁ";
    private static final String ARCHE = "ἀρχή, -ῆς, ἡ";
    private static final String PHOS = "φῶς, φωτός, τό";

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Logs in and then opens the vocabulary entry of the drawer, so it only suits tests that go
     * through MainActivity.
     */
    private static MainActivity vocabulary() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        return TestSupport.openFromDrawer(R.id.user_vocabulary);
    }

    @Test
    public void learnedAndIgnoredTabsListTheUsersWords() throws Exception {
        // Premium is granted before the screen opens; without it the lists show the premium dialog
        // instead of words, as the next test checks.
        TestSupport.grantPremium(1);
        MainActivity main = vocabulary();
        // Learned: the two words of John 1 with three repetitions or more; ignored: light.
        TestSupport.waitFor(() -> TestSupport.texts(main.getWindow().getDecorView()).containsAll(List.of(LOGOS, ARCHE, PHOS)));
    }

    @Test
    public void withoutPremiumTheListsAskForPremium() throws Exception {
        MainActivity main = vocabulary();
        // First wait for the dialog, so the later check for the missing word runs after the screen
        // has finished loading rather than before.
        TestSupport.waitFor(() -> TestSupport.premiumDialog() != null);
        assertFalse(TestSupport.texts(main.getWindow().getDecorView()).contains(LOGOS));
    }

    @Test
    public void languageFilterKeepsTheLearnedWordsOfThatLanguage() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        // ACTION_LANGUAGE takes several language codes joined by commas; ACTION_FILTER false turns
        // the filter bar off.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearnedVocabularyActivity.class)
                .putExtra(LearnedVocabularyActivity.ACTION_TYPE, LearnedVocabularyActivity.TYPE_LEARNED)
                .putExtra(LearnedVocabularyActivity.ACTION_LANGUAGE, "hbo,arc")
                .putExtra(LearnedVocabularyActivity.ACTION_FILTER, false);
        LearnedVocabularyActivity hebrew = Robolectric.buildActivity(LearnedVocabularyActivity.class, intent).setup().get();
        // Anna has learned no Hebrew word: the list stays empty.
        TestSupport.waitFor(() -> hebrew.findViewById(R.id.empty) != null && hebrew.findViewById(R.id.empty).isShown());
        assertFalse(TestSupport.texts(hebrew.getWindow().getDecorView()).contains(LOGOS));

        // The same Intent is reused, so only the language changes; the type and filter extras
        // carry over to the Greek screen.
        intent.putExtra(LearnedVocabularyActivity.ACTION_LANGUAGE, "grc");
        ActivityController<LearnedVocabularyActivity> controller = Robolectric.buildActivity(LearnedVocabularyActivity.class, intent).setup();
        LearnedVocabularyActivity greek = controller.get();
        TestSupport.waitFor(() -> TestSupport.texts(greek.getWindow().getDecorView()).containsAll(List.of(LOGOS, ARCHE)));
        // PHOS is one of anna's ignored words, so the learned list must not show it.
        assertFalse(TestSupport.texts(greek.getWindow().getDecorView()).contains(PHOS));

        // The filter bar, turned off by the intent, stays hidden when the screen is recreated.
        assertEquals(View.GONE, controller.recreate().get().findViewById(R.id.filter).getVisibility());
    }
}
