/*
 * One test follows the login screen's privacy link. It checks that the link starts
 * PrivacyPolicyDocumentActivity, then builds that activity from the captured intent and waits
 * until its web view has been loaded with the policy text.
 */
package com.ralvaza.biblicallanguages.views.application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.users.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDocumentActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void privacyPolicyFromLoginShowsItsArticle() throws Exception {
        TestSupport.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.privacy).performClick();
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the shadow and replayed by hand below.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyPolicyDocumentActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyPolicyDocumentActivity document = Robolectric.buildActivity(PrivacyPolicyDocumentActivity.class, intent).setup().get();
        // The shadow keeps the last loadDataWithBaseURL call, which is how the HTML the screen
        // loaded can be read without rendering it.
        ShadowWebView html = shadowOf(document.getHtmlView());
        TestSupport.waitFor(() -> html.getLastLoadDataWithBaseURL() != null
                && html.getLastLoadDataWithBaseURL().data.contains("We keep the data you give us when you sign up"));
    }
}
