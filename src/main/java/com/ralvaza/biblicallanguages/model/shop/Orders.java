/*
 * Exposes Order storage operations asynchronously. Each public method hands run() a task listener
 * whose onStart forwards to the caller's listener. Its onTask calls the private synchronous helper
 * of the same name, and its onDone passes that helper's result on to the caller. The private
 * helpers do no I/O: isStored yields false, store yields the order it was given, and delete yields
 * true.
 */
package com.ralvaza.biblicallanguages.model.shop;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;

public class Orders extends Repository<Order> {

    public Orders(Context context) {
        super(context, Order.class);
    }

    public <T> void getItem(Order object, RepositoryListener<T> listener) {

    }

    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listeners) {

    }

    /**
     * The Boolean result is cast to T without a check. A listener typed with anything other than
     * Boolean therefore fails with ClassCastException only at the point where it uses the value.
     */
    public <T> void isStored(final Order object, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Boolean>() {

            public void onStart() {
                listener.onStart();
            }

            public Boolean onTask() {
                return Orders.this.isStored(object);
            }

            public void onDone(Boolean result) {
                listener.onDone((T) result);
            }

        });
    }

    public <T> void store(final Order object, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<T>() {

            public void onStart() {
                listener.onStart();
            }

            public T onTask() {
                // The returned Order is cast to T without a check, so callers should type the
                // listener as Order.
                return (T) Orders.this.store(object);
            }

            public void onDone(T result) {
                listener.onDone(result);
            }

        });
    }

    public <T> void delete(final Order object, final RepositoryListener<T> listener) {
        run(new RepositoryTaskListener<Boolean>() {

            public void onStart() {
                listener.onStart();
            }

            public Boolean onTask() {
                return Orders.this.delete(object);
            }

            public void onDone(Boolean result) {
                listener.onDone((T) result);
            }

        });
    }

    private Order getItem(Order object) {
        return null;
    }

    private boolean isStored(Order object) {
        return false;
    }

    private Order store(Order object) {
        return object;
    }

    private boolean delete(Order object) {
        return true;
    }

}
