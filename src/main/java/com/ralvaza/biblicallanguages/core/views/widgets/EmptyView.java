/*
 * Provides a placeholder panel shown when a list or screen has nothing to display: a title, an
 * optional icon and an optional action button. The constructor inflates the layout, hides the icon
 * and button, then applies any XML attributes through the setters. Those setters make the icon and
 * button visible again only when a value is supplied. Child views are found once and cached
 * through the lazy getters, so callers should go through getTitleView(), getIconView() and
 * getButtonView() rather than the fields. The panel starts hidden and is driven by show(), hide()
 * and toggle().
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.debug.Debug;

public class EmptyView extends LinearLayout {

    TextView vTitle = null;
    ImageView vIcon = null;
    Button vButton = null;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_empty, this);

        // Icon and button start hidden, so a layout that sets neither attribute shows only the
        // title.
        getIconView().setVisibility(View.GONE);
        getButtonView().setVisibility(View.GONE);

        if(attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, 0);
            try {
                // title
                setTitleText(a.getString(R.styleable.EmptyView_emptyviewText));
                // Size is read in pixels; the fallback is 14sp converted with the display metrics,
                // e.g. 28 px at a scaled density of 2.0.
                getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.EmptyView_emptyviewTextSize,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
                // icon
                setIcon(a.getResourceId(R.styleable.EmptyView_emptyviewIcon, -1));
                // button
                setButtonText(a.getString(R.styleable.EmptyView_emptyviewButtonText));
            } finally {
                a.recycle();
            }
        }

        // A missing or empty title attribute falls back to the generic "nothing was found" string,
        // so the panel never shows blank text.
        if(getTitleView().getText().length() == 0)
            setTitleText( getContext().getString(R.string.emptyNothingWasFound) );

        // The panel is created hidden; callers must call show() when the content turns out empty.
        hide();
    }

    // Populate
    public void setTitleText(String text) {
        getTitleView().setText(text);
    }

    public TextView getTitleView() {
        if(vTitle == null) {
            vTitle = findViewById(R.id.text);
        }
        return this.vTitle;
    }

    private ImageView getIconView() {
        if(vIcon == null)
            vIcon = findViewById(R.id.icon);
        return this.vIcon;
    }

    /**
     * Passing -1 is a no-op and does not hide an icon shown earlier.
     */
    public void setIcon(Integer iconRes) {
        if(iconRes != -1) {
            getIconView().setVisibility(View.VISIBLE);
            getIconView().setImageResource(iconRes);
        }
    }

    public Button getButtonView() {
        if(this.vButton == null) {
            this.vButton = findViewById(R.id.button);
        }
        return this.vButton;
    }

    public void setButtonText(String text) {
        getButtonView().setText(text);
        // A null or empty label hides the button, so setButtonText(null) is how a caller removes
        // the action.
        getButtonView().setVisibility(text == null || text.isEmpty()? View.GONE : View.VISIBLE );
    }

    public void setButtonOnClickListener(OnClickListener listener) {
        getButtonView().setOnClickListener(listener);
    }

    // Helpers
    public void show() {
        // Visibility and clickability change together; a visible, clickable panel consumes taps
        // instead of passing them to views beneath it. Any exception is logged through Debug
        // rather than rethrown.
        try{
            this.setVisibility(VISIBLE);
            this.setClickable(true);
        }catch (Exception ex) {
            Debug.getInstance().exception(ex);
        }
    }

    public void hide() {
        try{
            this.setVisibility(GONE);
            this.setClickable(false);
        } catch (Exception ex) {
            Debug.getInstance().exception(ex);
        }
    }

    public void toggle() {
        if(this.getVisibility() == VISIBLE)
            this.hide();
        else
            this.show();
    }
}
