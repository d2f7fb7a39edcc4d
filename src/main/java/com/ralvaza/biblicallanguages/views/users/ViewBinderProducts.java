/*
 * Fills one shop product row, showing or hiding each optional view: sale banner, title, price,
 * struck-through original price, days, description, active marker and duration. Each view is
 * null-checked, so layouts that leave some out share this binder. Each present view is set on
 * every call so recycled rows keep no old state. An order attached to the product, when present,
 * overrides the product's own price and decides the active marker.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.graphics.Paint;
import android.view.View;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.model.shop.Product;
import com.ralvaza.biblicallanguages.views.base.Bindable;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields; build() returns a fresh instance.
 */
public class ViewBinderProducts implements Bindable<Product, ViewHolderProducts> {

    public static ViewBinderProducts build() {
        return new ViewBinderProducts();
    }

    /**
     * Forwards an empty hide list; the full bind never reads it.
     */
    public void bind(
            final ContentActivityBase activity,
            final ViewHolderProducts holderProducts,
            final Product item) {
        this.bind(activity, holderProducts, item, new ArrayList<String>());
    }

    @Override
    public void bind(
            final ContentActivityBase activity,
            final ViewHolderProducts holder,
            final Product item,
            List<String> hide) {

        // Banner
        if (holder.banner != null) {
            // Only sale values 10, 15, 20, 25 and 30 have a banner drawable. Any other sale value
            // shows the banner with whatever image the view last held.
            if (item.isSale()) {
                holder.banner.setVisibility(View.VISIBLE);
                switch (item.getSale()) {
                    case 10:
                        holder.banner.setImageResource(R.drawable.ic_products_sale_10);
                        break;
                    case 15:
                        holder.banner.setImageResource(R.drawable.ic_products_sale_15);
                        break;
                    case 20:
                        holder.banner.setImageResource(R.drawable.ic_products_sale_20);
                        break;
                    case 25:
                        holder.banner.setImageResource(R.drawable.ic_products_sale_25);
                        break;
                    case 30:
                        holder.banner.setImageResource(R.drawable.ic_products_sale_30);
                        break;
                }
            } else {
                holder.banner.setVisibility(View.GONE);
            }
        }

        // Title
        if (holder.title != null) {
            holder.title.setText(item.getTitle());
        }

        // Cost
        if (holder.cost != null) {
            // Price precedence: the order's cost string as is, else the product's formatted cost,
            // else the view is hidden. A product with both an order cost and its own cost shows
            // the order's.
            if (item.getOrder() != null && item.getOrder().getCost() != null) {
                holder.cost.setVisibility(View.VISIBLE);
                holder.cost.setText(item.getOrder().getCost());
            } else if (item.getCost() != null) {
                holder.cost.setVisibility(View.VISIBLE);
                holder.cost.setText(item.getCostFormatted());
            } else {
                holder.cost.setVisibility(View.GONE);
            }

        }

        // Cost Original
        if (holder.costOriginal != null) {
            if (item.getCostOriginal() != null) {
                holder.costOriginal.setVisibility(View.VISIBLE);
                // The strike-through flag is OR-ed into the existing paint flags, so other flags
                // survive and repeated binds leave it set.
                holder.costOriginal.setPaintFlags(
                        holder.costOriginal.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.costOriginal.setText(item.getCostOriginalFormatted());
            } else {
                holder.costOriginal.setVisibility(View.GONE);
            }

        }

        // Discount
        if (holder.discount != null) {
            // This binder always hides the discount view.
            holder.discount.setVisibility(View.GONE);
        }

        // Days
        if (holder.days != null) {
            if (item.getDays() != null) {
                holder.days.setVisibility(View.VISIBLE);
                holder.days.setText(item.getDays());
            } else {
                holder.days.setVisibility(View.GONE);
            }
        }

        // Description
        if (holder.description != null) {
            if (item.isDescription()) {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(item.getDescription());
            } else {
                holder.description.setVisibility(View.GONE);
            }
        }

        // Activity
        if (holder.activity != null) {
            // The marker needs both an order and that order reporting active.
            if (item.getOrder() != null && item.getOrder().isActive()) {
                holder.activity.setVisibility(View.VISIBLE);
            } else {
                holder.activity.setVisibility(View.GONE);
            }
        }

        // Time
        if (holder.time != null) {
            // A null or zero start time hides the duration; any other value shows
            // getTimeDuration().
            if (item.getTimeFrom() != null && item.getTimeFrom() != 0) {
                holder.time.setVisibility(View.VISIBLE);
                holder.time.setText(item.getTimeDuration());
            } else {
                holder.time.setVisibility(View.GONE);
            }
        }

    }

}
