/*
 * Builds the home screen in one of two modes chosen at construction. The default mode shows a sale
 * banner, tip cards, the featured exercise of the week and a horizontal strip of the newest
 * exercises. The recommended-challenges mode shows a two-column grid of challenges. build creates
 * only the repositories its mode needs; onCreateView hides every section and wires the lists
 * through ini, then get starts asynchronous loads whose callbacks fill a section and reveal it
 * only when data arrives. Pull-to-refresh reruns the loads with caching invalidated, and onDestroy
 * cancels the repositories of the same mode.
 */
package com.ralvaza.biblicallanguages.views.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.challenges.Challenges;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.shop.Product;
import com.ralvaza.biblicallanguages.model.shop.Products;
import com.ralvaza.biblicallanguages.model.shop.Shop;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.NavigationActivityBase;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesDetailActivity;
import com.ralvaza.biblicallanguages.views.challenges.ViewBinderChallenges;
import com.ralvaza.biblicallanguages.views.challenges.ViewHolderChallenges;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListFilteredActivity;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.users.ViewBinderProducts;
import com.ralvaza.biblicallanguages.views.users.ViewHolderProducts;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumActivity;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumSaleDialog;

import java.util.List;

/**
 * The activity given to build stands in for the host until the fragment is attached, so
 * getFragmentActivity and the overridden getContext are used throughout instead of the plain
 * fragment accessors.
 */
public class HomeFragment extends ContentFragmentBase {
    /**
     * Only TYPE_RECOMMENDED_CHALLENGES is tested anywhere, so this value,
     * TYPE_RECOMMENDED_FOLLOWERS and any other value all take the default home branch in build,
     * ini, get and onDestroy.
     */
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_RECOMMENDED_CHALLENGES = 2;
    public static final int TYPE_RECOMMENDED_FOLLOWERS = 3;

    /**
     * Set only by build and preferred over getActivity(), which returns null while the fragment is
     * still unattached.
     */
    private FragmentActivity activity;
    /**
     * Fixes which repositories exist, so it must not change after build: get, ini and onDestroy
     * repeat the same branch and expect the matching fields to be non-null.
     */
    private Integer type;

    private Exercises exercises;
    private RecyclerListViewAdapter listNewest;
    /**
     * Pager returned with the newest exercises, overwritten on every load.
     */
    private RepositoryPager pagerNewest;
    private Shop shop;
    private Products products;
    private Challenges challenges;
    private RecyclerListViewAdapter listChallenges;

    public HomeFragment() {
        super(R.layout.activity_home_container);
    }

