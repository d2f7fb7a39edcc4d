/*
 * Premium subscription state: a type id compared against the TYPE constants and an active flag.
 */
package com.ralvaza.biblicallanguages.model.users;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

public class Premium extends Item<Premium> {

	public static final int TYPE_PERIODICAL = 10;
	public static final int TYPE_LIFELONG = 20;
	public static final int TYPE_FREE = 30;

	@SerializedName("id_type")
	private Integer idType;

	private Boolean active;

	public Premium() {super(Premium.class);}//Premium();

	public Integer getTypeId() {return idType;}//getTypeId();

	/**
	 * Unboxes active, so it must be set; a null flag throws NullPointerException.
	 */
	public boolean isActive() {return this.active;}//isActive();

}//Premium()
