/*
 * Fills an exercise list row from an Exercise and draws its daily progression as a small line
 * chart. bind checks each holder view for null, since a row layout may lack it, and shows or hides
 * the view from the exercise's data and the keys in fieldsToHide. When a progression is present,
 * bind hands off to bindChart. bindChart turns the progression's from/to span into one x slot per
 * day, sets up the axes and interaction, and plots the count found for each date.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralvaza.biblicallanguages.Application;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsItemDay;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewBinderExercises implements Bindable<Exercise, ViewHolderExercises> {

    public static ViewBinderExercises build() {
        return new ViewBinderExercises();
    }

    /**
     * Keys read from fieldsToHide are title, description, reviews, progress and progression here,
     * plus x-axis and y-axis in bindChart; image, items, language and learners depend only on the
     * data.
     */
    @Override
    public void bind(ContentActivityBase context, ViewHolderExercises holder, Exercise item, List<String> fieldsToHide) {
        if(holder.image != null) {
            // With an image, the thumbnail is loaded and cropped to fill the view; otherwise the
            // app icon is shown whole, tinted white in night mode and dark grey otherwise.
            if (item.isImage()) {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Repository.getImage(context, item.getImageThumbList(), holder.image);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                holder.image.setImageResource(R.drawable.ralvaza_icon);
                holder.image.getDrawable().setTint(ContextCompat.getColor(context, Application.isNightMode() ? R.color.colorWhite : R.color.colorGreyDark));
            }
        }


        if(holder.title != null) {
            if(!fieldsToHide.contains("title")) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.getTitle());
            } else {
                holder.title.setVisibility(View.GONE);
            }
        }
        if(holder.description != null) {
            if(!fieldsToHide.contains("description")) {
                if(item.isDescription()) {
                    holder.description.setVisibility(View.VISIBLE);
                    holder.description.setText(item.getAnnotation());
                } else {
                    holder.description.setVisibility(View.GONE);
                }
            } else {
                holder.description.setVisibility(View.GONE);
            }
        }

        // For items, language and learners the parent container is shown or hidden, so anything
        // else in that container goes with the value.
        if(holder.items != null) {
            if(item.getCount() != null) {
                ((View) holder.items.getParent()).setVisibility(View.VISIBLE);
                holder.items.setText(item.getCount().toString());
            } else {
                ((View) holder.items.getParent()).setVisibility(View.GONE);
            }
        }

        if(holder.language != null) {
            if(item.getLanguage() != null) {
                ((View) holder.language.getParent()).setVisibility(View.VISIBLE);
                holder.language.setText(item.getLanguage().getTitle());
            } else {
                ((View) holder.language.getParent()).setVisibility(View.GONE);
            }
        }

        if(holder.learners != null) {
            if (item.getLearners() != null) {
                ((View) holder.learners.getParent()).setVisibility(View.VISIBLE);
                holder.learners.setText(item.getLearnersFormattedGrouped());
            } else {
                ((View) holder.learners.getParent()).setVisibility(View.GONE);
            }
        }

        if(holder.reviews != null) {
            // The parent is hidden only when it holds the reviews icon; in a layout without that
            // icon only the text view is hidden and the parent is left alone.
            View toHide = (View) holder.reviews.getParent();
            if(toHide.findViewById(R.id.reviewsIcon) == null) {
                toHide = holder.reviews;
            }
            if(!fieldsToHide.contains("reviews")) {
                if (item.getReviews() != null) {
                    toHide.setVisibility(View.VISIBLE);
                    holder.reviews.setText(item.getReviews().toString());
                } else {
                    toHide.setVisibility(View.GONE);
                }
            } else {
                toHide.setVisibility(View.GONE);
            }
        }

        if(holder.progress != null) {
            if(!fieldsToHide.contains("progress")) {
                if (item.getProgress() != null) {
                    holder.progress.setVisibility(View.VISIBLE);
                    holder.progress.setProgress(item.getProgress().getPercents());
                } else {
                    holder.progress.setVisibility(View.GONE);
                }
            } else {
                holder.progress.setVisibility(View.GONE);
            }
        }

        // bindChart is reached only with a non-null progression, which it needs because it reads
        // from and to before any null check.
        if(holder.progression != null) {
            if(!fieldsToHide.contains("progression")) {
                if (item.getProgression() != null) {
                    holder.progression.setVisibility(View.VISIBLE);
                    bindChart(context, holder.progression, item, fieldsToHide);
                } else {
                    holder.progression.setVisibility(View.GONE);
                }
            } else {
                holder.progression.setVisibility(View.GONE);
            }
        }

        if(holder.more != null) {
            holder.more.setVisibility(View.GONE);
        }
    }

    /**
     * Overload that hides nothing, so every view that has data is shown.
     */
    public void bind(ContentActivityBase context, ViewHolderExercises holder, Exercise item) {
        bind(context, holder, item, new ArrayList<String>());
    }

    /**
     * Requires exercise.getProgression() to be non-null. A chart x value is a day index counted
     * from firstTime, one step per 86,400,000 ms.
     */
    public void bindChart(ContentActivityBase context, LineChart holder, Exercise exercise, List<String> fieldsToHide) {
        long firstTime = exercise.getProgression().getFrom() * 1000L;
        long lastTime = exercise.getProgression().getTo() * 1000L;
        // from and to are seconds, converted to ms above; a span under one day is widened by a
        // minute each way, e.g. from = to = 1,000,000 s gives firstTime 999,940,000 and lastTime
        // 1,000,060,000.
        if(lastTime - firstTime < 86400000L) {
            firstTime -= 60000L;
            lastTime += 60000L;
        }

        holder.getLegend().setEnabled(false);
        holder.getDescription().setEnabled(false);
        holder.setDrawGridBackground(false);

        holder.setDragEnabled(false);
        holder.setScaleEnabled(false);
        holder.setTouchEnabled(false);

        // All axes are disabled first and re-enabled below only when not hidden, so a chart set up
        // by an earlier call does not keep an axis that should now be hidden.
        holder.getXAxis().setEnabled(false);
        holder.getAxisLeft().setEnabled(false);
        holder.getAxisRight().setEnabled(false);

        if(!fieldsToHide.contains("x-axis")) {
            holder.getXAxis().setEnabled(true);
            holder.getXAxis().setDrawGridLines(false);
            holder.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            holder.getXAxis().setTextColor(ContextCompat.getColor(context, R.color.colorGreyDark));
            List<String> labels = new ArrayList<>();
            // One label per day from firstTime to lastTime inclusive, with pattern d; a label's
            // index equals the entry's x value, which the formatter maps back, returning an empty
            // string outside the range.
            for (long time = firstTime; time <= lastTime; time += 86400000L) {
                labels.add(Time.getTimeFormatted(time, "d"));
            }
            // About every other day gets a label, e.g. 15 daily labels request 7 axis labels.
            holder.getXAxis().setLabelCount((labels.size() - 1) / 2);
            holder.getXAxis().setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    int index = (int) value;
                    return index >= 0 && index < labels.size() ? labels.get(index) : "";
                }
            });
        }

        if(!fieldsToHide.contains("y-axis")) {
            holder.getAxisLeft().setEnabled(true);
            holder.getAxisLeft().setDrawGridLines(false);
            holder.getAxisLeft().setTextColor(ContextCompat.getColor(context, R.color.colorGreyDark));
        }

        if(fieldsToHide.contains("x-axis") && fieldsToHide.contains("y-axis")) {
            // With both axes hidden, the offsets are zeroed so the plot fills the whole view.
            holder.setViewPortOffsets(0, 0, 0, 0);
        }

        List<Entry> entries = new ArrayList<>();
        Associative<Integer> items = new Associative();

        if (exercise.getProgression() != null && !exercise.getProgression().getItems().isEmpty()) {
            for(StatisticsItemDay item : exercise.getProgression().getItems()) {
                // Counts are keyed by item identifier, but the lookups below use dates formatted
                // as dd-MM-yyyy, so an identifier matches only when it has that form.
                items.add(item.getIdentifier(), item.getCount());
            }
        }

        // With no items, the chart's data is cleared.
        if (!items.isEmpty()) {
            // A single day is drawn as two points of equal height at day and day + 1, since one
            // entry gives no line or fill. day is found by stepping one day at a time from
            // firstTime until the formatted date matches, and it ends past the range if none does.
            if(items.length() == 1) {
                StatisticsItemDay e = exercise.getProgression().getItems().get(0);
                Long time = Time.getTime(e.getYear(), e.getMonth(), e.getDay());
                String index = Time.getTimeFormatted(time, "dd-MM-yyyy");
                int day = 0;
                for (long t = firstTime; t <= lastTime && !Time.getTimeFormatted(t, "dd-MM-yyyy").equals(index); t += 86400000L) {
                    day++;
                }
                entries.add(new Entry(day, items.get(index)));
                entries.add(new Entry(day + 1, items.get(index)));
            } else {
                // Several days give one entry per day in the range, with 0 where no count exists,
                // e.g. a three-day range with counts only on days 0 and 2 gives (0, c0), (1, 0),
                // (2, c2).
                int i = 0;
                for (long time = firstTime; time <= lastTime; time += 86400000L, i++) {
                    String index = Time.getTimeFormatted(time, "dd-MM-yyyy");
                    if (!items.isNull(index)) {
                        entries.add(new Entry(i, items.get(index)));
                    } else {
                        entries.add(new Entry(i, 0));
                    }
                }
            }

            // A filled, curved yellow line with no point circles and no value labels.
            LineDataSet dataSet = new LineDataSet(entries, null);
            dataSet.setColors(Arrays.asList(context.getResources().getColor(R.color.colorYellow)));
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            dataSet.setDrawFilled(true);
            dataSet.setDrawCircles(false);
            dataSet.setFillColor(ContextCompat.getColor(context, R.color.colorYellow));

            LineData lineData = new LineData(dataSet);
            lineData.setDrawValues(false);
            holder.setData(lineData);
        } else {
            holder.clear();
        }

        // Redraws the chart with the new data or in its cleared state.
        holder.invalidate();
    }
}
