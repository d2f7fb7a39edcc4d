/*
 * Holds one chart as read from JSON by Gson, with the isbookmarked and t_downloaded keys mapped
 * onto fields. Within this class, only language and category have setters, so a repository can
 * attach them after the chart is loaded. The two checks treat a missing bookmark flag as false and
 * null or empty content as absent. share hands the chart's url to the system share chooser as
 * plain text.
 */
package com.ralvaza.biblicallanguages.model.charts;

import androidx.core.app.ShareCompat;

import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.exercises.Category;
import com.google.gson.annotations.SerializedName;

public class Chart extends Item<Chart> {
    private String               title;
    private Language             language;
    private Category             category;
    private String               url;
    private String               content;
    @SerializedName("isbookmarked")
    private Boolean              isBookmarked;
    @SerializedName("t_downloaded")
    private Integer              downloaded;
    private Integer              position;

    public Chart() {
        super(Chart.class);
    }

    public String getTitle() {
        return title;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language  = language;
    }

    public Category getCategory() {
	    return category;
    }

    public void setCategory(Category category) {
        this.category  = category;
    }

    public Integer getPosition() {
        return position;
    }

    public String getContent() {
        return content;
    }

    /**
     * Treats both null and an empty string as having no content.
     */
    public boolean isContent() {
        return content != null && !content.isEmpty();
    }

    public Boolean isBookmarked() {
	    // A null flag, for example when the key is absent from the JSON, yields false instead of
	    // failing on unboxing.
	    return isBookmarked != null && isBookmarked;
    }

    public String getUrl() {
        return url;
    }

    public Integer getDownloaded() {
        return downloaded;
    }



    public void share(ActivityBase activity) {
        // Only the url is shared, so a chart with a null url sends an empty share.
        ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText(getUrl())
                .startChooser();
    }
}
