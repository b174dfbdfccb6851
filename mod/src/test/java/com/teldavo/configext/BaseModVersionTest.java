package com.teldavo.configext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class BaseModVersionTest {

    @Test
    void theLineIsTheMinorBelowOneAndTenTimesTheMajorFromIt() {
        // "0.1.9" has major 0, so its line is the minor, 1; for "1.3" the line is 10 × 1 = 10.
        assertEquals(1, BaseModVersion.Rules.line("0.1.9"));
        assertEquals(2, BaseModVersion.Rules.line("0.2.0-beta"));
        assertEquals(10, BaseModVersion.Rules.line("1.3"));
        assertEquals(0, BaseModVersion.Rules.line(null));
        assertEquals(0, BaseModVersion.Rules.line("dev"));
    }

    @Test
    void anUnknownVersionCountsAsTheNewLine() {
        assertTrue(BaseModVersion.Rules.isOld("0.1.9"));
        assertFalse(BaseModVersion.Rules.isOld("0.2.0"));
        assertFalse(BaseModVersion.Rules.isOld("1.0"));
        assertFalse(BaseModVersion.Rules.isOld(null));
        assertFalse(BaseModVersion.Rules.isOld("dev"));
    }

    @Test
    void withoutTheBaseModTheNewLineHolds() {
        // forget runs first so that isPresent answers false, whatever an earlier test left behind.
        BaseMod.forget();
        assertFalse(BaseMod.isPresent());
        assertTrue(BaseModVersion.isNew());
    }
}
