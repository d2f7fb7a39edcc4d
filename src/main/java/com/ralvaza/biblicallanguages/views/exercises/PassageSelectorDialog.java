/*
 * Builds a passage range from two grid columns, "from" and "to", each drilling down from book to
 * chapter to verse. get() loads the book list into both columns. Picking a book in a column asks
 * the model for that book's chapters, and picking a chapter asks for its verses. Picking a verse
 * only records it. After each pick the dialog title is rebuilt from both columns' selections by
 * getSelection. Tapping a column's title clears that column and reloads its books. OK hands the
 * formatted range, or null, to the listener.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Passage;
import com.ralvaza.biblicallanguages.model.exercises.PassageSelector;

import java.util.ArrayList;
import java.util.List;

public class PassageSelectorDialog extends DialogWidget {
	private Column cFrom;
	private Column cTo;
	private Column cSelected;
	private LoadingView loading;
	/**
	 * Passed to every model request. It is null when the one-argument constructor is used.
	 */
	private Passage passage;
	private OnPassageSelectorListener onPassageSelectorListener;
	private PassageSelector model;

	/**
	 * Per-column choice: null fields mean not chosen yet. select fills book, then chapter, then
	 * verse, and reset empties all four.
	 */
	private class PassageSelectorSelection {
		public String name;
		public Long book;
		public Long chapter;
		public Long verse;

		public PassageSelectorSelection() { }

		public void reset() {
			this.name = null;
			this.book = null;
			this.chapter = null;
			this.verse = null;
		}
	}

	/**
	 * Ties one title view and one grid to its own selection. The type picks which of the two sets
	 * of layout views it uses.
	 */
	private class Column {
		public static final int TYPE_FROM = 1;
		public static final int TYPE_TO = 2;

		private TextView vTitle;
		private GridView vGrid;
		private PassageSelectorSelection selection;
		private ItemsAdapter adapter;

		public Column(final int type) {
			this.selection = new PassageSelectorSelection();
			this.selection.reset();

			this.vTitle = (TextView) getViewById(type == TYPE_FROM ? R.id.fromTitle : R.id.toTitle);

			this.vTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Resetting drops the column back to book level, so the title is rebuilt
					// without this column's part before the books are fetched again.
					selection.reset();

					setTitle(PassageSelectorDialog.this.getSelection());
					get(Column.this);
				}
			});

			this.vGrid = (GridView) getViewById(type == TYPE_FROM ? R.id.from : R.id.to);
			this.vGrid.setTag(this);

			this.adapter = new ItemsAdapter(this.vGrid);
			this.vGrid.setAdapter(this.adapter);
			this.vGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Passage item = getItem(position);
					select(item);
				}
			});
		}

		/**
		 * Layout and heading follow the selection depth. Books show one per row, while chapters
		 * and verses use an auto-fit grid. Once a verse is chosen, the heading text is left
		 * unchanged.
		 */
		public void setItems(List<Passage> items) {
			if (this.selection.book == null) {
				vGrid.setNumColumns(1);

				vTitle.setText(getActivity().getResources().getString(R.string.passageselectorBook));
			} else {
				vGrid.setNumColumns(GridView.AUTO_FIT);

				if (this.selection.chapter == null) {
					vTitle.setText(getActivity().getResources().getString(R.string.passageselectorChapter));
				} else if (this.selection.verse == null) {
					vTitle.setText(getActivity().getResources().getString(R.string.passageselectorVerse));
				}
			}

			this.adapter.setItems(items);
			this.adapter.notifyDataSetChanged();
		}

		/**
		 * The first null field decides the level. A book pick stores its name and id and asks for
		 * chapters, a chapter pick asks for that book's verses, and a verse pick only records the
		 * verse. Later taps keep overwriting the verse.
		 */
		public void select(Passage item) {
			if (this.selection.book == null) {
				this.selection.name = item.getTitle();
				this.selection.book = item.getId();

				get(this, item.getId(), null);
			} else if (this.selection.chapter == null) {
				this.selection.chapter = item.getId();

				get(this, this.selection.book, item.getId());
			} else {
				this.selection.verse = item.getId();
			}

			setTitle(PassageSelectorDialog.this.getSelection());
		}

		public Passage getItem(int position) {
			return (Passage) this.adapter.getItem(position);
		}

		public PassageSelectorSelection getSelection() {
			return this.selection;
		}
	}

	private class ItemsAdapter extends BaseAdapter {
		private List<Passage> items;
		private GridView vGrid;

		public ItemsAdapter(GridView vGrid) {
			this.items = new ArrayList<Passage>();
			this.vGrid = vGrid;
		}

		public int getCount() {
			return items.size();
		}

		public Passage getItem(int position) {
			return items.get(position);
		}

		/**
		 * Replaces the list reference without copying. The caller must call notifyDataSetChanged,
		 * as Column.setItems does.
		 */
		public void setItems(List<Passage> items) {
			this.items = items;
		}

		public void addItem(Passage item) {
			this.items.add(item);
		}

		/**
		 * Every position reports id 0. Clicks are resolved by position in the item click listener
		 * instead.
		 */
		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View vItem;
			// A recycled row is reused and only its text is reset, which avoids inflating a view
			// per item.
			if (convertView == null) {
				vItem = getActivity().getInflater().inflate(R.layout.component_passage_selector_item, null);
			} else {
				vItem = convertView;
			}

			Passage item = getItem(position);

			TextView title = (TextView) vItem.findViewById(R.id.text);
			title.setText(item.getTitle());

			return vItem;
		}

		public void empty() {
			this.items = new ArrayList<Passage>();
		}

		public GridView getGridView() {
			return this.vGrid;
		}
	}

	public PassageSelectorDialog(Context context) {
		super(context, R.layout.dialog_passage_selector);
		this.model = new PassageSelector(getContext());
		// Caching is enabled, so the repeated book requests made on column resets may be served by
		// the model's cache.
		this.model.setCaching(true);

		setButtonOk(true);

		this.loading = (LoadingView) this.getViewById(R.id.loading);
		this.onPassageSelectorListener = null;

		this.setOnDialogWidgetButtonsListener(new OnDialogWidgetButtonsListener() {
			@Override
			public void onOkClick() {
				if (onPassageSelectorListener != null) {
					onPassageSelectorListener.onSubmit(getSelection());
				}
			}

			@Override
			public void onCancelClick() { }
		});

		// The columns are built last, after the superclass constructor has set the layout, because
		// each one looks up its views in it.
		this.cFrom = new Column(Column.TYPE_FROM);
		this.cTo = new Column(Column.TYPE_TO);
	}

	public PassageSelectorDialog(ActivityBase context, Passage passage) {
		this(context);

		this.passage = passage;
	}

	/**
	 * Both columns receive the same list object for the book level.
	 */
	public PassageSelectorDialog get() {
		this.model.getItems(this.passage, new Repository.RepositoryListener<List<Passage>>() {
			@Override
			public void onStart() {
				loading.show();
			}

			@Override
			public void onDone(List<Passage> items) {
				if (items != null && !items.isEmpty()) {
					cFrom.setItems(items);
					cTo.setItems(items);
				}

				loading.hide();
			}
		});

		return this;
	}

	private void get(final Column column) {
		// The callback keeps the column it was started for, so the result lands in that column.
		this.cSelected = column;
		this.model.getItems(this.passage, new Repository.RepositoryListener<List<Passage>>() {
			@Override
			public void onStart() {
				loading.show();
			}

			@Override
			public void onDone(List<Passage> items) {
				if (items != null && !items.isEmpty()) {
					column.setItems(items);
				}

				loading.hide();
			}
		});
	}

	/**
	 * The model returns plain numbers for chapters or verses. Each number becomes a Passage whose
	 * id is the number and whose title is its text, so 12 becomes id 12 with title "12". The
	 * chapter argument is null for a chapter list and set for a verse list.
	 */
	private void get(final Column column, Long bookId, Long chapter) {
		this.cSelected = column;
		this.model.getItems(this.passage, bookId, chapter, new Repository.RepositoryListener<List<Integer>>() {
			@Override
			public void onStart() {
				loading.show();
			}

			@Override
			public void onDone(List<Integer> items) {
				if (items != null && !items.isEmpty()) {
					List<Passage> passageItems = new ArrayList<Passage>();
					for (Integer item : items) {
						passageItems.add(Passage.build(Long.valueOf(item), item.toString()));
					}

					column.setItems(passageItems);
				}

				loading.hide();
			}
		});
	}

	/**
	 * Formats the range from both selections. From book A, chapter 3, verse 16 to the same book,
	 * chapter 3, verse 18 gives "A 3:16-18". Going to chapter 4, verse 2 gives "A 3:16-4:2". To
	 * book B, chapter 1 gives "A 3:16-B 1". The "to" column counts only when the "from" column has
	 * a book.
	 */
	public String getSelection() {
		PassageSelectorSelection sFrom = this.cFrom.getSelection();
		PassageSelectorSelection sTo = this.cTo.getSelection();

		String title = "";
		if ((sFrom.book != null)) {
			title = "";

			title += sFrom.name;
			if (sFrom.chapter != null) {
				title += " " + sFrom.chapter.toString();

				if (sFrom.verse != null) {
					title += ":" + sFrom.verse.toString();
				}
			}

			if (sTo.book != null) {
				title += "-";

				title += (!sTo.book.equals(sFrom.book) ? sTo.name + " " : "");
				if (sTo.chapter != null) {
					// The chapter is repeated only when the book or the chapter differs from the
					// start; otherwise only the verse follows the dash.
					boolean showChapter = !sTo.book.equals(sFrom.book) || !sTo.chapter.equals(sFrom.chapter);
					title += (showChapter ? sTo.chapter.toString() : "");

					if (sTo.verse != null) {
						title += (showChapter ? ":" : "") + sTo.verse.toString();
					}
				}
			}
		}

		// Null when nothing is chosen. setTitle then shows the default heading, and OK passes null
		// to the listener.
		return title.isEmpty() ? null : title;
	}

	public PassageSelectorDialog setOnPassageSelectorListener(OnPassageSelectorListener onPassageSelectorListener) {
		this.onPassageSelectorListener = onPassageSelectorListener;
		return this;
	}

	@Override
	public void setTitle(String title) {
		TextView vTitle = (TextView) this.getViewById(R.id.title);
		// A null or empty title falls back to the default heading string.
		if (title != null && ! title.isEmpty()) {
			vTitle.setText(title);
		} else {
			vTitle.setText(getActivity().getResources().getString(R.string.passageselectorTitle));
		}
	}

	public interface OnPassageSelectorListener {
		public void onSubmit(String title);
	}
}
