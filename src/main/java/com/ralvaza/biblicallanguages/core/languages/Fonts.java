package com.ralvaza.biblicallanguages.core.languages;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ralvaza.biblicallanguages.R;

/**
 * Fonts for texts by language. The app ships one font, Quicksand, which is the default and is
 * also used for the biblical languages; glyphs it lacks (Greek, Hebrew, Coptic) come from the
 * system's fallback fonts.
 */
public class Fonts {

    private static Fonts instance;

    private final Typeface typefaceDefault;

    private Fonts(Context context) {
        this.typefaceDefault = ResourcesCompat.getFont(context, R.font.quicksand_family);
    }

    public static synchronized Fonts getInstance(Context context) {
        if (instance == null) {
            instance = new Fonts(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A null language selects the default font.
     */
    public void setFontByLanguage(TextView view, Language language) {
        view.setTypeface(typefaceDefault);
    }
}
