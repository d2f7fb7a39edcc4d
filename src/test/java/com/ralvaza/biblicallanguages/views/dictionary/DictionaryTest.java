/*
 * Drives the dictionary screen through Robolectric against the test API. Each test logs in, opens
 * the dictionary from the drawer and waits for its first entry, then acts on RecyclerView rows by
 * position or through their overflow menus. The helper menu taps a row's more view and clicks a
 * popup entry by its title, using find to reach the popup's list, and detail picks up the
 * DictionaryDetailActivity that a row tap starts. The API starts once for the class and its data
 * is reset before each test, and the spinner property that one test sets is cleared after every
 * test.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.stubs.api.StandInData;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListFilteredActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.StreamSupport;

/** The dictionary (J20) and the flags and reports of its words (J16), as Ben. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DictionaryTest {

    /**
     * User id handed to TestSupport.grantPremium in the premium bookmark test, where it is granted
     * before dictionary() logs in and opens the screen.
     */
    private static final long BEN = 2;

    @BeforeClass
    public static void api() throws Exception {
        // Started once for the whole class, so every test talks to the same server process.
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        // Resetting before each test keeps an ignored word, a sent report or a bookmark from one
        // test out of the next.
        TestSupport.reset();
    }

    @After
    public void tearDown() {
        // Undoes the real spinner selection that searchAWordAndOpenItsDetail switches on; a system
        // property would otherwise stay set for every later test in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private MainActivity dictionary() throws Exception {
        // Logging in comes first, then the drawer destination is opened.
        TestSupport.logIn("ben", "Shalom2024");
        MainActivity main = TestSupport.openFromDrawer(R.id.tools_dictionary);
        // The wait blocks until the first entry λόγος is drawn, so callers can index rows at once.
        TestSupport.waitFor(() -> texts(main).contains("λόγος, -ου, ὁ"));
        return main;
    }

    private static List<String> texts(Activity activity) {
        // Reads texts from the activity's whole decor view, so messages shown outside the list are
        // found as well as row texts.
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    /** Opens the row's menu and picks the entry with the title, as a user taps it. */
    public static void menu(View row, int title) {
        // The more view opens a PopupWindow, which Robolectric records on the application, so the
        // latest one is the menu just opened.
        row.findViewById(R.id.more).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The entries sit in a ListView somewhere inside the popup's content, found by walking the
        // tree.
        ListView items = find(popup.getContentView(), ListView.class);
        // The title id is resolved through the row's context, so it matches the strings the menu
        // was built from.
        String wanted = row.getContext().getString(title);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem; the first whose title equals the wanted text is
            // clicked, with its position also passed as the id.
            if (wanted.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                items.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no entry matched, so the test fails instead of going on with nothing
        // tapped.
        throw new AssertionError("no menu entry " + wanted);
    }

    private static <T> T find(View view, Class<T> type) {
        // Depth-first in child order: the view itself is checked before its children, so the first
        // match in layout order wins, and null comes back when nothing in the tree is of the type.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private DictionaryDetailActivity detail(Activity from) throws Exception {
        // Takes the DictionaryDetailActivity that the preceding row click started from the given
        // activity.
        return TestSupport.open(from, DictionaryDetailActivity.class);
    }

    @Test
    public void searchAWordAndOpenItsDetail() throws Exception {
        MainActivity main = dictionary();
        EditText query = main.findViewById(R.id.filterQuery);
        query.setText("light");
        // Setting the text alone starts no search; the IME search action does.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The query "light" matches two entries, the Greek φῶς and the Hebrew אוֹר.
        TestSupport.waitFor(() -> list(main).getAdapter().getItemCount() == 2);
        assertTrue(texts(main).containsAll(Arrays.asList("φῶς, φωτός, τό", "אוֹר")));

        // Hebrew alone (all, Greek, Hebrew, ...) leaves the Hebrew word.
        // Picked once the box is laid out, whose first selection the list skips; selected as
        // the framework does (Robolectric's shortcut would report it twice).
        SelectBoxView languages = main.findViewById(R.id.filterLanguages);
        // The selection is made only once the box has a width, since a selection made before
        // layout would be the first one, which the list skips.
        TestSupport.waitFor(() -> languages.getWidth() > 0);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Index 2 is Hebrew in the order all, Greek, Hebrew.
        languages.setSelection(2);
        TestSupport.waitFor(() -> list(main).getAdapter().getItemCount() == 1 && texts(main).contains("אוֹר"));

        // A word that is not there leaves no row of the last result drawn.
        query.setText("xyz");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both conditions must hold: the empty message is shown and no row of the earlier result
        // is still attached.
        TestSupport.waitFor(() -> texts(main).contains(main.getString(R.string.emptyNothingWasFound)) && list(main).getChildCount() == 0);

        query.setText("");
        languages.setSelection(0);
        // With an empty query and index 0 (all languages), the full list of 13 entries returns.
        TestSupport.waitFor(() -> list(main).getAdapter().getItemCount() == 13);
        // The seventh row is the entry whose detail is checked below.
        list(main).getChildAt(6).performClick();
        DictionaryDetailActivity detail = detail(main);
        // Meanings one a line, definition, transliteration, part of speech and occurrences.
        TestSupport.waitFor(() -> texts(detail).containsAll(Arrays.asList(
                "he, she, it\nself", "The pronoun of the third person; with an article, the same.", "autos", "Pronoun", "5597")));
        ((View) detail.findViewById(R.id.occurrences).getParent()).performClick();
        // Tapping the occurrences row must start the filtered exercises list.
        TestSupport.next(detail, ExercisesListFilteredActivity.class);
    }

    @Test
    public void ignoreAWordAndTakeItBack() throws Exception {
        MainActivity main = dictionary();
        // Ignore on the first row adds the word to the ignored ones.
        menu(list(main).getChildAt(0), R.string.dictionaryIgnore);
        TestSupport.waitFor(() -> texts(main).contains(main.getString(R.string.dictionaryIgnoreAdded)));
        // The same menu entry on the same row again takes the word back, as the removed message
        // shows.
        menu(list(main).getChildAt(0), R.string.dictionaryIgnore);
        TestSupport.waitFor(() -> texts(main).contains(main.getString(R.string.dictionaryIgnoreRemoved)));
    }

    @Test
    public void reportAnErrorButNotAnEmptyOne() throws Exception {
        MainActivity main = dictionary();
        // The report dialog is confirmed with its message left empty, which must end in the
        // failure message.
        menu(list(main).getChildAt(2), R.string.dictionaryReport);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> texts(main).contains(main.getString(R.string.dictionaryReportSentFailure)));

        // A new dialog, this time with a message, must end in the success message.
        menu(list(main).getChildAt(2), R.string.dictionaryReport);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.message)).setText("The gloss misses 'life' in John 1:4.");
        second.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> texts(main).contains(main.getString(R.string.dictionaryReportSentSuccess)));
    }

    @Test
    public void bookmarkingAWordIsPremium() throws Exception {
        MainActivity main = dictionary();
        // The eighth row is εἰμί, whose detail shows the transliteration eimi.
        list(main).getChildAt(7).performClick();
        DictionaryDetailActivity detail = detail(main);
        TestSupport.waitFor(() -> texts(detail).contains("eimi"));
        detail.findViewById(R.id.operations_bookmark).performClick();
        // Without premium the bookmark operation only brings up the premium dialog.
        TestSupport.waitFor(() -> TestSupport.premiumDialog() != null);
        // Nor does the stand-in record a bookmark of εἰμί (203).
        assertFalse(TestSupport.waitAtMost(1000, () -> StreamSupport.stream(StandInData.table(TestSupport.server(), "words").spliterator(), false)
                .anyMatch(word -> word.getAsJsonObject().get("id").getAsLong() == 203 && word.getAsJsonObject().has("bookmarked_by"))));
    }

    @Test
    public void premiumBookmarksAWordAndTakesItBack() throws Exception {
        // Premium is granted before dictionary() logs in.
        TestSupport.grantPremium(BEN);
        MainActivity main = dictionary();
        list(main).getChildAt(7).performClick();
        DictionaryDetailActivity detail = detail(main);
        TestSupport.waitFor(() -> texts(detail).contains("eimi"));
        detail.findViewById(R.id.operations_bookmark).performClick();
        // The first tap adds the bookmark.
        TestSupport.waitFor(() -> texts(detail).contains(detail.getString(R.string.bookmarksAdded)));
        detail.findViewById(R.id.operations_bookmark).performClick();
        // A second tap on the same operation removes it again.
        TestSupport.waitFor(() -> texts(detail).contains(detail.getString(R.string.bookmarksRemoved)));
    }
}
