/*
 * Binds one notification row: the sender's avatar, the message text with its bold markup
 * rewritten, an optional time, and then either a preview of the item the notification refers to or
 * a tinted background. The same binder serves two row layouts, told apart by whether the holder
 * found a content area. With a content area, one of five preview views is shown and filled by the
 * binder for that item's kind, through a new holder with no adapter built around that sub-view.
 * Without it, the row's container background marks notifications whose visible flag is set.
 */
package com.ralvaza.biblicallanguages.views.users.notifications;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.guides.Guide;
import com.ralvaza.biblicallanguages.model.users.Notification;
import com.ralvaza.biblicallanguages.model.users.Rank;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.challenges.ViewBinderChallenges;
import com.ralvaza.biblicallanguages.views.challenges.ViewHolderChallenges;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.guides.ViewBinderGuides;
import com.ralvaza.biblicallanguages.views.guides.ViewHolderGuides;
import com.ralvaza.biblicallanguages.views.users.ViewBinderRanks;
import com.ralvaza.biblicallanguages.views.users.ViewBinderUsers;
import com.ralvaza.biblicallanguages.views.users.ViewHolderRanks;
import com.ralvaza.biblicallanguages.views.users.ViewHolderUsers;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderNotifications implements Bindable<Notification, ViewHolderNotifications> {

    /**
     * Holds no state, so each call returns a new, interchangeable binder.
     */
    public static ViewBinderNotifications build() {
        return new ViewBinderNotifications();
    }

    @Override
    public void bind(ContentActivityBase activity, ViewHolderNotifications holder, Notification item, List<String> fields) {
        // Avatar & Text
        if (item.getUser() != null && item.getUser().isAvatar()) {
            // The scale type is set only on this branch, so a recycled holder that later shows the
            // default icon keeps CENTER_CROP.
            holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Repository.getImage(activity, item.getUser().getAvatarThumbList(), holder.avatar);
        } else {
            holder.avatar.setImageResource(R.drawable.ic_users_profile_default);
        }
        // The first bold pair loses its tags but keeps its text, and every later pair becomes
        // curly quotes; for example "<strong>Ana</strong> answered <strong>Verbs</strong>" becomes
        // "Ana answered ‘Verbs’". replaceFirst takes a regex, which is harmless here because the
        // tags hold no special characters.
        String text = item.getText().replaceFirst("<strong>", "").replaceFirst("</strong>", "").replace("<strong>", "‘").replace("</strong>", "’");
        // Html.fromHtml(String, int) exists only from API 24, so older devices fall back to the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 24) {
            holder.text.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.text.setText(Html.fromHtml(text));
        }
        // Time
        if (holder.time != null) {
            // Rows are recycled, so the time view is hidden when there is no creation date rather
            // than left showing an earlier row's time.
            if (item.getCreated() != null) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(item.getCreatedFormatted());
            } else {
                holder.time.setVisibility(View.GONE);
            }
        }
        // Content
        if (holder.content != null) {
            // All five previews are hidden first, so a recycled row never shows two of them. If
            // the item is null or the type id matches no case, no preview is shown.
            holder.exercise.setVisibility(View.GONE);
            holder.user.setVisibility(View.GONE);
            holder.rank.setVisibility(View.GONE);
            holder.challenge.setVisibility(View.GONE);
            holder.guide.setVisibility(View.GONE);
            if (item.getItem() != null) {
                // Type ids map to previews: 1–2 exercise, 3 user, 4 rank, 5–7 challenge, 8–10
                // guide. For example, type 6 shows the challenge view and casts the item to
                // Challenge. An item of another class throws ClassCastException.
                switch (item.getTypeId()) {
                    case 1:
                    case 2: {
                        holder.exercise.setVisibility(View.VISIBLE);
                        ViewBinderExercises.build().bind(activity, new ViewHolderExercises(null, holder.exercise), (Exercise) item.getItem());
                    } break;
                    case 3: {
                        holder.user.setVisibility(View.VISIBLE);
                        ViewBinderUsers.build().bind(activity, new ViewHolderUsers(null, holder.user), (User) item.getItem());
                    } break;
                    case 4: {
                        holder.rank.setVisibility(View.VISIBLE);
                        ViewBinderRanks.build().bind(activity, new ViewHolderRanks(null, holder.rank), (Rank) item.getItem());
                    } break;
                    case 5:
                    case 6:
                    case 7: {
                        holder.challenge.setVisibility(View.VISIBLE);
                        ViewBinderChallenges.build().bind(activity, new ViewHolderChallenges(null, holder.challenge), (Challenge) item.getItem());
                    } break;
                    case 8:
                    case 9:
                    case 10: {
                        holder.guide.setVisibility(View.VISIBLE);
                        ViewBinderGuides.build().bind(activity, new ViewHolderGuides(null, holder.guide), (Guide) item.getItem());
                    } break;
                }
            }
        }
        // Background
        if (holder.content == null) {
            // Runs only for the layout without a content area. Non-visible notifications get a
            // transparent background, and visible ones get the translucent blue.
            int background = android.R.color.transparent;
            if (item.isVisible()) {
                background = R.color.colorBlueTransparent75;
            }
            // ContextCompat turns the color resource id into a color int. The row must contain a
            // view with id container, or findViewById returns null here.
            holder.getView().findViewById(R.id.container).setBackgroundColor(ContextCompat.getColor(activity.getBaseContext(), background));
        }
    }

    /**
     * Passes an empty field list, which the four-argument bind does not read.
     */
    public void bind(ContentActivityBase activity, ViewHolderNotifications holder, Notification item) {
        this.bind(activity, holder, item, new ArrayList<>());
    }
}
