/*
 * Loads parts of speech from the repository into a two-column table of checkboxes, and on OK
 * passes the checked items' joined titles and ids to a listener. Callers construct the dialog, set
 * the listener, then call get() to start loading. Each checkbox carries its PartOfSpeech as its
 * tag, which getTitle and getValue read back. Until a load completes, the checkbox list is empty
 * and both getters return an empty string.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.words.PartOfSpeech;
import com.ralvaza.biblicallanguages.model.words.PartOfSpeeches;

import java.util.ArrayList;
import java.util.List;

public class PartOfSpeechSelectorDialog extends DialogWidget {
	private LoadingView loading;
	private PartOfSpeeches model;
	private TableLayout vItems;
	/**
	 * Checkboxes kept in the order the items arrived, so getTitle and getValue list the checked
	 * entries in repository order.
	 */
	private List<CheckBox> vChecks;
	private OnPartOfSpeechSelectorListener onPartOfSpeechSelectorListener;

	public PartOfSpeechSelectorDialog(Context context) {
		super(context, R.layout.dialog_partofspeech_selector);
		this.model = new PartOfSpeeches(getContext());
		setButtonOk(true);

		this.loading = (LoadingView) this.getViewById(R.id.loading);
		this.setOnDialogWidgetButtonsListener(new OnDialogWidgetButtonsListener() {
			@Override
			public void onOkClick() {
				if (onPartOfSpeechSelectorListener != null)
					onPartOfSpeechSelectorListener.onSubmit(getTitle(), getValue());
			}

			@Override
			public void onCancelClick() { }
		});

		this.vItems = (TableLayout) this.getViewById(R.id.items);
		this.vChecks = new ArrayList<CheckBox>();
	}

	/**
	 * Clears old rows and checkboxes first, so a repeated load replaces the table instead of
	 * appending to it.
	 */
	private void iniItems(List<PartOfSpeech> items) {
		this.vItems.removeAllViews();
		this.vChecks.clear();

		TableRow vRow = null;
		int i = 0;
		for (PartOfSpeech item : items) {
			// A new row starts on every even index, giving two checkboxes per row; five items give
			// rows of 2, 2 and 1. Because i starts at 0, the first item always creates a row
			// before vRow is used.
			if (i % 2 == 0) {
				vRow = (TableRow) getActivity().getInflater().inflate(R.layout.component_partofspeech_selector_row, null);
				vItems.addView(vRow);
			}

			CheckBox vCheckBox = (CheckBox) getActivity().getInflater().inflate(R.layout.component_partofspeech_selector_row_item, null);
			vCheckBox.setText(item.getTitle());
			vCheckBox.setTag(item);

			vChecks.add(vCheckBox);
			vRow.addView(vCheckBox);
			i++;
		}
	}

	public PartOfSpeechSelectorDialog get() {
		this.model.getItems(new Repository.RepositoryListener<List<PartOfSpeech>>() {
			@Override
			public void onStart() {
				loading.show();
			}

			@Override
			public void onDone(List<PartOfSpeech> items) {
				// On a null or empty result the previous table is left as it was and only the
				// spinner is hidden.
				if (items != null && !items.isEmpty()) {
					iniItems(items);
				}

				loading.hide();
			}
		});

		return this;
	}

	public String getTitle() {
		String title = "";
		if (this.vChecks != null && !this.vChecks.isEmpty()) {
			for (CheckBox vCheckBox : this.vChecks) {
				if (vCheckBox.isChecked()) {
					// Titles are joined with a comma and a space: checked items titled A and B
					// give "A, B".
					title += (title.isEmpty() ? "" : ", ") + ((PartOfSpeech) vCheckBox.getTag()).getTitle();
				}
			}
		}

		return title;
	}

	public String getValue() {
		String selection = "";
		if (this.vChecks != null && !this.vChecks.isEmpty()) {
			for (CheckBox vCheckBox : this.vChecks) {
				if (vCheckBox.isChecked()) {
					// Ids are joined with a bare comma, so ids 3 and 7 give "3,7", and nothing
					// checked gives "".
					selection += (selection.isEmpty() ? "" : ",") + ((PartOfSpeech) vCheckBox.getTag()).getId();
				}
			}
		}

		return selection;
	}

	/**
	 * Returns the dialog so the setter can be chained with get().
	 */
	public PartOfSpeechSelectorDialog setOnPartOfSpeechSelectorListenerListener(OnPartOfSpeechSelectorListener onPartOfSpeechSelectorListener) {
		this.onPartOfSpeechSelectorListener = onPartOfSpeechSelectorListener;
		return this;
	}

	public interface OnPartOfSpeechSelectorListener {
		public void onSubmit(String title, String value);
	}
}
