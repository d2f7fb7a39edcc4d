/*
 * Shows the users that come back from getItemsFollowing for the user passed in, and sends that
 * user's invitation to a challenge when one of them is tapped. onCreate reads the user and
 * challenge extras, builds the list in ini and loads the first page. Later pages load as the list
 * scrolls, using the pager that each response stores. Retry and pull-to-refresh both restart from
 * an empty list at offset 0.
 */
package com.ralvaza.biblicallanguages.views.challenges;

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
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.challenges.Challenges;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class ChallengesInviteActivity extends DetailActivityBase {

    /**
     * Comes from the "user" extra and has two roles: its getItemsFollowing list is loaded, and it
     * is the inviting side passed to setInvitation.
     */
    private User user;
    private Challenge challenge;
    /**
     * Sends the invitations; model handles loading the list, and only model is cancelled in
     * onDestroy.
     */
    private Challenges challenges;

    private Users model;
    private RecyclerListViewAdapter list;
    /**
     * Holds the paging info from the latest response; it is null while a page request is in
     * flight, which blocks further scroll loads.
     */
    private RepositoryPager pager;

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);

        setContentView(R.layout.component_list);
        setTitle(R.string.challengesOperationsInviteTitle);

        model = new Users(this);

        user = getItemExtra(User.class, "user");
        challenge = getItemExtra(Challenge.class, "challenge");

        challenges = new Challenges(this);

        // Retry reloads from scratch through get(), which clears the list and asks for offset 0.
        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            @Override
            public void onClick() {
                get();
            }
        });

        // ini must run before get() because get() calls list.clear() on the adapter that ini
        // creates.
        ini();

        get();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancels the users requests still running so their listeners do not touch views after the
        // activity is gone.
        model.cancel();
    }

    @Override
    public void onDisconnected(){
        getConnectionView().show();
    }

    @Override
    public void onRefresh(){
        get();
    }

    /**
     * Builds the adapter: one tile layout per user, bound by ViewBinderUsers, a tap sends an
     * invitation, and scrolling pulls the next page.
     */
    private void ini(){
        list = RecyclerListViewBuilder.build(getContentView())
            .setView(findViewById(R.id.list))
            .setAdapter(new RecyclerListViewAdapter<>())
            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener(){
                @Override
                public View onCreate(ViewGroup parent, int type){
                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row, parent, false);
                }
            })
            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>(){
                @Override
                public ViewHolderUsers onCreate(RecyclerListViewAdapter recyclerListViewAdapter, View view, int type) {
                    return new ViewHolderUsers(recyclerListViewAdapter, view);
                }

                @Override
                public void onBind(ViewHolderUsers holder, User item) {
                    ViewBinderUsers.build().bind(ChallengesInviteActivity.this, holder, item);
                }

                @Override
                public int onGetType(User item){
                    // Every row uses the same view type, so the layout listener never needs the
                    // type argument.
                    return 0;
                }
            })
            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>(){
                @Override
                public void onClick(View view, User item) {
                    Repository.RepositoryListener<Boolean> repositoryListener = new Repository.RepositoryListener<Boolean>(){
                        @Override
                        public void onStart() {}

                        @Override
                        public void onDone(Boolean result) {
                            // The snackbar is shown whenever onDone is called, without reading the
                            // Boolean result.
                            Snackbar.make(getContentView(), R.string.challengesOperationsInviteSent, Snackbar.LENGTH_LONG).show();
                        }
                    };

                    // The inviter is the activity's user, the invitee is the tapped row, and the
                    // challenge comes from the extra.
                    challenges.setInvitation(user, item, challenge, repositoryListener);
                }
            })
            .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener(){
                @Override
                public void onScroll(Integer offset) {
                    // Only loads when an earlier response set pager and the total is past the
                    // offset; for example total 45 loads at offset 20 and 40 but stops at 45.
                    // Setting pager to null first ignores more scroll events until onDone stores a
                    // new pager.
                    if(pager != null && pager.getTotal() > offset){
                        pager = null;
                        get(offset);
                    }
                }
            })
            .create()
            .getAdapter();
    }

    /**
     * Loads one page of 20 users starting at offset; when offline it skips the request and shows
     * the no-connection view.
     */
    private void get(Integer offset){
        if(Network.isConnection()){
            Repository.RepositoryListenerSet<List<User>> repositoryListener = new Repository.RepositoryListenerSet<List<User>>(){
                @Override
                public void onStart() {
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<User> items, RepositoryPager pager) {
                    // A response that has no items still stores its pager.
                    ChallengesInviteActivity.this.pager = pager;

                    if (items != null && !items.isEmpty()) {
                        // The items are handed to the adapter with set and then redrawn; an empty
                        // page shows the empty view.
                        list.set(items);
                        list.refresh();
                    } else {
                        getEmptyView().show();
                    }

                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            };

            model.getItemsFollowing(user, RepositoryLimit.build(20, offset), repositoryListener);
        }
        else{
            getLoadingView().hide();
            getRefreshView().hide();
            getConnectionView().show();
        }
    }

    /**
     * Full reload: drops all rows and asks again for the first page.
     */
    private void get(){
        list.clear();
        get(0);
    }

    @Override
    public EmptyView getEmptyView(){
        return findViewById(R.id.empty);
    }
}
