/*
 * Holds one order record that Gson fills from snake_case server keys mapped through
 * @SerializedName, and exposes it through read-only getters. getDate is the only derived value: it
 * turns the two numeric time fields into a printable range. The other getters return the stored
 * fields as they are, including the nested Product and User.
 */
package com.ralvaza.biblicallanguages.model.shop;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.users.User;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Order extends Item<Order> {

    @SerializedName("id_premium")
    private Integer idPremium;

    @SerializedName("id_type")
    private Integer idType;
    @SerializedName("suboid")
    private String subOid;
    @SerializedName("t_from")
    private Integer tFrom;
    @SerializedName("t_end")
    private Integer tEnd;

    private String oid;
    private String cost;
    private String currency;
    private Integer remaining;

    @SerializedName("remainingdays")
    private String remainingDays;
    private Boolean active;
    private Boolean verified;
    private Product product;
    private User user;

    public Order() {
        super(Order.class);
    }

    public static Order build(Long id) {
        return Item.build(id, Order.class);
    }

    public String getOID() {
        return this.oid;
    }

    public String getSubOID() {
        return this.subOid;
    }

    public String getCost() {
        return this.cost;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDate() {
        // The cast to long happens before the multiplication, so a value such as 1,700,000,000
        // becomes 1,700,000,000,000 instead of overflowing int arithmetic.
        Date dateFrom = new Date((long)this.tFrom * 1000);
        Date dateTo = new Date((long)this.tEnd * 1000);
        // Both ends use the MM/dd/yy pattern in the default time zone and are joined by " - ".
        return new SimpleDateFormat("MM/dd/yy").format(dateFrom).toString() + " - " + new SimpleDateFormat("MM/dd/yy").format(dateTo).toString();
    }

    public Integer getRemaining() { return this.remaining; }
    /**
     * Returns the server's remainingdays text, which is kept apart from the numeric remaining
     * field.
     */
    public String getRemainingFormatted() {
        return this.remainingDays;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isVerified() {
        return this.verified;
    }

    public Product getProduct() {
        return this.product;
    }

    public User getUser() {
        return this.user;
    }
}
