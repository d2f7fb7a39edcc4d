/*
 * Holds one feed entry with a type code, owner, creation time, like state and a generic payload
 * whose class depends on the type code. Entries are made either from an id alone, or optionally
 * with a type, or from every field, which is how Feeds.FeedDeserializer builds them after choosing
 * the payload class. getCreatedFormatted turns the creation time into a relative label using the
 * device clock and Android string resources, or an absolute date for old entries.
 */
package com.ralvaza.biblicallanguages.model.feeds;

import android.content.Context;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Feed<T> extends Item<Feed> {

    /**
     * Negative codes are home-feed kinds; the deserializer's switch has no case for them, so it
     * returns no Feed for such JSON.
     */
    public static final int TYPE_HOME_DEFAULT = -1;
    public static final int TYPE_HOME_RECOMMENDED_CHALLENGES = -2;
    public static final int TYPE_HOME_RECOMMENDED_FOLLOWERS = -3;

    /**
     * Codes 1 to 4 mark exercise events; their item is parsed as Exercise.
     */
    public static final int TYPE_EXERCISE_ADDED = 1;
    public static final int TYPE_EXERCISE_COMPLETED = 2;
    public static final int TYPE_EXERCISE_JOINED = 3;
    public static final int TYPE_EXERCISE_INVITED = 4;

    /**
     * Codes 21 to 24 mark challenge events; their item is parsed as Challenge.
     */
    public static final int TYPE_CHALLENGE_ADDED = 21;
    public static final int TYPE_CHALLENGE_COMPLETED = 22;
    public static final int TYPE_CHALLENGE_JOINED = 23;
    public static final int TYPE_CHALLENGE_INVITED = 24;

    /**
     * Codes 31 to 34 mark guide events; their item is parsed as Guide.
     */
    public static final int TYPE_GUIDE_ADDED = 31;
    public static final int TYPE_GUIDE_COMPLETED = 32;
    public static final int TYPE_GUIDE_JOINED = 33;
    public static final int TYPE_GUIDE_INVITED = 34;

    /**
     * Code 11 parses its item as User and code 12 as Rank.
     */
    public static final int TYPE_USER_FOLLOW_STARTED = 11;
    public static final int TYPE_USER_RANK_ACHIEVED = 12;

    //=========================================================================
    //  Properties
    //=========================================================================

    @SerializedName("title")
    private String title;

    @SerializedName("owner")
    private User owner;

    @SerializedName("id_type")
    private Integer idType;

    /**
     * Creation time in the same unit as Time.getTimeUnix, which getCreatedFormatted treats as
     * seconds through its 60, 3600 and 86400 divisors.
     */
    @SerializedName("t_created")
    private Integer created;

    /**
     * Payload whose class follows idType; it is set by the full constructor once the deserializer
     * has picked that class.
     */
    @SerializedName("item")
    private T item;

    @SerializedName("likes_liked")
    private Boolean likesLiked;

    @SerializedName("likes_users")
    private List<User> likesUsers;

    @SerializedName("likes_count")
    private Integer likesCount;

    //=========================================================================
    //  Constructors
    //=========================================================================

    /***
     * Constructor.
     */
    public Feed() {
        // Only passes Feed.class to Item; every field here stays null until set.
        super(Feed.class);
    }

    /***
     * Constructor.
     * @param id Id
     * @param idType Type
     * @param created Created at
     * @param item Item
     */
    public Feed(Long id, String title, User owner, Integer idType, Integer created, Boolean likesLiked, List<User> likesUsers, Integer likesCount, T item) {
        super(Feed.class);
        this.title = title;
        // id is inherited from Item and assigned directly here.
        this.id = id;
        this.owner = owner;
        this.idType = idType;
        this.created = created;
        this.likesLiked = likesLiked;
        this.likesUsers = likesUsers;
        this.likesCount = likesCount;
        this.item = item;
    }

    //=========================================================================
    //  Getters
    //=========================================================================

    /***
     * Getter.
     * @return Title.
     */
    public String getTitle() {
        return this.title;
    }

    //=========================================================================
    //  Setters
    //=========================================================================

    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    //=========================================================================
    //  Builders
    //=========================================================================

    /***
     * Build a Feed.
     * @param id Id
     * @return Feed
     */
    public static Feed build(Long id) {
        return Item.build(id, Feed.class);
    }

    public static Feed build(Long id, Integer idType) {
        // Item.build gets only the id and class, so the type is set afterwards; all other fields
        // stay null.
        Feed feed = Item.build(id, Feed.class);
        feed.setIdType(idType);
        return feed;
    }

    /**
     * Build a Feed.
     * @param id Id
     * @param title Title
     * @param owner Owner user
     * @param idType Type
     * @param created Created at
     * @param likesLiked If liked
     * @param likesUsers Users who liked
     * @param likesCount Number of likes
     * @param item Item
     */
    public static <T> Feed build(Long id, String title, User owner, Integer idType, Integer created,
                             Boolean likesLiked, List<User> likesUsers, Integer likesCount,
                             T item) {
        // Generic builder so the item's type is inferred from the argument; the result is returned
        // as a raw Feed.
        return new Feed<T>(id, title, owner, idType, created, likesLiked, likesUsers, likesCount, item);
    }

    //=========================================================================
    //  Methods
    //=========================================================================

    /***
     * @return Owner user.
     */
    public User getOwner() {
        return this.owner;
    }

    /***
     * @return Feed Type Id.
     */
    public Integer getTypeId() {
        return this.idType;
    }

    /***
     * @return Created at.
     */
    public Integer getCreated() {
        return this.created;
    }

    /***
     * @param context Android Context.
     * @return Time ago formatted as String.
     */
    public String getCreatedFormatted(Context context) {
        // Age in seconds, with the current time narrowed to int to match created; created must be
        // non-null, since it is unboxed here.
        Integer diff = Time.getTimeUnix().intValue() - this.getCreated();
        // Older than 30 days, that is 2592000 seconds, shows an absolute date instead of a
        // relative label.
        if (diff > (60 * 60 * 24 * 30)) {
               return Time.getTimeFormatted(this.getCreated(), "d MMMM yyyy");
        } else {
            String text = "";
            Long number = 0L;
            // Whole minutes under an hour; integer division truncates, so 150 seconds gives 2, and
            // under 60 seconds gives 0 with the plural string.
            if (diff < (60 * 60)) {
                number = (long) diff / 60;
                // The singular string is used only when the count is exactly 1.
                if (number == 1) {
                    text = context.getString(R.string.feedsCreatedMinute);
                } else {
                    text = context.getString(R.string.feedsCreatedMinutes);
                }
            } else if (diff < (60 * 60 * 24)) {
                // For example, 7200 seconds gives 2 with the plural hours string, while 3599 was
                // already counted in minutes above.
                number = (long) diff / 3600;
                if (number == 1) {
                    text = context.getString(R.string.feedsCreatedHour);
                } else {
                    text = context.getString(R.string.feedsCreatedHours);
                }
            } else if (diff < (60 * 60 * 24 * 30)) {
                // For example, 90000 seconds gives 1 with the singular day string.
                number = (long) diff / 86400;
                if (number == 1) {
                    text = context.getString(R.string.feedsCreatedDay);
                } else {
                    text = context.getString(R.string.feedsCreatedDays);
                }
            }
            // The count comes first, then a space and the localized unit, such as "2 " followed by
            // the hours string.
            return number + " " + text;
        }
    }

    /***
     * @return Generic item.
     */
    public <T> T getItem() {
        // Unchecked cast to the type the caller asks for; a mismatch surfaces only where the
        // result is used.
        return (T) this.item;
    }

    public Boolean isLikesLiked() {
        return likesLiked;
    }

    public void setLikesLiked(Boolean likesLiked) {
        this.likesLiked = likesLiked;
    }

    public List<User> getLikesUsers() {
        return likesUsers;
    }

    public void setLikesUsers(List<User> likesUsers) {
        this.likesUsers = likesUsers;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }
}
