/*
 * Holds one row of the morphologies_parsings table, linking a single Parsing to the Morphology it
 * belongs to. Each grammatical attribute of the parsing is recorded as the id of that attribute's
 * object. Every field is a nullable Long, so an attribute the parsing lacks is stored as null
 * rather than 0. Instances are made either empty through the public constructor and filled by
 * setters, or from domain objects through build.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.words.Morphology;
import com.ralvaza.biblicallanguages.model.words.Parsing;

public class MorphologyParsingEntity extends EntityBase {

    /**
     * Nom de la table de cette entité
     */
    public static final String TABLE_NAME = "morphologies_parsings";

    /**
     * Taken from the Parsing's id, not the Morphology's; the morphology's id goes to
     * idMorphologies.
     */
    private Long id;

    /**
     * Holds the same value that MorphologyEntity.build copies into that entity's id, so the two
     * rows share it.
     */
    private Long idMorphologies;

    /**
     * Unlike MorphologyEntity's Integer idType, which is copied directly, this is a Long read from
     * the id of the parsing's type object.
     */
    private Long idType;

    private Long idVerbal;

    private Long idCase;

    private Long idNumber;

    private Long idGender;

    private Long idPerson;

    private Long idVoice;

    private Long idTense;

    private Long idMood;

    /**
     * Last of the ten attribute ids, each filled the same way in the converting constructor.
     */
    private Long idIrregularity;

    public MorphologyParsingEntity() {

    }

    /**
     * Neither argument may be null, since their getters are called unconditionally. Each attribute
     * is checked for null before its id is read: a parsing with a case and a number but no tense
     * gives idCase and idNumber set and idTense null.
     */
    private MorphologyParsingEntity(Morphology morph,
                                    Parsing parsing) {
        this.id = parsing.getId();
        this.idMorphologies = morph.getId();
        if (parsing.getType() != null) {
            this.idType = parsing.getType().getId();
        }
        if (parsing.getVerbal() != null) {
            this.idVerbal = parsing.getVerbal().getId();
        }
        if (parsing.getCase() != null) {
            this.idCase = parsing.getCase().getId();
        }
        if (parsing.getNumber() != null) {
            this.idNumber = parsing.getNumber().getId();
        }
        if (parsing.getGender() != null) {
            this.idGender = parsing.getGender().getId();
        }
        if (parsing.getPerson() != null) {
            this.idPerson = parsing.getPerson().getId();
        }
        if (parsing.getVoice() != null) {
            this.idVoice = parsing.getVoice().getId();
        }
        if (parsing.getTense() != null) {
            this.idTense = parsing.getTense().getId();
        }
        if (parsing.getMood() != null) {
            this.idMood = parsing.getMood().getId();
        }
        if (parsing.getIrregularity() != null) {
            this.idIrregularity = parsing.getIrregularity().getId();
        }
    }

    /**
     * Public entry point for the private converting constructor; it adds no checks of its own.
     */
    public static MorphologyParsingEntity build(Morphology morph,
                                                Parsing parsing) {
        return new MorphologyParsingEntity(morph, parsing);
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
    public Long getIdMorphologies() {
        return idMorphologies;
    }

    /**
     * @param idMorph {@code Long}
     */
    public void setIdMorphologies(Long idMorph) {
        this.idMorphologies = idMorph;
    }

    /**
     * @return Long
     */
    public Long getIdType() {
        return idType;
    }

    /**
     * @param idType {@code Long}
     */
    public void setIdType(Long idType) {
        this.idType = idType;
    }

    /**
     * @return Long
     */
    public Long getIdVerbal() {
        return idVerbal;
    }

    /**
     * @param idVerbal {@code Long}
     */
    public void setIdVerbal(Long idVerbal) {
        this.idVerbal = idVerbal;
    }

    /**
     * @return Long
     */
    public Long getIdNumber() {
        return idNumber;
    }

    /**
     * @param idNumber {@code Long}
     */
    public void setIdNumber(Long idNumber) {
        this.idNumber = idNumber;
    }

    /**
     * @return Long
     */
    public Long getIdGender() {
        return idGender;
    }

    /**
     * @param idGender {@code Long}
     */
    public void setIdGender(Long idGender) {
        this.idGender = idGender;
    }

    /**
     * @return Long
     */
    public Long getIdCase() {
        return idCase;
    }

    /**
     * @param idCase {@code Long}
     */
    public void setIdCase(Long idCase) {
        this.idCase = idCase;
    }

    /**
     * @return Long
     */
    public Long getIdPerson() {
        return idPerson;
    }

    /**
     * @param idPerson {@code Long}
     */
    public void setIdPerson(Long idPerson) {
        this.idPerson = idPerson;
    }

    /**
     * @return Long
     */
    public Long getIdVoice() {
        return idVoice;
    }

    /**
     * @param idVoice {@code Long}
     */
    public void setIdVoice(Long idVoice) {
        this.idVoice = idVoice;
    }

    /**
     * @return Long
     */
    public Long getIdTense() {
        return idTense;
    }

    /**
     * @param idTense {@code Long}
     */
    public void setIdTense(Long idTense) {
        this.idTense = idTense;
    }

    /**
     * @return Long
     */
    public Long getIdMood() {
        return idMood;
    }

    /**
     * @param idMood {@code Long}
     */
    public void setIdMood(Long idMood) {
        this.idMood = idMood;
    }

    /**
     * @return Long
     */
    public Long getIdIrregularity() {
        return idIrregularity;
    }

    /**
     * @param idIrregularity {@code Long}
     */
    public void setIdIrregularity(Long idIrregularity) {
        this.idIrregularity = idIrregularity;
    }
}
