package com.ralvaza.biblicallanguages.model.exercises;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.connector.ApiStandIn;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.api.storage.StorageReset;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.words.Word;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExercisesTest {

    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
        StorageReset.rebuild();
    }

    /**
     * The server sends passage and progress without ids of their own; they are kept under the
     * exercise id, which is how Exercises looks them up.
     */
    @Test
    public void downloadedExerciseIsReadBackWithWordsPassageProgressAndTags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        User learner = Item.build("{id: 7, name: 'Anna'}", User.class);
        Users.build(context).setLocalItem(learner, 1700000000);
        api.answer("exercises-download", "{id: 42, title: 'John 1', t_downloaded: 1700000000,"
                        + " type: {id: 2, title: 'Vocabulary'}, language: {id: 1, title: 'Greek', code: 'grc'},"
                        + " category: {id: 4, title: 'Gospels'}, owner: {id: 8, name: 'Ben'},"
                        + " tags: [{id: 5, title: 'John'}, {id: 6, title: 'Prologue'}],"
                        + " passage: {title: 'John 1:1-5', content: 'In the beginning was the Word'},"
                        + " progress: {count: 2, learned: 1, remaining: 1}}")
                .answer("exercises-download-items", "["
                        + "{id: 100, lemma: 'ἀρχή', locale: 'beginning', language: {id: 1},"
                        + " partofspeech: {id: 1, title: 'noun'}, learning: {repetitions: 0}},"
                        + "{id: 101, lemma: 'λόγος', locale: 'word', language: {id: 1},"
                        + " partofspeech: {id: 1, title: 'noun'}, learning: {repetitions: 4, t_firsttime: 1, t_lasttime: 2}}]");
        Exercises exercises = Exercises.build(context);
        exercises.setAsynchronous(false);

        exercises.download(Exercise.build(42L));
        Exercise stored = exercises.getItemFromStorage(Exercise.build(42L));
        List<Word> words = exercises.getItemItemsWordsFromStorage(stored, learner,
                RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(20, 0));

        assertEquals("John 1", stored.getTitle());
        assertEquals("grc", stored.getLanguage().getCode());
        assertEquals("Gospels", stored.getCategory().getTitle());
        assertEquals("Ben", stored.getOwner().getName());
        assertEquals("John 1:1-5", stored.getPassage().getTitle());
        assertEquals("In the beginning was the Word", stored.getPassage().getContent());
        assertEquals(Integer.valueOf(2), stored.getProgress().getCount());
        assertEquals(Integer.valueOf(1), stored.getProgress().getLearned());
        assertEquals(Integer.valueOf(1), stored.getProgress().getRemaining());
        List<String> tags = new ArrayList<>();
        for (Tag tag : stored.getTags()) {
            tags.add(tag.getTitle());
        }
        assertEquals(List.of("John", "Prologue"), tags);
        List<String> lemmas = new ArrayList<>();
        for (Word word : words) {
            lemmas.add(word.getLemma() + "/" + word.getLocale() + "/" + word.getLanguage().getCode());
        }
        assertEquals(List.of("λόγος/word/grc", "ἀρχή/beginning/grc"), lemmas);
    }
}
