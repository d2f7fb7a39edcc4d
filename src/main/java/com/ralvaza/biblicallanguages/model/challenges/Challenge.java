/*
 * Models a challenge read from JSON: title and texts, learner count, image and icon files, a time
 * window, type, difficulty and the user's progress, with helpers that turn these into display
 * text. Its time fields are Unix times compared with Time.getTimeUnix to tell whether the
 * challenge is active, upcoming or over and to count the days left. toString merges the JSON of
 * the nested image, icon and type into the base item JSON.
 */
package com.ralvaza.biblicallanguages.model.challenges;

import androidx.core.app.ShareCompat;

import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.exercises.Progress;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class Challenge extends Item<Challenge> {

    private String title;

    private Long value;

    private String description;

    private String annotation;

    private Integer learners;

    private Integer position;

    private File image;

    private File icon;

    /**
     * These four fields take JSON names that differ from the field names; the other fields map by
     * field name.
     */
    @SerializedName("t_created")
    private Integer created;

    @SerializedName("is_participating")
    private Boolean isParticipating;

    @SerializedName("time_from")
    private Integer timeFrom;

    @SerializedName("time_to")
    private Integer timeTo;

    private String url;

    private Progress progress;

    private Type type;

    private Difficulty difficulty;

    public static Challenge build(Long id) {
        return build(id, Challenge.class);
    }


    public Challenge() {
        super(Challenge.class);
    }

    public File getImage() {
        return image;
    }

    /**
     * True only when an image exists and has a non-empty src; an image without a src counts as no
     * image.
     */
    public boolean isImage() {
        return image != null && image.getSrc() != null && !image.getSrc().isEmpty();
    }

    /**
     * Unlike getImageThumbDetail, this checks only that image is non-null, so a file without a src
     * can still yield its list-1 thumb.
     */
    public String getImageThumbList() {
        return image != null ?  image.getThumb("list-1") : null;
    }

    public String getImageThumbDetail() {
        return isImage() ?  image.getThumb("detail") : null;
    }


    public File getIcon() {
        return icon;
    }

    public boolean isIcon() {
        return icon != null && icon.getSrc() != null && !icon.getSrc().isEmpty();
    }

    public String getIconThumbList() {
        return icon != null ?  icon.getThumb("list-1") : null;
    }

    public String getIconThumbDetail() {
        return isIcon() ?  icon.getThumb("detail") : null;
    }

    public void setImage(File image) {
        this.image = image;
    }

    public Type getType() {
        return type;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }


    // Data

    public Long getValue() {
        return value;
    }

    public Integer getTimeFrom() {
        return timeFrom;
    }

    public String getTimeFromFormatted() {
        return Time.getTimeFormatted(getTimeFrom(), "d. MM. yyyy");
    }

    public Integer getTimeTo() {
        return timeTo;
    }

    public String getTimeToFormatted() {
        return Time.getTimeFormatted(getTimeTo(), "d. MM. yyyy");
    }
    public String getTimeDuration()
    {
        // Picks the shortest range text: a window inside one month gives just the end's month and
        // year, one inside one year gives "d MMMM - d MMMM yyyy", and anything else gives both
        // dates in full.
        if (Time.getTimeFormatted(getTimeFrom(), "MMyyyy").equals(Time.getTimeFormatted(getTimeTo(), "MMyyyy"))) {
            return Time.getTimeFormatted(getTimeTo(), "MMMM yyyy");
        }

        if (Time.getTimeFormatted(getTimeFrom(), "yyyy").equals(Time.getTimeFormatted(getTimeTo(), "yyyy"))) {
            return Time.getTimeFormatted(getTimeFrom(), "d MMMM") + " - " + Time.getTimeFormatted(getTimeTo(), "d MMMM yyyy");
        }

        return Time.getTimeFormatted(getTimeFrom(), "d MMMM yyyy") + " - " + Time.getTimeFormatted(getTimeTo(), "d MMMM yyyy");
    }

    public Integer getTimeRemaining()
    {
        if (isActive()) {
            // While the challenge is active, days run from now to timeTo; before it starts the
            // length of the whole window is given, and after it ends 0.
            return Time.getElapsedDays(getTimeTo() - Time.getTimeUnix());
        }

        if (isActiveFuture()) {
            return Time.getElapsedDays(getTimeTo() - getTimeFrom());
        }

        if (isActivePassed()) {
            return 0;
        }

        return 0;
    }

    public String getTimeRemainingFormatted() {

        // getTimeRemaining is worked out again on each call; "day" is used only for exactly 1, and
        // 0 or less gives "0 days".
        if (getTimeRemaining() > 0) {
            return getTimeRemaining().toString() + " " + (getTimeRemaining() > 1 ? "days" : "day");
        }

        return "0 days";
    }

    public boolean isActive()
    {
        // Both bounds are inclusive, and both times must be non-null here, unlike isStarted and
        // isFinished, which check for null.
        return getTimeFrom() <= Time.getTimeUnix() && getTimeTo() >= Time.getTimeUnix();
    }

    public boolean isStarted()
    {
        return getTimeFrom() != null && getTimeFrom() <= Time.getTimeUnix();
    }

    public boolean isFinished()
    {
        // At the exact end moment, both isFinished and isActive are true.
        return getTimeTo() != null && getTimeTo() <= Time.getTimeUnix();
    }

    public boolean isActiveFuture()
    {
        return getTimeFrom() > Time.getTimeUnix();
    }

    public boolean isActivePassed()
    {
        // Strict comparison: at the exact end moment the challenge is not yet counted as passed.
        return getTimeTo() < Time.getTimeUnix();
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }


    public Integer getPosition() {
        return position;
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

    public boolean isDescription() {

        // Counts as having a description if either the description or the annotation is non-empty.
        if ((description == null || description.isEmpty()) && (annotation == null || annotation.isEmpty())) {
            return false;
        }

        return true;
    }

    public Integer getLearners() {
        return learners;
    }

    public String getLearnersFormatted() {
        return Formats.number(getLearners());
    }

    public String getLearnersFormattedGrouped() {

        // A null learner count is shown as a formatted zero.
        if (getLearners() == null) {
            return Formats.number((long) 0);
        }

        // The thresholds are strict: 1000 is shown unscaled, 1500 becomes 1.5 rounded to one place
        // plus "K", and 2500000 becomes 2.5 plus "M".
        if (getLearners() > 1000000) {
            return Formats.number(Formats.round((float) getLearners() / 1000000, 1)) + "M";
        }

        if (getLearners() > 1000) {
            return Formats.number(Formats.round((float) getLearners() / 1000, 1)) + "K";
        }

        return Formats.number(getLearners());
    }

    public Boolean isParticipating() {
        // A participation value absent from the JSON counts as not participating.
        return isParticipating != null ? isParticipating : false;
    }

    public String getUrl() {
        return url;
    }

    public Integer getCreated() {
        return created;
    }

    public void share(ActivityBase activity) {

        // Initialize intent builder
        ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText(getUrl())
                .startChooser();
    }

    @Override
    public String toString() {

        // Starts from the base item's JSON and sets image, icon and type from their own toString
        // output, each of which must be valid JSON or parseString throws.
        JsonObject data = JsonParser.parseString(super.toString()).getAsJsonObject();

        // Image and icon are added only when they have a src; otherwise those keys keep whatever
        // the base JSON held.
        if (isImage()) {
            data.add("image", JsonParser.parseString(getImage().toString()));
        }


        if (isIcon()) {
            data.add("icon", JsonParser.parseString(getIcon().toString()));
        }

        if (getType() != null) {
            data.add("type", JsonParser.parseString(getType().toString()));
        }

        return data.toString();
    }

}
