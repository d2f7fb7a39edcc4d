/*
 * Flattens a Lesson into a plain record for the lessons table, keeping the owning course only as
 * its id. build copies each lesson value in one pass. The no-argument constructor and the setters
 * serve code that fills the record field by field. Gson annotations rename four fields when the
 * record is written to or read from JSON.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.google.gson.annotations.SerializedName;

public class LessonEntity extends EntityBase {

    public static final String TABLE_NAME = "lessons";

    private Long id;

    private Long idCourses;

    private String title;

    private Integer number;

    private String  description;

    private String content;

    private String assignments;

    private String summary;

    private Integer learners;

    private Boolean available;

    /**
     * Gson reads and writes this field under the JSON key isbookmarked. Its accessors are
     * getBookmarked and setBookmarked, which drop the is prefix the field carries.
     */
    @SerializedName("isbookmarked")
    private Boolean isBookmarked;

    private Boolean completed;

    private String url;

    /**
     * Gson maps this field and the next two Integer fields to the JSON keys t_created,
     * t_downloaded and t_synced instead of their field names.
     */
    @SerializedName("t_created")
    private Integer created;


    @SerializedName("t_downloaded")
    private Integer downloaded;

    @SerializedName("t_synced")
    private Integer synced;

    /**
     * Leaves every field null until the setters are called.
     */
    public LessonEntity() {
        super();
    }

    /**
     * Copies every value from the lesson, so the lesson itself must be non-null. A lesson without
     * a course leaves idCourses null instead of failing, so a stored record may carry no course
     * id.
     */
    private LessonEntity(Lesson lesson) {
        this.id = lesson.getId();

        if (lesson.getCourse() != null) {
            this.idCourses = lesson.getCourse().getId();
        }

        this.title = lesson.getTitle();
        this.number = lesson.getNumber();
        this.description = lesson.getDescription();
        this.content = lesson.getContent();
        this.assignments = lesson.getAssignments();
        this.summary = lesson.getSummary();
        this.learners = lesson.getLearners();
        this.available = lesson.isAvailable();
        this.isBookmarked = lesson.isBookmarked();
        this.completed = lesson.isCompleted();
        this.url = lesson.getUrl();
        this.created = lesson.getCreated();
        this.downloaded = lesson.getDownloaded();
        this.synced = lesson.getSynced();
    }

    /**
     * Values are read once, at build time, so later changes to the lesson do not reach this
     * record.
     */
    public static LessonEntity build(Lesson lesson) {
        return new LessonEntity(lesson);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getIdCourses() {
        return idCourses;
    }

    /**
     * Nothing here checks that the course id refers to an existing course; null is accepted and
     * stands for a lesson with no course.
     */
    public void setIdCourses(Long idCourses) {
        this.idCourses = idCourses;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAssignments() {
        return assignments;
    }

    public void setAssignments(String assignments) {
        this.assignments = assignments;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getLearners() {
        return learners;
    }

    public void setLearners(Integer learners) {
        this.learners = learners;
    }

    public Boolean getAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public Boolean getBookmarked() {
        return isBookmarked;
    }

    /**
     * Writes the isBookmarked field; getBookmarked reads the same field.
     */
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
