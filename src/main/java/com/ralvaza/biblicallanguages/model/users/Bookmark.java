/*
 * Holds one bookmark: the kind of thing bookmarked, its id, its list position and an embedded
 * BookmarkItem with display data, with JSON keys mapped by SerializedName. Callers test the kind
 * with isType against the TYPE constants.
 */
package com.ralvaza.biblicallanguages.model.users;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

public class Bookmark extends Item<Bookmark> {

	/**
	 * Values expected in id_type.
	 */
	public static final int TYPE_WORDS = 1;
	public static final int TYPE_EXERCISES = 2;
	public static final int TYPE_LESSONS = 3;
	public static final int TYPE_CHARTS = 4;
	public static final int TYPE_TAGS = 5;
	public static final int TYPE_CATEGORY = 6;

	@SerializedName("id_item")
	private Long idItem;

	@SerializedName("id_type")
	private Integer idType;

	private Integer position;

	private BookmarkItem item;

	public Bookmark() {
		super(Bookmark.class);
	}//Bookmark();

	public Long getIdItem() {
		return idItem;
	}//getIdItem();

	public Integer getIdType() {
		return idType;
	}//getIdType();

	public Integer getPosition() {
		return position;
	}//getPosition();

	public BookmarkItem getItem() {
		return item;
	}//getItem();

	/**
	 * idType must be set, since calling equals on a null idType throws NullPointerException; the
	 * int argument is boxed, so Integer values are compared.
	 */
	public boolean isType(int type) {
		return getIdType().equals(type);
	}//isType();

}//Bookmark
