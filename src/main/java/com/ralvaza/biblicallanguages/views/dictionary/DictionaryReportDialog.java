/*
 * Shows a dialog where the user writes a message about a problem with a dictionary item,
 * optionally tied to an exercise, and sends it. The send button calls send(), which passes the
 * local user, the item, the exercise and the typed text to the Words model and hands the Boolean
 * result to the caller's listener. A loading view is created on first use inside the layout's
 * container and is shown while the report is pending. Closing the dialog cancels the model.
 */
package com.ralvaza.biblicallanguages.views.dictionary;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.words.Words;

public class DictionaryReportDialog extends DialogWidget {

    /**
     * Null when the dialog comes from the three-argument build().
     */
    private Exercise exercise;
    private Item item;

    private Words model;

    private ReportResultListener listener;

    private LoadingView loading;

    /* INTERFACES */

    public interface ReportResultListener {

        public void onDone(Boolean success);
    }

    /* CONSTRUCTORS */

    public DictionaryReportDialog(
        Context context, Item item, Exercise exercise, ReportResultListener listener
    ) {

        super(context, R.layout.component_dictionary_report);

        this.item = item;
        this.exercise = exercise;
        this.listener = listener;

        this.model = new Words(this.getContext());
        this.model.setCaching(true);

        // The first call creates the loading view and adds it to the container, so it already
        // exists, hidden, before any send.
        this.getLoadingView().hide();

        this.setTitle(context.getString(R.string.dictionaryReport));
        this.setButtonCancel(true);
        // The positive button is set on the underlying dialog so tapping it runs send(); onOkClick
        // below is left empty.
        this.getDialog().setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(R.string.dictionaryReportSend),
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    DictionaryReportDialog.this.send();
                }
            }
        );
        this.setOnDialogWidgetButtonsListener(new DialogWidget.OnDialogWidgetButtonsListener() {

            @Override
            public void onOkClick() { }

            @Override
            public void onCancelClick() {

                // Cancel goes through close(), so the model is cancelled as well.
                DictionaryReportDialog.this.close();
            }
        });
    }

    /* STATICS */

    public static DictionaryReportDialog build(
        Context context, Item item, Exercise exercise, ReportResultListener listener
    ) {

        return new DictionaryReportDialog(context, item, exercise, listener);
    }

    public static DictionaryReportDialog build(
        Context context, Item item, ReportResultListener listener
    ) {

        return new DictionaryReportDialog(context, item, null, listener);
    }

    /* GETTERS */

    public LoadingView getLoadingView() {

        // Created once and reused; the dialog layout must hold a ViewGroup with the id container.
        if (this.loading == null) {

            this.loading = new LoadingView(this.getContext());
            this.loading.setCenterInRelativeLayout();

            ((ViewGroup) this.getContentView().findViewById(R.id.container)).addView(this.loading);
        }

        return this.loading;
    }

    /* OVERRIDES */

    @Override
    public void close() {

        // Cancels the model before the base class closes the dialog.
        this.model.cancel();

        super.close();
    }

    /* METHODS */

    private void send() {

        // The message is read when Send is tapped; an empty box is sent as an empty string.
        this.model.report(
            Users.build(this.getContext()).getLocalItem(),
            this.item,
            this.exercise,
            ((EditText) this.findViewById(R.id.message)).getText().toString(),
            new Repository.RepositoryListener<Boolean>() {

                @Override
                public void onStart() {

                    DictionaryReportDialog.this.getLoadingView().show();
                }

                @Override
                public void onDone(Boolean success) {

                    // The listener may be null; the loading view is hidden in either case.
                    if (DictionaryReportDialog.this.listener != null) {

                        DictionaryReportDialog.this.listener.onDone(success);
                    }

                    DictionaryReportDialog.this.getLoadingView().hide();
                }
            }
        );
    }
}
