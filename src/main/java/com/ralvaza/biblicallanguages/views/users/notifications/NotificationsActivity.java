/*
 * Shows the signed-in user's notifications in a paged list backed by the Users model. onCreate
 * builds the list in ini() and then loads the first page through get(). Scrolling calls
 * get(offset) for the next 20, while refresh and the retry button start again from offset 0. The
 * pager field holds the server's total and doubles as a guard: the scroll listener clears it
 * before requesting, and onDone stores the new one. Tapping a row dispatches on the notification's
 * type id to a detail screen.
 */
package com.ralvaza.biblicallanguages.views.users.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.feeds.Feed;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.users.Notification;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.guides.GuidesDetailActivity;
import com.ralvaza.biblicallanguages.views.home.FeedsDetailActivity;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.List;

/**
 * The local user's notifications, 20 per request, loading further pages as the list scrolls.
 * Once the first page is shown, all of them are marked as read. Tapping one opens what it points to.
 */
public class NotificationsActivity extends DetailActivityBase {

    /**
     * Created in onCreate and cancelled in onDestroy, so its requests are tied to this screen's
     * lifetime.
     */
    private Users model;
    private RecyclerListViewAdapter list;
    /**
     * Pager of the last completed page, which is null before the first response and while a
     * scroll-triggered page loads.
     */
    private RepositoryPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_list);
        setTitle(R.string.notifications);
        model = new Users(this);
        // Caching on, as MainActivity's, so that marking read clears the cached unread count.
        model.setCaching(true);
        // Retry reloads from scratch: it clears the list and requests offset 0.
        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            @Override
            public void onClick() {
                get();
            }
        });
        // ini must run before get, because get() calls list.clear() and list is only assigned in
        // ini.
        ini();
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    /**
     * Refresh also clears the list and reloads from offset 0.
     */
    @Override
    public void onRefresh() {
        get();
    }

    @Override
    public void onDisconnected() {
        getConnectionView().show();
    }

    private void ini() {
        list = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_notifications_tile_row, parent, false);
                    }
                }).setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Notification, ViewHolderNotifications>() {
                    @Override
                    public ViewHolderNotifications onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                        return new ViewHolderNotifications(adapter, view);
                    }

                    @Override
                    public void onBind(ViewHolderNotifications holder, Notification item) {
                        ViewBinderNotifications.build().bind(NotificationsActivity.this, holder, item);
                    }

                    @Override
                    public int onGetType(Notification item) {
                        // There is a single row type, so every notification uses the same tile
                        // layout and holder.
                        return 0;
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Notification>() {
                    @Override
                    public void onClick(View view, Notification item) {
                        open(item);
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer offset) {
                        // Loads more only while the server total exceeds the listener's offset.
                        // With a total of 45, offsets 20 and 40 each load a page, and 45 loads
                        // nothing.
                        if (pager != null && pager.getTotal() > offset) {
                            // Cleared before the request so that repeated scroll callbacks during
                            // the load start no duplicate page. The next onDone restores it.
                            pager = null;
                            get(offset);
                        }
                    }
                }).create().getAdapter();
    }

    /**
     * Opens what the notification points to. Type ids: 1-2 exercise, 3 follower, 4 own rank (own
     * profile), 5-7 challenge, 8-10 guide, 11 the liked feed.
     */
    private void open(Notification item) {
        // Each case casts getItem() to the type its id implies, so the item must match. Type 4
        // opens the local user rather than the item, and ids outside 1 to 11 do nothing.
        switch (item.getTypeId()) {
            case 1:
            case 2:
                ExercisesDetailActivity.start(this, (Exercise) item.getItem());
                break;
            case 3:
                startActivity(ProfileActivity.class, (User) item.getItem());
                break;
            case 4:
                startActivity(ProfileActivity.class, getUser_2());
                break;
            case 5:
            case 6:
            case 7:
                startActivity(ChallengesDetailActivity.class, (Challenge) item.getItem());
                break;
            case 8:
            case 9:
            case 10:
                startActivity(GuidesDetailActivity.class, (Guide) item.getItem());
                break;
            case 11:
                startActivity(FeedsDetailActivity.class, (Feed) item.getItem());
                break;
        }
    }

    private void get(Integer offset) {
        if (Network.isConnection()) {
            // Each request asks for at most 20 notifications starting at offset.
            model.getNotificationsItems(getUser_2(), RepositoryLimit.build(20, offset), new Repository.RepositoryListenerSet<List<Notification>>() {
                @Override
                public void onStart() {
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<Notification> items, RepositoryPager pager) {
                    NotificationsActivity.this.pager = pager;
                    // A null or empty result shows the empty view instead of touching the list.
                    if (items != null && !items.isEmpty()) {
                        list.set(items);
                        list.refresh();
                        // Only the first page marks notifications as read, so scrolling to later
                        // pages does not repeat the request. Its result is ignored.
                        if (offset == 0) {
                            model.setNotificationsMarkAsRead(getUser_2(), new Repository.RepositoryListener<Boolean>() {
                                @Override
                                public void onStart() {}

                                @Override
                                public void onDone(Boolean result) {}
                            });
                        }
                    } else {
                        getEmptyView().show();
                    }
                    // The loading and refresh indicators are hidden on both outcomes of the
                    // response.
                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        } else {
            // Without a connection no request is sent. The indicators are hidden and the
            // connection view offers retry.
            getLoadingView().hide();
            getRefreshView().hide();
            getConnectionView().show();
        }
    }

    private void get() {
        // Clears the old rows first so that a reload does not mix with what was shown before.
        list.clear();
        get(0);
    }
}
