/*
 * Dialog that shows one sale product in its content view, using the same product binder as the
 * premium screen. Its positive button opens the premium screen, and its negative button does
 * nothing of its own. The product is bound in the constructor, so the dialog is filled before it
 * is shown.
 */
package com.ralvaza.biblicallanguages.views.users.premium;

import android.content.Context;
import android.content.DialogInterface;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.views.dialogs.DialogWidget;
import com.ralvaza.biblicallanguages.model.shop.Product;
import com.ralvaza.biblicallanguages.views.base.ContentActivityBase;
import com.ralvaza.biblicallanguages.views.users.ViewBinderProducts;
import com.ralvaza.biblicallanguages.views.users.ViewHolderProducts;

public class PremiumSaleDialog extends DialogWidget {

    public PremiumSaleDialog(Context context, Product item) {
        super(context, R.layout.dialog_premium_sale);
        // The text comes from getContext() after the super call, not from the context argument.
        this.getDialog().setButton(DialogInterface.BUTTON_POSITIVE, this.getContext().getString(R.string.show),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PremiumSaleDialog.this.startActivity(PremiumActivity.class);
            }
        });
        this.getDialog().setButton(DialogInterface.BUTTON_NEGATIVE, this.getContext().getString(R.string.cancel),  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {}
        });
        // Item
        ViewHolderProducts holder = new ViewHolderProducts(null, this.getContentView());
        // The dialog's activity is cast to ContentActivityBase, so building the dialog from any
        // other kind of activity throws ClassCastException.
        ViewBinderProducts.build().bind((ContentActivityBase) this.getActivity(), holder, item);
    }

    public static PremiumSaleDialog build(Context context, Product item) {
        return new PremiumSaleDialog(context, item);
    }

}
