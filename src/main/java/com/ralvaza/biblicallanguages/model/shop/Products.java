/*
 * Loads shop products from the server and, when a Shop was supplied, adds Google Play SKU and
 * purchase data to them. Each public fetch runs a task through run(). Its onTask makes a
 * synchronous, cached Connector GET, and its onDone may start an inventory load through
 * shop.getCheckout(). The caller's listener is notified from onDone and again from the inventory
 * callback. When the object is built with only a Context, shop stays null and every Play lookup is
 * skipped.
 */
package com.ralvaza.biblicallanguages.model.shop;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Sku;

public class Products extends Repository<Product> {

    private Shop shop;

    public Products(Context context) {
        this(context, null);
    }

    public Products(Context context, Shop shop) {
        super(context, Product.class);

        this.shop = shop;
    }

    public <T> void getItem(Product object, RepositoryListener<T> listener) {

    }

    public <T> void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet<T> listeners) {
        // The listener set is cast without a check to one typed for List<Product>.
        getItemsFromServer("list", (RepositoryListenerSet<List<Product>>)listeners);
    }

    public void getItemsOwned(RepositoryListenerSet<List<Product>> listeners) {
        getItemsFromServer("owned", listeners);
    }

    /**
     * type picks both the endpoint, as "products-" + type, and the cache key, so "list" and
     * "owned" are cached separately.
     */
    private void getItemsFromServer(final String type, final RepositoryListenerSet<List<Product>> listener) {
        run(new RepositoryTaskListener<List<Product>>() {

            public void onStart() {
                listener.onStart();
            }

            public List<Product> onTask() {
                Response response = Connector.build(Products.this.getContext())
                                             .setSynchronous(true)
                                             .setCache(getCache("products", type, 10800000L))
                                             .get("products-" + type);
                // A null response yields null, which onDone passes on without any Play lookup.
                if (response != null) {
                    return response.getContent(new TypeToken<List<Product>>(){});
                }
                return null;
            }

            public void onDone(final List<Product> items) {
                // The listener gets the server list at once. When a Shop is set, it gets the same
                // list object again once the inventory loads, this time updated in place with Sku
                // and inventory data.
                if ((items != null) && (shop != null)) {
                    getItemsFromGooglePlay(items, listener);
                }
                listener.onDone(items, null);
            }
        });

    }

    private void getItemsFromGooglePlay(final List<Product> items, final RepositoryListenerSet<List<Product>> listener) {
        Inventory.Request request = Inventory.Request.create();
        // Purchases are loaded together with the SKUs, so isOwned, isExpired and isCanceled can
        // check the inventory.
        request.loadAllPurchases();
        for (Product item : items) {
            // Each product's SKU is requested as "subs" when its code contains "sub", and as
            // "inapp" otherwise.
            request.loadSkus(item.isSubscription()?"subs":"inapp", item.getCode());
        }
        this.shop.getCheckout().loadInventory(request, new Inventory.Callback() {

            public void onLoaded(@Nonnull Inventory.Products products) {
                // A null or empty result still reaches listener.onDone, with the server data left
                // unchanged.
                if ((products != null) && (products.size() != 0)) {
                    for (Inventory.Product product : products) {
                        for (Sku sku : product.getSkus()) {
                            // SKUs are matched to products by code, and an SKU with no matching
                            // product is skipped.
                            Product item = filterList(items, sku.id.code);
                            if (item != null) {
                                item.setSku(sku);
                                item.setInventory(product);
                            }
                        }
                    }
                }
                listener.onDone(items, null);
            }

        });
    }

    public void getItemActive(final User user, final RepositoryListener<Product> listener) {
        run(new RepositoryTaskListener<Product>() {

            public void onStart() {
                listener.onStart();
            }

            public Product onTask() {
                Response response = Connector.build(Products.this.getContext())
                                             .setSynchronous(true)
                                             .setCache(getCache("products", "active", 60000L))
                                             .get("products-active");
                if (response != null) {
                    return response.getContent(new TypeToken<Product>(){});
                }
                return null;
            }

            public void onDone(final Product item) {
                // As with the list fetch, a Play lookup starts only when the item is non-null and
                // a Shop is set.
                if ((item != null) && (shop != null)) {
                    getItemFromGooglePlay(item, listener);
                }
                listener.onDone(item);
            }
        });
    }

    /**
     * The listener is raw, so onDone receives the Product without any type check.
     */
    public void getItemSale(final RepositoryListener listener) {
        run(new RepositoryTaskListener<Product>() {

            public void onStart() {
                listener.onStart();
            }

            public Product onTask() {
                Response response = Connector.build(Products.this.getContext())
                                             .setSynchronous(true)
                                             .setCache(getCache("products", "sale", 3600000L))
                                             .get("products-sale",
                                                 "offset", getServerTimeOffset().toString()
                                             );
                if (response != null) {
                    return response.getContent(new TypeToken<Product>(){});
                }
                return null;
            }

            public void onDone(final Product item) {
                if ((item != null) && (shop != null)) {
                    getItemFromGooglePlay(item, listener);
                }
                listener.onDone(item);
            }
        });
    }

    public void getItemSaleNotification(final RepositoryListener<Product> listener) {
        run(new RepositoryTaskListener<Product>() {

            public void onStart() {
                listener.onStart();
            }

            public Product onTask() {
                // Works like getItemSale except for the endpoint and the cache key, so the two
                // sale results are cached independently.
                Response response = Connector.build(Products.this.getContext())
                                             .setSynchronous(true)
                                             .setCache(getCache("products", "sale-notification", 3600000L))
                                             .get("products-sale-notification",
                                                 "offset", getServerTimeOffset().toString()
                                             );
                if (response != null) {
                    return response.getContent(new TypeToken<Product>(){});
                }
                return null;
            }

            public void onDone(final Product item) {
                if ((item != null) && (shop != null)) {
                    getItemFromGooglePlay(item, listener);
                }
                listener.onDone(item);
            }
        });
    }

    private void getItemFromGooglePlay(final Product item, final RepositoryListener<Product> listener) {
        Inventory.Request request = Inventory.Request.create();
        request.loadAllPurchases();
        request.loadSkus(item.isSubscription()?"subs":"inapp", item.getCode());
        // For a sale, the regular-price SKU is also loaded to show the original cost
        if (item.isSale()) {
            request.loadSkus("inapp", "prod01");
        }
        this.shop.getCheckout().loadInventory(request, new Inventory.Callback() {

            public void onLoaded(@Nonnull Inventory.Products products) {
                // An empty result leaves the item without a Sku or inventory before the listener
                // is called.
                for (Inventory.Product product : products) {
                    for (Sku sku : product.getSkus()) {
                        if (item.getCode().equals(sku.id.code)) {
                            item.setSku(sku);
                            item.setInventory(product);
                        }
                        // The regular-price Sku fills skuOriginal, which getCostOriginal and
                        // getCostOriginalFormatted read; for items not on sale those stay null.
                        if ((item.isSale()) && (sku.id.code.equals("prod01"))) {
                            item.setSkuOriginal(sku);
                        }
                    }
                }
                // As with lists, this is a second onDone for the same listener, after the one from
                // the task's onDone.
                listener.onDone(item);
            }

        });
    }

    /**
     * A linear search that returns the first product whose code equals code, or null. When codes
     * repeat, only the first such product receives the Sku.
     */
    private Product filterList(List<Product> items, String code) {
        for (Product item : items) {
            if (item.getCode().equals(code)) {
                return item;
            }
        }
        return null;
    }

    public <T> void isStored(Product item, RepositoryListener<T> listener) {

    }

    public <T> void store(Product item, RepositoryListener<T> listener) {

    }

    public <T> void delete(Product item, RepositoryListener<T> listener) {

    }

}
