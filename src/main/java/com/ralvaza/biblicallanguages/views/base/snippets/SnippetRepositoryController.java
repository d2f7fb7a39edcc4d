/*
 * Sends ini, refresh and cancel to every snippet in a list. ini runs each snippet's setup and then
 * its first load, and refresh forces cache invalidation on each.
 */
package com.ralvaza.biblicallanguages.views.base.snippets;

import java.util.ArrayList;
import java.util.List;

public class SnippetRepositoryController {

    private List<SnippetRepositoryBase> snippets;

    /**
     * Private, so instances come only from build.
     */
    private SnippetRepositoryController(List<SnippetRepositoryBase> snippets){
        this.snippets = snippets;
    }

    public static SnippetRepositoryController build(List<SnippetRepositoryBase> adapters) {
        return new SnippetRepositoryController(adapters);
    }

    public void ini(){
        for (SnippetRepositoryBase snippet : this.snippets) {
            snippet.ini();
            // Each snippet loads right after its own setup, before the next snippet is set up.
            snippet.get();
        }
    }

    public void add(SnippetRepositoryBase snippet) {
        // Copies before adding, so the list passed to build is never modified, even if it is
        // fixed-size.
        this.snippets = new ArrayList<>(this.snippets);
        this.snippets.add(snippet);
    }

    public void refresh(){
        for (SnippetRepositoryBase snippet : this.snippets) {
            snippet.refresh();
        }
    }

    public void cancel(){
        for (SnippetRepositoryBase snippet : this.snippets) {
            snippet.cancel();
        }
    }

}
