/*
 * Connects an Android activity to Google Play billing through the Checkout library, and reports
 * each billing step to the app's server through Connector. The constructor creates a Billing and
 * an ActivityCheckout for the activity and starts the checkout at once. purchase, change and
 * cancel each wait for the checkout to be ready and then pass their results to the caller's
 * RepositoryListener. validate checks the user's premium state, resending store-owned purchases
 * the server lacks through the private purchase method. The host activity must forward
 * onActivityResult so purchase flows can finish, and should call stop when it is done with
 * billing.
 */
package com.ralvaza.biblicallanguages.model.shop;

import android.app.Activity;
import android.content.Intent;

import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseFlow;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

/**
 * Each instance owns one Billing and one ActivityCheckout, both tied to the activity given to
 * build.
 */
public class Shop {

    /**
     * Request code for the purchase flow. purchase destroys any flow under this code before
     * registering a new one, so a flow left from an earlier call never blocks the next.
     */
    private static final int PURCHASE_FLOW_CODE = 101;
    private static final int CANCEL_FLOW_CODE   = 103;

    /**
     * Used to build Connector and Users requests, so it must stay valid while server calls are
     * running.
     */
    private Activity         activity;
    private Billing          billing;
    private ActivityCheckout checkout;

    private Shop(Activity activity){
        this.activity  = activity;

        if(billing == null){
            // The Checkout library asks this configuration for the app's Google Play public key.
            this.billing = new Billing(activity, new Billing.DefaultConfiguration() {
                @Override
                public String getPublicKey() {
                    return "YOUR_GOOGLE_PLAY_LICENSE_KEY";
                }
            });
        }

        // The checkout is bound to this activity, so purchase results reach it only through
        // onActivityResult.
        this.checkout = Checkout.forActivity(activity, this.billing);

        // The checkout is started during construction, so callers of build never need to call
        // start themselves.
        this.start();
    }

    public static Shop build(Activity activity){
        return new Shop(activity);
    }

    public void start(){
        this.checkout.start();
    }

    /**
     * Any failure while stopping is only logged through Debug, so stopping cannot throw into the
     * activity's teardown.
     */
    public void stop(){
        try {
            this.checkout.stop();

        } catch(Exception e){
            Debug.getInstance().exception(e, this);
        }
    }

    public Billing getBilling() {
        return this.billing;
    }

    public ActivityCheckout getCheckout() {
        return this.checkout;
    }

    /**
     * On success the Play purchase goes to the private purchase method for server reporting. A
     * flow error or a setup exception reports false to the listener straight away.
     */
    public void purchase(final Product product, final Repository.RepositoryListener<Boolean> listener){
        this.log("shop-purchase-started");

        try {
            // Clears any flow an earlier call left under the same code before a new one is
            // registered.
            this.checkout.destroyPurchaseFlow(PURCHASE_FLOW_CODE);
            this.checkout.createPurchaseFlow(PURCHASE_FLOW_CODE, new RequestListener<Purchase>() {
                @Override
                public void onSuccess(@Nonnull Purchase result) {
                    purchase(product, result, listener);
                    // The flow is destroyed after the result is handed on, which frees the code
                    // for the next purchase.
                    checkout.destroyPurchaseFlow(PURCHASE_FLOW_CODE);
                    log("shop-purchase-done");
                }

                @Override
                public void onError(int response, @Nonnull Exception e) {
                    log("shop-purchase-error", e);
                    Debug.getInstance().exception(e, this);
                    checkout.destroyPurchaseFlow(PURCHASE_FLOW_CODE);
                    listener.onDone(false);
                }
            });

            // The request is deferred until billing is ready, then launched through the flow
            // registered above, which is looked up by its code.
            this.checkout.whenReady(new Checkout.EmptyListener() {
                @Override
                public void onReady(BillingRequests requests) {
                    // Play Billing item types are "subs" for subscriptions and "inapp" for
                    // one-time products.
                    // The product's own code, as its SKU is only there once the store has answered.
                    final String type = product.isSubscription() ? "subs" : "inapp";
                    requests.purchase(type, product.getCode(), null, checkout.getPurchaseFlow(PURCHASE_FLOW_CODE));
                }
            });

        } catch(Exception e){
            this.log("shop-purchase-error", e);
            Debug.getInstance().exception(e, this);
            listener.onDone(false);
        }
    }

