/*
 * Checks that SelectBoxView keeps each key paired with its value after a removal from the
 * Associative shifts the positions of the remaining entries.
 */
package com.ralvaza.biblicallanguages.core.views.widgets;

import static org.junit.Assert.assertEquals;

import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectBoxViewTest {

    @Test
    public void keysKeepTheirValuesAfterAnEntryIsRemoved() {
        // LearningConfigActivity: mode ids as keys, one mode removed, the saved id selected again.
        Associative<String> modes = new Associative<>(new int[]{1, 5, 4}, new String[]{"Learn", "Flash", "Speed"});
        // Keys are held as strings, so the int key 5 is removed by its string form.
        modes.remove(String.valueOf(5));
        SelectBoxView view = new SelectBoxView(RuntimeEnvironment.getApplication());
        view.setValues(modes);

        // Selection is by key, not by position, which is how a saved id is selected again.
        view.setSelectionByKey("4");

        // With key 5 gone, the keys left are 1 and 4, so key 4 sits at position 1 and no longer
        // matches its original index of 2.
        assertEquals(1, view.getSelectedItemPosition());
        assertEquals("4", view.getSelectedItemKey());
        assertEquals("Speed", view.getSelectedItemValue());
    }
}
