/*
 * Exercises the DatabaseHelper singleton in Robolectric's application context: the list of
 * connected boxes with a proximity flag per box, and the log table of pending rows. It checks that
 * a repeated insert keeps one entry and its flag, that an unknown id reads false, and that
 * deleting the first pending row moves getIdOfLogTable to the next.
 */
package com.norrolin.remote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /** Automatic connect picks boxes from this list, and the bug report upload walks the log rows oldest first. */
    @Test
    public void keepsConnectedBoxesWithTheirProximityFlagAndPendingLogRows() {
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        db.insertConnectedCSBDetails("0042");
        db.insertConnectedCSBDetails("0043");
        db.enableProximityValue("0042");
        // Inserting 0042 a second time must neither add a row nor reset the flag just enabled, as
        // the list of two and the true flag below show.
        db.insertConnectedCSBDetails("0042");

        assertEquals(Arrays.asList("0042", "0043"), db.getCSBList());
        assertTrue(db.getProximityValue("0042"));
        assertFalse(db.getProximityValue("0043"));
        // An id that was never inserted reads false instead of failing.
        assertFalse(db.getProximityValue("0099"));
        db.disableProximityValue("0042");
        assertFalse(db.getProximityValue("0042"));

        db.insertLogDetails(0, "{\"feedback\":\"first\"}");
        db.insertLogDetails(1, "{\"feedback\":\"second\"}");
        assertEquals(2, db.getNumberOfRowsLogTable());
        // The id reported is the first pending row's: 0 while both rows exist, 1 once row 0 is
        // deleted.
        assertEquals(0, db.getIdOfLogTable());
        assertEquals("{\"feedback\":\"first\"}", db.getJsonOfLogTable(0));
        db.deleteLogRow(0);
        assertEquals(1, db.getNumberOfRowsLogTable());
        assertEquals(1, db.getIdOfLogTable());
        // A deleted row's JSON reads back as null.
        assertNull(db.getJsonOfLogTable(0));
    }
}
