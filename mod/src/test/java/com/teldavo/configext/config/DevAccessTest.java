/*
 * Checks the developer lock: a wrong word neither matches nor unlocks, and wrong tries back off by
 * a doubling wait without calling the check.
 */
package com.teldavo.configext.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class DevAccessTest {

    @Test
    void aWrongWordNeitherOpensNorUnlocks() {
        DevAccess.lock();
        assertFalse(DevAccess.opens("not the word"));
        assertFalse(DevAccess.unlock(DevAccess.key("not the word")));
        assertFalse(DevAccess.unlocked());
        assertNull(DevAccess.heldKey());
    }

    @Test
    void wrongTriesBackOffWithoutLookingAtTheKey() {
        DevAccess.Tries tries = new DevAccess.Tries();
        AtomicInteger asked = new AtomicInteger();
        // A wrong try at 10000 ms starts a 1000 ms wait, so the try at 10999 gets WAIT and the
        // check is not called; asked stays 1.
        assertEquals(DevAccess.Verdict.WRONG, tries.attempt(() -> asked.incrementAndGet() < 0, 10_000));
        assertEquals(1_000, tries.waitLeft(10_000));
        assertEquals(DevAccess.Verdict.WAIT, tries.attempt(() -> asked.incrementAndGet() < 0, 10_999));
        assertEquals(1, asked.get());
        assertEquals(DevAccess.Verdict.WRONG, tries.attempt(() -> asked.incrementAndGet() < 0, 11_000));
        assertEquals(2_000, tries.waitLeft(11_000));
        assertEquals(2, tries.wrongInARow());
    }

    @Test
    void theWaitDoublesUpToAMinute() {
        assertEquals(0, DevAccess.waitAfter(0));
        assertEquals(4_000, DevAccess.waitAfter(3));
        // The wait is 1000 ms doubled per wrong try after the first: 3 gives 4000, 7 would give
        // 64000 and is capped at 60000, as is Integer.MAX_VALUE.
        assertEquals(60_000, DevAccess.waitAfter(7));
        assertEquals(60_000, DevAccess.waitAfter(Integer.MAX_VALUE));
    }
}
