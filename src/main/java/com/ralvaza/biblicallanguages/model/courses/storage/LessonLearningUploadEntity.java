/*
 * Records that a user has learned a lesson, as a pair of ids with a synchronization time kept by
 * the base class. The lesson-and-user constructor stamps the record with the current server time.
 * The Integer constructor lets a caller supply the time instead. SerializedName gives the JSON
 * keys id_lessons and id_users.
 */
package com.ralvaza.biblicallanguages.model.courses.storage;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Exclude;
import com.ralvaza.biblicallanguages.model.api.synchronization.SynchronizationEntityBase;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.annotations.SerializedName;

public class LessonLearningUploadEntity extends SynchronizationEntityBase {

    public static final String TABLE_NAME = "lessons_learning_uploads";

    @Exclude
    @SerializedName("id_lessons")
    private Long idLessons;

    @Exclude
    @SerializedName("id_users")
    private Long idUsers;

    /**
     * Passes the given time to the base class unchanged; both ids stay null until their setters
     * are called.
     */
    public LessonLearningUploadEntity(Integer updatedAt) {
        super(updatedAt);
    }

    public LessonLearningUploadEntity(Lesson lesson, User user) {
        super(Repository.getServerTime());
        this.idLessons = lesson.getId();
        this.idUsers = user.getId();
    }

    public static LessonLearningUploadEntity build(Lesson lesson, User user) {
        return new LessonLearningUploadEntity(lesson, user);
    }

    public Long getIdLessons() {
        return idLessons;
    }

    public void setIdLessons(Long idLessons) {
        this.idLessons = idLessons;
    }

    public Long getIdUsers() {
        return idUsers;
    }

    public void setIdUsers(Long idUsers) {
        this.idUsers = idUsers;
    }



}
