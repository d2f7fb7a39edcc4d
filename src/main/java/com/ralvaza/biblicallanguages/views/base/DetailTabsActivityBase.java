/*
 * Detail activity that shows fragments as tabs: a ViewPager2 whose adapter holds one fragment per
 * tab, linked to a TabLayout by TabLayoutMediator. onCreate builds both, so add, remove, select
 * and setFragments work only after it has run. add and remove change a tab and its fragment
 * together, keeping tab position i paired with fragment index i. getSelected maps the pager's
 * current page back to its fragment.
 */
package com.ralvaza.biblicallanguages.views.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.FragmentBase;
import com.ralvaza.biblicallanguages.core.views.viewpager2.FragmentStateAdapterFix;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

public abstract class DetailTabsActivityBase extends DetailActivityBase {

	private ViewPagerFragmentAdapter adapter;
	private ViewPager2 pager;
	private TabLayout tabLayout;

	public DetailTabsActivityBase() {
		super(R.layout.base_detail_tabs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pager = findViewById(R.id.container);
		adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), getLifecycle());

		// Swiping is disabled, so pages change only through tab selection or select.
		pager.setUserInputEnabled(false);
		pager.setOffscreenPageLimit(1);
		pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
		pager.setAdapter(adapter);

		tabLayout = getTabsView();
		tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		tabLayout.setVisibility(View.VISIBLE);

		new TabLayoutMediator(tabLayout, pager, new TabLayoutMediator.TabConfigurationStrategy() {
			@Override
			public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {}
		}).attach();
	}

	public void add(String title, FragmentBase fragment) {
		TabLayout.Tab tab = tabLayout.newTab();
		tab.setText(title);
		tabLayout.addTab(tab);
		adapter.add(fragment);
	}

	public TabLayout.Tab get(Integer position) {
		return tabLayout.getTabAt(position);
	}

	public void remove(TabLayout.Tab position) {
		// The position is read before removeTab, after which the tab no longer holds it.
		int index = position.getPosition();
		tabLayout.removeTab(position);
		// The fragment is removed with its tab so their positions stay aligned.
		adapter.items.remove(index);
	}

	public void select(int position) {
		pager.setCurrentItem(position);
	}

	public FragmentBase getSelected() {
		return adapter.get(pager.getCurrentItem());
	}

	public void setFragments(List<ContentFragmentBase> items) {
		for (ContentFragmentBase fragment:items) {
			// Each fragment must implement Tabable or the cast throws ClassCastException.
			add(((Tabable)fragment).getTitle(), fragment);
		}
	}

	public ViewPager2 getPagerView() {
		return pager;
	}

	public TabLayout getTabLayout() {
		return tabLayout;
	}

	private class ViewPagerFragmentAdapter extends FragmentStateAdapterFix {

		/**
		 * createFragment returns these stored instances rather than building new ones, so the
		 * fragment passed to add is the one shown.
		 */
		private List<FragmentBase> items = new ArrayList<FragmentBase>();

		public ViewPagerFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
			super(fragmentManager,lifecycle);
		}

		@Override
		public Fragment createFragment(int position) {
			return items.get(position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		public void add(FragmentBase fragment) {
			items.add(fragment);
		}

		public FragmentBase get(Integer position) {
			return items.get(position);
		}
	}
}
