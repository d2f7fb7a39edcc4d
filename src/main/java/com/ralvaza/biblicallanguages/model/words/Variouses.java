/*
 * Provides data access for Various items. It reads pages, id lists or single rows of VariousEntity
 * from local storage and turns each into a Various with its Language attached through employ.
 * Slower work is handed to run as a RepositoryTaskListener: onTask does the server or storage
 * call, and onStart and onDone pass through to the caller's listener. Server requests are made
 * synchronously inside onTask. setIgnored ties a server call to a local learning-row update.
 */
package com.ralvaza.biblicallanguages.model.words;

import android.content.Context;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.storage.LanguagesRepository;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.exercises.Category;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.exercises.storage.ExerciseLearningEntity;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.words.storage.VariousEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Variouses extends Repository<Various> {

    /**
     * Offset added to or removed from a learning row's repetitions by setIgnored, so a count at or
     * above it marks an ignored word.
     */
    private static final int LEARNING_REPETITIONS_UNLIMITED = 999999;

    public Variouses(Context context) {
        super(context, Various.class);
    }

    @Override
    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> set) {

    }

    /**
     * Reads one page of entities using the limit's count and offset, so limit must not be null.
     * Each entity is built into a Various and given its language by employ.
     */
    public List<Various> getItemsFromStorage(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        List<VariousEntity> entities = getStorage().getVariousesRepository().getItems(limit.getCount(), limit.getOffset());

        List<Various> items = new ArrayList<>();
        for(VariousEntity entity : entities) {
            items.add(employ(Various.buildFromEntity(entity, Various.class), entity));
        }

        return items;
    }

    /**
     * Loads the entities for the given ids and converts each one the same way as the paged read.
     */
    public List<Various> getItemsByIdsFromStorage(List<Long> ids) {
        List<VariousEntity> entities = getStorage().getVariousesRepository().getItemsByIds(ids);

        List<Various> items = new ArrayList<>();
        for(VariousEntity entity : entities) {
            items.add(employ(Various.buildFromEntity(entity, Various.class), entity));
        }

        return items;
    }

    @Override
    public <T> void getItem(Various item, RepositoryListener<T> listener) {

    }

    /**
     * Looks the item up by its id. It returns null when no row matches or when building from the
     * entity gives null.
     */
    public Various getItemFromStorage(Various item) {
        VariousEntity entity = getStorage().getVariousesRepository().getItem(item.getId());
        if(entity != null) {
            Various various = Various.buildFromEntity(entity, Various.class);
            if (various != null) {
                return employ(various, entity);
            }
        }
        return null;
    }

    public Various getItemFromServer(Various item) {
        return null;
    }

    /**
     * Fetches the categories from the "words-categories" endpoint inside a background task and
     * passes the list to the listener in onDone.
     */
    public void getCategoriesItems(Exercise exercise, final RepositoryListener<List<Category>> listener) {
        run(new RepositoryTaskListener<List<Category>>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public List<Category> onTask() {
                // The id parameter carries the exercise id, or a null value when no exercise is
                // given. A missing response makes onTask return null.
                Response response = Connector.build(getContext()).setSynchronous(true).get( "words-categories", new String[]{"id", exercise != null ? exercise.getId().toString() : null});
                return response != null ? response.getContent(new TypeToken<List<Category>>() {}) : null;
            }

            @Override
            public void onDone(List<Category> items) {
                listener.onDone(items);
            }
        });
    }

    /**
     * Asks the server to toggle the ignored flag for this user, exercise and word, then mirrors
     * the change in the stored learning row. user, exercise and item all need non-null ids,
     * because each is turned into a request parameter.
     */
    public void setIgnored(final User user, final Exercise exercise, final Various item, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                Response response = Connector.build(getContext()).setSynchronous().get("words-ignore", new String[]{"user", user.getId().toString(), "exercise", exercise.getId().toString(), "id", item.getId().toString()});
                if(response != null) {
                    Boolean success = response.getContent(new TypeToken<Boolean>() {});
                    if(success != null) {
                        // The local learning row is only updated when the word itself is in local
                        // storage and the server returned a non-null result.
                        if(isStored(item)) {
                            ExerciseLearningEntity learning = getStorage().getExercisesLearningRepository().getItemByExercise(exercise.getId(), user.getId(), item.getId());
                            // The repetitions toggle works like this: null becomes 999999, 3
                            // becomes 1000002, and 1000002 goes back to 3.
                            if(learning != null) {
                                // Toggles the ignored state by shifting repetitions past the unlimited marker
                                learning.setRepetitions(learning.getRepetitions() != null ? ((learning.getRepetitions() >= LEARNING_REPETITIONS_UNLIMITED) ? learning.getRepetitions() - LEARNING_REPETITIONS_UNLIMITED : learning.getRepetitions() + LEARNING_REPETITIONS_UNLIMITED) : LEARNING_REPETITIONS_UNLIMITED);
                                // lastTime and synced both take the same server time, so the row
                                // is recorded as already in step with the server.
                                learning.setLastTime(Repository.getServerTime());
                                learning.setSynced(Repository.getServerTime());
                                getStorage().getExercisesLearningRepository().store(learning);
                            }
                        }
                    }
                    // This can be null when the response content does not parse to a Boolean. It
                    // is false only when no response came back at all.
                    return success;
                }
                return false;
            }

            @Override
            public void onDone(Boolean result) {
                listener.onDone(result);
            }
        });
    }

    @Override
    public <T> void store(Various item, RepositoryListener<T> listener) {
        // Saves on the task and hands the stored item to the listener, cast to the caller's type
        // T.
        run(new RepositoryTaskListener<T>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public T onTask() {
                return (T) Variouses.this.store(item);
            }

            @Override
            public void onDone(T store) {
                listener.onDone(store);
            }
        });
    }

    @Override
    public <T> void delete(Various item, RepositoryListener<T> listener) {
        // Runs the private delete on the task and casts its Boolean result to T for the listener.
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return Variouses.this.delete(item);
            }

            @Override
            public void onDone(Boolean success) {
                listener.onDone((T) success);
            }
        });
    }

    @Override
    public <T> void isStored(Various item, RepositoryListener<T> listener) {
        // Runs the storage check on the task and passes the Boolean result, cast to T, to the
        // listener.
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return isStored(item);
            }

            @Override
            public void onDone(Boolean success) {
                listener.onDone((T) success);
            }
        });
    }

    /**
     * True when local storage holds a row with this item's id.
     */
    private boolean isStored(Various item) {
        return getStorage().getVariousesRepository().isItem(item.getId());
    }

    private boolean delete(Various item) {
        return true;
    }

    /**
     * A null argument is skipped and returned unchanged. Otherwise the item is converted with
     * VariousEntity.build and stored, and the same item is returned.
     */
    public Various store(Various various) {
        if(various != null) {
            getStorage().getVariousesRepository().store(VariousEntity.build(various));
        }
        return various;
    }

    /**
     * Sets the language by looking up the entity's language id in the languages repository. The
     * entity must be non-null whenever various is non-null.
     */
    public Various employ(Various various, VariousEntity entity) {
        LanguagesRepository languages = getStorage().getLanguagesRepository();
        if(various != null) {
            various.setLanguage(Language.buildFromEntity(languages.getItem(entity.getIdLanguages()), Language.class));
        }
        return various;
    }
}
