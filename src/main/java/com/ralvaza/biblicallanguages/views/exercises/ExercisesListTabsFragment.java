/*
 * Sets up the exercise list screen as a tabbed fragment and holds the list fragments that can fill
 * its tabs. onCreate hands TabsFragmentBase five fragments in this order: the overview, then
 * vocabulary, parsing, various and community lists, each titled from a string resource. Every
 * nested class is an ExercisesListFragment whose get(page) calls the inherited get with one fixed
 * filter, an empty order and a limit built from 6 and the requested page. Some classes filter on a
 * "properties" value and others on an "id_type" number. The overview fragment gets this container
 * as a constructor argument.
 */
package com.ralvaza.biblicallanguages.views.exercises;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.views.base.TabsFragmentBase;

import java.util.Arrays;

public class ExercisesListTabsFragment extends TabsFragmentBase {

    public static final int POSITION_BOOKS = 5;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The list order is the tab order, so index 0 is the overview. The list is built after
        // super.onCreate, and getString needs the fragment to be attached to a context.
        setFragments(Arrays.asList(
                new ExercisesOverviewFragment(this, getString(R.string.exercisesListFilterOverview)),
                new VocabularyFragment(getString(R.string.exercisesListFilterVocabulary)),
                new ParsingFragment(getString(R.string.exercisesListFilterParsing)),
                new VariousFragment(getString(R.string.exercisesListFilterVarious)),
                new CommunityFragment(getString(R.string.exercisesListFilterCommunity))));
    }

    /**
     * Lists exercises whose "properties" filter is "books". It has only the titled constructor.
     */
    public static class BooksFragment extends ExercisesListFragment {

        public BooksFragment(String sTitle) {
            super(sTitle);
        }

        /**
         * The page index comes from ExercisesListFragment. It goes into RepositoryLimit with the
         * fixed 6 and no sort order.
         */
        @Override
        public void get(Integer iListPage) {
            get(
                    RepositoryFilter.build().add("properties", "books"),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }

    /**
     * Same query shape as BooksFragment, with the "properties" value "notlearned".
     */
    public static class NotLearnedFragment extends ExercisesListFragment {

        public NotLearnedFragment(String sTitle) {
            super(sTitle);
        }

        @Override
        public void get(Integer iListPage) {
            get(
                    RepositoryFilter.build().add("properties", "notlearned"),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }

    /**
     * Same query shape, with the "properties" value "newest" and no explicit ordering.
     */
    public static class NewestFragment extends ExercisesListFragment {

        public NewestFragment(String sTitle) {
            super(sTitle);
        }

        @Override
        public void get(Integer iListPage) {
            get(
                    RepositoryFilter.build().add("properties", "newest"),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }

    /**
     * Same query shape, with the "properties" value "top".
     */
    public static class TopFragment extends ExercisesListFragment {

        public TopFragment(String sTitle) {
            super(sTitle);
        }

        @Override
        public void get(Integer iListPage) {
            get(
                    RepositoryFilter.build().add("properties", "top"),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }

    /**
     * Filters by "id_type" instead of "properties". The number is sent as the string "5".
     */
    public static class CommunityFragment extends ExercisesListFragment {

        /**
         * A public no-argument constructor lets Android re-create the fragment. In that case the
         * title is the empty string.
         */
        public CommunityFragment() {
            this("");
        }

        public CommunityFragment(String sTitle) {
            super(sTitle);
        }

        @Override
        public void get(Integer iListPage) {
            get(
                    RepositoryFilter.build().add("id_type", String.valueOf(5)),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }

    /**
     * Filters on "id_type" 1, passed as a string. It otherwise has the same query as the other
     * lists.
     */
    public static class VariousFragment extends ExercisesListFragment {

        public VariousFragment() {
            this("");
        }

        public VariousFragment(String sTitle) {
            super(sTitle);
        }

        @Override
        public void get(Integer iListPage) {
            get(
                    RepositoryFilter.build().add("id_type", String.valueOf(1)),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }

    /**
     * Filters on "id_type" 4. Unlike the tab fragments, it has only the titled constructor.
     */
    public static class TranslationFragment extends ExercisesListFragment {

        public TranslationFragment(String sTitle) {
            super(sTitle);
        }

        @Override
        public void get(Integer iListPage) {
            get(
                    RepositoryFilter.build().add("id_type", String.valueOf(4)),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }

    /**
     * Filters on "id_type" 3. The no-argument constructor again falls back to an empty title.
     */
    public static class ParsingFragment extends ExercisesListFragment {

        public ParsingFragment() {
            this("");
        }

        public ParsingFragment (String sTitle) {
            super(sTitle);
        }

        @Override
        public void get(Integer iListPage) {
            get(
                    RepositoryFilter.build().add("id_type", String.valueOf(3)),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }

    /**
     * Filters on "id_type" 2, the same id_type value the overview's frequency and passage rows
     * use.
     */
    public static class VocabularyFragment extends ExercisesListFragment {

        public VocabularyFragment() {
            this("");
        }

        public VocabularyFragment(String sTitle) {
            super(sTitle);
        }

        @Override
        public void get(Integer iListPage) {

            get(
                    RepositoryFilter.build().add("id_type", String.valueOf(2)),
                    RepositoryOrder.build(),
                    RepositoryLimit.build().set(6, iListPage));
        }
    }
}
