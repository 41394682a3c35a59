/*
 * Checks that the terms flag and box name written through CSBPreferenceManager are stored in the
 * shared preferences file under PreferenceHelper's name and keys. It also checks that instances
 * from later getInstance calls read them back. Preferences are cleared first, so getTermsStatus
 * returns its false default before the write.
 */
package com.norrolin.remote.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CSBPreferenceManagerTest {

    /** The splash screen skips the terms, and the scan list shows "Reconnect", from what a former start stored. */
    @Test
    public void termsAndBoxNameOutliveTheInstanceThatStoredThem() {
        Context context = RuntimeEnvironment.getApplication();
        CSBPreferenceManager manager = CSBPreferenceManager.getInstance(context);
        manager.clearAllPreferences();
        assertFalse(manager.getTermsStatus(false));

        manager.setTermsStatus(true);
        manager.setCSBId("Meeting room");

        // Reads the raw preferences file to show the values are persisted, not only held by the
        // manager object.
        SharedPreferences stored = context.getSharedPreferences(PreferenceHelper.PREFERENCE_NAME, PreferenceHelper.PRIVATE_MODE);
        assertTrue(stored.getBoolean(PreferenceHelper.TERMS_KEY, false));
        assertEquals("Meeting room", stored.getString(PreferenceHelper.CSB_DEVICE_ID, ""));
        // Fresh getInstance calls must see the stored values, as a later app start would.
        assertTrue(CSBPreferenceManager.getInstance(context).getTermsStatus(false));
        assertEquals("Meeting room", CSBPreferenceManager.getInstance(context).getCSBId());
    }
}
