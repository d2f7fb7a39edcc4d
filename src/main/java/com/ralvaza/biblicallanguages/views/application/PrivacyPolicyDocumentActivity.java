/*
 * Displays the article with fixed id 11 through DocumentActivityBase's fetch-and-render flow.
 */
package com.ralvaza.biblicallanguages.views.application;

public class PrivacyPolicyDocumentActivity extends DocumentActivityBase {

    public PrivacyPolicyDocumentActivity() {
        super(11L);
    }

}
