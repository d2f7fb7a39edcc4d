/*
 * Robolectric tests that run whole learning sessions of LearningVocabularyActivity and
 * LearningParsingActivity, then check scores, results screens and recorded progress. start builds
 * a session from the exercise data for an id, a LearningMode and an optional filter.
 * waitForQuestion lets each loop move one step at a time by waiting until the current item or the
 * main button's label changes. In each loop, a Continue label is dismissed with a click, any other
 * label is a question to answer, and a finishing session ends the loop. After that,
 * LearningResultsActivity is opened and its scores and rows are checked.
 */
package com.ralvaza.biblicallanguages.views.exercises.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.model.words.ParsingType;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.stubs.api.StandInData;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;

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

/** Learning sessions of each exercise type, started as the exercise's detail starts them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class LearningSessionTest {


    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.logIn("anna", "Logos2024");
    }

    /** The screen LearningActivity.start opens for the exercise of data.json in the mode. */
    static <T extends Activity> T start(Class<T> screen, long exercise, int mode, String filter) {
        // The "data" extra carries the exercise built by StandInData.exercise for the given id;
        // the screen reads it together with "mode".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("data", StandInData.exercise(TestSupport.server(), exercise, 1));
        intent.putExtra("mode", mode);
        // The "filter" extra is set only when one is given, so a null filter leaves it absent
        // rather than null.
        if (filter != null) {
            intent.putExtra("filter", filter);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the next question of the session: a new item, or the same one asked after its learning card. */
    static void waitForQuestion(LearningActivity<?, ?, ?> session, Object previous, String previousButton) throws Exception {
        Button button = session.getContentView().findViewById(R.id.button);
        // isFinishing is checked first so the wait also ends when the session closes. Otherwise it
        // waits for a loaded item that differs by reference from the previous one, or for a
        // changed button label, which is how the same item asked after its learning card is
        // detected.
        TestSupport.waitFor(() -> session.isFinishing() || session.getCurrentItem() != null && !session.isLoadingRunning()
                && (session.getCurrentItem() != previous || !button.getText().toString().equals(previousButton)));
    }

    /**
     * Anna learns the new words of "Genesis 1: vocabulary": each comes as a learning card, then is
     * asked; a wrong answer queues it again. The results show the score and the answers, and the
     * answers are recorded: the word she had repeated twice is learned, so the next session leaves it out.
     */
    @Test
    public void learningSessionRecordsAnswersAndShowsResults() throws Exception {
        // Started as she starts it: by the learn action of the exercise's detail.
        Intent exercise = new Intent().putExtra("data", StandInData.exercise(TestSupport.server(), 13, 1));
        // The session is started through the detail's learn button, whose listener is set only
        // after the detail loads, hence the wait before clicking.
        ExercisesDetailActivity detail = Robolectric.buildActivity(ExercisesDetailActivity.class, exercise).setup().get();
        TestSupport.waitFor(() -> detail.findViewById(R.id.learn).hasOnClickListeners());
        detail.findViewById(R.id.learn).performClick();
        LearningVocabularyActivity session = TestSupport.open(detail, LearningVocabularyActivity.class);
        Button button = session.getContentView().findViewById(R.id.button);
        // Exactly one question is answered wrong, which the wrong score of 1 below depends on.
        boolean wronged = false;
        Object previous = null;
        String previousButton = null;
        while (true) {
            waitForQuestion(session, previous, previousButton);
            if (session.isFinishing()) {
                break;
            }
            previous = session.getCurrentItem();
            previousButton = button.getText().toString();
            Word word = (Word) session.getCurrentItem().getQuestion();
            // Continue marks a learning card, whose answers area shows the word's meaning before
            // the word is asked.
            if (previousButton.equals("Continue")) {
                assertEquals(word.getLocale(), ((TextView) session.findViewById(R.id.answers).findViewById(R.id.text)).getText().toString());
                button.performClick();
            } else if (!wronged) {
                wronged = true;
                List<Word> answers = session.getCurrentItem().getAnswers();
                // Picks a wrong choice: the first answer, unless that one is the right word, in
                // which case the second.
                Word other = answers.get(0).getId().equals(word.getId()) ? answers.get(1) : answers.get(0);
                TestSupport.tap(session.findViewById(R.id.answers), other.getLocale());
            } else {
                TestSupport.tap(session.findViewById(R.id.answers), word.getLocale());
            }
        }

        Activity screen = TestSupport.open(session, LearningResultsActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(screen.findViewById(R.id.results)).contains("earth, land"));
        // 3 right and 1 wrong: besides the deliberate wrong answer, each new word is eventually
        // answered right.
        assertEquals("3", ((TextView) screen.findViewById(R.id.scoreCorrect)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.scoreWrong)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) screen.findViewById(R.id.scoreTotal)).getText().toString()) > 0);
        assertTrue(TestSupport.texts(screen.findViewById(R.id.results)).containsAll(List.of("בָּרָא", "to create", "שָׁמַיִם", "heavens, sky", "אֶרֶץ", "אוֹר", "light")));

        LearningVocabularyActivity next = start(LearningVocabularyActivity.class, 13, LearningMode.LEARNING, null);
        TestSupport.waitFor(() -> next.getCurrentItem() != null);
        // items holds the ids the new session selected; 301 is left out while 302 to 304 are still
        // to learn.
        assertTrue(!next.items.contains(301L) && next.items.containsAll(List.of(302L, 303L, 304L)));
    }

    /**
     * Training on "John 1: noun forms": the form anna has learned is parsed by typing in each
     * category (the choices arrive as the Associative the screen reads), the new forms by choosing
     * a parsing; a form with two parsings takes either. A wrong choice counts as wrong.
     */
    @Test
    public void parsingIsTypedInByCategoryOrChosen() throws Exception {
        LearningParsingActivity session = start(LearningParsingActivity.class, 14, LearningMode.TRAINING, null);
        Button button = session.getContentView().findViewById(R.id.button);
        View answers = session.findViewById(R.id.answers);
        boolean wronged = false;
        Object previous = null;
        String previousButton = null;
        while (true) {
            waitForQuestion(session, previous, previousButton);
            if (session.isFinishing()) {
                break;
            }
            previous = session.getCurrentItem();
            previousButton = button.getText().toString();
            long id = session.getCurrentItem().getId();
            if (previousButton.equals("Continue")) {
                button.performClick();
            } else if (id == 401) {
                assertEquals("Check", previousButton);
                // One select per category; index 2 of the first and index 1 of the third, with the
                // middle one left at its default, give Dative, Singular, Feminine.
                assertEquals(3, session.vSelects.size());
                session.vSelects.get(0).setSelection(2);
                session.vSelects.get(2).setSelection(1);
                for (int i = 0; i < 3; i++) {
                    assertEquals(List.of("Dative", "Singular", "Feminine").get(i), ((ParsingType) session.vSelects.get(i).getSelectedItem()).getTitle());
                }
                button.performClick();
            } else if (id == 402 && !wronged) {
                wronged = true;
                TestSupport.tap(answers, "Dative, Singular, Feminine");
            } else {
                // Item 402's right parsing is Accusative, Singular, Masculine; the other form is
                // answered with Accusative, Singular, Neuter, one of its two right parsings.
                TestSupport.tap(answers, id == 402 ? "Accusative, Singular, Masculine" : "Accusative, Singular, Neuter");
            }
        }

        Activity screen = TestSupport.open(session, LearningResultsActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(screen.findViewById(R.id.results)).contains("θεόν"));
        assertEquals("2", ((TextView) screen.findViewById(R.id.scoreCorrect)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.scoreWrong)).getText().toString());
        // The results abbreviate parsings, and a form with two parsings lists both, separated by a
        // semicolon.
        assertTrue(TestSupport.texts(screen.findViewById(R.id.results)).containsAll(List.of("ἀρχῇ", "D, sg, f", "φῶς", "N, sg, n; A, sg, n")));
    }

    /**
     * Premium Anna learns the new forms of her downloaded copy of "John 1: noun forms": φῶς, a form
     * with two parsings, is offered with wrong parsings besides its two right ones.
     */
    @Test
    public void downloadedParsingOffersWrongChoicesBesidesTheRightOnes() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        // The exercise is downloaded before the session starts, so the session uses the downloaded
        // copy.
        Exercises.build(RuntimeEnvironment.getApplication()).download(Exercise.build(14L));
        LearningParsingActivity session = start(LearningParsingActivity.class, 14, LearningMode.LEARNING, null);
        Button button = session.getContentView().findViewById(R.id.button);
        View answers = session.findViewById(R.id.answers);
        Object previous = null;
        String previousButton = null;
        while (true) {
            waitForQuestion(session, previous, previousButton);
            // The session must not end before item 403 is asked.
            assertTrue(!session.isFinishing());
            previous = session.getCurrentItem();
            previousButton = button.getText().toString();
            long id = session.getCurrentItem().getId();
            // Stops on 403's question without answering, so its offered choices can be read below.
            if (id == 403 && !previousButton.equals("Continue")) {
                break;
            } else if (previousButton.equals("Continue")) {
                button.performClick();
            } else {
                // Other forms get this fixed choice whether it is right or not, since only
                // reaching 403 matters.
                TestSupport.tap(answers, "Accusative, Singular, Masculine");
            }
        }
        List<String> choices = TestSupport.texts(answers);
        // More than two choices, the two right parsings among them, shows that wrong parsings are
        // also offered; the list text is the failure message.
        assertTrue(choices.toString(), choices.containsAll(List.of("Nominative, Singular, Neuter", "Accusative, Singular, Neuter")) && choices.size() > 2);
    }

    /** A session with nothing to select says so and closes once that is acknowledged. */
    @Test
    public void nothingToLearnClosesTheSession() throws Exception {
        // In DIFFICULT mode this exercise has nothing to select for the user, so the session shows
        // a dialog instead of a question.
        LearningVocabularyActivity session = start(LearningVocabularyActivity.class, 13, LearningMode.DIFFICULT, null);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("There are no items to learn with these settings.", ((TextView) box.findViewById(android.R.id.message)).getText().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(session::isFinishing);
    }

    /** In a speed run each question counts down 4 seconds; running out counts as a wrong answer. */
    @Test
    public void speedRunTimeoutCountsAsWrong() throws Exception {
        LearningVocabularyActivity session = start(LearningVocabularyActivity.class, 11, LearningMode.SPEEDRUN, null);
        Button button = session.getContentView().findViewById(R.id.button);
        // No answer is ever tapped; the test only waits for the countdown to run out.
        TestSupport.waitFor(() -> session.getCurrentItem() != null && !session.isLoadingRunning());
        assertEquals("4", ((TextView) session.findViewById(R.id.speedValue)).getText().toString());
        // When time runs out, the counter reaches 0, the button turns to Continue, and the wrong
        // score counts 1.
        TestSupport.waitFor(() -> button.getText().toString().equals("Continue"));
        assertEquals("0", ((TextView) session.findViewById(R.id.speedValue)).getText().toString());
        assertEquals("1", ((TextView) session.findViewById(R.id.scoreWrong)).getText().toString());
    }

    /** Flashcards show each word with its meaning, go back and forth without scoring, and end on the results. */
    @Test
    public void flashcardsGoBackAndForthWithoutScore() throws Exception {
        LearningVocabularyActivity session = start(LearningVocabularyActivity.class, 13, LearningMode.FLASHING, null);
        // Flashcards hide the score area, and the results screen hides its header.
        assertEquals(View.GONE, session.findViewById(R.id.score).getVisibility());
        showsCard(session, "בָּרָא", "to create");
        session.findViewById(R.id.buttonNext).performClick();
        showsCard(session, "שָׁמַיִם", "heavens, sky");
        session.findViewById(R.id.buttonPrev).performClick();
        showsCard(session, "בָּרָא", "to create");
        // Going back ends the flashcards on the results screen, which lists the cards shown.
        session.onBackPressed();
        Activity results = TestSupport.open(session, LearningResultsActivity.class);
        assertEquals(View.GONE, results.findViewById(R.id.header).getVisibility());
        TestSupport.waitFor(() -> TestSupport.texts(results.findViewById(R.id.results)).containsAll(List.of("בָּרָא", "שָׁמַיִם")));
    }

    /**
     * Waits until the question area shows the word and the answers area shows its meaning, so a
     * card counts as shown only when both sides are in place.
     */
    private static void showsCard(LearningActivity<?, ?, ?> session, String word, String meaning) throws Exception {
        TestSupport.waitFor(() -> TestSupport.texts(session.findViewById(R.id.question)).contains(word)
                && TestSupport.texts(session.findViewById(R.id.answers)).contains(meaning));
    }
}
