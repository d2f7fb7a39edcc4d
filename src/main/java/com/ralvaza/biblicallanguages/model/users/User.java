/*
 * User profile with point counters, social counts, avatar, rank, academic, premium and progress
 * objects, JSON keys mapped by SerializedName. Most getters turn null counters into 0 and pair
 * with Formats.number for display, while avatar helpers delegate to File. Premium checks read the
 * nested Premium. toString merges the avatar's own JSON into the base Item's JSON text.
 */
package com.ralvaza.biblicallanguages.model.users;

import com.ralvaza.biblicallanguages.core.utils.Formats;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.exercises.Progress;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

public class User extends Item<User> {

	private String name;

	private Integer points;

	@SerializedName("points_learned")
	private Integer pointsLearned;

	private File avatar;

	private Rank rank;

	private Academic academic;

	private Integer position;

	private Integer followers;

	@SerializedName("isfollowed")
	private Boolean isFollowed;

	private Integer following;

	private Integer notifications;

	@SerializedName("developer")
	private Boolean isDeveloper;

	private Premium premium;

	private Progress progress;

	public User() {super(User.class);}//User();

	public static User build(Long idUser) {
		return Item.build(idUser, User.class);
	}//build();

	public String getName() {return this.name;}//getName();

	public void setName(String value) {this.name = value;}//setName();

	/**
	 * Null reads as 0, so callers can unbox the result directly.
	 */
	public Integer getPoints() {
		return this.points == null ? 0 : this.points;
	}//getPoints();

	public String getPointsFormatted() {
		return getPoints() == null ? "0" : Formats.number(getPoints());
	}//getPointsFormatted();

	/**
	 * Adds to the stored total; when none is stored yet the argument becomes the total, e.g. null
	 * plus 5 gives 5.
	 */
	public void addPoints(Integer points) {
		this.points = this.points != null ? this.points+points : points;
	}//addPoints();

	public Integer getPointsLearnedPoints() {return this.pointsLearned == null ? 0 : this.pointsLearned;}//getPointsLearnedPoints();

	public String getPointsLearnedFormatted() {
		return getPointsLearnedPoints() == null ? "0" : Formats.number(getPointsLearnedPoints());
	}//getPointsLearnedFormatted();

	public File getAvatar() {return this.avatar;}//getAvatar();

	/**
	 * True only for an avatar whose src is non-null and non-empty.
	 */
	public boolean isAvatar() { return this.avatar != null && this.avatar.getSrc() != null && !this.avatar.getSrc().isEmpty();}//isAvatar();

	public void setAvatar(File file) {this.avatar = file;}//setAvatar();

	/**
	 * Null without an avatar; otherwise the "default-2" thumbnail, while getAvatarThumbDetail
	 * below asks for "default-4".
	 */
	public String getAvatarThumbList() {
		return this.avatar != null ? this.avatar.getThumb("default-2") : null;
	}//getAvatarThumbList();

	public String getAvatarThumbDetail() {
		return this.avatar != null ? this.avatar.getThumb("default-4") : null;
	}//getAvatarThumbDetail();

	public Rank getRank() {return this.rank;}//getRank();

	public void setRank(Rank rank) {this.rank = rank;}//setRank();

	public Academic getAcademic() {return this.academic;}//getAcademic();

	public boolean isAcademic() {return this.academic != null;}//isAcademic();

	public Integer getPosition() {return this.position;}//getPosition();

	public void setPosition(Integer value) {this.position = value;}//setPosition();

	/**
	 * digits is the zero-padded minimum width: position 7 with digits 3 gives "007"; a null
	 * position yields null.
	 */
	public String getPositionFormatted(int digits) {
		return this.position != null ?
				String.format("%0"+digits+"d", this.position) :
				null;
	}//getPositionFormatted();

	/**
	 * Width 1 means no padding, e.g. 42 stays "42".
	 */
	public String getPositionFormatted() {
		return this.getPositionFormatted(1);
	}//getPositionFormatted();

	public Integer getFollowers() {return this.followers != null ? this.followers : 0;}//getFollowers();

	public String getFollowersFormatted() {return Formats.number(this.getFollowers());}//getFollowersFormatted();

	public Integer getFollowing() {return this.following != null ? this.following : 0;}//getFollowing();

	public String getFollowingFormatted() {return Formats.number(this.getFollowing());}//getFollowingFormatted();

	public Boolean isFollowed() {return this.isFollowed != null ? this.isFollowed : false;}//isFollowed();

	public void setFollowed(boolean isFollowed) {this.isFollowed = isFollowed;}//setFollowed();

	public Integer getNotificationsCount() {return this.notifications != null ? this.notifications : 0;}//getNotificationsCount();

	/**
	 * True for any non-zero count, including a negative one; a missing count reads as 0 and gives
	 * false.
	 */
	public Boolean isNotifications() {return !getNotificationsCount().equals(0);}//isNotifications();

	public void setNotifications(Integer count) {this.notifications = count;}//setNotifications();

	public boolean isDeveloper() {return this.isDeveloper != null && this.isDeveloper;}//isDeveloper();

	public Premium getPremium() {return this.premium;}//getPremium();

	/**
	 * Missing premium means false; otherwise defers to Premium.isActive, which needs its flag set.
	 */
	public boolean isPremium() {return premium != null ? premium.isActive() : false;}//isPremium();

	/**
	 * A null premium or null type counts as periodical; the Integer is unboxed for == against 10.
	 */
	public boolean isPremiumPeriodical() {return premium == null || premium.getTypeId() == null || premium.getTypeId() == Premium.TYPE_PERIODICAL;}//isPremiumPeriodical();

	/**
	 * Exact complement of isPremiumPeriodical: any known type other than 10, such as 20 or 30,
	 * counts as permanent.
	 */
	public boolean isPremiumPermanent() {return premium != null && premium.getTypeId() != null && premium.getTypeId() != Premium.TYPE_PERIODICAL;}//isPremiumPermanent();

	public void setPremium(Premium premium) {this.premium = premium;}//setPremium();

	public Progress getProgress() {return this.progress;}//getProgress();

	/**
	 * Compares ids only and returns false for a null user or null id; this user's own id must be
	 * non-null or getId().equals throws.
	 */
	public boolean equals(User user) {
		if (user == null || user.getId() == null) return false;
		return getId().equals(user.getId());
	}//equals();

	@Override
	public String toString() {
		// Requires the base toString to return JSON object text; when isAvatar holds, the avatar's
		// JSON replaces any existing avatar member.
		JsonObject jsonData = JsonParser.parseString(super.toString()).getAsJsonObject();
		if (this.isAvatar()) {jsonData.add("avatar", JsonParser.parseString(this.getAvatar().toString()));}
		return jsonData.toString();
	}//toString();

}//User
