/*
 * Fills a bookmark row holder from a Bookmark, adjusting the thumbnail, sound button, title font,
 * notes and progress to the bookmark's type and item fields. Each optional part is shown or hidden
 * on every bind. Without that, a reused holder would keep views set for the previous bookmark.
 * ViewBinderBookmarks instances are made with build, and the three-argument bind passes an empty
 * excludes list.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Fonts;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.users.Bookmark;
import com.ralvaza.biblicallanguages.model.words.SoundPlayer;
import com.ralvaza.biblicallanguages.model.words.Word;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

public class ViewBinderBookmarks implements Bindable<Bookmark, ViewHolderBookmarks> {

    //region -/- BUILD -/-

    public static ViewBinderBookmarks build() {
        return new ViewBinderBookmarks();
    }

    //endregion

    @Override
    public void bind(@NonNull final ContentActivityBase activity, ViewHolderBookmarks holder, Bookmark value, @NonNull List<String> excludes) {
        // Types 2 and 3 with an image item load the item's thumbnail, cropped to fill. Every other
        // bookmark shows the app icon, which also replaces any thumbnail left from earlier use.
        if ((value.isType(2) || value.isType(3)) && value.getItem().isImage()) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Repository.getImage(activity, value.getItem().getImageThumbList(), holder.image);
        } else
            holder.image.setImageResource(R.drawable.ralvaza_icon);

        // Only type 1 items that report a sound get the play button. A Word is built from the item
        // id and file and stored as the button's tag, and the click handler reads it back from the
        // view, so the holder's current word is the one played.
        if (value.isType(1) && value.getItem().isSound()) {
            final Word word = Word.build(value.getItem().getId(), Word.class);
            word.setSound(value.getItem().getFile());
            holder.sound.setVisibility(View.VISIBLE);
            holder.sound.setTag(word);
            holder.sound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Word word = (Word)view.getTag();
                    new SoundPlayer(activity).play(word);
                }
            });
        } else
            holder.sound.setVisibility(View.GONE);

        holder.title.setText(value.getItem().getTitle());
        // Type 1 items with a language get that language's font. Everything else is reset to the
        // quicksand family, so a recycled title never keeps a language font.
        if (value.isType(1) && value.getItem().getLanguage() != null)
            Fonts.getInstance(activity).setFontByLanguage(holder.title, value.getItem().getLanguage());
        else
            holder.title.setTypeface(ResourcesCompat.getFont(activity, R.font.quicksand_family));

        if (value.getItem().getNotes() != null) {
            holder.notes.setVisibility(View.VISIBLE);
            holder.notes.setText(value.getItem().getNotes());
        } else
            holder.notes.setVisibility(View.GONE);

        // progress and more are null-checked because some row layouts do not include these views.
        if (holder.progress != null) {
            if (value.getItem().getProgress() != null) {
                holder.progress.setVisibility(View.VISIBLE);
                // The bar is filled from the item's progress percentage.
                holder.progress.setProgress(value.getItem().getProgress().getPercents());
            } else
                holder.progress.setVisibility(View.GONE);
        }

        if (holder.more != null) {
            // The more view is always hidden for bookmark rows.
            holder.more.setVisibility(View.GONE);
        }
    }

    public void bind(ContentActivityBase activity, ViewHolderBookmarks holder, Bookmark value) {
        // Convenience overload that binds with an empty excludes list.
        bind(activity, holder, value, new ArrayList<String>());
    }

}
