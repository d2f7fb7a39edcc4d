/*
 * Provides a section header made of a title and an optional "more" button. The constructor
 * inflates the layout, hides the button, then applies the title and button label from XML
 * attributes. The button appears only once setMoreText receives non-empty text, and it gets its
 * click handler through setOnMoreClickListener. Child views are looked up lazily and cached by the
 * getters.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralvaza.biblicallanguages.R;

public class HeaderView extends ConstraintLayout {

    TextView vTitle = null;
    Button vMore = null;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_header, this);

        // The button stays hidden until a non-empty label is set, so headers without a "more"
        // attribute show the title alone.
        getMoreView().setVisibility(GONE);

        // Atributes
        if(attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HeaderView, defStyleAttr, 0);
            try {
                setTitleText(a.getString(R.styleable.HeaderView_headerviewTitle));
                setMoreText(a.getString(R.styleable.HeaderView_headerviewMore));
            } finally {
                a.recycle();
            }
        }
    }

    // Populate
    public void setTitleText(String text) {
        getTitleView().setText(text);
    }

    /**
     * Null or empty text leaves the button as it was; this method can reveal the button but never
     * hides it again.
     */
    public void setMoreText(String text) {
        if(text != null && !text.isEmpty()) {
            getMoreView().setText(text);
            getMoreView().setVisibility(VISIBLE);
        }
    }

    public void setOnMoreClickListener(OnClickListener listener) {
        getMoreView().setOnClickListener(listener);
    }

    // Helpers
    public TextView getTitleView() {
        // The lookup runs only on first access, and later calls return the cached reference.
        if(this.vTitle == null)
            this.vTitle = findViewById(R.id.title);
        return this.vTitle;
    }

    public Button getMoreView() {
        if(this.vMore == null)
            this.vMore = findViewById(R.id.more);
        return this.vMore;
    }

    /**
     * Clickability follows visibility, so a shown header takes taps and a hidden one does not.
     */
    public void show() {
        this.setVisibility(VISIBLE);
        this.setClickable(true);
    }

    public void hide() {
        this.setVisibility(GONE);
        this.setClickable(false);
    }

}
