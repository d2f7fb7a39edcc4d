/*
 * Wraps Google Sign-In for the app's shared service base and reports each sign-in and sign-out
 * step to listeners as onStart, an optional onError and a final onFinished flag. An interactive
 * sign-in is started with signIn(Activity). The hosting activity must then pass its result to
 * onActivityResult, which either finishes at once or, when the options request a server auth code,
 * sends that code to the app's login endpoint through Users. Silent sign-in, sign-out and revoke
 * run as Play Services tasks and report the connection state read back from the last signed-in
 * account. Static helpers check Play Services availability before the button starts the flow.
 */
package com.ralvaza.biblicallanguages.model.users.integrations.google;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.integrations.ServiceBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleService extends ServiceBase {

    /**
     * Built once in the constructor from options; all sign-in, sign-out and revoke calls go
     * through this client.
     */
    private GoogleSignInClient client;
    /**
     * Kept so onActivityResult can tell whether a server auth code was requested and the account
     * must be sent to the server.
     */
    private GoogleSignInOptions options;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so the
     * sign-in result can be told apart from other results the activity receives.
     */
    private static final int RC_SIGN_IN = 4165;

    public GoogleService(Context context, GoogleSignInOptions options, OnServiceListener onSignInListener, OnServiceListener onSignOutListener) {
        super(context, onSignInListener, onSignOutListener);

        this.options = options;

        // Null options fall back to the default sign-in with email, the same set
        // GoogleServiceBuilder.buildSignIn makes, so such a service never requests a server auth
        // code.
        if (options == null) {
            this.options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
        }

        client = GoogleSignIn.getClient(context, this.options);

    }

    /**
     * The shorter overloads below pass null for any options or listener not given.
     */
    public GoogleService(Context context, GoogleSignInOptions options, OnServiceListener onSignInListener) {
        this(context, options, onSignInListener, null);
    }

    public GoogleService(Context context, OnServiceListener onSignInListener, OnServiceListener onSignOutListener) {
        this(context, null, onSignInListener, onSignOutListener);
    }

    public GoogleService(Context context, OnServiceListener onSignInListener) {
        this(context, null, onSignInListener, null);
    }

    public GoogleService(Context context) {
        this(context, null, null, null);
    }

    /**
     * A no-op because sign-in state lives in the Play Services account store, so nothing has to be
     * opened before isConnected or signIn.
     */
    public void connect() {

        // nothing

    }

    /**
     * Connected means only that Play Services holds a last signed-in account for this context; the
     * app's own server session is not checked.
     */
    public boolean isConnected() {
        return getAccount() != null;
    }

    /**
     * Starts the interactive account picker. The result goes to the activity, which must pass it
     * to onActivityResult, or onFinished is never called on this path.
     */
    public void signIn(Activity activity) {

        onSignInListener.onStart();

        // ATTENTION! this method need listener in onActivityResult method
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);

    }

    /**
     * Tries to restore the account without UI. The task result is not read: onFinished gets
     * isConnected(), so a failed silent attempt finishes with false and no onError.
     */
    public void signIn() {

        onSignInListener.onStart();

        client.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {

            @Override
            public void onComplete(@NonNull Task<GoogleSignInAccount> task) {

                onSignInListener.onFinished(
                        isConnected()
                );

            }

        });


    }

    /**
     * Used only when the options request a server auth code. It posts the code with the login
     * action and service name through Users.logIn and maps the response to listener calls.
     */
    private void signInWithServer(GoogleSignInAccount account) {

        String token = account.getServerAuthCode();

        (new Users(getContext())).logIn(new String[]{
                "login[action]", "login",
                "login[service]", "google",
                "code", token,
        }, new Repository.RepositoryListener<Response>() {

            // Calls onStart again when the request begins, so on this path the listener sees
            // onStart twice: once from signIn(Activity) and once here.
            public void onStart() {
                onSignInListener.onStart();
            }

            // A null response gives onError(401) and then false. A response with errors gives
            // false, preceded by onError(601, 603 or 701) only when a "login-error" entry matches
            // notexisting, activation or password. Otherwise onFinished gets response.isContent().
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

    /**
     * Signs out locally. When the task completes, onFinished gets isConnected(), so true means an
     * account is still stored.
     */
    public void signOut() {

        onSignOutListener.onStart();

        client.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {

                onSignOutListener.onFinished(
                        isConnected()
                );

            }
        });

    }

    /**
     * Revokes the app's granted access as well as signing out, then reports the same after-state
     * flag as signOut.
     */
    public void disconnect() {

        onSignOutListener.onStart();

        client.revokeAccess().addOnCompleteListener(new OnCompleteListener<Void>() {

            @Override
            public void onComplete(@NonNull Task<Void> task) {

                onSignOutListener.onFinished(
                        isConnected()
                );

            }

        });

    }

    public GoogleSignInAccount getAccount() {
        return GoogleSignIn.getLastSignedInAccount(getContext());
    }

    /**
     * Returns the same client built in the constructor, so calls made through it share state with
     * this service.
     */
    public GoogleSignInClient getClient() {

        return client;

    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Every other status is logged through Debug
     * as an IllegalStateException, with its own message for the outdated, missing and disabled
     * cases, and returns false.
     */
    public static boolean isGooglePlayServicesAvailable(Context context) {

        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        switch (status) {

            case ConnectionResult.SUCCESS:
                return true;

            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Debug.getInstance().exception(new IllegalStateException("GooglePlayServices service needs an update"));
                return false;

            case ConnectionResult.SERVICE_MISSING:
                Debug.getInstance().exception(new IllegalStateException("GooglePlayServices service is missing"));
                return false;

            case ConnectionResult.SERVICE_DISABLED:

                Debug.getInstance().exception(new IllegalStateException("GooglePlayServices service disabled"));
                return false;

            default:

                Debug.getInstance().exception(new IllegalStateException("GooglePlayServices error"));
                return false;

        }

    }

    /**
     * Reads the current status again and passes it both as the error code and as the dialog's
     * request code. The library can return null when the status has no resolution, which
     * setSignInButton checks.
     */
    public static Dialog getGooglePlayServicesErrorDialog(Activity activity, DialogInterface.OnCancelListener listener) {

        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        return GoogleApiAvailability.getInstance().getErrorDialog(activity, status, status, listener);

    }

    /**
     * Sets up the click path. With no network the listener gets onError(501) and then false. If
     * Play Services is unavailable, the library's resolution dialog is shown and sign-in does not
     * start. Otherwise the interactive flow starts. The button's context must be an Activity,
     * because it is cast for both calls.
     */
    public void setSignInButton(SignInButton button) {

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Network.isConnection()) {

                    if (isGooglePlayServicesAvailable(getContext())) {

                        signIn((Activity) button.getContext());

                    } else {

                        Dialog dialog = getGooglePlayServicesErrorDialog((Activity) button.getContext(), new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }

                        });

                        if (dialog != null)
                            dialog.show();

                    }

                } else {
                    onSignInListener.onError(501);
                    onSignInListener.onFinished(false);
                }

            }
        });

        // A failure to change the size is logged and ignored, so the click listener set above
        // stays in place.
        try {
            button.setSize(SignInButton.SIZE_WIDE);
        } catch (Exception e) {
            Debug.getInstance().exception(e);
        }

    }

    /**
     * Must be called from the hosting activity's onActivityResult. Only the sign-in request code
     * is handled; the account is read from the intent, and a failure surfaces as ApiException.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == RC_SIGN_IN && requestCode == RC_SIGN_IN) {

            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {

                GoogleSignInAccount account = task.getResult(ApiException.class);

                // When a server auth code was requested, success waits for the server login;
                // otherwise having the account is enough to finish with true.
                if (options.isServerAuthCodeRequested()) {
                    signInWithServer(account);
                } else {
                    onSignInListener.onFinished(true);
                }

            } catch (ApiException e) {

                // Logs the status code with its readable name, then passes the raw status code to
                // onError. Listeners can therefore receive these library codes as well as the
                // numeric codes from signInWithServer.
                Debug.getInstance().exception(e, this, "GoogleSignInAccount:failed code=" + e.getStatusCode()
                        + ", reason=" + GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));

                onSignInListener.onError(e.getStatusCode());
                onSignInListener.onFinished(false);
            }

        }

    }

}
