/*
 * Mirrors a File as a flat row of id, source and thumbs for the "files" table. build copies the
 * values from a File, taking the thumbs in serialized string form, while the no-argument
 * constructor leaves every field null for the setters to fill.
 */
package com.ralvaza.biblicallanguages.model.application.files.storage;

import com.ralvaza.biblicallanguages.model.api.storage.EntityBase;
import com.ralvaza.biblicallanguages.model.application.files.File;

/**
 * Storage row for a file in the "files" table. The thumbs are kept in their serialized form.
 */
public class FileEntity extends EntityBase {

    public static final String TABLE_NAME = "files";

    private Long id;
    private String src;
    private String thumbs;

    public FileEntity() {
        super();
    }

    /**
     * Private, so a File becomes a row only through build.
     */
    private FileEntity(File file) {
        this.id = file.getId();
        this.src = file.getSrc();
        this.thumbs = file.getThumbsSerialized();
    }

    public static FileEntity build(File file) {
        return new FileEntity(file);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getThumbs() {
        return thumbs;
    }

    public void setThumbs(String thumbs) {
        this.thumbs = thumbs;
    }
}
