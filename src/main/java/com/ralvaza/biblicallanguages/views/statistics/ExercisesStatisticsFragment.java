/*
 * Shows a user's learning statistics screen: score, rank and position, learned Hebrew/Aramaic and
 * Greek vocabulary, today's and this month's activity, an exercises overview and a paged
 * horizontal list of exercises being learned. The shown user comes from the hosting activity's
 * item extra, or else the signed-in user. Two cached models fetch each section asynchronously, and
 * each listener's onDone fills its section through a matching ini or set method. The signed-in
 * user's premium status gates the statistic requests on create and on refresh, while the overview
 * and learning list load on create either way. Hour, day and mode charts are filled only when the
 * shown user is the local one.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.core.views.dialogs.Tooltip;
import com.ralvaza.biblicallanguages.core.views.widgets.HeaderView;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Exercises;
import com.ralvaza.biblicallanguages.model.exercises.ExercisesStatisticsOverview;
import com.ralvaza.biblicallanguages.model.statistics.ActivityModesStatistics;
import com.ralvaza.biblicallanguages.model.statistics.ActivityMonthStatistics;
import com.ralvaza.biblicallanguages.model.statistics.ActivityTodayStatistics;
import com.ralvaza.biblicallanguages.model.statistics.Statistics;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsItemDay;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsItemHour;
import com.ralvaza.biblicallanguages.model.statistics.VocabularyStatistics;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesDetailActivity;
import com.ralvaza.biblicallanguages.views.exercises.ExercisesListFilteredActivity;
import com.ralvaza.biblicallanguages.views.exercises.ViewBinderExercises;
import com.ralvaza.biblicallanguages.views.exercises.ViewHolderExercises;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;
import com.ralvaza.biblicallanguages.views.users.profile.PropertyDetailDialog;
import com.ralvaza.biblicallanguages.views.users.profile.RankDetailDialog;
import com.ralvaza.biblicallanguages.views.users.vocabulary.LearnedVocabularyActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Reads all its widgets by id from the activity_users_statistics layout, so each findViewById cast
 * here assumes the matching widget type in that layout.
 */
public class ExercisesStatisticsFragment extends ContentFragmentBase {

    // Members

    private User user;

    /**
     * Serves score, vocabulary, activity and overview requests; one instance is shared by all of
     * them, so its caching flags affect whichever request is issued next.
     */
    private Statistics model;
    /**
     * Serves only the paged list of exercises the shown user is learning.
     */
    private Exercises modelLearning;

    /**
     * Paging state from the last non-empty learning page; null means no further page may be
     * requested, which the scroll listener uses as a guard against duplicate loads.
     */
    private RepositoryPager pagerLearning;

    // Views

    private RecyclerListViewAdapter listLearning;

    // Initialization

    public ExercisesStatisticsFragment() {

        // Passes the layout to the base class, which inflates it in onCreateView; findViewById
        // calls work only after that.
        super(R.layout.activity_users_statistics);
    }

    // Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The base class must be set up first, because getActivity and getUser are used right
        // after.
        super.onCreate(savedInstanceState);

        // The user shown may be someone other than the signed-in user when the hosting activity
        // passes a User as its item extra; the cast assumes the host is a ContentActivityBase.
        user = ((ContentActivityBase) getActivity()).getItemExtra(User.class);
        // No extra means the screen shows the signed-in user's own statistics.
        if (user == null) {

            user = getUser();
        }

        // Both models are created here, before onCreateView issues any request through them.
        model = new Statistics(getContext());
        model.setCaching(true);

