/*
 * Shows three horizontal lists of challenges (current, future and passed) in one fragment layout,
 * each run by its own snippet with its own Challenges model. onCreate builds the three snippets
 * and wraps them in a SnippetRepositoryController. onCreateView calls the controller's ini once
 * the view exists, and onDestroy cancels it. Each subclass picks its container, header title and
 * model query, while the shared base SnippetChallenges builds the list, loads further items on
 * scroll and switches between the list, empty and loading states when a query finishes. Tapping an
 * item opens a detail activity, and the header's more link opens a filtered list.
 */
package com.ralvaza.biblicallanguages.views.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.challenges.Challenges;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.snippets.SnippetRepositoryBase;
import com.ralvaza.biblicallanguages.views.base.snippets.SnippetRepositoryController;
import com.ralvaza.biblicallanguages.views.base.snippets.SnippetRepositoryListBase;

import java.util.Arrays;
import java.util.List;

public class ChallengesListFragment extends ContentFragmentBase {

	/**
	 * Lets refresh, ini and cancel reach all three snippets through one object; it is assigned in
	 * onCreate, so it is null before then.
	 */
	private SnippetRepositoryController snippets;

	// Construct
	//-------------------------------------------------

	public ChallengesListFragment() {
		super(R.layout.activity_challanges);
	}

