/*
 * Holds one row of users_premium: an id, a type id, an active flag and a synced value.
 * PremiumRepository_Impl reads it through the no-argument constructor and setters and writes it
 * through the getters, while build copies every field from a Premium. The Gson names map the same
 * object to the JSON keys id_type and t_synced.
 */
package com.ralvaza.biblicallanguages.model.users.store;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.users.Premium;
import com.google.gson.annotations.SerializedName;

/**
 * Storage row for a user's premium in the "users_premium" table.
 */
public class PremiumEntity extends EntityBase {

    public static final String TABLE_NAME = "users_premium";

    private Long id;
    /**
     * JSON key and column name are both id_type, so serialized and stored forms share one name.
     */
    @SerializedName("id_type")
    private Integer idType;
    /**
     * Stored as 1 or 0, with null kept as NULL.
     */
    private Boolean active;
    @SerializedName("t_synced")
    private Integer synced;

    public PremiumEntity() {
        super();
    }

    /**
     * Premium.isActive unboxes, so a premium without an active value throws here.
     */
    private PremiumEntity(Premium premium) {
        this.id = premium.getId();
        this.idType = premium.getTypeId();
        this.active = premium.isActive();
        this.synced = premium.getSynced();
    }

    public static PremiumEntity build(Premium premium) {
        return new PremiumEntity(premium);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getIdType() {
        return idType;
    }

    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Integer getSynced() {
        return synced;
    }

    public void setSynced(Integer synced) {
        this.synced = synced;
    }
}
