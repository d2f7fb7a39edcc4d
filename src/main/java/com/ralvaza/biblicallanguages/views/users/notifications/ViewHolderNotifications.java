/*
 * Looks up a notification row's sub-views once, when the holder is created, so the binder can
 * reach them as public fields. A field is null when the inflated layout lacks that id. The binder
 * checks time and content for null and expects the five preview views to exist whenever content
 * does.
 */
package com.ralvaza.biblicallanguages.views.users.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;

public class ViewHolderNotifications extends RecyclerListViewAdapter.ItemsListViewHolderBase {

    public ImageView avatar;
    public TextView text;
    public TextView time;
    public View content;
    public View exercise;
    public View challenge;
    public View user;
    public View rank;
    public View guide;

    public ViewHolderNotifications(RecyclerListViewAdapter adapter, View view) {
        super(adapter, view);
        this.avatar = view.findViewById(R.id.avatar);
        this.text = view.findViewById(R.id.text);
        this.time = view.findViewById(R.id.time);
        this.content = view.findViewById(R.id.item_content);
        this.exercise = view.findViewById(R.id.item_content_exercise);
        this.challenge = view.findViewById(R.id.item_content_challenge);
        this.user = view.findViewById(R.id.item_content_user);
        this.rank = view.findViewById(R.id.item_content_rank);
        this.guide = view.findViewById(R.id.item_content_guide);
    }
}
