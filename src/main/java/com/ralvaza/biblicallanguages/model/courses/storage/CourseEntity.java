/*
 * Flattens a domain Course into a record for the courses table, replacing the nested image and
 * language objects with their ids. The build factory does the copy, and the empty constructor with
 * its setters lets storage code or Gson fill instances field by field. Gson reads and writes the
 * created, downloaded and synced fields under the keys t_created, t_downloaded and t_synced.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.courses.Course;
import com.google.gson.annotations.SerializedName;

public class CourseEntity extends EntityBase {

    public static final String TABLE_NAME = "courses";

    private Long id;

    /**
     * Id of the course's image file. It stays null when the course has no image.
     */
    private Long idFiles;

    /**
     * Id of the course's language. It stays null when the course has no language.
     */
    private Long idLanguages;

    private String title;

    private String description;

    private String annotation;

    private Integer learners;

    private Integer count;

    private String url;

    /**
     * Gson uses the key t_created for this field instead of the field name. The two annotated
     * fields below follow the same rule with their own keys.
     */
    @SerializedName("t_created")
    private Integer created;

    @SerializedName("t_downloaded")
    private Integer downloaded;

    @SerializedName("t_synced")
    private Integer synced;

    public CourseEntity() {

    }

    /**
     * The course must be non-null, since getId is called on it first. Image and language are
     * optional: each id is copied only after a null check, so a course without an image leaves
     * idFiles null instead of throwing.
     */
    private CourseEntity(Course course) {
        this.setId(course.getId());

        if(course.getImage() != null) {
            this.setIdFiles(course.getImage().getId());
        }

        if(course.getLanguage() != null) {
            this.setIdLanguages(course.getLanguage().getId());
        }

        // The remaining values are copied as they are, nulls included, with no checks.
        this.setTitle(course.getTitle());
        this.setDescription(course.getDescription());
        this.setAnnotation(course.getAnnotation());
        this.setLearners(course.getLearners());
        this.setCount(course.getCount());
        this.setUrl(course.getUrl());
        this.setCreated(course.getCreated());
        this.setDownloaded(course.getDownloaded());
        this.setSynced(course.getSynced());
    }

    /**
     * This is the only way to get a populated instance from outside, because the copying
     * constructor is private.
     */
    public static CourseEntity build(Course course) {
        return new CourseEntity(course);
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
