/*
 * Fragment that lists users from the Users model, twenty per page, as tappable tiles that open the
 * user's profile. onCreate creates the model, onCreateView builds the list and loads the first
 * page, and onDestroy cancels the model's pending work. Scrolling asks for the next page only
 * while a pager is held. The pager is cleared before each request and set again when results
 * arrive, so a page is never requested twice. Refresh and retry clear the list and start again
 * from offset 0.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.Tabable;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class UsersListFragment extends ContentFragmentBase implements Tabable {

    private Users model;
    private String title;

    private RecyclerListViewAdapter list;
    private RepositoryPager         pager;

    /**
     * Defaults to an empty list. The two-argument constructor replaces it with the caller's own
     * list object, which is then passed to every row binder.
     */
    protected List<String> excludes = new ArrayList<>();

    public UsersListFragment() {
        super(R.layout.component_list);
    }

    public UsersListFragment(String title) {
        this();
        this.title = title;
    }

    public UsersListFragment(String title, List<String> excludes) {
        this();
        this.title    = title;
        this.excludes = excludes;
    }

    //region -/- LIFE CYCLE -/-

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The model needs a context, so it is created in onCreate rather than in the constructor.
        // ini and get, which use it, run later in onCreateView.
        this.model = new Users(getContext());
    }

    public Users getModel() {
        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels the model's outstanding requests so their callbacks do not touch views after the
        // fragment is destroyed.
        this.model.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // ini must run before get, because get clears and fills the adapter that ini creates.
        ini();
        get();

        return view;
    }

    /**
     * Public, non-final hook for the row layout. Every row uses it because onGetType below always
     * returns 0.
     */
    public View onCreateLayout(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_users_tile_row, parent, false);
    }

    @Override
    public void onDisconnected() {
        getConnectionView().show();
    }

    @Override
    public void onRefresh() {
        get();
    }

    //endregion

    //region -/- INIT -/-

    protected void ini() {
        this.list = RecyclerListViewBuilder.build(getContentView())
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        return onCreateLayout(parent);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>() {
                    @Override
                    public ViewHolderUsers onCreate(RecyclerListViewAdapter adapter, View itemView, int type) {
                        return new ViewHolderUsers(adapter, itemView);
                    }

                    @Override
                    public void onBind(ViewHolderUsers holder, User item) {
                        ViewBinderUsers.build().bind((ContentActivityBase) getActivity(), holder, item, excludes);
                    }

                    @Override
                    public int onGetType(User item) {
                        return 0;
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>() {
                    @Override
                    public void onClick(View view, User item) {
                        startActivity(ProfileActivity.class, item);
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer position) {
                        // Loads more only when a pager from a previous response exists and its
                        // total is larger than the reported position. The position then becomes
                        // the offset. For example, with total 45 and position 20, the pager is
                        // cleared and offset 20 is fetched. A later scroll is ignored until onDone
                        // stores a new pager.
                        if (getPager() != null && getPager().getTotal() > position) {
                            setPager(null);
                            get(position);
                        }
                    }
                })
                .create()
                .getAdapter();

        // The retry button on the connection view reloads from the first page.
        getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
            @Override
            public void onClick() {
                get();
            }
        });
    }

    //endregion

    //region -/- GET -/-

    public void get(RepositoryFilter filters, RepositoryOrder orders, RepositoryLimit limits) {
        getModel().getItems(filters, orders, limits, new Repository.RepositoryListenerSet<List<User>>() {
            @Override
            public void onStart() {
                getLoadingView().show();
                getEmptyView().hide();
            }

            @Override
            public void onDone(List<User> items, RepositoryPager pager) {
                // The new pager is stored first, which allows the next page to be requested on
                // scroll again.
                setPager(pager);

                // A null or empty result shows the empty view and leaves the list unchanged.
                // Otherwise the items go to the adapter.
                if (items == null || items.isEmpty())
                    getEmptyView().show();
                else
                    getList().set(items);

                // Refresh and hide run on both branches, so the loading and pull-to-refresh
                // indicators stop even when nothing was found.
                getList().refresh();

                getRefreshView().hide();
                getLoadingView().hide();
            }
        });
    }

    public void get(Integer offset) {
        get(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(20, offset));
    }

    public void get() {
        // Clears the current rows before loading from offset 0, so a refresh does not stack a
        // second copy of the list on top.
        getList().clear();
        get(0);
    }

    //endregion

    //region -/- GETTERS/SETTERS -/-

    public RepositoryPager getPager() {
        return pager;
    }

    public void setPager(RepositoryPager pager) {
        this.pager = pager;
    }

    public RecyclerListViewAdapter getList() {
        return list;
    }

    public void setList(RecyclerListViewAdapter list) {
        this.list = list;
    }

    //endregion

    //region -/- TABABLE -/-

    @Override
    public String getTitle() {
        return this.title;
    }

    //endregion

}
