/*
 * Fills a rank row with the Rank's icon and title. When a User is supplied, it also shows progress
 * toward the next rank and a remaining-points line. The three shorter overloads all funnel into
 * the five-argument bind, filling in a null user and/or an empty hide list, so callers with no
 * user, such as the feed binder, get only icon and title.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.view.View;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.users.Rank;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderRanks implements Bindable<Rank, ViewHolderRanks> {

    public static ViewBinderRanks build() {
        return new ViewBinderRanks();
    }

    public void bind(
            final ContentActivityBase activity,
            final ViewHolderRanks holderRanks,
            final Rank item) {
        this.bind(activity, holderRanks, item, null, new ArrayList<String>());
    }

    public void bind(
            final ContentActivityBase activity,
            final ViewHolderRanks holder,
            final Rank item,
            final User user) {
        this.bind(activity, holder, item, user, new ArrayList<String>());
    }

    /**
     * The Bindable entry point passes no user, so progress and remaining are left as they were,
     * not hidden.
     */
    @Override
    public void bind(
            final ContentActivityBase activity,
            final ViewHolderRanks holder,
            final Rank item,
            List<String> hide) {
        this.bind(activity, holder, item, null, hide);
    }

    public void bind(
            final ContentActivityBase activity,
            final ViewHolderRanks holder,
            final Rank item,
            final User user,
            List<String> hide) {

        // Icon
        if (holder.icon != null) {
            holder.icon.setImageResource(item.getIconResource(activity));
        }

        // Title
        if (holder.title != null) {
            holder.title.setText(item.getTitle());
        }

        // Progress
        if (holder.progress != null && user != null) {
            // Progress and remaining come from the user's own rank and points, not from the bound
            // item. They therefore describe the user's standing whatever rank this row displays.
            if (!hide.contains("progress")) {
                holder.progress.setVisibility(View.VISIBLE);
                holder.progress.setProgress(user.getRank().getToNextPercents(user.getPoints()));
            } else {
                holder.progress.setVisibility(View.GONE);
            }
        }

        // Remaining
        if (holder.remaining != null && user != null) {
            if (!hide.contains("remaining")) {
                // "%d" is swapped by plain text substitution with an already formatted value, not
                // through String.format.
                holder.remaining.setText(
                        activity.getString(R.string.profileRankRemaining).replace(
                                "%d", user.getRank().getToNextRemainingFormatted(user.getPoints())));
                // The "servant-of-servants" rank hides the remaining text. Other ranks show it.
                if (item.getIdentifier().equals("servant-of-servants"))
                    holder.remaining.setVisibility(View.GONE);
                else
                    holder.remaining.setVisibility(View.VISIBLE);
            } else {
                holder.remaining.setVisibility(View.GONE);
            }
        }

    }

}
