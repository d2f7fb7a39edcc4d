package com.ralvaza.biblicallanguages.core.views.viewpager2;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Common base of the tab pagers (TabsFragmentBase, DetailTabsActivityBase). It adds nothing to
 * FragmentStateAdapter yet; no fault of it shows in the callers.
 */
public abstract class FragmentStateAdapterFix extends FragmentStateAdapter {

    public FragmentStateAdapterFix(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }
}
