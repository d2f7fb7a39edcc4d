/*
 * Models a shop product from the server and merges it with Google Play billing data. Gson fills
 * the server fields, and Products later attaches a Sku and an Inventory.Product through setSku and
 * setInventory. Once that Sku has a title, the price getters use it instead of the server cost.
 * Ownership comes from the Play inventory, the server-side Order, or both, and the time methods
 * format timeFrom/timeTo and compare them with Time.getTimeUnix().
 */
package com.ralvaza.biblicallanguages.model.shop;

import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.model.Exclude;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

public class Product extends Item<Product> {

    /**
     * These three fields are filled at runtime by setInventory, setSku and setSkuOriginal, from
     * the inventory that Products loads.
     */
    @Exclude
    private Inventory.Product inventory;
    @Exclude
    private Sku sku;
    @Exclude
    private Sku skuOriginal;
    private Order order;

    @SerializedName("id_type")
    private Integer idType;
    @SerializedName("time_from")
    private Integer timeFrom;
    @SerializedName("time_to")
    private Integer timeTo;

    private String title;
    private String description;
    private String code;
    private Integer cost;
    private String days;
    private Integer sale;

    public Product() {
        super(Product.class);
    }

    public static Product build(Long id) {
        return Item.build(id, Product.class);
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isDescription() {
        return (this.description != null) && (!this.description.isEmpty());
    }

    public String getCode() {
        return this.code;
    }

    public Integer getCost() {
        if (this.isSku()) {
            // The Play price amount is narrowed to int by a cast, which drops any fraction.
            return (int)this.sku.detailedPrice.amount;
        }
        return this.cost;
    }

    public String getCostFormatted() {
        if (this.isSku()) {
            return this.sku.price;
        }
        // Without a Sku this returns the bare server number as text, with no currency; a null cost
        // gives "null".
        return String.valueOf(this.cost);
    }

    /**
     * Stays null unless Products loaded a regular-price Sku for a sale item.
     */
    public Integer getCostOriginal() {
        return (this.skuOriginal != null) ? (int)this.skuOriginal.detailedPrice.amount : null;
    }

    public String getCostOriginalFormatted() {
        return (this.skuOriginal != null) ? this.skuOriginal.price : null;
    }

    public String getDays() {
        return this.days;
    }

    public String getCurrency() {
        if (this.isSku()) {
            return this.sku.detailedPrice.currency;
        }
        return null;
    }

    public Integer getSale() {
        return this.sale;
    }

    public String getSaleFormatted() {
        if (this.isSale()) {
            // A sale of 20 gives "-20%".
            return "-" + this.getSale().toString() + "%";
        }
        return null;
    }

    public boolean isSale() {
        // Zero counts as no sale, so getSaleFormatted returns null both for a null sale and for 0.
        return (this.sale != null) && (!this.sale.equals(0));
    }

    public boolean isSubscription() {
        // This also sets the billing type in Products: any code containing "sub" is requested as
        // "subs", and every other code as "inapp".
        return this.code.contains("sub");
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }

    public Sku getSku() {
        return this.sku;
    }

    public boolean isSku() {
        // A Sku without a title is treated as absent, so the price getters keep using the server
        // values.
        return (this.sku != null) && (this.sku.title != null);
    }

    public void setSkuOriginal(Sku sku) {
        this.skuOriginal = sku;
    }

    public void setInventory(Inventory.Product inventory) {
        this.inventory = inventory;
    }

    public boolean isOwned() {
        // Ownership here needs all of the following: a loaded inventory, no expired or cancelled
        // purchase for the code, a server Order, and Play reporting the code as purchased.
        if ((this.inventory != null) && (!this.isExpired()) && (!this.isCanceled())) {
            if (this.order != null) {
                return this.inventory.isPurchased(this.code);
            }
        }
        return false;
    }

    public boolean isOwnedGooglePlay() {
        // Unlike isOwned, this check ignores cancellation and the server Order.
        if ((this.inventory != null) && (this.inventory.isPurchased(this.code)) && (!this.isExpired())) {
            return true;
        }
        return false;
    }

    public boolean isOwnedServer() {
        if (this.order != null) {
            return this.order.isActive();
        }
        return false;
    }

    public boolean isCanceled() {
        if (this.inventory != null) {
            return this.inventory.hasPurchaseInState(this.code, Purchase.State.CANCELLED);
        }
        return false;
    }

    public boolean isExpired() {
        if (this.inventory != null) {
            return this.inventory.hasPurchaseInState(this.code, Purchase.State.EXPIRED);
        }
        return false;
    }

    public Purchase getPurchase() {
        if (this.inventory != null) {
            List<Purchase> purchases = this.inventory.getPurchases();
            if ((purchases != null) && (!purchases.isEmpty())) {
                // The last element of the purchase list is taken as the current purchase; a null
                // or empty list gives null.
                return purchases.get(purchases.size() - 1);
            }
        }
        return null;
    }

    public Order getOrder() {
        return this.order;
    }

    public String getCampaignIdentifier() {
        // The identifier is the product code plus the start time formatted as MM-yyyy, so it
        // changes with the start month.
        return this.getCode() + "-" + Time.getTimeFormatted(this.getTimeFrom(), "MM-yyyy");
    }

    public Integer getTimeFrom() {
        // A missing time becomes 0, so a product with neither time set is never active.
        return (this.timeFrom != null) ? this.timeFrom : 0;
    }

    public String getTimeFromFormatted() {
        return Time.getTimeFormatted(this.getTimeFrom(), "dd.MM.yyyy");
    }

    public Integer getTimeTo() {
        return (this.timeTo != null) ? this.timeTo : 0;
    }

    public String getTimeToFormatted() {
        return Time.getTimeFormatted(this.getTimeTo(), "dd.MM.yyyy");
    }

    public String getTimeDuration() {
        // The range leaves out what both ends share. Same month and year gives "dd. - dd.MM.yyyy",
        // same year only gives "dd.MM. - dd.MM.yyyy", and otherwise both ends are written in full.
        if (Time.getTimeFormatted(this.getTimeFrom(), "MM.yyyy").equals(Time.getTimeFormatted(this.getTimeTo(), "MM.yyyy"))) {
            return Time.getTimeFormatted(this.getTimeFrom(), "dd.") + " - " + Time.getTimeFormatted(this.getTimeTo(), "dd.MM.yyyy");
        }
        else if (Time.getTimeFormatted(this.getTimeFrom(), "yyyy").equals(Time.getTimeFormatted(this.getTimeTo(), "yyyy"))) {
            return Time.getTimeFormatted(this.getTimeFrom(), "dd.MM.") + " - " + Time.getTimeFormatted(this.getTimeTo(), "dd.MM.yyyy");
        }
        else {
            return Time.getTimeFormatted(this.getTimeFrom(), "dd.MM.yyyy") + " - " + Time.getTimeFormatted(this.getTimeTo(), "dd.MM.yyyy");
        }
    }

    public Integer getTimeRemaining() {
        if (this.isActive()) {
            // Counts down only inside the active window; before timeFrom or after timeTo it
            // reports 0.
            return Time.getElapsedDays(this.getTimeTo() - Time.getTimeUnix());
        }
        return 0;
    }

    public String getTimeRemainingFormatted() {
        // Each call to getTimeRemaining reads the clock again. A result of 1 gives "1 day", 3
        // gives "3 days", and 0 falls through to "0 days".
        if (this.getTimeRemaining() > 0) {
            return this.getTimeRemaining().toString() + " " + (this.getTimeRemaining() > 1 ? "days" : "day");
        }
        return "0 days";
    }

    public boolean isActive() {
        // Both bounds are inclusive.
        return (this.getTimeFrom() <= Time.getTimeUnix()) && (this.getTimeTo() >= Time.getTimeUnix());
    }

}
