package com.fenvonor.robot.phone.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A starter and the screen it opens name the same extra differently; the value must arrive.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IntentExtrasTest {

    private static Activity screen(Intent intent) {
        return Robolectric.buildActivity(Activity.class, intent).get();
    }

    @Test
    public void recordScreenReadsTheBookAndPageItsStarterPut() {
        Intent intent = new Intent();
        IntentExtras.putString(intent, "http://host/book.json");
        IntentExtras.putInt(intent, 4);
        IntentExtras.putFromHistory(intent, true);
        Activity screen = screen(intent);
        String bookUrl = IntentExtras.getBookId(screen);
        assertEquals("http://host/book.json", bookUrl);
        assertEquals(4, IntentExtras.getDefaultPage(screen));
        assertTrue(IntentExtras.getFlag(screen));
        assertEquals(-1, IntentExtras.getStartPage(screen));
    }

    @Test
    public void detailScreenReadsAnIntBookId() {
        Intent intent = new Intent();
        IntentExtras.putBookId(intent, 42);
        int bookId = IntentExtras.getBookId(screen(intent));
        assertEquals(42, bookId);
    }

    @Test
    public void scanScreenReadsTheTypeWhateverTheStarterCalledIt() {
        Intent intent = new Intent();
        IntentExtras.setRequestCode(intent, 9003);
        assertEquals(9003, IntentExtras.getScanType(screen(intent)));
        assertEquals(-1, IntentExtras.getScanType(screen(new Intent())));
    }

    @Test
    public void recommendListReadsTheListIdOrNone() {
        Intent intent = new Intent();
        IntentExtras.putInt(intent, 7);
        assertEquals(7, IntentExtras.getListId(screen(intent)));
        assertEquals(-1, IntentExtras.getListId(screen(new Intent())));
    }

    @Test
    public void isbnCheckDigits() {
        assertTrue(IntentExtras.isValidIsbn("9787544270878"));
        assertFalse(IntentExtras.isValidIsbn("9787544270877"));
        assertTrue(IntentExtras.isValidIsbn("080442957X"));
        assertFalse(IntentExtras.isValidIsbn("0804429571"));
        assertFalse(IntentExtras.isValidIsbn("97875442708"));
    }
}
