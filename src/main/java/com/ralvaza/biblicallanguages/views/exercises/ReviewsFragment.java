/*
 * Shows the user's exercises awaiting review in a two-column grid, using the model, list, pager
 * and status views inherited from ExercisesListFragment. ini wires the list, the item clicks,
 * paging on scroll and the retry button. get(start) loads 15 items from an offset, records the
 * pager and updates the empty view and MainActivity's reviews badge. On resume, if any shown
 * exercise reports a change, the list is reloaded with cache invalidation.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.ItemUpdate;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.List;

public class ReviewsFragment extends ExercisesListFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Caching stays on for every request. onRefresh only adds the invalidate flag before
		// reloading.
		getModel().setCaching(true);
	}

	@Override
	public void onDisconnected() {
		getConnectionView().show();
	}

	@Override
	public void onRefresh() {
		// Called by pull-to-refresh and by onResume when an item changed.
		getModel().setCachingInvalidate(true);
		get();
	}

	@Override
	public void onResume() {
		super.onResume();

		// One changed item is enough to reload, so the scan stops at the first one. An empty list
		// never triggers a reload.
		List<Exercise> items = getList().get();
		if (items != null && ! items.isEmpty()) {
			boolean refresh = false;
			for (Exercise item : items) {
				ItemUpdate itemUpdate = ItemUpdate.build(item);
				if (itemUpdate.isChanged()) {
					refresh = true;
					break;
				}
			}

			if (refresh)
				onRefresh();
		}
	}

	public View onCreateLayout(ViewGroup parent) {
		// Inflated against the parent without attaching, so the tile gets the parent's layout
		// params while the adapter adds it.
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_exercises_tile_middle, parent, false);
		return itemView;
	}

	protected void ini() {
		this.getEmptyView().setTitleText(getString(R.string.exercisesReviewsEmpty));
		this.getEmptyView().setIcon(R.drawable.ic_refresh);

		RecyclerListViewAdapter<Exercise, ViewHolderExercises> adapter = new RecyclerListViewAdapter<Exercise, ViewHolderExercises>();
		RecyclerListView vList = RecyclerListViewBuilder.build(getContentView())
				.setView(findViewById(R.id.list))
				.setAdapter(adapter)
				.setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
					@Override
					public View onCreate(ViewGroup parent, int type) {
						return onCreateLayout(parent);
					}
				})
				.setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>() {
					@Override
					public ViewHolderExercises onCreate(RecyclerListViewAdapter adapter, View itemView, int type) {
						return new ViewHolderExercises(adapter, itemView);
					}

					@Override
					public void onBind(ViewHolderExercises holder, Exercise item) {
						ViewBinderExercises.build().bind((ContentActivityBase) getActivity(), holder, item);
					}

					@Override
					public int onGetType(Exercise item) {
						// A single view type, so every item uses the same tile layout.
						return 0;
					}
				})
				.setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>() {
					@Override
					public void onClick(View view, Exercise item) {
						Intent intent = new Intent(getActivity(), ExercisesDetailActivity.class);
						// The exercise is passed as its string form under "data", with "refresh"
						// set to true.
						intent.putExtra("data", item.toString());
						intent.putExtra("refresh", true);
						startActivity(intent);
					}
				})
				.setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
					@Override
					public void onScroll(Integer total) {
						// Loads the next page when the pager's total exceeds the items already
						// shown. With a total of 40 and 15 shown, the pager is cleared and get(15)
						// runs. With the pager null, further scroll events are ignored until
						// onDone sets a new one, which prevents duplicate page requests.
						if (getPager() != null && getPager().getTotal() > total) {
							setPager(null);
							get(total);
						}
					}
				})
				.create();
		vList.setLayoutManager(new GridLayoutManager(getActivity(), 2));

		this.setList(vList.getAdapter());

		this.getConnectionView().setOnRetryClickListener(new NoConnectionView.OnRetryClickListener() {
			@Override
			public void onClick() {
				get();
			}
		});
	}

	public void get(Integer start) {
		// Asks for a page of 15 exercises starting at the given offset.
		getModel().getItemsReviews(getUser(), RepositoryLimit.build(15, start), new Repository.RepositoryListenerSet<List<Exercise>>() {
			@Override
			public void onStart() {
				getLoadingView().show();
			}

			@Override
			public void onDone(List<Exercise> items, RepositoryPager pager) {
				setPager(pager);

				if (items != null && !items.isEmpty()) {
					getList().set(items);
					getList().refresh();
				}

				// The empty view depends on the list after the update. A failed or empty page
				// keeps earlier items and leaves the empty view hidden.
				if (getList().isEmpty()) {
					getEmptyView().show();
				} else {
					getEmptyView().hide();
				}

				// The callback may arrive after the fragment has detached, so the activity is
				// checked first. A pager with content sets the badge to its total, and anything
				// else clears it with null.
				if (getActivity() != null) {
					if ((pager != null && !pager.isEmpty()))
						((MainActivity) getActivity()).setReviewsBadge(pager.getTotal());
					else
						((MainActivity) getActivity()).setReviewsBadge(null);
				}

				// Both indicators are hidden on every completion, whatever the result.
				getRefreshView().hide();
				getLoadingView().hide();
			}
		});
	}
}
