/*
 * Holds one row of the morphologies table as a mutable object whose boxed fields let absent values
 * stay null. The repository creates it through the no-argument constructor and setters when
 * reading, and reads its getters when binding writes. build converts a Morphology domain object
 * into this row form.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.google.gson.annotations.SerializedName;

public class MorphologyEntity extends EntityBase {

    // Nom de la table de cette entité
    public static final String TABLE_NAME = "morphologies";

    private Long id;

    /**
     * Stored in the id_languages column; build fills it with the id of the morphology's language,
     * or leaves it null when there is no language.
     */
    private Long idLanguages;

    /**
     * Gson reads and writes this field under the key id_type; the other fields keep their own
     * names for Gson.
     */
    @SerializedName("id_type")
    private Integer idType;

    private String lemma;

    private String form;

    /**
     * Stored in the t_synced column and read back with getInt.
     */
    private Integer synced;

    public MorphologyEntity() {

    }

    /**
     * The morphology must not be null, since its getters are called unconditionally; its type is
     * copied as an Integer, not taken from an object's id.
     */
    private MorphologyEntity(Morphology morphology) {
        this.id = morphology.getId();
        if (morphology.getLanguage() != null) {
            this.idLanguages = morphology.getLanguage().getId();
        }
        if (morphology.getType() != null) {
            this.idType = morphology.getType();
        }
        this.lemma = morphology.getLemma();
        this.form = morphology.getForm();
        this.synced = morphology.getSynced();
    }

    /**
     * Only way to make an entity from a Morphology, since the converting constructor is private.
     */
    public static MorphologyEntity build(Morphology morphology) {
        return new MorphologyEntity(morphology);
    }

    /**
     * @return Long
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id {@code Long}
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return Long
     */
    public Long getIdLanguages() {
        return idLanguages;
    }

    /**
     * @param idLanguages {@code Long}
     */
    public void setIdLanguages(Long idLanguages) {
        this.idLanguages = idLanguages;
    }

    /**
     * @return Integer
     */
    public Integer getIdType() {
        return idType;
    }

    /**
     * @param idType {@code Integer}
     */
    public void setIdType(Integer idType) {
        this.idType = idType;
    }

    /**
     * @return String
     */
    public String getLemma() {
        return lemma;
    }

    /**
     * @param lemma {@code String}
     */
    public void setLemma(String lemma) {
        this.lemma = lemma;
    }

    /**
     * @return String
     */
    public String getForm() {
        return form;
    }

    /**
     * @param form {@code String}
     */
    public void setForm(String form) {
        this.form = form;
    }

    /**
     * @return Integer
     */
    public Integer getSynced() {
        return synced;
    }

    /**
     * @param synced {@code Integer}
     */
    public void setSynced(Integer synced) {
        this.synced = synced;
    }
}
