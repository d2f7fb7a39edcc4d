/*
 * Adds a RecyclerListView and a RepositoryPager to a snippet for paged loading. Subclasses
 * implement get(Integer) to load one page, and the no-argument get restarts from the first page.
 */
package com.ralvaza.biblicallanguages.views.base.snippets;

import android.view.View;

import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;

abstract public class SnippetRepositoryListBase<M extends Repository> extends SnippetRepositoryBase<M> {

    protected RecyclerListView list;
    /**
     * Only set and read through setPager and getPager here.
     */
    protected RepositoryPager pager;

    public SnippetRepositoryListBase(View view, M model, Boolean cache) {
        super(view, model, cache);
    }

    public SnippetRepositoryListBase(M model, boolean caching) {
        super(model, caching);
    }

    /**
     * Loads the given page; a full reload starts at page 0.
     */
    abstract public void get(Integer page);

    public void get(){
        // setList must have been called first. Clearing stops page 0 from being added after rows
        // from an earlier load.
        this.list.getAdapter().clear();
        this.get(0);
    }

    public RecyclerListView getList() {
        return this.list;
    }

    public RepositoryPager getPager() {
        return pager;
    }

    public void setList(RecyclerListView list) {
        this.list = list;
    }

    public void setPager(RepositoryPager pager) {
        this.pager = pager;
    }
}
