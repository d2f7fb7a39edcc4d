/*
 * Opens a vocabulary screen chosen by intent extras. The type selects a learned list, an ignored
 * list or a tabbed view of both. An optional language becomes an "l" entry in a RepositoryFilter,
 * which is serialised to a string and passed in the fragment arguments under "filter". The
 * fragment is added only on first creation.
 */
package com.ralvaza.biblicallanguages.views.users.vocabulary;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.FragmentBase;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

public class LearnedVocabularyActivity extends DetailActivityBase {

    /**
     * These are the intent extra keys read in onCreate; callers put the type, the language and the
     * filter flag under them.
     */
    public static final String ACTION_TYPE = "type";
    public static final String ACTION_LANGUAGE = "language";
    public static final String ACTION_FILTER = "isfilter";

    /**
     * These are the accepted values for ACTION_TYPE; any other value opens the tabbed view.
     */
    public static final int TYPE_LEARNED = 1;
    public static final int TYPE_IGNORED = 2;


    public LearnedVocabularyActivity() {
        super(R.layout.base_fragment_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Params
        setTitle(R.string.exercisesStatisticsVocabulary);

        // Vars
        final String language = getIntent().getStringExtra(ACTION_LANGUAGE);
        // The filter flag defaults to true when the extra is missing.
        final Boolean isFilter = getIntent().getBooleanExtra(ACTION_FILTER, true);
        // A missing type gives -1, which falls to the default branch.
        final int type = getIntent().getIntExtra(ACTION_TYPE, -1);

        // Content fragment
        FragmentBase fragment;
        // For example, type 2 creates the ignored list titled with usersVocabularyIgnored, while a
        // missing type creates LearnedVocabularyTabsFragment, which takes no title or filter flag.
        switch(type) {
            case TYPE_LEARNED:
                fragment = new LearnedVocabularyFragment(getString(R.string.usersVocabularyLearned), isFilter);
                break;
            case TYPE_IGNORED:
                fragment = new IgnoredVocabularyFragment(getString(R.string.usersVocabularyIgnored), isFilter);
                break;
            default:
                fragment = new LearnedVocabularyTabsFragment();
        }

        // Add language filter
        RepositoryFilter filter = RepositoryFilter.build();
        // Without a language the filter stays empty, and the list fragment then falls back to its
        // own query and language.
        if(language != null) filter.add("l", language);

        // Set filter
        Bundle bundle = new Bundle();
        // The filter travels as a string; LearnedVocabularyFragment.getFilter parses it back with
        // buildFromString.
        bundle.putString("filter", filter.toString());
        fragment.setArguments(bundle);

        // Fragment
        if (savedInstanceState == null) {
            // The fragment and filter are built on every creation, but they are attached only the
            // first time; after recreation the restored fragment is used.
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onRefresh() { }

    @Override
    public void onDisconnected() { }
}
