/*
 * Synchronizes the local user under the name "users". getDeltas reports a single delta built from
 * the locally stored user's id and synced value, and process downloads the user with a given id
 * through the Users model. A null id returns false without any download.
 */
package com.ralvaza.biblicallanguages.model.users.synchronization;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.synchronization.Delta;
import com.ralvaza.biblicallanguages.model.api.synchronization.FlowFetchBase;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;

import java.util.Arrays;
import java.util.List;

public class FetchUsers extends FlowFetchBase<Users> {

    public FetchUsers(Context context) {
        super("users", new Users(context));
    }

    @Override
    public List<Delta> getDeltas() {
        User user = getModel().getLocalItem();
        return Arrays.asList(Delta.build(getName(), user.getId(), user.getSynced()));
    }

    @Override
    public boolean process(Long id) {
        if (id != null)
            return getModel().download(User.build(id, User.class));
        return false;
    }

}
