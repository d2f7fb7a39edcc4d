/*
 * Lists the followers of the User passed as an extra, in pages of 20 from the Users model. Refresh
 * and retry clear the list and reload from offset 0, while scrolling asks for later offsets. The
 * pager field gates paging: it is null while a page loads, and a new page is fetched only when the
 * total is larger than the scroll offset. When there is no connection, the connection view is
 * shown and no request is made.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.List;

public class FollowersActivity extends DetailActivityBase {

    // Fields

    private User user;
    /**
     * Carries out this screen's requests and is cancelled in onDestroy.
     */
    private Users model;
    private RecyclerListViewAdapter list;
    /**
     * The last pager returned by the model. It is null before the first response and while a page
     * is loading.
     */
    private RepositoryPager pager;

    // Life Cycle

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because ini and getEmptyView look up R.id.list and
        // R.id.empty inside it.
        setContentView(R.layout.component_list);
        setTitle(R.string.profileConnectionsFollowers);
        // Get Extras
        user = getItemExtra(User.class);
        // Ini Model
        model = new Users(this);
        // Bind Callbacks
        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            // Retry goes through get(), which empties the list before reloading from offset 0.
            @Override
            public void onClick() {
                get();
            }
        });
        // Inicialize
        ini();
        // Get initial info
        get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    // Events

    @Override
    public void onRefresh() {
        get();
    }

    @Override
    public void onDisconnected() {
        // Only shows the connection view; loading starts again when retry is pressed.
        getConnectionView().show();
    }

    // Methods Private

    private void ini(){
        // Get Widgets
        list = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row, parent, false);
                    }
                }).setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>() {
                    @Override
                    public ViewHolderUsers onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                        return new ViewHolderUsers(adapter,view);
                    }

                    @Override
                    public void onBind(ViewHolderUsers holder, User item) {
                        ViewBinderUsers.build().bind(FollowersActivity.this,holder, item);
                    }

                    @Override
                    public int onGetType(User item) {
                        return 0;
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>() {
                    @Override
                    public void onClick(View view, User item) {
                        // Tapping a user opens ProfileActivity with that user.
                        startActivity(ProfileActivity.class, item);
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer offset) {
                        // Clearing pager first makes later scroll events do nothing until onDone
                        // stores the next pager. For example, with a total of 45 and a scroll
                        // offset of 20, the page at 20 is requested once.
                        if(pager != null && pager.getTotal() > offset){
                            pager = null;
                            get(offset);
                        }
                    }
                }).create().getAdapter();
    }

    private void get(Integer offset){
        if(Network.isConnection()){
            // Get the proper items by this user
            model.getItemsFollowers(user, RepositoryLimit.build(20, offset), new Repository.RepositoryListenerSet<List<User>>() {
                @Override
                public void onStart() {
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<User> items, RepositoryPager pager) {
                    // The parameter has the same name as the field, so the qualified name is
                    // needed. Storing a pager here turns scroll paging back on.
                    FollowersActivity.this.pager = pager;
                    // Set Items
                    if (items != null && !items.isEmpty()) {
                        // The items are set and the list refreshed only for a non-empty page. A
                        // null or empty page shows the empty view and leaves the list as it is.
                        list.set(items);
                        list.refresh();
                    } else {
                        getEmptyView().show();
                    }
                    // Hide Views
                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            });
        } else {
            // Offline, both indicators are hidden so they do not spin under the connection view.
            getLoadingView().hide();
            getRefreshView().hide();
            getConnectionView().show();
        }
    }

    private void get(){
        // Refresh and retry both come here, so the list is emptied before the first page at offset
        // 0 is requested.
        list.clear();
        get(0);
    }

    // Accessors

    @Override
    public EmptyView getEmptyView() {
        // Looked up by id in component_list on every call instead of being cached.
        return (EmptyView) findViewById(R.id.empty);
    }
}
