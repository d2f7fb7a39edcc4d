/*
 * Binds one model and item to the static API of DownloadsService, so a screen can queue, cancel
 * and query one download without handling the queue. Every call passes the stored context, and the
 * service keys entries by that context's class plus the item. Call register before start, because
 * start refuses to queue anything while no listener has been set.
 */
package com.ralvaza.biblicallanguages.views.downloads;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Downloadable;
import com.ralvaza.biblicallanguages.model.api.model.Item;

public class DownloadsManager<I extends Item, M extends Downloadable<I>> {

    private Context context;
    private M model;
    private I item;
    /**
     * Kept here because start hands it to the service when the item is queued.
     */
    private Repository.RepositoryListener<Boolean> listener;


    /* Life Cycle */

    private DownloadsManager(Context context, M model, I item) {
        this.context = context;
        this.model = model;
        this.item = item;
    }


    /* Build */

    public static <I extends Item, M extends Downloadable<I>> DownloadsManager build(Context context, M model, I item) {
        return new DownloadsManager(context, model, item);
    }


    /* Setters */

    public void register(Repository.RepositoryListener<Boolean> listener) {
        this.listener = listener;
        // The service only updates an entry already queued for this context class and item;
        // otherwise the listener is used at the next start.
        DownloadsService.setListener(context, item, listener);
    }

    public void unregister() {
        // This clears only the service-side listener; the field here keeps its value, so a later
        // start still passes the old listener.
        DownloadsService.unsetListener(context, item);
    }


    /* Actions */

    public boolean start() {
        // Returns false if the item is already queued with a live service or no listener is
        // registered; true means it was handed to the service.
        if (!isRunning() && listener != null) {
            DownloadsService.start(context, model, item, listener);
            return true;
        }
        return false;
    }

    public boolean stop() {
        // Returns false without doing anything when the item is not queued or the service is not
        // alive.
        if (isRunning()) {
            DownloadsService.stop(context, item);
            return true;
        }
        return false;
    }


    /* Is */

    public boolean isRunning() {
        return DownloadsService.isRunning(context, item);
    }

    public boolean isPending() {
        return DownloadsService.isPending(context, item);
    }

}
