/*
 * Room table row, also mapped to JSON through Gson names, that holds one user's learning progress
 * on one item inside one exercise. The factory build copies the three ids from Exercise, Item and
 * User and the progress values from Learning. The no-argument constructor and the setters let Room
 * or Gson fill a row field by field instead. All three id columns together form the key, so
 * storing the same triple again targets the same row.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.Learning;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.annotations.SerializedName;

/**
 * The key column names must equal the ColumnInfo names of the id fields below, or Room cannot
 * resolve the composite key.
 */
@Entity(tableName = ExerciseLearningEntity.TABLE_NAME, primaryKeys = { "id_exercises", "id_items", "id_users" })
public class ExerciseLearningEntity extends EntityBase {
	public static final String TABLE_NAME = "exercises_learning";

	@ColumnInfo(name = "id_exercises")
	@SerializedName("id_exercises")
	@NonNull
	private Long idExercises;

	@ColumnInfo(name = "id_items")
	@SerializedName("id_items")
	@NonNull
	private Long idItems;

	@ColumnInfo(name = "id_users")
	@SerializedName("id_users")
	@NonNull
	private Long idUsers;

	// Without ColumnInfo or SerializedName, these three use the field name as both column name and
	// JSON name.
	private Boolean difficult;
	private Boolean ignored;
	private Integer repetitions;

	@ColumnInfo(name = "t_firsttime")
	@SerializedName("t_firsttime")
	private Integer firstTime;

	@ColumnInfo(name = "t_lasttime")
	@SerializedName("t_lasttime")
	private Integer lastTime;

	@ColumnInfo(name = "t_synced")
	@SerializedName("t_synced")
	private Integer synced;

	// Leaves every field null; the object is only complete once the setters have run.
	public ExerciseLearningEntity() {
		// do nothing
	}

	// Calls getId and the progress getters directly, so a null exercise, item, user or progress
	// throws a NullPointerException.
	private ExerciseLearningEntity(Exercise exercise, Item item, User user, Learning progress) {
		this.idExercises = exercise.getId();
		this.idItems = item.getId();
		this.idUsers = user.getId();
		this.difficult = progress.isDifficult();
		this.ignored = progress.isIgnored();
		this.repetitions = progress.getRepetitions();
		this.firstTime = progress.getFirstTime();
		this.lastTime = progress.getLastTime();
		this.synced = progress.getSynced();
	}

	// Public entry point for building a row from domain objects; it adds nothing beyond the
	// private constructor.
	public static ExerciseLearningEntity build(Exercise exercise, Item item, User user, Learning progress) {
		ExerciseLearningEntity result = new ExerciseLearningEntity(exercise, item, user, progress);
		return result;
	}

	public Long getIdExercises() {
		return this.idExercises;
	}

	public void setIdExercises(Long idExercises) {
		this.idExercises = idExercises;
	}

	public Long getIdItems() {
		return this.idItems;
	}

	public void setIdItems(Long idItems) {
		this.idItems = idItems;
	}

	public Long getIdUsers() {
		return this.idUsers;
	}

	public void setIdUsers(Long idUsers) {
		this.idUsers = idUsers;
	}

	public Boolean getDifficult() {
		return this.difficult;
	}

	public void setDifficult(Boolean difficult) {
		this.difficult = difficult;
	}

	public Boolean getIgnored() {
		return this.ignored;
	}

	// Turns a missing value into false, for example ignored == null gives false, while getIgnored
	// returns the raw value, which can be null.
	public Boolean isIgnored() {
		return (null != this.ignored) && this.ignored;
	}

	public void setIgnored(Boolean ignored) {
		this.ignored = ignored;
	}

	public Integer getRepetitions() {
		return this.repetitions;
	}

	public void setRepetitions(Integer repetitions) {
		this.repetitions = repetitions;
	}

	public Integer getFirstTime() {
		return this.firstTime;
	}

	public void setFirstTime(Integer firstTime) {
		this.firstTime = firstTime;
	}

	public Integer getLastTime() {
		return this.lastTime;
	}

	public void setLastTime(Integer lastTime) {
		this.lastTime = lastTime;
	}

	public Integer getSynced() {
		return this.synced;
	}

	public void setSynced(Integer synced) {
		this.synced = synced;
	}
}
