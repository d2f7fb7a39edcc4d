/*
 * Fills a ViewHolderChallenges from a Challenge, one block per tile part. Each block skips parts
 * the holder lacks and hides parts named in excludes; otherwise it shows or hides the part
 * depending on whether the challenge has data for it. Images come from Repository.getImage or a
 * local drawable. excludes must be non-null, since contains is called on it.
 */
package com.ralvaza.biblicallanguages.views.challenges;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderChallenges implements Bindable<Challenge, ViewHolderChallenges> {

	// Factory
	//-------------------------------------------------

	public static ViewBinderChallenges build() {
		return new ViewBinderChallenges();
	}
	
	// Binders
	//-------------------------------------------------

	@Override
	public void bind(ContentActivityBase context, ViewHolderChallenges holder, Challenge data, List<String> excludes) {

		// Image
		if (holder.image != null) {
			// A challenge with no image shows the placeholder drawable rather than hiding the
			// view.
			if (!excludes.contains("image")) {
				holder.image.setVisibility(View.VISIBLE);
				if (data.isImage())
					Repository.getImage(context, data.getImageThumbDetail(), holder.image);
				else holder.image.setImageResource(R.drawable.challenges_placeholder);
			} else holder.image.setVisibility(View.GONE);
		}

		// Icon
		if (holder.icon != null) {
			if (!excludes.contains("icon")) {
				holder.icon.setVisibility(View.VISIBLE);
				if (data.isIcon()) {
					Repository.getImage(context, data.getIcon().getSrc(), holder.icon);
				} else {
					// The fallback is the trophy drawable tinted gold; setTint acts on the
					// drawable just set by the line above.
					holder.icon.setImageResource(R.drawable.ic_trophy);
					DrawableCompat.setTint(holder.icon.getDrawable(), ContextCompat.getColor(context, R.color.colorGold));
				}
			} else holder.icon.setVisibility(View.GONE);
		}

		// Title
		if (holder.title != null) {
			if (!excludes.contains("title")) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(data.getTitle());
			} else holder.title.setVisibility(View.GONE);
		}

		// Description
		if (holder.description != null) {
			if (!excludes.contains("description")) {
				if (data.isDescription()) {
					holder.description.setVisibility(View.VISIBLE);
					// isDescription decides visibility, but the text shown is the annotation.
					holder.description.setText(data.getAnnotation());
				} else holder.description.setVisibility(View.GONE);
			} else holder.description.setVisibility(View.GONE);
		}

		// Learners
		if (holder.learners != null) {
			// Learners has no excludes check, so it shows whenever the challenge has a learner
			// value.
			if (data.getLearners() != null) {
				holder.learners.setVisibility(View.VISIBLE);
				holder.learners.setText(data.getLearnersFormattedGrouped());
			} else holder.learners.setVisibility(View.GONE);
		}

		// Time
		if (holder.duration != null) {
			if (!excludes.contains("duration")) {
				// Visibility is set on the parent container so anything beside the text hides with
				// it; the text is the start time formatted with the pattern MMMM, shown only when
				// an end time exists.
				if (data.getTimeTo() != null) {
					((View)holder.duration.getParent()).setVisibility(View.VISIBLE);
					holder.duration.setText(Time.getTimeFormatted(data.getTimeFrom(), "MMMM"));
				} else ((View)holder.duration.getParent()).setVisibility(View.GONE);
			} else ((View)holder.duration.getParent()).setVisibility(View.GONE);
		}

		// Remaining
		if (holder.remaining != null) {
			if (!excludes.contains("remaining")) {
				// Shown only for a positive value; null or 0 hides the container.
				if ((data.getTimeRemaining() != null)&& (data.getTimeRemaining() > 0)) {
					((View)holder.remaining.getParent()).setVisibility(View.VISIBLE);
					holder.remaining.setText(data.getTimeRemaining().toString());
				} else ((View)holder.remaining.getParent()).setVisibility(View.GONE);
			} else ((View)holder.remaining.getParent()).setVisibility(View.GONE);
		}

		// Progress
		if (holder.progress != null) {
			if (!excludes.contains("progress")) {
				// Progress and position use INVISIBLE, keeping their space in the tile when
				// hidden; progress needs both participation and a progress value.
				if (data.isParticipating()&& (data.getProgress() != null)) {
					holder.progress.setVisibility(View.VISIBLE);
					holder.progress.setProgress(data.getProgress().getPercents());
				} else holder.progress.setVisibility(View.INVISIBLE);
			} else holder.progress.setVisibility(View.INVISIBLE);
		}

		// Position
		if (holder.position != null) {
			if (!excludes.contains("position")) {
				if (data.getPosition() != null) {
					holder.position.setVisibility(View.VISIBLE);
					holder.position.setText(data.getPosition().toString());
				} else holder.position.setVisibility(View.INVISIBLE);
			} else holder.position.setVisibility(View.INVISIBLE);
		}

		// More information
		if (holder.more != null)
			holder.more.setVisibility(View.GONE);
	}

	/**
	 * Binds with an empty exclude list, so only missing data hides tile parts.
	 */
	public void bind(ContentActivityBase context, ViewHolderChallenges holder, Challenge data) {
		this.bind(context, holder, data, new ArrayList<String>());
	}
}
