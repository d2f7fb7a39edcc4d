/*
 * Robolectric tests that drive the guide screens against a test API started once for the class,
 * with state reset and a fresh sign-in before each test. Some tests reach a screen through the
 * drawer and tap their way in. Others build an Intent whose extras carry a model serialized with
 * toString, such as a Guide or User built from an id, and launch the activity directly. Each test
 * waits for the asynchronous content, then asserts on texts, visibilities, a progress ring's value
 * and the notification store.
 */
package com.ralvaza.biblicallanguages.views.guides;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.google.gson.JsonArray;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesTest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

/** J25: Anna of data.json browses the guides, joins and leaves one, sees its learners and invites Ben. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class GuidesTest {

    /**
     * The user returned by the sign-in in setUp; the invite test passes it serialized as the
     * inviting user.
     */
    private User anna;

    /**
     * Runs once for the class, so the API is shared by all tests; the per-test reset below is what
     * keeps a join made in one test out of the next.
     */
    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // Reset comes before the sign-in so every test starts from the same state, signed in as
        // the same user.
        anna = TestSupport.logIn("anna", "Logos2024");
    }

    @Test
    public void joiningAGuideFromTheDestinationShowsItsExercisesAndProgress() throws Exception {
        MainActivity main = TestSupport.openFromDrawer(R.id.learning_guides);
        // The drawer destination loads its list asynchronously, so the titles and a description
        // are awaited before one of them is tapped.
        TestSupport.waitFor(() -> TestSupport.texts(main.getWindow().getDecorView()).containsAll(Arrays.asList(
                "First steps in Greek", "The prologue of John, then the most frequent words.", "Hebrew from the beginning")));
        TestSupport.tap(main.getWindow().getDecorView(), "First steps in Greek");
        GuidesDetailActivity detail = TestSupport.open(main, GuidesDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        TextView join = detail.findViewById(R.id.actionJoin);
        // Both conditions are combined so the assertions below run only once the membership state
        // and the exercise list have both arrived.
        TestSupport.waitFor(() -> "Join".contentEquals(join.getText())
                && TestSupport.texts(detail.findViewById(R.id.list)).containsAll(Arrays.asList("John 1: vocabulary", "Greek New Testament: most frequent words")));
        assertEquals("Start with the words of John 1:1-5, then learn the words of every page of the Greek New Testament.", text(detail, R.id.description));
        // The join-required notice shows while the user is not a member; the check after joining
        // expects it gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.actionJoinRequired).getVisibility());

        // The same view toggles membership, and its label reads Join or Leave to match.
        join.performClick();
        // Her progress in the guide's 9 items: 2 learned in John 1, 6 still to learn (one is ignored).
        TestSupport.waitFor(() -> "Leave".contentEquals(join.getText()) && TestSupport.texts(screen).contains("You joined the guide."));
        // The four values are the item count, learned, remaining and learners; 2 learned + 6
        // remaining + 1 ignored = 9, and the learner count of 2 includes the user who just joined.
        assertEquals(Arrays.asList("9", "2", "6", "2"), Arrays.asList(text(detail, R.id.items_count), text(detail, R.id.items_learned),
                text(detail, R.id.items_remaining), text(detail, R.id.propertiesLearners)));
        assertEquals(View.GONE, detail.findViewById(R.id.actionJoinRequired).getVisibility());

        // Clicking again leaves the guide, and the label returning to Join confirms it.
        join.performClick();
        TestSupport.waitFor(() -> "Join".contentEquals(join.getText()));
    }

    @Test
    public void learnersShowTheirProgressInTheGuide() throws Exception {
        // Launches the learners screen directly for guide 1, without navigating through the detail
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidesLearnersActivity.class)
                .putExtra("data", Guide.build(1L).toString());
        Activity learners = Robolectric.buildActivity(GuidesLearnersActivity.class, intent).setup().get();
        RecyclerView list = learners.findViewById(R.id.list);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("Ben Carter"));
        // Ben, the guide's one learner, with his progress in its items: 3 of 9 learned, 34%.
        CircleProgressBar progress = list.getChildAt(0).findViewById(R.id.progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The ring's value is read through reflection on its declared progress field; 3 of 9 is
        // 33.3 percent, and the expected 34 shows the displayed percentage is rounded up.
        Field percents = CircleProgressBar.class.getDeclaredField("progress");
        percents.setAccessible(true);
        assertEquals(34, percents.get(progress));
    }

    @Test
    public void guidesOfALearnerAreThoseTheyJoined() throws Exception {
        // Lists the guides of user 2; the joined Greek guide must appear and the Hebrew guide must
        // not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidesListFilteredActivity.class)
                .putExtra("action", GuidesListFilteredActivity.ACTION_LEARNER).putExtra("data", User.build(2L, User.class).toString());
        Activity guides = Robolectric.buildActivity(GuidesListFilteredActivity.class, intent).setup().get();
        View list = guides.findViewById(R.id.list);
        TestSupport.waitFor(() -> TestSupport.texts(list).contains("First steps in Greek"));
        // This negative check is only meaningful because it runs after the wait above, once the
        // list has loaded.
        assertEquals(false, TestSupport.texts(list).contains("Hebrew from the beginning"));
    }

    @Test
    public void invitingSendsTheFollowedUserANotification() throws Exception {
        // The same array is checked again after the invitation, so it reflects the API's
        // notification store; its earlier size marks where the new entry lands.
        JsonArray notifications = ChallengesTest.notifications();
        int before = notifications.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuidesInviteActivity.class)
                .putExtra("user", anna.toString()).putExtra("guide", Guide.build(2L).toString());
        Activity invite = Robolectric.buildActivity(GuidesInviteActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(invite.findViewById(R.id.list)).contains("Ben Carter"));
        TestSupport.tap(invite.findViewById(R.id.list), "Ben Carter");
        TestSupport.waitFor(() -> TestSupport.texts(invite.getWindow().getDecorView()).contains("Invitation sent."));
        // To Ben, a guide invitation (type 8) to guide 2.
        assertEquals(before + 1, notifications.size());
        // The new notification sits at index before, the first slot past the entries that existed
        // earlier.
        assertEquals(Arrays.asList(2L, 8L, 2L), Arrays.asList(notifications.get(before).getAsJsonObject().get("recipient").getAsLong(),
                notifications.get(before).getAsJsonObject().get("id_type").getAsLong(), notifications.get(before).getAsJsonObject().get("item").getAsLong()));
    }

    /** The text of the view of the screen's content (the base layout's overlays hold a description too). */
    private static String text(GuidesDetailActivity activity, int id) {
        return ((TextView) activity.getContentView().findViewById(id)).getText().toString();
    }
}
