/*
 * Hosts a set of content fragments as pages of a ViewPager2 with a matching TabLayout strip, and
 * forwards navigation requests to the host activity's NavController. Fragments passed to
 * setFragments before the view exists become tabs in onCreateView, and each title comes from the
 * fragment's Tabable implementation. Later calls to add append one tab and one page at a time. The
 * tab strip and the adapter's item list are kept index-aligned: add appends to both, remove drops
 * the same position from both, and getSelected reads the adapter at the pager's current item.
 */
package com.ralvaza.biblicallanguages.views.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.FragmentBase;
import com.ralvaza.biblicallanguages.core.views.viewpager2.FragmentStateAdapterFix;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A base fragment controller for tabbed content fragments
 */
abstract public class TabsFragmentBase extends FragmentBase {

    /**
     * Created anew in each onCreateView, so add, remove and getSelected need the view to exist
     * first.
     */
    private ViewPagerFragmentAdapter adapter;
    /**
     * Resolved lazily by getTabsView.
     */
    private TabLayout tabs;
    private ViewPager2 pager;
    /**
     * Pending pages from setFragments; each must implement Tabable, because onCreateView casts to
     * it to get the title.
     */
    private List<ContentFragmentBase> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chosen in onCreate so it is already set when onCreateView calls the base class.
        setLayout(R.layout.base_fragment_tabs);
        // Starts empty, so the loop in onCreateView adds nothing if setFragments was never called.
        this.fragments = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called first so that the pager and tab views can be looked up afterwards.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // ViewPager configuration
        this.pager = (ViewPager2) findViewById(R.id.container);
        // Clears the cached TabLayout so that getTabsView looks it up again in the newly created
        // view.
        this.tabs = null;
        // The child fragment manager and this fragment's lifecycle tie the pages to this fragment
        // rather than to the activity.
        this.adapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), getLifecycle());
        // Swiping is off, so pages change through select or tab taps.
        this.pager.setUserInputEnabled(false);
        // Keeps one page on each side of the current one alive.
        this.pager.setOffscreenPageLimit(1);
        this.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        this.pager.setAdapter(this.adapter);

        // Tabs configuration
        getTabsView().setVisibility(View.VISIBLE);
        getTabsView().setTabMode(TabLayout.MODE_SCROLLABLE);
        // Links tab selection to the pager position.
        new TabLayoutMediator(getTabsView(), pager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

            }
        }).attach();

        // Set fragments sent to Tab Fragment Base
        for (ContentFragmentBase fragment : this.fragments) {
            ContentFragmentBase contentFragment = fragment;
            // A pending fragment that does not implement Tabable makes this cast throw
            // ClassCastException.
            this.add( ((Tabable)contentFragment).getTitle(), contentFragment);
        }
        return view;
    }

    private void pagerReduceDragSensitivity() {
        try {
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(this.pager);

            int touchSlopFactor = 4;

            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            touchSlopField.set(recyclerView, touchSlop*touchSlopFactor);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public ViewPager2 getPagerView() {
        return this.pager;
    }

    public TabLayout getTabsView() {
        if (this.tabs == null) {
            this.tabs = (TabLayout) this.findViewById(R.id.tabs);
        }
        return this.tabs;
    }

    /**
     * Appends a tab with the given title and a page at the same index.
     */
    public void add(String title, FragmentBase fragment) {
        TabLayout.Tab tab = this.getTabsView().newTab();
        tab.setText(title);
        this.getTabsView().addTab(tab);
        // The count is read before adapter.add, so the identifier is the new 1-based position;
        // with two pages present, the new fragment gets 3.
        fragment.setIdentifier(this.adapter.getItemCount()+1);
        this.adapter.add(fragment);
    }

    public TabLayout.Tab get(Integer position) {
        // TabLayout returns null for a position outside the strip.
        return this.getTabsView().getTabAt(position);
    }

    /**
     * Removes the tab and its pager page together, so positions stay aligned.
     */
    public void remove(TabLayout.Tab tab){
        // The position is read before removeTab, because a removed tab no longer has one.
        int index = tab.getPosition();
        this.getTabsView().removeTab(tab);
        // Removes the same index from the page list so that tab i still matches page i.
        this.adapter.items.remove(index);
    }

    public void select(int tab){
        this.pager.setCurrentItem(tab);
    }

    public FragmentBase getSelected() {
        // Maps the pager's current index to the stored fragment; with no pages, the list lookup
        // throws IndexOutOfBoundsException.
        return this.adapter.get(this.pager.getCurrentItem());
    }

    public void setFragments(List<ContentFragmentBase> fragments){
        // Kept by reference and only used if called before onCreateView, which turns the list into
        // tabs.
        this.fragments = fragments;
    }

    public NavController getNavigationController() {
        // A detached fragment has a null activity, which fails instanceof, so this also returns
        // null in that case.
        if (getActivity() instanceof NavigationActivityBase) {
            return ((NavigationActivityBase)getActivity()).getNavigationController();
        }
        return null;
    }

    public void navigate(int resourceId, Bundle arguments) {
        // Does nothing when there is no NavController.
        if (this.getNavigationController() != null) this.getNavigationController().navigate(resourceId, arguments);
    }

    public void navigate(int resourceId, String argumentKey, String arguments) {
        Bundle navigationArguments = new Bundle();
        // Wraps the single value under the given key; the Integer and Long overloads below do the
        // same.
        navigationArguments.putString(argumentKey, arguments);
        this.navigate(resourceId, navigationArguments);
    }

    public void navigate(int resourceId, String argumentKey, Integer arguments) {
        Bundle navigationArguments = new Bundle();
        // Unboxing a null Integer here throws NullPointerException.
        navigationArguments.putInt(argumentKey, arguments);
        this.navigate(resourceId, navigationArguments);
    }

    public void navigate(int resourceId, String argumentKey, Long arguments) {
        Bundle navigationArguments = new Bundle();
        navigationArguments.putLong(argumentKey, arguments);
        this.navigate(resourceId, navigationArguments);
    }

    public void navigate(int resourceId) {
        // Navigates with an empty argument bundle.
        this.navigate(resourceId, new Bundle());
    }

    public void navigateBack() {
        this.getNavigationController().popBackStack();
    }

    public User getUser() {
        return Users.getLocalUser();
    }
    /**
     * A inner class to setup up pager fragments
     */
    private class ViewPagerFragmentAdapter extends FragmentStateAdapterFix {

        /**
         * The list position is the page index and must match the tab index in the strip.
         */
        private List<FragmentBase> items;

        public ViewPagerFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
            this.items = new ArrayList<FragmentBase>();
        }

        // Used to return the fragment at the position
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the instance that was already built and added, rather than creating a new
            // one.
            return this.items.get(position);
        }

        // Set the number of pages
        @Override
        public int getItemCount() {
            return this.items.size();
        }

        public void add(FragmentBase fragment) {
            this.items.add(fragment);
        }

        public FragmentBase get(Integer position) {
            return this.items.get(position);
        }

    }

}