        modelLearning = new Exercises(getContext());
        modelLearning.setCaching(true);
    }

    /**
     * Cancels outstanding requests of both models so their listeners do not touch views of a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        model.cancel();

        modelLearning.cancel();
    }

    /**
     * Builds the view, hides the chart sections for other users and starts the first loads;
     * loading spinners are sized before any request can show them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class inflates the layout; every findViewById below depends on this having run.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ((LoadingView) findViewById(R.id.scoreLoading)).setProgressSize(30);
        ((LoadingView) findViewById(R.id.vocabularyNTLoading)).setProgressSize(30);
        ((LoadingView) findViewById(R.id.vocabularyOTLoading)).setProgressSize(30);
        ((LoadingView) findViewById(R.id.activityTodayLoading)).setProgressSize(30);
        ((LoadingView) findViewById(R.id.activityMonthLoading)).setProgressSize(30);

        // Charts of hourly and daily items and of modes are shown only for the local user,
        // matching the isLocalUser checks that decide whether the charts are filled at all.
        findViewById(R.id.activityTodayItemsChartContainer).setVisibility(isLocalUser(user) ? View.VISIBLE : View.GONE);
        findViewById(R.id.activityMonthItemsChartContainer).setVisibility(isLocalUser(user) ? View.VISIBLE : View.GONE);
        findViewById(R.id.activityMonthModesChart).setVisibility(!isLocalUser(user) ? View.GONE : View.VISIBLE);

        getExercisesOverview();

        // Premium is checked on the signed-in user from getUser, not on the shown user, so a
        // premium viewer can see another user's statistics.
        if (getUser().isPremium()) {

            // Fills score, position and rank at once from the User already held, before
            // getUserScore replaces them with fresh values.
            iniUserScore(user);
            getUserScore();

            getUserVocabularyOT();
            getUserVocabularyNT();

            getUserActivityToday();
            getUserActivityMonth();
        }
        else {

            // A non-premium user still gets the overview and the learning list, but no score,
            // vocabulary or activity data.
            new PremiumRequiredDialog(getContext()).show();
        }

        // The list and its adapter must be built before getLearning, which clears and fills
        // listLearning.
        iniLearning();
        getLearning();

        return view;
    }

    /**
     * Pull-to-refresh reloads every premium section bypassing the cache; the exercises overview is
     * not reloaded here.
     */
    @Override
    public void onRefresh() {

        if (getUser().isPremium()) {

            // The invalidate flag is set again before each of the five requests on the shared
            // model, so each one is issued with it set whatever an earlier request did to it.
            model.setCachingInvalidate(true);
            getUserScore();

            model.setCachingInvalidate(true);
            getUserVocabularyOT();

            model.setCachingInvalidate(true);
            getUserVocabularyNT();

            model.setCachingInvalidate(true);
            getUserActivityToday();

            model.setCachingInvalidate(true);
            getUserActivityMonth();

            // The learning model has its own flag, set once before its single request.
            modelLearning.setCachingInvalidate(true);
            getLearning();
        }
        else {

            // No request is made in this branch, so no onDone would hide the refresh spinner; it
            // is hidden here instead.
            getRefreshView().hide();

            new PremiumRequiredDialog(getContext()).show();
        }
    }

    /**
     * Left empty so a lost connection changes nothing on this screen.
     */
    @Override
    public void onDisconnected() {}

    // User Score

    private void iniUserScore(User user) {

        // Tapping the points row opens a dialog with the label, a description and the formatted
        // points.
        if (user.getPoints() != null) {

            ((TextView) findViewById(R.id.points)).setText(user.getPointsFormatted());

            ((View) findViewById(R.id.points).getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    new PropertyDetailDialog(getContext(), getResources().getString(R.string.profileScorePoints), getResources().getString(R.string.profileScorePointsDesc), user.getPointsFormatted()).show();
                }
            });
        }

        // Tapping the position row opens the top learners statistics with "selected" 0; the
        // monthly position row uses 1.
        if (user.getPosition() != null) {

            ((TextView) findViewById(R.id.position)).setText(user.getPositionFormatted());

            ((View) findViewById(R.id.position).getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Switch Activity

                    if (getActivity() instanceof MainActivity) {

                        // Inside MainActivity the screen is reached by navigation; any other host
                        // starts a separate activity with the same extra.
                        navigate(R.id.learning_statistics, "selected", 0);
                    }
                    else {

                        startActivity(TopLearnersStatisticsActivity.class, "selected", 0);
                    }
                }
            });
        }

        // The rank widget shows the rank icon, title and a circle with the percent of progress
        // toward the next rank, computed by the rank from the user's points.
        if (user.getRank() != null) {

            ((ImageView) findViewById(R.id.rankProgressIcon)).setImageResource(user.getRank().getIconResource(getContext()));

            ((TextView) findViewById(R.id.rankTitle)).setText(user.getRank().getTitle());

            ((CircleProgressBar) findViewById(R.id.rankProgressCircle)).setProgress(user.getRank().getToNextPercents(user.getPoints()));

            findViewById(R.id.rank).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    new RankDetailDialog(getContext(), user).show();
                }
            });
        }
    }

    // User Vocabulary

    private void iniUserVocabularyOT(VocabularyStatistics vocabulary) {

        // The learned count and progress circle are filled only when a count is present; the click
        // listener below is set in every case.
        if (vocabulary.getLearned() != null) {

            ((TextView) findViewById(R.id.vocabularyOTLearned)).setText(vocabulary.getLearned().toString());

            ((CircleProgressBar) findViewById(R.id.vocabularyOTProgress)).setProgress(vocabulary.getPercents());
        }

        findViewById(R.id.vocabularyOT).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Only the local user's learned vocabulary can be opened; for anyone else the tap
                // does nothing.
                if (isLocalUser(user)) {

                    // Start Activity

                    Intent activity = new Intent(getActivity(), LearnedVocabularyActivity.class);

                    // The user travels as its toString form under "data", with type 1 and
                    // filtering off.
                    activity.putExtra("data", user.toString());
                    activity.putExtra("type", 1);
                    // The Hebrew-side list asks for Hebrew and Aramaic together as a
                    // comma-separated list of codes, while the count shown was fetched with the
                    // Hebrew code only.
                    activity.putExtra("language", Languages.CODE_HEBREW + "," + Languages.CODE_ARAMAIC);
                    activity.putExtra("isfilter", false);

                    startActivity(activity);
                }
            }
        });
    }

    /**
     * Same as the Hebrew/Aramaic method, but for the Greek widgets, and its tap opens learned
     * vocabulary for the Greek code alone.
     */
    private void iniUserVocabularyNT(VocabularyStatistics vocabulary) {

        if (vocabulary.getLearned() != null) {

            ((TextView) findViewById(R.id.vocabularyNTLearned)).setText(vocabulary.getLearned().toString());

            ((CircleProgressBar) findViewById(R.id.vocabularyNTProgress)).setProgress(vocabulary.getPercents());
        }

        findViewById(R.id.vocabularyNT).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (isLocalUser(user)) {

                    // Start Activity

                    Intent activity = new Intent(getActivity(), LearnedVocabularyActivity.class);

                    activity.putExtra("data", user.toString());
                    activity.putExtra("type", 1);
                    activity.putExtra("language", Languages.CODE_GREEK);
                    activity.putExtra("isfilter", false);

                    startActivity(activity);
                }
            }
        });
    }

    // User Activity Today

    private void iniActivityToday(ActivityTodayStatistics activity) {

        // Points, count and pace are all filled only when points are present, so a null points
        // value leaves the whole row unchanged; the chart is still drawn for the local user.
        if (activity != null) {

            if (activity.getPoints() != null) {

                TextView points = findViewById(R.id.activityTodayPoints);
                points.setText(activity.getPointsFormatted());
                ((View) points.getParent()).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        new PropertyDetailDialog(getContext(), getResources().getString(R.string.profileScorePoints), getResources().getString(R.string.exercisesStatisticsActivityTodayPointsDesc), activity.getPointsFormatted()).show();
                    }
                });

                TextView count = findViewById(R.id.activityTodayCount);
                count.setText(activity.getCountFormatted());
                ((View) count.getParent()).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        new PropertyDetailDialog(getContext(), getResources().getString(R.string.exercisesStatisticsActivityTodayCount), getResources().getString(R.string.exercisesStatisticsActivityTodayCountDesc), activity.getCountFormatted()).show();
                    }
                });

                TextView pace = findViewById(R.id.activityTodayPace);
                pace.setText(activity.getPaceFormatted());
                ((View) pace.getParent()).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        new PropertyDetailDialog(getContext(), getResources().getString(R.string.exercisesStatisticsActivityTodayPace), getResources().getString(R.string.exercisesStatisticsActivityTodayPaceDesc), activity.getPaceFormatted()).show();
                    }
                });
            }

            if (isLocalUser(user)) {

                iniActivityTodayChartItems(activity.getItems());
            }
        }
    }

    // User Activity Month

    private void iniActivityMonth(ActivityMonthStatistics activity) {

        // Unlike today's block, count and pace are filled whatever the points value; points,
        // position and days in a row are each filled only when non-null.
        if (activity != null) {

            if (activity.getPoints() != null) {

                TextView points = findViewById(R.id.activityMonthPoints);
                points.setText(activity.getPointsFormatted());
                ((View) points.getParent()).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        new PropertyDetailDialog(getContext(), getResources().getString(R.string.profileScorePoints), getResources().getString(R.string.exercisesStatisticsActivityMonthPointsDesc), activity.getPointsFormatted()).show();
                    }
                });
            }

            TextView count = findViewById(R.id.activityMonthCount);
            count.setText(activity.getCountFormatted());
            ((View) count.getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    new PropertyDetailDialog(getContext(), getResources().getString(R.string.exercisesStatisticsActivityMonthCount), getResources().getString(R.string.exercisesStatisticsActivityMonthCountDesc), activity.getCountFormatted()).show();
                }
            });

            // Tapping the monthly position opens the top learners view with "selected" 1, the
            // other choice from the overall position's 0.
            if (activity.getPosition() != null) {

                TextView position = findViewById(R.id.activityMonthPosition);
                position.setText(activity.getPositionFormatted());
                ((View) position.getParent()).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Switch Activity

                        if (getActivity() instanceof MainActivity) {

                            navigate(R.id.learning_statistics, "selected", 1);
                        }
                        else {

                            startActivity(TopLearnersStatisticsActivity.class, "selected", 1);
                        }
                    }
                });
            }

            TextView pace = findViewById(R.id.activityMonthPace);
            pace.setText(activity.getPaceFormatted());
            ((View) pace.getParent()).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    new PropertyDetailDialog(getContext(), getResources().getString(R.string.exercisesStatisticsActivityMonthPace), getResources().getString(R.string.exercisesStatisticsActivityMonthPaceDesc), activity.getPaceFormatted()).show();
                }
            });

            // The streak is shown as a plain number with no formatting.
            if (activity.getDaysInRow() != null) {

                TextView days = findViewById(R.id.activityMonthDaysInRow);
                days.setText(activity.getDaysInRow().toString());
                ((View) days.getParent()).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        new PropertyDetailDialog(getContext(), getResources().getString(R.string.exercisesStatisticsActivityMonthInRow), getResources().getString(R.string.exercisesStatisticsActivityMonthInRowDesc), activity.getDaysInRow().toString()).show();
                    }
                });
            }

            // Both month charts are drawn only for the local user, matching the containers hidden
            // in onCreateView for others.
            if (isLocalUser(user)) {

                iniActivityMonthChartItems(activity.getItems());
                iniActivityMonthChartModes(activity.getModes());
            }
        }
    }

    /**
     * Draws today's activity as a static bar chart with one bar per hour; touch, drag and scaling
     * are turned off, and the legend and description are hidden.
     */
    private void iniActivityTodayChartItems(List<StatisticsItemHour> items) {

        BarChart chart = findViewById(R.id.activityTodayItemsChart);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(getResources().getString(R.string.exercisesStatisticsActivityChartNoData));
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        // Sixteen labels are requested across the axis, so the chart's own spacing decides which
        // hour numbers appear.
        chart.getXAxis().setLabelCount(16);
        chart.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
        chart.getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
        chart.getAxisRight().setEnabled(false);

        // The bars grow upward over 800 ms each time the chart is set up.
        chart.animateY(800);

        List<BarEntry> points = new ArrayList<>();

        // Counts keyed by hour

        Associative<Integer> result = new Associative<>();
        // With null or empty items, earlier data is cleared, and the chart shows its no-data text
        // after invalidate.
        if (items != null && !items.isEmpty()) {

            // Each hour's count is stored under the hour written as a string, the key the lookup
            // below also uses.
            for (StatisticsItemHour item : items) {

                result.add(String.valueOf(item.getHour()), item.getCount());
            }

            // Builds one bar for each hour from 1 to 24, so the x-axis always spans the full
            // range; hours with no item get a zero bar. For example, items at hour 9 with 3 and
            // hour 14 with 5 give 24 bars, all zero except 3 at 9 and 5 at 14.
            for (int hour = 1; hour <= 24; ++hour) {

                float count;
                if (result.isNull(String.valueOf(hour))) {

                    count = 0;
                }
                else {

                    count = result.get(String.valueOf(hour));
                }

                points.add(new BarEntry(Float.valueOf(hour), count));
            }

            BarDataSet chartSet = new BarDataSet(points, "");
            // A single yellow color is used for every bar.
            chartSet.setColors(Arrays.asList(getResources().getColor(R.color.colorYellow)));

            BarData chartData = new BarData(chartSet);
            chartData.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
            // The formatter returns an empty string, so no value is printed above the bars; counts
            // are read from the left axis only.
            chartData.setValueFormatter(new DefaultValueFormatter(0) {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    return "";
                }
            });

            chart.setData(chartData);
        }
        else {

            // Clearing removes data left from a previous load, so a refresh with no items shows
            // the no-data text rather than old bars.
            chart.clear();
        }

        chart.invalidate();
    }

    /**
     * Draws this month's activity as a bar chart with one bar per day, set up the same way as the
     * hourly chart.
     */
    private void iniActivityMonthChartItems(List<StatisticsItemDay> items) {

        BarChart chart = findViewById(R.id.activityMonthItemsChart);
        chart.getLegend().setEnabled(false);
        chart.getDescription().setEnabled(false);
        chart.setNoDataText(getResources().getString(R.string.exercisesStatisticsActivityChartNoData));
        chart.setDrawGridBackground(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);

        chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        chart.getXAxis().setDrawGridLines(false);
        chart.getXAxis().setLabelCount(16);
        chart.getXAxis().setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
        chart.getAxisLeft().setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
        chart.getAxisRight().setEnabled(false);

        chart.animateY(800);

        List<BarEntry> points = new ArrayList<>();

        // Counts keyed by day of month

        Associative<Integer> result = new Associative<>();
        if (items != null && !items.isEmpty()) {

            for (StatisticsItemDay item : items) {

                result.add(String.valueOf(item.getDay()), item.getCount());
            }

            // The number of bars follows the length of the current month from the device calendar,
            // so a 30-day month gives 30 bars; days beyond it are never drawn even if items hold
            // them.
            GregorianCalendar calendar = new GregorianCalendar();
            int days = calendar.getActualMaximum(Calendar.DATE);

            // Days without an item become zero bars, so for example one item for day 3 with 4
            // gives a row of zeros and a single bar of 4 at day 3.
            for (int day = 1; day <= days; ++day) {

                float count;
                if (result.isNull(String.valueOf(day))) {

                    count = 0;
                }
                else {

                    count = result.get(String.valueOf(day));
                }

                points.add(new BarEntry(Float.valueOf(day), count));
            }

            BarDataSet chartSet = new BarDataSet(points, "");
            chartSet.setColors(Arrays.asList(getResources().getColor(R.color.colorYellow)));

            BarData chartData = new BarData(chartSet);
            chartData.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
            chartData.setValueFormatter(new DefaultValueFormatter(0) {

                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                    return "";
                }
            });

            chart.setData(chartData);
        }
        else {

            // Clearing drops any earlier month data so the no-data text appears.
            chart.clear();
        }

        chart.invalidate();
    }

    /**
     * Draws this month's split between learn, review, speed run and custom modes as a pie chart
     * labeled only in the legend, with each slice showing its percent.
     */
    private void iniActivityMonthChartModes(ActivityModesStatistics modes) {

        PieChart chart = findViewById(R.id.activityMonthModesChart);
        chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        chart.getLegend().setTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));

        // The hole is enabled but given a radius of zero, and the transparent circle too, so the
        // chart draws as a full pie.
        chart.setDrawHoleEnabled(true);
        chart.setTransparentCircleRadius(0);
        chart.setHoleColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        chart.setHoleRadius(0);

        chart.getDescription().setEnabled(false);
        chart.setNoDataText(getResources().getString(R.string.exercisesStatisticsActivityChartNoData));
        chart.setTouchEnabled(false);
        // Slices show percents of the total rather than raw counts; with learning 30 and reviewing
        // 10 the slices read 75% and 25%.
        chart.setUsePercentValues(true);

        // The legend offset and the negative bottom offset move the legend closer to the pie.
        chart.getLegend().setYOffset(5);
        chart.setExtraBottomOffset(-5);

        chart.animateY(800);

        // One slice per mode that has activity

        List<PieEntry> points = new ArrayList<>();

        // Colors are added in the same order as the entries, so each color stays with its mode
        // even when some modes are skipped.
        List<Integer> colors = new ArrayList<>();
        // A mode with zero activity gets no slice and no color, keeping the two lists aligned and
        // keeping empty slices out of the legend.
        if (!modes.getLearning().equals(0)) {

            points.add(new PieEntry(modes.getLearning(), "Learn"));
            colors.add(ContextCompat.getColor(getContext(), R.color.colorGreen));
        }
        if (!modes.getReviewing().equals(0)) {

            points.add(new PieEntry(modes.getReviewing(), "Review"));
            colors.add(ContextCompat.getColor(getContext(), R.color.colorBlue));
        }
        if (!modes.getSpeeding().equals(0)) {

            points.add(new PieEntry(modes.getSpeeding(), "Speed Run"));
            colors.add(ContextCompat.getColor(getContext(), R.color.colorRed));
        }
        if (!modes.getTraining().equals(0)) {

            points.add(new PieEntry(modes.getTraining(), "Custom"));
            colors.add(ContextCompat.getColor(getContext(), R.color.colorYellow));
        }

        PieDataSet chartSet = new PieDataSet(points, "");
        chartSet.setColors(colors);
        chartSet.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorGreyDark));
        // Four pixels of space are left between slices.
        chartSet.setSliceSpace(4);

        PieData chartData = new PieData(chartSet);
        // PercentFormatter adds the percent sign to the percent values produced by
        // setUsePercentValues.
        chartData.setValueFormatter(new PercentFormatter());
        chartData.setValueTextSize(11f);
        chartData.setValueTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        // Entry labels are not drawn on the slices; mode names appear only in the legend.
        chart.setDrawEntryLabels(false);
        chart.setData(chartData);

        chart.invalidate();
    }

    /**
     * Fetches fresh score data for the shown user and redraws score, position and rank from the
     * returned User.
     */
    public void getUserScore() {

        model.getUserScore(user, new Repository.RepositoryListener<User>() {

            @Override
            public void onStart() {

                ((LoadingView) findViewById(R.id.scoreLoading)).show();
            }

            @Override
            public void onDone(User entity) {

                // Any of the parallel requests that finishes first hides the refresh spinner; the
                // others call hide again.
                getRefreshView().hide();

                ((LoadingView) findViewById(R.id.scoreLoading)).hide();

                // A null result keeps the values drawn from the User held at creation.
                if (entity != null) {

                    iniUserScore(entity);
                }
            }
        });
    }

    // SetExercises

    private void setExercises(ExercisesStatisticsOverview exercises) {

        TextView textViewLearning = (TextView)findViewById(R.id.exercises_learning);
        if(exercises.getLearning()!=null){
            textViewLearning.setText(exercises.getLearning().toString());
        }

        ((View) textViewLearning.getParent()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The tooltip is anchored to the tapped row.
                Tooltip.build(getActivity(), ExercisesStatisticsFragment.this.getString(R.string.exercisesStatisticsOverviewLearningNotes)).show(view);
            }

        });

        TextView textViewCompleted = (TextView)findViewById(R.id.exercises_completed);
        if(exercises.getCompleted()!=null){
            textViewCompleted.setText(exercises.getCompleted().toString());
        }

        ((View) textViewCompleted.getParent()).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Tooltip.build(getActivity(), ExercisesStatisticsFragment.this.getString(R.string.exercisesStatisticsOverviewCompletedNotes)).show(view);
            }

        });

    }

    // GetExercisesOverview
    private void getExercisesOverview() {

        // Loads the overview with no loading indicator and no refresh handling, so its onStart is
        // left empty.
        model.getUserExercisesOverview(user, new Repository.RepositoryListener<ExercisesStatisticsOverview>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onDone(ExercisesStatisticsOverview entity) {

                // Empty or null results are skipped, so the counts keep whatever the layout or an
                // earlier load showed.
                if (entity != null && !entity.isEmpty()) {

                    setExercises(entity);
                }
            }
        });
    }

    // GetUserVocabularyOT

    public void getUserVocabularyOT() {

        model.getUserVocabulary(user, Language.build(Languages.CODE_HEBREW), new Repository.RepositoryListener<VocabularyStatistics>() {

            @Override
            public void onStart() {

                ((LoadingView) findViewById(R.id.vocabularyOTLoading)).show();
            }

            @Override
            public void onDone(VocabularyStatistics entity) {

                getRefreshView().hide();

                ((LoadingView) findViewById(R.id.vocabularyOTLoading)).hide();

                // A null result leaves the previous values and the previous click listener in
                // place.
                if (entity != null) {

                    iniUserVocabularyOT(entity);
                }
            }
        });
    }

    // GetUserVocabularyNT

    public void getUserVocabularyNT() {

        model.getUserVocabulary(user, Language.build(Languages.CODE_GREEK), new Repository.RepositoryListener<VocabularyStatistics>() {

            @Override
            public void onStart() {

                ((LoadingView) findViewById(R.id.vocabularyNTLoading)).show();
            }

            @Override
            public void onDone(VocabularyStatistics entity) {

                getRefreshView().hide();

                ((LoadingView) findViewById(R.id.vocabularyNTLoading)).hide();

                if (entity != null) {

                    iniUserVocabularyNT(entity);
                }
            }
        });
    }

    // GetUserActivityToday

    public void getUserActivityToday() {

        model.getUserActivityToday(user, new Repository.RepositoryListener<ActivityTodayStatistics>() {

            @Override
            public void onStart() {

                ((LoadingView) findViewById(R.id.activityTodayLoading)).show();
            }

            @Override
            public void onDone(ActivityTodayStatistics entity) {

                getRefreshView().hide();

                ((LoadingView) findViewById(R.id.activityTodayLoading)).hide();

                if (entity != null) {

                    iniActivityToday(entity);
                }
            }
        });
    }

    // GetUserActivityMonth

    public void getUserActivityMonth() {

        model.getUserActivityMonth(user, new Repository.RepositoryListener<ActivityMonthStatistics>() {

            @Override
            public void onStart() {

                ((LoadingView) findViewById(R.id.activityMonthLoading)).show();
            }

            @Override
            public void onDone(ActivityMonthStatistics entity) {

                getRefreshView().hide();

                ((LoadingView) findViewById(R.id.activityMonthLoading)).hide();

                if (entity != null) {

                    iniActivityMonth(entity);
                }
            }
        });
    }

    // Pagination

    private void iniLearning() {

        // The list spinner gets a transparent background so it sits over the list area without
        // covering it with a color.
        getLoadingView(R.id.learning_loading).setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));

        // Listeners

        ((HeaderView) findViewById(R.id.learning_title)).setOnMoreClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The header's more link opens the full filtered list for this user; 599 is passed
                // as given.
                ExercisesListFilteredActivity.start((ContentActivityBase) getActivity(), 599, user);
            }
        });

        // List

        listLearning = RecyclerListViewBuilder.build(getContentView()).setView(findViewById(R.id.learning_list))
                .setAdapter(new RecyclerListViewAdapter<>())
                .setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {

            @Override
            public View onCreate(ViewGroup parent, int viewType) {

                // Every item uses the same fixed tile layout, matching onGetType returning 0 for
                // all items.
                return LayoutInflater.from(parent.getContext()).inflate(R.layout.component_exercises_tile_middle_fixed, parent, false);
            }
        }).setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Exercise, ViewHolderExercises>() {

            @Override
            public ViewHolderExercises onCreate(RecyclerListViewAdapter adapter, View view, int viewType) {

                return new ViewHolderExercises(adapter, view);
            }

            @Override
            public void onBind(ViewHolderExercises holder, Exercise item) {

                // Tiles are bound with the "reviews" option passed to the shared exercise binder.
                ViewBinderExercises.build().bind((ContentActivityBase) getActivity(), holder, item, Arrays.asList("reviews"));
            }

            @Override
            public int onGetType(Exercise item) {

                return 0;
            }
        }).setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Exercise>() {

            @Override
            public void onClick(View view, Exercise item) {

                // Tapping a tile opens its details, with the shown user passed along.
                ExercisesDetailActivity.start(getContext(), item, user);
            }
        }).setOnScrollListener(new RecyclerListViewAdapter.OnScrollListener() {

            // Loads the next page when scrolling reaches a position below the total. The pager is
            // set to null before the request so further scroll events cannot start a second load
            // of the same page; onDone sets it again only for a non-empty page, so an empty page
            // ends paging.
            @Override
            public void onScroll(Integer position) {

                if (pagerLearning != null && pagerLearning.getTotal() > position.intValue()) {

                    pagerLearning = null;
                    getLearning(position);
                }
            }
        }).create().getAdapter();

        // A horizontal layout lets the tiles scroll sideways inside the vertically scrolling
        // screen; nested scrolling is off so the list does not take over the outer scroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listLearning.getListView().setLayoutManager(layoutManager);
        listLearning.getListView().setNestedScrollingEnabled(false);

        // The empty view starts hidden and is shown only after a load returns nothing.
        getEmptyView(R.id.learning_empty).hide();
    }

    /**
     * Requests up to five exercises the shown user is learning, starting at the given offset, and
     * passes the result and pager to the list and header.
     */
    public void getLearning(final Integer position) {

        modelLearning.getItemsByLearner(user, RepositoryLimit.build().set(5, position), new Repository.RepositoryListenerSet<List<Exercise>>() {

            @Override
            public void onStart() {

                // The empty view is hidden at each start so a previous empty result does not stay
                // visible during loading.
                getLoadingView(R.id.learning_loading).show();
                getEmptyView(R.id.learning_empty).hide();
            }

            @Override
            public void onDone(List<Exercise> items, RepositoryPager pager) {

                // A null or empty page shows the empty view and leaves the list and pager
                // unchanged.
                if (items == null || items.isEmpty()) {

                    getEmptyView(R.id.learning_empty).show();
                }
                else {

                    listLearning.set(items);
                    listLearning.refresh();

                    // Storing the pager re-enables paging in the scroll listener.
                    pagerLearning = pager;

                    // The learning section is made visible only once some items have arrived.
                    findViewById(R.id.learning).setVisibility(View.VISIBLE);
                }

                getLoadingView(R.id.learning_loading).hide();
                // The more link is shown only when the pager reports more items; with no pager it
                // is hidden.
                if (pager != null) {

                    ((HeaderView) findViewById(R.id.learning_title)).getMoreView().setVisibility(!pager.isMore() ? View.GONE : View.VISIBLE);
                }
                else {

                    ((HeaderView) findViewById(R.id.learning_title)).getMoreView().setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts the list over: clears the items, then loads the first page from offset 0; used on
     * create and on refresh.
     */
    public void getLearning() {

        listLearning.clear();

        getLearning(0);
    }
}
