/*
 * Empty Item subtype; a User holding one reports isAcademic true.
 */
package com.ralvaza.biblicallanguages.model.users;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Academic extends Item<Academic> {

	public Academic() {
		super(Academic.class);
	}//Academic();

}//Academic
