package com.ralvaza.biblicallanguages.views.users;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

/**
 * Views of a feed card. The five item_content_* containers are handed to the exercise, challenge,
 * guide, user and rank holders by the binder. An id missing from the layout leaves its field null.
 */
public class ViewHolderFeeds extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public ImageView avatar;
    public TextView title;
    public TextView time;
    public View content;
    public View exercise;
    public View challenge;
    public View guide;
    public View user;
    public View rank;
    public View actions;
    public ImageView like;
    public TextView likesCount;
    public ViewGroup likesUsers;

    /**
     * Builds a holder with no adapter, for a feed shown outside a list.
     */
    public ViewHolderFeeds(View view) {
        this(null, view);
    }

    public ViewHolderFeeds(RecyclerListViewAdapter adapter, View view) {
        super(adapter, view);
        this.avatar = view.findViewById(R.id.avatar);
        this.title = view.findViewById(R.id.title);
        this.time = view.findViewById(R.id.time);
        this.content = view.findViewById(R.id.item_content);
        this.exercise = view.findViewById(R.id.item_content_exercise);
        this.challenge = view.findViewById(R.id.item_content_challenge);
        this.guide = view.findViewById(R.id.item_content_guide);
        this.user = view.findViewById(R.id.item_content_user);
        this.rank = view.findViewById(R.id.item_content_rank);
        this.actions = view.findViewById(R.id.actions);
        this.like = view.findViewById(R.id.like);
        this.likesCount = view.findViewById(R.id.likes_count);
        this.likesUsers = view.findViewById(R.id.likes_users);
    }
}
