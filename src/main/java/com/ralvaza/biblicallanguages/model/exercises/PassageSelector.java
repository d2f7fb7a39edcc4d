/*
 * Repository of passages loaded from the server's "bible-selector" endpoint through the two
 * getItems overloads below. Each overload wraps a synchronous Connector GET in a task given to run
 * and forwards onStart to the caller's listener. It then parses the response with a Gson TypeToken
 * and hands the parsed list to the caller's onDone. The first overload asks for passages matching
 * a passage title. The second narrows the query by an optional book and chapter and yields a list
 * of integers.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PassageSelector extends Repository<Passage> {


    public PassageSelector(Context context) {
        super(context, Passage.class);
    }


    @Override
    public <T> void getItem(final Passage perimeter, final RepositoryListener<T> repositoryListener) {}


    @Override
    public <T> void isStored(final Passage perimeter, final RepositoryListener<T> repositoryListener) {}

    @Override
    public <T> void store(final Passage repositoryItem, final RepositoryListener<T> repositoryListener) {}

    @Override
    public <T> void delete(final Passage repositoryItem, final RepositoryListener<T> repositoryListener) {}


    @Override
    public <T> void getItems(RepositoryFilter repositoryFilter, RepositoryOrder repositoryOrder, RepositoryLimit repositoryLimit, RepositoryListenerSet<T> repositoryListenerSet) {}


    /**
     * The passage must be non-null; its title is read when the task runs.
     */
    public void getItems(final Passage passage, final Repository.RepositoryListener<List<Passage>> repositoryListener) {
        run(new RepositoryTaskListener<List<Passage>>() {
            @Override
            public void onStart() {
                repositoryListener.onStart();
            }

            @Override
            public List<Passage> onTask() {
                // Runs synchronously within onTask, sending the query as name/value pairs; here
                // the only pair is the passage title.
                Response response = Connector.build(getContext()).setSynchronous(true).get(
                        "bible-selector", new String[]{ "passage", passage.getTitle() }
                );
                // The TypeToken decides the element type Gson produces.
                return response != null ? response.getContent(new TypeToken<List<Passage>>(){}) : null;
            }

            @Override
            public void onDone(List<Passage> passages) {
                repositoryListener.onDone(passages);
            }
        });
    }

    public void getItems(final Passage passage, final Long book, final Long chapter, final Repository.RepositoryListener<List<Integer>> repositoryListener) {
        run(new RepositoryTaskListener<List<Integer>>() {
            @Override
            public void onStart() {
                repositoryListener.onStart();
            }

            @Override
            public List<Integer> onTask() {
                // A null book or chapter is sent as an empty string, so both names always appear
                // in the pairs.
                Response response = Connector.build(getContext()).setSynchronous(true).get(
                        "bible-selector", new String[]{
                        "passage", passage.getTitle(),
                        "book", book != null ? book.toString() : "",
                        "chapter", chapter != null ? chapter.toString() : ""
                }
                );
                // A missing response gives null instead of an empty list; the integer list is
                // passed on to onDone as intervals.
                return response != null ? response.getContent(new TypeToken<List<Integer>>(){}) : null;
            }

            @Override
            public void onDone(List<Integer> intervals) {
                repositoryListener.onDone(intervals);
            }
        });
    }

}