    /**
     * The fragment is not attached yet, so fragment.getContext() resolves through the override
     * below to the base context of the given activity. Only the chosen mode's repositories are
     * created: in challenges mode exercises, shop and products stay null, and in the default mode
     * challenges stays null.
     */
    public static HomeFragment build(FragmentActivity activity, Integer type) {
        HomeFragment fragment = new HomeFragment();
        fragment.activity = activity;
        fragment.type = type;
        if(type != TYPE_RECOMMENDED_CHALLENGES) {
            fragment.exercises = new Exercises(fragment.getContext());
            fragment.exercises.setCaching(true);

            fragment.shop = Shop.build(fragment.getFragmentActivity());
            fragment.products = new Products(fragment.getContext(), fragment.shop);
            fragment.products.setCaching(true);
        } else {
            fragment.challenges = new Challenges(fragment.getContext());
            fragment.challenges.setCaching(true);
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the test from build so that only repositories that were actually created are
        // cancelled; the others are null in this mode.
        if(type != TYPE_RECOMMENDED_CHALLENGES) {
            exercises.cancel();
            products.cancel();
            shop.stop();
        } else {
            challenges.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ini must follow the base class inflating the layout because it looks up section views;
        // get then starts the loads that fill them.
        ini();
        get();
        return view;
    }

    @Override
    public void onRefresh() {
        // With no connection no load starts, so no callback would ever hide the refresh spinner;
        // it is hidden here instead.
        if(Network.isConnection()) {
            get(true);
        } else {
            getRefreshView().hide();
        }
    }

    public void ini() {
        // Every section starts hidden and only a load callback that received data shows it again,
        // so an empty or failed load leaves its section invisible.
        findViewById(R.id.sales).setVisibility(View.GONE);
        findViewById(R.id.tips).setVisibility(View.GONE);
        findViewById(R.id.featured).setVisibility(View.GONE);
        findViewById(R.id.newest).setVisibility(View.GONE);
        findViewById(R.id.challenges).setVisibility(View.GONE);
        if(type != TYPE_RECOMMENDED_CHALLENGES) {
            iniSales();
            iniTips();
            iniFeatured();
            iniNewest();
        } else {
            iniChallenges();
        }
    }

    private void iniTips() {
        ViewGroup vTips = (ViewGroup) findViewById(R.id.tips);
        vTips.setVisibility(View.GONE);
        // The preference defaults to true, so the tip appears until the user dismisses it once;
        // after that the stored false keeps it away on later visits.
        if(Settings.getPreferences().getBoolean("tips_howtostart_visibility", true)) {
            View vHowToStart = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.component_tips_howtostart, vTips, true);
            vHowToStart.findViewById(R.id.coursesMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigate(R.id.learning_courses);
                }
            });
            vHowToStart.findViewById(R.id.exercisesMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigate(R.id.learning_exercises);
                }
            });
            vHowToStart.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The card is hidden and removed, and the container is hidden once no tip
                    // remains. commit() writes the preference synchronously before the handler
                    // returns.
                    vHowToStart.setVisibility(View.GONE);
                    vTips.removeView(vHowToStart);
                    if(vTips.getChildCount() == 0) {
                        vTips.setVisibility(View.GONE);
                    }
                    Settings.getPreferences().edit().putBoolean("tips_howtostart_visibility", false).commit();
                }
            });
            vTips.setVisibility(View.VISIBLE);
        }

        ViewGroup tipsChallenges = (ViewGroup) findViewById(R.id.tips_challenges);
        tipsChallenges.setVisibility(View.GONE);
        // The challenges tip needs two conditions: this is not the first start of the app, and the
        // user has not dismissed it.
        if(!Applications.isFirstStart() && Settings.getPreferences().getBoolean("tips_challenges_visibility", true)) {
            View vChallenges = LayoutInflater.from(getFragmentActivity()).inflate(R.layout.component_tips_challenges, tipsChallenges, true);
            vChallenges.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vChallenges.setVisibility(View.GONE);
                    vTips.removeView(vChallenges);
                    if(vTips.getChildCount() == 0) {
                        vTips.setVisibility(View.GONE);
                    }
                    Settings.getPreferences().edit().putBoolean("tips_challenges_visibility", false).commit();
                }
            });
            tipsChallenges.setVisibility(View.VISIBLE);
        }
    }

    private void iniSales() {
        findViewById(R.id.sales).setVisibility(View.GONE);
    }

    private void getSale() {
        // The sale is requested only when Network.is() reports true; otherwise the banner keeps
        // the hidden state set by ini.
        if (Network.is()) {
            products.getItemSale(new Repository.RepositoryListener<Product>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onDone(Product item) {
                    if(item != null) {
                        // The holder gets no adapter and binds straight onto the sales container,
                        // reusing the product tile binder for a single view.
                        ViewHolderProducts holder = new ViewHolderProducts(null, findViewById(R.id.sales));
                        ViewBinderProducts.build().bind((ContentActivityBase) getFragmentActivity(), holder, item);
                        findViewById(R.id.sales).findViewById(R.id.salesItem).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(PremiumActivity.class);
                            }
                        });
                        // The campaign identifier is used as its own preference key, so the dialog
                        // shows once per campaign. For campaign "X", the first load reads false,
                        // shows the dialog and stores true; later loads read true and show only
                        // the banner.
                        if(!Settings.getPreferences().getBoolean(item.getCampaignIdentifier(), false)) {
                            PremiumSaleDialog.build(getFragmentActivity(), item).show();
                            Settings.getPreferences().edit().putBoolean(item.getCampaignIdentifier(), true).commit();
                        }
                        findViewById(R.id.sales).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.sales).setVisibility(View.GONE);
                    }
                    // Every load callback hides the spinner, so the first request to finish stops
                    // it even while the others are still pending. The null check covers a refresh
                    // view that is not available.
                    if(getRefreshView() != null) {
                        getRefreshView().hide();
                    }
                }
            });
        }
    }

    private void iniFeatured() {
        findViewById(R.id.featured).setVisibility(View.GONE);
    }

    private void getFeatured() {
        exercises.getItemsFeaturedWeek(new Repository.RepositoryListener<List<Exercise>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(List<Exercise> items) {
                // Only the first exercise of the weekly list is shown and opened on click; any
                // further items are ignored.
                if (items != null && !items.isEmpty()) {
                    View view = findViewById(R.id.featured_list);
                    ViewBinderExercises.build().bind((ContentActivityBase) getFragmentActivity(), new ViewHolderExercises(null, view), items.get(0));
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // items is captured from the callback, so a click always opens the
                            // exercise bound in this load.
                            startActivity(ExercisesDetailActivity.class, items.get(0));
                        }
                    });
                    findViewById(R.id.featured).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.featured).setVisibility(View.GONE);
                }

                if(getRefreshView() != null) {
                    getRefreshView().hide();
                }
            }
        });
    }


    private void iniNewest() {
        findViewById(R.id.newest).setVisibility(View.GONE);
        // The adapter is built once here and reused by every getNewest call, which replaces its
        // contents instead of creating a new list.
        listNewest = RecyclerListViewBuilder.build(view)
                .setView(findViewById(R.id.newest_list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int viewType) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_exercises_tile_middle_fixed, parent, false);
                    }
                }).setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>() {
                    @Override
                    public ViewHolderExercises onCreate(RecyclerListViewAdapter adapter, View view, int viewType) {
                        return new ViewHolderExercises(adapter, view);
                    }

                    @Override
                    public void onBind(ViewHolderExercises holder, Exercise item) {
                        ViewBinderExercises.build().bind((ContentActivityBase) getFragmentActivity(), holder, item);
                    }

                    @Override
                    public int onGetType(Exercise item) {
                        // Every item uses view type 0, so all tiles share the one fixed layout
                        // inflated above.
                        return 0;
                    }
                }).setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>() {
                    @Override
                    public void onClick(View view, Exercise item) {
                        startActivity(ExercisesDetailActivity.class, item);
                    }
                }).create().getAdapter();
        // The layout manager set here makes the newest exercises scroll sideways in one row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listNewest.getListView().setLayoutManager(layoutManager);
        // With nested scrolling off, this list does not take part in its scrolling parent's nested
        // scroll, so vertical page scrolling stays with the page.
        listNewest.getListView().setNestedScrollingEnabled(false);

        ((HeaderView)findViewById(R.id.newest_title)).setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExercisesListFilteredActivity.start((ContentActivityBase) getFragmentActivity(), 293);
            }
        });
    }


    private void getNewest() {
        // Asks for a limit of 5 newest exercises; the pager from the answer is stored while the
        // items fill the strip.
        exercises.getItemsNewest(RepositoryLimit.build(5), new Repository.RepositoryListenerSet<List<Exercise>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(List<Exercise> items, RepositoryPager pager) {
                pagerNewest = pager;
                if (items != null && !items.isEmpty()) {
                    // Clearing before set makes a refresh replace the earlier tiles rather than
                    // add to them.
                    listNewest.clear();
                    listNewest.set(items);
                    listNewest.refresh();

                    findViewById(R.id.newest).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.newest).setVisibility(View.GONE);
                }
                if(getRefreshView() != null) {
                    getRefreshView().hide();
                }
            }
        });
    }

    private void iniChallenges() {
        findViewById(R.id.challenges).setVisibility(View.GONE);
        // Built like the newest list, but each tile opens the challenge detail screen and the
        // scroll listener does nothing.
        listChallenges = RecyclerListViewBuilder.build(view)
                .setView(findViewById(R.id.challenges_list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int viewType) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_middle, parent, false);
                    }
                }).setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Challenge, ViewHolderChallenges>() {
                    @Override
                    public ViewHolderChallenges onCreate(RecyclerListViewAdapter adapter, View view, int viewType) {
                        return new ViewHolderChallenges(adapter, view);
                    }

                    @Override
                    public void onBind(ViewHolderChallenges holder, Challenge item) {
                        ViewBinderChallenges.build().bind((ContentActivityBase) getFragmentActivity(), holder, item);
                    }

                    @Override
                    public int onGetType(Challenge item) {
                        return 0;
                    }
                }).setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Challenge>() {
                    @Override
                    public void onClick(View view, Challenge item) {
                        startActivity(ChallengesDetailActivity.class, item);
                    }
                }).setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer dy) {

                    }
                }).create().getAdapter();
        // Two columns, so the limit of 2 used in getChallenges fills one row.
        listChallenges.getListView().setLayoutManager(new GridLayoutManager(getContext(), 2));
        listChallenges.getListView().setNestedScrollingEnabled(false);

        ((HeaderView)findViewById(R.id.challenges_title)).setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate(R.id.learning_challenges);
            }
        });
    }


    private void getChallenges() {
        // The current user is passed so the repository can pick challenges recommended for that
        // user.
        challenges.getItemsRecommended(getUser(), RepositoryLimit.build(2), new Repository.RepositoryListenerSet<List<Challenge>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onDone(List<Challenge> items, RepositoryPager pager) {
                if (items != null && !items.isEmpty()) {
                    listChallenges.clear();
                    listChallenges.set(items);
                    listChallenges.refresh();

                    findViewById(R.id.challenges).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.challenges).setVisibility(View.GONE);
                }
                if(getRefreshView() != null) {
                    getRefreshView().hide();
                }
            }
        });
    }


    /**
     * invalidate is true only from onRefresh, so a refresh bypasses cached results while the first
     * display may use them. The sale is loaded only for users who are not premium or who are
     * developers: a premium non-developer skips it, while a premium developer still sees it.
     */
    public void get(boolean invalidate) {
        if(type != TYPE_RECOMMENDED_CHALLENGES) {
            if(!getUser().isPremium() || getUser().isDeveloper()) {
                exercises.setCachingInvalidate(invalidate);
                getSale();
            }

            // The flag is set again just before each request, so every load in this pass runs with
            // the same caching mode.
            exercises.setCachingInvalidate(invalidate);
            getFeatured();

            exercises.setCachingInvalidate(invalidate);
            getNewest();
        } else {
            //CHALLENGES
            challenges.setCachingInvalidate(invalidate);
            // In challenges mode only this one request runs, so its callback is the only one that
            // hides the refresh spinner.
            getChallenges();
        }
    }

    /**
     * Plain loads keep cached results; only onRefresh passes true.
     */
    public void get() {
        get(false);
    }

    /**
     * Replaces the root view that the list builders in iniNewest and iniChallenges are given.
     */
    public void setView(View view) {
        this.view = view;
    }

    public FragmentActivity getFragmentActivity() {
        if(activity != null) {
            return activity;
        } else {
            return getActivity();
        }
    }

    @Override
    public Context getContext() {
        // Before attachment super.getContext() is null, so the context falls back to the
        // activity's base context; this is what lets build create repositories on an unattached
        // fragment.
        if(super.getContext() != null) {
            return super.getContext();
        } else {
            return getFragmentActivity().getBaseContext();
        }
    }

    @Override
    public void startActivity(Class<?> target, Item item) {
        Intent intent = new Intent(getFragmentActivity(), target);
        // The item travels as its toString() text under the "data" extra rather than as a
        // parcelable object.
        intent.putExtra("data", item.toString());
        getFragmentActivity().startActivity(intent);
    }

    @Override
    public void startActivity(Class<?> target) {
        Intent intent = new Intent(getFragmentActivity(), target);
        getFragmentActivity().startActivity(intent);
    }

    @Override
    public void navigate(int path) {
        // Navigation happens only when the activity is a NavigationActivityBase with a controller;
        // in any other case the request is silently ignored, each with an empty Bundle of
        // arguments.
        if(getFragmentActivity() instanceof NavigationActivityBase) {
            NavController navigationController = ((NavigationActivityBase)getFragmentActivity()).getNavigationController();
            if(navigationController != null) {
                navigationController.navigate(path, new Bundle());
            }
        }
    }

    @Override
    public void onDisconnected() {

    }
}
