package com.ralvaza.biblicallanguages.views.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.google.android.material.navigation.NavigationView;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.stubs.api.ApiSnapshot;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class BookmarksFragmentTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Applications.setFirstStart();
    }

    private MainActivity openBookmarks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.drawer_navigation)).getMenu().performIdentifierAction(R.id.user_bookmarks, 0);
        return main;
    }

    /** Premium Anna's bookmarks of data.json: a word, an exercise and a lesson in the overview. */
    @Test
    public void premiumUserFindsHerBookmarks() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        View root = openBookmarks().getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).containsAll(Arrays.asList(
                "Overview", "Dictionary", "Charts", "Exercises", "Lessons", "λόγος, -ου, ὁ", "John 1: vocabulary", "The article")));
    }

    /** Without premium the screen only offers premium, with no tabs. */
    @Test
    public void userWithoutPremiumGetsThePremiumDialog() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        MainActivity main = openBookmarks();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitFor(() -> main.findViewById(R.id.container) != null);
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());
    }

    private static <T> List<T> list(java.util.function.Consumer<Repository.RepositoryListenerSet<List<T>>> get) throws Exception {
        List<List<T>> result = new ArrayList<>();
        get.accept(new Repository.RepositoryListenerSet<List<T>>() {
            public void onStart() {}
            public void onDone(List<T> items, RepositoryPager pager) { result.add(items != null ? items : new ArrayList<>()); }
        });
        TestSupport.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    /** A bookmark toggles: Ben's exercise and word appear among his bookmarks and go again. */
    @Test
    public void bookmarkTogglesOnAndOff() throws Exception {
        ApiSnapshot snapshot = ApiSnapshot.take();
        try {
            Context context = RuntimeEnvironment.getApplication();
            User ben = TestSupport.logIn("ben", "Shalom2024");
            Exercises exercises = new Exercises(context);
            Words words = new Words(context);
            exercises.setCaching(false);
            words.setCaching(false);
            List<Boolean> states = new ArrayList<>();
            Repository.RepositoryListener<Boolean> state = new Repository.RepositoryListener<Boolean>() {
                public void onStart() {}
                public void onDone(Boolean bookmarked) { states.add(bookmarked); }
            };
            exercises.setBookmark(ben, Exercise.build(12L), state);
            words.setBookmark(ben, Word.build(203L), state);
            TestSupport.waitFor(() -> states.size() == 2);
            assertEquals(Arrays.asList(true, true), states);
            List<Exercise> bookmarked = list(listener -> exercises.getBookmarkedItems(ben, RepositoryLimit.build(15, 0), listener));
            assertEquals("Greek New Testament: most frequent words", bookmarked.get(0).getTitle());
            List<Word> bookmarkedWords = list(listener -> words.getBookmarkedItems(ben, RepositoryLimit.build(20, 0), listener));
            assertEquals("εἰμί", bookmarkedWords.get(0).getLemma());

            exercises.setBookmark(ben, Exercise.build(12L), state);
            TestSupport.waitFor(() -> states.size() == 3);
            assertEquals(false, states.get(2));
            assertTrue(BookmarksFragmentTest.<Exercise>list(listener -> exercises.getBookmarkedItems(ben, RepositoryLimit.build(15, 0), listener)).isEmpty());
        } finally {
            snapshot.restore();
        }
    }
}
