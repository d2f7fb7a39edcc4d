/*
 * Data object for an exercise read from JSON, with Gson @SerializedName mapping the keys that
 * differ from field names. Besides plain getters and setters, it offers derived checks that treat
 * null or empty values as absent, display helpers for titles and learner counts, and sharing of
 * the exercise URL. Its toString rebuilds the JSON from Item's serialization, writing the image,
 * language, type and passage as produced by their own toString methods.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import androidx.core.app.ShareCompat;

import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.statistics.StatisticsProgression;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Exercise extends Item<Exercise> {

    private Language language;
    private Type type;

    @SerializedName(value = "file")
    private File image;
    private User owner;
    private Category category;
    private List<Tag> tags;
    private Progress progress;
    private StatisticsProgression progression;
    private Passage passage;
    private String title;
    private String description;
    private String annotation;

    /**
     * Gson names for the two flags; they are read through isBook and isBookmarked, which turn null
     * into false.
     */
    @SerializedName(value = "isbook")
    private Boolean isBook;
    @SerializedName(value = "isbookmarked")
    private Boolean isBookmarked;

    private Integer learners;
    private Integer count;
    private Integer learns;
    private Integer reviews;
    private Integer learned;
    private String url;
    @SerializedName(value = "maxreviews")
    private Integer maxReviews;
    @SerializedName(value = "ordertype")
    private OrderType orderType;
    @SerializedName(value = "t_created")
    private Integer created;
    @SerializedName(value = "t_downloaded")
    private Integer downloaded;


    public Exercise() {
        super(Exercise.class);
    }


    public static Exercise build(Long id) {
        return Item.build(id, Exercise.class);
    }


    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }


    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }


    public File getImage() {
        return image;
    }

    /**
     * True only for an image with a non-empty src; toString relies on this to decide whether to
     * write "file".
     */
    public boolean isImage() {
        return image != null && image.getSrc() != null && !image.getSrc().isEmpty();
    }

    public String getImageThumbList() {
        return image != null ? image.getThumb("detail") : null;
    }

    public String getImageThumbDetail() {
        return image != null ? image.getThumb("detail") : null;
    }

    public void setImage(File image) {
        this.image = image;
    }


    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }


    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }


    public List<Tag> getTags() {
        return tags;
    }

    public boolean isTags() {
        return tags != null && !tags.isEmpty();
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }


    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }


    public StatisticsProgression getProgression() {
        return progression;
    }

    public void setProgression(StatisticsProgression progression) {
        this.progression = progression;
    }


    public Passage getPassage() {
        return passage;
    }

    /**
     * Books never count as having a passage, even when one is set; isBook treats a null flag as
     * false.
     */
    public boolean isPassage() {
        return !isBook() && getPassage() != null;
    }

    public void setPassage(Passage passage) {
        this.passage = passage;
    }


    public String getTitle() {
        return title;
    }

    /**
     * The regex is greedy, so it removes everything from the first "(" to the last ")" and keeps
     * surrounding spaces: "Psalms (Ps 23)" becomes "Psalms " and "A (b) c (d)" becomes "A ". A
     * title without a bracket pair is returned unchanged.
     */
    public String getTitleNoPassage() {
        return this.title != null ? this.title.replaceAll("\\(.*\\)", "") : null;
    }

    public String getDescription() {
        return description;
    }

    public String getAnnotation() {
        return annotation;
    }

    public boolean isDescription() {
        return (description != null && !description.isEmpty()) || (annotation != null && !annotation.isEmpty());
    }


    public Integer getLearners() {
        return learners;
    }

    public String getLearnersFormatted() {
        return Formats.number(getLearners());
    }

    public String getLearnersFormattedGrouped() {
        // The thresholds are strict. A count of 1000 is shown in full, 1500 becomes Formats.number
        // of 1.5 plus "K", and 2500000 becomes 2.5 plus "M". Exactly 1000000 falls into the
        // thousands branch as 1000 plus "K". A null count is shown as the format of zero.
        if (getLearners() != null) {
            if (getLearners() > 1000000) {
                return Formats.number(Formats.round(getLearners() / 1000000f, 1)) + "M";
            } else if (getLearners() > 1000) {
                return Formats.number(Formats.round(getLearners() / 1000f, 1)) + "K";
            } else {
                return Formats.number(getLearners());
            }
        } else {
            return Formats.number(0L);
        }
    }

    public Integer getCount() {
        return count;
    }

    public Integer getLearns() {
        return learns;
    }

    public void setLearns(Integer learns) {
        this.learns = learns;
    }

    public Integer getReviews() {
        return reviews;
    }

    public void setReviews(Integer reviews) {
        this.reviews = reviews;
    }


    public void setLearned(Integer learned) {
        this.learned = learned;
    }

    public Integer getLearned() {
        return learned;
    }


    /**
     * A missing flag counts as false, so the Boolean result is never null.
     */
    public Boolean isBook() {
        return isBook != null && isBook;
    }

    public Boolean isBookmarked() {
        return isBookmarked != null && isBookmarked;
    }


    public String getUrl() {
        return url;
    }

    public Integer getMaxReviews() {
        return maxReviews;
    }

    public OrderType getOrderType() {
        return orderType;
    }

    public Integer getCreated() {
        return created;
    }

    public Integer getDownloaded() {
        return downloaded;
    }


    /**
     * Shares only the exercise URL, as plain text, through the system chooser started from the
     * given activity.
     */
    public void share(ActivityBase activity) {
        ShareCompat.IntentBuilder.from(activity).setType("text/plain").setText(getUrl()).startChooser();
    }


    @Override
    public String toString() {

        // standard serialization from parent
        JsonObject jsonObject = JsonParser.parseString(super.toString()).getAsJsonObject();

        // image
        if (isImage()) {
            // The key "file" matches the @SerializedName of image; an image without a src is left
            // as the parent wrote it.
            jsonObject.add("file", JsonParser.parseString(getImage().toString()));
        }

        // supplements language
        if (getLanguage() != null) {
            jsonObject.add("language", JsonParser.parseString(getLanguage().toString()));
        }

        // supplements type
        if (getType() != null) {
            jsonObject.add("type", JsonParser.parseString(getType().toString()));
        }

        // supplements passage
        if (getPassage() != null) {
            jsonObject.add("passage", JsonParser.parseString(getPassage().toString()));
        }

        return jsonObject.toString();
    }

}
