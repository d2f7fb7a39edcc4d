/*
 * Signs users in and out of the app's own account system through Users and reports progress to the
 * listeners inherited from ServiceBase. The sign-in button opens RalvazaServiceSignInDialog. The
 * login and password it submits are hashed with HashCrypt and posted as a login request, and the
 * response is mapped to the same error codes and finished flags as GoogleService's server login.
 * Sign-out posts a logout request and reports whether the user is still signed in.
 */
package com.ralvaza.biblicallanguages.model.users.integrations.ralvaza;

import android.content.Context;
import android.view.View;

import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.integrations.ServiceBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.utils.HashCrypt;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.users.Users;

public class RalvazaService extends ServiceBase {

    public RalvazaService(Context context, OnServiceListener onSignInListener, OnServiceListener onSignOutListener) {
        super(context, onSignInListener, onSignOutListener);
    }

    /**
     * pass is replaced only when hashing succeeds; if hashing throws, the exception is logged and
     * pass keeps the value typed in.
     */
    private void signIn(String login, String pass) {

        try {
            pass = HashCrypt.build().encrypt(pass);
        } catch (Exception e) {
            Debug.getInstance().exception(e, this);
        }

        (new Users(getContext())).logIn(new String[]{
                "login[action]", "login",
                "login[service]", "ralvaza",
                "form[login]", login,
                "form[pass]", pass,
        }, new Repository.RepositoryListener<Response>() {

            public void onStart() {
                onSignInListener.onStart();
            }

            // Uses the same mapping as the server login in GoogleService. A null response gives
            // onError(401) and then false. Any errors give false, after onError(601, 603 or 701)
            // when the "login-error" entry matches. Otherwise the result is response.isContent().
            public void onDone(Response response) {

                if (response != null) {

                    if (response.getErrors() != null && !response.getErrors().isEmpty()) {

                        com.ralvaza.biblicallanguages.model.api.connector.entities.Error err = response.getError("login-error");

                        if (err != null) {

                            if (err.is("notexisting")) {
                                onSignInListener.onError(601);
                            } else if (err.is("activation")) {
                                onSignInListener.onError(603);
                            } else if (err.is("password")) {
                                onSignInListener.onError(701);
                            }

                        }

                        onSignInListener.onFinished(false);

                    } else {
                        onSignInListener.onFinished(response.isContent());
                    }

                } else {
                    onSignInListener.onError(401);
                    onSignInListener.onFinished(false);
                }

            }

        });

    }

    public void signOut() {

        (new Users(getContext())).logOut(new String[]{
                "login[action]", "logout",
                "login[service]", "ralvaza",
        }, new Repository.RepositoryListener<Boolean>() {

            public void onStart() {
                onSignOutListener.onStart();
            }

            // The flag is inverted to match GoogleService.signOut, where onFinished for sign-out
            // carries whether the user is still signed in; a true logout result therefore finishes
            // with false.
            public void onDone(Boolean response) {

                onSignOutListener.onFinished(!response);

            }

        });

    }

    /**
     * Any view can serve as the trigger. With a network connection, each click builds a new dialog
     * whose submit calls signIn; without one, the listener gets onError(501) and false and no
     * dialog is shown.
     */
    public void setSignInButton(View view) {

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (Network.isConnection()) {

                    RalvazaServiceSignInDialog formLogin = new RalvazaServiceSignInDialog(
                            getContext(), new RalvazaServiceSignInDialog.OnSignInListener() {

                        @Override
                        public void onSubmit(String login, String pass) {

                            signIn(login, pass);

                        }

                    });

                    formLogin.show();

                } else {
                    onSignInListener.onError(501);
                    onSignInListener.onFinished(false);
                }


            }
        });

    }

}
