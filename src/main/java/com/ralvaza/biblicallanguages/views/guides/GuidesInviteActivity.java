/*
 * Lists the users that the given user follows, twenty per page, so one of them can be picked and
 * invited to a guide. onCreate reads the inviter and the guide from the "user" and "guide" extras,
 * builds the list in ini, and get loads from offset zero. Scrolling requests the next page while
 * the stored pager reports more users than are listed. Tapping a row sends the invitation through
 * a separate Guides model and confirms it with a snackbar. Retry, refresh and startup all go
 * through get.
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
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class GuidesInviteActivity extends DetailActivityBase {

	/*
	Class members
	 */

	// model
	private Guides guides;
	/**
	 * Users supplies the pages of followed users, while the guides field sends the invitations.
	 */
	private Users model;
	/**
	 * Paging data from the last loaded page; null means no page is in hand or the next one is
	 * pending, which blocks further scroll loads.
	 */
	private RepositoryPager pager;

	// views
	private RecyclerListViewAdapter list;

	// data
	private User user;
	private Guide guide;

	/*
	Lifecycle
	 */

	@Override
	protected void onCreate(final Bundle state) {

		super.onCreate(state);

		// set view
		this.setContentView(R.layout.component_list);
		this.setTitle(R.string.guidesOperationsInviteTitle);

		// set model
		this.model = new Users(this);

		// set data
		this.user = this.getItemExtra(User.class, "user");
		this.guide = this.getItemExtra(Guide.class, "guide");
		this.guides = new Guides(this);

		// events
		this.getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {

			@Override
			public void onClick() {
				GuidesInviteActivity.this.get();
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
					ViewBinderUsers.build().bind(GuidesInviteActivity.this, holder, content);
				}

			})
			.setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<User>() {

				@Override
				public void onClick(final View view, final User user) {
					// The inviter is the "user" extra and the invitee is the tapped row; the
					// snackbar shows on completion whatever Boolean comes back.
					guides.setInvitation(
						GuidesInviteActivity.this.user,
						user,
						GuidesInviteActivity.this.guide,
						new Repository.RepositoryListener<Boolean>() {

							@Override
							public void onStart() {}

							@Override
							public void onDone(final Boolean data) {
								Snackbar.make(
									GuidesInviteActivity.this.getContentView(),
									R.string.guidesOperationsInviteSent,
									Snackbar.LENGTH_LONG
								).show();
							}

						}
					);
				}

			})
			.setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {

				@Override
				public void onScroll(final Integer total) {
					// Example: with a total of 45 and 20 listed, offset 20 is loaded, at 40 listed
					// offset 40 follows, and at 45 it stops. Nulling pager first keeps repeated
					// scroll events from requesting the same page before onDone stores a new
					// pager.
					if(GuidesInviteActivity.this.pager != null &&
							GuidesInviteActivity.this.pager.getTotal() > total) {
						GuidesInviteActivity.this.pager = null;
						GuidesInviteActivity.this.get(total);
					}
				}

			})
			.create()
			.getAdapter();

	}

	/**
	 * Loads twenty followed users from offset when the network reports a connection; otherwise it
	 * hides both indicators and shows the no-connection view without calling the model.
	 */
	private void get(final Integer offset) {

		// if connected
		if(Network.isConnection()) {

			// load page of followed users
			this.model.getItemsFollowing(
				this.user,
				RepositoryLimit.build(20, offset),
				new Repository.RepositoryListenerSet<List<User>>() {

					@Override
					public void onStart() {
						GuidesInviteActivity.this.getLoadingView().show();
						GuidesInviteActivity.this.getEmptyView().hide();
					}

					@Override
					public void onDone(final List<User> data, final RepositoryPager pager) {

						// if content
						GuidesInviteActivity.this.pager = pager;
						// The pager is stored above before this check so the scroll listener can
						// act on it whatever the page held; a null or empty page leaves the list
						// as it was and shows the empty view.
						if(data != null && !data.isEmpty()) {
							GuidesInviteActivity.this.list.set(data);
							GuidesInviteActivity.this.list.refresh();
						}

						// if no content show message
						else GuidesInviteActivity.this.getEmptyView().show();

						// display data
						GuidesInviteActivity.this.getLoadingView().hide();
						GuidesInviteActivity.this.getRefreshView().hide();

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
	 * Starts over by clearing the listed users and loading from offset zero.
	 */
	private void get() {
		this.list.clear();
		this.get(0);
	}

	@Override
	public EmptyView getEmptyView() {
		// The empty view is this layout's own empty widget.
		return this.findViewById(R.id.empty);
	}

}
