/*
 * Shows one guide's details and keeps the screen in step with a freshly fetched copy of it.
 * onCreate reads the viewed user and the guide from the intent extras and sets up the Guides
 * model. It then draws what it already has with ini and asks the model for the item with get. Each
 * non-null result replaces the guide field and runs ini again, so every view state ini sets must
 * be set for both branches. Joining or leaving and pull-to-refresh fetch again with the cache
 * invalidated, while exercise taps, the learners row and the invite button open other screens.
 */
package com.ralvaza.biblicallanguages.views.guides;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.guides.Guides;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.DetailImageActivityBase;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.users.profile.UserPreviewView;
import com.google.android.material.snackbar.Snackbar;

public class GuidesDetailActivity extends DetailImageActivityBase {

	/*
	Class members
	 */

	// model
	private Guides model;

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
		this.setContentView(R.layout.activity_guides_detail);

		// set data
		this.user = this.getItemExtra(User.class, "user");
		// With no "user" extra the page is shown for getUser_2(), so isLocalUser and the exercise
		// taps work from that fallback.
		if(this.user == null) this.user = this.getUser_2();
		this.guide = this.getItemExtra(Guide.class);

		// ini
		this.model = new Guides(this);
		// Whether stored data is preferred follows the premium flag of getUser_2(), not of the
		// user being viewed.
		this.model.setPreferStorageData(this.getUser_2().isPremium());
		this.model.setCaching(true);
		// ini runs before get so a guide already passed in is drawn while the fetch is pending;
		// with no guide extra ini draws nothing.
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
	public void onDisconnected() {}

	@Override
	public void onRefresh() {

		// retrieve fresh record
		this.model.setCachingInvalidate(true);
		// The invalidation flag is set before get so the guide that refresh fetches is not served
		// from the cache enabled in onCreate.
		this.get();

	}

	/*
	Class mechanics
	 */

	private void ini() {

		// if guide
		if(this.guide != null) {

			// image
			if(this.guide.isImage()) this.setImage(this.guide.getImageThumbDetail());

			// title
			if(this.guide.getTitle() != null) {
				final TextView title = this.findViewById(R.id.title);
				title.setText(this.guide.getTitle());
			}

			// user
			if(!this.isLocalUser(this.user)) {
				// Another user's guide shows their preview, and the local user's preview is hidden
				// explicitly because ini may run again over a view that an earlier pass made
				// visible.
				final UserPreviewView user = this.findViewById(R.id.user);
				user.setVisibility(View.VISIBLE);
				user.bind(this, this.user);
			} else this.findViewById(R.id.user).setVisibility(View.GONE);

			// description
			this.findViewById(R.id.description).setVisibility(
				this.guide.isDescription()
					? View.VISIBLE
					: View.GONE
			);
			// The visibility is set above in both cases, and the text is only filled when there is
			// a description.
			if(this.guide.isDescription()) {
				final TextView description = this.findViewById(R.id.description);
				description.setText(this.guide.getDescription());
			}

			// participate
			if(this.isLocalUser(this.user)) {

				// The colour and label follow the current participation: participating gives grey
				// with the leave label, and otherwise yellow with the join label.
				final Button action = this.findViewById(R.id.actionJoin);
				action.setBackgroundColor(
					ContextCompat.getColor(
						this, this.guide.isParticipating()
							? R.color.colorGrey
							: R.color.colorYellow
					)
				);
				action.setText(
					this.getString(
						this.guide.isParticipating()
							? R.string.guidesLeave
							: R.string.guidesJoin
					)
				);
				// The listener is replaced on each ini pass, and it reads the guide field when
				// clicked, so it toggles participation for getUser_2() on the latest fetched
				// guide.
				action.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(final View actionView) {

						// run action
						model.setParticipation(
							getUser_2(), guide,
							new Repository.RepositoryListener<Boolean>() {

								@Override
								public void onStart() {}

								// A true result means joined and false means left, which picks the
								// snackbar text; the guide is refetched past the cache so the
								// button, hint and progress redraw from fresh data.
								@Override
								public void onDone(final Boolean action) {

									// get fresh data
									model.setCachingInvalidate(true);
									get();

									// display action status
									Snackbar.make(
										getContentView(),
										action
											? R.string.guidesActionJoined
											: R.string.guidesActionLeft,
										Snackbar.LENGTH_LONG
									).show();

								}

							}
						);
					}

				});

				// display or hide message indicating required action join
				this.findViewById(R.id.actionJoinRequired).setVisibility(
					this.guide.isParticipating()
						? View.GONE
						: View.VISIBLE
				);

			}

			// hide entire join section for other users
			else this.findViewById(R.id.actionJoinContainer).setVisibility(View.GONE);

			// visual progress
			if(this.guide.getProgress() != null) {
				((TextView) this.findViewById(R.id.items_count))
					.setText(this.guide.getProgress().getCount().toString());
				((TextView) this.findViewById(R.id.items_learned))
					.setText(this.guide.getProgress().getLearned().toString());
				((TextView) this.findViewById(R.id.items_remaining))
					.setText(this.guide.getProgress().getRemaining().toString());
				((CircleProgressBar) this.findViewById(R.id.items_progress))
					.setProgress(this.guide.getProgress().getPercents());
			}

