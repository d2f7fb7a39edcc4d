package com.ralvaza.biblicallanguages.views.exercises.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.model.words.Various;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Training with custom settings: the configuration's live count, its selectors, preview and start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class TrainingConfigTest {


    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static LearningConfigActivity configure(long exercise, boolean premium) throws Exception {
        if (premium) {
            TestSupport.grantPremium(1);
        }
        TestSupport.logIn("anna", "Logos2024");
        return LearningSessionTest.start(LearningConfigActivity.class, exercise, LearningMode.TRAINING, null);
    }

    private static void waitForCount(Activity config, String count) throws Exception {
        TextView preview = config.findViewById(R.id.previewCount);
        TestSupport.waitFor(() -> preview.getText().toString().equals(count));
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the entry of the passage selector's column; the next level loads after it. */
    private static void pick(int column, int position, String title) throws Exception {
        GridView grid = dialog().findViewById(column);
        TestSupport.waitFor(() -> grid.getAdapter().getCount() > position
                && ((com.ralvaza.biblicallanguages.model.exercises.Passage) grid.getAdapter().getItem(position)).getTitle().equals(title));
        grid.performItemClick(null, position, 0);
    }

    /** Checks the boxes with the titles in a selector dialog, once they are there, and confirms. */
    private static void check(List<String> titles) throws Exception {
        TestSupport.waitFor(() -> TestSupport.texts(dialog().findViewById(R.id.items)).containsAll(titles));
        for (String title : titles) {
            TestSupport.tap(dialog().findViewById(R.id.items), title);
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Anna (premium) trains "John 1: vocabulary": the count follows the form (the word she ignores
     * is left out until included; a passage picked in the selector, then a frequency range,
     * narrow it), the preview lists the selected words, and the session asks just those.
     */
    @Test
    public void liveCountFollowsTheFormAndTheSessionTakesTheSelectedItems() throws Exception {
        LearningConfigActivity config = configure(11, true);
        waitForCount(config, "4");
        config.findViewById(R.id.ignored).performClick();
        waitForCount(config, "5");

        config.findViewById(R.id.passage).performClick();
        pick(R.id.from, 0, "John");
        pick(R.id.from, 0, "1");
        pick(R.id.from, 3, "4");
        pick(R.id.to, 0, "John");
        pick(R.id.to, 0, "1");
        pick(R.id.to, 4, "5");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText passage = config.findViewById(R.id.passage);
        TestSupport.waitFor(() -> passage.getText().toString().equals("John 1:4-5"));
        waitForCount(config, "3");
        ((EditText) config.findViewById(R.id.frequency_min)).setText("50");
        ((EditText) config.findViewById(R.id.frequency_max)).setText("200");
        waitForCount(config, "2");

        config.findViewById(R.id.previewInner).performClick();
        Activity preview = TestSupport.open(config, LearningConfigPreviewActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(preview.findViewById(R.id.list)).equals(List.of("ζωή, -ῆς, ἡ", "life", "φῶς, φωτός, τό", "light")));

        config.findViewById(R.id.submit).performClick();
        Intent start = shadowOf(config).getNextStartedActivity();
        assertEquals(LearningMode.TRAINING, start.getIntExtra("mode", 0));
        LearningVocabularyActivity session = Robolectric.buildActivity(LearningVocabularyActivity.class, start).setup().get();
        TestSupport.waitFor(() -> session.getCurrentItem() != null);
        assertEquals(List.of(103L, 104L), session.items);
    }

    /** The difficult-words mode counts the words she marked difficult, and hides what it does not use. */
    @Test
    public void difficultModeCountsTheDifficultWords() throws Exception {
        LearningConfigActivity config = configure(11, true);
        waitForCount(config, "4");
        ((SelectBoxView) config.findViewById(R.id.mode)).setSelection(2);
        waitForCount(config, "1");
        assertEquals(View.GONE, config.findViewById(R.id.justlearningRow).getVisibility());
        assertEquals(View.VISIBLE, config.findViewById(R.id.countRow).getVisibility());
    }

    /** Parts of speech come from the server; the count keeps the words of the checked ones. */
    @Test
    public void partOfSpeechSelectorNarrowsTheCount() throws Exception {
        LearningConfigActivity config = configure(12, true);
        waitForCount(config, "4");
        config.findViewById(R.id.partofspeech).performClick();
        check(List.of("Verb", "Noun"));
        EditText partOfSpeech = config.findViewById(R.id.partofspeech);
        TestSupport.waitFor(() -> partOfSpeech.getText().toString().equals("Noun, Verb"));
        waitForCount(config, "2");
    }

    /**
     * "Greek letters" offers its categories; training the consonants asks those two letters in
     * the various session, which ends on the results.
     */
    @Test
    public void variousTrainingByCategory() throws Exception {
        LearningConfigActivity config = configure(15, true);
        waitForCount(config, "4");
        config.findViewById(R.id.categories).performClick();
        check(List.of("Consonants"));
        waitForCount(config, "2");

        config.findViewById(R.id.submit).performClick();
        LearningVariousActivity session = TestSupport.open(config, LearningVariousActivity.class);
        Button button = session.getContentView().findViewById(R.id.button);
        for (long id : List.of(502L, 503L)) {
            TestSupport.waitFor(() -> session.getCurrentItem() != null && session.getCurrentItem().getId() == id && button.getText().toString().equals("Next"));
            assertEquals(List.of(502L, 503L), session.items);
            TestSupport.tap(session.findViewById(R.id.answers), ((Various) session.getCurrentItem().getQuestion()).getAnswer());
        }
        TestSupport.waitFor(session::isFinishing);
        Activity results = TestSupport.open(session, LearningResultsActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(results.findViewById(R.id.results)).equals(List.of("β", "beta", "γ", "gamma")));
        assertEquals("2", ((TextView) results.findViewById(R.id.scoreCorrect)).getText().toString());
    }

    /** Without premium, neither the preview nor the session opens: the premium prompt does. */
    @Test
    public void previewAndStartNeedPremium() throws Exception {
        LearningConfigActivity config = configure(11, false);
        waitForCount(config, "4");
        config.findViewById(R.id.previewInner).performClick();
        assertTrue(dialog().isShowing());
        dialog().dismiss();
        config.findViewById(R.id.submit).performClick();
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(config).getNextStartedActivity());
    }

    /**
     * Premium with the exercise downloaded, the count and the session come from the stored copy:
     * the passage is resolved by the server into the words that occur in it, the word she ignores
     * stays out, and the questions are built from the stored words.
     */
    @Test
    public void downloadedExerciseCountsFromStorageWithThePassageResolvedOnline() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        Exercises exercises = Exercises.build(RuntimeEnvironment.getApplication());
        exercises.setAsynchronous(false);
        exercises.download(Exercise.build(11L));
        LearningConfigActivity config = LearningSessionTest.start(LearningConfigActivity.class, 11, LearningMode.TRAINING, null);
        waitForCount(config, "4");
        ((EditText) config.findViewById(R.id.passage)).setText("John 1:4-5");
        config.findViewById(R.id.justlearning).performClick();
        waitForCount(config, "2");

        config.findViewById(R.id.submit).performClick();
        LearningVocabularyActivity session = TestSupport.open(config, LearningVocabularyActivity.class);
        TestSupport.waitFor(() -> session.getCurrentItem() != null && !session.isLoadingRunning());
        assertEquals(List.of(103L, 105L), session.items);
        assertEquals("ζωή, -ῆς, ἡ", TestSupport.texts(session.findViewById(R.id.question)).get(0));
    }
}
