/*
 * Wraps one AlertDialog that is built in the constructor, optionally around a view inflated from a
 * layout resource through the owning ActivityBase's inflater. Callers then set the title, message
 * and OK/Cancel buttons on that same dialog and call show() and close(). Both buttons send their
 * clicks to one optional listener, which is read at click time. The widget also offers lookups
 * into the inflated view and helpers that start activities from the stored context.
 */
package com.ralvaza.biblicallanguages.core.views.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.model.api.model.Item;

public class DialogWidget {

    /**
     * Same object as activity, kept as a Context for string lookups and intents.
     */
    private Context context;
    private AlertDialog dialog;
    private Integer layout;
    /**
     * Stays null when the layout is -1, so findViewById only works for widgets built with a real
     * layout.
     */
    private View content;
    private ActivityBase activity;
    private OnDialogWidgetButtonsListener onDialogWidgetButtonsListener;
    private boolean isButtonOkEnabled;
    private boolean isButtonCancelEnabled;

    /**
     * The content view must be inflated before the builder is made, because setView is only
     * applied on the builder and the dialog is created once here.
     */
    public DialogWidget(ActivityBase activity, Integer layout) {
        this.activity = activity;
        this.context = activity;
        setLayout(layout);

        this.onDialogWidgetButtonsListener = null;

        // A layout of -1 means the dialog has no custom content view
        if (layout != -1) {
            this.content = getInflater().inflate(this.layout, null);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);

        if(this.content != null) {
            builder.setView(content);
        }

        this.dialog = builder.create();
    }

    /**
     * The context must really be an ActivityBase; otherwise the cast throws ClassCastException
     * before anything is built.
     */
    public DialogWidget(Context context, Integer layout) {
        this((ActivityBase) context, layout);
    }

    public DialogWidget(Context context) {
        this((ActivityBase) context, -1);
    }

    public View getContentView() {
        return this.content;
    }

    public void setLayout(Integer layout) {
        this.layout = layout;
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    public void setMessage(String message) {
        dialog.setMessage(message);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Dismisses rather than hiding, so the result is the same as close().
     */
    public void hide() {
        close();
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * The return type comes from the caller's assignment, e.g. TextView t = findViewById(R.id.x),
     * with no cast at the call site.
     */
    public <T extends View> T findViewById(int id) { return this.content.findViewById(id); }

    public View getViewById(int id) { return findViewById(id); }

    public Context getContext() {
        return this.context;
    }

    public ActivityBase getActivity() {
        return this.activity;
    }

    public LayoutInflater getInflater() {
        return this.activity.getInflater();
    }

    /**
     * Passes the item as its toString() text under the "data" extra.
     */
    public void startActivity(Class<?> classActivity, Item item) {
        Intent intent = new Intent(getContext(), classActivity);
        intent.putExtra("data",item.toString());
        getContext().startActivity(intent);
    }

    public void startActivity(Class<?> classActivity) {
        Intent intent = new Intent(getContext(), classActivity);
        getContext().startActivity(intent);
    }

    /**
     * Passing false only records the flag and does not remove an OK button set by an earlier call
     * with true.
     */
    public void setButtonOk(boolean buttonOk) {
        this.isButtonOkEnabled = buttonOk;
        if(this.isButtonOkEnabled) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The listener is read when the button is pressed, so it can be registered
                    // before or after the buttons.
                    if (onDialogWidgetButtonsListener != null) {
                        onDialogWidgetButtonsListener.onOkClick();
                    }
                }
            });
        }
    }

    public void setButtonCancel(boolean buttonCancel) {
        this.isButtonCancelEnabled = buttonCancel;
        if(this.isButtonCancelEnabled) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (onDialogWidgetButtonsListener != null) {
                        onDialogWidgetButtonsListener.onCancelClick();
                    }
                }
            });
        }
    }

    public void setOnDialogWidgetButtonsListener(OnDialogWidgetButtonsListener onDialogWidgetButtonsListener) {
        this.onDialogWidgetButtonsListener = onDialogWidgetButtonsListener;
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }

    public interface OnDialogWidgetButtonsListener {

        void onOkClick();
        void onCancelClick();
    }

}
