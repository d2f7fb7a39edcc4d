/*
 * Fills one feed row with three sections: the owner's avatar, title and time; an embedded panel
 * chosen by the feed's type id and filled by the exercise, user, rank, challenge or guide binder;
 * and a likes bar with a like button, a count line and a strip of liker avatars. Each optional
 * section of the holder is null-checked, so layouts without time, content or actions share this
 * binder. Views are set or cleared on every call because holders are reused across rows. A like
 * tap goes through Feeds.like, patches the Feed object in place, then redraws through the holder's
 * adapter or, without one, by refreshing the activity.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Sizes;
import com.ralvaza.biblicallanguages.core.views.widgets.ImageViewCircled;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.feeds.Feed;
import com.ralvaza.biblicallanguages.model.feeds.Feeds;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.users.Rank;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.challenges.ViewBinderChallenges;
import com.ralvaza.biblicallanguages.views.challenges.ViewHolderChallenges;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.guides.ViewBinderGuides;
import com.ralvaza.biblicallanguages.views.guides.ViewHolderGuides;
import com.ralvaza.biblicallanguages.views.home.FeedsLikesUsersActivity;
import com.ralvaza.biblicallanguages.views.users.profile.ProfileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Has no fields; build() returns a fresh instance, so binders can be created per call, as the
 * content switch below does with the inner binders.
 */
public class ViewBinderFeeds implements Bindable<Feed, ViewHolderFeeds> {

    public static ViewBinderFeeds build() {
        return new ViewBinderFeeds();
    }

    /**
     * Forwards an empty hide list; the full overload never reads the list.
     */
    public void bind(
            final ContentActivityBase activity,
            final ViewHolderFeeds holderFeeds,
            final Feed feed) {
        this.bind(activity, holderFeeds, feed, new ArrayList<String>());
    }

