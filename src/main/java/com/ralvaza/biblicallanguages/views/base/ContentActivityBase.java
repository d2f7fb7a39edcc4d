/*
 * Base activity that inflates a shared frame layout (R.layout.base by default) holding the
 * toolbar, tabs, refresh, loading, empty and no-connection views. Subclasses inflate their own
 * layout into the frame's R.id.content through setContentView. onCreate installs the frame and
 * forwards swipe-to-refresh to onRefresh, and onResume reports a lost connection through
 * onDisconnected and collapses any open search field. The toolbar menu supplies a search field
 * whose submitted query starts SearchActivity. The view getters look views up on demand and cache
 * them, and getItemExtra decodes objects passed as string extras on the starting intent.
 */
package com.ralvaza.biblicallanguages.views.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Keyboard;
import com.ralvaza.biblicallanguages.core.utils.functions.Delay;
import com.ralvaza.biblicallanguages.core.views.widgets.EmptyView;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.NoConnectionView;
import com.ralvaza.biblicallanguages.core.views.widgets.RefreshView;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public abstract class ContentActivityBase extends ActivityBase implements Refreshable, Connection {

	private View viewBase;
	private int layoutBase;
	private SearchView search;
	private RefreshView refresh;
	private TabLayout tabs;
	private LoadingView loading;
	private NoConnectionView connection;
	private EmptyView empty;


	public ContentActivityBase() {
		layoutBase = R.layout.base;
	}

	public ContentActivityBase(int layoutBase) {
		this.layoutBase = layoutBase;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame goes to super.setContentView because this class's own setContentView inflates
		// into R.id.content, which does not exist until the frame is installed.
		viewBase = LayoutInflater.from(this).inflate(layoutBase, null, false);
		super.setContentView(viewBase);

		setSupportActionBar(getToolbarView());

		// Tabs start hidden, and subclasses that use them, such as DetailTabsActivityBase, make
		// them visible.
		if (getTabsView() != null) {
			getTabsView().setVisibility(View.GONE);
		}
		if (getRefreshView() != null) {
			getRefreshView().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					ContentActivityBase.this.onRefresh();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The connection is checked again in the callback given to Delay.build with 250 ms, so
		// onDisconnected fires only if the network is still missing on that second check.
		if (!Network.isConnection()) {
			Delay.build(250L, new Runnable() {
				@Override
				public void run() {
					if (!Network.isConnection()) {
						onDisconnected();
					}
				}
			});
		}

		// Hides the keyboard and collapses the search field so it is closed when the screen
		// returns to the front. search stays null until onCreateOptionsMenu has run.
		if (search != null && getToolbarView() != null) {
			Keyboard.hide(search);
			MenuItem menuItem = getToolbarView().getMenu().findItem(R.id.search);
			if (menuItem != null) {
				menuItem.collapseActionView();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.toolbar, menu);
		MenuItem menuItem = menu.findItem(R.id.search);
		if (menuItem != null) {
			menuItem.getIcon().setTint(getResources().getColor(R.color.colorWhite));
			menuItem.collapseActionView();
			search = (SearchView) menuItem.getActionView();
			search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					startActivity(SearchActivity.class, query);
					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					return true;
				}
			});
			search.setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View view, int keyCode, KeyEvent event) {
					// Only ACTION_DOWN is handled, so one Enter press, which also sends ACTION_UP,
					// starts SearchActivity once.
					if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
						startActivity(SearchActivity.class, search.getQuery().toString());
						return true;
					}
					return false;
				}
			});
		}
		return super.onCreateOptionsMenu(menu);
	}

	public Toolbar getToolbarView() {
		return findViewById(R.id.toolbar);
	}

	/**
	 * Looked up on the first call and cached. A layout without R.id.tabs yields null, and the
	 * lookup is then repeated on the next call.
	 */
	public TabLayout getTabsView() {
		if (tabs == null) {
			tabs = findViewById(R.id.tabs);
		}
		return tabs;
	}

	public RefreshView getRefreshView() {
		if (refresh == null) {
			refresh = findViewById(R.id.refresh);
		}
		return refresh;
	}

	public LoadingView getLoadingView() {
		if (loading == null) {
			loading = findViewById(R.id.loading);
		}
		return loading;
	}

	public NoConnectionView getConnectionView() {
		if (connection == null) {
			connection = findViewById(R.id.connection);
		}
		return connection;
	}

	public SearchView getSearchView() {
		return search;
	}

	public EmptyView getEmptyView() {
		if (empty == null) {
			empty = findViewById(R.id.empty);
		}
		return empty;
	}

	public View getContentView() {
		View view = getViewById(R.id.content);
		return view == null ? viewBase : view;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Attaches the subclass layout inside the frame's content FrameLayout instead of replacing
		// the frame, so it must run after onCreate has installed the frame.
		LayoutInflater.from(this).inflate(layoutResID, (FrameLayout) findViewById(R.id.content), true);
	}

	public User getUser_2() {
		return Users.getLocalUser();
	}

	protected boolean isLocalUser(User user) {
		User local = getUser_2();
		return user != null && local != null && user.equals(local);
	}

	/**
	 * Parses the string extra under key as JSON with Gson. The TypeToken lets generic types such
	 * as lists keep their element type. Returns null when the extra is absent.
	 */
	public <T> T getItemExtra(TypeToken<T> type, String key) {
		String value = getIntent().getStringExtra(key);
		if (value != null) {
			return new GsonBuilder().create().fromJson(value, type.getType());
		}
		return null;
	}

	public <T> T getItemExtra(TypeToken<T> type) {
		return getItemExtra(type, "data");
	}

	public <T> T getItemExtra(Class<T> type, String key) {
		String value = getIntent().getStringExtra(key);
		if (value != null) {
			return Item.buildFromString(value, type);
		}
		return null;
	}

	public <T> T getItemExtra(Class<T> type) {
		return getItemExtra(type, "data");
	}
}
