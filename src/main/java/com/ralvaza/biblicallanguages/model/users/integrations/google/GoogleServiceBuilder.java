/*
 * Static factories that build GoogleService instances with preset sign-in options; they differ
 * only in what is requested from the account. Each passes its options to the four-argument
 * constructor, and the shorter overloads fill any missing listeners with null.
 */
package com.ralvaza.biblicallanguages.model.users.integrations.google;

import android.content.Context;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.integrations.ServiceBase;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

public class GoogleServiceBuilder {

    /**
     * Adds the YouTube account scope to the default email sign-in, so the user is asked to grant
     * that access when signing in.
     */
    public static GoogleService buildYoutube(Context context, ServiceBase.OnServiceListener onSignInListener, ServiceBase.OnServiceListener onSignOutListener) {

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/youtube"))
                .requestEmail()
                .build();

        return new GoogleService(context, options, onSignInListener, onSignOutListener);

    }

    public static GoogleService buildYoutube(Context context) {

        return buildYoutube(context, null, null);
    }

    /**
     * Email-only options, matching the default that GoogleService uses when options are null.
     */
    public static GoogleService buildSignIn(Context context, ServiceBase.OnServiceListener onSignInListener, ServiceBase.OnServiceListener onSignOutListener) {

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        return new GoogleService(context, options, onSignInListener, onSignOutListener);

    }

    /**
     * Requests a server auth code for the client id in the server_client_id string resource. This
     * makes GoogleService.onActivityResult send the code to the server login instead of finishing
     * at once.
     */
    public static GoogleService buildSignInServer(Context context, ServiceBase.OnServiceListener onSignInListener, ServiceBase.OnServiceListener onSignOutListener) {

        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(
                        context.getString(R.string.server_client_id)
                )
                .requestEmail()
                .build();

        return new GoogleService(context, options, onSignInListener, onSignOutListener);

    }

    public static GoogleService buildSignInServer(Context context, ServiceBase.OnServiceListener onSignInListener) {
        return buildSignInServer(context, onSignInListener, null);
    }

    public static GoogleService buildSignInServer(Context context) {

        return buildSignInServer(context, null, null);
    }


}
