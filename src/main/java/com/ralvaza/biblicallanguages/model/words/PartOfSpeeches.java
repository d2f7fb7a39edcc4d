/*
 * Fetches the full list of parts of speech through the inherited run task: onStart and onDone
 * forward to the caller's listener, and onTask does the network call between them and turns the
 * JSON reply into PartOfSpeech objects with Gson.
 */
package com.ralvaza.biblicallanguages.model.words;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PartOfSpeeches extends Repository<PartOfSpeech> {

    /**
     * Constructor
     *
     * @param context
     */
    public PartOfSpeeches(Context context) {
        super(context, PartOfSpeech.class);
    }

    /**
     * Get Items
     *
     * @param listener
     */
    public void getItems(final RepositoryListener<List<PartOfSpeech>> listener) {
        run(new RepositoryTaskListener<List<PartOfSpeech>>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<PartOfSpeech> onTask() {
                // The request is synchronous so onTask can return the parsed list itself; the
                // cache entry under words/partofspeech keeps the reply for 604800000 ms, which is
                // seven days.
                Response response =  Connector.build(getContext())
                        .setSynchronous(true)
                        .setCache(getCache("words", "partofspeech", 604800000L))
                        .get("words-partofspeech");
                if (response != null) {
                    // The TypeToken keeps the List element type, which Java erases at runtime, so
                    // Gson builds PartOfSpeech items rather than generic maps.
                    return response.getContent(new TypeToken<List<PartOfSpeech>>(){});
                }
                // A null response reaches the listener's onDone as null, so callers must handle a
                // missing list.
                return null;
            }

            @Override
            public void onDone(List<PartOfSpeech> result) {
                listener.onDone(result);
            }
        });
    }

    @Override
    public <T> void isStored(PartOfSpeech item, RepositoryListener<T> listener) {

    }

    @Override
    public <T> void getItem(PartOfSpeech item, RepositoryListener<T> listener) {

    }

    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder sort, RepositoryLimit paging, RepositoryListenerSet<T> listeners) {

    }

    @Override
    public <T> void store(PartOfSpeech item, RepositoryListener<T> listener) {

    }

    @Override
    public <T> void delete(PartOfSpeech item, RepositoryListener<T> listener) {

    }
}
