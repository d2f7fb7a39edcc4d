/*
 * Provides a "no connection" panel with a retry button, an optional work-offline button and an
 * embedded loading overlay. Retry starts a reachability check against STATUS_LINK through
 * Network.isAvailable. The check shows the loading overlay when it starts. On success it notifies
 * the retry listener and hides the panel; on failure it shows a snackbar and removes the overlay.
 * The work-offline button appears only after a listener is registered, and it acts only while
 * Network.isConnection() reports no connection. hide() resets the buttons and overlay, so each
 * later show() starts from the same state.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;

public class NoConnectionView extends LinearLayout {

    /**
     * The URL probed on retry can be overridden with the system property "status.link"; otherwise
     * the built-in default is used.
     */
    public static final String STATUS_LINK = System.getProperty("status.link", "https://status.example");

    private OnRetryClickListener onRetryClickListener;
    private OnWorkOfflineClickListener onWorkOfflineClickListener;
    LoadingView loading;
    Button retry;
    Button workOffline;

    public NoConnectionView(Context context) {
        super(context);
        ini();
    }

    public NoConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ini();
    }

    public NoConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ini();
    }

    private void ini() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_connection, this);
        this.setVisibility(GONE);

        // Layout children are bound once in ini(), so all constructors share the same wiring.
        loading = findViewById(R.id.loading);

        retry = findViewById(R.id.retry);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final android.view.View v) {
                Network.isAvailable(STATUS_LINK, new Network.IsAvailableListener() {
                    @Override
                    public void onStart() {
                        loading.show();
                    }

                    @Override
                    public void onSuccess() {
                        // The buttons are removed at once so they cannot be tapped again while the
                        // listener runs; hide() below restores them for the next show().
                        retry.setVisibility(GONE);
                        workOffline.setVisibility(GONE);

                        if(onRetryClickListener != null) {
                            onRetryClickListener.onClick();
                        }

                        hide();
                    }

                    @Override
                    public void onFailure() {
                        // The retry button itself is passed as the anchor view for the snackbar.
                        Network.snackNoConnection(v);
                        loading.hide();
                    }
                });
            }
        });

        workOffline = findViewById(R.id.workOffline);
        // The button stays hidden until setOnWorkOfflineClickListener supplies a handler.
        workOffline.setVisibility(GONE);
        workOffline.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // The tap is ignored while a connection exists, so offline mode is entered only
                // when the device really is offline.
                if(!Network.isConnection()) {
                    if(onWorkOfflineClickListener != null) {
                        onWorkOfflineClickListener.onClick();
                    }
                    hide();
                }
            }
        });
    }

    // Helpers

    public void show() {
        this.setVisibility(VISIBLE);
        this.setClickable(true);
    }

    public void hide() {
        this.setVisibility(GONE);
        // Buttons are reset while the panel is GONE, so the next show() displays retry again, plus
        // work-offline when a handler is registered.
        retry.setVisibility(VISIBLE);
        if(onWorkOfflineClickListener != null) {
            this.workOffline.setVisibility(VISIBLE);
        }
        loading.hide();
        this.setClickable(false);
    }

    public void toggle() {
        if(this.getVisibility() == VISIBLE)
            this.hide();
        else
            this.show();
    }

    public void setOnRetryClickListener( OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    /**
     * Registering a handler also reveals the button and replaces the description text with the
     * offline message, so this must run after ini() has bound the views.
     */
    public void setOnWorkOfflineClickListener(OnWorkOfflineClickListener onWorkOfflineClickListener) {
        workOffline.setVisibility(VISIBLE);
        TextView description = findViewById(R.id.description);
        description.setText(getContext().getText(R.string.connectionOfflineNotAvailable));

        this.onWorkOfflineClickListener = onWorkOfflineClickListener;
    }

    // Interface
    public interface OnRetryClickListener {
        void onClick();
    }

    public interface OnWorkOfflineClickListener {
        void onClick();
    }

}
