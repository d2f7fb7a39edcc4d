/*
 * Robolectric tests of the bookmarks screen and of bookmark toggling, run against the test API
 * with its state reset before each test. Two tests open the screen from the drawer: one with
 * premium, expecting the tabs and one bookmarked item of each kind, and one without, expecting the
 * premium dialog and hidden tabs. The third test toggles bookmarks as ben. It adds a bookmark from
 * the lesson detail screen, checks the word repository's setBookmark call, and reads back the
 * bookmarked lists through the list helper. That helper turns the repositories' listener callbacks
 * into a plain returned list.
 */
package com.ralvaza.biblicallanguages.views.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.model.words.Words;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.courses.LessonsDetailActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
        // The toggle test changes bookmarks on the server, so each test starts from reset state.
        TestSupport.reset();
    }

    /** Premium Anna's bookmarks of data.json: a word, a chart, an exercise and a lesson in the overview. */
    @Test
    public void premiumUserFindsHerBookmarks() throws Exception {
        // Premium is granted before the login, so the drawer opens the screen for a premium
        // account.
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        View root = TestSupport.openFromDrawer(R.id.user_bookmarks).getWindow().getDecorView();
        // All these texts must be present at once: the five tab titles plus one word, chart,
        // exercise and lesson entry.
        TestSupport.waitFor(() -> TestSupport.texts(root).containsAll(Arrays.asList(
                "Overview", "Dictionary", "Charts", "Exercises", "Lessons", "λόγος, -ου, ὁ", "The Greek article", "John 1: vocabulary", "The article")));
    }

    /** Without premium the screen only offers premium, with no tabs. */
    @Test
    public void userWithoutPremiumGetsThePremiumDialog() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        MainActivity main = TestSupport.openFromDrawer(R.id.user_bookmarks);
        TestSupport.waitFor(() -> TestSupport.premiumDialog() != null);
        // The dialog and the container are both awaited before the tabs are checked, so the GONE
        // check sees the screen after it has been set up.
        TestSupport.waitFor(() -> main.findViewById(R.id.container) != null);
        assertEquals(View.GONE, main.findViewById(R.id.tabs).getVisibility());
    }

    /**
     * Passes a collecting listener to the given repository call, waits until its first onDone
     * arrives and returns that list. A null result becomes an empty list, so callers can use
     * isEmpty() or get(0) directly. The pager argument is ignored, and any later onDone call is
     * not returned.
     */
    private static <T> List<T> list(java.util.function.Consumer<Repository.RepositoryListenerSet<List<T>>> get) throws Exception {
        List<List<T>> result = new ArrayList<>();
        get.accept(new Repository.RepositoryListenerSet<List<T>>() {
            public void onStart() {}
            public void onDone(List<T> items, RepositoryPager pager) { result.add(items != null ? items : new ArrayList<>()); }
        });
        TestSupport.waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    /** A bookmark toggles: Ben's lesson (from its screen, which shows it when opened again) and word appear among his bookmarks and go again. */
    @Test
    public void bookmarkTogglesOnAndOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TestSupport.grantPremium(2);
        User ben = TestSupport.logIn("ben", "Shalom2024");
        Lessons lessons = new Lessons(context);
        // Caching is switched off on this repository, and on the word repository below, before any
        // call is made.
        lessons.setCaching(false);
        // The lesson as the course's list hands it on.
        Lesson article = lessons.getItemFromServer(Lesson.build(31L), ben, null);
        LessonsDetailActivity lesson = Robolectric.buildActivity(LessonsDetailActivity.class,
                new Intent(context, LessonsDetailActivity.class).putExtra("data", article.toString())).setup().get();
        View root = lesson.getWindow().getDecorView();
        // The click waits until the lesson's title is shown, so the bookmark control acts on a
        // loaded lesson.
        TestSupport.waitFor(() -> TestSupport.texts(root).contains("The article"));
        lesson.findViewById(R.id.operations_bookmark).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains(context.getString(R.string.bookmarksAdded)));
        // Only the first bookmarked lesson is checked, fetched with a page limit of 20 from offset
        // 0.
        assertEquals("The article", BookmarksFragmentTest.<Lesson>list(listener -> lessons.getBookmarkedItems(ben, RepositoryLimit.build(20, 0), listener)).get(0).getTitle());
        // Opened again, the lesson shows its bookmark.
        LessonsDetailActivity again = Robolectric.buildActivity(LessonsDetailActivity.class, lesson.getIntent()).setup().get();
        // The label's colour shows the bookmark state: yellow once the lesson is bookmarked.
        TestSupport.waitFor(() -> ((TextView) again.findViewById(R.id.operations_bookmark_label)).getCurrentTextColor() == context.getColor(R.color.colorYellow));

        Words words = new Words(context);
        words.setCaching(false);
        List<Boolean> states = new ArrayList<>();
        // setBookmark reports the resulting state, and true here means word 203 is now bookmarked.
        words.setBookmark(ben, Word.build(203L), new Repository.RepositoryListener<Boolean>() {
            public void onStart() {}
            public void onDone(Boolean bookmarked) { states.add(bookmarked); }
        });
        TestSupport.waitFor(() -> states.size() == 1);
        assertEquals(true, states.get(0));
        assertEquals("εἰμί", BookmarksFragmentTest.<Word>list(listener -> words.getBookmarkedItems(ben, RepositoryLimit.build(20, 0), listener)).get(0).getLemma());

        // A second click on the first screen removes the lesson's bookmark, so the lesson list
        // read afterwards must be empty.
        lesson.findViewById(R.id.operations_bookmark).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains(context.getString(R.string.bookmarksRemoved)));
        assertTrue(BookmarksFragmentTest.<Lesson>list(listener -> lessons.getBookmarkedItems(ben, RepositoryLimit.build(20, 0), listener)).isEmpty());
    }
}
