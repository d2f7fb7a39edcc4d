/*
 * Display data for a bookmarked entry: title, notes, an attached file, language and progress. The
 * media checks and the thumbnail lookup read only the File, never the other fields.
 */
package com.ralvaza.biblicallanguages.model.users;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.exercises.Progress;

public class BookmarkItem extends Item<BookmarkItem> {

	private String title;

	private String notes;

	private File file;

	private Language language;

	private Progress progress;

	public BookmarkItem() {super(BookmarkItem.class);}//BookmarkItem();

	/**
	 * True only when a file exists and its src is non-empty; isSound below applies the identical
	 * test.
	 */
	public boolean isImage() {
		return this.file != null && this.file.getSrc() != null && !this.file.getSrc().isEmpty();
	}//isImage();

	public boolean isSound() {
		return this.file != null && this.file.getSrc() != null && !this.file.getSrc().isEmpty();
	}//isSound()

	public File getFile() {return this.file;}//getFile();

	/**
	 * Returns null without a file; otherwise asks the file for its "default-2" thumbnail.
	 */
	public String getImageThumbList() {
		return this.file != null ? this.file.getThumb("default-2") : null;
	}//getImageThumbList();

	public String getTitle() {return this.title;}//getTitle();

	public String getNotes() {return this.notes;}//getNotes();

	public Language getLanguage() {return this.language;}//getLanguage();

	public Progress getProgress() {return this.progress;}//getProgress();

}//BookmarkItem
