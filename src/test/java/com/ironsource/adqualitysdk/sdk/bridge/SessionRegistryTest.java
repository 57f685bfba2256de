/*
 * Checks SessionRegistry's apply, which queues a function that changes a named session's value.
 * Once the function runs, its result is stored and that session's listeners are told. The test
 * also covers removeListener and clear.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorsatro.witchatelier.AppLauncher.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The session registry's tasks on the main looper: a change applied to a session, its listeners
 * told while registered, busy while the change runs, and a cleared registry.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionRegistryTest {

    @Test
    public void tasksChangeSessionsAndTellListeners() {
        SessionRegistry registry = new SessionRegistry();
        registry.addSession("s1");
        List<String> told = new ArrayList<>();
        // A one-element array, so the lambda can record isIdle from inside the running change.
        boolean[] idleDuringChange = new boolean[1];
        Session.StateListener listener = session -> told.add(session.getValue());
        registry.addListener("s1", listener);
        registry.apply("s1", value -> {
            idleDuringChange[0] = registry.isIdle();
            // The function gets the current value, which is null for a new session, so the first
            // apply stores 1 and the second stores 12.
            return value == null ? "1" : value + "1";
        }, false);
        registry.apply("unknown", value -> "never", false);
        idle(0);
        assertEquals("1", registry.getSessionValue("s1"));
        assertFalse(idleDuringChange[0]);
        assertTrue(registry.isIdle());

        registry.removeListener("s1", listener);
        registry.apply("s1", value -> value + "2", false);
        idle(0);
        assertEquals("12", registry.getSessionValue("s1"));
        // told holds only 1, because the listener was removed before the change to 12 ran.
        assertEquals(Arrays.asList("1"), told);

        registry.clear();
        idle(0);
        // After clear, s1 is gone and reads as null.
        assertNull(registry.getSessionValue("s1"));
    }
}
