package com.ralvaza.biblicallanguages.model.api.model;

/**
 * Item object for basic API objects that just contain a title
 */
public class ItemWithTitle extends Item<ItemWithTitle> {

    private String title;

    public ItemWithTitle() {
        super(ItemWithTitle.class);
    }

    public String getTitle() {
        return title;
    }
}
