/*
 * Builds a screen of one user's challenge statistics: overview tiles, a bubble chart of monthly
 * progress, and four challenge lists (completed trophies, positions, this month's ongoing and
 * joined). onCreate creates a Statistics and a Challenges repository with caching. onCreateView
 * builds the four list adapters and then starts asynchronous requests, and each callback fills its
 * own part of the shared layout. The data is requested for the user field, which may be another
 * user, but the premium gates on the position value, the positions list and the chart check the
 * signed-in user from getUser(). onRefresh repeats most requests with cache invalidation, and
 * onDestroy cancels both repositories.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.challenges.Challenge;
import com.ralvaza.biblicallanguages.model.challenges.Challenges;
import com.ralvaza.biblicallanguages.model.challenges.ChallengesStatistics;
import com.ralvaza.biblicallanguages.model.challenges.ChallengesStatisticsOverview;
import com.ralvaza.biblicallanguages.model.statistics.Statistics;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsItemDay;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesDetailActivity;
import com.ralvaza.biblicallanguages.views.challenges.ChallengesListFilteredActivity;
import com.ralvaza.biblicallanguages.views.challenges.ViewBinderChallenges;
import com.ralvaza.biblicallanguages.views.challenges.ViewHolderChallenges;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumActivity;
import com.ralvaza.biblicallanguages.views.users.profile.PropertyDetailDialog;
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChallengesStatisticsFragment extends ContentFragmentBase {

    /**
     * The user whose statistics are loaded. Every repository call and every detail or list
     * activity started here gets this user, while premium checks use getUser() instead.
     */
    private User user;
    private Challenges model;
    private Statistics statistics;

    /**
     * Pager of the last trophies page loaded. It is null while a next page is loading, so further
     * scroll callbacks cannot start a second request before onDone stores the new pager.
     */
    private RepositoryPager trophiesPager;

    /**
     * The adapters are assigned in the ini methods and must exist before any get method runs,
     * because the request callbacks call clear, set and refresh on them.
     */
    private RecyclerListViewAdapter listTrophies, listPositions, listOngoing, listJoined;

    public ChallengesStatisticsFragment() {
        super(R.layout.activity_challanges_overview);
        this.user = getUser();
    }

    public ChallengesStatisticsFragment(User user) {
        super(R.layout.activity_challanges_overview);
        // A null argument falls back to the signed-in user, as the no-argument constructor does.
        this.user = user == null ? getUser() : user;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statistics = Statistics.build(getContext());
        // With caching on, loads may be answered from cache. onRefresh sets the invalidate flag to
        // force a fresh fetch.
        statistics.setCaching(true);

        model = new Challenges(getContext());
        model.setCaching(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests of both repositories created in onCreate, after the base class
        // cleanup.
        model.cancel();
        statistics.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);

        // All four adapters are built first, because the loads started below use them in their
        // callbacks.
        iniTrophies();
        iniPositions();
        iniOngoing();
        iniJoined();

        get();

        // Clears the trophies list and loads its first page at offset 0.
        getTrophies();
        getPositions();

        getOngoing();
        getJoined();

        return content;
    }

    @Override
    public void onRefresh() {
        // Trophies are not reloaded on refresh. Only the statistics, positions, ongoing and joined
        // sections are requested again.
        if (Network.isConnection()) {

            // The invalidate flag is set before the request it should affect, so get() and
            // getPositions() both run with a forced refresh of statistics.
            statistics.setCachingInvalidate(true);
            get();
            getPositions();

            // The flag is set again on the challenges model before each of the two model requests.
            model.setCachingInvalidate(true);
            getOngoing();

            model.setCachingInvalidate(true);
            getJoined();

        } else {
            // With no connection no request runs, so nothing would hide the pull-to-refresh
            // indicator. The callbacks of getOngoing and getJoined normally hide it.
            getRefreshView().hide();
        }
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Fills the four overview tiles. A null value leaves the tile's layout text unchanged. Each
     * tile's container opens a PropertyDetailDialog with a title, notes and the value. The click
     * handlers read the overview object when tapped, not when it is bound.
     */
    protected void iniOverview(ChallengesStatisticsOverview overview) {

        TextView textJoined = findViewById(R.id.overview_joined);
        if (overview.getJoined() != null) textJoined.setText(overview.getJoined().toString());

        ((View) textJoined.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shows the same joined count as the tile, converted with toString at
                // click time.
                PropertyDetailDialog dialog = new PropertyDetailDialog(getContext(), getString(R.string.challengesOverviewJoined), getString(R.string.challengesOverviewJoinedNotes), overview.getJoined().toString());
                dialog.show();
            }
        });

        TextView textCompleted = findViewById(R.id.overview_completed);
        if (overview.getCompleted() != null) textCompleted.setText(overview.getCompleted().toString());

        ((View) textCompleted.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PropertyDetailDialog dialog = new PropertyDetailDialog(getContext(), getString(R.string.challengesOverviewCompleted), getString(R.string.challengesOverviewCompletedNotes), overview.getCompleted().toString());
                dialog.show();
            }
        });

        // The ongoing tile shows getPercents on the circular bar and a learned/count label, for
        // example "3/10".
        CircleProgressBar progressOngoing = findViewById(R.id.overview_ongoing_progress);
        TextView textOngoingValue = findViewById(R.id.overview_ongoing_value);
        if (overview.getOngoing() != null) {
            // Both ongoing views are updated only when the ongoing part is present.
            progressOngoing.setProgress(overview.getOngoing().getPercents());
            textOngoingValue.setText(overview.getOngoing().getLearned() + "/" + overview.getOngoing().getCount().toString());
        }

        ((View) progressOngoing.getParent().getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clickable container is the progress bar's grandparent, one level higher than
                // for the text tiles.
                PropertyDetailDialog dialog = new PropertyDetailDialog(getContext(), getString(R.string.challengesOverviewOngoing), getString(R.string.challengesOverviewOngoingNotes), overview.getOngoing().getLearned() + "/" + overview.getOngoing().getCount().toString());
                dialog.show();
            }
        });

        TextView textPosition = findViewById(R.id.overview_position);
        // Users who are not premium see "?" instead of their position, both in the tile and in the
        // dialog.
        if (getUser().isPremium()) {
            if (overview.getPosition() != null) textPosition.setText(overview.getPosition().toString());
        } else textPosition.setText("?");

        ((View) textPosition.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For users who are not premium, the dialog notes get the premium-only notice
                // appended after a blank line.
                PropertyDetailDialog dialog = new PropertyDetailDialog(getContext(), getString(R.string.challengesOverviewPosition), getString(R.string.challengesOverviewPositionNotes) + (getUser().isPremium() ? "" : "\n\n" + getString(R.string.userPremiumRequiredOnlyPremiumUsers)), getUser().isPremium() ? overview.getPosition().toString() : "?");
                dialog.show();
            }
        });
    }

    /**
     * Requests the challenge statistics of user. A null result leaves the whole section as it was.
     * Otherwise the overview is always filled, and the progression chart is built only for a
     * premium signed-in user.
     */
    private void get() {
        statistics.getUserChallenges(user, new Repository.RepositoryListener<ChallengesStatistics>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDone(ChallengesStatistics item) {
                if (item != null) {
                    iniOverview(item.getOverview());

                    if (getUser().isPremium()) {
                        // The premium-required empty view and the chart are toggled together, so
                        // only one of them is visible.
                        getEmptyView(R.id.progression_premium_required).hide();

                        findViewById(R.id.progression_chart).setVisibility(View.VISIBLE);

                        iniProgression(item.getProgression());

                    } else {
                        getEmptyView(R.id.progression_premium_required).show();

                        findViewById(R.id.progression_chart).setVisibility(View.GONE);

                        // For users who are not premium, a tap anywhere on the progression section
                        // opens the premium screen.
                        findViewById(R.id.progression).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(PremiumActivity.class);
                            }
                        });
                    }

                }
            }
        });
    }

    //region Trophies

    protected void iniTrophies() {
        ((HeaderView) findViewById(R.id.trophies_title)).setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The more link opens the filtered list only once some trophies have loaded.
                if (!listTrophies.isEmpty()) ChallengesListFilteredActivity.start((ContentActivityBase) getActivity(), 560, user);
            }
        });

        // Builds a horizontal strip of tiny fixed tiles. Each tile binds the remaining, image and
        // progress fields of the challenge.
        listTrophies = RecyclerListViewBuilder.build(getContentView()).setView(findViewById(R.id.trophies_list))
                .setAdapter(new RecyclerListViewAdapter<Challenge, ViewHolderChallenges>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_tiny_fixed, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Challenge, ViewHolderChallenges>() {
                    @Override
                    public int onGetType(Challenge item) {
                        // All rows share one view type, so a single layout and holder kind is
                        // used.
                        return 0;
                    }

                    @Override
                    public ViewHolderChallenges onCreate(RecyclerListViewAdapter adapter, View layout, int type) {
                        return new ViewHolderChallenges(adapter, layout);
                    }

                    @Override
                    public void onBind(ViewHolderChallenges holder, Challenge item) {
                        ViewBinderChallenges.build().bind((ContentActivityBase) getActivity(), holder, item, Arrays.asList("remaining", "image", "progress"));
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Challenge>() {
                    @Override
                    public void onClick(View view, Challenge item) {
                        // A tapped trophy opens its detail screen for the same user whose
                        // statistics are shown.
                        startActivity(ChallengesDetailActivity.class, item, user);
                    }
                })
                .setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {
                    @Override
                    public void onScroll(Integer count) {
                        // count is used as the offset of the next page. For example, with total 12
                        // and 5 items loaded, getTrophies(5) requests items 5 to 9. The pager is
                        // cleared first so that scrolling again before onDone cannot repeat the
                        // request.
                        if (trophiesPager != null && trophiesPager.getTotal() > count) {
                            trophiesPager = null;

                            getTrophies(count);
                        }
                    }
                }).create().getAdapter();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The trophies strip scrolls horizontally inside the fragment's vertical content, with
        // nested scrolling turned off.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        listTrophies.getListView().setLayoutManager(layoutManager);
        listTrophies.getListView().setNestedScrollingEnabled(false);

        // The trophies empty view starts hidden, and getTrophies never shows it.
        getEmptyView(R.id.trophies_empty).hide();
    }

    private void getTrophies(Integer offset) {
        // Pages hold 5 items, starting at the given offset.
        RepositoryLimit limit = RepositoryLimit.build(5, offset);
        model.getItemsByLearnerCompletedTop(user, limit, new Repository.RepositoryListenerSet<List<Challenge>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDone(List<Challenge> items, RepositoryPager pager) {
                // A null or empty page changes nothing: the list, the pager and the more link keep
                // their previous state.
                if (items != null && !items.isEmpty()) {
                    listTrophies.set(items);
                    listTrophies.refresh();

                    trophiesPager = pager;

                    // The more link is visible only when the pager reports further items, and it
                    // is hidden when no pager is returned.
                    if (pager != null)
                        ((HeaderView) findViewById(R.id.trophies_title)).getMoreView().setVisibility(pager.isMore() ? View.VISIBLE : View.GONE);
                    else
                        ((HeaderView) findViewById(R.id.trophies_title)).getMoreView().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Public entry that restarts paging from the beginning with an empty list.
     */
    public void getTrophies() {
        listTrophies.clear();

        getTrophies(0);
    }

    //endregion

    //region Positions

    private void iniPositions() {
        // Builds the positions grid with position tiles. Nothing is bound beyond the defaults,
        // because the field list is empty.
        listPositions = RecyclerListViewBuilder.build(getContentView()).setView(findViewById(R.id.positions_list))
                .setAdapter(new RecyclerListViewAdapter<Challenge, ViewHolderChallenges>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_position, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Challenge, ViewHolderChallenges>() {
                    @Override
                    public int onGetType(Challenge item) {
                        return 0;
                    }

                    @Override
                    public ViewHolderChallenges onCreate(RecyclerListViewAdapter adapter, View layout, int type) {
                        return new ViewHolderChallenges(adapter, layout);
                    }

                    @Override
                    public void onBind(ViewHolderChallenges holder, Challenge item) {
                        ViewBinderChallenges.build().bind((ContentActivityBase) getActivity(), holder, item , Arrays.asList(new String[0]));
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Challenge>() {
                    @Override
                    public void onClick(View view, Challenge item) {
                        startActivity(ChallengesDetailActivity.class, item, user);
                    }
                }).create().getAdapter();

        listPositions.getListView().setNestedScrollingEnabled(false);

        getEmptyView(R.id.positions_empty).hide();
    }

    private void getPositions() {
        // The premium gate uses the signed-in user, while the positions are requested for user.
        if (getUser().isPremium()) {
            getEmptyView(R.id.positions_premium_required).hide();

            listPositions.getListView().setVisibility(View.VISIBLE);

            statistics.getUserChallengesPositions(user, new Repository.RepositoryListener<List<Challenge>>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onDone(List<Challenge> items) {
                    // The list is cleared first, so each load replaces the previous positions
                    // instead of adding to them.
                    listPositions.clear();

                    if (items != null && !items.isEmpty()) {
                        // The column count equals the number of items, capped at 4. Two items give
                        // 2 columns, and seven items give 4 columns in two rows. A new layout
                        // manager is set on each load, so the columns follow the latest result.
                        listPositions.getListView().setLayoutManager(new GridLayoutManager(getContext(), items.size() <= 4 ? items.size() : 4));
                        listPositions.set(items);

                        getEmptyView(R.id.positions_empty).hide();
                    } else getEmptyView(R.id.positions_empty).show();

                    // The list is refreshed in both branches, so a cleared list is also redrawn
                    // empty.
                    listPositions.refresh();
                }
            });

        } else {
            getEmptyView(R.id.positions_premium_required).show();

            listPositions.getListView().setVisibility(View.GONE);

            // For users who are not premium, a tap on the positions section opens the premium
            // screen.
            findViewById(R.id.positions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(PremiumActivity.class);
                }
            });
        }
    }

    //endregion

    //region Ongoing

    private void iniOngoing() {
        // Builds the vertical list of this month's challenges, with small tiles that bind the
        // image field.
        listOngoing = RecyclerListViewBuilder.build(getContentView()).setView(findViewById(R.id.ongoing_list))
                .setAdapter(new RecyclerListViewAdapter<Challenge, ViewHolderChallenges>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_small, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Challenge, ViewHolderChallenges>() {
                    @Override
                    public int onGetType(Challenge item) {
                        return 0;
                    }

                    @Override
                    public ViewHolderChallenges onCreate(RecyclerListViewAdapter adapter, View layout, int type) {
                        return new ViewHolderChallenges(adapter, layout);
                    }

                    @Override
                    public void onBind(ViewHolderChallenges holder, Challenge item) {
                        ViewBinderChallenges.build().bind((ContentActivityBase) getActivity(), holder, item, Arrays.asList("image"));
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Challenge>() {
                    @Override
                    public void onClick(View view, Challenge item) {
                        startActivity(ChallengesDetailActivity.class, item, user);
                    }
                }).create().getAdapter();

        listOngoing.getListView().setNestedScrollingEnabled(false);

        getEmptyView(R.id.ongoing_empty).hide();
    }

    /**
     * Loads the user's challenges for the current month with the default limit. The shared loading
     * view shown in onStart is hidden by whichever of this callback and getJoined's finishes
     * first.
     */
    public void getOngoing() {
        model.getItemsByLearnerMonth(user, RepositoryLimit.build(), new Repository.RepositoryListenerSet<List<Challenge>>() {
            @Override
            public void onStart() {
                getLoadingView().show();
                getEmptyView(R.id.ongoing_empty).hide();
            }

            @Override
            public void onDone(List<Challenge> items, RepositoryPager pager) {
                // Clearing before set makes a refresh replace the items rather than add to them.
                listOngoing.clear();

                if (items != null && !items.isEmpty()) {
                    listOngoing.set(items);
                    getEmptyView(R.id.ongoing_empty).hide();

                } else getEmptyView(R.id.ongoing_empty).show();

                // Hides the pull-to-refresh indicator started by onRefresh, as well as the loading
                // view.
                getRefreshView().hide();
                getLoadingView().hide();

                listOngoing.refresh();
            }
        });
    }

    //endregion

    //region Joined

    private void iniJoined() {
        ((HeaderView) findViewById(R.id.joined_title)).setOnMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChallengesListFilteredActivity.start((ContentActivityBase) getActivity(), 599, user);
            }
        });

        // Builds the joined list with the same small tile and image-only binding as the ongoing
        // list.
        listJoined = RecyclerListViewBuilder.build(getContentView()).setView(findViewById(R.id.joined_list))
                .setAdapter(new RecyclerListViewAdapter<Challenge, ViewHolderChallenges>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
                    @Override
                    public View onCreate(ViewGroup parent, int type) {
                        return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_challenges_tile_small, parent, false);
                    }
                })
                .setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Challenge, ViewHolderChallenges>() {
                    @Override
                    public int onGetType(Challenge item) {
                        return 0;
                    }

                    @Override
                    public ViewHolderChallenges onCreate(RecyclerListViewAdapter adapter, View layout, int type) {
                        return new ViewHolderChallenges(adapter, layout);
                    }

                    @Override
                    public void onBind(ViewHolderChallenges holder, Challenge item) {
                        ViewBinderChallenges.build().bind((ContentActivityBase) getActivity(), holder, item, Arrays.asList("image"));
                    }
                })
                .setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Challenge>() {
                    @Override
                    public void onClick(View view, Challenge item) {
                        startActivity(ChallengesDetailActivity.class, item, user);
                    }
                }).create().getAdapter();

        listJoined.getListView().setNestedScrollingEnabled(false);

        getEmptyView(R.id.joined_empty).hide();
    }

    public void getJoined() {
        // Asks for at most 3 challenges the user joined, filtered with ongoing set to false, in
        // the default order.
        model.getItemsByLearner(user, RepositoryFilter.build().add("ongoing", "false"), RepositoryOrder.build(), RepositoryLimit.build().set(3), new Repository.RepositoryListenerSet<List<Challenge>>() {
            @Override
            public void onStart() {
                getLoadingView().show();
                getEmptyView(R.id.joined_empty).hide();
            }

            @Override
            public void onDone(List<Challenge> items, RepositoryPager pager) {
                listJoined.clear();

                if (items != null && !items.isEmpty()) {
                    listJoined.set(items);
                    getEmptyView(R.id.joined_empty).hide();

                } else getEmptyView(R.id.joined_empty).show();

                // The more link is shown only when the pager reports further items, so with 3 or
                // fewer joined challenges it stays hidden.
                if (pager != null)
                    ((HeaderView) findViewById(R.id.joined_title)).getMoreView().setVisibility(pager.isMore() ? View.VISIBLE : View.GONE);
                else
                    ((HeaderView) findViewById(R.id.joined_title)).getMoreView().setVisibility(View.GONE);

                // Both indicators are hidden once data is applied, matching getOngoing.
                getRefreshView().hide();
                getLoadingView().hide();

                listJoined.refresh();
            }
        });
    }

    //endregion

    //region Progression

    private void iniProgression(List<StatisticsItemDay> items) {
        // Builds a bubble chart with one bubble per month across the range. Each bubble's height
        // and size are both that month's summed count.
        BubbleChart chart = findViewById(R.id.progression_chart);
        // The chart is display-only: legend and description are off, and touch, drag and scaling
        // are disabled.
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);

        chart.setNoDataText(getResources().getString(R.string.exercisesStatisticsActivityChartNoData));
        chart.setDrawGridBackground(false);
        chart.animateY(800);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setTouchEnabled(false);

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);

        chart.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
        chart.getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
        chart.getAxisRight().setEnabled(false);

        // Range: 360 days back from the last day of the current month
        long startDate = Time.getTime(Time.getYear(), Time.getMonth(), Time.getDaysInMonth(Time.getYear(), Time.getMonth())) - 31104000000L;
        // The stop point is the last second of the current month's last day, so the current month
        // is included in the range.
        long stopDate = Time.getTime(Time.getYear(), Time.getMonth(), Time.getDaysInMonth(Time.getYear(), Time.getMonth()), 23, 59, 59);
        long currentDate;

        final List<String> categories = new ArrayList<>();
        // Each step advances by the number of days in currentDate's month times 86400000 ms per
        // day. Each step adds one short month name, which gives the x axis labels.
        for (currentDate = startDate; currentDate <= stopDate; currentDate = currentDate + (Time.getDaysInMonth(Time.getTimeFormatted(currentDate, "YYYY"), Time.getTimeFormatted(currentDate, "MM")) * 86400000L))
            categories.add(Time.getTimeFormatted(currentDate, "MMM"));

        // The label count is one less than the number of months.
        chart.getXAxis().setLabelCount(categories.size() - 1);
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                // The x value is truncated to an int and used as an index into categories. The
                // entries below use the same stepping, so index i gets the i-th month name.
                return categories.get((int) value);
            }
        });

        List<BubbleEntry> entries = new ArrayList<>();
        // Sums daily counts per month identifier. For example, two days of the same month with
        // counts 3 and 4 give 7. The lookups below use keys formatted as MM-yyyy, so only
        // identifiers in that form reach the chart.
        Associative<Integer> aggregate = new Associative<>();

        if (items != null && !items.isEmpty()) {
            for (StatisticsItemDay i : items) {
                // The first day of a month creates the key, and later days add their count to it.
                if (aggregate.isNull(i.getIdentifierMonth())) aggregate.add(i.getIdentifierMonth(), i.getCount());
                else aggregate.set(i.getIdentifierMonth(), aggregate.get(i.getIdentifierMonth()) + i.getCount());
            }
        }

        // With no aggregated data, earlier data is cleared, so the chart shows its no-data text.
        if (!aggregate.isEmpty()) {
            // startDate is reused as the loop cursor, so it advances with the same per-month steps
            // as the labels.
            int index = 0;
            String monthKey;
            while (startDate <= stopDate) {
                monthKey = Time.getTimeFormatted(startDate, "MM-yyyy");

                // A month without data gets a zero bubble, so entry indices stay aligned with the
                // label indices.
                if (!aggregate.isNull(monthKey))entries.add(new BubbleEntry(index, aggregate.get(monthKey), aggregate.get(monthKey)));
                else entries.add(new BubbleEntry(index, 0f, 0f));

                startDate = startDate + (Time.getDaysInMonth(Time.getTimeFormatted(startDate, "yyyy"), Time.getTimeFormatted(startDate, "MM")) * 86400000L);

                index++;
            }

            // No label is given, since the legend is disabled.
            BubbleDataSet set = new BubbleDataSet(entries, null);

            set.setColors(Arrays.asList(getResources().getColor(R.color.colorYellow)));

            BubbleData data = new BubbleData(set);
            // Values are not drawn on the bubbles.
            data.setDrawValues(false);

            chart.setData(data);
        } else chart.clear();

        // Redraws the chart with either the new data or, after clear, the no-data text.
        chart.invalidate();
    }

    //endregion
}
