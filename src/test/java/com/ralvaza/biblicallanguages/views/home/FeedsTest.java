/*
 * Robolectric tests for feed cards against a test API, signed in as the fixture user before each
 * test. The screens are the home feed, the likers list, one user's activity list and a feed's
 * detail. The card helper searches the live view tree for the card holder whose title matches,
 * waiting until one appears. Tests then click likes, actions or the card itself, and assert on the
 * like text, the next started activity or the list size. Two tests switch the API offline to check
 * the no-connection message and the connection view.
 */
package com.ralvaza.biblicallanguages.views.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.feeds.Feed;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesDetailActivity;
import com.ralvaza.biblicallanguages.views.users.ViewHolderFeeds;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J8: likes, likers and a user's activity on the feed cards of data.json, signed in as Anna. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class FeedsTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    /**
     * Each test resets state, signs in and calls Applications.setFirstStart before any activity is
     * launched.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.logIn("anna", "Logos2024");
        Applications.setFirstStart();
    }

    /** The holder of the feed card with this title, once the activity shows it. */
    static ViewHolderFeeds card(Activity activity, String title) throws Exception {
        // A one-element array lets the waitFor lambda store the holder it found; the value from
        // the successful check is returned.
        ViewHolderFeeds[] found = new ViewHolderFeeds[1];
        TestSupport.waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), title)) != null);
        return found[0];
    }

    /**
     * Depth-first search of the view tree for a view tagged with a ViewHolderFeeds whose title
     * matches; holders without a title view are skipped, the first match in child order wins, and
     * null means no card with that title is shown yet.
     */
    private static ViewHolderFeeds find(View view, String title) {
        if (view.getTag() instanceof ViewHolderFeeds && ((ViewHolderFeeds) view.getTag()).title != null
                && title.equals(((ViewHolderFeeds) view.getTag()).title.getText().toString())) {
            return (ViewHolderFeeds) view.getTag();
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views, so only
        // view groups are descended.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewHolderFeeds holder = find(((ViewGroup) view).getChildAt(i), title);
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    @Test
    public void likeOnTheHomeFeedTogglesIt() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewHolderFeeds card = card(main, "Ben Carter started following Anna Fischer");
        assertEquals("Be the first to like this", card.likesCount.getText().toString());
        card.like.performClick();
        // The card is looked up again after the click instead of reusing the old holder, so the
        // check reads whichever holder shows that title once the list has updated.
        ViewHolderFeeds liked = card(main, "Ben Carter started following Anna Fischer");
        TestSupport.waitFor(() -> liked.likesCount.getText().toString().equals("Anna Fischer likes this"));
        // Liking again takes it back, on the server too.
        liked.like.performClick();
        // The text returns to its initial value, so the second click removed the like.
        TestSupport.waitFor(() -> liked.likesCount.getText().toString().equals("Be the first to like this"));
    }

    @Test
    public void likersOfACardListTheirProfiles() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The card's actions view opens the likers list for that feed.
        card(main, "Anna Fischer added the exercise Genesis 1: vocabulary").actions.performClick();
        Activity likers = TestSupport.open(main, FeedsLikesUsersActivity.class);
        TestSupport.waitFor(() -> TestSupport.texts(likers.getWindow().getDecorView()).contains("Ben Carter"));
        // The list is awaited until it holds exactly one row, so the click lands on the single
        // liker.
        TestSupport.waitFor(() -> likers.findViewById(R.id.list) != null
                && ((ViewGroup) likers.findViewById(R.id.list)).getChildCount() == 1);
        ((ViewGroup) likers.findViewById(R.id.list)).getChildAt(0).performClick();
        // The started profile's data extra is parsed back into a User, confirming the clicked row
        // opens the liker's own profile.
        assertEquals("Ben Carter", Item.buildFromString(TestSupport.next(likers, ProfileActivity.class).getStringExtra("data"), User.class).getName());
    }

    @Test
    public void activityListShowsOneUsersFeedsAndOpensThem() throws Exception {
        // As the profile's "more" starts it, with Ben as the user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedsActivityListActivity.class)
                .putExtra("data", Item.build(2L, User.class).toString());
        Activity list = Robolectric.buildActivity(FeedsActivityListActivity.class, intent).setup().get();
        card(list, "Ben Carter started learning John 1: vocabulary");
        card(list, "Ben Carter started following Anna Fischer");
        ((View) card(list, "Ben Carter joined the challenge Vocabulary sprint").getView()).performClick();
        // Clicking the challenge card starts the challenge detail screen.
        TestSupport.next(list, ChallengesDetailActivity.class);
        // Anna's own activity is not in Ben's list.
        assertEquals(3, ((ViewGroup) list.findViewById(R.id.feeds_list)).getChildCount());
    }

    @Test
    public void likeOfflineOnlyTellsThatThereIsNoConnection() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedsDetailActivity.class).putExtra("data", Feed.build(2L).toString());
        // The first launch runs online so the feed is loaded once before the API goes offline for
        // the second launch.
        Activity online = Robolectric.buildActivity(FeedsDetailActivity.class, intent).setup().get();
        card(online, "Ben Carter started following Anna Fischer");
        TestSupport.offline();
        // Offline the detail comes from its cache.
        Activity detail = Robolectric.buildActivity(FeedsDetailActivity.class, intent).setup().get();
        card(detail, "Ben Carter started following Anna Fischer").like.performClick();
        // The like fails with the no-connection text, and the check after it shows the like count
        // unchanged.
        TestSupport.waitFor(() -> TestSupport.texts(detail.getWindow().getDecorView()).contains(detail.getString(R.string.connectionNoConnection)));
        assertEquals("Be the first to like this", card(detail, "Ben Carter started following Anna Fischer").likesCount.getText().toString());
    }

    @Test
    public void likersListOfflineOffersTheConnectionView() throws Exception {
        // Offline is set before the launch, so the likers list never loads: the connection view
        // shows and the list stays empty.
        TestSupport.offline();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedsLikesUsersActivity.class).putExtra("data", Feed.build(1L).toString());
        Activity likers = Robolectric.buildActivity(FeedsLikesUsersActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> likers.findViewById(R.id.connection).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ViewGroup) likers.findViewById(R.id.list)).getChildCount());
    }
}
