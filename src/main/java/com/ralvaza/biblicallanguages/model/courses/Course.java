/*
 * Course model read through Gson, holding lessons, language, an image file, progress and learner
 * statistics. Helper methods turn these fields into display values: presence checks, image
 * thumbnails, and plain or abbreviated learner counts. share sends the course URL to the Android
 * share chooser. toString builds on the JSON text produced by the base Item and adds the image's
 * own JSON under the key file.
 */
package com.ralvaza.biblicallanguages.model.courses;

import androidx.core.app.ShareCompat;

import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.exercises.Progress;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Course extends Item<Course> {

    private String title;
    private String description;
    private String annotation;
    private java.util.List<Lesson> lessons;
    private Integer learned;
    private Integer learns;
    private Integer reviews;
    private Language language;
    @SerializedName("file")
    private File image;
    private Progress progress;
    private Integer learners;
    private Integer count;
    private String url;
    @SerializedName("t_created")
    private Integer created;
    @SerializedName("t_downloaded")
    private Integer downloaded;

    public Course() {
        super(Course.class);
    }

    public static Course build(Long id) {
        return Item.build(id, Course.class);
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public File getImage() {
        return image;
    }

    /**
     * Counts as having an image only when the file exists and its src is non-empty, so a file with
     * an empty src is treated as no image.
     */
    public boolean isImage() {
        return image != null && image.getSrc() != null && !image.getSrc().isEmpty();
    }

    /**
     * Unlike getImageThumbDetail, this checks only that image is non-null, not its src. Both
     * request the detail thumbnail.
     */
    public String getImageThumbList() {
        return image != null ? image.getThumb("detail") : null;
    }

    public String getImageThumbDetail() {
        return isImage() ? image.getThumb("detail") : null;
    }

    public void setImage(File image) {
        this.image = image;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAnnotation() {
        return annotation;
    }

    /**
     * True when either text has content. For example, a null description with annotation "x" still
     * returns true.
     */
    public boolean isDescription() {
        return !(description == null || description.isEmpty()) || !(annotation == null || annotation.isEmpty());
    }

    public Integer getLearners() {
        return learners;
    }

    public String getLearnersFormatted() {
        return Formats.number(getLearners() != null ? getLearners() : 0);
    }

    /**
     * The thresholds are strict and use float division. 1500 gives 1.5, formatted with a K suffix;
     * 2500000 gives 2.5 with an M suffix; exactly 1000 is not above 1000 and is formatted as the
     * plain number. A null count is formatted as zero.
     */
    public String getLearnersFormattedGrouped() {
        if (getLearners() != null) {
            if (getLearners() > 1000000) {
                return Formats.number(Formats.round((getLearners() / 1000000f), 1)) + "M";
            } else if (getLearners() > 1000) {
                return Formats.number(Formats.round((getLearners() / 1000f), 1)) + "K";
            }
            return Formats.number(getLearners().intValue());
        }

        return Formats.number(0L);
    }

    public Integer getCount() {
        return count;
    }

    public java.util.List<Lesson> getLessons() {
        return lessons;
    }

    public boolean isLessons() {
        return lessons != null && !lessons.isEmpty();
    }

    public void setLessons(java.util.List<Lesson> lessons) {
        this.lessons = lessons;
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

    /**
     * Only presence matters here; any stored value, including 0, counts as downloaded.
     */
    public boolean isDownloaded() {
        return downloaded != null;
    }

    public void share(ActivityBase activity) {
        ShareCompat.IntentBuilder
                .from(activity)
                .setType("text/plain")
                .setText(getUrl())
                .startChooser();
    }

    @Override
    public String toString() {

        // The base toString output must parse as a JSON object; otherwise JsonParser or
        // getAsJsonObject throws. When there is no usable image, the base JSON is returned
        // unchanged, and otherwise its file entry is set to the parsed output of the image's
        // toString.
        JsonObject json = JsonParser.parseString(super.toString()).getAsJsonObject();
        if(isImage()) {
            json.add("file",JsonParser.parseString(getImage().toString()));
        }
        return json.toString();
    }
}
