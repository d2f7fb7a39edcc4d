/*
 * Flat storable form of an exercise, kept under the table name exercises: related objects are
 * reduced to their ids, and everything else is a plain scalar column. build copies everything from
 * an Exercise in one step. The public no-arg constructor and the getter and setter pairs let the
 * storage layer rebuild an instance field by field. Several fields carry Gson names, so JSON keys
 * such as maxreviews, isbook and t_created map onto the camel-case fields.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.google.gson.annotations.SerializedName;

public class ExerciseEntity extends EntityBase {

    public ExerciseEntity() {
    }

    public final static String TABLE_NAME = "exercises";

    /**
     * Identity copied straight from the exercise; null when the exercise has none.
     */
    private Long id;

    /**
     * Ids of the image file, language, type, order type, category and owner; each stays null when
     * the exercise lacks that object.
     */
    private Long idFiles;
    private Long idLanguages;
    private Long idType;
    private Long idOrderType;
    private Long idCategories;
    private Long idOwner;

    /**
     * Text fields are copied from the exercise as they are, nulls included.
     */
    private String title;
    private String description;
    private String annotation;

    /**
     * Counters copied from the exercise as nullable Integers; nothing here checks their ranges or
     * how they relate to each other.
     */
    private Integer learners;
    private Integer count;
    private Integer learns;
    private Integer reviews;
    /**
     * Gson reads and writes this field under the key maxreviews.
     */
    @SerializedName("maxreviews")
    private Integer maxReviews;

    @SerializedName("isbook")
    private Boolean isBook;
    @SerializedName("isbookmarked")
    private Boolean isBookmarked;

    private String url;

    /**
     * The t_created, t_downloaded and t_synced keys map onto three Integer fields, copied
     * unchanged from the exercise.
     */
    @SerializedName("t_created")
    private Integer created;
    @SerializedName("t_downloaded")
    private Integer downloaded;
    @SerializedName("t_synced")
    private Integer synced;

    /**
     * Each related object is null-checked before its id is read, so a partly filled exercise still
     * converts. The exercise itself must not be null. Scalar values are copied as given, nulls
     * included.
     */
    private ExerciseEntity(Exercise exercise) {
        this.id = exercise.getId();
        if (exercise.getImage() != null) {
            this.idFiles = exercise.getImage().getId();
        }
        if (exercise.getLanguage() != null) {
            this.idLanguages = exercise.getLanguage().getId();
        }
        if (exercise.getType() != null) {
            this.idType = exercise.getType().getId();
        }
        if (exercise.getOrderType() != null) {
            this.idOrderType = exercise.getOrderType().getId();
        }
        if (exercise.getCategory() != null) {
            this.idCategories = exercise.getCategory().getId();
        }
        if (exercise.getOwner() != null) {
            this.idOwner = exercise.getOwner().getId();
        }
        this.title = exercise.getTitle();
        this.description = exercise.getDescription();
        this.annotation = exercise.getAnnotation();
        this.learners = exercise.getLearners();
        this.count = exercise.getCount();
        this.learns = exercise.getLearns();
        this.reviews = exercise.getReviews();
        this.maxReviews = exercise.getMaxReviews();
        // Both flags come from the exercise's is-prefixed getters, while this class exposes them
        // as getBook/setBook and getBookmarked/setBookmarked.
        this.isBook = exercise.isBook();
        this.isBookmarked = exercise.isBookmarked();
        this.url = exercise.getUrl();
        this.created = exercise.getCreated();
        this.downloaded = exercise.getDownloaded();
        this.synced = exercise.getSynced();
    }

    public static ExerciseEntity build(Exercise exercise) {
        return new ExerciseEntity(exercise);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdFiles() {
        return idFiles;
    }

    public void setIdFiles(Long idFiles) {
        this.idFiles = idFiles;
    }

    public Long getIdLanguages() {
        return idLanguages;
    }

    public void setIdLanguages(Long idLanguages) {
        this.idLanguages = idLanguages;
    }

    public Long getIdType() {
        return idType;
    }

    public void setIdType(Long idType) {
        this.idType = idType;
    }

    public Long getIdOrderType() {
        return idOrderType;
    }

    public void setIdOrderType(Long idOrderType) {
        this.idOrderType = idOrderType;
    }

    public Long getIdCategories() {
        return idCategories;
    }

    public void setIdCategories(Long idCategories) {
        this.idCategories = idCategories;
    }

    public Long getIdOwner() {
        return idOwner;
    }

    public void setIdOwner(Long idOwner) {
        this.idOwner = idOwner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAnnotation() {
        return annotation;
    }

    public void setAnnotation(String annotation) {
        this.annotation = annotation;
    }

    public Integer getLearners() {
        return learners;
    }

    public void setLearners(Integer learners) {
        this.learners = learners;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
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

    public Integer getMaxReviews() {
        return maxReviews;
    }

    public void setMaxReviews(Integer maxReviews) {
        this.maxReviews = maxReviews;
    }

    /**
     * Accessor names drop the field's is prefix; the Boolean may be null.
     */
    public Boolean getBook() {
        return isBook;
    }

    public void setBook(Boolean book) {
        isBook = book;
    }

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

    public Integer getCreated() {
        return created;
    }

    public void setCreated(Integer created) {
        this.created = created;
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
