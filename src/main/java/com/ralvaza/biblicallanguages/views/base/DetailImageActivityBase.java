/*
 * Detail activity whose frame layout carries a toolbar image and an overlay icon. Subclasses fill
 * both either from a resource id or from a URL handed to Repository.getImage together with the
 * target view.
 */
package com.ralvaza.biblicallanguages.views.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.Repository;

public abstract class DetailImageActivityBase extends DetailActivityBase {

	public DetailImageActivityBase() {
		super(R.layout.base_detail_image);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setSupportActionBar(getToolbarView());
		// Hides the action bar title over the toolbar image.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	public void setImage(int resId) {
		ImageView image = findViewById(R.id.toolbar_image);
		image.setImageResource(resId);
	}

	public void setImage(String url) {
		ImageView image = findViewById(R.id.toolbar_image);
		Repository.getImage(this, url, image);
	}

	/**
	 * Set the image icon for the picture
	 * @param resId Resource number
	 */
	public void setImageIcon(int resId) {
		ImageView image = findViewById(R.id.toolbar_image_icon);
		image.setImageResource(resId);
		// The icon view is made visible and brought in front of its siblings so it draws over the
		// main image.
		image.setVisibility(View.VISIBLE);
		image.bringToFront();
	}

	/**
	 * Set the image icon for the picture
	 * @param url of image
	 */
	public void setImageIcon(String url) {
		ImageView image = findViewById(R.id.toolbar_image_icon);
		Repository.getImage(this, url, image);
		image.setVisibility(View.VISIBLE);
		image.bringToFront();
	}
}
