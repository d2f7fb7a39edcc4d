/*
 * Onboarding screen with a horizontal ViewPager2 of four fixed fragment pages and a dot indicator.
 * The tips button stays disabled and dimmed until the last page is selected. Both that button and
 * the confirmed skip dialog end in onFinish. onFinish opens MainActivity only while the
 * first-start flag is still set, then records the flag and closes this screen.
 */
package com.ralvaza.biblicallanguages.views.application;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.components.FragmentBase;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.views.MainActivity;

import me.relex.circleindicator.CircleIndicator3;

public class GetStartedActivity extends ActivityBase {

    private Button vGetStarted;
    private ViewPagerFragmentAdapter adapter;
    private ViewPager2 pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getstarted);

        vGetStarted = getViewById(R.id.tips);
        vGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        // The button starts disabled at 0.3 alpha, and the page callback below enables it.
        vGetStarted.setEnabled(false);
        vGetStarted.setAlpha(0.3f);

        getViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boxes.ok(GetStartedActivity.this, getString(R.string.getstartedSkipTitle), getString(R.string.getstartedSkipMessage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onFinish();
                    }
                });
            }
        });

        pager = getViewById(R.id.pager);

        adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), getLifecycle());
        pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        pager.setAdapter(adapter);
        // MarginPageTransformer takes its margin in pixels, so pages are separated by a 1500 px
        // gap while swiping.
        pager.setPageTransformer(new MarginPageTransformer(1500));
        final CircleIndicator3 indicator = getViewById(R.id.indicator);
        indicator.setViewPager(pager);
        // Keeps the dots in step if the adapter's data changes.
        adapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());

        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With getItemCount() returning 4, the button unlocks at position 3. It is never
                // disabled again, even if the user swipes back.
                if (position == adapter.getItemCount() - 1) {
                    vGetStarted.setEnabled(true);
                    vGetStarted.setAlpha(1f);
                }
            }
        });
    }

    private void onFinish() {
        // If isFirstStart is already false, no new screen opens and finish simply returns to the
        // previous activity.
        if (Applications.isFirstStart()) {
            startActivity(MainActivity.class);
        }

        // Runs after the check above, so that check sees the flag's value as it was before this
        // screen set it.
        Applications.setFirstStart();
        finish();
    }

    /**
     * Tied to the activity's fragment manager and lifecycle, so ViewPager2 creates pages on demand
     * and saves and restores their state.
     */
    private class ViewPagerFragmentAdapter extends FragmentStateAdapter {

        public ViewPagerFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            // Positions 0 to 3 map to the four pages. The null fallback is never reached while
            // getItemCount returns 4.
            switch (position) {
                case 0:
                    return new FragmentOne();
                case 1:
                    return new FragmentTwo();
                case 2:
                    return new FragmentThree();
                case 3:
                    return new FragmentFour();
            }

            return null;
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

    /**
     * The pages are public static nested classes so the fragment manager can re-create them
     * through their no-argument constructor when restoring state.
     */
    public static class FragmentOne extends FragmentBase {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The four pages differ only in the layout each one sets.
            setLayout(R.layout.activity_getstarted_fragment_01);
        }
    }

    public static class FragmentTwo extends FragmentBase {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setLayout(R.layout.activity_getstarted_fragment_02);
        }
    }

    public static class FragmentThree extends FragmentBase {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setLayout(R.layout.activity_getstarted_fragment_03);
        }
    }

    public static class FragmentFour extends FragmentBase {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setLayout(R.layout.activity_getstarted_fragment_04);
        }
    }

}
