/*
 * Robolectric tests of profile screens as anna, logged in before each test after a reset, run on a
 * tall screen. The shows helper checks that a set of texts all appear in an activity's window. The
 * own profile test checks the points, rank, connection counts and overview figures, then opens the
 * rank and goal dialogs. Two tests open another user's profile from a JSON extra: one toggles
 * follow twice and opens the followers list, and one follows an unknown id and expects the
 * failure.
 */
package com.ralvaza.biblicallanguages.views.users.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.users.FollowersActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ProfileFragmentTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.logIn("anna", "Logos2024");
    }

    /**
     * Returns true only when every given text is present somewhere in the window; their order does
     * not matter.
     */
    private static boolean shows(Activity activity, String... texts) {
        return TestSupport.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList(texts));
    }

    @Test
    public void ownProfileShowsRankPointsAndConnections() throws Exception {
        MainActivity main = TestSupport.openFromDrawer(R.id.user_profile);
        // Anna: 1,250 points (first of all learners), followed by Ben and following him; the
        // premium tiles are there, greyed out.
        TestSupport.waitFor(() -> shows(main, "Anna Fischer", "1,250", "Top 1", "My statistics", "My vocabulary"));
        // The followers and following counts are both "1".
        assertEquals("1", ((TextView) main.findViewById(R.id.connectionsFollowersValue)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.connectionsFollowingValue)).getText().toString());
        // The overviews: one challenge joined and completed (its position only for premium users),
        // four exercises being learned.
        TestSupport.waitFor(() -> "1".contentEquals(((TextView) main.findViewById(R.id.challenges_completed)).getText())
                && "4".contentEquals(((TextView) main.findViewById(R.id.exercises_learning)).getText()));
        // "?" shows the challenge position for an account without premium.
        assertEquals("?", ((TextView) main.findViewById(R.id.challenges_position)).getText().toString());
        // The rank ring opens the rank: Student, 3,750 points short of Scholar.
        main.findViewById(R.id.rankContainer).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && TestSupport.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).containsAll(Arrays.asList("Student", "3,750 points to the next rank")));
        // The goal rings open today's goals: nothing yet of 100 points and 20 items.
        main.findViewById(R.id.goalsContainer).performClick();
        // The latest dialog is now the goals dialog, and its rings show the targets as "/100" and
        // "/20".
        TestSupport.waitFor(() -> TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(Arrays.asList("/100", "/20")));
    }

    @Test
    public void otherProfileFollowsUnfollowsAndListsFollowers() throws Exception {
        // The profile opens from a "data" extra holding just the id and name; id 2 is the ben
        // account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("data", "{\"id\":2,\"name\":\"Ben Carter\"}");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // Anna follows Ben already.
        TestSupport.waitFor(() -> shows(profile, "Ben Carter", "640", "Unfollow"));
        TextView follow = profile.findViewById(R.id.actionsFollow);
        // Two clicks bring the state back to where it started; each waits for its message before
        // the label is checked.
        follow.performClick();
        TestSupport.waitFor(() -> shows(profile, "You no longer follow this user."));
        assertEquals("Follow", follow.getText().toString());
        follow.performClick();
        TestSupport.waitFor(() -> shows(profile, "You are now following this user."));
        assertEquals("Unfollow", follow.getText().toString());

        // Ben's followers: Anna.
        profile.findViewById(R.id.connectionsFollowers).performClick();
        FollowersActivity followers = TestSupport.open(profile, FollowersActivity.class);
        TestSupport.waitFor(() -> shows(followers, "Anna Fischer", "1,250"));
        assertTrue(shows(followers, "Followers"));
    }

    @Test
    public void followingAnUnknownUserFails() throws Exception {
        // Id 99 is not a known user, so the follow request fails and the label stays "Follow".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("data", "{\"id\":99,\"name\":\"Nobody\"}");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> shows(profile, "Nobody", "Follow"));
        profile.findViewById(R.id.actionsFollow).performClick();
        TestSupport.waitFor(() -> shows(profile, "Could not follow this user."));
        assertEquals("Follow", ((TextView) profile.findViewById(R.id.actionsFollow)).getText().toString());
    }
}
