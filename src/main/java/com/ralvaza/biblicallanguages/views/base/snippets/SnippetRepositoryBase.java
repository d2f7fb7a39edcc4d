/*
 * Pairs a Repository model with an optional view and sets the model's caching at construction.
 * Subclasses implement ini for setup and get for loading, and refresh reloads through get.
 */
package com.ralvaza.biblicallanguages.views.base.snippets;

import android.view.View;

import com.ralvaza.biblicallanguages.model.api.Repository;

abstract public class SnippetRepositoryBase<M extends Repository> {

    private M model;
    private View view;

    public SnippetRepositoryBase(View view, M model, Boolean caching) {
        this.view = view;
        this.model = model;
        // The model must not be null, since caching is applied right away.
        this.model.setCaching(caching);
    }

    public SnippetRepositoryBase(M model, Boolean caching) {
        // The view stays null until setView is called.
        this(null, model, caching);
    }

    abstract public void ini();

    abstract public void get();

    public void refresh(Boolean forceRefresh) {
        // The invalidation flag is set before get so that the reload uses it.
        this.model.setCachingInvalidate(forceRefresh);
        get();
    }

    public void refresh() {
        // With no argument, the cache is invalidated.
        refresh(true);
    }

    public void cancel() {
        this.model.cancel();
    }

    public M getModel() {
        return this.model;
    }

    public View getView() {
        return this.view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public<T extends View> T findSnippetViewById(int id) {
        // Unchecked cast: a wrong type fails only where the caller assigns the result. Returns
        // null when no view is set.
        if (this.view != null) return (T)this.view.findViewById(id);
        return null;
    }
}
