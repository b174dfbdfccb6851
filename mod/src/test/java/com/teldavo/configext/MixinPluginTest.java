/*
 * Tests how MixinPlugin chooses which mixins to apply. In VersionRule, a legacy mixin pairs with
 * the current one of the same simple name, the boolean argument is true on the old line, and the
 * predicate says which mixin classes exist. shouldApplyMixin also refuses mixins whose target, or
 * a class they refer to, is hidden, and it records both what it refused and what it left to twins.
 */
package com.teldavo.configext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MixinPluginTest {

    /**
     * The legacy twin of NEW_FORM has the same simple name under the legacy package.
     */
    private static final String LEGACY = MixinPlugin.LEGACY_PACKAGE + "MeteorEntityMixin";
    private static final String NEW_FORM = "com.teldavo.configext.mixin.MeteorEntityMixin";
    private static final String NO_TWIN = "com.teldavo.configext.mixin.SectMissionPayMixin";

    @Test
    void aLegacyTwinAppliesOnlyOnTheOldLine() {
        assertTrue(MixinPlugin.VersionRule.applies(LEGACY, true, name -> true));
        assertFalse(MixinPlugin.VersionRule.applies(LEGACY, false, name -> true));
    }

    @Test
    void aNewFormLeavesTheOldLineToItsTwinAndOnlyToIt() {
        Set<String> present = Set.of(LEGACY);
        // With its legacy twin present, the new form stands aside on the old line and applies on
        // the current one.
        assertFalse(MixinPlugin.VersionRule.applies(NEW_FORM, true, present::contains));
        assertTrue(MixinPlugin.VersionRule.applies(NEW_FORM, false, present::contains));
        // With no legacy twin in the predicate, a current mixin applies even on the old line.
        assertTrue(MixinPlugin.VersionRule.applies(NO_TWIN, true, present::contains));
    }

    @Test
    void onlyANewFormIsAbsentOnTheOldLine() {
        assertTrue(MixinPlugin.VersionRule.absentOnThisLine(NEW_FORM, true));
        assertFalse(MixinPlugin.VersionRule.absentOnThisLine(NEW_FORM, false));
        assertFalse(MixinPlugin.VersionRule.absentOnThisLine(LEGACY, true));
    }

    @Test
    void aMixinWhoseTargetOrANamedClassIsAbsentIsRefusedAndReported() {
        MixinPlugin plugin = new MixinPlugin();
        // Classes in HIDDEN count as absent from the class path until the set is cleared.
        ClasspathMixinService.HIDDEN.add("com.teldavo.cultivation.entity.summon.BingyongSquad");
        ClasspathMixinService.HIDDEN.add("com.teldavo.cultivation.cultivation.realm.Realm");
        try {
            assertTrue(plugin.shouldApplyMixin("com.teldavo.cultivation.entity.summon.BingyongEntity",
                    "com.teldavo.configext.mixin.BingyongEntityMixin"));
            assertFalse(plugin.shouldApplyMixin("com.teldavo.cultivation.entity.summon.BingyongSquad",
                    "com.teldavo.configext.mixin.BingyongSquadMixin"));
            // Its own target is not hidden; the refusal is expected to come from Realm, which is
            // checked below among the missing targets.
            assertFalse(plugin.shouldApplyMixin("com.teldavo.cultivation.entity.npc.CultivatorRealmRoller",
                    "com.teldavo.configext.mixin.CultivatorRealmRollerMixin"));
            // A 0.1 point whose target went with the 0.1 line is left to its twin, not reported.
            assertFalse(plugin.shouldApplyMixin("com.teldavo.cultivation.gone.Meteor", LEGACY));
        } finally {
            // Cleared in finally so that later tests see every class again, even when an assertion
            // above fails.
            ClasspathMixinService.HIDDEN.clear();
        }
        // Only the two refused mixins are reported, by simple name and in the order refused; the
        // legacy one is expected under leftToTwins instead.
        assertEquals(List.of("BingyongSquadMixin", "CultivatorRealmRollerMixin"), MixinPlugin.skippedMixins());
        assertTrue(MixinPlugin.summary().contains("BingyongSquadMixin, CultivatorRealmRollerMixin"), MixinPlugin.summary());
        assertNotEquals(-1, MixinPlugin.missingTargets().indexOf("com.teldavo.cultivation.cultivation.realm.Realm"));
        assertTrue(MixinPlugin.leftToTwins().contains("MeteorEntityMixin"));
    }
}
