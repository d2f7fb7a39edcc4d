/*
 * Shows two tabs, learned words and ignored words, each with its title string. A
 * PremiumRequiredDialog is opened for non-premium users, while the fragments themselves also skip
 * loading for those users.
 */
package com.ralvaza.biblicallanguages.views.users.vocabulary;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.views.base.TabsFragmentBase;
import com.ralvaza.biblicallanguages.views.users.premium.PremiumRequiredDialog;

import java.util.Arrays;

public class LearnedVocabularyTabsFragment extends TabsFragmentBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content
        setFragments(Arrays.asList(
            new LearnedVocabularyFragment(getString(R.string.usersVocabularyLearned)),
            new IgnoredVocabularyFragment(getString(R.string.usersVocabularyIgnored))
        ));

        // Verify premium user
        if(!getUser().isPremium()) {
            // The dialog is shown after the tabs are set, so the tabs are still created, but they
            // stay unloaded because both fragments' get checks premium.
            new PremiumRequiredDialog(getContext()).show();
        }
    }
}
