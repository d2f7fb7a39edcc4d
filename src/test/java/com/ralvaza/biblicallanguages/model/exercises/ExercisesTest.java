/*
 * Downloads exercises from the test API and reads them back from local storage. The checks cover
 * language, category, owner, passage, progress, tags and the items of each exercise type.
 * setAsynchronous(false) makes download finish its storage writes before it returns, so the reads
 * that follow see the new rows. Item lists are read for the logged-in user, so the learned counts
 * and progress belong to that user. Data is put back after each test, so a download here does not
 * carry over to the next one.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.ralvaza.biblicallanguages.model.words.Various;
import com.ralvaza.biblicallanguages.model.words.Word;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    @BeforeClass
    public static void startApi() throws Exception {
        TestSupport.startApi();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Anna downloads "John 1: vocabulary" of data.json (5 words; she learned 2, ignores 1). The
     * server sends passage and progress without ids of their own; they are kept under the
     * exercise id, which is how Exercises looks them up.
     */
    @Test
    public void downloadedExerciseIsReadBackWithWordsPassageProgressAndTags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        User anna = TestSupport.logIn("anna", "Logos2024");
        Exercises exercises = Exercises.build(context);
        // If this ran in the background, the reads right after download could find the exercise
        // not yet stored.
        exercises.setAsynchronous(false);

        exercises.download(Exercise.build(11L));
        Exercise stored = exercises.getItemFromStorage(Exercise.build(11L));
        // The filter and order are left empty, and a limit of 20 from offset 0 takes all five
        // words in one page.
        List<Word> words = exercises.getItemItemsWordsFromStorage(stored, anna,
                RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(20, 0));

        assertEquals("John 1: vocabulary", stored.getTitle());
        assertEquals("grc", stored.getLanguage().getCode());
        assertEquals("Gospels", stored.getCategory().getTitle());
        assertEquals("Ben Carter", stored.getOwner().getName());
        assertEquals("John 1:1-5", stored.getPassage().getTitle());
        assertEquals("Ἐν ἀρχῇ ἦν ὁ λόγος, καὶ ὁ λόγος ἦν πρὸς τὸν θεόν, καὶ θεὸς ἦν ὁ λόγος.", stored.getPassage().getContent());
        // With 5 words, 2 learned and 1 ignored, the remaining count is 5 - 2 - 1 = 2.
        assertEquals(Integer.valueOf(5), stored.getProgress().getCount());
        assertEquals(Integer.valueOf(2), stored.getProgress().getLearned());
        assertEquals(Integer.valueOf(2), stored.getProgress().getRemaining());
        // Only tag titles are compared, in the order the stored exercise returns them.
        List<String> tags = new ArrayList<>();
        for (Tag tag : stored.getTags()) {
            tags.add(tag.getTitle());
        }
        assertEquals(List.of("John", "Prologue"), tags);
        List<String> lemmas = new ArrayList<>();
        for (Word word : words) {
            // Each entry joins lemma, locale, language code and learned count, so a single list
            // comparison checks all four fields for every word.
            lemmas.add(word.getLemma() + "/" + word.getLocale() + "/" + word.getLanguage().getCode() + "/" + word.getProgress().getLearned());
        }
        // Ordered by lemma; learned is the repetitions, the maximum (15) for the ignored word.
        assertEquals(List.of("ζωή, -ῆς, ἡ/life/grc/1", "λόγος, -ου, ὁ/word, message/grc/4", "σκοτία, -ας, ἡ/darkness/grc/0",
                "φῶς, φωτός, τό/light/grc/15", "ἀρχή, -ῆς, ἡ/beginning/grc/3"), lemmas);
    }

    /** A parsing exercise (14) and a various one (15) store their morphologies and variouses. */
    @Test
    public void downloadedParsingAndVariousExercisesKeepTheirItems() throws Exception {
        User anna = TestSupport.logIn("anna", "Logos2024");
        Exercises exercises = Exercises.build(RuntimeEnvironment.getApplication());
        exercises.setAsynchronous(false);

        exercises.download(Exercise.build(14L));
        exercises.download(Exercise.build(15L));
        // A single list collects the morphology forms and the various questions, so the count
        // below covers both exercises together.
        List<String> items = new ArrayList<>();
        for (Morphology morphology : exercises.getItemItemsMorphologiesFromStorage(exercises.getItemFromStorage(Exercise.build(14L)), anna,
                RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(20, 0))) {
            items.add(morphology.getForm());
        }
        for (Various various : exercises.getItemItemsVariousesFromStorage(exercises.getItemFromStorage(Exercise.build(15L)), anna,
                RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(20, 0))) {
            items.add(various.getQuestion());
        }
        // Seven items in all: containsAll checks what came back, but not which exercise each item
        // belongs to or their order.
        assertEquals(7, items.size());
        assertTrue(items.containsAll(List.of("ἀρχῇ", "θεόν", "φῶς", "α", "β", "γ", "ε")));
    }
}
