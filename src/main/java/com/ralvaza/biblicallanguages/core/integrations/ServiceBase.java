/*
 * Holds the context and the two listeners that a sign-in service reports to. The sign-in listener
 * can be swapped later. The sign-out listener is set only by the constructor or by subclasses
 * through the protected field.
 */
package com.ralvaza.biblicallanguages.core.integrations;

import android.content.Context;

/**
 * Base of the sign-in services. Subclasses report sign-in and sign-out through the two listeners.
 */
public abstract class ServiceBase {

    protected OnServiceListener onSignInListener;
    protected OnServiceListener onSignOutListener;

    private Context context;

    public ServiceBase(Context context, OnServiceListener onSignInListener, OnServiceListener onSignOutListener) {
        this.context = context;
        this.onSignInListener = onSignInListener;
        this.onSignOutListener = onSignOutListener;
    }

    public Context getContext() {
        return context;
    }

    public void setOnSignInListener(OnServiceListener onSignInListener) {
        this.onSignInListener = onSignInListener;
    }

    /**
     * Callbacks shared by sign-in and sign-out reporting.
     */
    public interface OnServiceListener {
        void onStart();

        void onError(int errorCode);

        void onFinished(boolean success);
    }
}
