/*
 * Builds the sign-in screen from two account services, Google and Ralvaza, and three links to
 * outside pages and documents. onCreate takes the shared loading view first, then wires each
 * service to its button and listener. Each listener shows the loading view on start, turns error
 * codes into dialogs, and on success opens the launcher and closes this screen. On failure it
 * hides the loading view again. The Google flow finishes through onActivityResult, which passes
 * results back to the Google service.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.ActivityBase;
import com.ralvaza.biblicallanguages.core.integrations.ServiceBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.core.views.widgets.LoadingView;
import com.ralvaza.biblicallanguages.model.users.integrations.ralvaza.RalvazaService;
import com.ralvaza.biblicallanguages.model.users.integrations.ralvaza.RalvazaServiceBuilder;
import com.ralvaza.biblicallanguages.model.users.integrations.google.GoogleService;
import com.ralvaza.biblicallanguages.model.users.integrations.google.GoogleServiceBuilder;
import com.ralvaza.biblicallanguages.views.LauncherActivity;
import com.ralvaza.biblicallanguages.views.application.PrivacyPolicyDocumentActivity;
import com.ralvaza.biblicallanguages.views.application.TermsOfUseDocumentActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.SignInButton;

/**
 * Sign-in screen that offers Google and Ralvaza accounts side by side. Both services share one
 * loading view, and either one opens the launcher and closes this screen once it succeeds.
 */
public class LoginActivity extends ActivityBase {

    private RalvazaService ralvaza;
    private GoogleService   google;
    private LoadingView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The loading view is looked up before both services are set up, because both listeners
        // call show and hide on this field.
        this.loading = getViewById(R.id.loading);

        iniFormGoogle();
        iniFormRalvaza();

        findViewById(R.id.loginNotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a web page in whatever app handles ACTION_VIEW for the URI, outside this
                // app.
                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example")));
            }
        });

        findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PrivacyPolicyDocumentActivity.class);
            }
        });

        findViewById(R.id.termsOfUse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(TermsOfUseDocumentActivity.class);
            }
        });
    }

    //region -/- GOOGLE -/-

    private void iniFormGoogle() {
        // The Google service needs this activity to build, and it keeps the instance so that
        // onActivityResult can forward results to it later.
        this.google = GoogleServiceBuilder.buildSignInServer(this);
        this.google.setOnSignInListener(new ServiceBase.OnServiceListener() {
            @Override
            public void onStart() {
                loading.show();
            }

            @Override
            public void onError(int errorCode) {
                // Only the timeout, no-connection and account-exists codes get their own dialogs.
                // Every other code uses the generic Google error message.
                switch (errorCode) {
                    // timeout
                    case 15:
                        Boxes.ok(LoginActivity.this, getString(R.string.loginError), getString(R.string.loginGoogleConnectionErrorTimeout));
                        break;
                    // no network connection
                    case 501:
                        Network.boxNoConnection(LoginActivity.this);
                        break;
                    // account already exists
                    case 602:
                        // The dialog's custom button opens a web page for the account's
                        // connections. Closing the dialog does nothing further.
                        Boxes.custom(LoginActivity.this, getResources().getString(R.string.loginGoogleAccountExistsTitle), getResources().getString(R.string.loginGoogleAccountExistsContent), getResources().getString(R.string.loginGoogleAccountExistsOpenOnWeb), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://app.example/user?action=connections")));
                            }
                        });
                        break;
                    default:
                        // The "%s" in the localized message is replaced by the readable name that
                        // GoogleSignInStatusCodes gives for the code, so the user sees which
                        // sign-in status failed.
                        Boxes.ok(LoginActivity.this, getString(R.string.loginError), getString(R.string.loginGoogleConnectionError).replace("%s", GoogleSignInStatusCodes.getStatusCodeString(errorCode)));
                        break;
                }

                // The loading view is hidden after every error, including the cases that only show
                // a dialog.
                loading.hide();
            }

            @Override
            public void onFinished(boolean success) {
                // On success the launcher starts and this screen finishes, so pressing Back does
                // not return to the login form. On failure the form stays usable.
                if (success) {
                    startActivity(LauncherActivity.class);
                    finish();
                }
                else
                    loading.hide();
            }
        });
        // The view is cast to SignInButton because the Google service takes that widget type.
        this.google.setSignInButton((SignInButton) getViewById(R.id.signin_google));
    }

    //endregion

    //region -/- RALVAZA -/-

    private void iniFormRalvaza() {
        this.ralvaza = RalvazaServiceBuilder.build(this);
        this.ralvaza.setOnSignInListener(new ServiceBase.OnServiceListener() {
            @Override
            public void onStart() {
                loading.show();
            }

            @Override
            public void onError(int errorCode) {
                // This switch has no default branch. Any code other than these four shows no
                // dialog, and the only effect is that the loading view is hidden below.
                switch (errorCode) {
                    // account does not exist
                    case 601:
                        Boxes.ok(LoginActivity.this, getString(R.string.loginError), getString(R.string.loginErrorNotExisting));
                        break;
                    // account not activated
                    case 603:
                        Boxes.ok(LoginActivity.this, getString(R.string.loginError), getString(R.string.loginErrorActivation));
                        break;
                    // wrong password
                    case 701:
                        Boxes.ok(LoginActivity.this, getString(R.string.loginError), getString(R.string.loginErrorPassword));
                        break;
                    // no network connection
                    case 501:
                        Network.boxNoConnection(LoginActivity.this);
                        break;
                }

                loading.hide();
            }

            @Override
            public void onFinished(boolean success) {
                if (success) {
                    startActivity(LauncherActivity.class);
                    finish();
                }
                else
                    loading.hide();
            }
        });
        // The Ralvaza button goes in as the plain view that getViewById returns, with no cast,
        // unlike the Google button.
        this.ralvaza.setSignInButton(getViewById(R.id.signin_ralvaza));
    }

    //endregion

    //region -/- INTENT -/-

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is forwarded to the Google service, whatever its request code. The
        // Ralvaza service is never given one.
        google.onActivityResult(requestCode, resultCode, data);
    }

    //endregion

}