	// Events
	//-------------------------------------------------

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Each snippet gets a fresh Challenges model built from the fragment context, so the three
		// share no model object.
		this.snippets = SnippetRepositoryController.build(Arrays.asList(new SnippetRepositoryBase[]{
			new SnippetChallengesCurrent(Challenges.build(this.getContext()), true),
			new SnippetChallengesFuture(Challenges.build(this.getContext()), true),
			new SnippetChallengesPassed(Challenges.build(this.getContext()), true)
		}));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.snippets.cancel();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		final View view = super.onCreateView(inflater, container, bundle);
		// Runs after super.onCreateView because each snippet's ini finds its container with
		// findViewById and builds its list from getContentView, both of which need the layout to
		// exist.
		this.snippets.ini();
		return view;
	}

	/**
	 * Without a connection nothing is requested, so the refresh indicator is hidden here;
	 * otherwise each snippet's onGetDone hides it when its data arrives.
	 */
	@Override
	public void onRefresh() {

		// Check connection
		if (Network.isConnection()) this.snippets.refresh();
		else this.getRefreshView().hide();
	}

	@Override
	public void onDisconnected() {

	}

	// ListSnippets
	//-------------------------------------------------

	/**
	 * Snippet with future challenges
	 */
	private class SnippetChallengesFuture extends SnippetChallenges {

		/**
		 * Future tiles hide the remaining-time and icon parts of the tile.
		 */
		public SnippetChallengesFuture(Challenges model, boolean enabled) {
			super(model, enabled, Arrays.asList("remaining", "icon"));
		}

		@Override
		public void ini() {

			// Set view
			final SnippetChallenges snippet = this;
			// The container is set before super.ini because the base ini resolves its header,
			// loading, empty and list views through findSnippetViewById.
			this.setView(ChallengesListFragment.this.findViewById(R.id.future));

			// Call parent
			super.ini();

			// Header
			snippet.getHeader().setTitleText(ChallengesListFragment.this.getString(R.string.challengesFuture));
			snippet.getHeader().setOnMoreClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// The pager is null before the first page arrives and again while a
					// scroll-triggered page loads, so clicks in those windows do nothing; isMore
					// further limits the link to when the pager reports more items. Each snippet
					// passes its own fixed number to the filtered activity.
					if ((snippet.getPager() != null)&& snippet.getPager().isMore()) {
						ChallengesListFilteredActivity.start((ContentActivityBase) ChallengesListFragment.this.getActivity(), 597);
					}
				}
			});
		}

		@Override
		public void get(Integer offset) {
			final SnippetChallenges snippet = this;
			// Asks for four challenges from offset with default filter and order; onStart shows
			// the loading view and onDone passes the result to onGetDone. For example, after four
			// items are shown a scroll asks again with offset 4.
			this.getModel().getItemsFuture(
				RepositoryFilter.build(),
				RepositoryOrder.build(),
				RepositoryLimit.build(4, offset),
				new Repository.RepositoryListenerSet<List<Challenge>>() {
					@Override
					public void onStart() {
						snippet.onGetStart();
					}
					@Override
					public void onDone(List<Challenge> model, RepositoryPager pager) {
						snippet.onGetDone(model, pager);
					}
				}
			);
		}
	}

	/**
	 * Snippet with current challenges
	 */
	private class SnippetChallengesCurrent extends SnippetChallenges {

		/**
		 * Current tiles hide the same parts as future ones: remaining time and icon.
		 */
		public SnippetChallengesCurrent(Challenges model, boolean enabled) {
			super(model, enabled, Arrays.asList("remaining", "icon"));
		}

		@Override
		public void ini() {

			// Set view
			final SnippetChallenges snippet = this;
			this.setView(ChallengesListFragment.this.findViewById(R.id.current));

			// Call parent
			super.ini();

			// Header
			snippet.getHeader().setTitleText(ChallengesListFragment.this.getString(R.string.challengesCurrent));
			snippet.getHeader().setOnMoreClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if ((snippet.getPager() != null)&& snippet.getPager().isMore()) {
						ChallengesListFilteredActivity.start((ContentActivityBase) ChallengesListFragment.this.getActivity(), 596);
					}
				}
			});
		}

		@Override
		public void get(Integer offset) {
			final SnippetChallenges snippet = this;
			// Same flow as the future snippet, but queries getItemsCurrent.
			this.getModel().getItemsCurrent(
				RepositoryFilter.build(),
				RepositoryOrder.build(),
				RepositoryLimit.build(4, offset),
				new Repository.RepositoryListenerSet<List<Challenge>>() {
					@Override
					public void onStart() {
						snippet.onGetStart();
					}
					@Override
					public void onDone(List<Challenge> model, RepositoryPager pager) {
						snippet.onGetDone(model, pager);
					}
				}
			);
		}
	}

	/**
	 * Snippet with passed challenges
	 */
	private class SnippetChallengesPassed extends SnippetChallenges {

		/**
		 * Passed tiles also hide description and duration, on top of remaining time and icon.
		 */
		public SnippetChallengesPassed(Challenges model, boolean enabled) {
			super(model, enabled, Arrays.asList("remaining", "icon", "description", "duration"));
		}

		@Override
		public void ini() {

			// Set view
			final SnippetChallenges snippet = this;
			this.setView(ChallengesListFragment.this.findViewById(R.id.passed));

			// Call parent
			super.ini();

			// Header
			snippet.getHeader().setTitleText(ChallengesListFragment.this.getString(R.string.challengesPassed));
			snippet.getHeader().setOnMoreClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					if ((snippet.getPager() != null)&& snippet.getPager().isMore()) {
						ChallengesListFilteredActivity.start((ContentActivityBase) ChallengesListFragment.this.getActivity(), 598);
					}
				}
			});
		}

		@Override
		public void get(Integer offset) {
			final SnippetChallenges snippet = this;
			// Same flow as the other snippets, but queries getItemsPassed.
			this.getModel().getItemsPassed(
				RepositoryFilter.build(),
				RepositoryOrder.build(),
				RepositoryLimit.build(4, offset),
				new Repository.RepositoryListenerSet<List<Challenge>>() {
					@Override
					public void onStart() {
						snippet.onGetStart();
					}
					@Override
					public void onDone(List<Challenge> model, RepositoryPager pager) {
						snippet.onGetDone(model, pager);
					}
				}
			);
		}
	}

	/**
	 * ChallengesSnippetBase
	 */
	private abstract class SnippetChallenges extends SnippetRepositoryListBase<Challenges> {

		// Properties
		//-------------------------------------------------

		private List<String> excludes;

		// Views
		private EmptyView vEmpty;
		private LoadingView vLoading;
		private HeaderView vHeader;

		// Construct
		//-------------------------------------------------

		public SnippetChallenges(Challenges model, boolean enabled, List<String> excludes) {
			super(model, enabled);
			// Names of tile parts the binder hides for every item of this snippet; it must be
			// non-null, since the binder calls contains on it.
			this.excludes = excludes;
		}

		// Controller
		//-------------------------------------------------

		@Override
		public void ini() {

			// Views
			this.vEmpty = this.findSnippetViewById(R.id.challenges_empty);
			this.vLoading = this.findSnippetViewById(R.id.challenges_loading);
			this.vLoading.setBackgroundColor(ContextCompat.getColor(ChallengesListFragment.this.getContext(), android.R.color.transparent));
			this.vHeader = this.findSnippetViewById(R.id.challenges_title);

			// RecyclerViewListView
			this.list = RecyclerListViewBuilder.build(ChallengesListFragment.this.getContentView())
				.setView(this.findSnippetViewById(R.id.challenges_list))
				.setAdapter(new RecyclerListViewAdapter<Challenge, ViewHolderChallenges>())

				// Bind Events...
				.setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
					@Override
					public View onCreate(ViewGroup parent, int viewType) {
						return LayoutInflater
							.from(parent.getContext())
							.inflate(R.layout.component_challenges_tile_middle_fixed, parent, false);
					}
				})
				.setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Challenge, ViewHolderChallenges>() {

					@Override
					public int onGetType(Challenge item) {
						// Only one item type exists, so every tile is inflated from the same
						// layout in onCreate above.
						return 0;
					}

					@Override
					public ViewHolderChallenges onCreate(RecyclerListViewAdapter adapter, View view, int viewType) {
						return new ViewHolderChallenges(adapter, view);
					}

					@Override
					public void onBind(ViewHolderChallenges holder, Challenge item) {
						// A new binder is built for each bind; it hides the tile parts named in
						// this snippet's excludes list.
						ViewBinderChallenges
							.build()
							.bind((ContentActivityBase)ChallengesListFragment.this.getActivity(), holder, item, SnippetChallenges.this.excludes);
					}
				})
				.setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Challenge>() {
					@Override
					public void onClick(View view, Challenge item) {
						ChallengesListFragment.this.startActivity(ChallengesDetailActivity.class, item);
					}
				})
				.setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
					// Loads the next page when the known total exceeds the items shown, using the
					// item count as offset; with a total of 10 and 4 items shown, this calls
					// get(4). Clearing the pager first stops later scroll events from repeating
					// the request until onGetDone stores a new pager. If that page comes back
					// empty, the pager stays null and paging stops.
					@Override
					public void onScroll(Integer itemsCount) {

						// Show more
						if ((SnippetChallenges.this.pager != null)&& (SnippetChallenges.this.pager.getTotal() > itemsCount)) {

							// Reset
							SnippetChallenges.this.pager = null;

							// Get
							SnippetChallenges.this.get(itemsCount);
						}
					}
				})
				.create();

			// Horizontal list
			LinearLayoutManager layoutManager = new LinearLayoutManager(ChallengesListFragment.this.getContext());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			this.list.setLayoutManager(layoutManager);
			// Turning off nested scrolling keeps this horizontal list from passing its scroll on
			// to an enclosing scrolling parent.
			this.list.setNestedScrollingEnabled(false);
		}

		// Data
		//-------------------------------------------------

		protected void onGetStart() {

			// Show loading
			this.vLoading.show();
		}

		/**
		 * A null or empty result leaves the adapter and pager as they were, so earlier items stay
		 * on screen. The empty view and the more link follow the adapter's contents rather than
		 * this result alone. The refresh and loading indicators are hidden whatever comes back.
		 */
		protected void onGetDone(List<Challenge> model, RepositoryPager pager) {

			// Set adapter
			if ((model != null)&& !model.isEmpty()) {

				// Refresh
				this.list.getAdapter().set(model);
				this.list.getAdapter().refresh();

				// Update more
				this.setPager(pager);
			}

			// Empty
			if (this.list.getAdapter().isEmpty()) {
				// INVISIBLE hides the more link but keeps its space in the header layout.
				this.vHeader.getMoreView().setVisibility(View.INVISIBLE);
				this.vEmpty.show();
			} else {
				this.vHeader.getMoreView().setVisibility(View.VISIBLE);
				this.vEmpty.hide();
			}

			// Hide
			ChallengesListFragment.this.getRefreshView().hide();
			this.vLoading.hide();
		}

		// Helpers
		//-------------------------------------------------

		public HeaderView getHeader() {
			return this.vHeader;
		}
	}
}