			// list exercises
			this.list = RecyclerListViewBuilder.build(this.getContentView())
				.setView(this.findViewById(R.id.list))
				.setAdapter(new RecyclerListViewAdapter())
				.setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {

					// Each tile is inflated from the middle exercise tile layout without attaching
					// it to the parent, so the list itself adds it.
					@Override
					public View onCreate(final ViewGroup parent, final int type) {
						return LayoutInflater
							.from(parent.getContext())
							.inflate(R.layout.component_exercises_tile_middle, parent, false);
					}

				})
				.setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>() {

					@Override
					public int onGetType(final Exercise content) {
						// There is one view type, so every exercise uses the same layout and
						// holder.
						return 0;
					}

					@Override
					public ViewHolderExercises onCreate(final RecyclerListViewAdapter adapter, final View view, final int type) {
						return new ViewHolderExercises(adapter, view);
					}

					@Override
					public void onBind(final ViewHolderExercises holder, final Exercise content) {
						ViewBinderExercises.build().bind(GuidesDetailActivity.this, holder, content);
					}

				})
				.setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>() {

					@Override
					public void onClick(final View view, final Exercise data) {
						// Opens the exercise with the viewed user, which may differ from
						// getUser_2().
						ExercisesDetailActivity.start(GuidesDetailActivity.this, data, user);
					}

				})
				.create()
				.getAdapter();
			// The list is a two-column grid, and turning off nested scrolling makes it scroll with
			// the surrounding page rather than on its own.
			this.list.getListView().setLayoutManager(new GridLayoutManager(this, 2));
			this.list.getListView().setNestedScrollingEnabled(false);
			// Called only after the adapter exists, because iniExercises clears and fills
			// this.list.
			this.iniExercises();

			// learners
			if(this.guide.getLearners() != null) {
				final TextView learners = this.findViewById(R.id.propertiesLearners);
				learners.setText(this.guide.getLearnersFormatted());
				// Only a nonzero learner count makes the row open the learners screen; with a
				// count of 0 any listener left from an earlier ini pass is removed.
				if(!this.guide.getLearners().equals(0)) {
					((View) learners.getParent()).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(final View view) {
							GuidesDetailActivity.this.startActivity(GuidesLearnersActivity.class, GuidesDetailActivity.this.guide);
						}

					});
				} else ((View) learners.getParent()).setOnClickListener(null);
			}

			// completed
			this.findViewById(R.id.propertiesCompletedIcon).setVisibility(
				this.guide.isCompleted()
					? View.VISIBLE
					: View.GONE
			);
			// The icon and the text are opposite: a completed guide shows the icon and hides the
			// text, and an open one hides the icon and shows the text.
			this.findViewById(R.id.propertiesCompletedText).setVisibility(
				this.guide.isCompleted()
					? View.GONE
					: View.VISIBLE
			);

			// operations
			this.findViewById(R.id.operations_share).setVisibility(View.VISIBLE);
			this.findViewById(R.id.operations_share).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View view) {
					guide.share(GuidesDetailActivity.this);
				}

			});
			this.findViewById(R.id.operations_invite).setVisibility(View.VISIBLE);
			this.findViewById(R.id.operations_invite).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View view) {
					// The invite screen reads these extras by the keys "user" and "guide", and the
					// inviter sent is getUser_2(), not the viewed user.
					final Intent intent = new Intent(GuidesDetailActivity.this, GuidesInviteActivity.class);
					intent.putExtra("user", GuidesDetailActivity.this.getUser_2().toString());
					intent.putExtra("guide", guide.toString());
					GuidesDetailActivity.this.startActivity(intent);
				}

			});

		}

	}

	/**
	 * Clears the adapter, then either loads the guide's exercises and shows the section or hides
	 * the whole section, so a refetched guide with no exercises leaves nothing listed.
	 */
	private void iniExercises() {

		// clear list
		this.list.clear();

		// if has exercises to display
		if(this.guide.isExercises()) {

			// show list header and data
			this.findViewById(R.id.exercises).setVisibility(View.VISIBLE);
			this.list.set(this.guide.getExercises());
			this.list.refresh();

		}

		// if no data to display
		else this.findViewById(R.id.exercises).setVisibility(View.GONE);

	}

	/**
	 * Fetches the guide for this.user and shows the loading view at start; a null result keeps the
	 * current guide and views, and both indicators are hidden either way.
	 */
	private void get() {

		// process data
		this.model.getItem(this.guide, this.user, new Repository.RepositoryListener<Guide>() {

			@Override
			public void onStart() {
				GuidesDetailActivity.this.getLoadingView().show();
			}

			@Override
			public void onDone(final Guide data) {

				// if data
				if(data != null) {
					GuidesDetailActivity.this.guide = data;
					GuidesDetailActivity.this.ini();
				}

				// display data
				GuidesDetailActivity.this.getLoadingView().hide();
				GuidesDetailActivity.this.getRefreshView().hide();

			}

		});

	}

}
