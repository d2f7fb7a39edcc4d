/*
 * Base activity for the main screens. Its frame layout holds a navigation host R.id.host, a drawer
 * and a bottom navigation bar, and onCreate ties the toolbar, drawer menu and bottom bar to the
 * host's NavController. The inner Drawer owns the toggle between the toolbar and the DrawerLayout;
 * it is created in onCreate and its listener is removed in onDestroy. Back and the menu key act on
 * the drawer first. The navigate overloads build a Bundle and pass it to the controller, and
 * onRefresh and onDisconnected are empty so subclasses override only what they use.
 */
package com.ralvaza.biblicallanguages.views.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.ralvaza.biblicallanguages.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public abstract class NavigationActivityBase extends ContentActivityBase {

	private Drawer drawer;

	public NavigationActivityBase() {
		super(R.layout.base_navigation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Created after super.onCreate because Drawer needs the inflated drawer layout and the
		// toolbar already installed as the action bar.
		drawer = new Drawer(this);

		// Destinations listed here count as top level, so NavigationUI shows no Up arrow on them.
		AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
				R.id.home,
				R.id.learning_courses,
				R.id.learning_exercises,
				R.id.learning_challenges,
				R.id.learning_guides,
				R.id.learning_statistics,
				R.id.tools_dictionary,
				R.id.tools_charts,
				R.id.user_profile,
				R.id.user_reviews,
				R.id.user_bookmarks,
				R.id.user_downloads,
				R.id.user_challenges,
				R.id.user_statistics,
				R.id.user_vocabulary,
				R.id.user_premium,
				R.id.user_signout,
				R.id.application_settings,
				R.id.application_exit
		).build();

		NavigationUI.setupActionBarWithNavController(this, getNavigationController(), appBarConfiguration);
		NavigationUI.setupWithNavController(getDrawerNavigationView(), getNavigationController());
		NavigationUI.setupWithNavController(getToolbarBottomView(), getNavigationController());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		drawer.destroy();
	}

	@Override
	public void onBackPressed() {
		if (drawer != null) {
			// Back closes an open drawer. Only when close reports that the drawer was already shut
			// does normal back handling run.
			if (!drawer.close()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the drawer and is consumed. Other keys, or a missing drawer, fall
		// through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (drawer != null) {
				drawer.toggle();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Get the navigation controller of the host
	 * @return NavigationController
	 */
	public NavController getNavigationController() {
		return Navigation.findNavController(this, R.id.host);
	}

	/**
	 * Get drawer view for navigation
	 * @return DrawerView
	 */
	public NavigationView getDrawerNavigationView() {
		return findViewById(R.id.drawer_navigation);
	}

	/**
	 * Get footer view for navigation
	 * @return FooterView
	 */
	public BottomNavigationView getToolbarBottomView() {
		return findViewById(R.id.toolbar_bottom);
	}

	public ContentFragmentBase getFragment() {
		Fragment host = getSupportFragmentManager().findFragmentById(R.id.host);
		// Takes the first child fragment of the nav host, which must be a ContentFragmentBase or
		// the cast throws.
		return (ContentFragmentBase) host.getChildFragmentManager().getFragments().get(0);
	}

	public class Drawer {

		private Activity activity;
		private DrawerLayout layout;
		private ActionBarDrawerToggle toggle;

		Drawer(Activity activity) {
			this.activity = activity;
			this.layout  = activity.findViewById(R.id.drawer_layout);
			// The toggle listens to the drawer so its toolbar icon follows opening and closing,
			// and syncState sets the icon to the drawer's current state.
			this.toggle = new ActionBarDrawerToggle(activity, layout, getToolbarView(), R.string.drawer_open, R.string.drawer_close);
			layout.addDrawerListener(toggle);
			toggle.syncState();
		}

		public void destroy() {
			layout.removeDrawerListener(toggle);
		}

		public boolean open() {
			if (!layout.isDrawerOpen(GravityCompat.START)) {
				layout.openDrawer(GravityCompat.START);
				return true;
			}
			return false;
		}

		/**
		 * Returns true only when it actually closed the drawer, which onBackPressed uses to decide
		 * whether to consume back; open follows the same rule.
		 */
		public boolean close() {
			if (layout.isDrawerOpen(GravityCompat.START)) {
				layout.closeDrawer(GravityCompat.START);
				return true;
			}
			return false;
		}

		public void toggle() {
			if (layout.isDrawerOpen(GravityCompat.START)) {
				close();
			} else {
				open();
			}
		}
	}

	public void navigate(int id, Bundle bundle) {
		if (getNavigationController() != null) {
			getNavigationController().navigate(id, bundle);
		}
	}

	public void navigate(int id, String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putString(key, value);
		navigate(id, bundle);
	}

	public void navigate(int id, String key, Integer value) {
		Bundle bundle = new Bundle();
		bundle.putInt(key, value);
		navigate(id, bundle);
	}

	public void navigate(int id, String key, Long value) {
		Bundle bundle = new Bundle();
		bundle.putLong(key, value);
		navigate(id, bundle);
	}

	public void navigate(int id) {
		navigate(id, new Bundle());
	}

	@Override
	public void onRefresh() {}

	@Override
	public void onDisconnected() {}
}
