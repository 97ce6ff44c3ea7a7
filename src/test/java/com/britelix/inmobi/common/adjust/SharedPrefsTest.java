/*
 * Checks that SharedPrefs stores ints and strings under their keys and reads them back, and that
 * the given default comes back for a missing key or a null context.
 */
package com.britelix.inmobi.common.adjust;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void valuesAreKeptAndDefaultsStandInForMissingKeysOrContext() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefs.setInt(context, "launches", 3);
        SharedPrefs.setString(context, "token", "abc");

        assertEquals(3, SharedPrefs.getInt2(context, "launches", 0));
        assertEquals("abc", SharedPrefs.getString2(context, "token", null));
        assertEquals(7L, SharedPrefs.getLong2(context, "missing", 7L));
        // With a null context the default 5 is returned, even though "launches" holds 3.
        assertEquals(5, SharedPrefs.getInt2(null, "launches", 5));
    }
}
