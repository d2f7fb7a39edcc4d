/*
 * Room table row for one pending upload of a learning result, holding the exercise, user and item
 * ids, the mode value, the retain flag, points and repetitions. Its key and sync time come from
 * SynchronizationEntityBase, whose constructor receives a time value. The full constructor,
 * reached through build, stamps each new row with Repository.getServerTime(). The single-argument
 * constructor only passes a given time to the base and leaves the other fields for the setters.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Exclude;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.synchronization.SynchronizationEntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.learning.LearningMode;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.annotations.SerializedName;

/**
 * The key is the id from SynchronizationEntityBase, so several pending uploads can exist per
 * exercise, user and mode.
 */
@Entity(
	tableName = ExerciseLearningUploadEntity.TABLE_NAME
)
public class ExerciseLearningUploadEntity extends SynchronizationEntityBase {
	public static final String TABLE_NAME = "exercises_learning_uploads";

	@Exclude
	@ColumnInfo(name = "id_exercises")
	@SerializedName("id_exercises")
	private Long idExercises;

	@Exclude
	@ColumnInfo(name = "id_users")
	@SerializedName("id_users")
	private Long idUsers;

	@ColumnInfo(name = "id_items")
	@SerializedName("id_items")
	private Long idItems;

	/**
	 * Holds LearningMode.getValue() as an Integer, not the enum itself, so reading it back needs a
	 * mapping from the number to a mode.
	 */
	private Integer mode;

	// The column is_retain and the JSON name "retain" differ from the field name. The accessors
	// are getRetain and setRetain.
	@ColumnInfo(name = "is_retain")
	@SerializedName("retain")
	private Boolean isRetain;

	/**
	 * Points and repetitions are stored exactly as passed, with no range check, and may be null.
	 */
	private Integer points;

	private Integer repetitions;

	/**
	 * Sets only the base time; every field of this class stays null until its setter is called.
	 */
	public ExerciseLearningUploadEntity(Integer tSynced) {
		super(tSynced);
	}

	/**
	 * Reads getId or getValue from exercise, user, item and mode without null checks, so a null
	 * one of these throws; isRetain, points and repetitions may be null.
	 */
	public ExerciseLearningUploadEntity(Exercise exercise, User user, Item item, LearningMode mode, Boolean isRetain, Integer points, Integer repetitions) {
		// Each new upload takes the current server time from Repository rather than the device
		// clock.
		super(Repository.getServerTime());
		this.idExercises = exercise.getId();
		this.idUsers = user.getId();
		this.idItems = item.getId();
		this.mode = mode.getValue();
		this.isRetain = isRetain;
		this.points = points;
		this.repetitions = repetitions;
	}

	/**
	 * Static wrapper around the full constructor with the same argument order.
	 */
	public static ExerciseLearningUploadEntity build(Exercise exercise, User user, Item item, LearningMode mode, Boolean isRetain, Integer points, Integer repetitions) {
		ExerciseLearningUploadEntity result = new ExerciseLearningUploadEntity(exercise, user, item, mode, isRetain, points, repetitions);
		return result;
	}

	public Long getIdExercises() {
		return this.idExercises;
	}

	public void setIdExercises(Long idExercises) {
		this.idExercises = idExercises;
	}

	public Long getIdUsers() {
		return this.idUsers;
	}

	public void setIdUsers(Long idUsers) {
		this.idUsers = idUsers;
	}

	public Long getIdItems() {
		return this.idItems;
	}

	public void setIdItems(Long idItems) {
		this.idItems = idItems;
	}

	public Integer getMode() {
		return this.mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public Boolean getRetain() {
		return this.isRetain;
	}

	public void setRetain(Boolean isRetain) {
		this.isRetain = isRetain;
	}

	public Integer getPoints() {
		return this.points;
	}

	public void setPoints(Integer points) {
		this.points = points;
	}

	public Integer getRepetitions() {
		return this.repetitions;
	}

	public void setRepetitions(Integer repetitions) {
		this.repetitions = repetitions;
	}
}
