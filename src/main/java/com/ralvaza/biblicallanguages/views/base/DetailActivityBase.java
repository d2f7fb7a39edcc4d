package com.ralvaza.biblicallanguages.views.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import com.ralvaza.biblicallanguages.config.Settings;

/**
 * Screen opened over the main one: its toolbar shows an up arrow that closes it.
 */
public abstract class DetailActivityBase extends ContentActivityBase {

	public DetailActivityBase() {
		super();
	}

	public DetailActivityBase(int layoutBase) {
		super(layoutBase);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The same preferences as Settings.getPreferences(), which other screens write.
	 */
	public SharedPreferences getSettings() {
		return Settings.getPreferences();
	}
}
