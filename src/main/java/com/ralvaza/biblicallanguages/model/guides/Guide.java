/*
 * Holds one guide as read from JSON through Gson field mappings, with getters that turn nullable
 * fields into values ready for display. Image checks test that a file is set and has a non-empty
 * source before a thumbnail is asked for. Learner counts are shown either in full or shortened
 * with a K or M suffix. toString builds on the parent's JSON text and adds the image as a nested
 * "image" object, and share sends the guide's url to a system chooser.
 */
package com.ralvaza.biblicallanguages.model.guides;

import androidx.core.app.ShareCompat;

import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Progress;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Guide extends Item<Guide> {

    // Fields

    @SerializedName("file")
    private File image;

    private Integer count;
    private Progress progress;
    private Integer position;

    private String title;

    private String description;
    private String annotation;
    private Integer learners;

    /**
     * Gson can leave this null when the key is absent; isParticipating() reads null as false.
     */
    @SerializedName("is_participating")
    private Boolean isParticipating;

    private List<Exercise> exercises;

    private String url;

    // Constructors

    public Guide()
    {
        super(Guide.class);
    }

    public static Guide build(Long id)
    {
        // The explicit type argument lets the parent's generic build return a Guide without a cast
        // at the call site.
        return Guide.<Guide>build(id, Guide.class);
    }

    // Getters

    public File getImage() {
        return image;
    }

    /**
     * True only when an image is set and its source string is non-null and non-empty; getFile
     * applies the same test.
     */
    public boolean isImage() {
        return image != null && image.getSrc() != null && !image.getSrc().isEmpty();
    }

    public boolean getFile() {
        return image != null && image.getSrc() != null && !image.getSrc().isEmpty();
    }

    public String getImageThumbList() {
        // Unlike the detail thumbnail, this checks only that an image is present, not that its
        // source is non-empty.
        return image != null ? image.getThumb("list-1") : null;
    }

    public String getImageThumbDetail() {
        return getFile() ? image.getThumb("detail") : null;
    }

    public void setFile(File file) {
        this.image = file;
    }

    public Integer getCount() {
        return count;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public boolean isCompleted()
    {
        // A guide with no progress record counts as not completed.
        if (getProgress() != null) {
            return getProgress().isCompleted();
        }

        return false;
    }

    public Integer getPosition() { return position; }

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
     * True when either the description or the annotation has text, so a guide with only an
     * annotation still reports a description.
     */
    public boolean isDescription() { return !(description == null || description.isEmpty()) || !(annotation == null || annotation.isEmpty()); }

    public Integer getLearners() {
        return learners;
    }

    public String getLearnersFormatted() {
        return Formats.number(getLearners());
    }

    public String getLearnersFormattedGrouped() {
        if (getLearners() != null) {
            // The strict comparisons put exactly 1000 and 1000000 in the lower branch. For
            // example, 2500 learners gives 2500 / 1000 = 2.5, rounded to one decimal and suffixed
            // "K", while 1000 is printed in full.
            if (getLearners() > 1000000) {
                return Formats.number(Formats.round(((float) getLearners()) / 1000000, 1)) + "M";
            } else if (getLearners()>1000) {
                return Formats.number(Formats.round(((float) getLearners()) / 1000, 1)) + "K";
            } else {
                return Formats.number(getLearners());
            }
        } else {
            // A missing count is shown as zero rather than being passed to the formatter as null.
            return Formats.number(0L);
        }
    }

    public Boolean isParticipating() {
        return isParticipating != null ? isParticipating : false;
    }

    public List<Exercise> getExercises() { return exercises; }

    public boolean isExercises() { return exercises != null && !exercises.isEmpty(); }

    public String getUrl() {
        return url;
    }

    public void share(ActivityBase activity)
    {
        // Shares only the url, as plain text, through the system chooser.
        ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText(getUrl())
                .startChooser();
    }

    // Overrides

    @Override
    public String toString()
    {
        // Expects the parent's toString to yield a JSON object, or getAsJsonObject throws. The
        // image is then added under "image" as parsed JSON, and only when getFile passes.
        JsonObject object = JsonParser.parseString(super.toString()).getAsJsonObject();

        if (getFile()) {
            JsonElement json = JsonParser.parseString(getImage().toString());
            object.add("image", json);
        }

        return object.toString();
    }
}
