/*
 * Flattened storage form of a Chart that keeps the same scalar values but holds the language and
 * category only as their ids. The static build method is the only way to fill it from a Chart,
 * because the copying constructor is private. The public no-argument constructor and the setters
 * let other code create and fill it field by field. The SerializedName annotations give three
 * fields JSON keys that differ from their field names.
 */
package com.ralvaza.biblicallanguages.model.charts.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.charts.Chart;
import com.google.gson.annotations.SerializedName;

public class ChartEntity extends EntityBase {

    public static final String TABLE_NAME = "charts";

    private Long id;
    private String title;
    private Long idLanguages;
    private Long idCategories;
    private Integer position;
    private String content;
    /**
     * Gson reads and writes this flag under the key isbookmarked, so renaming the field leaves the
     * JSON key unchanged.
     */
    @SerializedName("isbookmarked")
    private Boolean isBookmarked;
    private String url;
    @SerializedName("t_downloaded")
    private Integer downloaded;
    @SerializedName("t_synced")
    private Integer synced;

    public ChartEntity() {
        super();
    }

    /**
     * Nested language and category are reduced to their ids. When either is null, the matching id
     * field stays null instead of failing, so a chart with no category yields idCategories ==
     * null.
     */
    private ChartEntity(Chart chart) {
        this.id = chart.getId();
        this.title = chart.getTitle();
        if (chart.getLanguage() != null)
            this.idLanguages = chart.getLanguage().getId();
        if (chart.getCategory() != null)
            this.idCategories = chart.getCategory().getId();
        this.position = chart.getPosition();
        this.content = chart.getContent();
        this.isBookmarked = chart.isBookmarked();
        this.url = chart.getUrl();
        this.downloaded = chart.getDownloaded();
        this.synced = chart.getSynced();
    }

    public static ChartEntity build(Chart chart) {
        return new ChartEntity(chart);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getIdLanguages() {
        return idLanguages;
    }

    public void setIdLanguages(Long idLanguages) {
        this.idLanguages = idLanguages;
    }

    public Long getIdCategories() {
        return idCategories;
    }

    public void setIdCategories(Long idCategories) {
        this.idCategories = idCategories;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the wrapper Boolean, which is null when nothing has set it.
     */
    public Boolean getBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(Boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Integer downloaded) {
        this.downloaded = downloaded;
    }

    public Integer getSynced() {
        return synced;
    }

    public void setSynced(Integer synced) {
        this.synced = synced;
    }
}
