/*
 * Robolectric tests of the premium screen and the home's sale dialog, run against the test API
 * with state reset before each test. Without premium, the screen lists the sale and two plans with
 * their prices, hides the active-order panel, and a purchase ends in an error while the local user
 * stays without premium. With premium granted, the active order is shown and the sales are hidden.
 * The home shows the sale dialog on its first opening only, and the dialog's positive button leads
 * to PremiumActivity.
 */
package com.ralvaza.biblicallanguages.views.users.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.views.widgets.lists.RecyclerListView;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class PremiumActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Applications.setFirstStart();
    }

    /** From the drawer: the sale and the two plans of data.json with their prices; a purchase stays unpaid. */
    @Test
    public void premiumListsProductsAndAPurchaseStaysUnpaid() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        // The drawer entry opens MainActivity, and from there PremiumActivity is expected to be
        // started and is built.
        PremiumActivity premium = TestSupport.open(TestSupport.openFromDrawer(R.id.user_premium), PremiumActivity.class);
        View root = premium.getWindow().getDecorView();
        TestSupport.waitFor(() -> TestSupport.texts(root).containsAll(Arrays.asList(
                "Premium for life: spring sale", "34", "Premium for one month", "4", "30", "Premium for life", "49")));
        assertEquals(View.GONE, premium.findViewById(R.id.active).getVisibility());

        RecyclerListView products = premium.findViewById(R.id.products);
        // The first product row is clicked, and the purchase must end with the error text while
        // isPremium() stays false.
        products.getChildAt(0).performClick();
        TestSupport.waitFor(() -> TestSupport.texts(root).contains(premium.getString(R.string.userPremiumProductsPurchaseError)));
        assertFalse(Users.getLocalUser().isPremium());
    }

    /** A premium user sees the order's state in place of the sale. */
    @Test
    public void premiumUserSeesTheActivePurchaseAndNoSale() throws Exception {
        TestSupport.grantPremium(1);
        TestSupport.logIn("anna", "Logos2024");
        PremiumActivity premium = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // The active panel becomes visible only once the premium order has loaded, so the checks
        // below wait for it.
        TestSupport.waitFor(() -> premium.findViewById(R.id.active).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Premium for life", "49", "Active forever"),
                TestSupport.texts(premium.findViewById(R.id.active_item)));
        assertEquals(View.GONE, premium.findViewById(R.id.sales).getVisibility());
    }

    /** The home tells of the sale once per campaign in a dialog, whose button opens the premium screen. */
    @Test
    public void saleDialogShowsOnceAndOpensPremium() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is awaited as showing, not merely created.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Premium for life: spring sale", "34")));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.next(main, PremiumActivity.class);

        // Clearing the recorded dialogs means a null latest dialog below proves the second home
        // showed none.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The sale text must first appear on the home's own window, so the sale has loaded before
        // the test checks that no dialog followed.
        TestSupport.waitFor(() -> TestSupport.texts(again.getWindow().getDecorView()).contains("Premium for life: spring sale"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
