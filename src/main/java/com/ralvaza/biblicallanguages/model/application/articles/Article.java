/*
 * Holds an article's title and content, exposed only through getters, and passes its own class to
 * the Item base constructor.
 */
package com.ralvaza.biblicallanguages.model.application.articles;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class Article extends Item<Article> {

    public Article() {
        super(Article.class);
    }

    private String title;
    private String content;


    public String getTitle() {
        return title;
    }


    public String getContent() {
        return content;
    }



}
