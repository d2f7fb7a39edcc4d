/*
 * Reads and writes Morphology objects in local storage and rebuilds their Language and Parsing
 * details from stored rows. Each listener-based method (getItem, store, delete, isStored) wraps a
 * synchronous counterpart in a RepositoryTaskListener handed to run. That listener forwards
 * onStart to the caller's listener, does the work in onTask, and passes the result to the caller's
 * onDone after an unchecked cast to T. A storage read runs getItemFromStorage, then employ, then
 * getParsingFromEntity once per parsing row. The returned Morphology therefore carries its
 * language and its parsings, each with long and short display texts.
 */
package com.ralvaza.biblicallanguages.model.words;

import android.content.Context;

import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.storage.LanguagesRepository;
import com.ralvaza.biblicallanguages.core.utils.strings.Strings;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologiesParsingsRepository;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyEntity;
import com.ralvaza.biblicallanguages.model.words.storage.MorphologyParsingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * run, getStorage and isPreferredStorageData are inherited, since nothing here defines them.
 */
public class Morphologies extends Repository<Morphology> {

    public Morphologies(Context context) {
        super(context, Morphology.class);
    }

    @Override
    public <T> void getItems(RepositoryFilter repositoryFilter, RepositoryOrder repositoryOrder, RepositoryLimit repositoryLimit, RepositoryListenerSet<T> repositoryListenerSet) {

    }

