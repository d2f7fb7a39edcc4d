/*
 * Compound view that shows a user's name, a circled avatar and a follow button, inflated from
 * widget_user_preview into this LinearLayout. It can be filled from XML attributes when it is
 * created, or later through bind with a User. bind sets a click that opens the profile, chooses a
 * remote thumbnail or a default avatar drawable, and shows the follow button only for users not
 * already followed. Child views are looked up lazily through private getters and cached in fields.
 */
package com.ralvaza.biblicallanguages.views.users.profile;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.views.widgets.ImageViewCircled;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.google.android.material.snackbar.Snackbar;

public class UserPreviewView extends LinearLayout {

    // Vars
    TextView vName = null;
    /**
     * These cached child references stay null until their getter first runs, and each getter fills
     * its field from the inflated layout.
     */
    ImageViewCircled vAvatar = null;
    Button vFollow = null;

    public UserPreviewView(Context context) {
        this(context, null, 0);
    }

    public UserPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated before the attributes are read, because the setters need the child
     * views to exist.
     */
    public UserPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Layout
        LayoutInflater.from(getContext()).inflate(R.layout.widget_user_preview, this);

        // Attrs
        if (attrs != null) {
            // Index 1 is read as the name and index 0 as the avatar resource, with -1 when it is
            // unset; recycle runs in finally so the TypedArray is released even if a setter
            // throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UserPreviewView, defStyle, 0);

            try {
                setName(a.getString(1));
                // The int resource id is boxed, so this calls the Integer overload, not the String
                // one.
                setAvatar(a.getResourceId(0, -1));
            } finally {
                a.recycle();
            }
        }
    }

    public void setName(final String name) {
        getNameView().setText(name);
    }

    public void setAvatar(final Integer resourceAvatar) {
        // -1 means no resource was given, and the avatar is left as the layout defines it; a null
        // argument would throw NullPointerException on this call.
        if(!resourceAvatar.equals(-1)) {
            getAvatarView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            getAvatarView().setImageResource(resourceAvatar);
        }
    }

    /**
     * Sets the scale type, then hands the URL and target view to Repository.getImage, which loads
     * the image into the avatar.
     */
    public void setAvatar(final String urlAvatar) {
        getAvatarView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        Repository.getImage(getContext(), urlAvatar, getAvatarView());
    }

    private TextView getNameView() {
        if (vName == null) {
            vName = findViewById(R.id.name);
        }
        return vName;
    }

    private ImageViewCircled getAvatarView() {
        if (vAvatar == null) {
            vAvatar = findViewById(R.id.avatar);
        }
        return vAvatar;
    }

    private Button getFollowView() {
        if (vFollow == null) {
            vFollow = findViewById(R.id.follow);
        }
        return vFollow;
    }

    /**
     * Each call replaces the click listeners and sets the follow button's visibility again, so the
     * same view can be bound to a different user.
     */
    public void bind(final ActivityBase activity, final User user) {
        // Actions
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next activity
                activity.startActivity(ProfileActivity.class, user);
            }
        });

        // Avatar
        if(user.isAvatar()) {
            // Users with an avatar get their list thumbnail loaded by URL; the others get the
            // bundled default drawable through the Integer overload.
            setAvatar(user.getAvatarThumbList());
        } else {
            setAvatar(R.drawable.ic_users_profile_default);
        }

        // Follow view
        if(!user.isFollowed()) {
            // The follow button is shown and given a click action only for users who are not yet
            // followed.
            getFollowView().setVisibility(VISIBLE);
            getFollowView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the follow request through the Users model; the result is reported in
                    // a long Snackbar anchored to this view.
                    Users.build(getContext()).setFollowing(user, new Repository.RepositoryListener<Boolean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onDone(Boolean success) {
                            // Messages
                            Snackbar.make(UserPreviewView.this, success ? R.string.profileConnectionsFollowDone : R.string.profileConnectionsFollowFailed, Snackbar.LENGTH_LONG).show();

                            // On done
                            if (success) {
                                // On success the button is hidden with INVISIBLE, which keeps its
                                // space, and the User object is marked followed, so a later bind
                                // hides the button with GONE; on failure the button stays for a
                                // retry.
                                getFollowView().setVisibility(INVISIBLE);
                                user.setFollowed(true);
                            }
                        }
                    });
                }
            });
        } else {
            getFollowView().setVisibility(GONE);
        }

        // Name
        setName(user.getName());

    }
}
