/*
 * Runs the premium screen: an optional sale tile, a tile for the user's current purchase, and a
 * two-column grid of products. Tapping the sale tile or any grid product starts a purchase through
 * the Shop, and its callback shows the result and reloads the current-purchase tile. onCreate
 * builds the Shop and a Products model that uses it, sets up the views, then loads all three
 * sections; pull-to-refresh reloads them, bypassing the cache. Every load callback hides the
 * refresh spinner. onDestroy cancels the model and stops the shop, and activity results are
 * forwarded to the shop.
 */
package com.ralvaza.biblicallanguages.views.users.premium;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewAdapter;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListViewBuilder;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.RepositoryPager;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.shop.Product;
import com.ralvaza.biblicallanguages.model.shop.Products;
import com.ralvaza.biblicallanguages.model.shop.Shop;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderProducts;
import com.ralvaza.biblicallanguages.views.users.ViewHolderProducts;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class PremiumActivity extends DetailActivityBase {

    /**
     * The one model used for all three requests, so the caching-invalidate flag it carries is set
     * again before each request.
     */
    private Products products;
    private Shop shop;
    protected RecyclerListViewAdapter list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Render view
        this.setContentView(R.layout.activity_users_premium);
        // Shop
        this.shop = Shop.build(this);
        // Api
        this.products = new Products(this, this.shop);
        // With caching on, a normal load can answer from cache. A refresh passes true to
        // setCachingInvalidate instead.
        this.products.setCaching(true);
        // Check google api available
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SERVICE_MISSING) {
            Boxes.ok(this, "Google Play Services", "The application was not able to find Google Play Services. In order to continue, please, install the Google Play Services");
        }
        // Init
        this.ini();
        // Get
        this.get();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Base teardown runs first, then pending model requests are cancelled and the shop is
        // stopped.
        this.products.cancel();
        this.shop.stop();
    }

    @Override
    public void onRefresh() {
        // Offline, a pull-to-refresh only hides the spinner and leaves the content already shown.
        if (Network.isConnection()) {
            this.get(true);
        } else {
            this.getRefreshView().hide();
        }
    }

    @Override
    public void onDisconnected() {}

    // Init

    private void ini() {
        // Sales & Active
        this.findViewById(R.id.sales).setVisibility(View.GONE);
        // Both sections start hidden and are shown only when their callbacks find an item.
        this.findViewById(R.id.active).setVisibility(View.GONE);
        // List
        RecyclerListView products = RecyclerListViewBuilder.build(this.getContentView()).setView(this.getViewById(R.id.products)).setAdapter(new RecyclerListViewAdapter()).setOnLayoutListener(new RecyclerListViewAdapter.OnLayoutListener() {
            @Override
            public View onCreate(ViewGroup viewGroup, int type) {
                // Each grid cell inflates the middle product tile layout, not attached to the
                // parent yet.
                return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.component_products_tile_middle, viewGroup, false);
            }
        }).setOnHolderListener(new RecyclerListViewAdapter.OnHolderListener<Product, ViewHolderProducts>() {
            @Override
            public ViewHolderProducts onCreate(RecyclerListViewAdapter adapter, View view, int type) {
                return new ViewHolderProducts(adapter, view);
            }

            @Override
            public void onBind(ViewHolderProducts holder, Product item) {
                ViewBinderProducts.build().bind(PremiumActivity.this, holder, item);
            }

            @Override
            public int onGetType(Product item) {
                // Every product uses a single view type.
                return 0;
            }
        }).setOnItemClickListener(new RecyclerListViewAdapter.OnItemClickListener<Product>() {
            @Override
            public void onClick(View view, final Product item) {
                // Success or failure, the matching message is shown and the current-purchase tile
                // is reloaded.
                PremiumActivity.this.shop.purchase(item, new Repository.RepositoryListener<Boolean>() {
                    @Override
                    public void onStart() {}

                    @Override
                    public void onDone(Boolean data) {
                        Snackbar.make(PremiumActivity.this.getContentView(), PremiumActivity.this.getString(data ? R.string.userPremiumProductsPurchaseDone : R.string.userPremiumProductsPurchaseError), Snackbar.LENGTH_LONG).show();
                        PremiumActivity.this.getActive();
                    }
                });
            }
        }).create();
        // Kept so getProducts can replace the grid contents later.
        this.list = products.getAdapter();
        // Two columns.
        products.setLayoutManager(new GridLayoutManager(this, 2));
        products.setNestedScrollingEnabled(false);
    }

    private void get(boolean refresh) {
        // Only non-premium users and developers request the sale, so a premium non-developer keeps
        // the sales section hidden. The invalidate flag is set before each of the three requests,
        // so all three use the same refresh value.
        if (!this.getUser_2().isPremium() || this.getUser_2().isDeveloper()) {
            this.products.setCachingInvalidate(refresh);
            this.getSale();
        }
        this.products.setCachingInvalidate(refresh);
        this.getActive();
        this.products.setCachingInvalidate(refresh);
        this.getProducts();
    }

    private void get() {
        // The first load keeps cached results usable.
        this.get(false);
    }

    private void getSale() {
        // Get
        this.products.getItemSale(new Repository.RepositoryListener<Product>() {
            @Override
            public void onStart() {}

            @Override
            public void onDone(final Product item) {
                // A null sale hides the section, which also clears a sale shown by an earlier
                // load.
                if (item != null) {
                    // The holder wraps the fixed sales_item view on each load, and the click
                    // listener is replaced, so tapping buys the latest sale item.
                    ViewHolderProducts holder = new ViewHolderProducts(null, PremiumActivity.this.findViewById(R.id.sales_item));
                    ViewBinderProducts.build().bind(PremiumActivity.this, holder, item);
                    PremiumActivity.this.findViewById(R.id.sales_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PremiumActivity.this.shop.purchase(item, new Repository.RepositoryListener<Boolean>() {
                                @Override
                                public void onStart() {}

                                @Override
                                public void onDone(Boolean data) {
                                    Snackbar.make(PremiumActivity.this.getContentView(), PremiumActivity.this.getString(data ? R.string.userPremiumProductsPurchaseDone : R.string.userPremiumProductsPurchaseError), Snackbar.LENGTH_LONG).show();
                                    PremiumActivity.this.getActive();
                                }
                            });
                        }
                    });
                    PremiumActivity.this.findViewById(R.id.sales).setVisibility(View.VISIBLE);
                } else {
                    PremiumActivity.this.findViewById(R.id.sales).setVisibility(View.GONE);
                }
                // Hidden on both branches, so a refresh ends even when there is no sale.
                PremiumActivity.this.getRefreshView().hide();
            }
        });
    }

    private void getActive() {
        this.products.getItemActive(this.getUser_2(), new Repository.RepositoryListener<Product>() {
            @Override
            public void onStart() {
                // The loading view shown here is hidden again only by onDone below.
                PremiumActivity.this.getLoadingView().show();
            }

            @Override
            public void onDone(Product item) {
                // An order is required because the description reads the order's date, remaining
                // time and active state.
                if (item != null && item.getOrder() != null) {
                    ViewHolderProducts holder = new ViewHolderProducts(null, PremiumActivity.this.findViewById(R.id.active_item));
                    ViewBinderProducts.build().bind(PremiumActivity.this, holder, item);
                    holder.description.setVisibility(View.VISIBLE);
                    if (item.isSubscription()) {
                        // The subscription template's {date} and {days} placeholders become the
                        // order date and its formatted remaining time. Other products get the
                        // active-forever text.
                        holder.description.setText(PremiumActivity.this.getString(R.string.userPremiumActivesActiveUntil).replace("{date}", item.getOrder().getDate()).replace("{days}", item.getOrder().getRemainingFormatted().toString()));
                    } else {
                        holder.description.setText(PremiumActivity.this.getString(R.string.userPremiumActivesActiveForever));
                    }
                    // Green while the order is active, red otherwise.
                    holder.description.setTextColor(PremiumActivity.this.getResources().getColor(item.getOrder().isActive() ? R.color.colorGreen : R.color.colorRed));
                    PremiumActivity.this.findViewById(R.id.active_item).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tap only shows an informational box. No request is made from
                            // here.
                            Boxes.ok(PremiumActivity.this, PremiumActivity.this.getString(R.string.userPremiumActivesCancelTitle), PremiumActivity.this.getString(R.string.userPremiumActivesCancelText));
                        }
                    });
                    PremiumActivity.this.findViewById(R.id.active).setVisibility(View.VISIBLE);
                } else {
                    PremiumActivity.this.findViewById(R.id.active).setVisibility(View.GONE);
                }
                PremiumActivity.this.getLoadingView().hide();
                PremiumActivity.this.getRefreshView().hide();
            }
        });
    }

    private void getProducts() {
        // Default filter, order and limit, with the pager ignored, so only what that single call
        // returns is shown.
        this.products.getItems(RepositoryFilter.build(), RepositoryOrder.build(), RepositoryLimit.build(), new Repository.RepositoryListenerSet<List<Product>>() {
            @Override
            public void onStart() {}

            @Override
            public void onDone(List<Product> data, RepositoryPager pager) {
                // A null or empty result leaves the current grid as it was, instead of clearing
                // it.
                if (data != null && !data.isEmpty()) {
                    // Cleared before set so the grid holds only the new products, then refreshed
                    // to redraw.
                    PremiumActivity.this.list.clear();
                    PremiumActivity.this.list.set(data);
                    PremiumActivity.this.list.refresh();
                }
                PremiumActivity.this.getRefreshView().hide();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The shop receives every result after the base class has handled it.
        this.shop.onActivityResult(requestCode, resultCode, data);
    }

}