    /**
     * Results arrive only through the listener, and the method itself returns nothing. Because the
     * cast to T in onDone is unchecked, a caller whose T is not Morphology gets a
     * ClassCastException where it uses the value, not inside this method.
     */
    @Override
    public <T> void getItem(Morphology o, RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Morphology>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Morphology onTask() {
                // isStored is asked only when storage is preferred, because of short-circuit
                // evaluation. A morphology missing from storage takes the server path even when
                // storage is preferred.
                if (isPreferredStorageData() && isStored(o))
                    return getItemFromStorage(o);
                else
                    return getItemFromServer(o);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onDone(Morphology data) {
                listener.onDone((T) data);
            }
        });
    }

    public Morphology getItemFromServer(Morphology o) {
        return null;
    }

    /**
     * Only the id of o is used. The result is null when no entity row has that id, or when
     * building from the entity yields null. employ runs only on a non-null build and needs the
     * same entity, because it reads the language id from it.
     */
    public Morphology getItemFromStorage(Morphology o) {
        MorphologyEntity me = getStorage().getMorphologiesRepository().getItem(o.getId());
        if (me != null) {
            Morphology morphology = Morphology.buildFromEntity(me, Morphology.class);
            if (morphology != null)
                morphology = employ(morphology, me);
            return morphology;
        }
        return null;
    }

    /**
     * Once the morphology has been written, the listener gets back the very object passed in, cast
     * to T, including null when null was passed.
     */
    @Override
    public <T> void store(Morphology morphology, RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<T>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @SuppressWarnings("unchecked")
            @Override
            public T onTask() {
                return (T) store(morphology);
            }

            @Override
            public void onDone(T data) {
                listener.onDone(data);
            }
        });
    }

    /**
     * A null morphology writes nothing and comes back as null. Otherwise the entity from
     * MorphologyEntity.build is stored through the morphologies repository, and the same object is
     * returned, not a reloaded copy.
     */
    public Morphology store(Morphology morphology) {
        if (morphology != null) {
            MorphologyEntity me = MorphologyEntity.build(morphology);
            getStorage().getMorphologiesRepository().store(me);
        }
        return morphology;
    }

    /**
     * Runs the private delete(Morphology) as the task, and its Boolean result reaches the listener
     * cast to T.
     */
    @Override
    public <T> void delete(Morphology morphology, RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return delete(morphology);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onDone(Boolean data) {
                listener.onDone((T) data);
            }
        });
    }

    private boolean delete(Morphology morphology) {
        return true;
    }

    /**
     * Reports through the listener whether a row with the morphology's id exists. The morphology
     * must not be null, because its id is read inside the task.
     */
    @Override
    public <T> void isStored(final Morphology morphology, RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Boolean>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public Boolean onTask() {
                return isStored(morphology);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onDone(Boolean data) {
                listener.onDone((T) data);
            }
        });
    }

    /**
     * Synchronous check shared by the listener overload and by getItem's choice of source. A null
     * morphology throws NullPointerException when its id is read.
     */
    private boolean isStored(Morphology morphology) {
        return getStorage().getMorphologiesRepository().isItem(morphology.getId());
    }

    /**
     * Fills in the language and parsings of the given morphology and returns the same instance. me
     * must be non-null whenever morphology is, because its language id is read. When no parsing
     * rows exist, the parsings field is left unchanged, so a freshly built morphology keeps null
     * rather than an empty list.
     */
    @SuppressWarnings("Duplicates")
    public Morphology employ(Morphology morphology, MorphologyEntity me) {
        LanguagesRepository languagesRepository = getStorage().getLanguagesRepository();
        MorphologiesParsingsRepository parsingsRepository = getStorage().getMorphologiesAndParsingsRepository();

        if (morphology != null) {
            //LANGUAGE
            Language language = Language.buildFromEntity(languagesRepository.getItem(me.getIdLanguages()), Language.class);
            morphology.setLanguage(language);

            //PARSINGS
            List<MorphologyParsingEntity> parsingsEntities = parsingsRepository.getItemsByMorphology(morphology.getId());
            // Parsings keep the order in which getItemsByMorphology returns the rows. Each row is
            // decoded against this morphology's type.
            if (parsingsEntities != null && !parsingsEntities.isEmpty()) {
                List<Parsing> parsings = new ArrayList<>();
                for (MorphologyParsingEntity parsingsEntity : parsingsEntities) {
                    Parsing parsing = getParsingFromEntity(morphology, parsingsEntity);
                    parsings.add(parsing);
                }
                morphology.setParsings(parsings);
            }
        }

        return morphology;
    }

    /**
     * Which categories are decoded depends on the morphology's type and, for verbs, on the row's
     * verbal id. Nouns take case, number and gender. Participles take case, number, gender,
     * verbal, tense, voice and irregularity. Infinitives take gender, verbal, tense, voice and
     * irregularity. Any other verb takes person, number, gender, tense, voice, mood and
     * irregularity. All other types decode nothing.
     */
    public Parsing getParsingFromEntity(Morphology morphology, MorphologyParsingEntity parsingsEntity) {
        // A new ParsingTypes is created on each call and supplies the lookup lists that
        // getFromList searches by id.
        ParsingTypes parsingTypes = new ParsingTypes();
        Parsing parsing = Parsing.build(parsingsEntity.getId(), Parsing.class);
        List<String> fields = new ArrayList<>();
        List<String> fieldsShort = new ArrayList<>();

        // getType returns an Integer, which the switch unboxes, so a morphology with no type
        // throws NullPointerException here.
        switch (morphology.getType()) {
            case Morphology.TYPE_NOUN:
                if (parsingsEntity.getIdCase() != null) {
                    // Each category is set only when the row has its id, and its titles are
                    // appended immediately. The order of these checks therefore fixes the order of
                    // the parts in both texts.
                    parsing.setCase(parsingTypes.getFromList(parsingsEntity.getIdCase(), parsingTypes.getCaseList()));
                    fields.add(parsing.getCase().getTitle());
                    fieldsShort.add(parsing.getCase().getTitleShort());
                }
                if (parsingsEntity.getIdNumber() != null) {
                    parsing.setNumber(parsingTypes.getFromList(parsingsEntity.getIdNumber(), parsingTypes.getNumberList()));
                    fields.add(parsing.getNumber().getTitle());
                    fieldsShort.add(parsing.getNumber().getTitleShort());
                }
                if (parsingsEntity.getIdGender() != null) {
                    parsing.setGender(parsingTypes.getFromList(parsingsEntity.getIdGender(), parsingTypes.getGenderList()));
                    fields.add(parsing.getGender().getTitle());
                    fieldsShort.add(parsing.getGender().getTitleShort());
                }
                break;

            case Morphology.TYPE_VERB:
                // A null verbal id becomes 0, which matches neither participle (1) nor infinitive
                // (2), so that row is decoded as a finite verb. Any verbal id other than 1 or 2
                // goes the same way, and that branch does not record the verbal category itself.
                switch (parsingsEntity.getIdVerbal() != null ? parsingsEntity.getIdVerbal().intValue() : 0) {
                    case Morphology.TYPE_VERBAL_PARTICIPLE:
                        if (parsingsEntity.getIdCase() != null) {
                            parsing.setCase(parsingTypes.getFromList(parsingsEntity.getIdCase(), parsingTypes.getCaseList()));
                            fields.add(parsing.getCase().getTitle());
                            fieldsShort.add(parsing.getCase().getTitleShort());
                        }
                        if (parsingsEntity.getIdNumber() != null) {
                            parsing.setNumber(parsingTypes.getFromList(parsingsEntity.getIdNumber(), parsingTypes.getNumberList()));
                            fields.add(parsing.getNumber().getTitle());
                            fieldsShort.add(parsing.getNumber().getTitleShort());
                        }
                        if (parsingsEntity.getIdGender() != null) {
                            parsing.setGender(parsingTypes.getFromList(parsingsEntity.getIdGender(), parsingTypes.getGenderList()));
                            fields.add(parsing.getGender().getTitle());
                            fieldsShort.add(parsing.getGender().getTitleShort());
                        }
                        if (parsingsEntity.getIdVerbal() != null) {
                            parsing.setVerbal(parsingTypes.getFromList(parsingsEntity.getIdVerbal(), parsingTypes.getVerbalList()));
                            fields.add(parsing.getVerbal().getTitle());
                            fieldsShort.add(parsing.getVerbal().getTitleShort());
                        }
                        if (parsingsEntity.getIdTense() != null) {
                            parsing.setTense(parsingTypes.getFromList(parsingsEntity.getIdTense(), parsingTypes.getTenseList()));
                            fields.add(parsing.getTense().getTitle());
                            fieldsShort.add(parsing.getTense().getTitleShort());
                        }
                        if (parsingsEntity.getIdVoice() != null) {
                            parsing.setVoice(parsingTypes.getFromList(parsingsEntity.getIdVoice(), parsingTypes.getVoiceList()));
                            fields.add(parsing.getVoice().getTitle());
                            fieldsShort.add(parsing.getVoice().getTitleShort());
                        }
                        if (parsingsEntity.getIdIrregularity() != null) {
                            parsing.setIrregularity(parsingTypes.getFromList(parsingsEntity.getIdIrregularity(), parsingTypes.getIrregularityList()));
                            fields.add(parsing.getIrregularity().getTitle());
                            fieldsShort.add(parsing.getIrregularity().getTitleShort());
                        }
                        break;

                    // Infinitives skip case, number, person and mood, even when the row has ids
                    // for them.
                    case Morphology.TYPE_VERBAL_INFINITIVE:
                        if (parsingsEntity.getIdGender() != null) {
                            parsing.setGender(parsingTypes.getFromList(parsingsEntity.getIdGender(), parsingTypes.getGenderList()));
                            fields.add(parsing.getGender().getTitle());
                            fieldsShort.add(parsing.getGender().getTitleShort());
                        }
                        if (parsingsEntity.getIdVerbal() != null) {
                            parsing.setVerbal(parsingTypes.getFromList(parsingsEntity.getIdVerbal(), parsingTypes.getVerbalList()));
                            fields.add(parsing.getVerbal().getTitle());
                            fieldsShort.add(parsing.getVerbal().getTitleShort());
                        }
                        if (parsingsEntity.getIdTense() != null) {
                            parsing.setTense(parsingTypes.getFromList(parsingsEntity.getIdTense(), parsingTypes.getTenseList()));
                            fields.add(parsing.getTense().getTitle());
                            fieldsShort.add(parsing.getTense().getTitleShort());
                        }
                        if (parsingsEntity.getIdVoice() != null) {
                            parsing.setVoice(parsingTypes.getFromList(parsingsEntity.getIdVoice(), parsingTypes.getVoiceList()));
                            fields.add(parsing.getVoice().getTitle());
                            fieldsShort.add(parsing.getVoice().getTitleShort());
                        }
                        if (parsingsEntity.getIdIrregularity() != null) {
                            parsing.setIrregularity(parsingTypes.getFromList(parsingsEntity.getIdIrregularity(), parsingTypes.getIrregularityList()));
                            fields.add(parsing.getIrregularity().getTitle());
                            fieldsShort.add(parsing.getIrregularity().getTitleShort());
                        }
                        break;

                    // This finite-verb branch is the only one that reads person and mood.
                    default:
                        if (parsingsEntity.getIdPerson() != null) {
                            parsing.setPerson(parsingTypes.getFromList(parsingsEntity.getIdPerson(), parsingTypes.getPersonList()));
                            fields.add(parsing.getPerson().getTitle());
                            fieldsShort.add(parsing.getPerson().getTitleShort());
                        }
                        if (parsingsEntity.getIdNumber() != null) {
                            parsing.setNumber(parsingTypes.getFromList(parsingsEntity.getIdNumber(), parsingTypes.getNumberList()));
                            fields.add(parsing.getNumber().getTitle());
                            fieldsShort.add(parsing.getNumber().getTitleShort());
                        }
                        if (parsingsEntity.getIdGender() != null) {
                            parsing.setGender(parsingTypes.getFromList(parsingsEntity.getIdGender(), parsingTypes.getGenderList()));
                            fields.add(parsing.getGender().getTitle());
                            fieldsShort.add(parsing.getGender().getTitleShort());
                        }
                        if (parsingsEntity.getIdTense() != null) {
                            parsing.setTense(parsingTypes.getFromList(parsingsEntity.getIdTense(), parsingTypes.getTenseList()));
                            fields.add(parsing.getTense().getTitle());
                            fieldsShort.add(parsing.getTense().getTitleShort());
                        }
                        if (parsingsEntity.getIdVoice() != null) {
                            parsing.setVoice(parsingTypes.getFromList(parsingsEntity.getIdVoice(), parsingTypes.getVoiceList()));
                            fields.add(parsing.getVoice().getTitle());
                            fieldsShort.add(parsing.getVoice().getTitleShort());
                        }
                        if (parsingsEntity.getIdMood() != null) {
                            parsing.setMood(parsingTypes.getFromList(parsingsEntity.getIdMood(), parsingTypes.getMoodList()));
                            fields.add(parsing.getMood().getTitle());
                            fieldsShort.add(parsing.getMood().getTitleShort());
                        }
                        if (parsingsEntity.getIdIrregularity() != null) {
                            parsing.setIrregularity(parsingTypes.getFromList(parsingsEntity.getIdIrregularity(), parsingTypes.getIrregularityList()));
                            fields.add(parsing.getIrregularity().getTitle());
                            fieldsShort.add(parsing.getIrregularity().getTitleShort());
                        }
                        break;
                }
                break;

            default:
                break;
        }

        // The full text joins the long titles with ", " and the short text joins the short titles
        // with ". ". For a noun row with case, number and gender ids, fields holds those three
        // titles in that order. When no category matched, both lists are empty.
        parsing.setText(Strings.join(", ", fields));
        parsing.setTextShort(Strings.join(". ", fieldsShort));

        return parsing;
    }

}
