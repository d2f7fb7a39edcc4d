/*
 * Follows an exercise's description and passage screens, which both show HTML in a WebView, and
 * the word lookup from the passage. page returns the last data loaded with a base URL, or an empty
 * string before any load, so the waits can poll it safely. The passage's word tap is played by
 * calling the JavaScript interface registered on the WebView under the name "word", and popup
 * returns the latest PopupWindow the application recorded, where the entry must appear.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import static com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivityTest.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ExercisesDetailPassageActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /**
     * Robolectric records popups on the application, so this finds the entry shown by the passage
     * activity.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String page(Activity activity) {
        WebView html = activity.findViewById(R.id.html);
        // Empty before any load, so contains checks simply stay false until the HTML arrives.
        return shadowOf(html).getLastLoadDataWithBaseURL() != null ? shadowOf(html).getLastLoadDataWithBaseURL().data : "";
    }

    /**
     * The description and the passage of "John 1: vocabulary"; tapping λόγος in the passage (the
     * page's script calls the "word" interface with its data-id and data-morphology) shows that
     * word's dictionary entry.
     */
    @Test
    public void descriptionAndPassageOpenAndAWordOfThePassageShowsItsEntry() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        Activity detail = open("John 1: vocabulary");
        // The passage view gets its listener only once the detail is loaded.
        TestSupport.waitFor(() -> detail.findViewById(R.id.passage).hasOnClickListeners());

        detail.findViewById(R.id.descriptionMore).performClick();
        Activity description = TestSupport.open(detail, ExercisesDetailDescriptionActivity.class);
        TestSupport.waitFor(() -> page(description).contains("<p>Learn the key words of John 1:1-5.</p>"));

        detail.findViewById(R.id.passage).performClick();
        Activity passage = TestSupport.open(detail, ExercisesDetailPassageActivity.class);
        // The span carries the data-id and data-morphology that the interface call below passes
        // back.
        TestSupport.waitFor(() -> page(passage).contains("<span data-id=\"101\" data-morphology=\"N-NSM\">λόγος</span>,"));

        // The interface object is found by the name the page's script uses.
        Object word = shadowOf((WebView) passage.findViewById(R.id.html)).getJavascriptInterface("word");
        // Called by reflection with the id 101 and morphology N-NSM from the span, as the page's
        // script would call it.
        word.getClass().getMethod("onClick", String.class, String.class).invoke(word, "101", "N-NSM");
        // The popup must show λόγος with its gloss.
        TestSupport.waitFor(() -> popup() != null && TestSupport.texts(popup().getContentView()).containsAll(Arrays.asList("λόγος, -ου, ὁ", "word, message")));
    }
}
