/*
 * Shows one feed entry. The Feed passed in the intent is fetched again through a caching Feeds
 * model, and each non-null result replaces the stored feed and is bound into the content view by
 * ini(). Tapping the bound view opens the exercise, challenge, guide or profile screen chosen by
 * the feed's type id. Pull-to-refresh sets cache invalidation and fetches again, and onDestroy
 * cancels the model.
 */
package com.ralvaza.biblicallanguages.views.home;

import android.os.Bundle;
import android.view.View;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.feeds.Feed;
import com.ralvaza.biblicallanguages.model.feeds.Feeds;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.guides.GuidesDetailActivity;
import com.ralvaza.biblicallanguages.views.users.ViewBinderFeeds;
import com.ralvaza.biblicallanguages.views.users.ViewHolderFeeds;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

public class FeedsDetailActivity extends DetailActivityBase {

    private Feed feed;
    private Feeds model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feeds_detail);
        setTitle(R.string.feeds);

        // The extra is only the starting value: it is the key for the fetch and is replaced by the
        // fetched feed.
        feed = getItemExtra(Feed.class);
        model = new Feeds(this);
        model.setCaching(true);

        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    @Override
    public void onRefresh() {
        // Set before get() so the refetch runs with cache invalidation on.
        model.setCachingInvalidate(true);
        get();
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Builds a holder over the whole content view and binds the current feed. It runs after every
     * successful fetch, so each refresh rebinds the view and replaces its click listener.
     */
    private void ini() {
        ViewHolderFeeds holder = new ViewHolderFeeds(getContentView());
        ViewBinderFeeds.build().bind(this, holder, feed);

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type ids: 1-4 exercises, 11 user item, 12 owner, 21-24 challenges, 31-34 guides
                switch (feed.getTypeId()) {
                    // Type ids outside these groups match no case, so the tap has no effect.
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        ExercisesDetailActivity.start(FeedsDetailActivity.this, (Exercise) feed.getItem(), feed.getOwner());
                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                        startActivity(ChallengesDetailActivity.class, (Challenge) feed.getItem(), feed.getOwner());
                        break;
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                        startActivity(GuidesDetailActivity.class, (Guide) feed.getItem(), feed.getOwner());
                        break;
                    case 11:
                        startActivity(ProfileActivity.class, (User) feed.getItem());
                        break;
                    case 12:
                        startActivity(ProfileActivity.class, feed.getOwner());
                        break;
                }
            }
        });
    }

    private void get() {
        model.getItem(feed, new Repository.RepositoryListener<Feed>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(Feed item) {
                // A null result keeps the previous feed and skips ini(), so the view is only bound
                // once a fetch returns an item.
                if (item != null) {
                    feed = item;
                    ini();
                }

                // Both indicators are hidden whether or not an item came back.
                getLoadingView().hide();
                getRefreshView().hide();
            }
        });
    }

}
