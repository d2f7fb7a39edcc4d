/*
 * Lists the learners of a challenge in pages of 20, drawing one highlighted copy of the first
 * result at the top. onCreate reads the challenge extra, builds the list in ini and loads offset
 * 0. Each response stores a pager, and later pages load as the list scrolls. Tapping a learner
 * opens their profile; retry and refresh both clear the list and load from the start.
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
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.Arrays;
import java.util.List;

public class ChallengesLearnersActivity extends DetailActivityBase {

    /**
     * The challenge given as the item extra; its id is used for loading and its type chooses which
     * point fields each row shows.
     */
    private Challenge challenge;
    private Challenges model;
    private RecyclerListViewAdapter list;
    /**
     * Latest paging info; it is null while a request is running, so scrolling cannot start another
     * one.
     */
    private RepositoryPager pager;

    @Override
    protected void onCreate(Bundle params){
        super.onCreate(params);

        setContentView(R.layout.component_list);
        setTitle(R.string.coursesDetailPropertiesLearners);

        challenge = getItemExtra(Challenge.class);

        model = new Challenges(this);
        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener(){
            @Override
            public void onClick(){
                get();
            }
        });

        // ini has to create the adapter before get() clears it.
        ini();

        get();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Cancels the model's running requests so late responses do not update a destroyed
        // activity.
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

    private void ini(){
        list = RecyclerListViewBuilder.build(getContentView())
            .setView(findViewById(R.id.list))
            .setAdapter(new RecyclerListViewAdapter<>())
            .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener(){
                @Override
                public View onCreate(ViewGroup parent, int type){
                    // View type 1 comes from onGetType for the user whose position is 0 and gets
                    // the top tile; every other type gets the normal row.
                    if(type == 1){
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row_top, parent, false);
                    }

                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row, parent, false);
                }
            })
            .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>(){
                @Override
                public ViewHolderUsers onCreate(RecyclerListViewAdapter recyclerListViewAdapter, View view, int type) {
                    return new ViewHolderUsers(recyclerListViewAdapter, view);
                }

                @Override
                public int onGetType(User user){
                    // getPosition may be null, so it is checked before comparing to 0; only the
                    // copy that onDone marks with position 0 is drawn as the top tile.
                    if(user.getPosition() != null && user.getPosition() == 0){
                        return 1;
                    }

                    return 0;
                }

                @Override
                public void onBind(ViewHolderUsers holder, User user) {
                    // Every row shows points; when the challenge type matches isType(3) the
                    // learned points are added as a second field.
                    String[] fields = new String[]{"points"};
                    if(challenge.getType() != null && challenge.getType().isType(3)){
                        fields = new String[]{"points", "points_learned"};
                    }

                    ViewBinderUsers.build().bind(ChallengesLearnersActivity.this, holder, user, Arrays.asList(fields));
                }
            })
            .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>(){
                @Override
                public void onClick(View view, User item){
                    startActivity(ProfileActivity.class, item);
                }
            })
            .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener(){
                @Override
                public void onScroll(Integer offset){
                    // For example with total 50 a scroll at offset 20 loads more, but one at 50
                    // does not. Clearing pager first stops repeated scroll events from loading the
                    // same page twice.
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
     * Fetches 20 learners from offset; when offline it hides the spinners and shows the
     * no-connection view.
     */
    private void get(Integer offset){
        if(Network.isConnection()){
            // This limit is only read in onDone to tell whether the page is the first one; the
            // request builds its own limit with the same values.
            RepositoryLimit limit = RepositoryLimit.build(20, offset);

            Repository.RepositoryListenerSet<List<User>> repositoryListener = new Repository.RepositoryListenerSet<List<User>>(){
                @Override
                public void onStart(){
                    getLoadingView().show();
                    getEmptyView().hide();
                }

                @Override
                public void onDone(List<User> items, RepositoryPager pager) {
                    ChallengesLearnersActivity.this.pager = pager;

                    if(items != null && !items.isEmpty()){
                        // Only the first page adds the top entry: a clone of the first user set to
                        // position 0, so the original item keeps its own position and draws as a
                        // normal row.
                        if(limit.getOffset().equals(0)){
                            User item = items.get(0).clone();
                            item.setPosition(0);
                            list.add(item);
                        }

                        list.set(items);
                        list.refresh();
                    }
                    else{
                        // An empty or null page, even a later one, shows the empty view.
                        getEmptyView().show();
                    }

                    getLoadingView().hide();
                    getRefreshView().hide();
                }
            };

            model.getItemLearners(challenge, RepositoryLimit.build(20, offset), repositoryListener);
        }
        else{
            getLoadingView().hide();
            getRefreshView().hide();
            getConnectionView().show();
        }
    }

    /**
     * Full reload: clears the rows so the top entry is added again from the new first page.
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