    @Override
    public void bind(
            final ContentActivityBase activity,
            final ViewHolderFeeds holder,
            final Feed item,
            List<String> hide) {

        // Avatar (owner or, without owner, the app logo)
        if (item.getOwner() != null) {
            // An owner with an avatar image gets a clickable avatar that opens their profile. An
            // owner without one, and a feed with no owner, get a default drawable and a cleared
            // listener, so a recycled holder does not keep the previous row's click.
            if (item.getOwner().isAvatar()) {
                holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Repository.getImage(
                        activity, item.getOwner().getAvatarThumbList(), holder.avatar);
                holder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(ProfileActivity.class, item.getOwner());
                    }
                });
            } else {
                holder.avatar.setOnClickListener(null);
                holder.avatar.setImageResource(R.drawable.ic_users_profile_default);
            }
        } else {
            holder.avatar.setOnClickListener(null);
            holder.avatar.setImageResource(R.drawable.ralvaza_logo);
        }

        // Title
        holder.title.setText(item.getTitle());

        // Time
        if (holder.time != null) {
            if (item.getCreated() != null) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(item.getCreatedFormatted(activity));
            } else
                holder.time.setVisibility(View.GONE);
        }

        // Content
        if (holder.content != null) {
            // All five panels are hidden first so a reused row shows only this feed's panel. A
            // null item or a type id with no case leaves all of them hidden.
            holder.exercise.setVisibility(View.GONE);
            holder.user.setVisibility(View.GONE);
            holder.rank.setVisibility(View.GONE);
            holder.challenge.setVisibility(View.GONE);
            holder.guide.setVisibility(View.GONE);

            if (item.getItem() != null) {
                // The type id picks both the panel and the cast of getItem(), so the item's class
                // must match its id or the cast throws ClassCastException. Within one family the
                // ids differ only in what the inner binder hides. For exercises, 1 hides the axes,
                // 2 hides title, description and axes, and 3 and 4 hide title and axes.
                switch (item.getTypeId()) {

                    // Exercise
                    case 3:
                    case 4:
                        holder.exercise.setVisibility(View.VISIBLE);
                        // Each inner holder is built with a null adapter over the panel view, so
                        // the inner binder only fills views and never triggers list updates
                        // itself.
                        ViewBinderExercises.build().bind(
                                activity, new ViewHolderExercises(null, holder.exercise),
                                (Exercise) item.getItem(), Arrays.asList("title", "y-axis", "x-axis"));
                        break;

                    // Exercise
                    case 2:
                        holder.exercise.setVisibility(View.VISIBLE);
                        ViewBinderExercises.build().bind(
                                activity, new ViewHolderExercises(null, holder.exercise),
                                (Exercise) item.getItem(), Arrays.asList("title", "description", "y-axis", "x-axis"));
                        break;

                    // Exercise
                    case 1:
                        holder.exercise.setVisibility(View.VISIBLE);
                        ViewBinderExercises.build().bind(
                                activity, new ViewHolderExercises(null, holder.exercise),
                                (Exercise) item.getItem(), Arrays.asList("y-axis", "x-axis"));
                        break;

                    // User
                    case 11:
                        holder.user.setVisibility(View.VISIBLE);
                        User user = (User) item.getItem();
                        ViewHolderUsers holderUsers = new ViewHolderUsers(null, holder.user);
                        // The user binder is told to hide avatar, points and learned points, which
                        // leaves the points view gone. The avatar is then forced visible and
                        // loaded here with the detail-size thumbnail rather than the list-size one
                        // the user binder uses.
                        ViewBinderUsers.build().bind(activity, holderUsers, user,
                                Arrays.asList("avatar", "points", "points_learned"));
                        holderUsers.avatar.setVisibility(View.VISIBLE);
                        if (user.isAvatar()) {
                            holderUsers.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Repository.getImage(activity, user.getAvatarThumbDetail(), holderUsers.avatar);
                        } else {
                            holderUsers.avatar.setImageResource(R.drawable.ic_users_profile_default);
                        }
                        break;

                    // Rank
                    case 12:
                        holder.rank.setVisibility(View.VISIBLE);
                        ViewBinderRanks.build().bind(
                                activity, new ViewHolderRanks(null, holder.rank),
                                (Rank) item.getItem());
                        break;

                    // Challenge
                    case 21:
                        holder.challenge.setVisibility(View.VISIBLE);
                        // Challenge ids: 21 hides nothing, 23 and 24 hide icon and title, and 22
                        // hides image, title and description.
                        ViewBinderChallenges.build().bind(
                                activity, new ViewHolderChallenges(null, holder.challenge),
                                (Challenge) item.getItem());
                        break;

                    // Challenge
                    case 23:
                    case 24:
                        holder.challenge.setVisibility(View.VISIBLE);
                        ViewBinderChallenges.build().bind(
                                activity, new ViewHolderChallenges(null, holder.challenge),
                                (Challenge) item.getItem(), Arrays.asList("icon", "title"));
                        break;

                    // Challenge
                    case 22:
                        holder.challenge.setVisibility(View.VISIBLE);
                        ViewBinderChallenges.build().bind(
                                activity, new ViewHolderChallenges(null, holder.challenge),
                                (Challenge) item.getItem(), Arrays.asList("image", "title", "description"));
                        break;

                    // Guide
                    case 31:
                        holder.guide.setVisibility(View.VISIBLE);
                        // Guide ids: 31 hides nothing, 33 and 34 hide the title, and 32 hides
                        // title and description.
                        ViewBinderGuides.build().bind(
                                activity, new ViewHolderGuides(null, holder.guide),
                                (Guide) item.getItem());
                        break;

                    // Guide
                    case 33:
                    case 34:
                        holder.guide.setVisibility(View.VISIBLE);
                        ViewBinderGuides.build().bind(
                                activity, new ViewHolderGuides(null, holder.guide),
                                (Guide) item.getItem(), Arrays.asList("title"));
                        break;

                    // Guide
                    case 32:
                        holder.guide.setVisibility(View.VISIBLE);
                        ViewBinderGuides.build().bind(
                                activity, new ViewHolderGuides(null, holder.guide),
                                (Guide) item.getItem(), Arrays.asList("title", "description"));
                        break;
                }
            }
        }

        // Actions
        if (holder.actions != null) {

            // Actions
            if (item.getLikesUsers() != null && !item.getLikesUsers().isEmpty()) {
                // The bar opens the liker list only when at least one liker exists; otherwise its
                // listener is cleared.
                holder.actions.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(FeedsLikesUsersActivity.class, item);
                    }
                });
            } else {
                holder.actions.setOnClickListener(null);
            }

            // Like
            if (Network.is()) {
                // Connectivity is checked when the row is bound, not when the button is tapped, so
                // a row bound offline shows the no-connection snackbar on tap until it is bound
                // again.
                holder.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Feeds(activity).like(
                                item, Users.getLocalUser(), new Repository.RepositoryListener<Boolean>() {

                                    @Override
                                    public void onStart() {
                                        // The button stays disabled while the request runs, so
                                        // repeated taps cannot send overlapping toggles. onDone
                                        // re-enables it whatever the result.
                                        holder.like.setEnabled(false);
                                    }

                                    @Override
                                    public void onDone(Boolean liked) {
                                        // A null result leaves the Feed untouched. Otherwise the
                                        // Feed is patched locally: the flag is stored, a missing
                                        // liker list is created, and the count moves by one with
                                        // null read as zero. For example, a null count with
                                        // liked=true becomes 1, and the local user is appended.
                                        if (liked != null) {
                                            item.setLikesLiked(liked);
                                            if (item.getLikesUsers() == null) {
                                                item.setLikesUsers(new ArrayList<User>());
                                            }
                                            if (liked) {
                                                item.setLikesCount((item.getLikesCount() == null ? 0 : item.getLikesCount()) + 1);
                                                item.getLikesUsers().add(Users.getLocalUser());
                                            } else {
                                                item.setLikesCount((item.getLikesCount() == null ? 0 : item.getLikesCount()) - 1);
                                                // List.remove drops the first element equal to the
                                                // local user, so User.equals decides which entry
                                                // goes.
                                                item.getLikesUsers().remove(Users.getLocalUser());
                                            }
                                            // With an adapter, the whole list is notified so rows
                                            // re-bind with the patched Feed; a holder with no
                                            // adapter falls back to the activity's refresh.
                                            if (holder.getAdapter() != null) {
                                                holder.getAdapter().notifyDataSetChanged();
                                            } else {
                                                activity.onRefresh();
                                            }
                                        }
                                        holder.like.setEnabled(true);
                                    }

                                }
                        );
                    }
                });
            } else {
                holder.like.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Network.snackNoConnection(holder.like);
                    }
                });
            }
            // Yellow marks a feed whose liked flag is true; a null flag counts as not liked.
            holder.like.setColorFilter(ContextCompat.getColor(
                    activity, (item.isLikesLiked() != null && item.isLikesLiked()) ?
                            R.color.colorYellow : R.color.colorGreyDark));

            // Likes count
            if (item.getLikesCount() != null && item.getLikesCount() > 0) {
                // "%" is replaced by plain text substitution, not String.format. A count of 3 uses
                // the plural string with "3". A count of exactly 1 uses the singular string with
                // the name of the first user in the liker list. Zero, negative or null counts show
                // the encouragement text.
                if (item.getLikesCount() != 1)
                    holder.likesCount.setText(
                            activity.getString(R.string.feeds_likes_count_pl).replace(
                                    "%", item.getLikesCount().toString()));
                else
                    holder.likesCount.setText(
                            activity.getString(R.string.feeds_likes_count).replace(
                                    "%", ((User) item.getLikesUsers().get(0)).getName()));
            } else holder.likesCount.setText(activity.getString(R.string.feeds_likes_encouragement));

            // Likes Users
            holder.likesUsers.removeAllViews();
            // Tiles are rebuilt on every bind; removeAllViews above keeps tiles from a previous
            // row from piling up.
            if (item.getLikesUsers() != null && !item.getLikesUsers().isEmpty()) {
                for (User user : (List<User>) item.getLikesUsers()) {
                    Boolean isFirst = user.equals(item.getLikesUsers().get(0));
                    RelativeLayout lyt = (RelativeLayout) LayoutInflater.from(activity).inflate(
                            R.layout.component_feeds_likes_tile_icon, null);
                    ImageView background = lyt.findViewById(R.id.background);
                    ImageViewCircled avatar = lyt.findViewById(R.id.image);
                    // The circle's backdrop follows the app's night mode.
                    background.setImageResource(Application.isNightMode() ?
                            R.drawable.user_avatar_background_night : R.drawable.user_avatar_background);
                    if (user.isAvatar()) {
                        Repository.getImage(activity, user.getAvatarThumbList(), avatar);
                    } else {
                        avatar.setImageResource(
                                R.drawable.ic_users_profile_default);
                    }
                    // A tile whose user does not equal the first liker gets a -12dp left margin,
                    // converted by Sizes.dp2px, so the circles overlap into a stack. The first
                    // tile keeps the default params addView gives it.
                    if (!isFirst) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(Sizes.dp2px(-12), 0, 0, 0);
                        lyt.setLayoutParams(lp);
                    }
                    holder.likesUsers.addView(lyt);
                }
            }

        }
    }

}
