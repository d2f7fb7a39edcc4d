/*
 * Holds one link between a lesson and a chart as a pair of ids for the lessons_lessons_charts
 * table. build copies the ids from the domain objects. The repository instead uses the public
 * no-argument constructor and the setters to fill an instance from a row.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.ralvaza.biblicallanguages.model.courses.Lesson;

public class LessonAndChartEntity extends EntityBase {

    public static final String TABLE_NAME = "lessons_lessons_charts";

    private Long idLessons;

    private Long idChart;

    public LessonAndChartEntity() {
        super();
    }

    /**
     * Calls getId on both arguments, so neither may be null; a null id is copied as null.
     */
    private LessonAndChartEntity(Lesson lesson, Chart chart) {
        this.idLessons = lesson.getId();
        this.idChart = chart.getId();
    }

    public static LessonAndChartEntity build(Lesson lesson, Chart chart) {
        return new LessonAndChartEntity(lesson, chart);
    }

    public Long getIdLessons() {
        return idLessons;
    }

    public void setIdLessons(Long idLessons) {
        this.idLessons = idLessons;
    }

    public Long getIdChart() {
        return idChart;
    }

    public void setIdChart(Long idChart) {
        this.idChart = idChart;
    }

}
