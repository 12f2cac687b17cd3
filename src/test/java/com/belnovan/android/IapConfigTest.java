/*
 * Checks against the local Parse server that loadIapConfig hands its callback the saved IAB row,
 * or null when the class has no rows. Every test first deletes all IAB rows, so only its own saves
 * count. load runs the main looper until the callback has answered.
 */
package com.belnovan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IapConfigTest {
    private final AtomicReference<ParseObject> delivered = new AtomicReference<>();
    private boolean answered;
    private FinancasApplication app;

    @Before
    public void noIapRows() throws Exception {
        app = ParseTestSupport.app();
        ParseObject.deleteAll(ParseQuery.getQuery("IAB").find());
    }

    private ParseObject load() throws Exception {
        app.loadIapConfig(config -> {
            delivered.set(config);
            // A separate answered flag is needed because null is a valid delivery, so the wait
            // cannot poll delivered.
            answered = true;
        });
        ParseTestSupport.await(() -> answered);
        return delivered.get();
    }

    @Test
    public void deliversTheSavedRow() throws Exception {
        ParseObject row = new ParseObject("IAB");
        row.put("maxAccount", 3);
        row.save();

        ParseObject config = load();
        assertEquals(row.getObjectId(), config.getObjectId());
        assertEquals(3, config.getInt("maxAccount"));
    }

    @Test
    public void deliversNullWithoutRows() throws Exception {
        assertNull(load());
    }
}
