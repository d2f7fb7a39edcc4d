/*
 * Runs queued downloads one after another in an Android service. Callers use the static start,
 * stop, isRunning, isPending and listener methods, which all work on one static RunningItems queue
 * keyed by the caller's context class and the item. start adds an entry and starts the service;
 * onCreate builds the notification and downloads the head of the queue. Each completion passes the
 * result to the entry's current listener, removes the entry, and then either downloads the next
 * head or stops the service once the queue is empty. Because the queue is static it outlives each
 * service instance.
 */
package com.ralvaza.biblicallanguages.views.downloads;

import android.content.Context;
import android.content.Intent;

import com.ralvaza.biblicallanguages.core.components.ServiceBase;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Downloadable;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.ItemWithTitle;

import java.util.ArrayList;
import java.util.List;

public class DownloadsService extends ServiceBase {

    private DownloadsNotification notification;
    /**
     * Set in onDestroy so that a download finishing after destruction neither chains the next item
     * nor stops the service.
     */
    private boolean destroyed;
    /**
     * Static so that the static caller methods and whichever service instance is alive see the
     * same list.
     */
    private static RunningItems items = new RunningItems();


    /* Life Cycle */

    public DownloadsService() {
        super(DownloadsService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notification = DownloadsNotification.build(this);
        // Only creation starts a download; later items are chained from the done callback, not
        // from onStartCommand.
        download(items.next());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY: if the system kills the service it is not recreated just to resume the
        // queue.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Cancels the fixed notification id when the service goes away.
        notification.stop();
    }


    /* Download */

    @SuppressWarnings("unchecked")
    private void download(final DownloadItem item) {
        // The notification title comes from an ItemWithTitle built from the item's toString()
        // output, not from the Item itself.
        ItemWithTitle itemWithTitle = ItemWithTitle.build(
                item.getItem().toString(),
                ItemWithTitle.class
        );
        // setTitle reposts the foreground notification, so it is refreshed for each item in turn.
        notification.setTitle(
                itemWithTitle.getTitle()
        );
        item.getModel().download(
                item.getItem(),
                new Repository.RepositoryListener<Boolean>() {

                    @Override
                    public void onStart() {
                        // isPending reads this flag, so an entry counts as pending only until its
                        // download reports onStart.
                        item.setRunning(true);
                        // The listener is read at call time because setListener and unsetListener
                        // can replace or clear it while the item is queued.
                        if (item.getListener() != null) {
                            item.getListener().onStart();
                        }
                    }

                    @Override
                    public void onDone(Boolean response) {
                        item.setRunning(false);
                        if (item.getListener() != null) {
                            item.getListener().onDone(response);
                        }
                        // The entry is removed only after the listener's onDone, so during that
                        // callback the item still counts as queued.
                        items.remove(
                                item
                        );
                        // A destroyed instance chains nothing; a newer instance owns the queue.
                        if (destroyed) {
                            return;
                        }
                        // The head of the list is taken next, so items are downloaded in the order
                        // they were added.
                        if (!items.isEmpty()) {
                            download(
                                    items.next()
                            );
                        } else {
                            stopService(
                                    DownloadsService.this
                            );
                        }
                    }

                });
    }


    /* Running Items Class */

    private static class RunningItems {

        /**
         * Kept in insertion order; next returns the first entry, which makes the queue first in,
         * first out.
         */
        private List<DownloadItem> items;

        public RunningItems() {
            this.items = new ArrayList();
        }

        /**
         * Removes only the first entry that matches the caller class and item; nothing happens if
         * none matches.
         */
        public void remove(Class<?> activity,
                           Item item) {
            DownloadItem downloadItem = get(
                    activity,
                    item
            );
            if (downloadItem != null) {
                items.remove(downloadItem);
            }
        }

        public void remove(DownloadItem item) {
            items.remove(item);
        }

        public void add(DownloadItem item) {
            items.add(item);
        }

        public DownloadItem get(Class<?> activity,
                                Item item) {
            for (DownloadItem downloadItem : items) {
                // The class is compared by identity and the item with equals, so one item started
                // from two different activity classes gives two separate entries.
                if (downloadItem.getActivity() == activity && downloadItem.getItem().equals(item)) {
                    return downloadItem;
                }
            }
            return null;
        }

        public boolean contains(Class<?> activity,
                                Item item) {
            return get(activity, item) != null;
        }

        public boolean isEmpty() {
            return items.isEmpty();
        }

        public DownloadItem next() {
            // Returns null on an empty queue instead of throwing.
            if (items != null && !items.isEmpty()) {
                return items.iterator().next();
            }
            return null;
        }

        public int size() {
            return items.size();
        }

    }


    /* Download Item Class */

    private static class DownloadItem {

        /**
         * The caller's context class; with the item it forms the key used by every lookup.
         */
        private Class<?> activity;
        private Downloadable model;
        private Item item;
        private Repository.RepositoryListener<Boolean> listener;
        /**
         * Starts false and becomes true only when the model reports onStart.
         */
        private boolean isRunning;


        /* Life Cycle */

        private DownloadItem(Class<?> activity,
                             Downloadable model,
                             Item item,
                             Repository.RepositoryListener<Boolean> listener) {
            this.activity = activity;
            this.model = model;
            this.item = item;
            this.listener = listener;
            this.isRunning = false;
        }


        /* Build */

        public static DownloadItem build(Class<?> activity,
                                         Downloadable model,
                                         Item item,
                                         Repository.RepositoryListener<Boolean> listener) {
            return new DownloadItem(
                    activity,
                    model,
                    item,
                    listener
            );
        }


        /* Getters & Setters */

        public Class<?> getActivity() {
            return activity;
        }

        public void setActivity(Class<?> activity) {
            this.activity = activity;
        }

        public Downloadable getModel() {
            return model;
        }

        public void setModel(Downloadable model) {
            this.model = model;
        }

        public Item getItem() {
            return item;
        }

        public void setItem(Item item) {
            this.item = item;
        }

        public Repository.RepositoryListener<Boolean> getListener() {
            return listener;
        }

        public void setListener(Repository.RepositoryListener<Boolean> listener) {
            this.listener = listener;
        }

        public boolean isRunning() {
            return isRunning;
        }

        public void setRunning(boolean running) {
            isRunning = running;
        }

    }


    /* Start */

    @SuppressWarnings("unchecked")
    public static void start(Context context,
                             Downloadable model,
                             Item item,
                             Repository.RepositoryListener<Boolean> listener) {
        // The duplicate check also needs a live service, so while the service is down an entry
        // with the same key does not block adding another.
        if (!isRunning(context, item)) {
            // The key is context.getClass(), so stop, isRunning and the listener methods only find
            // this entry when called from a context of the same class.
            items.add(
                    DownloadItem.build(
                            context.getClass(),
                            model,
                            item,
                            listener
                    )
            );
            startService(
                    context
            );
        }
    }

    /* Stop */

    public static void stop(Context context,
                            Item item) {
        // Removing an entry does not cancel a download already handed to its model; that
        // download's done callback still runs and finds nothing left to remove.
        if (isRunning(context, item)) {
            items.remove(
                    context.getClass(),
                    item
            );
            // Stopping the service leads to onDestroy, which sets destroyed, so a download still
            // in flight will not chain another item.
            if (items.isEmpty()) {
                stopService(
                        context
                );
            }
        }
    }


    /* Is */

    @SuppressWarnings("unchecked")
    public static boolean isRunning(Context context,
                                    Item item) {
        // True only if a matching entry is queued and the service is alive at the same moment.
        return items.contains(context.getClass(), item) && isServiceRunning(
                context
        );
    }

    @SuppressWarnings("unchecked")
    public static boolean isPending(Context context,
                                    Item item) {
        if (items != null && !items.isEmpty()) {
            // True only for a queued entry that has not started while more than one entry exists;
            // with A downloading and B waiting, B gives true and A false, and a single queued
            // entry always gives false.
            if (isRunning(context, item)) {
                if (items.size() > 1) {
                    DownloadItem downloadItem = items.get(context.getClass(), item);
                    if (downloadItem != null) {
                        return !downloadItem.isRunning();
                    }
                }
            }
        }
        return false;
    }


    /* Service */

    private static void startService(Context context) {
        startService(context, DownloadsService.class, true);
    }

    private static void stopService(Context context) {
        stopService(context, new Intent(context, DownloadsService.class), DownloadsService.class);
    }

    private static boolean isServiceRunning(Context context) {
        return isServiceRunning(context, DownloadsService.class);
    }


    /* Listener */

    @SuppressWarnings("unchecked")
    public static void setListener(Context context,
                                   Item item,
                                   Repository.RepositoryListener<Boolean> listener) {
        // Nothing changes when no entry matches this caller class and item.
        if (items != null && !items.isEmpty()) {
            DownloadItem downloadItem = items.get(context.getClass(), item);
            if (downloadItem != null) {
                downloadItem.setListener(listener);
            }
        }
    }

    public static void unsetListener(Context context,
                                     Item item) {
        if (items != null && !items.isEmpty()) {
            DownloadItem downloadItem = items.get(context.getClass(), item);
            if (downloadItem != null) {
                downloadItem.setListener(null);
            }
        }
    }

}
