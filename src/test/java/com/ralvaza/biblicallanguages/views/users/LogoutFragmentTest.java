/*
 * Tests that the drawer's sign-out entry, used after a login, leads to LoginActivity and leaves no
 * local user.
 */
package com.ralvaza.biblicallanguages.views.users;

import static org.junit.Assert.assertNull;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.users.Users;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutFragmentTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Test
    public void signOutFromTheDrawerReturnsToLogin() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        TestSupport.next(TestSupport.openFromDrawer(R.id.user_signout), LoginActivity.class);
        // Users.getLocalUser() is null only after the sign-out has cleared the stored user.
        assertNull(Users.getLocalUser());
    }
}
