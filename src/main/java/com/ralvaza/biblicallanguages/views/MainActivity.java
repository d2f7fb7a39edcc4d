/*
 * Main navigation screen. onCreate sets up cached Exercises and Users repositories, uses the
 * first-start flag, and acts on launch extras that pick a follow-up activity or the reviews tab.
 * While the screen is resumed, a delayed repeating task refreshes two badges: the reviews count on
 * the bottom bar and the unread-notifications count on the toolbar. onPause, onResume and
 * onDestroy share hRepeat and the hResumeId counter, so only the task started by the latest resume
 * survives.
 */
package com.ralvaza.biblicallanguages.views;

import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.utils.functions.Delay;
import com.ralvaza.biblicallanguages.core.utils.functions.Repeat;
import com.ralvaza.biblicallanguages.core.views.components.MenuBadgeDrawable;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.base.NavigationActivityBase;
import com.ralvaza.biblicallanguages.views.exercises.ReviewsFragment;
import com.ralvaza.biblicallanguages.views.users.notifications.NotificationsActivity;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumActivity;

public class MainActivity extends NavigationActivityBase {
    public static final String PARAM_SELECTED_ACTIVITY = "selected_activity";
    /**
     * Compared against ReviewsFragment's simple class name. Unlike the activity extra, it is not
     * removed after use, so it remains on the intent.
     */
    public static final String PARAM_SELECTED_FRAGMENT = "selected_fragment";

    private Users users;
    private Exercises exercises;
    /**
     * Handle for the repeating badge refresh. It is null after onPause or onDestroy, and also
     * before the delayed start fires.
     */
    private Repeat hRepeat;
    /**
     * Incremented on every pause and every resume, so a delayed start can tell whether it is
     * stale.
     */
    private int hResumeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super gets null instead of savedInstanceState, so the base class always starts without
        // saved state.
        super.onCreate(null);

        exercises = new Exercises(this);
        exercises.setCaching(true);

        users = new Users(this);
        users.setCaching(true);

        // On the first run this only calls setFirstStart. Later runs call rateApplication instead.
        if (Applications.isFirstStart()) {
            Applications.setFirstStart();
        } else {
            Applications.rateApplication(this);
        }

        // Notification-related targets open the notifications list, and the sale notification's
        // PremiumActivity opens Premium. The extra is then removed, even for unknown values, so a
        // recreated activity does not act on it again.
        if (getStringExtra(PARAM_SELECTED_ACTIVITY) != null) {
            switch (getStringExtra(PARAM_SELECTED_ACTIVITY)) {
                case "PremiumActivity":
                    startActivity(PremiumActivity.class);
                    break;
                case "ExercisesDetailActivity":
                case "ChallengesDetailActivity":
                case "ProfileActivity":
                    startActivity(NotificationsActivity.class);

                    // For these targets the "data" extra is removed as well, so it does not stay
                    // on the intent after the notifications list opens.
                    if (getStringExtra("data") != null) {
                        getIntent().removeExtra("data");
                    }

                    break;
            }

            getIntent().removeExtra(PARAM_SELECTED_ACTIVITY);
        }

        if (getStringExtra(PARAM_SELECTED_FRAGMENT) != null) {
            // Only ReviewsFragment is recognised here. Any other value leaves the default
            // navigation in place.
            if (getStringExtra(PARAM_SELECTED_FRAGMENT).equals(ReviewsFragment.class.getSimpleName())) {
                navigate(R.id.user_reviews);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Bumping the counter invalidates a delayed start from onResume that has not fired yet.
        hResumeId++;
        if (hRepeat != null) {
            hRepeat.cancel();
            hRepeat = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cancels any repeat still running when onResume arrives without onPause having cleared
        // it.
        if (hRepeat != null) {
            hRepeat.cancel();
        }

        // Worked example: a resume sets hResumeId to 5. If onPause runs before the 2000 delay
        // ends, the counter becomes 6. The delayed runnable then sees 5 != 6 and returns without
        // starting a repeat.
        final int resumeId = ++hResumeId;
        Delay.build(2000, new Runnable() {
            @Override
            public void run() {
                if (resumeId != hResumeId) return;
                // Each tick of the 3600000 interval given to Repeat.build runs both badge queries.
                hRepeat = Repeat.build(3600000, new Runnable() {
                    @Override
                    public void run() {
                        getReviews();
                        getNotifications();
                    }
                }, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (hRepeat != null) {
            hRepeat.cancel();
            hRepeat = null;
        }

        // The repeat is stopped first so no new queries start, and then both repositories are
        // cancelled.
        exercises.cancel();
        users.cancel();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean success = super.onCreateOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.notifications);
        item.getIcon().setTint(getResources().getColor(R.color.colorWhite));
        // Returning false leaves the click unconsumed, so normal menu handling still runs after
        // NotificationsActivity starts.
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                startActivity(NotificationsActivity.class);
                return false;
            }
        });
        item.setVisible(true);

        return success;
    }

    public void setReviewsBadge(Integer value) {
        // For example, a count of 3 shows a badge reading 3. A null, 0 or negative count removes
        // the badge entirely.
        if (value != null && value > 0) {
            getToolbarBottomView().getOrCreateBadge(R.id.user_reviews).setNumber(value);
        } else {
            getToolbarBottomView().removeBadge(R.id.user_reviews);
        }
    }

    public void setNotificationBadge(Integer value) {
        // A null count leaves the current badge unchanged. The menu can be missing if the count
        // arrives before the options menu is created.
        if (value == null || getToolbarView().getMenu() == null) return;

        MenuItem item = getToolbarView().getMenu().findItem(R.id.notifications);
        if (item != null) {
            // The icon must be a LayerDrawable or this cast throws. A count of 0 is still passed
            // on to createMenuBadge.
            MenuBadgeDrawable.createMenuBadge(this, item, (LayerDrawable)item.getIcon(), value);
        }
    }

    private void getReviews() {
        // getUser_2 supplies the user for the query, and the count arrives asynchronously in
        // onDone.
        exercises.getItemsReviewsCount(getUser_2(), new Repository.RepositoryListener<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(Integer result) {
                setReviewsBadge(result);
            }
        });
    }

    private void getNotifications() {
        users.getNotificationsItemsUnreadCount(getUser_2(), new Repository.RepositoryListener<Integer>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(Integer result) {
                setNotificationBadge(result);
            }
        });
    }
}
