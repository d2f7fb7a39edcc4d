/*
 * Stores a user as the local one and reads it back after the database is rebuilt, and checks the
 * server-time offset that is kept when the local user is set.
 */
package com.ralvaza.biblicallanguages.model.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.utils.Time;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Item;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void localUserIsReadBackWithAvatarRankAndPremiumAfterTheDatabaseIsBuiltAgain() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // One build call parses the nested avatar, rank and premium objects into their own types
        // along with the user's fields.
        User user = Item.build("{id: 7, name: 'Anna', points: 120, position: 3, followers: 2, following: 5,"
                + " isfollowed: true, developer: true, t_synced: 1700000000,"
                + " avatar: {id: 70, src: 'https://files.example/a.png', thumbs: 'list@a.png;detail@b.png'},"
                + " rank: {id: 3, title: 'Scribe', identifier: 'scribe', points: 100, pointsnext: 200},"
                + " premium: {id: 9, id_type: 20, active: true}}", User.class);

        // The second argument is the server's time in Unix seconds, here the same value as
        // t_synced.
        Users.build(context).setLocalItem(user, 1700000000);
        // Resetting between the write and the read makes the values come from the rebuilt database
        // rather than from anything held in memory.
        TestSupport.reset();
        User local = Users.build(context).getLocalItem();

        assertEquals(Long.valueOf(7), local.getId());
        assertEquals("Anna", local.getName());
        assertEquals(Integer.valueOf(120), local.getPoints());
        assertEquals(Integer.valueOf(1700000000), local.getSynced());
        assertTrue(local.isFollowed());
        assertTrue(local.isDeveloper());
        assertEquals("https://files.example/a.png", local.getAvatar().getSrc());
        // thumbs holds name@file pairs separated by semicolons, so "detail" selects b.png.
        assertEquals("b.png", local.getAvatar().getThumb("detail"));
        assertEquals("Scribe", local.getRank().getTitle());
        // The 200 equals pointsnext itself, not pointsnext minus the user's 120 points.
        assertEquals(Integer.valueOf(200), local.getRank().getNextRemaining());
        assertTrue(local.isPremium());
        // A premium with id_type 20 that is active counts as both premium and permanent.
        assertTrue(local.isPremiumPermanent());
    }

    /** Device time plus the offset kept at login is the server's time, whichever clock is ahead. */
    @Test
    public void serverTimeFollowsAServerClockAheadOrBehind() throws Exception {
        User user = Item.build("{id: 7, name: 'Anna'}", User.class);
        for (int ahead : new int[]{3600, -3600}) {
            // Passing device time plus ahead stands for a server clock one hour fast on the first
            // pass and one hour slow on the second.
            Users.build(RuntimeEnvironment.getApplication()).setLocalItem(user, Time.getTimeUnix().intValue() + ahead);
            // The 5-second tolerance covers the clock moving between the two reads of device time.
            assertEquals(Time.getTimeUnix() + ahead, Repository.getServerTime(), 5);
        }
    }
}
