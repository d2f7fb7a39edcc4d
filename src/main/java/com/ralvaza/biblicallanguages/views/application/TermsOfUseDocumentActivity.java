/*
 * Terms-of-use screen that passes the fixed value 14L to DocumentActivityBase's constructor.
 */
package com.ralvaza.biblicallanguages.views.application;

/**
 * Terms of use
 */
public class TermsOfUseDocumentActivity extends DocumentActivityBase {
    public TermsOfUseDocumentActivity() {
        super(14L);
    }
}