    /**
     * Acts only on a Play purchase that is in the PURCHASED state for a product that is not
     * canceled. It sends the order, product, token, cost, currency and purchase time in seconds to
     * shop-purchase. For example, a time of 5500 ms is sent as 5.
     */
    private void purchase(final Product product, final Purchase purchase, final Repository.RepositoryListener<Boolean> listener){
        if(purchase != null && purchase.state == Purchase.State.PURCHASED && !product.isCanceled()){
            Connector.build(this.activity)
                .get("shop-purchase", new String[]{
                    "oid",      purchase.orderId,
                    "pid",      product.getId().toString(),
                    "token",    purchase.token,
                    "cost",     product.getCostFormatted(),
                    "currency", product.getCurrency(),
                    "time",     String.valueOf(Math.round(purchase.time / 1000)),
                }, new Connector.ConnectorListener(){
                    @Override
                    public void onStart(){
                        listener.onStart();
                    }

                    @Override
                    public void onDone(Response response){
                        if(response != null) {
                            // The server's answer is read as a Boolean and is held until the user
                            // is refreshed.
                            final Boolean result = response.getContent(new TypeToken<Boolean>(){});
                            final Users users    = Users.build(activity);

                            // The outcome of validate is ignored. Once it finishes, the local user
                            // is synchronized, and only then does the caller get the server's
                            // result.
                            validate(users.getLocalItem(), new Repository.RepositoryListener<Boolean>(){
                                @Override
                                public void onStart(){}

                                @Override
                                public void onDone(Boolean notused){
                                    final Users users = Users.build(activity);

                                    users.synchronize(Users.getLocalUser(), new Repository.RepositoryListener<Boolean>() {
                                        @Override
                                        public void onStart() { }

                                        @Override
                                        public void onDone(Boolean subscription) {
                                            listener.onDone(result);
                                        }
                                    });
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(){
                        listener.onDone(false);
                    }
                });
        }
    }

    /**
     * Switches the owned subscriptions to the given product through a one-shot flow and reports
     * the change to shop-change. The listener gets true whenever the server returns any response,
     * whatever its content.
     */
    public void change(final ArrayList<Product> owned, final Product product, final Repository.RepositoryListener<Boolean> listener){
        this.log("shop-change-started");

        try {
            this.checkout.whenReady(new Checkout.EmptyListener(){

                @Override
                public void onReady(@Nonnull BillingRequests requests){
                    // A one-shot flow removes itself after one result, so unlike purchase it needs
                    // no destroy call.
                    final PurchaseFlow flow = checkout.createOneShotPurchaseFlow(new RequestListener<Purchase>() {
                        @Override
                        public void onSuccess(@Nonnull final Purchase purchase) {

                            if (purchase.state == Purchase.State.PURCHASED) {
                                Connector.build(activity)
                                    .get("shop-change", new String[]{
                                        "oid", purchase.orderId,
                                        "pid", product.getId().toString(),
                                        "token", purchase.token,
                                        "cost", product.getCostFormatted(),
                                        "currency", product.getCurrency(),
                                        "time", String.valueOf(Math.round(purchase.time / 1000)),
                                    }, new Connector.ConnectorListener(){
                                        @Override
                                        public void onStart(){
                                            listener.onStart();
                                        }

                                        @Override
                                        public void onDone(Response response){
                                            listener.onDone(response != null);
                                        }

                                        @Override
                                        public void onError(){
                                            listener.onDone(false);
                                        }
                                    });

                                log("shop-change-done");
                            }
                        }

                        @Override
                        public void onError(int response, @Nonnull Exception e) {
                            log("shop-change-error", e);
                            listener.onDone(false);
                            Debug.getInstance().exception(e, this);
                        }
                    });

                    // Gathers the SKUs of all owned products so they can be replaced together by
                    // the new product's SKU.
                    final ArrayList<Sku> skus = new ArrayList<>();

                    for(Product purchase : owned){
                        skus.add(purchase.getSku());
                    }

                    try {
                        requests.changeSubscription(skus, product.getSku(), null, flow);
                    } catch (Exception e) {
                        // The flow is cancelled so it does not stay open after the change request
                        // failed to start.
                        flow.cancel();
                        log("shop-change-error", e);
                        Debug.getInstance().exception(e, this);
                    }
                }
            });

        } catch(Exception e){
            this.log("shop-change-error", e);
            Debug.getInstance().exception(e, this);
            listener.onDone(false);
        }
    }

    /**
     * Tells the server to cancel the purchase, sending only its order id. A null purchase returns
     * at once without calling the listener.
     */
    public void cancel(Product product, final Purchase purchase, final Repository.RepositoryListener<Boolean> listener){
        if(purchase == null) return;

        this.log("shop-cancel-started");

        try {
            this.checkout.whenReady(new Checkout.EmptyListener(){
                @Override
                public void onReady(@Nonnull BillingRequests requests){
                    // requests goes unused here; whenReady only delays the server call until
                    // billing is ready.
                    Connector.build(activity)
                        .get("shop-cancel", new String[]{
                            "oid", purchase.orderId,
                        },  new Connector.ConnectorListener(){
                            @Override
                            public void onStart(){
                                listener.onStart();
                            }

                            @Override
                            public void onDone(Response response){
                                if(response != null) {
                                    final Boolean result = response.getContent(new TypeToken<Boolean>(){});
                                    listener.onDone(result);
                                }
                            }

                            @Override
                            public void onError(){
                                listener.onDone(false);
                            }
                        });

                    // Logged as soon as the server request is sent, before any answer arrives.
                    log("shop-cancel-done");
                }
            });

        } catch(Exception e){
            this.log("shop-cancel-error", e);
            Debug.getInstance().exception(e, this);
            listener.onDone(false);
        }
    }

    /**
     * A user with permanent premium gets true without any network call. Otherwise products are
     * loaded with the default filter, order and limit, and the first product owned in Google Play
     * decides the result. If the server already owns it the result is true; if not, the purchase
     * is re-sent and its result is passed on. If no product is owned in Play, the result is false.
     * Returns this so calls can be chained.
     */
    public Shop validate(User user, final Repository.RepositoryListener<Boolean> listener){
        if(user.isPremiumPermanent()){
            listener.onStart();
            listener.onDone(user.isPremiumPermanent());

        } else {
            new Products(this.activity, this).getItems(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(), new Repository.RepositoryListenerSet<List<Product>>(){
                @Override
                public void onStart(){
                    listener.onStart();
                }

                @Override
                public void onDone(List<Product> items, RepositoryPager pager){
                    if(items != null && !items.isEmpty()){
                        for(Product item : items){
                            if(item.isOwnedGooglePlay()){
                                if(item.isOwnedServer()){
                                    listener.onDone(true);

                                } else {
                                    log("shop-validation-started");

                                    purchase(item, item.getPurchase(), new Repository.RepositoryListener<Boolean>(){
                                        @Override
                                        public void onStart(){}

                                        @Override
                                        public void onDone(Boolean result){
                                            log(result ? "shop-validation-done" : "shop-validation-error");
                                            listener.onDone(result);
                                        }
                                    });
                                }
                                // Stops at the first Play-owned product, so each call reports at
                                // most one purchase.
                                return;
                            }
                        }
                    }

                    listener.onDone(false);
                }
            });
        }

        return this;
    }

    /**
     * Sends the event to the server as a put with one data pair. All listener callbacks are empty,
     * so logging failures are ignored.
     */
    private void log(String path, String details){
        Connector.build(this.activity).put(path, null, new String[]{
                "data", (details == null ? null : details)
            }, new Connector.ConnectorListener(){
                @Override
                public void onStart(){}

                @Override
                public void onDone(Response response){}

                @Override
                public void onError(){}
            });
    }

    private void log(String path, Exception e){
        if(e != null){
            String details = "";

            if(e.getMessage() != null){
                details += "" + e.getMessage();
            }

            StackTraceElement[] elements = e.getStackTrace();

            if(elements.length > 0){
                // Append the first stack frame that belongs to this class
                for(int n = 0; n < elements.length; n++){
                    if(elements[n].getClassName() != null){
                        if(elements[n].getClassName().contains(getClass().getName())){
                            details += ((details.isEmpty()) ? "" : " @ ") + elements[n].getClassName() + ":" + elements[n].getLineNumber();
                            break;
                        }
                    }
                }

            } else {
                // With no stack frames, the class name is added after " | " instead, or used alone
                // when there is no message.
                details += ((details.isEmpty()) ? "" : " | ") + getClass().getName();
            }

            log(path, details);
        }
    }

    private void log(String path){
        this.log(path, (String) null);
    }

    /**
     * Must be called from the activity's own onActivityResult, or purchase flows never receive
     * their result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        this.checkout.onActivityResult(requestCode, resultCode, data);
    }
}
