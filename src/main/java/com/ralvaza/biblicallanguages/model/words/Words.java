/*
 * Fetches and updates vocabulary words, either from a remote API through Connector with per-query
 * response caches or from local storage repositories, and writes words locally along with their
 * sound file and part of speech. Most public operations pair a callback variant that wraps a
 * synchronous worker method in run(), forwarding onStart and onDone to the caller's listener, with
 * the worker itself, which can be called directly on an already-background thread. Locally stored
 * words come back as entities and are rebuilt into Word objects through employ, which attaches the
 * language and sound looked up by the entity's ids. Flag changes such as ignore, difficult and
 * bookmark go to the server first; local storage is touched only when the word is already stored
 * there, and the word's cached detail response is then cleared.
 */
package com.ralvaza.biblicallanguages.model.words;

import android.content.Context;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.storage.LanguagesRepository;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Cache;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.application.files.File;
import com.ralvaza.biblicallanguages.model.application.files.storage.FileEntity;
import com.ralvaza.biblicallanguages.model.application.files.storage.FilesRepository;
import com.ralvaza.biblicallanguages.model.exercises.Exercise;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.words.storage.PartOfSpeechEntity;
import com.ralvaza.biblicallanguages.model.words.storage.PartOfSpeechesRepository;
import com.ralvaza.biblicallanguages.model.words.storage.WordEntity;
import com.ralvaza.biblicallanguages.model.words.storage.WordsRepository;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository of Word objects; the Word.class passed to the superclass identifies the item type.
 */
public class Words extends Repository<Word> {

    public Words(Context context) {
        super(context, Word.class);
    }

    // Create & Edit

