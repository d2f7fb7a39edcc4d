/*
 * Gives the rank DAO a flat object to bind and fill, with a TABLE_NAME constant for its table.
 * build copies a Rank model into a new row, and the public no-arg constructor plus setters are how
 * the DAO rebuilds a row from a cursor. Every field is a wrapper type, so an absent value travels
 * to and from SQL NULL rather than becoming 0.
 */
package com.ralvaza.biblicallanguages.model.users.store;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.users.Rank;
import com.google.gson.annotations.SerializedName;

/**
 * Storage row for a rank in the "users_rank" table. The column is points_next while the model's
 * key is "pointsnext".
 */
public class RankEntity extends EntityBase {

    public static final String TABLE_NAME = "users_rank";

    private Long id;
    private String title;
    private String identifier;
    private Integer points;
    @SerializedName("pointsnext")
    private Integer pointsNext;

    public RankEntity() {
        super();
    }

    /**
     * Copies the rank field by field; pointsNext takes the model's getNextRemaining value, so the
     * stored figure is whatever that getter returns.
     */
    private RankEntity(Rank rank) {
        this.id = rank.getId();
        this.title = rank.getTitle();
        this.identifier = rank.getIdentifier();
        this.points = rank.getPoints();
        this.pointsNext = rank.getNextRemaining();
    }

    public static RankEntity build(Rank rank) {
        return new RankEntity(rank);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Integer getPointsNext() {
        return pointsNext;
    }

    public void setPointsNext(Integer pointsNext) {
        this.pointsNext = pointsNext;
    }
}
