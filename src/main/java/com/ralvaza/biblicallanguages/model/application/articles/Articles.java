/*
 * Fetches one article through the Connector by its id and passes the parsed Article, or null on
 * failure, to a RepositoryListener. Connector events map onto the listener: onStart passes
 * straight through, while onError and onDone each end in a single listener onDone call.
 */
package com.ralvaza.biblicallanguages.model.application.articles;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.google.gson.reflect.TypeToken;

public class Articles extends Repository<Article> {



    public Articles(Context context) {
        super(context, Article.class);
    }


    @Override
    public <T> void isStored(Article item, RepositoryListener<T> listener) {

    }

    @Override
    public <T> void getItem(Article object, RepositoryListener<T> listener) {
        // Calls the "articles-detail" endpoint with a flat array holding the key "id" and the id's
        // text; object and its id must be non-null, or toString throws before any request starts.
        Connector.build(getContext()).get("articles-detail", new String[] {"id", object.getId().toString()}, new Connector.ConnectorListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onError() {
                // Errors carry no detail to the caller: they look the same as a missing article, a
                // single onDone(null).
                listener.onDone(null);
            }

            @Override
            public void onDone(Response response) {

                // A null response is reported as onDone(null), like an error.
                if (response == null) {
                    listener.onDone(null);
                    return;
                }

                // The anonymous TypeToken subclass keeps the full generic type so the response
                // content can be read as an Article.
                Article article = response.getContent(new TypeToken<Article>(){});
                // The cast to T is unchecked; a caller must use Article or a supertype as T, or a
                // ClassCastException appears where it uses the result.
                listener.onDone((T) article);

            }
        });
    }

    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listenerSet) {

    }


    @Override
    public <T> void store(Article item, RepositoryListener<T> listener) {

    }

    @Override
    public <T> void delete(Article item, RepositoryListener<T> listener) {

    }

}
