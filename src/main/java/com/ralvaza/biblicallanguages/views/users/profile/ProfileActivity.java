/*
 * Hosts a ProfileFragment in the shared detail layout; the refresh and disconnect callbacks that
 * the base class requires do nothing here.
 */
package com.ralvaza.biblicallanguages.views.users.profile;

import android.os.Bundle;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;

public class ProfileActivity extends DetailActivityBase {

    public ProfileActivity() {
        super(R.layout.base_fragment_detail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment
        if (savedInstanceState == null) {
            // The fragment is added only on first creation, because on recreation the fragment
            // manager restores the existing one and adding it again would duplicate it.
            getSupportFragmentManager().beginTransaction().add(R.id.content, new ProfileFragment()).commit();
        }
    }

    @Override
    public void onRefresh() { }

    @Override
    public void onDisconnected() { }
}
