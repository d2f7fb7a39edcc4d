/*
 * Stores user preferences mapped to JSON keys by SerializedName: name, language, country, the
 * reviews, newsletters, pronunciation and definitions switches, and goal points and count. Every
 * field has a plain getter and setter, with no defaults or validation.
 */
package com.ralvaza.biblicallanguages.model.users;

import com.ralvaza.biblicallanguages.core.languages.Country;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

public class UserSettings extends Item<UserSettings> {

	public UserSettings() {super(UserSettings.class);}//UserSettings();

	/**
	 * Package-private unlike the other fields, so classes in this package can read it directly.
	 */
	@SerializedName("name")
	String name;

	@SerializedName("language")
	private Language language;

	@SerializedName("country")
	private Country country;

	/**
	 * Wrapper Booleans stay null when the JSON lacks the key, so getters can return null and
	 * callers unboxing them must check first.
	 */
	@SerializedName("notifications_reviews")
	private Boolean isReviews;

	@SerializedName("newsletters")
	private Boolean isNewsletters;

	@SerializedName("pronunciation")
	private Boolean isPronunciation;

	@SerializedName("definitions")
	private Boolean isDefinitions;

	/**
	 * Kept as Integer, so either goal value may be null until it is set or parsed.
	 */
	@SerializedName("goals_points")
	private Integer goalsPoints;

	@SerializedName("goals_count")
	private Integer goalsCount;

	public String getName() {return this.name;}//getName();

	public void setName(String value) {this.name = value;}//setName();

	public Language getLanguage() {return this.language;}//getLanguage();

	public void setLanguage(Language language) {this.language = language;}//setLanguage();

	public Country getCountry() {return this.country;}//getCountry();

	public void setCountry(Country country) {this.country = country;}//setCountry();

	/**
	 * Returns the stored wrapper as is; null means the setting was never given.
	 */
	public Boolean isReviews() {return this.isReviews;}//isReviews();

	public void setReviews(Boolean isReviews) {this.isReviews = isReviews;}//setReviews();

	public Boolean isNewsletters() {return this.isNewsletters;}//isNewsletters();

	public void setNewsletters(Boolean isNewsletters) {this.isNewsletters = isNewsletters;}//setNewsletters();

	public Boolean isPronunciation() {return this.isPronunciation;}//isPronunciation();

	public void setPronunciation(Boolean isPronunciation) {this.isPronunciation = isPronunciation;}//setPronunciation();

	public Boolean isDefinitions() {return this.isDefinitions;}//isDefinitions();

	public void setDefinitions(Boolean isDefinitions) {this.isDefinitions = isDefinitions;}//setDefinitions();

	/**
	 * Setters store values unchecked; passing null clears the setting.
	 */
	public void setGoalsPoints(Integer points) {this.goalsPoints = points;}//setGoalsPoints();

	public void setGoalsCount(Integer count) {this.goalsCount = count;}//setGoalsCount();

	public Integer getGoalsPoints() {return this.goalsPoints;}//getGoalsPoints();

	public Integer getGoalsCount() {return this.goalsCount;}//getGoalsCount();

}//UserSettings
