/*
 * Robolectric tests of the challenge statistics screen opened from the drawer after sign-in, once
 * with premium and once without. They wait for the joined count to load, then check the overview
 * values, the per-challenge positions, and which premium-required notices are shown.
 */
package com.ralvaza.biblicallanguages.views.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class ChallengesStatisticsTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Premium has to be granted before this is called, as the premium test does, so that the
     * screen opens already entitled.
     */
    private static MainActivity challenges() throws Exception {
        TestSupport.logIn("anna", "Logos2024");
        return TestSupport.openFromDrawer(R.id.user_challenges);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void overviewAndPositionsOfThePremiumUser() throws Exception {
        TestSupport.grantPremium(1);
        MainActivity main = challenges();
        // Anna joined one challenge (Winter start) and completed it; with 200 challenge points she
        // is second after Ben's 320; no challenge of hers is open.
        TestSupport.waitFor(() -> main.findViewById(R.id.overview_joined) != null && "1".equals(text(main, R.id.overview_joined)));
        assertEquals("1", text(main, R.id.overview_completed));
        assertEquals("2", text(main, R.id.overview_position));
        // 0/0 reads as no open challenges out of none.
        assertEquals("0/0", text(main, R.id.overview_ongoing_value));
        // isShown is false, so the premium-required notice for positions does not show for a
        // premium user.
        assertFalse(main.findViewById(R.id.positions_premium_required).isShown());
        // Her place in each challenge she joined: first in Winter start.
        TestSupport.waitFor(() -> TestSupport.texts(main.findViewById(R.id.positions_list)).containsAll(List.of("Winter start", "1")));
    }

    @Test
    public void withoutPremiumThePositionIsHidden() throws Exception {
        MainActivity main = challenges();
        TestSupport.waitFor(() -> main.findViewById(R.id.overview_joined) != null && "1".equals(text(main, R.id.overview_joined)));
        // Without premium the position is shown as a question mark instead of a number.
        assertEquals("?", text(main, R.id.overview_position));
        // Both premium-required notices, for positions and for progression, must become shown.
        TestSupport.waitFor(() -> main.findViewById(R.id.positions_premium_required).isShown()
                && main.findViewById(R.id.progression_premium_required).isShown());
    }
}
