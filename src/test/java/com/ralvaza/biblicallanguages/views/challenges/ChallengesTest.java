/*
 * Robolectric tests of the challenge screens, each after a reset and a login. They cover the
 * current, upcoming and past sections of the main screen's challenges destination, the filtered
 * list of past challenges, the detail with join and leave, the learners list and the invite
 * screen. Screens are reached either by tapping through the UI and taking the started activity, or
 * by building them from an intent. Such an intent carries the challenge or user in its toString
 * form. The invite test reads the server's notifications table before and after, to find the one
 * new row.
 */
package com.ralvaza.biblicallanguages.views.challenges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.stubs.api.StandInData;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** J24: Anna of data.json browses the challenges, joins and leaves one, sees its learners and invites Ben. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ChallengesTest {

    /**
     * The logged-in user, passed to the invite screen as its "user" extra.
     */
    private User anna;

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        anna = TestSupport.logIn("anna", "Logos2024");
    }

    @Test
    public void destinationListsCurrentFutureAndPassedChallenges() throws Exception {
        Activity main = challenges();
        View current = main.findViewById(R.id.current);
        View future = main.findViewById(R.id.future);
        View passed = main.findViewById(R.id.passed);
        TestSupport.waitFor(() -> TestSupport.texts(current).containsAll(Arrays.asList("Current challenges", "Vocabulary sprint", "Hebrew endurance"))
                && TestSupport.texts(future).containsAll(Arrays.asList("Upcoming challenges", "Greek marathon"))
                && TestSupport.texts(passed).containsAll(Arrays.asList("Past challenges", "Winter start")));
        // The upcoming challenge must appear only in its own section, not also in the current
        // list.
        assertFalse(TestSupport.texts(current).contains("Greek marathon"));
        // Two current challenges fill no second page: "more" opens nothing.
        TestSupport.tap(current, "More");
        // getNextStartedActivity gives null when the tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void filteredListShowsThePassedChallenges() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengesListFilteredActivity.class)
                .putExtra("action", ChallengesListFilteredActivity.ACTION_PASSED);
        Activity passed = Robolectric.buildActivity(ChallengesListFilteredActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> TestSupport.texts(passed.getWindow().getDecorView()).contains("Winter start"));
        assertEquals("Past challenges", passed.getTitle().toString());
        assertFalse(TestSupport.texts(passed.getWindow().getDecorView()).contains("Vocabulary sprint"));
    }

    @Test
    public void joiningAndLeavingChangeTheParticipationTheDetailShows() throws Exception {
        Activity main = challenges();
        TestSupport.waitFor(() -> TestSupport.texts(main.findViewById(R.id.current)).contains("Hebrew endurance"));
        TestSupport.tap(main.findViewById(R.id.current), "Hebrew endurance");
        Activity detail = TestSupport.open(main, ChallengesDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        TextView join = detail.findViewById(R.id.actionJoin);
        // The label Join together with the text Endurance shows the detail has loaded for a
        // challenge the user has not joined yet.
        TestSupport.waitFor(() -> "Join".contentEquals(join.getText()) && TestSupport.texts(screen).contains("Endurance"));
        // An endurance challenge shows a calendar of its days, weeks starting on Monday.
        View calendar = detail.findViewById(R.id.calendarItems);
        // More than seven texts means at least one day cell follows the seven weekday headers, so
        // the first seven entries are the header row.
        TestSupport.waitFor(() -> TestSupport.texts(calendar).size() > 7);
        assertEquals(Arrays.asList("M", "T", "W", "T", "F", "S", "S"), TestSupport.texts(calendar).subList(0, 7));

        join.performClick();
        // The snackbar comes at once and may be gone before the reloaded detail relabels the button.
        TestSupport.waitFor(() -> TestSupport.texts(screen).contains("You joined the challenge."));
        TestSupport.waitFor(() -> "Leave".contentEquals(join.getText()));
        // Anna is now its one learner.
        TestSupport.waitFor(() -> TestSupport.texts(detail.findViewById(R.id.propertiesLearnersTop)).contains("Anna Fischer"));
        // The learner count reads "1" once the join is counted.
        assertEquals("1", ((TextView) detail.findViewById(R.id.propertiesLearners)).getText().toString());

        // Leaving takes her out again (its snackbar waits for the first one to go).
        join.performClick();
        // The same button now leaves, and its label turning back to Join shows the leave went
        // through.
        TestSupport.waitFor(() -> "Join".contentEquals(join.getText()));
    }

    @Test
    public void learnersAreListedByTheirPointsInTheChallenge() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengesLearnersActivity.class)
                .putExtra("data", Challenge.build(1L).toString());
        Activity learners = Robolectric.buildActivity(ChallengesLearnersActivity.class, intent).setup().get();
        View list = learners.findViewById(R.id.list);
        // Ben scored 320: he leads (the top row repeats him) and his points in it are shown.
        TestSupport.waitFor(() -> TestSupport.texts(list).equals(Arrays.asList("Ben Carter", "320", "Ben Carter", "320")));
    }

    @Test
    public void invitingSendsTheFollowedUserANotification() throws Exception {
        JsonArray notifications = notifications();
        // The size is read again after the invite, so the test relies on the server adding the
        // invitation to this same array.
        int before = notifications.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengesInviteActivity.class)
                .putExtra("user", anna.toString()).putExtra("challenge", Challenge.build(1L).toString());
        Activity invite = Robolectric.buildActivity(ChallengesInviteActivity.class, intent).setup().get();
        View screen = invite.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(invite.findViewById(R.id.list)).contains("Ben Carter"));
        TestSupport.tap(invite.findViewById(R.id.list), "Ben Carter");
        TestSupport.waitFor(() -> TestSupport.texts(screen).contains("Invitation sent."));
        assertEquals(before + 1, notifications.size());
        // The new row sits right after the old ones: with 4 rows before, the invitation is read
        // from index 4.
        JsonObject invitation = notifications.get(before).getAsJsonObject();
        // To Ben, from Anna, a challenge invitation (type 5) to challenge 1.
        assertEquals(Arrays.asList(2L, 1L, 5L, 1L), Arrays.asList(invitation.get("recipient").getAsLong(),
                invitation.get("user").getAsLong(), invitation.get("id_type").getAsLong(), invitation.get("item").getAsLong()));
    }

    @Test
    public void inviteWithoutConnectionOffersRetry() throws Exception {
        TestSupport.offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengesInviteActivity.class)
                .putExtra("user", anna.toString()).putExtra("challenge", Challenge.build(1L).toString());
        ChallengesInviteActivity invite = Robolectric.buildActivity(ChallengesInviteActivity.class, intent).setup().get();
        // These are checked right after setup, without waitFor: offline, the connection view is
        // shown and the list stays empty.
        assertEquals(View.VISIBLE, invite.getConnectionView().getVisibility());
        assertTrue(TestSupport.texts(invite.findViewById(R.id.list)).isEmpty());
    }

    /** The main screen on the challenges destination. */
    private static Activity challenges() throws InterruptedException {
        MainActivity main = TestSupport.openFromDrawer(R.id.learning_challenges);
        // The drawer item swaps in the challenges destination; waiting for its current section
        // ensures callers can look its views up.
        TestSupport.waitFor(() -> main.findViewById(R.id.current) != null);
        return main;
    }

    /** The stand-in's notifications, where an invitation lands. */
    public static JsonArray notifications() {
        // StandInData.table reads the named table from the running test server's data.
        return StandInData.table(TestSupport.server(), "notifications");
    }
}
