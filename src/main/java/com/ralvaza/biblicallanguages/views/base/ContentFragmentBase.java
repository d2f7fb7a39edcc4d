/*
 * Base fragment that places a subclass layout inside the R.id.content group of the view returned
 * by FragmentBase.onCreateView. It gives subclasses cached access to the refresh, loading,
 * no-connection and empty views. onCreateView resets those caches, builds the view and wires
 * swipe-to-refresh to onRefresh, and onResume calls onDisconnected when there is no network. The
 * navigate overloads pack arguments into a Bundle and hand it to the NavController of a hosting
 * NavigationActivityBase.
 */
package com.ralvaza.biblicallanguages.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.FragmentBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.RefreshView;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;

public abstract class ContentFragmentBase extends FragmentBase implements Refreshable, Connection {

	private int layoutBase;

	private View viewBase;
	private RefreshView refresh;
	private LoadingView loading;
	private NoConnectionView connection;
	private EmptyView empty;


	/**
	 * Subclasses using this constructor must set a layout with setLayoutBase before onCreateView
	 * runs.
	 */
	public ContentFragmentBase() {}

	public ContentFragmentBase(int layoutBase) {
		this.layoutBase = layoutBase;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.base_fragment);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the fragment's view is recreated, the cached views belong to the old hierarchy, so
		// they are cleared before new lookups.
		refresh = null;
		loading = null;
		connection = null;
		empty = null;

		View view = super.onCreateView(inflater, container, savedInstanceState);

		// The subclass layout is inflated without a parent and then added to R.id.content, which
		// must exist in the view built by super.onCreateView.
		viewBase = LayoutInflater.from(getContext()).inflate(layoutBase, null, false);
		((ViewGroup) view.findViewById(R.id.content)).addView(viewBase);

		if (getRefreshView() != null) {
			getRefreshView().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					ContentFragmentBase.this.onRefresh();
				}
			});
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Unlike ContentActivityBase, this runs a single check with no delayed second check.
		if (!Network.isConnection()) {
			onDisconnected();
		}
	}

	public void setLayoutBase(int layoutBase) {
		this.layoutBase = layoutBase;
	}

	public RefreshView getRefreshView() {
		if (refresh == null) {
			refresh = super.findViewById(R.id.refresh);
		}
		return refresh;
	}

	public LoadingView getLoadingView(int id ) {
		return super.findViewById(id);
	}

	public LoadingView getLoadingView() {
		if (loading == null) {
			loading = super.findViewById(R.id.loading);
		}
		return loading;
	}

	public NoConnectionView getConnectionView() {
		if (connection == null) {
			connection = super.findViewById(R.id.connection);
		}
		return connection;
	}

	public EmptyView getEmptyView(int id ) {
		return super.findViewById(id);
	}

	public EmptyView getEmptyView() {
		if (empty == null) {
			empty = super.findViewById(R.id.empty);
		}
		return empty;
	}

	public View getContentView() {
		if (viewBase == null) {
			viewBase = super.findViewById(R.id.content);
		}
		return viewBase;
	}

	public void setContentView(int layoutResID) {
		viewBase = null;
		// With viewBase cleared, findViewById(R.id.content) calls getContentView, which fetches
		// the content frame again. View.findViewById matches the frame itself, so the layout is
		// inflated into it and viewBase ends up as that frame.
		LayoutInflater.from(getContext()).inflate(layoutResID, (FrameLayout) findViewById(R.id.content), true);
	}

	public void setContentView(View view) {
		// Only replaces the reference that findViewById searches; the view is not attached to any
		// parent.
		this.viewBase = view;
	}

	public NavController getNavigationController() {
		if (getActivity() instanceof NavigationActivityBase) {
			return ((NavigationActivityBase) getActivity()).getNavigationController();
		}
		return null;
	}

	/**
	 * Does nothing when the hosting activity is not a NavigationActivityBase, because
	 * getNavigationController then returns null.
	 */
	public void navigate(int id, Bundle bundle) {
		if (getNavigationController() != null) {
			getNavigationController().navigate(id, bundle);
		}
	}

	/**
	 * The item and the user go in as their toString() under "data" and "user". Either one is left
	 * out of the bundle when it is null.
	 */
	public void navigate(int id, Item item, User user) {
		Bundle bundle = new Bundle();
		if (item != null) {
			bundle.putString("data", item.toString());
		}
		if (user != null) {
			bundle.putString("user", user.toString());
		}
		navigate(id, bundle);
	}

	public void navigate(int id, User user) {
		navigate(id, (Item) null, user);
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

	public void navigateBack() {
		getNavigationController().popBackStack();
	}

	public void navigate(int id) {
		navigate(id, new Bundle());
	}

	/**
	 * Searches only within getContentView and returns null before a content view exists.
	 */
	public <T extends View> T findViewById(int id) {
		if (getContentView() != null) {
			return getContentView().findViewById(id);
		}
		return null;
	}

	public User getUser() {
		return Users.getLocalUser();
	}

	protected boolean isLocalUser(User user) {
		User local = getUser();
		return user != null && local != null && user.equals(local);
	}
}
