/*
 * Checks the offline record cache by adding two keyed JSON strings to one MyDbUtils, then reading,
 * deleting and clearing them. The checks show that find returns the rows in the order they were
 * added, with their key and text, and that delete removes one row by its key.
 */
package com.bignerdranch.android.xundianplus.database;

import static org.junit.Assert.assertEquals;

import com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache.RoutingStoreDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The offline patrol-record cache that keeps the records that could not be sent. */
@RunWith(RobolectricTestRunner.class)
public class MyDbUtilsTest {

    @Test
    public void keepsFindsDeletesAndClearsOfflineRecords() {
        MyDbUtils db = new MyDbUtils(RuntimeEnvironment.getApplication());
        db.add("k1", "{\"a\":1}");
        db.add("k2", "{\"b\":2}");
        ArrayList<RoutingStoreDb> rows = db.find();
        assertEquals(2, rows.size());
        assertEquals("k1", rows.get(0).tokenKey);
        assertEquals("{\"a\":1}", rows.get(0).dbCacheDataStr);

        db.delete("k1");
        rows = db.find();
        assertEquals(1, rows.size());
        assertEquals("k2", rows.get(0).tokenKey);

        // clear returns how many rows it removed, so the expected value is 1: only k2 is left
        // after k1 was deleted.
        assertEquals(1, db.clear());
        assertEquals(0, db.find().size());
    }
}
