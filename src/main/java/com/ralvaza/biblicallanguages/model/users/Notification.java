/*
 * Represents one user notification: a type id, HTML text, the user involved, a visibility flag, a
 * creation value and a payload of caller-chosen type T. JSON keys id_type, t_created and item are
 * mapped by SerializedName. Instances come from JSON, from the full constructor, or from the two
 * static build factories. Display helpers turn the type id into a localized title, strip markup
 * from the text and format the creation value. Only the visibility flag can change after
 * construction.
 */
package com.ralvaza.biblicallanguages.model.users;

import android.content.Context;
import android.text.Html;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

public class Notification<T> extends Item<Notification> {

	/**
	 * id_type values; getTypeTitle maps 1-7 and 11 to strings, while 8-10 fall to its default.
	 */
	public static final int TYPE_EXERCISE_COMPLETED = 1;
	public static final int TYPE_EXERCISE_ADDED = 2;
	public static final int TYPE_USER_FOLLOW = 3;
	public static final int TYPE_USER_RANK = 4;
	public static final int TYPE_CHALLENGE_INVITE = 5;
	public static final int TYPE_CHALLENGE_COMPLETED = 6;
	public static final int TYPE_CHALLENGE_JOINED = 7;
	public static final int TYPE_GUIDE_INVITE = 8;
	public static final int TYPE_GUIDE_COMPLETED = 9;
	public static final int TYPE_GUIDE_JOINED = 10;
	public static final int TYPE_FEED_LIKE = 11;

	@SerializedName("id_type") private Integer idType;
	@SerializedName("t_created") private Integer created;
	@SerializedName("item") private T item;

	private String text;
	private User user;
	private Boolean visible;

	public Notification() {super(Notification.class);}//Notification();

	/**
	 * Assigns the inherited id field directly, then copies every argument unchanged.
	 */
	public Notification(Long id, Integer idType, String text, User user, Boolean visible, Integer created, T item) {
		super(Notification.class);
		this.id = id;
		this.idType = idType;
		this.text = text;
		this.user = user;
		this.visible = visible;
		this.created = created;
		this.item = item;
	}//Notification();

	/**
	 * Creates an instance through Item.build from an id alone.
	 */
	public static Notification build(Long id) {
		return Item.build(id, Notification.class);
	}//build();

	/**
	 * Static factory mirroring the full constructor; the method's own T accepts any payload type.
	 */
	public static <T> Notification build(Long id, Integer idType, String text, User user, Boolean visible, Integer created, T item) {
		return new Notification(id, idType, text, user, visible, created, item);
	}//build();

	public Integer getTypeId() {return this.idType;}//getTypeId();

	public String getTypeTitle(final Context context) {
		// The switch unboxes idType, so a null type throws NullPointerException; guide and unknown
		// types return null, which callers must handle.
		switch(getTypeId()) {
			case TYPE_EXERCISE_COMPLETED: return context.getString(R.string.notificationsTypeExerciseCompleted);
			case TYPE_EXERCISE_ADDED: return context.getString(R.string.notificationsTypeExerciseAdded);
			case TYPE_USER_FOLLOW: return context.getString(R.string.notificationsTypeUserFollow);
			case TYPE_USER_RANK: return context.getString(R.string.notificationsTypeUserRank);
			case TYPE_CHALLENGE_INVITE: return context.getString(R.string.notificationsTypeChallengeInvite);
			case TYPE_CHALLENGE_COMPLETED: return context.getString(R.string.notificationsTypeChallengeCompleted);
			case TYPE_CHALLENGE_JOINED: return context.getString(R.string.notificationsTypeChallengeJoined);
			case TYPE_FEED_LIKE: return context.getString(R.string.notificationsTypeFeedsLike);
			default: return null;
		}//switch
	}//getTypeTitle()

	public String getText() {return this.text;}//getText();

	/**
	 * Html.fromHtml parses the markup and toString keeps only the text, e.g. "<b>Hi</b>" becomes
	 * "Hi"; null text yields null instead of an exception.
	 */
	public String getTextNoHtml() {
		return getText() != null ? Html.fromHtml(getText()).toString() : null;
	}//getTextNoHtml();

	public User getUser() {return this.user;}//getUser();

	public Integer getCreated() {return this.created;}//getCreated();

	public String getCreatedFormatted() {
		// Passes the raw t_created value with the pattern "d MMMM yyyy": day, full month name,
		// four-digit year.
		return Time.getTimeFormatted(getCreated(), "d MMMM yyyy");
	}//getCreatedFormatted();

	public Boolean isVisible() {return this.visible;}//isVisible();

	public void setVisible(Boolean visible) {this.visible = visible;}//setVisible();

	/**
	 * Unchecked cast to whatever type the caller expects; this method's T shadows the class's T,
	 * so a wrong expectation fails with ClassCastException where the result is used.
	 */
	public <T> T getItem() {return (T)this.item;}//getItem();

}//Notification
