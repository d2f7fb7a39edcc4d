/*
 * Holds one lesson of a course as Gson reads it from the server, with @SerializedName mapping keys
 * such as t_created and is_content onto fields. The content, assignments and summary checks count
 * a section as present when its text is non-empty or when the server's flag for it is true. A
 * lesson whose text was not sent can therefore still report the section. The image and language
 * checks go through the parent course, and toString nests the course's JSON inside the lesson's
 * own.
 */
package com.ralvaza.biblicallanguages.model.courses;

import androidx.core.app.ShareCompat;

import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Lesson extends Item<Lesson> {
    @SerializedName("t_created")
    private Integer created;
    /**
     * isDownloaded() tests only this field for null, so any value, zero included, counts as
     * downloaded.
     */
    @SerializedName("t_downloaded")
    private Integer downloaded;
    @SerializedName("is_content")
    private Boolean isContent;
    @SerializedName("is_assignments")
    private Boolean isAssignments;
    @SerializedName("is_summary")
    private Boolean isSummary;
    private String title;
    private Integer number;
    private String url;
    private String description;
    private String content;
    private String assignments;
    private String summary;
    /**
     * Parent course. isImage, isLanguage and toString read it and treat null as having no course.
     */
    private Course course;
    private Boolean completed;
    /**
     * Gson fills this from the isbookmarked key, and isBookmarked() maps a missing value to false.
     */
    @SerializedName("isbookmarked")
    private Boolean isBookmarked;
    /**
     * Unlike isBookmarked, isAvailable and isCompleted return their Boolean fields as they are, so
     * they may be null.
     */
    private Boolean available;
    private List<Exercise> exercises;
    private List<Chart> charts;
    private Integer learners;

    public Lesson() {
        super(Lesson.class);
    }

    public static Lesson build(Long id) {
        Lesson lesson = Item.build(id, Lesson.class);
        return lesson;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public boolean isImage() {
        return course != null && course.isImage();
    }

    public boolean isLanguage() {
        return course != null && course.getLanguage() != null;
    }

    public String getTitle() {
        return title;
    }

    public Integer getNumber() {
        return number;
    }


    /**
     * Pads to at least two digits and adds a period: 7 gives "07." and 123 gives "123.". A null
     * number gives null.
     */
    public String getNumberFormatted() {
        if (number != null) {
            return String.format("%02d", number) + ".";
        }
        return null;
    }

    public String getDescription() {
        return description;
    }

    public boolean isDescription() {
        return description != null && !description.isEmpty();
    }

    public String getContent() {
        return content;
    }

    public boolean isContent() {
        // True when the text is non-empty, or when the is_content flag is true even though the
        // text is absent.
        return !(content == null || content.isEmpty()) || (isContent != null && isContent);
    }

    public String getAssignments() {
        return assignments;
    }

    public boolean isAssignments() {
        return !(assignments == null || assignments.isEmpty()) || (isAssignments != null && isAssignments);
    }

    public String getSummary() {
        return summary;
    }

    public boolean isSummary() {
        return !(summary == null || summary.isEmpty()) || (isSummary != null && isSummary);
    }

    public List<Chart> getCharts() {
        return charts;
    }

    public boolean isCharts() {
        return charts != null && !charts.isEmpty();
    }

    public void setCharts(List<Chart> charts) {
        this.charts = charts;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    public boolean isExercises() {
        return exercises != null && !exercises.isEmpty();
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public Integer getLearners() {
        return learners;
    }

    public String getLearnersFormatted() {
        return Formats.number(getLearners().intValue());
    }

    /**
     * Shortens large counts. Above one million it divides by 1,000,000 and appends M; above one
     * thousand it divides by 1,000 and appends K; each is rounded to one decimal by Formats.round.
     * For 2,500,000 that is 2.5 followed by "M". Exactly 1000 is not above 1000, so it stays a
     * plain number, and a null count is shown as zero.
     */
    public String getLearnersFormattedGrouped() {
        if (getLearners() != null) {
            if (getLearners() > 1000 * 1000) {
                return Formats.number(Formats.round(getLearners() / (float) (1000 * 1000), 1)) + "M";
            } else if (getLearners() > 1000) {
                return Formats.number(Formats.round(getLearners() / (float) 1000, 1)) + "K";
            }
            return Formats.number(getLearners().intValue());
        }
        return Formats.number(0L);
    }

    public Boolean isAvailable() {
        return available;
    }

    public Boolean isCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setCompleted() {
        this.completed = true;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public Boolean isBookmarked() {
        return (isBookmarked != null && isBookmarked);
    }

    public String getUrl() {
        return url;
    }

    public Integer getCreated() {
        return created;
    }

    public Integer getDownloaded() {
        return downloaded;
    }

    public boolean isDownloaded() {
        return downloaded != null;
    }

    /**
     * Opens the system share chooser with the lesson's url as plain text.
     */
    public void share(ActivityBase activity) {
        ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText(getUrl())
                .startChooser();
    }

    /**
     * Starts from the JSON text of Item.toString(), which must parse as a JSON object. It then
     * adds the course under the key course, replacing any course member already there.
     */
    @Override
    public String toString() {
        JsonObject jsonObject = JsonParser.parseString(super.toString()).getAsJsonObject();
        if (getCourse() != null) {
            jsonObject.add("course", JsonParser.parseString(getCourse().toString()));
        }
        return jsonObject.toString();
    }

}
