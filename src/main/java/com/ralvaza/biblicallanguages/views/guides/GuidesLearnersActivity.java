/*
 * Lists the learners of the guide passed in as an item extra, twenty per page, and opens a
 * learner's profile when the row is tapped. onCreate builds the list with ini, and get loads from
 * offset zero. Scrolling loads the next page while the stored pager reports more learners than are
 * listed. get(offset) checks the network first, and it either hides the no-connection view and
 * makes the request or shows that view instead. Retry and refresh both restart from an empty list.
 */
package com.ralvaza.biblicallanguages.views.guides;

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
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.guides.Guides;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.Arrays;
import java.util.List;

public class GuidesLearnersActivity extends DetailActivityBase {

	/*
	Class members
	 */

	// model
	private Guides model;
	/**
	 * Set to null while a next page is requested, so scroll events cannot start another load until
	 * onDone stores the new pager.
	 */
	private RepositoryPager pager;

	// views
	private RecyclerListViewAdapter list;

	// data
	private Guide guide;

	/*
	Lifecycle
	 */

	@Override
	protected void onCreate(final Bundle state) {

		super.onCreate(state);

		// set view
		this.setContentView(R.layout.component_list);
		this.setTitle(R.string.guidesPropertiesLearners);

		// set data
		this.guide = this.getItemExtra(Guide.class);

		// set model
		this.model = new Guides(this);

		// events
		this.getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {

			@Override
			public void onClick() {
				GuidesLearnersActivity.this.get();
			}

		});

		// ini
		this.ini();
		this.get();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// before exit
		this.model.cancel();

	}

	@Override
	public void onDisconnected() {
		this.getConnectionView().show();
	}

	@Override
	public void onRefresh() {
		this.get();
	}

	/*
	Class mechanics
	 */

	private void ini() {

		// populate list
		this.list = RecyclerListViewBuilder
			.build(this.getContentView())
			.setView(this.findViewById(R.id.list))
			.setAdapter(new RecyclerListViewAdapter())
			.setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {

				@Override
				public View onCreate(final ViewGroup parent, final int type) {
					return LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.component_users_tile_row, parent, false);
				}

			})
			.setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<User, ViewHolderUsers>() {

				@Override
				public int onGetType(final User content) {
					return 0;
				}

				@Override
				public ViewHolderUsers onCreate(final RecyclerListViewAdapter adapter, final View view, final int type) {
					return new ViewHolderUsers(adapter, view);
				}

				@Override
				public void onBind(final ViewHolderUsers holder, final User content) {
					// The binder gets the field names "points" and "points_learned" along with the
					// user, where the invite list passes only the user.
					ViewBinderUsers.build().bind(
						GuidesLearnersActivity.this,
						holder,
						content,
						Arrays.asList("points", "points_learned")
					);
				}

			})
			.setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>() {

				@Override
				public void onClick(final View view, final User data) {
					GuidesLearnersActivity.this.startActivity(ProfileActivity.class, data);
				}

			})
			.setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {

				@Override
				public void onScroll(final Integer total) {
					// Example: with a total of 33 and 20 listed, offset 20 is loaded; once 33 are
					// listed, 33 > 33 fails and loading stops.
					if(GuidesLearnersActivity.this.pager != null &&
							GuidesLearnersActivity.this.pager.getTotal() > total) {
						GuidesLearnersActivity.this.pager = null;
						GuidesLearnersActivity.this.get(total);
					}
				}

			})
			.create()
			.getAdapter();

	}

	/**
	 * Loads twenty learners of the guide from offset, or, with no connection, hides both
	 * indicators and shows the no-connection view without calling the model.
	 */
	private void get(final Integer offset) {

		// if connected
		if(Network.isConnection()) {

			// Hidden before the request so that a retry which now has a connection clears the
			// earlier no-connection view.
			this.getConnectionView().hide();

			// load page of learners
			this.model.getItemLearners(
				this.guide,
				RepositoryLimit.build(20, offset),
				new Repository.RepositoryListenerSet<List<User>>() {

					@Override
					public void onStart() {
						GuidesLearnersActivity.this.getLoadingView().show();
						GuidesLearnersActivity.this.getEmptyView().hide();
					}

					@Override
					public void onDone(final List<User> data, final RepositoryPager pager) {

						// if content
						GuidesLearnersActivity.this.pager = pager;
						// The pager is stored above before this check so paging can continue; a
						// null or empty page leaves the list unchanged and shows the empty view.
						if(data != null && !data.isEmpty()) {
							GuidesLearnersActivity.this.list.set(data);
							GuidesLearnersActivity.this.list.refresh();
						}

						// if no content show message
						else GuidesLearnersActivity.this.getEmptyView().show();

						// display data
						GuidesLearnersActivity.this.getLoadingView().hide();
						GuidesLearnersActivity.this.getRefreshView().hide();

					}

				}
			);

		}

		// if no connection
		else {
			this.getLoadingView().hide();
			this.getRefreshView().hide();
			this.getConnectionView().show();
		}

	}

	/**
	 * Clears the listed learners and reloads from offset zero; this is used at startup, on refresh
	 * and on retry.
	 */
	private void get() {
		this.list.clear();
		this.get(0);
	}

	@Override
	public EmptyView getEmptyView() {
		return this.findViewById(R.id.empty);
	}

}
