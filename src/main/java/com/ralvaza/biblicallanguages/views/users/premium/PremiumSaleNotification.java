/*
 * Builds and posts the sale notification under one fixed id. Tapping it opens LauncherActivity
 * with an extra naming PremiumActivity. Because the id is fixed, start replaces any sale
 * notification already shown instead of adding a second one. restart cancels first, so the repost
 * is a fresh notification rather than an update.
 */
package com.ralvaza.biblicallanguages.views.users.premium;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.components.NotificationBase;
import com.ralvaza.biblicallanguages.model.shop.Product;
import com.ralvaza.biblicallanguages.views.LauncherActivity;

public class PremiumSaleNotification extends NotificationBase {

    // Configuration
    private static final int ID = 600;
    // Properties
    private Product item;

    /**
     * Private: instances come from build, and the product supplies the sale text in the title.
     */
    private PremiumSaleNotification(Context context, Product item) {
        super(context);
        this.item = item;
    }

    public static PremiumSaleNotification build(Context context, Product item) {
        return new PremiumSaleNotification(context, item);
    }

    @Override
    public Notification create() {
        // Intent
        Intent notificationIntent = new Intent(this.getContext(), LauncherActivity.class);
        // Tells LauncherActivity which screen to open, by the activity's simple class name.
        notificationIntent.putExtra("selected_activity", PremiumActivity.class.getSimpleName());
        // Opens a new task and clears any existing one, so the launcher starts from an empty
        // stack.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The notification id is used as the request code, and FLAG_UPDATE_CURRENT makes a repeat
        // post reuse the pending intent with the new extras.
        final PendingIntent intent = PendingIntent.getActivity(this.getContext(), this.getId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Item
        return new NotificationCompat.Builder(this.getContext(), "important")
                .setSmallIcon(R.drawable.ralvaza_icon)
                .setSubText(this.getContext().getString(R.string.userPremiumSales))
                .setContentTitle(this.getContext().getString(R.string.userPremiumSalesNotificationTitle).replace("%s", this.item.getSaleFormatted()))
                .setContentText(this.getContext().getString(R.string.userPremiumSalesNotificationText))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(this.getContext().getString(R.string.userPremiumSalesNotificationText)))
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .build();
    }

    /**
     * Posting under the same id replaces an earlier sale notification.
     */
    public PremiumSaleNotification start() {
        this.getManager().notify(this.getId(), this.create());
        return this;
    }

    public PremiumSaleNotification stop() {
        this.getManager().cancel(this.getId());
        return this;
    }

    /**
     * Cancelling first makes the post a new notification rather than an update, which
     * setOnlyAlertOnce would keep silent.
     */
    public PremiumSaleNotification restart() {
        this.stop();
        return this.start();
    }

    /**
     * Shared by start, stop and the pending intent's request code.
     */
    public int getId() {
        return PremiumSaleNotification.ID;
    }

}
