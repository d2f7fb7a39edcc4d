/*
 * Holds the parts of a challenge tile, each looked up by id once when the holder is created so
 * binding does not search the view again.
 */
package com.ralvaza.biblicallanguages.views.challenges;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderChallenges extends RecyclerListViewAdapter.ItemsListViewHolderBase {

	// Properties
	//-------------------------------------------------

	public ImageView image;
	public ImageView icon;
	public TextView title;
	public TextView description;
	public TextView learners;
	public TextView duration;
	public TextView remaining;
	public CircleProgressBar progress;
	public TextView position;
	public View more;

	// Construct
	//-------------------------------------------------

	public ViewHolderChallenges(RecyclerListViewAdapter adapter, View view) {
		super(adapter, view);
		// findViewById returns null for any id the inflated tile lacks; the binder checks each
		// field for null, so one holder class serves tiles with different parts.
		this.image = view.findViewById(R.id.image);
		this.icon = view.findViewById(R.id.icon);
		this.title = view.findViewById(R.id.title);
		this.description = view.findViewById(R.id.description);
		this.learners = view.findViewById(R.id.learners);
		this.duration = view.findViewById(R.id.duration);
		this.remaining = view.findViewById(R.id.remaining);
		this.progress = view.findViewById(R.id.progress);
		this.position = view.findViewById(R.id.position);
		this.more = view.findViewById(R.id.more);
	}
}
