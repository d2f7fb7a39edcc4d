/*
 * Compound widget that shows a short, non-scrolling list of user tiles with a header, an empty
 * view and an offline view. bind must be called before set or add, because the list field is
 * created only there. Items without an id are drawn as separator rows that ignore clicks. Tapping
 * a real user opens that user's profile, and the viewing user is passed along with it.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class TopUsersView extends LinearLayout {

    private RecyclerListView list;
    private HeaderView vHeader;
    private EmptyView vEmpty;
    private EmptyView vOffline;

    public TopUsersView(Context context) {
        this(context, null, 0);
    }

    public TopUsersView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopUsersView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the widget layout into this LinearLayout itself, so the child views are found
        // with this view's findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_users_top, this);
    }

    //region -/- LIST -/-

    public void set(List<User> items) {
        // The adapter is cleared before the new items are set, so the list always holds only the
        // latest set.
        this.list.getAdapter().clear();
        this.list.getAdapter().set(items, true);
    }

    public void add(User item) {
        this.list.getAdapter().add(item, true);
    }

    /**
     * The header, empty and offline views are looked up on first use and then cached in their
     * fields.
     */
    public Button getMoreView() {
        if (vHeader == null)
            vHeader = findViewById(R.id.header);
        return vHeader.getMoreView();
    }

    public EmptyView getEmptyView() {
        if (vEmpty == null)
            vEmpty = findViewById(R.id.empty);
        return vEmpty;
    }

    public EmptyView getOfflineView() {
        if (vOffline == null)
            vOffline = findViewById(R.id.offline);
        return vOffline;
    }

    //endregion

    //region -/- BIND -/-

    public void bind(@NonNull final ActivityBase activity, @NonNull final User user, @NonNull final List<String> excludes) {
        // Builds the recycler list around the "list" child view. Both the layout choice and the
        // holder type depend on the type that onGetType returns.
        this.list = RecyclerListViewBuilder.build(this)
                .setView(findViewById(R.id.list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        // Type -1 marks a separator and gets the separator row layout. Every other
                        // type gets the embedded user tile.
                        if (type != -1) {
                            return LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.component_users_tile_row_embedded, parent, false);
                        }
                        return LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.component_users_tile_row_separator, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>() {
                    @Override
                    public ViewHolderUsers onCreate(RecyclerListViewAdapter adapter, View itemView, int type) {
                        return new ViewHolderUsers(adapter, itemView);
                    }

                    @Override
                    public int onGetType(User item) {
                        // users without id are separators
                        if (item.getId() == null)
                            return -1;
                        // Every user with an id shares the single tile type 0.
                        return 0;
                    }

                    @Override
                    public void onBind(ViewHolderUsers holder, User item) {
                        // The widget's context is cast to ContentActivityBase, so this view must
                        // be inflated with such an activity as its context. The excludes list
                        // passed to bind is handed on to every row.
                        ViewBinderUsers.build().bind((ContentActivityBase) getContext(), holder, item, excludes);
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>() {
                    @Override
                    public void onClick(View view, User item) {
                        // Separator rows have no id, so a tap on one is ignored. A real row opens
                        // the profile of the tapped user, with the bound user as a second extra.
                        if (item.getId() != null)
                            activity.startActivity(ProfileActivity.class, item, user);
                    }
                })
                .create();
        // Nested scrolling is turned off so this list scrolls together with its parent container
        // instead of on its own.
        this.list.setNestedScrollingEnabled(false);
    }

    public void bind(@NonNull ActivityBase activity, @NonNull User user) {
        // Same as the three-argument bind, with an empty excludes list.
        bind(activity, user, new ArrayList<String>());
    }

    //endregion

}
