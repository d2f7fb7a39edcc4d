/*
 * Robolectric tests of LoginActivity against the test API, with state reset before each test. The
 * signIn helper opens the own-account sign-in dialog, fills in the login and password, and submits
 * them without waiting for the answer. Each test then waits for, or checks, what follows. The
 * tests cover the launcher's route to the get-started pages and later to main, keys typed into the
 * login field, the wrong-password message, and a Google sign-in result delivered straight to
 * onActivityResult.
 */
package com.ralvaza.biblicallanguages.views.users;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.LauncherActivity;
import com.ralvaza.biblicallanguages.views.MainActivity;
import com.ralvaza.biblicallanguages.views.application.GetStartedActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Returns as soon as submit is clicked; whatever the server answers is left for the caller to
     * wait on.
     */
    private static LoginActivity signIn(String login, String pass) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.signin_ralvaza).performClick();
        // The latest dialog is the one the own-account button has just opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.login)).setText(login);
        ((TextView) dialog.findViewById(R.id.pass)).setText(pass);
        dialog.findViewById(R.id.submit).performClick();
        return activity;
    }

    @Test
    public void ownAccountSignInLeadsToGetStartedThenMain() throws Exception {
        LoginActivity login = signIn("anna", "Logos2024");
        // TestSupport.next is given the activity and the activity class expected to follow it.
        TestSupport.next(login, LauncherActivity.class);

        // Robolectric does not start activities itself, so each one the app moves to is built here
        // by hand.
        Activity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.next(first, GetStartedActivity.class);
        GetStartedActivity pages = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        ((ViewPager2) pages.findViewById(R.id.pager)).setCurrentItem(3, false);
        pages.findViewById(R.id.tips).performClick();
        TestSupport.next(pages, MainActivity.class);

        // A second launch goes straight to MainActivity, so finishing the get-started pages must
        // be remembered.
        Activity later = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TestSupport.next(later, MainActivity.class);
    }

    @Test
    public void keysTypedOnAKeyboardReachTheLoginField() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.signin_ralvaza).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        TextView login = dialog.findViewById(R.id.login);
        login.requestFocus();
        // Idling the main looper lets the focus request settle before any key is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // A key down followed by a key up of A types a single lowercase "a" into the focused
        // field.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
        assertEquals("a", login.getText().toString());
    }

    @Test
    public void wrongPasswordShowsThePasswordError() throws Exception {
        LoginActivity activity = signIn("anna", "wrong");
        String expected = activity.getString(R.string.loginErrorPassword);
        TestSupport.waitFor(() -> {
            // The message view may not exist yet, because the latest dialog can still be the
            // sign-in dialog, so null is treated as not yet.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            return message != null && expected.equals(message.getText().toString());
        });
    }

    @Test
    public void googleSignInHandsTheServerAuthCodeToTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // What Google's sign-in screen hands back, an account built by the library itself.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"expirationTime\": 4102444800, \"grantedScopes\": [],"
                + " \"obfuscatedIdentifier\": \"anna\", \"email\": \"anna@example.com\", \"serverAuthCode\": \"google-code-anna\"}");
        // The result goes directly to onActivityResult with RESULT_OK and the account under the
        // "googleSignInAccount" extra, with no sign-in screen run.
        login.onActivityResult(4165, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        TestSupport.next(login, LauncherActivity.class);
    }
}
