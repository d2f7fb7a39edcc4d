/*
 * Holds one exercise type row, an id and a title; TypesRepository_Impl fills it through the
 * no-argument constructor and setters when reading, and build copies both fields from a Type
 * before a write.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.exercises.Type;

/**
 * Storage row for an exercise type in the "exercises_types" table.
 */
public class TypeEntity extends EntityBase {

    /**
     * Same name as the table spelled out in the SQL of TypesRepository_Impl.
     */
    public static final String TABLE_NAME = "exercises_types";

    private Long id;
    private String title;

    public TypeEntity() {
        super();
    }

    private TypeEntity(Type type) {
        this.id = type.getId();
        this.title = type.getTitle();
    }

    public static TypeEntity build(Type type) {
        return new TypeEntity(type);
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
}
