/*
 * Fills a user row from a User: leaderboard position and medal, avatar, name, premium badge,
 * points, progress bar and rank icon. Callers switch parts off by putting keys such as "position",
 * "medal", "avatar", "points", "points_learned", "progress" or "rank" in the hide list. Every
 * holder view is null-checked, and each present one is set or hidden on every call, so reused rows
 * carry nothing over. The feed binder calls this with avatar and both points keys hidden.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderUsers implements Bindable<User, ViewHolderUsers> {

    public static ViewBinderUsers build() {
        return new ViewBinderUsers();
    }

    public void bind(
            final ContentActivityBase activity,
            final ViewHolderUsers holderUsers,
            final User item) {
        this.bind(activity, holderUsers, item, new ArrayList<String>());
    }

    /**
     * Hide keys are matched with List.contains, so they must be exact strings.
     */
    @Override
    public void bind(
            final ContentActivityBase activity,
            final ViewHolderUsers holder,
            final User item,
            List<String> hide) {

        // Position & medal
        if (holder.position != null) {
            // Position is shown or hidden by toggling the position view's parent container, so
            // hiding also removes whatever else sits in that container. A null position hides it
            // too.
            if(!hide.contains("position")) {
                if (item.getPosition() != null) {
                    ((View) holder.position.getParent()).setVisibility(View.VISIBLE);
                    // Visibility and grey text colour are reset first because the medal branch may
                    // hide or lighten the text, and a reused row must not keep that.
                    holder.position.setVisibility(View.VISIBLE);
                    holder.position.setText(item.getPositionFormatted(1));
                    holder.position.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyDark));
                    // Positions up to 3 get a medal with light text drawn over it: 3 bronze, 2
                    // silver, and 0 or 1 a gold-tinted trophy that replaces the number. For
                    // example, position 5 keeps grey text and hides the medal.
                    if(item.getPosition() <= 3 && !hide.contains("medal")) {
                        holder.medal.setVisibility(View.VISIBLE);
                        holder.position.setTextColor(ContextCompat.getColor(activity, R.color.colorGreyExtraLight));
                        switch (item.getPosition()) {
                            case 3:
                                holder.medal.setImageResource(R.drawable.position_bronze);
                                break;
                            case 2:
                                holder.medal.setImageResource(R.drawable.position_silver);
                                break;
                            case 0:
                            case 1:
                                holder.position.setVisibility(View.GONE);
                                holder.medal.setImageResource(R.drawable.ic_trophy);
                                DrawableCompat.setTint(holder.medal.getDrawable(),
                                        ContextCompat.getColor(activity, R.color.colorGold));
                                break;
                        }
                    } else {
                        holder.medal.setVisibility(View.GONE);
                    }
                } else {
                    ((View) holder.position.getParent()).setVisibility(View.GONE);
                }
            } else {
                ((View) holder.position.getParent()).setVisibility(View.GONE);
            }
        }

        // Avatar
        if (holder.avatar != null) {
            if (!hide.contains("avatar")) {
                holder.avatar.setVisibility(View.VISIBLE);
                if (item.isAvatar()) {
                    holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Repository.getImage(activity, item.getAvatarThumbList(), holder.avatar);
                } else {
                    holder.avatar.setImageResource(R.drawable.ic_users_profile_default);
                }
            } else {
                holder.avatar.setVisibility(View.GONE);
            }
        }

        // Name
        if (holder.name != null) {
            holder.name.setText(item.getName());
        }

        // Premium
        if (holder.premium != null) {
            // The badge needs both isPremium() and isDeveloper() to be true.
            holder.premium.setVisibility(
                    item.isPremium() && item.isDeveloper() ? View.VISIBLE : View.GONE);
        }

        // Points
        if (holder.points != null) {
            // A null points value prints "0" rather than leaving stale text.
            if (!hide.contains("points")) {
                holder.points.setVisibility(View.VISIBLE);
                if (item.getPoints() != null) {
                    holder.points.setText(item.getPointsFormatted());
                } else {
                    holder.points.setText("0");
                }
            } else {
                holder.points.setVisibility(View.GONE);
            }
        }

        // Points Learned
        if (holder.points != null && hide.contains("points")) {
            // This block runs only when "points" is hidden, and it reuses the same points view for
            // learned points. Hiding "points" alone therefore swaps in the learned value, and
            // hiding both keys leaves the view gone.
            if (!hide.contains("points_learned")) {
                holder.points.setVisibility(View.VISIBLE);
                if (item.getPointsLearnedPoints() != null) {
                    holder.points.setText(item.getPointsLearnedFormatted());
                } else {
                    holder.points.setText("0");
                }
            } else {
                holder.points.setVisibility(View.GONE);
            }
        }

        // Progress
        if (holder.progress != null) {
            // The bar shows only when "progress" is not hidden and the user has a progress object.
            if (!hide.contains("progress")) {
                if (item.getProgress() != null) {
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.progress.setProgress(item.getProgress().getPercents());
                } else {
                    holder.progress.setVisibility(View.GONE);
                }
            } else {
                holder.progress.setVisibility(View.GONE);
            }
        }

        // Rank
        if (holder.rank != null) {
            if (!hide.contains("rank")) {
                if (item.getRank() != null) {
                    holder.rank.setVisibility(View.VISIBLE);
                    holder.rank.setImageResource(item.getRank().getIconResource(activity));
                } else {
                    holder.rank.setVisibility(View.GONE);
                }
            } else {
                holder.rank.setVisibility(View.GONE);
            }
        }

        // More
        if (holder.more != null) {
            // This binder always hides the more view.
            holder.more.setVisibility(View.GONE);
        }

    }

}