    public <T> void store(final Word word, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<T>() {
            @Override public void onStart() { listener.onStart(); }
            @Override public T onTask() { return (T) store(word); }
            @Override public void onDone(T data) { listener.onDone(data); }
        });
    }

    /**
     * Persists the word row first, then its sound file only when isSound() is true, then its part
     * of speech only when one is set. A null word writes nothing and null is returned; otherwise
     * the same instance is returned.
     */
    public Word store(Word word) {
        if (word != null) {
            WordsRepository wordsRepository = getStorage().getWordsRepository();
            FilesRepository filesRepository = getStorage().getFilesRepository();
            getStorage().getExercisesAndWordsRepository();
            PartOfSpeechesRepository partsOfSpeechRepository = getStorage().getPartOfSpeechesRepository();

            wordsRepository.store(WordEntity.build(word));

            if (word.isSound()) {
                filesRepository.store(FileEntity.build(word.getSound()));
            }

            if (word.getPartOfSpeech() != null) {
                partsOfSpeechRepository.store(PartOfSpeechEntity.build(word.getPartOfSpeech()));
            }
        }

        return word;
    }

    // Delete

    public <T> void delete(final Word word, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override public void onStart() { listener.onStart(); }
            @Override public Boolean onTask() { return delete(word); }
            @Override public void onDone(Boolean done) { listener.onDone((T) done); }
        });
    }

    public boolean delete(Word word) {
        return true;
    }

    // Get All Items

    public <T> void getItems(final RepositoryFilter filter, final RepositoryOrder order, final RepositoryLimit limit, final RepositoryListenerSet<T> listener) {
        run(new Repository.RepositoryTaskListener<List<Word>>() {
            // Set on the task side in onTask and read in onDone; it stays null when the response
            // is null.
            private RepositoryPager pager;
            @Override public void onStart() { listener.onStart(); }
            @Override public List<Word> onTask() {
                // The cache key joins the filter pairs, order pairs and limit with dashes, for
                // example "A-B-C" when they render as A, B and C, so each distinct filter, order
                // and limit combination gets its own cached list. filter, order and limit must all
                // be non-null because each is dereferenced here.
                Response response = Connector.build(getContext()).setSynchronous(true).setCache(
                        getCache("words", "list", filter.toStringUrlPairs() +"-"+ order.toStringUrlPairs() +"-"+ limit.toString(), 86400000L)
                ).get("words-list", filter, order, limit);
                if (response != null) {
                    List<Word> words = response.getContent(new TypeToken<List<Word>>(){});
                    pager = response.getPager();
                    return words;
                } else {
                    return null;
                }
            }
            @Override public void onDone(List<Word> words) { listener.onDone((T) words, pager); }
        });
    }

    /**
     * Reads rows from the local words table using only the limit's count and offset, then rebuilds
     * each one with employ so it carries its language and sound. An empty table yields an empty
     * list, never null.
     */
    public List<Word> getItemsFromStorage(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit) {
        List<WordEntity> wordEntities = getStorage().getWordsRepository().getItems(limit.getCount(), limit.getOffset());
        List<Word> words = new ArrayList<Word>();

        for (WordEntity wordEntity : wordEntities) {
            Word word = employ(Word.buildFromEntity(wordEntity, Word.class), wordEntity);
            words.add(word);
        }

        return words;
    }

    /**
     * Same rebuild as getItemsFromStorage, but selects rows by the given ids; the repository
     * decides how missing ids and order are handled.
     */
    public List<Word> getItemsByIdsFromStorage(List<Long> ids) {
        List<WordEntity> wordEntities = getStorage().getWordsRepository().getItemsByIds(ids);
        List<Word> words = new ArrayList<Word>();

        for (WordEntity wordEntity : wordEntities) {
            Word word = employ(Word.buildFromEntity(wordEntity, Word.class), wordEntity);
            words.add(word);
        }

        return words;
    }

    // Get Bookmarked Items

    public void getBookmarkedItems(final User currentUser, final RepositoryLimit limit, final RepositoryListenerSet<List<Word>> listener) {
        run(new Repository.RepositoryTaskListener<List<Word>>() {
            private RepositoryPager pager;
            @Override public void onStart() { listener.onStart(); }
            @Override public List<Word> onTask() {
                // The cache key is the user id and the limit joined by a dash, so bookmark lists
                // for different users or pages are cached apart.
                Response response = Connector.build(getContext()).setSynchronous(true).setCache(
                        getCache("words", "bookmarked", currentUser.getId().toString() +"-"+ limit.toString(), 86400000L)
                ).get("words-bookmarked", new String[] {"user", currentUser.getId().toString()}, limit);
                if (response != null) {
                    List<Word> words = response.getContent(new TypeToken<List<Word>>(){});
                    pager = response.getPager();
                    return words;
                } else {
                    return null;
                }
            }
            @Override public void onDone(List<Word> data) { listener.onDone(data, pager); }
        });
    }

    // Get Learned Items

    public void getLearnedItems(User user, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, final RepositoryListenerSet<List<Word>> listener) {
        Connector.build(getContext()).setSynchronous(!isAsynchronous()).get("words-learned", new String[] {"id", user.getId().toString()}, filter, order, limit,
                new Connector.ConnectorListener() {
                    @Override public void onStart() { listener.onStart(); }
                    @Override public void onError() { listener.onDone(null, null); }
                    @Override public void onDone(Response response) {
                        if (response != null) {
                            List<Word> words = response.getContent(new TypeToken<List<Word>>(){});
                            listener.onDone(words, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    // Get Ignored Items

    public void getIgnoredItems(User user, RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, final RepositoryListenerSet<List<Word>> listener) {
        Connector.build(getContext()).setSynchronous(!isAsynchronous()).get("words-ignored", new String[] {"id", user.getId().toString()}, filter, order, limit,
                new Connector.ConnectorListener() {
                    @Override public void onStart() { listener.onStart(); }
                    @Override public void onError() { listener.onDone(null, null); }
                    @Override public void onDone(Response response) {
                        if (response != null) {
                            List<Word> words = response.getContent(new TypeToken<List<Word>>(){});
                            listener.onDone(words, response.getPager());
                        } else {
                            listener.onDone(null, null);
                        }
                    }
                });
    }

    // Get Item

    public <T> void getItem(final Word word, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Word>() {
            @Override public void onStart() { listener.onStart(); }
            @Override public Word onTask() {
                if (isPreferredStorageData() && isStored(word)) {
                    return getItemFromStorage(word);
                } else {
                    return getItemFromServer(word);
                }
            }
            @Override public void onDone(Word word) { listener.onDone((T) word); }
        });
    }

    /**
     * Returns null when no row exists for the id or when the entity cannot be built into a Word;
     * otherwise returns a new Word with language and sound attached, not the argument.
     */
    public Word getItemFromStorage(Word word) {
        WordEntity wordEntity = getStorage().getWordsRepository().getItem(word.getId());
        if (wordEntity != null) {
            word = Word.buildFromEntity(wordEntity, Word.class);
            if (word != null) {
                word = employ(word, wordEntity);
                return word;
            }
        }

        return null;
    }

    /**
     * Requests the word detail by id through a cache keyed on words/detail/id, the same key the
     * flag setters clear after a change. Returns the server's word, or null when no response
     * arrives; the argument is used only for its id.
     */
    public Word getItemFromServer(Word word) {
        Response response = Connector.build(getContext()).setSynchronous(true).setCache(
                getCache("words", "detail", word.getId().toString(), 86400000L)
        ).get("words-detail", new String[] {"id", word.getId().toString()});

        if (response != null) {
            word = response.getContent(new TypeToken<Word>(){});
            return word;
        } else {
            return null;
        }
    }

    // Set Ignore

    public void setIgnored(final User currentUser, final Exercise exercise, final Word word, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override public void onStart() { listener.onStart(); }
            @Override public Boolean onTask() {
                Response response = Connector.build(getContext()).setSynchronous().get("words-ignore",
                        new String[] {"user", currentUser.getId().toString(), "id", word.getId().toString()});
                if (response != null) {
                    Boolean isIgnored = response.getContent(new TypeToken<Boolean>(){});
                    // A null Boolean in the response skips both the local update and the cache
                    // clear, and null is returned to the listener.
                    if (isIgnored != null) {
                        if (isStored(word)) {
                            // With an exercise the flag is recorded for that exercise; without one
                            // it is recorded for the user across the word as a whole.
                            if (exercise != null) {
                                getStorage().getExercisesLearningRepository().setItemIgnored(word.getId(), exercise.getId(), currentUser.getId(), isIgnored);
                            } else {
                                getStorage().getExercisesLearningRepository().setItemIgnored(word.getId(), currentUser.getId(), isIgnored);
                            }
                        }
                        // Clears the word's cached detail so a later getItemFromServer fetches the
                        // changed flag instead of the old cached copy.
                        Cache cache = getCache("words", "detail", word.getId().toString(), 3600000L);
                        if (cache != null) {
                            cache.clear();
                        }
                    }
                    return isIgnored;
                } else {
                    return false;
                }
            }
            @Override public void onDone(Boolean isIgnored) { listener.onDone(isIgnored); }
        });
    }

    /**
     * Convenience overload that sets the ignored flag without tying it to an exercise.
     */
    public void setIgnored(User currentUser, final Word word, RepositoryListener<Boolean> listener) {
        setIgnored(currentUser, null, word, listener);
    }

    // Set Difficult

    public void setDifficult(final User currentUser, final Word word, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override public void onStart() { listener.onStart(); }
            @Override public Boolean onTask() {
                Response response = Connector.build(getContext()).setSynchronous().get("words-difficult",
                        new String[] {"user", currentUser.getId().toString(), "id", word.getId().toString()});
                if (response != null) {
                    Boolean isDifficult = response.getContent(new TypeToken<Boolean>(){});
                    if (isDifficult != null) {
                        if (isStored(word)) {
                            getStorage().getExercisesLearningRepository().setItemDifficult(word.getId(), currentUser.getId(), isDifficult);
                        }
                        Cache cache = getCache("words", "detail", word.getId().toString(), 3600000L);
                        if (cache != null) {
                            cache.clear();
                        }
                    }
                    return isDifficult;
                } else {
                    return false;
                }
            }
            @Override public void onDone(Boolean isDifficult) { listener.onDone(isDifficult); }
        });
    }

    // Set Bookmark

    public void setBookmark(final User currentUser, final Word word, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override public void onStart() { listener.onStart(); }
            @Override public Boolean onTask() {
                Response response = Connector.build(getContext()).setSynchronous().get("words-bookmark",
                        new String[] {"user", currentUser.getId().toString(), "id", word.getId().toString()});
                if (response != null) {
                    Boolean isBookmarked = response.getContent(new TypeToken<Boolean>(){});
                    if (isBookmarked != null) {
                        if (isStored(word)) {
                            getStorage().getWordsRepository().setBookmarked(word.getId(), isBookmarked);
                        }
                        Cache cache = getCache("words", "detail", word.getId().toString(), 3600000L);
                        if (cache != null) {
                            cache.clear();
                        }
                    }
                    return isBookmarked;
                } else {
                    return false;
                }
            }
            @Override public void onDone(Boolean bookmarked) { listener.onDone(bookmarked); }
        });
    }

    // Is Stored

    public <T> void isStored(final Word word, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override public void onStart() { listener.onStart(); }
            @Override public Boolean onTask() { return isStored(word); }
            @Override public void onDone(Boolean result) { listener.onDone((T) result); }
        });
    }

    /**
     * A word counts as stored when the local words table has a row with its id; word and its id
     * must be non-null.
     */
    private boolean isStored(Word word) {
        return getStorage().getWordsRepository().isItem(word.getId());
    }

    // Search

    public void search(final String criteria, final RepositoryLimit limit, final RepositoryListenerSet<List<Word>> listener) {
        run(new RepositoryTaskListener<List<Word>>() {
            private RepositoryPager pager;
            @Override public void onStart() { listener.onStart(); }
            @Override public List<Word> onTask() {
                Response response = Connector.build(getContext()).setSynchronous(true).get("words-search",
                        new String[] {"q", criteria}, limit);
                if (response != null) {
                    List<Word> words = response.getContent(new TypeToken<List<Word>>(){});
                    pager = response.getPager();
                    return words;
                } else {
                    return null;
                }
            }
            @Override public void onDone(List<Word> words) { listener.onDone(words, pager); }
        });
    }

    /**
     * Searches without a limit by passing null, leaving paging to the connector and server.
     */
    public void search(String criteria, RepositoryListenerSet<List<Word>> listener) {
        search(criteria, null, listener);
    }

    // Download

    public void download(final Word word, final RepositoryListener<Boolean> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override public void onStart() { listener.onStart(); }
            @Override public Boolean onTask() { return download(word); }
            @Override public void onDone(Boolean downloaded) { listener.onDone(downloaded); }
        });
    }

    /**
     * Fetches the full word and stores it locally through store(Word), which also saves its sound
     * and part of speech. Returns true whenever a response arrives and false only when none does.
     */
    private boolean download(Word word) {
        Response response = Connector.build(getContext()).get("words-download",
                new String[] {"id", word.getId().toString()});

        if (response != null) {
            Word downloaded = response.getContent(new TypeToken<Word>(){});
            store(downloaded);
            return true;
        } else {
            return false;
        }
    }

    // Employ

    public Word employ(Word word, WordEntity wordEntity) {
        LanguagesRepository languagesRepository = getStorage().getLanguagesRepository();
        FilesRepository filesRepository = getStorage().getFilesRepository();

        if (word != null) {
            word.setLanguage(Language.buildFromEntity(languagesRepository.getItem(wordEntity.getIdLanguages()), Language.class));
            word.setSound(File.buildFromEntity(filesRepository.getItem(wordEntity.getIdSounds()), File.class));
        }

        return word;
    }

}
