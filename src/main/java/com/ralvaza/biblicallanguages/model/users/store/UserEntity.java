/*
 * Gives the users DAO a flat object to bind and fill: build copies a User model field by field,
 * and the public no-arg constructor plus setters are how the DAO rebuilds an entity from a cursor
 * row. Every field is a wrapper type, so an absent value travels to and from SQL NULL instead of
 * becoming 0 or false.
 */
package com.ralvaza.biblicallanguages.model.users.store;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.annotations.SerializedName;

/**
 * Storage row for a user in the "users" table. Avatar, rank, academic and premium are kept only
 * as their ids; Users.employ reads the avatar, premium and rank back from their own tables.
 */
public class UserEntity extends EntityBase {

    public static final String TABLE_NAME = "users";

    private Long id;
    private Long idFiles;
    private Long idRank;
    private Long idAcademic;
    private Long idPremiums;
    private String name;
    private Integer points;
    private Integer position;
    private Integer followers;
    private Integer following;
    /**
     * The columns are is_followed, is_developer and t_synced, while the User model reads the keys
     * "isfollowed", "developer" and "t_synced".
     */
    @SerializedName("isfollowed")
    private Boolean isFollowed;
    @SerializedName("developer")
    private Boolean isDeveloper;
    @SerializedName("t_synced")
    private Integer synced;

    public UserEntity() {
        super();
    }

    /**
     * Private, so rows are made from a model only through build.
     */
    private UserEntity(User user) {
        this.id = user.getId();
        // Each link is guarded, so a User with no avatar, rank, academic or premium leaves the
        // matching id null, which the DAO stores as NULL instead of failing on a null dereference.
        if (user.getAvatar() != null)
            this.idFiles = user.getAvatar().getId();
        if (user.getRank() != null)
            this.idRank = user.getRank().getId();
        if (user.getAcademic() != null)
            this.idAcademic = user.getAcademic().getId();
        if (user.getPremium() != null)
            this.idPremiums = user.getPremium().getId();
        this.name = user.getName();
        this.points = user.getPoints();
        this.position = user.getPosition();
        this.followers = user.getFollowers();
        this.following = user.getFollowing();
        this.isFollowed = user.isFollowed();
        this.isDeveloper = user.isDeveloper();
        this.synced = user.getSynced();
    }

    public static UserEntity build(User user) {
        return new UserEntity(user);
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

    public Long getIdRank() {
        return idRank;
    }

    public void setIdRank(Long idRank) {
        this.idRank = idRank;
    }

    public Long getIdAcademic() {
        return idAcademic;
    }

    public void setIdAcademic(Long idAcademic) {
        this.idAcademic = idAcademic;
    }

    public Long getIdPremiums() {
        return idPremiums;
    }

    public void setIdPremiums(Long idPremiums) {
        this.idPremiums = idPremiums;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getFollowers() {
        return followers;
    }

    public void setFollowers(Integer followers) {
        this.followers = followers;
    }

    public Integer getFollowing() {
        return following;
    }

    public void setFollowing(Integer following) {
        this.following = following;
    }

    /**
     * The DAO writes this as 1 or 0 in is_followed and reads any nonzero stored value back as
     * true; null stays null in both directions.
     */
    public Boolean getFollowed() {
        return isFollowed;
    }

    public void setFollowed(Boolean followed) {
        isFollowed = followed;
    }

    /**
     * Stored the same way as getFollowed, as 1, 0 or NULL in is_developer.
     */
    public Boolean getDeveloper() {
        return isDeveloper;
    }

    public void setDeveloper(Boolean developer) {
        isDeveloper = developer;
    }

    /**
     * Stored as an integer in t_synced; nothing here interprets the value.
     */
    public Integer getSynced() {
        return synced;
    }

    public void setSynced(Integer synced) {
        this.synced = synced;
    }
}
