/*
 * Hides the soft keyboard whenever this text field loses focus, whichever constructor built it.
 * Each constructor calls ini() after super so the focus listener is in place before the field can
 * take focus.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralvaza.biblicallanguages.core.utils.Keyboard;

public class EditView extends AppCompatEditText {
    public EditView(Context context) {
        super(context);
        ini();
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    public EditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini();
    }

    private void ini() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                // Only the focus-lost case matters here; gaining focus leaves the keyboard to the
                // system's normal handling.
                if(!hasFocus) {
                    Keyboard.hide(v);
                }
            }
        });
    }
}
