package com.teldavo.configext.config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.BooleanValue;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.EnumValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;
import net.minecraftforge.common.ForgeConfigSpec.LongValue;

/**
 * Every setting of the mod. {@link #SPEC} holds the common settings (teldavo_config_ext-common.toml),
 * {@link #CLIENT_SPEC} the client's own (teldavo_config_ext-client.toml, every path under "client").
 * A figure that a mixin puts in place of one of the cultivation mod's own defaults to that mod's
 * figure where this code shows it (the constant the mixin replaces, a comment), so turning its
 * switch on changes nothing until the value is edited; where the code does not show it (a whole
 * table or method result of that mod), it defaults to a plausible figure, not that mod's own.
 */
public final class ExtendedConfig {

    private static final ForgeConfigSpec.Builder COMMON = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.Builder CLIENT = new ForgeConfigSpec.Builder();

    // ---- common settings (SPEC) ----

    static { COMMON.push("arena"); }
    public static final LongValue ARENA_SPAR_TIME_LIMIT_TICKS = COMMON.comment("Ticks a friendly spar in the arena may run before it is called off (the cultivation mod uses 12000).").defineInRange("sparTimeLimitTicks", 12000L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("artifactTiers"); }
    public static final BooleanValue ARTIFACT_ENABLE_TIER_SCALING = COMMON.comment("Master switch: when on, matured weapons and set armour take their per-tier attack, spell, durability, enchantability, defence, toughness and knockback figures from the artifactTiers ladders instead of the base mod.").define("enableArtifactTierScaling", false);

    static { COMMON.push("armor.durability"); }
    public static final IntValue ARTIFACT_ARMOR_DURABILITY_LOW = COMMON.comment("Durability multiplier of Low tier set armour: a piece lasts this times its slot factor (helmet 11, chestplate 16, leggings 15, boots 13), while artifact tier scaling is on.").defineInRange("low", 15, 1, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMOR_DURABILITY_MID = COMMON.comment("Durability multiplier of Mid tier set armour: a piece lasts this times its slot factor (helmet 11, chestplate 16, leggings 15, boots 13), while artifact tier scaling is on.").defineInRange("mid", 25, 1, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMOR_DURABILITY_HIGH = COMMON.comment("Durability multiplier of High tier set armour: a piece lasts this times its slot factor (helmet 11, chestplate 16, leggings 15, boots 13), while artifact tier scaling is on.").defineInRange("high", 33, 1, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMOR_DURABILITY_SUPREME = COMMON.comment("Durability multiplier of Supreme tier set armour: a piece lasts this times its slot factor (helmet 11, chestplate 16, leggings 15, boots 13), while artifact tier scaling is on.").defineInRange("supreme", 40, 1, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMOR_DURABILITY_IMMORTAL = COMMON.comment("Durability multiplier of Immortal tier set armour: a piece lasts this times its slot factor (helmet 11, chestplate 16, leggings 15, boots 13), while artifact tier scaling is on.").defineInRange("immortal", 50, 1, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("enchantment"); }
    public static final IntValue ARTIFACT_ARMOR_ENCHANTMENT_LOW = COMMON.comment("Enchantability of Low tier set armour at the enchanting table, used while artifact tier scaling is on.").defineInRange("low", 10, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMOR_ENCHANTMENT_MID = COMMON.comment("Enchantability of Mid tier set armour at the enchanting table, used while artifact tier scaling is on.").defineInRange("mid", 12, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMOR_ENCHANTMENT_HIGH = COMMON.comment("Enchantability of High tier set armour at the enchanting table, used while artifact tier scaling is on.").defineInRange("high", 15, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMOR_ENCHANTMENT_SUPREME = COMMON.comment("Enchantability of Supreme tier set armour at the enchanting table, used while artifact tier scaling is on.").defineInRange("supreme", 18, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMOR_ENCHANTMENT_IMMORTAL = COMMON.comment("Enchantability of Immortal tier set armour at the enchanting table, used while artifact tier scaling is on.").defineInRange("immortal", 22, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("knockbackResistance"); }
    public static final DoubleValue ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_LOW = COMMON.comment("Knockback resistance each piece of Low tier set armour gives (0 adds none, 1 is full resistance), used while artifact tier scaling is on.").defineInRange("low", 0.0, 0.0, 1.0);
    public static final DoubleValue ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_MID = COMMON.comment("Knockback resistance each piece of Mid tier set armour gives (0 adds none, 1 is full resistance), used while artifact tier scaling is on.").defineInRange("mid", 0.0, 0.0, 1.0);
    public static final DoubleValue ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_HIGH = COMMON.comment("Knockback resistance each piece of High tier set armour gives (0 adds none, 1 is full resistance), used while artifact tier scaling is on.").defineInRange("high", 0.05, 0.0, 1.0);
    public static final DoubleValue ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_SUPREME = COMMON.comment("Knockback resistance each piece of Supreme tier set armour gives (0 adds none, 1 is full resistance), used while artifact tier scaling is on.").defineInRange("supreme", 0.1, 0.0, 1.0);
    public static final DoubleValue ARTIFACT_ARMOR_KNOCKBACKRESISTANCE_IMMORTAL = COMMON.comment("Knockback resistance each piece of Immortal tier set armour gives (0 adds none, 1 is full resistance), used while artifact tier scaling is on.").defineInRange("immortal", 0.15, 0.0, 1.0);
    static { COMMON.pop(); }

    static { COMMON.push("toughness"); }
    public static final DoubleValue ARTIFACT_ARMOR_TOUGHNESS_LOW = COMMON.comment("Armour toughness each piece of Low tier set armour gives, used while artifact tier scaling is on.").defineInRange("low", 0.0, 0.0, 1000.0);
    public static final DoubleValue ARTIFACT_ARMOR_TOUGHNESS_MID = COMMON.comment("Armour toughness each piece of Mid tier set armour gives, used while artifact tier scaling is on.").defineInRange("mid", 1.0, 0.0, 1000.0);
    public static final DoubleValue ARTIFACT_ARMOR_TOUGHNESS_HIGH = COMMON.comment("Armour toughness each piece of High tier set armour gives, used while artifact tier scaling is on.").defineInRange("high", 2.0, 0.0, 1000.0);
    public static final DoubleValue ARTIFACT_ARMOR_TOUGHNESS_SUPREME = COMMON.comment("Armour toughness each piece of Supreme tier set armour gives, used while artifact tier scaling is on.").defineInRange("supreme", 3.0, 0.0, 1000.0);
    public static final DoubleValue ARTIFACT_ARMOR_TOUGHNESS_IMMORTAL = COMMON.comment("Armour toughness each piece of Immortal tier set armour gives, used while artifact tier scaling is on.").defineInRange("immortal", 4.0, 0.0, 1000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("armorDefense.high"); }
    public static final IntValue ARTIFACT_ARMORDEF_HIGH_BOOTS = COMMON.comment("Armour points of a High tier set armour boots piece, used while artifact tier scaling is on.").defineInRange("boots", 3, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_HIGH_LEGGINGS = COMMON.comment("Armour points of a High tier set armour leggings piece, used while artifact tier scaling is on.").defineInRange("leggings", 7, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_HIGH_CHESTPLATE = COMMON.comment("Armour points of a High tier set armour chestplate piece, used while artifact tier scaling is on.").defineInRange("chestplate", 9, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_HIGH_HELMET = COMMON.comment("Armour points of a High tier set armour helmet piece, used while artifact tier scaling is on.").defineInRange("helmet", 4, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("immortal"); }
    public static final IntValue ARTIFACT_ARMORDEF_IMMORTAL_BOOTS = COMMON.comment("Armour points of an Immortal tier set armour boots piece, used while artifact tier scaling is on.").defineInRange("boots", 5, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_IMMORTAL_LEGGINGS = COMMON.comment("Armour points of an Immortal tier set armour leggings piece, used while artifact tier scaling is on.").defineInRange("leggings", 9, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_IMMORTAL_CHESTPLATE = COMMON.comment("Armour points of an Immortal tier set armour chestplate piece, used while artifact tier scaling is on.").defineInRange("chestplate", 12, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_IMMORTAL_HELMET = COMMON.comment("Armour points of an Immortal tier set armour helmet piece, used while artifact tier scaling is on.").defineInRange("helmet", 5, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("low"); }
    public static final IntValue ARTIFACT_ARMORDEF_LOW_BOOTS = COMMON.comment("Armour points of a Low tier set armour boots piece, used while artifact tier scaling is on.").defineInRange("boots", 2, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_LOW_LEGGINGS = COMMON.comment("Armour points of a Low tier set armour leggings piece, used while artifact tier scaling is on.").defineInRange("leggings", 5, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_LOW_CHESTPLATE = COMMON.comment("Armour points of a Low tier set armour chestplate piece, used while artifact tier scaling is on.").defineInRange("chestplate", 6, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_LOW_HELMET = COMMON.comment("Armour points of a Low tier set armour helmet piece, used while artifact tier scaling is on.").defineInRange("helmet", 2, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("mid"); }
    public static final IntValue ARTIFACT_ARMORDEF_MID_BOOTS = COMMON.comment("Armour points of a Mid tier set armour boots piece, used while artifact tier scaling is on.").defineInRange("boots", 3, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_MID_LEGGINGS = COMMON.comment("Armour points of a Mid tier set armour leggings piece, used while artifact tier scaling is on.").defineInRange("leggings", 6, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_MID_CHESTPLATE = COMMON.comment("Armour points of a Mid tier set armour chestplate piece, used while artifact tier scaling is on.").defineInRange("chestplate", 8, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_MID_HELMET = COMMON.comment("Armour points of a Mid tier set armour helmet piece, used while artifact tier scaling is on.").defineInRange("helmet", 3, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("supreme"); }
    public static final IntValue ARTIFACT_ARMORDEF_SUPREME_BOOTS = COMMON.comment("Armour points of a Supreme tier set armour boots piece, used while artifact tier scaling is on.").defineInRange("boots", 4, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_SUPREME_LEGGINGS = COMMON.comment("Armour points of a Supreme tier set armour leggings piece, used while artifact tier scaling is on.").defineInRange("leggings", 8, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_SUPREME_CHESTPLATE = COMMON.comment("Armour points of a Supreme tier set armour chestplate piece, used while artifact tier scaling is on.").defineInRange("chestplate", 10, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_ARMORDEF_SUPREME_HELMET = COMMON.comment("Armour points of a Supreme tier set armour helmet piece, used while artifact tier scaling is on.").defineInRange("helmet", 4, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("mature.attack"); }
    public static final IntValue ARTIFACT_MATURE_ATTACK_LOW = COMMON.comment("Attack damage of a matured spirit sword, bloodthirst blade or whisk of Low tier, used while artifact tier scaling is on.").defineInRange("low", 8, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_MATURE_ATTACK_MID = COMMON.comment("Attack damage of a matured spirit sword, bloodthirst blade or whisk of Mid tier, used while artifact tier scaling is on.").defineInRange("mid", 10, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_MATURE_ATTACK_HIGH = COMMON.comment("Attack damage of a matured spirit sword, bloodthirst blade or whisk of High tier, used while artifact tier scaling is on.").defineInRange("high", 12, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_MATURE_ATTACK_SUPREME = COMMON.comment("Attack damage of a matured spirit sword, bloodthirst blade or whisk of Supreme tier, used while artifact tier scaling is on.").defineInRange("supreme", 15, 0, Integer.MAX_VALUE);
    public static final IntValue ARTIFACT_MATURE_ATTACK_IMMORTAL = COMMON.comment("Attack damage of a matured spirit sword, bloodthirst blade or whisk of Immortal tier, used while artifact tier scaling is on.").defineInRange("immortal", 20, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("spellBonus"); }
    public static final IntValue ARTIFACT_MATURE_SPELLBONUS_LOW = COMMON.comment("Spell damage bonus in percent of a matured spirit sword of Low tier, used while artifact tier scaling is on.").defineInRange("low", 10, 0, 1000);
    public static final IntValue ARTIFACT_MATURE_SPELLBONUS_MID = COMMON.comment("Spell damage bonus in percent of a matured spirit sword of Mid tier, used while artifact tier scaling is on.").defineInRange("mid", 15, 0, 1000);
    public static final IntValue ARTIFACT_MATURE_SPELLBONUS_HIGH = COMMON.comment("Spell damage bonus in percent of a matured spirit sword of High tier, used while artifact tier scaling is on.").defineInRange("high", 20, 0, 1000);
    public static final IntValue ARTIFACT_MATURE_SPELLBONUS_SUPREME = COMMON.comment("Spell damage bonus in percent of a matured spirit sword of Supreme tier, used while artifact tier scaling is on.").defineInRange("supreme", 30, 0, 1000);
    public static final IntValue ARTIFACT_MATURE_SPELLBONUS_IMMORTAL = COMMON.comment("Spell damage bonus in percent of a matured spirit sword of Immortal tier, used while artifact tier scaling is on.").defineInRange("immortal", 40, 0, 1000);
    static { COMMON.pop(); }

    static { COMMON.push("spellQiReduction"); }
    public static final IntValue ARTIFACT_MATURE_SPELLQIREDUCTION_LOW = COMMON.comment("Reduction in percent of the qi a spell costs for a matured artifact of Low tier, used while artifact tier scaling is on.").defineInRange("low", 5, 0, 100);
    public static final IntValue ARTIFACT_MATURE_SPELLQIREDUCTION_MID = COMMON.comment("Reduction in percent of the qi a spell costs for a matured artifact of Mid tier, used while artifact tier scaling is on.").defineInRange("mid", 10, 0, 100);
    public static final IntValue ARTIFACT_MATURE_SPELLQIREDUCTION_HIGH = COMMON.comment("Reduction in percent of the qi a spell costs for a matured artifact of High tier, used while artifact tier scaling is on.").defineInRange("high", 15, 0, 100);
    public static final IntValue ARTIFACT_MATURE_SPELLQIREDUCTION_SUPREME = COMMON.comment("Reduction in percent of the qi a spell costs for a matured artifact of Supreme tier, used while artifact tier scaling is on.").defineInRange("supreme", 20, 0, 100);
    public static final IntValue ARTIFACT_MATURE_SPELLQIREDUCTION_IMMORTAL = COMMON.comment("Reduction in percent of the qi a spell costs for a matured artifact of Immortal tier, used while artifact tier scaling is on.").defineInRange("immortal", 25, 0, 100);
    static { COMMON.pop(3); }

    static { COMMON.push("beastDrops"); }
    public static final IntValue BEAST_LOOT_PREVIEW_SAMPLES = COMMON.comment("Rolls sampled to build a beast loot preview and its drop chances.").defineInRange("lootPreviewSamples", 128, 1, Integer.MAX_VALUE);
    public static final IntValue XUANTING_SUANNI_BONE_MINIMUM = COMMON.comment("Fewest big bones the Xuanting Suanni drops.").defineInRange("xuantingSuanniBoneMinimum", 3, 0, Integer.MAX_VALUE);
    public static final IntValue XUANTING_SUANNI_BONE_ROLL_SPAN = COMMON.comment("Span of the random roll of extra big bones above the Xuanting Suanni minimum.").defineInRange("xuantingSuanniBoneRollSpan", 3, 1, Integer.MAX_VALUE);
    public static final BooleanValue ENABLE_BEAST_DROP_OVERRIDES = COMMON.comment("Master switch for the beastDrops section: demon-material drop rules, beast loot previews and the wandering cultivator screen use the configured figures only while this is on.").define("enableBeastDropOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("beastPacts"); }
    public static final IntValue BEAST_PACTS_BELOW_GOLDEN_CORE = COMMON.comment("Spirit beast pacts a cultivator may hold below the Golden Core realm.").defineInRange("belowGoldenCore", 1, 0, Integer.MAX_VALUE);
    public static final IntValue BEAST_PACTS_AT_GOLDEN_CORE = COMMON.comment("Spirit beast pacts a cultivator may hold at the Golden Core realm.").defineInRange("atGoldenCore", 2, 0, Integer.MAX_VALUE);
    public static final IntValue BEAST_PACTS_FROM_NASCENT_SOUL = COMMON.comment("Spirit beast pacts a cultivator may hold from the Nascent Soul realm on.").defineInRange("fromNascentSoul", 3, 0, Integer.MAX_VALUE);
    public static final IntValue BEAST_PACT_HIGHEST_CHANCE = COMMON.comment("Highest chance, in percent, that a spirit beast pact attempt succeeds.").defineInRange("highestChance", 95, 0, 100);
    static { COMMON.pop(); }

    static { COMMON.push("beasts"); }
    public static final BooleanValue SPIRIT_BEASTS_FOR_MONSTERS = COMMON.comment("Whether hostile mobs become spirit beasts while beast overrides are on; the cultivation mod's own creatures and players never do.").define("forMonsters", false);
    public static final BooleanValue SPIRIT_BEASTS_FOR_ALL_MOBS = COMMON.comment("Whether every mob, hostile or not, becomes a spirit beast while beast overrides are on; the cultivation mod's own creatures and players never do.").define("forAllMobs", false);
    static { COMMON.pop(); }

    static { COMMON.push("beasts.advanceCost"); }
    public static final LongValue SPIRIT_SOLDIER_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Spirit Soldier (Qi Refining) needs to advance to the next realm when beast overrides are on.").defineInRange("spiritSoldier", 100L, 0L, Long.MAX_VALUE);
    public static final LongValue SPIRIT_GENERAL_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Spirit General (Foundation Building) needs to advance to the next realm when beast overrides are on.").defineInRange("spiritGeneral", 500L, 0L, Long.MAX_VALUE);
    public static final LongValue SPIRIT_MARSHAL_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Spirit Marshal (Golden Core) needs to advance to the next realm when beast overrides are on.").defineInRange("spiritMarshal", 2000L, 0L, Long.MAX_VALUE);
    public static final LongValue SPIRIT_KING_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Spirit King (Nascent Soul) needs to advance to the next realm when beast overrides are on.").defineInRange("spiritKing", 8000L, 0L, Long.MAX_VALUE);
    public static final LongValue SPIRIT_EMPEROR_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Spirit Emperor (Soul Formation) needs to advance to the next realm when beast overrides are on.").defineInRange("spiritEmperor", 30000L, 0L, Long.MAX_VALUE);
    public static final LongValue SPIRIT_LORD_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Spirit Lord (Void Refining) needs to advance to the next realm when beast overrides are on.").defineInRange("spiritLord", 100000L, 0L, Long.MAX_VALUE);
    public static final LongValue BEAST_BODY_INTEGRATION_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Body Integration needs to advance to the next realm when beast overrides are on.").defineInRange("bodyIntegration", 300000L, 0L, Long.MAX_VALUE);
    public static final LongValue BEAST_MAHAYANA_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Mahayana needs to advance to the next realm when beast overrides are on.").defineInRange("mahayana", 1000000L, 0L, Long.MAX_VALUE);
    public static final LongValue BEAST_TRIBULATION_TRANSCENDENCE_ADVANCE_COST = COMMON.comment("Qi a spirit beast at Tribulation Transcendence needs to advance to the next realm when beast overrides are on.").defineInRange("tribulationTranscendence", 3000000L, 0L, Long.MAX_VALUE);
    public static final LongValue BEAST_TRUE_IMMORTAL_ADVANCE_COST = COMMON.comment("Qi a spirit beast at True Immortal needs to advance to the next realm when beast overrides are on.").defineInRange("trueImmortal", 10000000L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("bosses"); }
    public static final BooleanValue ENABLE_BOSS_OVERRIDES = COMMON.comment("Master switch for the bosses section: boss-beast spell cooldowns and shockwaves and the Xuan Gui figures are overridden only while this is on.").define("enableBossOverrides", false);

    static { COMMON.push("beastSpells"); }
    public static final IntValue BOSS_BEAST_SPELL_MYSTIC_SHELL_GUARD_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks of a boss beast's Mystic Shell Guard spell.").defineInRange("mysticShellGuardCooldownTicks", 900, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_BEAST_SPELL_DEMON_BLOOD_SURGE_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks of a boss beast's Demon Blood Surge spell.").defineInRange("demonBloodSurgeCooldownTicks", 800, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_BEAST_SPELL_TIDAL_SHOCKWAVE_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks of a boss beast's Tidal Shockwave spell.").defineInRange("tidalShockwaveCooldownTicks", 240, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_BEAST_SPELL_SHELL_GUARD_EFFECT_TICKS = COMMON.comment("Ticks the Mystic Shell Guard effect lasts on the boss.").defineInRange("shellGuardEffectTicks", 300, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_BEAST_SPELL_BLOOD_SURGE_EFFECT_TICKS = COMMON.comment("Ticks the Demon Blood Surge effect lasts on the boss.").defineInRange("bloodSurgeEffectTicks", 400, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_BEAST_SPELL_SHOCKWAVE_SLOWDOWN_TICKS = COMMON.comment("Ticks that targets hit by the Tidal Shockwave are slowed.").defineInRange("shockwaveSlowdownTicks", 100, 0, Integer.MAX_VALUE);
    public static final DoubleValue BOSS_BEAST_SPELL_SHOCKWAVE_KNOCKBACK_STRENGTH = COMMON.comment("Knockback strength of the Tidal Shockwave.").defineInRange("shockwaveKnockbackStrength", 0.8, 0.0, 100.0);
    public static final DoubleValue BOSS_BEAST_SPELL_TIDAL_SHOCKWAVE_RADIUS = COMMON.comment("Radius in blocks of the Tidal Shockwave, for its hits, its visual and the Xuan Gui cast check.").defineInRange("tidalShockwaveRadius", 6.0, 0.0, 64.0);
    public static final IntValue BOSS_BEAST_SPELL_THREAT_RECENCY_TICKS = COMMON.comment("Ticks since its last attack within which an attacker still counts as a threat to a boss beast.").defineInRange("threatRecencyTicks", 100, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("xuanGui"); }
    public static final IntValue BOSS_XUAN_GUI_SHELL_DURATION_TICKS = COMMON.comment("Ticks the Xuan Gui stays in its shell when it withdraws.").defineInRange("shellDurationTicks", 60, 1, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_SHELL_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks before the Xuan Gui can withdraw into its shell again.").defineInRange("shellCooldownTicks", 180, 0, Integer.MAX_VALUE);
    public static final DoubleValue BOSS_XUAN_GUI_SHELL_DAMAGE_MULTIPLIER = COMMON.comment("Multiplier on damage the Xuan Gui takes while in its shell.").defineInRange("shellDamageMultiplier", 0.5, 0.0, 1000.0);
    public static final IntValue BOSS_XUAN_GUI_EMERGE_DURATION_TICKS = COMMON.comment("Ticks the Xuan Gui takes to emerge from its shell.").defineInRange("emergeDurationTicks", 14, 1, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_HURT_DURATION_TICKS = COMMON.comment("Ticks of the Xuan Gui's hurt animation when hit while exposed.").defineInRange("hurtDurationTicks", 7, 1, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_DEATH_DURATION_TICKS = COMMON.comment("Ticks of the Xuan Gui's death animation before it is removed.").defineInRange("deathDurationTicks", 36, 1, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_REST_IDLE_THRESHOLD_TICKS = COMMON.comment("Idle ticks after which the Xuan Gui enters its rest state.").defineInRange("restIdleThresholdTicks", 200, 0, Integer.MAX_VALUE);
    public static final DoubleValue BOSS_XUAN_GUI_MAX_RETALIATION_DISTANCE = COMMON.comment("Distance in blocks beyond which the Xuan Gui stops pursuing an attacker.").defineInRange("maxRetaliationDistance", 24.0, 0.0, 256.0);
    public static final IntValue BOSS_XUAN_GUI_BITE_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks after a Xuan Gui bite.").defineInRange("biteCooldownTicks", 24, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_SLAM_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks after a Xuan Gui slam.").defineInRange("slamCooldownTicks", 70, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_CHARGE_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks after a Xuan Gui charge.").defineInRange("chargeCooldownTicks", 90, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_BITE_HIT_TICK = COMMON.comment("Tick of the bite animation at which the Xuan Gui bite lands.").defineInRange("biteHitTick", 7, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_SLAM_HIT_TICK = COMMON.comment("Tick of the slam animation at which the Xuan Gui slam lands.").defineInRange("slamHitTick", 17, 0, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_CHARGE_HIT_TICK = COMMON.comment("Tick of the charge animation at which the Xuan Gui charge lands.").defineInRange("chargeHitTick", 13, 0, Integer.MAX_VALUE);
    public static final DoubleValue BOSS_XUAN_GUI_BITE_REACH = COMMON.comment("Reach in blocks of the Xuan Gui bite, also the range at which it chooses to bite.").defineInRange("biteReach", 2.45, 0.0, 64.0);
    public static final DoubleValue BOSS_XUAN_GUI_SLAM_REACH = COMMON.comment("Reach in blocks of the Xuan Gui slam, also the range at which it chooses to slam.").defineInRange("slamReach", 3.2, 0.0, 64.0);
    public static final DoubleValue BOSS_XUAN_GUI_CHARGE_REACH = COMMON.comment("Reach in blocks of the Xuan Gui charge hit.").defineInRange("chargeReach", 3.55, 0.0, 64.0);
    public static final DoubleValue BOSS_XUAN_GUI_CHARGE_START_RANGE = COMMON.comment("Distance in blocks within which the Xuan Gui may start a charge.").defineInRange("chargeStartRange", 10.0, 0.0, 256.0);
    public static final DoubleValue BOSS_XUAN_GUI_CHARGE_RUSH_STEP = COMMON.comment("Blocks the Xuan Gui moves each tick while rushing in a charge.").defineInRange("chargeRushStep", 0.55, 0.0, 16.0);
    public static final DoubleValue BOSS_XUAN_GUI_SLAM_DAMAGE_MULTIPLIER = COMMON.comment("Multiplier on the Xuan Gui's attack damage for a slam.").defineInRange("slamDamageMultiplier", 1.25, 0.0, 1000.0);
    public static final DoubleValue BOSS_XUAN_GUI_CHARGE_DAMAGE_MULTIPLIER = COMMON.comment("Multiplier on the Xuan Gui's attack damage for a charge.").defineInRange("chargeDamageMultiplier", 1.5, 0.0, 1000.0);
    public static final DoubleValue BOSS_XUAN_GUI_SLAM_KNOCKBACK_STRENGTH = COMMON.comment("Knockback strength of a Xuan Gui slam.").defineInRange("slamKnockbackStrength", 0.75, 0.0, 100.0);
    public static final DoubleValue BOSS_XUAN_GUI_CHARGE_KNOCKBACK_STRENGTH = COMMON.comment("Knockback strength of a Xuan Gui charge.").defineInRange("chargeKnockbackStrength", 1.05, 0.0, 100.0);

    static { COMMON.push("ai"); }
    public static final DoubleValue BOSS_XUAN_GUI_AI_SWIM_SPEED = COMMON.comment("Speed multiplier of the Xuan Gui's random swimming goal.").defineInRange("swimSpeed", 1.0, 0.0, 100.0);
    public static final IntValue BOSS_XUAN_GUI_AI_SWIM_INTERVAL_TICKS = COMMON.comment("Average ticks between the Xuan Gui's random swims.").defineInRange("swimIntervalTicks", 10, 1, Integer.MAX_VALUE);
    public static final DoubleValue BOSS_XUAN_GUI_AI_LAND_WANDER_SPEED = COMMON.comment("Speed multiplier of the Xuan Gui's wandering on land.").defineInRange("landWanderSpeed", 0.8, 0.0, 100.0);
    public static final IntValue BOSS_XUAN_GUI_AI_LAND_WANDER_INTERVAL_TICKS = COMMON.comment("Average ticks between the Xuan Gui's wanders on land.").defineInRange("landWanderIntervalTicks", 120, 1, Integer.MAX_VALUE);
    public static final DoubleValue BOSS_XUAN_GUI_AI_LOOK_RANGE = COMMON.comment("Range in blocks within which the Xuan Gui looks at players.").defineInRange("lookRange", 12.0, 0.0, 256.0);
    public static final DoubleValue BOSS_XUAN_GUI_AI_SPRINT_APPROACH_RANGE = COMMON.comment("Distance in blocks beyond which the retaliating Xuan Gui sprints toward its target.").defineInRange("sprintApproachRange", 10.0, 0.0, 256.0);
    public static final DoubleValue BOSS_XUAN_GUI_AI_SPRINT_SPEED_MULTIPLIER = COMMON.comment("Speed multiplier of the Xuan Gui while sprinting toward its target.").defineInRange("sprintSpeedMultiplier", 1.35, 0.0, 100.0);
    public static final DoubleValue BOSS_XUAN_GUI_AI_SHELL_GUARD_HEALTH_FRACTION = COMMON.comment("Fraction of max health below which the Xuan Gui may cast its shell guard.").defineInRange("shellGuardHealthFraction", 0.5, 0.0, 1.0);
    public static final IntValue BOSS_XUAN_GUI_AI_THREAT_SCAN_INTERVAL_TICKS = COMMON.comment("Ticks between the Xuan Gui's scans for nearby threats when choosing a spell.").defineInRange("threatScanIntervalTicks", 10, 1, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_AI_SHOCKWAVE_MIN_THREATS = COMMON.comment("Nearby threats needed before the Xuan Gui casts its Tidal Shockwave.").defineInRange("shockwaveMinThreats", 2, 1, Integer.MAX_VALUE);
    public static final IntValue BOSS_XUAN_GUI_AI_SLAM_CHANCE_DENOMINATOR = COMMON.comment("The Xuan Gui picks a slam over other close attacks with a chance of one in this many.").defineInRange("slamChanceDenominator", 4, 1, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("spawning"); }
    public static final IntValue BOSS_XUAN_GUI_SPAWN_WATER_RADIUS = COMMON.comment("Horizontal radius in blocks searched for water around a natural Xuan Gui spawn.").defineInRange("waterRadius", 6, 0, 64);
    public static final IntValue BOSS_XUAN_GUI_SPAWN_WATER_VERTICAL_RADIUS = COMMON.comment("Vertical radius in blocks searched for water around a natural Xuan Gui spawn.").defineInRange("waterVerticalRadius", 2, 0, 64);
    public static final IntValue BOSS_XUAN_GUI_SPAWN_MIN_LIGHT_LEVEL = COMMON.comment("Light level a natural Xuan Gui spawn position must reach.").defineInRange("minLightLevel", 8, 0, 15);
    public static final IntValue BOSS_XUAN_GUI_SPAWN_MIN_SEA_LEVEL_OFFSET = COMMON.comment("Lowest height relative to sea level, in blocks, at which the Xuan Gui spawns naturally.").defineInRange("minSeaLevelOffset", -8, -384, 384);
    public static final IntValue BOSS_XUAN_GUI_SPAWN_MAX_SEA_LEVEL_OFFSET = COMMON.comment("Highest height relative to sea level, in blocks, at which the Xuan Gui spawns naturally.").defineInRange("maxSeaLevelOffset", 4, -384, 384);
    static { COMMON.pop(3); }

    static { COMMON.push("builder"); }
    public static final BooleanValue BUILDER_ENABLED = COMMON.comment("Whether the Builder's Rule lays and clears shapes of blocks at all.").define("enabled", true);
    public static final IntValue BUILDER_REACH = COMMON.comment("Builder's Rule reach in blocks before realm growth (capped at 200).").defineInRange("reach", 60, 10, 200);
    public static final IntValue BUILDER_MOST_BLOCKS = COMMON.comment("Most blocks one Builder's Rule shape may hold outside creative, before realm growth.").defineInRange("mostBlocks", 1000, 10, 100000);
    public static final IntValue BUILDER_MOST_BLOCKS_CREATIVE = COMMON.comment("Most blocks one Builder's Rule shape may hold in creative, before realm growth.").defineInRange("mostBlocksCreative", 10000, 10, 100000);
    public static final IntValue BUILDER_MOST_WITH_COPIES = COMMON.comment("Most blocks a Builder's Rule shape may hold once its array, mirror and ring copies are counted, before realm growth.").defineInRange("mostWithCopies", 10000, 10, 100000);
    public static final IntValue BUILDER_UNDO_DEPTH = COMMON.comment("Builder's Rule undo steps kept per player; 0 keeps no history.").defineInRange("undoDepth", 50, 0, 200);
    public static final BooleanValue BUILDER_REPLACE_IN_SURVIVAL = COMMON.comment("Lets the Builder's Rule replace existing blocks outside creative.").define("replaceInSurvival", false);
    public static final ConfigValue<List<? extends String>> BUILDER_SURVIVAL_MODES = COMMON.comment("Builder's Rule shape modes allowed outside creative, by id.").defineList("survivalModes", List.of("single", "line", "wall", "floor", "diagonal_line", "diagonal_wall", "slope", "box", "hollow_box", "circle", "cylinder", "sphere", "dome", "pyramid", "cone"), o -> o instanceof String);
    public static final IntValue BUILDER_GROWTH_MORTAL = COMMON.comment("Percent that the Builder's Rule reach and block limits grow to for mortals.").defineInRange("growthMortal", 100, 10, 1000);
    public static final IntValue BUILDER_GROWTH_EARLY = COMMON.comment("Percent that the Builder's Rule reach and block limits grow to for Qi Refining to Golden Core.").defineInRange("growthEarly", 150, 10, 1000);
    public static final IntValue BUILDER_GROWTH_MIDDLE = COMMON.comment("Percent that the Builder's Rule reach and block limits grow to for Nascent Soul to Void Refining.").defineInRange("growthMiddle", 200, 10, 1000);
    public static final IntValue BUILDER_GROWTH_LATE = COMMON.comment("Percent that the Builder's Rule reach and block limits grow to for Body Integration to Tribulation Transcendence.").defineInRange("growthLate", 300, 10, 1000);
    public static final IntValue BUILDER_GROWTH_IMMORTAL = COMMON.comment("Percent that the Builder's Rule reach and block limits grow to for immortals.").defineInRange("growthImmortal", 500, 10, 1000);
    static { COMMON.pop(); }

    static { COMMON.push("caveHeaven"); }
    public static final IntValue CAVE_HEAVEN_RADIUS_BELOW_FOUNDATION = COMMON.comment("Cave heaven radius in blocks for an owner below Foundation Building (the base mod's 8).").defineInRange("radiusBelowFoundation", 8, 1, 160);
    public static final IntValue CAVE_HEAVEN_RADIUS_PER_REALM = COMMON.comment("Cave heaven radius in blocks added for each major realm above the first (the base mod's 16).").defineInRange("radiusPerRealm", 16, 1, 160);
    public static final IntValue CAVE_HEAVEN_IMMORTAL_RADIUS = COMMON.comment("Cave heaven radius in blocks for an immortal owner (the base mod's 160).").defineInRange("immortalRadius", 160, 1, 160);
    public static final IntValue CAVE_HEAVEN_MOST_GUESTS = COMMON.comment("Most guests one cave heaven can grant entry to (the base mod's 64).").defineInRange("mostGuests", 64, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("comeBack"); }
    public static final EnumValue<ComeBackPlace> COME_BACK_PLACE = COMMON.comment("Where a reborn player is landed (own spot, last death, world spawn, bed, sect, village or random), falling through to the next place when one is missing.").defineEnum("place", ComeBackPlace.OWN);
    public static final IntValue COME_BACK_VILLAGE_CHUNKS = COMMON.comment("Search radius in chunks for the nearest village when reborn players come back at a village.").defineInRange("villageChunks", 100, 0, Integer.MAX_VALUE);
    public static final IntValue COME_BACK_RANDOM_RADIUS = COMMON.comment("Radius in blocks around the world spawn for a random come-back place.").defineInRange("randomRadius", 1000, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("companions"); }
    public static final IntValue COMPANION_CHAT_CLOSENESS_CAP = COMMON.comment("Highest closeness a companion can reach through chatting alone.").defineInRange("chatClosenessCap", 80, 0, Integer.MAX_VALUE);
    public static final IntValue COMPANION_CHAT_WAIT_TICKS = COMMON.comment("Ticks to wait between chats with a companion that still raise closeness.").defineInRange("chatWaitTicks", 6000, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("compat.infiniteFluids"); }
    public static final BooleanValue INFINITE_FLUIDS_ENABLED = COMMON.comment("Lets the per-fluid Infinite Sources switches turn flowing fluids back into sources; each fluid's own switch is off by default.").define("enabled", true);
    static { COMMON.pop(2); }

    static { COMMON.push("corpses"); }
    public static final BooleanValue SEIZE_KNOWN_BOOKS = COMMON.comment("Whether knowledge books the player already knows are still taken when seizing items.").define("seizeKnownBooks", false);

    static { COMMON.push("animals"); }
    public static final BooleanValue CORPSE_ANIMALS = COMMON.comment("Dying animals (farm, water and ambient creatures) leave a cultivation-mod corpse holding their drops.").define("enabled", false);
    public static final ConfigValue<String> CORPSE_ANIMAL_KINDS = COMMON.comment("Animal ids, separated by semicolons with * wildcards, that leave a corpse; empty means every animal.").define("kinds", "");
    public static final IntValue CORPSE_ANIMAL_SECONDS = COMMON.comment("Seconds an animal's corpse lasts before it decays (held between a minute and a day).").defineInRange("seconds", 300, 60, 86400);
    static { COMMON.pop(); }

    static { COMMON.push("creatures"); }
    public static final ConfigValue<String> CORPSE_EXCLUDED = COMMON.comment("Creature ids, separated by semicolons with * wildcards, that never leave a creature corpse.").define("excluded", "");
    public static final BooleanValue CORPSE_PLAYER_KILLS_ONLY = COMMON.comment("Only creatures killed by a player leave a corpse.").define("playerKillsOnly", true);
    static { COMMON.pop(); }

    static { COMMON.push("cultivators"); }
    public static final IntValue CORPSE_CULTIVATOR_SECONDS = COMMON.comment("Seconds a cultivator's corpse lasts before it decays (the base mod's 24000 ticks is 1200).").defineInRange("seconds", 1200, 60, 86400);
    static { COMMON.pop(); }

    static { COMMON.push("mobs"); }
    public static final BooleanValue CORPSE_MOBS = COMMON.comment("Dying hostile mobs leave a cultivation-mod corpse holding their drops.").define("enabled", false);
    public static final ConfigValue<String> CORPSE_MOB_KINDS = COMMON.comment("Mob ids, separated by semicolons with * wildcards, that leave a corpse; empty means every hostile mob.").define("kinds", "");
    public static final IntValue CORPSE_MOB_SECONDS = COMMON.comment("Seconds a mob's corpse lasts before it decays (held between a minute and a day).").defineInRange("seconds", 300, 60, 86400);
    static { COMMON.pop(2); }

    static { COMMON.push("cultivationData"); }
    public static final IntValue CULTIVATION_MAX_TIME_ACCELERATION_MULTIPLIER = COMMON.comment("Fastest meditation speed multiplier allowed while cultivation data overrides are on (1 to 10000).").defineInRange("maxTimeAccelerationMultiplier", 10000, 1, 10000);
    public static final BooleanValue ENABLE_CULTIVATION_DATA_OVERRIDES = COMMON.comment("Master switch for the cultivationData section: the player's cultivation data figures are overridden only while this is on.").define("enableCultivationDataOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("cultivationFruit"); }
    public static final IntValue CULTIVATION_FRUIT_PROBES_PER_PLAYER = COMMON.comment("Probe attempts per player per level tick when looking for trees to grow cultivation fruit while cultivation fruit overrides are on.").defineInRange("probesPerPlayer", 8, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_PROBE_RADIUS = COMMON.comment("Horizontal radius in blocks of the column probed around a player for fruit trees while cultivation fruit overrides are on.").defineInRange("probeRadius", 32, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_PROBE_VERTICAL_RADIUS = COMMON.comment("Vertical radius in blocks of the column probed around a player for fruit trees while cultivation fruit overrides are on.").defineInRange("probeVerticalRadius", 32, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_MIN_CLUSTER_SIZE = COMMON.comment("Fewest cultivation fruits in one cluster on a tree while cultivation fruit overrides are on.").defineInRange("minClusterSize", 2, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_MAX_CLUSTER_SIZE = COMMON.comment("Most cultivation fruits in one cluster on a tree (at least the minimum) while cultivation fruit overrides are on.").defineInRange("maxClusterSize", 5, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_SELECTION_DENOMINATOR = COMMON.comment("One tree in this many is selected to bear cultivation fruit (a power of two keeps the hash mask exact) while cultivation fruit overrides are on.").defineInRange("selectionDenominator", 64, 1, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_CANOPY_HORIZONTAL_MARGIN = COMMON.comment("Horizontal margin in blocks of the canopy scanned when placing a fruit cluster while cultivation fruit overrides are on.").defineInRange("canopyHorizontalMargin", 6, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_CANOPY_BELOW_MARGIN = COMMON.comment("Blocks below the log the canopy scan reaches when placing a fruit cluster while cultivation fruit overrides are on.").defineInRange("canopyBelowMargin", 4, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_CANOPY_ABOVE_MARGIN = COMMON.comment("Blocks above the log the canopy scan reaches when placing a fruit cluster while cultivation fruit overrides are on.").defineInRange("canopyAboveMargin", 8, 0, Integer.MAX_VALUE);
    public static final LongValue CULTIVATION_FRUIT_MAX_CANOPY_SCAN_VOLUME = COMMON.comment("Largest canopy volume in blocks scanned when placing a fruit cluster while cultivation fruit overrides are on.").defineInRange("maxCanopyScanVolume", 100000L, 0L, Long.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_LOG_SEARCH_BELOW = COMMON.comment("Blocks below the start searched for the nearest log while cultivation fruit overrides are on.").defineInRange("logSearchBelow", 12, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_LOG_SEARCH_ABOVE = COMMON.comment("Blocks above the start searched for the nearest log while cultivation fruit overrides are on.").defineInRange("logSearchAbove", 6, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_LOG_SEARCH_HORIZONTAL_RADIUS = COMMON.comment("Horizontal radius in blocks searched for the nearest log while cultivation fruit overrides are on.").defineInRange("logSearchHorizontalRadius", 6, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_MAX_CONNECTED_LOGS = COMMON.comment("Most connected logs a tree may have to count as a fruit tree while cultivation fruit overrides are on.").defineInRange("maxConnectedLogs", 512, 0, Integer.MAX_VALUE);
    public static final IntValue CULTIVATION_FRUIT_MIN_CONNECTED_LOGS = COMMON.comment("Fewest connected logs a tree needs to count as a fruit tree while cultivation fruit overrides are on.").defineInRange("minConnectedLogs", 3, 0, Integer.MAX_VALUE);
    public static final LongValue CULTIVATION_FRUIT_SELECTION_SALT = COMMON.comment("Salt of the hash that picks which trees bear fruit (changing it picks other trees) while cultivation fruit overrides are on.").defineInRange("selectionSalt", 3937786311515169521L, Long.MIN_VALUE, Long.MAX_VALUE);
    public static final LongValue CULTIVATION_FRUIT_ORDER_SALT = COMMON.comment("Salt of the hash that orders fruit placement within a canopy while cultivation fruit overrides are on.").defineInRange("orderSalt", 8006475985838121989L, Long.MIN_VALUE, Long.MAX_VALUE);
    public static final LongValue CULTIVATION_FRUIT_MID_TIER_YEARS = COMMON.comment("Age in years at which a cultivation fruit reaches the mid tier while cultivation fruit overrides are on.").defineInRange("midTierYears", 10L, 0L, Long.MAX_VALUE);
    public static final LongValue CULTIVATION_FRUIT_HIGH_TIER_YEARS = COMMON.comment("Age in years at which a cultivation fruit reaches the high tier while cultivation fruit overrides are on.").defineInRange("highTierYears", 100L, 0L, Long.MAX_VALUE);
    public static final LongValue CULTIVATION_FRUIT_SUPREME_TIER_YEARS = COMMON.comment("Age in years at which a cultivation fruit reaches the supreme tier while cultivation fruit overrides are on.").defineInRange("supremeTierYears", 1000L, 0L, Long.MAX_VALUE);
    public static final LongValue CULTIVATION_FRUIT_IMMORTAL_TIER_YEARS = COMMON.comment("Age in years at which a cultivation fruit reaches the immortal tier while cultivation fruit overrides are on.").defineInRange("immortalTierYears", 10000L, 0L, Long.MAX_VALUE);
    public static final LongValue CULTIVATION_FRUIT_TICKS_PER_DAY = COMMON.comment("Ticks in one day of cultivation fruit growth while cultivation fruit overrides are on.").defineInRange("ticksPerDay", 24000L, 1L, Long.MAX_VALUE);
    public static final BooleanValue ENABLE_CULTIVATION_FRUIT_OVERRIDES = COMMON.comment("Master switch for the cultivationFruit section: cultivation fruit growth and yield figures are overridden only while this is on.").define("enableCultivationFruitOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("deaths"); }
    public static final BooleanValue REALM_LOSS_EVERY_DEATH = COMMON.comment("Whether every death, not only a combat death, costs the player a realm.").define("realmLossEveryDeath", false);
    public static final BooleanValue EVERY_DEATH_TO_UNDERWORLD = COMMON.comment("Every death sends the soul down the road to the underworld, not only deaths with a technique equipped.").define("everyDeathToUnderworld", true);
    static { COMMON.pop(); }

    static { COMMON.push("demonSieges"); }
    public static final DoubleValue SIEGE_CAMP_DEFENSE_RANGE = COMMON.comment("Range in blocks within which a demon siege camp defends itself against targets.").defineInRange("campDefenseRange", 24.0, 0.0, 1024.0);
    public static final DoubleValue SIEGE_CAMP_ACTOR_LEASH = COMMON.comment("Distance in blocks that camp beasts may stray from their camp while fighting.").defineInRange("campActorLeash", 32.0, 0.0, 1024.0);
    public static final DoubleValue SIEGE_SCAN_RANGE = COMMON.comment("Radius in blocks within which siege beasts look for enemies.").defineInRange("scanRange", 48.0, 0.0, 1024.0);
    public static final DoubleValue SIEGE_WAYPOINT_DISTANCE = COMMON.comment("Distance in blocks of each waypoint when siege beasts retreat.").defineInRange("waypointDistance", 18.0, 0.0, 1024.0);
    public static final DoubleValue SIEGE_WALK_SPEED = COMMON.comment("Speed multiplier of siege beasts when marching and holding.").defineInRange("walkSpeed", 1.1, 0.0, 100.0);
    public static final DoubleValue SIEGE_FLEE_SPEED = COMMON.comment("Speed multiplier of siege beasts when retreating.").defineInRange("fleeSpeed", 1.3, 0.0, 100.0);
    public static final IntValue SIEGE_ORDER_INTERVAL_TICKS = COMMON.comment("Ticks between orders given to the siege army.").defineInRange("orderIntervalTicks", 20, 1, Integer.MAX_VALUE);
    public static final IntValue SIEGE_MAX_WAVES = COMMON.comment("Number of waves of the largest demon siege.").defineInRange("maxWaves", 10, 1, Integer.MAX_VALUE);
    public static final IntValue SIEGE_ORDINARY_WAVES = COMMON.comment("Number of waves of an ordinary demon siege.").defineInRange("ordinaryWaves", 5, 1, Integer.MAX_VALUE);
    public static final IntValue SIEGE_TROOPS_PER_STEP = COMMON.comment("Beasts added to each wave for every step the siege grows.").defineInRange("troopsPerStep", 2, 1, Integer.MAX_VALUE);
    public static final IntValue SIEGE_BETWEEN_WAVES_TICKS = COMMON.comment("Ticks of pause between two siege waves.").defineInRange("betweenWavesTicks", 100, 0, Integer.MAX_VALUE);
    public static final IntValue SIEGE_ORDINARY_BREACH_TIMEOUT_TICKS = COMMON.comment("Ticks an ordinary siege wave has to breach the village before it ends.").defineInRange("ordinaryBreachTimeoutTicks", 3600, 1, Integer.MAX_VALUE);
    public static final IntValue SIEGE_ASSEMBLY_TIMEOUT_TICKS = COMMON.comment("Ticks the siege army has to assemble before the siege starts anyway.").defineInRange("assemblyTimeoutTicks", 2400, 1, Integer.MAX_VALUE);
    public static final IntValue SIEGE_VILLAGE_MARGIN = COMMON.comment("Horizontal margin in blocks added around a village when it is observed for sieges.").defineInRange("villageMargin", 12, 0, Integer.MAX_VALUE);
    public static final IntValue SIEGE_VILLAGE_VERTICAL_MARGIN = COMMON.comment("Vertical margin in blocks added around a village when it is observed for sieges.").defineInRange("villageVerticalMargin", 48, 0, Integer.MAX_VALUE);
    public static final IntValue SIEGE_VILLAGE_MAX_START_REQUESTS = COMMON.comment("Most siege start requests handed out in one village search.").defineInRange("villageMaxStartRequests", 2, 0, Integer.MAX_VALUE);
    public static final BooleanValue ENABLE_DEMON_SIEGE_OVERRIDES = COMMON.comment("Master switch for the demonSieges section: demon siege armies, battles and village figures are overridden only while this is on.").define("enableDemonSiegeOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("effects.bloodBerserk"); }
    public static final DoubleValue EFFECT_BLOOD_BERSERK_ATTACK_SPEED_MULT = COMMON.comment("Attack speed modifier of Blood Berserk per effect level while effect overrides are on.").defineInRange("attackSpeedMult", 0.2, -1000.0, 1000.0);
    public static final DoubleValue EFFECT_BLOOD_BERSERK_MOVE_SPEED_MULT = COMMON.comment("Movement speed modifier of Blood Berserk per effect level while effect overrides are on.").defineInRange("moveSpeedMult", 0.1, -1000.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("daoHeartWound"); }
    public static final DoubleValue EFFECT_DAO_HEART_WOUND_ATTACK_PENALTY = COMMON.comment("Attack damage modifier of Dao Heart Wound per effect level (negative weakens) while effect overrides are on.").defineInRange("attackPenalty", -0.1, -1000.0, 1000.0);
    public static final DoubleValue EFFECT_DAO_HEART_WOUND_MOVE_SPEED_PENALTY = COMMON.comment("Movement speed modifier of Dao Heart Wound per effect level (negative slows) while effect overrides are on.").defineInRange("moveSpeedPenalty", -0.1, -1000.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("mossRootBind"); }
    public static final DoubleValue EFFECT_MOSS_ROOT_BIND_MOVE_SPEED_PENALTY = COMMON.comment("Movement speed modifier of Moss Root Bind per effect level (negative slows) while effect overrides are on.").defineInRange("moveSpeedPenalty", -0.5, -1000.0, 1000.0);
    public static final IntValue EFFECT_MOSS_ROOT_BIND_DURATION_TICKS = COMMON.comment("Ticks of Moss Root Bind a moss seed hit applies while effect overrides are on.").defineInRange("durationTicks", 40, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("shatterArmor"); }
    public static final DoubleValue EFFECT_SHATTER_ARMOR_ARMOR_PENALTY = COMMON.comment("Armour modifier of Shatter Armor per effect level (negative removes armour) while effect overrides are on.").defineInRange("armorPenalty", -2.0, -1000.0, 1000.0);
    public static final DoubleValue EFFECT_SHATTER_ARMOR_TOUGHNESS_PENALTY = COMMON.comment("Armour toughness modifier of Shatter Armor per effect level (negative removes toughness) while effect overrides are on.").defineInRange("toughnessPenalty", -1.0, -1000.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("verdantBind"); }
    public static final DoubleValue EFFECT_VERDANT_BIND_BURN_DAMAGE = COMMON.comment("Burn damage a Verdant Bind deals to what it holds while effect overrides are on.").defineInRange("burnDamage", 4.0, 0.0, 1000000.0);
    static { COMMON.pop(); }

    static { COMMON.push("waterPrison"); }
    public static final DoubleValue EFFECT_WATER_PRISON_DROWNING_DAMAGE = COMMON.comment("Drowning damage a Water Prison deals to its captive while effect overrides are on.").defineInRange("drowningDamage", 4.0, 0.0, 1000000.0);
    public static final DoubleValue EFFECT_WATER_PRISON_STRUGGLE_DAMAGE = COMMON.comment("Damage a Water Prison deals when its captive struggles while effect overrides are on.").defineInRange("struggleDamage", 15.0, 0.0, 1000000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("equipment"); }
    public static final BooleanValue ENABLE_EQUIPMENT_OVERRIDES = COMMON.comment("Master switch for the equipment and treasures sections: equipment tier scaling and armor set bonuses use the configured figures only while this is on.").define("enableEquipmentOverrides", false);

    static { COMMON.push("armorSets"); }
    public static final IntValue EQUIPMENT_ARMOR_FIRST_ACTIVE_PIECES = COMMON.comment("Number of worn pieces of one armor set at which its first set bonus becomes active.").defineInRange("firstActivePieces", 2, 1, 4);
    public static final IntValue EQUIPMENT_ARMOR_MAXIMUM_ARMOR_PIECES = COMMON.comment("Number of worn set pieces at which an armor set bonus reaches its full strength.").defineInRange("maximumArmorPieces", 4, 1, 4);
    public static final IntValue EQUIPMENT_ARMOR_ALIGNMENT_CAP = COMMON.comment("Alignment (morality) value at which the Xuesha set bonuses stop growing.").defineInRange("alignmentCap", 500, 1, Integer.MAX_VALUE);
    public static final DoubleValue EQUIPMENT_ARMOR_TIER_MULTIPLIER_LOW = COMMON.comment("Multiplier applied to every armor set bonus figure for low grade sets.").defineInRange("tierMultiplierLow", 1.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_TIER_MULTIPLIER_MID = COMMON.comment("Multiplier applied to every armor set bonus figure for mid grade sets.").defineInRange("tierMultiplierMid", 1.25, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_TIER_MULTIPLIER_HIGH = COMMON.comment("Multiplier applied to every armor set bonus figure for high grade sets.").defineInRange("tierMultiplierHigh", 1.5, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_TIER_MULTIPLIER_SUPREME = COMMON.comment("Multiplier applied to every armor set bonus figure for supreme grade sets.").defineInRange("tierMultiplierSupreme", 2.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_TIER_MULTIPLIER_IMMORTAL = COMMON.comment("Multiplier applied to every armor set bonus figure for immortal grade sets.").defineInRange("tierMultiplierImmortal", 3.0, 0.0, 1000.0);

    static { COMMON.push("cangming"); }
    public static final DoubleValue EQUIPMENT_ARMOR_CANGMING_FIRE_PERCENT = COMMON.comment("Percent of fire damage the Cangming set blocks, before the grade multiplier.").defineInRange("cangmingFirePercent", 20.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_CANGMING_PROJECTILE_PERCENT = COMMON.comment("Percent of projectile damage the Cangming set blocks, before the grade multiplier.").defineInRange("cangmingProjectilePercent", 15.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_CANGMING_SLOW_SECONDS = COMMON.comment("Seconds the Cangming set slows an attacker, scaled by the grade multiplier.").defineInRange("cangmingSlowSeconds", 2.0, 0.0, 3600.0);
    public static final DoubleValue EQUIPMENT_ARMOR_CANGMING_HEALTH_REGEN_PERCENT = COMMON.comment("Percent more health regeneration with the Cangming set, before the grade multiplier.").defineInRange("cangmingHealthRegenPercent", 10.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("fourSymbols"); }
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_2_PIECES = COMMON.comment("Critical hit chance in percent the Four Symbols set gives with 2 pieces worn.").defineInRange("fourSymbolsCriticalPercent2Pieces", 5.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_3_PIECES = COMMON.comment("Critical hit chance in percent the Four Symbols set gives with 3 pieces worn.").defineInRange("fourSymbolsCriticalPercent3Pieces", 10.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_4_PIECES = COMMON.comment("Critical hit chance in percent the Four Symbols set gives with 4 pieces worn.").defineInRange("fourSymbolsCriticalPercent4Pieces", 15.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_DAMAGE_PERCENT = COMMON.comment("Extra damage in percent of a Four Symbols critical hit, before the grade multiplier.").defineInRange("fourSymbolsCriticalDamagePercent", 50.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_GUARD_SECONDS = COMMON.comment("Seconds the Four Symbols guard lasts, scaled by the grade multiplier.").defineInRange("fourSymbolsGuardSeconds", 2.0, 0.0, 3600.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_LETHAL_COOLDOWN_SECONDS = COMMON.comment("Cooldown in seconds of the Four Symbols lethal-blow save, shortened by the grade multiplier.").defineInRange("fourSymbolsLethalCooldownSeconds", 600.0, 0.0, 86400.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_SECONDARY_DAMAGE = COMMON.comment("Damage of the Four Symbols secondary strike before the grade multiplier.").defineInRange("fourSymbolsSecondaryDamage", 1.5, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_KNOCKBACK_STRENGTH = COMMON.comment("Knockback strength of the Four Symbols strike, before the grade multiplier.").defineInRange("fourSymbolsKnockbackStrength", 0.5, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_SLOW_SECONDS = COMMON.comment("Seconds a target hit by the Four Symbols set is slowed, scaled by the grade multiplier.").defineInRange("fourSymbolsSlowSeconds", 2.0, 0.0, 3600.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_BLEED_SECONDS = COMMON.comment("Seconds a target hit by the Four Symbols set bleeds, scaled by the grade multiplier.").defineInRange("fourSymbolsBleedSeconds", 3.0, 0.0, 3600.0);
    public static final DoubleValue EQUIPMENT_ARMOR_FOUR_SYMBOLS_BURN_SECONDS = COMMON.comment("Seconds a target hit by the Four Symbols set burns, scaled by the grade multiplier.").defineInRange("fourSymbolsBurnSeconds", 3.0, 0.0, 3600.0);
    static { COMMON.pop(); }

    static { COMMON.push("lihuo"); }
    public static final DoubleValue EQUIPMENT_ARMOR_LIHUO_FIRE_COST_PERCENT = COMMON.comment("Percent less qi that fire spells cost with the Lihuo set, before the grade multiplier.").defineInRange("lihuoFireCostPercent", 15.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_LIHUO_FIRE_PERCENT = COMMON.comment("Percent more damage fire spells deal with the Lihuo set, before the grade multiplier.").defineInRange("lihuoFirePercent", 20.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_LIHUO_FIRE_RESIST_PERCENT = COMMON.comment("Percent of fire damage the Lihuo set blocks, before the grade multiplier and capped by lihuoFireResistCapPercent.").defineInRange("lihuoFireResistPercent", 25.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_LIHUO_FIRE_RESIST_CAP_PERCENT = COMMON.comment("Highest percent of fire damage the Lihuo set can block at any grade.").defineInRange("lihuoFireResistCapPercent", 75.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_LIHUO_IGNITE_SECONDS = COMMON.comment("Seconds the Lihuo set sets a target on fire.").defineInRange("lihuoIgniteSeconds", 2.0, 0.0, 3600.0);
    public static final DoubleValue EQUIPMENT_ARMOR_LIHUO_IGNITE_LONG_SECONDS = COMMON.comment("Seconds the Lihuo set sets a target on fire in its longer (full set) case.").defineInRange("lihuoIgniteLongSeconds", 4.0, 0.0, 3600.0);
    static { COMMON.pop(); }

    static { COMMON.push("maoshan"); }
    public static final DoubleValue EQUIPMENT_ARMOR_MAOSHAN_QI_REGEN_PERCENT = COMMON.comment("Percent more qi regeneration with the Maoshan set, before the grade multiplier.").defineInRange("maoshanQiRegenPercent", 15.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_MAOSHAN_LIGHTNING_COST_PERCENT = COMMON.comment("Percent less qi that lightning spells cost with the Maoshan set, before the grade multiplier.").defineInRange("maoshanLightningCostPercent", 15.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_MAOSHAN_LIGHTNING_PERCENT = COMMON.comment("Percent more damage lightning spells deal with the Maoshan set, before the grade multiplier.").defineInRange("maoshanLightningPercent", 20.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_MAOSHAN_MONSTER_PERCENT = COMMON.comment("Percent more damage the Maoshan set deals to monsters, before the grade multiplier.").defineInRange("maoshanMonsterPercent", 20.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("origin"); }
    public static final DoubleValue EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_2_PIECES = COMMON.comment("Percent of max health the Origin set restores each second with 2 pieces worn, before the grade multiplier.").defineInRange("originRecoveryPercent2Pieces", 0.5, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_3_PIECES = COMMON.comment("Percent of max health the Origin set restores each second with 3 pieces worn, before the grade multiplier.").defineInRange("originRecoveryPercent3Pieces", 1.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_4_PIECES = COMMON.comment("Percent of max health the Origin set restores each second with 4 pieces worn, before the grade multiplier.").defineInRange("originRecoveryPercent4Pieces", 1.5, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_ORIGIN_WARD_RESTORE_PERCENT = COMMON.comment("Percent of max health the Origin set death ward restores when it saves the wearer, before the grade multiplier.").defineInRange("originWardRestorePercent", 30.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_ORIGIN_WARD_COOLDOWN_SECONDS = COMMON.comment("Cooldown in seconds of the Origin set death ward, shortened by the grade multiplier.").defineInRange("originWardCooldownSeconds", 300.0, 0.0, 86400.0);
    static { COMMON.pop(); }

    static { COMMON.push("shihun"); }
    public static final DoubleValue EQUIPMENT_ARMOR_SHIHUN_LIFE_STEAL_PERCENT = COMMON.comment("Percent of melee damage dealt that the Shihun set heals back, before the grade multiplier.").defineInRange("shihunLifeStealPercent", 5.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_SHIHUN_KILL_RESTORE_PERCENT = COMMON.comment("Percent of max health the Shihun set restores on a kill, before the grade multiplier.").defineInRange("shihunKillRestorePercent", 5.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_SHIHUN_EXECUTE_PERCENT = COMMON.comment("Percent more damage the Shihun set deals to targets below the execute threshold, before the grade multiplier.").defineInRange("shihunExecutePercent", 20.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_SHIHUN_EXECUTE_THRESHOLD_PERCENT = COMMON.comment("Health in percent of max below which a target takes the Shihun execute bonus.").defineInRange("shihunExecuteThresholdPercent", 20.0, 0.0, 100.0);
    static { COMMON.pop(); }

    static { COMMON.push("taisu"); }
    public static final DoubleValue EQUIPMENT_ARMOR_TAISU_SPELL_REDUCTION_PERCENT = COMMON.comment("Percent of spell damage the Taisu set blocks, before the grade multiplier.").defineInRange("taisuSpellReductionPercent", 15.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_TAISU_HEALING_BONUS_PERCENT = COMMON.comment("Percent more healing received with the Taisu set, before the grade multiplier.").defineInRange("taisuHealingBonusPercent", 20.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("taixuan"); }
    public static final DoubleValue EQUIPMENT_ARMOR_TAIXUAN_SPELL_PERCENT = COMMON.comment("Percent more spell damage with the Taixuan set, before the grade multiplier.").defineInRange("taixuanSpellPercent", 15.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_TAIXUAN_SPELL_COST_PERCENT = COMMON.comment("Percent less qi that spells cost with the Taixuan set, before the grade multiplier.").defineInRange("taixuanSpellCostPercent", 10.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_TAIXUAN_QI_VAMP_PERCENT = COMMON.comment("Percent of spell damage dealt that the Taixuan set returns as qi, before the grade multiplier.").defineInRange("taixuanQiVampPercent", 5.0, 0.0, 100.0);
    static { COMMON.pop(); }

    static { COMMON.push("xuesha"); }
    public static final DoubleValue EQUIPMENT_ARMOR_XUESHA_DAMAGE_PERCENT = COMMON.comment("Percent more damage with the Xuesha set, before the grade multiplier and growing with alignment up to alignmentCap.").defineInRange("xueshaDamagePercent", 15.0, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_ARMOR_XUESHA_HEALTH_THRESHOLD_PERCENT = COMMON.comment("Health in percent of max below which the Xuesha set bonus applies.").defineInRange("xueshaHealthThresholdPercent", 50.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_XUESHA_EVIL_REDUCTION_PERCENT = COMMON.comment("Percent of damage the Xuesha set blocks through its evil-alignment bonus, before the grade multiplier.").defineInRange("xueshaEvilReductionPercent", 10.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_ARMOR_XUESHA_EVIL_DAMAGE_PERCENT = COMMON.comment("Percent more damage the Xuesha set gives through its evil-alignment bonus, before the grade multiplier.").defineInRange("xueshaEvilDamagePercent", 10.0, 0.0, 1000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("setEffects"); }
    public static final LongValue EQUIPMENT_SET_EFFECTS_BASTION_GUARD_TICKS = COMMON.comment("Ticks the Bastion guard lasts once it activates.").defineInRange("bastionGuardTicks", 80L, 0L, Long.MAX_VALUE);
    public static final DoubleValue EQUIPMENT_SET_EFFECTS_BASTION_INCOMING_MULTIPLIER = COMMON.comment("Multiplier on damage taken while the Bastion guard is up.").defineInRange("bastionIncomingMultiplier", 0.5, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_SET_EFFECTS_RESONANCE_METAL_MELEE_MULTIPLIER = COMMON.comment("Multiplier on melee damage dealt under the metal element resonance.").defineInRange("resonanceMetalMeleeMultiplier", 1.1, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_SET_EFFECTS_RESONANCE_FIRE_DAMAGE_MULTIPLIER = COMMON.comment("Multiplier on damage dealt under the fire element resonance.").defineInRange("resonanceFireDamageMultiplier", 1.1, 0.0, 1000.0);
    public static final DoubleValue EQUIPMENT_SET_EFFECTS_RESONANCE_EARTH_INCOMING_MULTIPLIER = COMMON.comment("Multiplier on damage taken under the earth element resonance.").defineInRange("resonanceEarthIncomingMultiplier", 0.9, 0.0, 1000.0);
    public static final IntValue EQUIPMENT_SET_EFFECTS_FOUR_SYMBOLS_LETHAL_PIECES = COMMON.comment("Four Symbols pieces that must be worn for the set to save the wearer from a lethal blow.").defineInRange("fourSymbolsLethalPieces", 3, 1, 4);
    public static final IntValue EQUIPMENT_SET_EFFECTS_FOUR_SYMBOLS_LETHAL_SAVE_INVULNERABILITY_TICKS = COMMON.comment("Ticks of invulnerability after the Four Symbols set saves the wearer from a lethal blow.").defineInRange("fourSymbolsLethalSaveInvulnerabilityTicks", 10, 0, Integer.MAX_VALUE);
    public static final IntValue EQUIPMENT_SET_EFFECTS_ORIGIN_RECOVERY_PIECES = COMMON.comment("Origin pieces that must be worn for the set to restore health each second.").defineInRange("originRecoveryPieces", 2, 1, 4);
    public static final IntValue EQUIPMENT_SET_EFFECTS_ORIGIN_PURGE_PIECES = COMMON.comment("Origin pieces that must be worn for the set to purge harmful effects each second.").defineInRange("originPurgePieces", 3, 1, 4);
    public static final IntValue EQUIPMENT_SET_EFFECTS_ORIGIN_WARD_INVULNERABILITY_TICKS = COMMON.comment("Ticks of invulnerability after the Origin death ward saves the wearer.").defineInRange("originWardInvulnerabilityTicks", 20, 0, Integer.MAX_VALUE);
    public static final DoubleValue EQUIPMENT_SET_EFFECTS_PEERLESS_DODGE_STEP_DISTANCE = COMMON.comment("Blocks the wearer steps aside when a Peerless dodge avoids an attack.").defineInRange("peerlessDodgeStepDistance", 2.5, 0.0, 64.0);
    public static final DoubleValue EQUIPMENT_SET_EFFECTS_INCOMING_REDUCTION_CAP_FRACTION = COMMON.comment("Largest fraction of incoming damage that advanced armor set reductions may remove together.").defineInRange("incomingReductionCapFraction", 0.75, 0.0, 1.0);
    public static final IntValue EQUIPMENT_SET_EFFECTS_CANGMING_WATER_BREATHING_TICKS = COMMON.comment("Ticks of water breathing the Cangming water mastery grants each time it refreshes.").defineInRange("cangmingWaterBreathingTicks", 500, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("tierScaling.accessories"); }
    public static final DoubleValue EQUIPMENT_TIER_SPIRIT_RESTORE_PERCENT = COMMON.comment("Percent of spirit restored by the spirit accessory, before its tier scaling.").defineInRange("spiritRestorePercent", 1.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_TIER_BLACK_TORTOISE_REDUCTION_PERCENT = COMMON.comment("Percent of damage the Black Tortoise accessory blocks, before its tier scaling.").defineInRange("blackTortoiseReductionPercent", 25.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_TIER_BLACK_TORTOISE_REDUCTION_CAP_PERCENT = COMMON.comment("Highest percent of damage the Black Tortoise accessory can block at any tier.").defineInRange("blackTortoiseReductionCapPercent", 80.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_TIER_THUNDER_PATTERN_DAMAGE = COMMON.comment("Damage of the Thunder Pattern accessory strike before its tier multiplier.").defineInRange("thunderPatternDamage", 1.0, 0.0, 1000.0);
    public static final IntValue EQUIPMENT_TIER_WATER_BREATHING_TICKS = COMMON.comment("Base ticks of water breathing an accessory grants, before its tier scaling.").defineInRange("waterBreathingTicks", 300, 0, Integer.MAX_VALUE);
    public static final IntValue EQUIPMENT_TIER_DOLPHINS_GRACE_TICKS = COMMON.comment("Base ticks of Dolphin's Grace an accessory grants, before its tier scaling.").defineInRange("dolphinsGraceTicks", 100, 0, Integer.MAX_VALUE);
    public static final IntValue EQUIPMENT_TIER_FIRE_RESISTANCE_TICKS = COMMON.comment("Base ticks of fire resistance an accessory grants, before its tier scaling.").defineInRange("fireResistanceTicks", 300, 0, Integer.MAX_VALUE);
    public static final DoubleValue EQUIPMENT_TIER_REJUVENATING_HEAL = COMMON.comment("Health the Rejuvenating accessory heals, before its tier scaling.").defineInRange("rejuvenatingHeal", 6.0, 0.0, 1000.0);
    public static final IntValue EQUIPMENT_TIER_REGENERATION_TICKS = COMMON.comment("Base ticks of regeneration an accessory grants, before its tier scaling.").defineInRange("regenerationTicks", 100, 0, Integer.MAX_VALUE);
    public static final IntValue EQUIPMENT_TIER_WINDSTEP_TICKS = COMMON.comment("Base ticks of the Windstep speed effect an accessory grants, before its tier scaling.").defineInRange("windstepTicks", 100, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("setAccessories"); }
    public static final DoubleValue EQUIPMENT_TIER_PEERLESS_DODGE_PERCENT = COMMON.comment("Chance in percent that the Peerless accessory dodges an attack, before its tier scaling.").defineInRange("peerlessDodgePercent", 15.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_TIER_PEERLESS_DODGE_CAP_PERCENT = COMMON.comment("Highest dodge chance in percent the Peerless accessory can reach at any tier.").defineInRange("peerlessDodgeCapPercent", 60.0, 0.0, 100.0);
    public static final DoubleValue EQUIPMENT_TIER_SPIRIT_SEIZING_CHANCE_BONUS_PERCENT = COMMON.comment("Percent added to the spirit seizing chance by the set accessory.").defineInRange("spiritSeizingChanceBonusPercent", 10.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("weapons"); }
    public static final IntValue EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_LOW = COMMON.comment("Lightning spell bonus in percent of a low tier Thunderstruck Peach Sword; -1 keeps the sword's own figure.").defineInRange("stormImbueBonusPercentLow", -1, -1, 1000);
    public static final IntValue EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_MID = COMMON.comment("Lightning spell bonus in percent of a mid tier Thunderstruck Peach Sword; -1 keeps the sword's own figure.").defineInRange("stormImbueBonusPercentMid", -1, -1, 1000);
    public static final IntValue EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_HIGH = COMMON.comment("Lightning spell bonus in percent of a high tier Thunderstruck Peach Sword; -1 keeps the sword's own figure.").defineInRange("stormImbueBonusPercentHigh", -1, -1, 1000);
    public static final IntValue EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_SUPREME = COMMON.comment("Lightning spell bonus in percent of a supreme tier Thunderstruck Peach Sword; -1 keeps the sword's own figure.").defineInRange("stormImbueBonusPercentSupreme", -1, -1, 1000);
    public static final IntValue EQUIPMENT_TIER_STORM_IMBUE_BONUS_PERCENT_IMMORTAL = COMMON.comment("Lightning spell bonus in percent of a immortal tier Thunderstruck Peach Sword; -1 keeps the sword's own figure.").defineInRange("stormImbueBonusPercentImmortal", -1, -1, 1000);
    static { COMMON.pop(3); }

    static { COMMON.push("equipmentSets"); }
    public static final DoubleValue RELIC_GRADE_LOW = COMMON.comment("Grade factor that scales the effects of low tier relic accessories.").defineInRange("relicGradeLow", 1.0, 0.0, 1000.0);
    public static final DoubleValue RELIC_GRADE_MID = COMMON.comment("Grade factor that scales the effects of mid tier relic accessories.").defineInRange("relicGradeMid", 1.25, 0.0, 1000.0);
    public static final DoubleValue RELIC_GRADE_HIGH = COMMON.comment("Grade factor that scales the effects of high tier relic accessories.").defineInRange("relicGradeHigh", 1.5, 0.0, 1000.0);
    public static final DoubleValue RELIC_GRADE_SUPREME = COMMON.comment("Grade factor that scales the effects of supreme tier relic accessories.").defineInRange("relicGradeSupreme", 2.0, 0.0, 1000.0);
    public static final DoubleValue RELIC_GRADE_IMMORTAL = COMMON.comment("Grade factor that scales the effects of immortal tier relic accessories.").defineInRange("relicGradeImmortal", 3.0, 0.0, 1000.0);
    public static final BooleanValue ENABLE_EQUIPMENT_SET_OVERRIDES = COMMON.comment("Master switch for the equipmentSets section: equipment set and grade figures are overridden only while this is on.").define("enableEquipmentSetOverrides", false);

    static { COMMON.push("spiritFox"); }
    public static final DoubleValue SPIRIT_FOX_MOVE_SPEED_PERCENT = COMMON.comment("Percent more movement speed with the Spirit Fox (Linghu) set, before the grade multiplier.").defineInRange("spiritFoxMoveSpeedPercent", 10.0, 0.0, 1000.0);
    public static final DoubleValue SPIRIT_FOX_BEAST_ART_DAMAGE_PERCENT = COMMON.comment("Percent more beast art damage with the Spirit Fox set, before the grade multiplier.").defineInRange("spiritFoxBeastArtDamagePercent", 20.0, 0.0, 1000.0);
    public static final DoubleValue SPIRIT_FOX_BEAST_ART_COST_PERCENT = COMMON.comment("Percent less that beast arts cost with the Spirit Fox set, before the grade multiplier.").defineInRange("spiritFoxBeastArtCostPercent", 15.0, 0.0, 100.0);
    public static final DoubleValue SPIRIT_FOX_PHANTOM_SECONDS = COMMON.comment("Seconds the Spirit Fox phantom lasts, scaled by the grade multiplier.").defineInRange("spiritFoxPhantomSeconds", 3.0, 0.0, 3600.0);
    public static final IntValue SPIRIT_FOX_PHANTOM_COOLDOWN_TICKS_DEMON = COMMON.comment("Cooldown in ticks of the Spirit Fox phantom for a demon wearer.").defineInRange("spiritFoxPhantomCooldownTicksDemon", 1800, 0, Integer.MAX_VALUE);
    public static final IntValue SPIRIT_FOX_PHANTOM_COOLDOWN_TICKS_OTHER = COMMON.comment("Cooldown in ticks of the Spirit Fox phantom for any other wearer.").defineInRange("spiritFoxPhantomCooldownTicksOther", 3600, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("tianji"); }
    public static final DoubleValue TIANJI_STEALTH_PERCENT = COMMON.comment("Stealth in percent the Tianji set gives, before the grade multiplier and capped by tianjiStealthCapPercent.").defineInRange("tianjiStealthPercent", 25.0, 0.0, 100.0);
    public static final DoubleValue TIANJI_STEALTH_CAP_PERCENT = COMMON.comment("Highest stealth in percent the Tianji set can give at any grade.").defineInRange("tianjiStealthCapPercent", 75.0, 0.0, 100.0);
    public static final DoubleValue TIANJI_ESCAPE_COST_PERCENT = COMMON.comment("Percent of qi the Tianji set escape costs, before the grade multiplier.").defineInRange("tianjiEscapeCostPercent", 50.0, 0.0, 100.0);
    public static final DoubleValue TIANJI_ESCAPE_INVISIBLE_SECONDS = COMMON.comment("Seconds of invisibility after a Tianji set escape, scaled by the grade multiplier.").defineInRange("tianjiEscapeInvisibleSeconds", 3.0, 0.0, 3600.0);
    public static final DoubleValue TIANJI_DAMAGE_REDUCTION_PERCENT = COMMON.comment("Percent of damage the Tianji set blocks, before the grade multiplier and capped by tianjiDamageReductionCapPercent.").defineInRange("tianjiDamageReductionPercent", 20.0, 0.0, 100.0);
    public static final DoubleValue TIANJI_DAMAGE_REDUCTION_CAP_PERCENT = COMMON.comment("Highest percent of damage the Tianji set can block at any grade.").defineInRange("tianjiDamageReductionCapPercent", 60.0, 0.0, 100.0);
    public static final DoubleValue TIANJI_SHADOW_INVISIBLE_SECONDS = COMMON.comment("Seconds of invisibility the Tianji shadow gives, scaled by the grade multiplier.").defineInRange("tianjiShadowInvisibleSeconds", 5.0, 0.0, 3600.0);
    public static final IntValue TIANJI_SHADOW_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks of the Tianji shadow.").defineInRange("tianjiShadowCooldownTicks", 1200, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("formationCore"); }
    public static final IntValue FORMATION_MAX_FLAG_EFFECT_RADIUS = COMMON.comment("Largest effect radius in blocks a formation flag may be set to.").defineInRange("maxFlagEffectRadius", 255, 1, 1024);
    public static final IntValue FORMATION_DEFAULT_FLAG_EFFECT_RADIUS = COMMON.comment("Effect radius in blocks a newly placed formation flag starts with.").defineInRange("defaultFlagEffectRadius", 8, 1, 1024);
    public static final IntValue FORMATION_FARM_HARVEST_MAX_CHECKS = COMMON.comment("Most tiles a farming formation scans for harvestable crops per cycle.").defineInRange("farmHarvestMaxChecks", 16384, 1, Integer.MAX_VALUE);
    public static final IntValue FORMATION_FARM_HARVEST_MIN_CHECKS = COMMON.comment("Fewest tiles a farming formation scans for harvestable crops per cycle.").defineInRange("farmHarvestMinChecks", 4096, 1, Integer.MAX_VALUE);
    public static final IntValue FORMATION_FARM_HARVEST_CHECKS_PER_TARGET = COMMON.comment("Tiles a farming formation scans per harvest target in each batch.").defineInRange("farmHarvestChecksPerTarget", 1024, 1, Integer.MAX_VALUE);
    public static final IntValue FORMATION_EFFECT_DURATION_TICKS = COMMON.comment("Ticks each application of a formation effect (rejuvenation, flight ban, maze) lasts.").defineInRange("effectDurationTicks", 16, 1, Integer.MAX_VALUE);
    public static final IntValue FORMATION_EFFECT_INTERVAL_TICKS = COMMON.comment("Ticks between applications of formation effects to entities inside the array.").defineInRange("effectIntervalTicks", 10, 1, Integer.MAX_VALUE);
    public static final IntValue FORMATION_GROWTH_TICK_INTERVAL_TICKS = COMMON.comment("Ticks between growth pulses of growth formations.").defineInRange("growthTickIntervalTicks", 20, 1, Integer.MAX_VALUE);
    public static final IntValue FORMATION_GENERATED_ARRAY_SYNC_INTERVAL_TICKS = COMMON.comment("Ticks between syncs of generated (Immortal-tier) formation arrays.").defineInRange("generatedArraySyncIntervalTicks", 200, 1, Integer.MAX_VALUE);
    public static final IntValue FORMATION_RELOAD_FLAG_VALIDATION_GRACE_TICKS = COMMON.comment("Ticks after a world reload before formation flags are validated against their core.").defineInRange("reloadFlagValidationGraceTicks", 100, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("formations.coreMaxQi"); }
    public static final LongValue FORMATION_CORE_MAX_QI_LOW = COMMON.comment("Most qi a low-tier formation core can hold when formation overrides are on.").defineInRange("low", 10000L, 0L, Long.MAX_VALUE);
    public static final LongValue FORMATION_CORE_MAX_QI_MID = COMMON.comment("Most qi a mid-tier formation core can hold when formation overrides are on.").defineInRange("mid", 50000L, 0L, Long.MAX_VALUE);
    public static final LongValue FORMATION_CORE_MAX_QI_HIGH = COMMON.comment("Most qi a high-tier formation core can hold when formation overrides are on.").defineInRange("high", 200000L, 0L, Long.MAX_VALUE);
    public static final LongValue FORMATION_CORE_MAX_QI_SUPREME = COMMON.comment("Most qi a supreme-tier formation core can hold when formation overrides are on.").defineInRange("supreme", 1000000L, 0L, Long.MAX_VALUE);
    public static final LongValue FORMATION_CORE_MAX_QI_IMMORTAL = COMMON.comment("Most qi a immortal-tier formation core can hold when formation overrides are on.").defineInRange("immortal", 5000000L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("qiGathering"); }
    public static final DoubleValue FORMATION_QI_GATHERING_MULT_LOW = COMMON.comment("Qi density multiplier a low-tier qi gathering formation gives inside its area.").defineInRange("low", 1.5, 0.0, 1000.0);
    public static final DoubleValue FORMATION_QI_GATHERING_MULT_MID = COMMON.comment("Qi density multiplier a mid-tier qi gathering formation gives inside its area.").defineInRange("mid", 2.0, 0.0, 1000.0);
    public static final DoubleValue FORMATION_QI_GATHERING_MULT_HIGH = COMMON.comment("Qi density multiplier a high-tier qi gathering formation gives inside its area.").defineInRange("high", 3.0, 0.0, 1000.0);
    public static final DoubleValue FORMATION_QI_GATHERING_MULT_SUPREME = COMMON.comment("Qi density multiplier a supreme-tier qi gathering formation gives inside its area.").defineInRange("supreme", 4.0, 0.0, 1000.0);
    public static final DoubleValue FORMATION_QI_GATHERING_MULT_IMMORTAL = COMMON.comment("Qi density multiplier a immortal-tier qi gathering formation gives inside its area.").defineInRange("immortal", 6.0, 0.0, 1000.0);
    public static final DoubleValue FORMATION_QI_GATHERING_MAX_MULT = COMMON.comment("Cap on the qi density multiplier any qi gathering formation can bring an area to.").defineInRange("maxMult", 10.0, 0.0, 1000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("foundationDao.blood"); }
    public static final IntValue FOUNDATION_DAO_BLOOD_LIFESPAN_BONUS = COMMON.comment("Lifespan bonus in years of the Blood Foundation Dao while Dao overrides are on.").defineInRange("lifespanBonus", 10, 0, Integer.MAX_VALUE);
    public static final DoubleValue FOUNDATION_DAO_BLOOD_HP_MULT = COMMON.comment("Health multiplier of the Blood Foundation Dao while Dao overrides are on.").defineInRange("hpMult", 1.2, 0.0, 1000.0);
    public static final IntValue FOUNDATION_DAO_BLOOD_BODY_DEFENSE_BONUS = COMMON.comment("Body defence bonus of the Blood Foundation Dao while Dao overrides are on.").defineInRange("bodyDefenseBonus", 2, 0, Integer.MAX_VALUE);
    public static final IntValue FOUNDATION_DAO_BLOOD_MELEE_DAMAGE_BONUS = COMMON.comment("Melee damage bonus of the Blood Foundation Dao while Dao overrides are on.").defineInRange("meleeDamageBonus", 2, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("earth"); }
    public static final IntValue FOUNDATION_DAO_EARTH_LIFESPAN_BONUS = COMMON.comment("Lifespan bonus in years of the Earth Foundation Dao while Dao overrides are on.").defineInRange("lifespanBonus", 30, 0, Integer.MAX_VALUE);
    public static final DoubleValue FOUNDATION_DAO_EARTH_SPELL_DAMAGE_MULT = COMMON.comment("Spell damage multiplier of the Earth Foundation Dao while Dao overrides are on.").defineInRange("spellDamageMult", 1.1, 0.0, 1000.0);
    public static final DoubleValue FOUNDATION_DAO_EARTH_SPELL_QI_COST_MULT = COMMON.comment("Spell qi cost multiplier of the Earth Foundation Dao while Dao overrides are on.").defineInRange("spellQiCostMult", 0.9, 0.0, 1000.0);
    public static final IntValue FOUNDATION_DAO_EARTH_BODY_DEFENSE_BONUS = COMMON.comment("Body defence bonus of the Earth Foundation Dao while Dao overrides are on.").defineInRange("bodyDefenseBonus", 2, 0, Integer.MAX_VALUE);
    public static final IntValue FOUNDATION_DAO_EARTH_CULTIVATION_EFFICIENCY_BONUS = COMMON.comment("Cultivation efficiency bonus of the Earth Foundation Dao while Dao overrides are on.").defineInRange("cultivationEfficiencyBonus", 5, 0, Integer.MAX_VALUE);
    public static final IntValue FOUNDATION_DAO_EARTH_QI_RECOVERY_BONUS = COMMON.comment("Qi recovered per second bonus of the Earth Foundation Dao while Dao overrides are on.").defineInRange("qiRecoveryBonus", 1, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("heaven"); }
    public static final IntValue FOUNDATION_DAO_HEAVEN_LIFESPAN_BONUS = COMMON.comment("Lifespan bonus in years of the Heaven Foundation Dao while Dao overrides are on.").defineInRange("lifespanBonus", 50, 0, Integer.MAX_VALUE);
    public static final DoubleValue FOUNDATION_DAO_HEAVEN_SPELL_DAMAGE_MULT = COMMON.comment("Spell damage multiplier of the Heaven Foundation Dao while Dao overrides are on.").defineInRange("spellDamageMult", 1.2, 0.0, 1000.0);
    public static final DoubleValue FOUNDATION_DAO_HEAVEN_SPELL_QI_COST_MULT = COMMON.comment("Spell qi cost multiplier of the Heaven Foundation Dao while Dao overrides are on.").defineInRange("spellQiCostMult", 0.85, 0.0, 1000.0);
    public static final IntValue FOUNDATION_DAO_HEAVEN_BODY_DEFENSE_BONUS = COMMON.comment("Body defence bonus of the Heaven Foundation Dao while Dao overrides are on.").defineInRange("bodyDefenseBonus", 1, 0, Integer.MAX_VALUE);
    public static final IntValue FOUNDATION_DAO_HEAVEN_CULTIVATION_EFFICIENCY_BONUS = COMMON.comment("Cultivation efficiency bonus of the Heaven Foundation Dao while Dao overrides are on.").defineInRange("cultivationEfficiencyBonus", 10, 0, Integer.MAX_VALUE);
    public static final IntValue FOUNDATION_DAO_HEAVEN_QI_RECOVERY_BONUS = COMMON.comment("Qi recovered per second bonus of the Heaven Foundation Dao while Dao overrides are on.").defineInRange("qiRecoveryBonus", 2, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("human"); }
    public static final IntValue FOUNDATION_DAO_HUMAN_LIFESPAN_BONUS = COMMON.comment("Lifespan bonus in years of the Human Foundation Dao while Dao overrides are on.").defineInRange("lifespanBonus", 20, 0, Integer.MAX_VALUE);
    public static final IntValue FOUNDATION_DAO_HUMAN_BODY_DEFENSE_BONUS = COMMON.comment("Body defence bonus of the Human Foundation Dao while Dao overrides are on.").defineInRange("bodyDefenseBonus", 1, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("general"); }
    public static final BooleanValue ENABLE_BEAST_OVERRIDES = COMMON.comment("Master switch for the beasts section: spirit beast progression figures such as realm advance costs are overridden only while this is on.").define("enableBeastOverrides", false);
    public static final BooleanValue ENABLE_DAO_OVERRIDES = COMMON.comment("Master switch for the foundationDao and goldenCoreDao sections: Dao lifespan bonuses, spell damage and qi cost multipliers are overridden only while this is on.").define("enableDaoOverrides", false);
    public static final BooleanValue ENABLE_EFFECT_OVERRIDES = COMMON.comment("Master switch for the effects section: status effect figures (blood berserk, dao heart wound, shatter armor, binding roots and others) are overridden only while this is on.").define("enableEffectOverrides", false);
    public static final BooleanValue ENABLE_FORMATION_OVERRIDES = COMMON.comment("Master switch for the formations and formationCore sections: formation flag radii, farm scans, effect timings and core tiers are overridden only while this is on.").define("enableFormationOverrides", false);
    public static final BooleanValue ENABLE_GLOBAL_OVERRIDES = COMMON.comment("Master switch for the general figures such as the wandering cultivator health, attack and defense multipliers; off leaves them at x1.").define("enableGlobalOverrides", false);
    public static final BooleanValue ENABLE_HUD_OVERRIDES = COMMON.comment("Master switch for the mod's HUD: the player bars, creature bars, status bar, look card and HUD editor are drawn only while this is on.").define("enableHudOverrides", false);
    public static final BooleanValue ENABLE_LOOT_OVERRIDES = COMMON.comment("Master switch for the loot section: chest loot scaling such as rogue cave kinds and counts is overridden only while this is on.").define("enableLootOverrides", false);
    public static final BooleanValue ENABLE_NPC_COMBAT_OVERRIDES = COMMON.comment("Master switch for the npcCombat and npcAi sections: cultivator flight combat, pursuit range and spell attack figures are overridden only while this is on.").define("enableNpcCombatOverrides", false);
    public static final BooleanValue ENABLE_PASSIVE_SPELL_OVERRIDES = COMMON.comment("Master switch for the passiveSpells section: Bigu, slow regeneration, qi flight and pickup radius figures are overridden only while this is on.").define("enablePassiveSpellOverrides", false);
    public static final BooleanValue ENABLE_PILL_OVERRIDES = COMMON.comment("Master switch for the pills section: pill figures and storage bag sizes are overridden only while this is on.").define("enablePillOverrides", false);
    public static final BooleanValue ENABLE_PROGRESSION_OVERRIDES = COMMON.comment("Master switch for the progression and progressionRules sections: breakthrough and progression figures are overridden only while this is on.").define("enableProgressionOverrides", false);
    public static final BooleanValue ENABLE_QI_SYSTEM_OVERRIDES = COMMON.comment("Master switch for the qiSystem section: spirit stone ore qi specs, qi shield costs and other qi system figures are overridden only while this is on.").define("enableQiSystemOverrides", false);
    public static final BooleanValue ENABLE_REALM_OVERRIDES = COMMON.comment("Master switch for the realms section: realm max qi, lifespans, tribulation damage and lifespan scaling are overridden only while this is on.").define("enableRealmOverrides", false);
    public static final BooleanValue ENABLE_REFINING_OVERRIDES = COMMON.comment("Master switch for the refining section: refining blueprint loot, prices and refining core figures are overridden only while this is on.").define("enableRefiningOverrides", false);
    public static final BooleanValue ENABLE_SECT_OVERRIDES = COMMON.comment("Master switch for the sect sections (sects, sectLife, sectTasks, sectDepartments and the rest), including the sect treasury paging; off keeps the base mod's sect figures.").define("enableSectOverrides", false);
    public static final BooleanValue ENABLE_SPAWN_OVERRIDES = COMMON.comment("Master switch for the spawns section: cultivator spawn chances, NPC realm weights and the wandering cultivator spawner apply only while this is on.").define("enableSpawnOverrides", false);
    public static final BooleanValue ENABLE_SPELL_OVERRIDES = COMMON.comment("Master switch for the spells section: spell damage, qi cost and charge figures are overridden only while this is on.").define("enableSpellOverrides", false);
    public static final BooleanValue ENABLE_TECHNIQUE_OVERRIDES = COMMON.comment("Master switch for the techniques section: technique bonus figures are overridden only while this is on.").define("enableTechniqueOverrides", false);
    public static final BooleanValue ENABLE_VANILLA_OVERRIDES = COMMON.comment("Master switch for the vanilla tweaks: player attributes and limits, armour rules, fall damage, block breaking, experience and villager spawning follow the vanilla section only while this is on.").define("enableVanillaOverrides", true);
    public static final BooleanValue ENABLE_WEAPON_OVERRIDES = COMMON.comment("Master switch for the weapons section: tiered weapon figures and the weapon damage multiplier apply only while this is on.").define("enableWeaponOverrides", false);
    public static final BooleanValue ENABLE_QI_OVERRIDES = COMMON.comment("The config book shows the qiDensity section's rows only while this is on; nothing else reads it.").define("enableQiOverrides", true);
    public static final BooleanValue ENABLE_ALCHEMY_OVERRIDES = COMMON.comment("The config book shows the alchemy section's rows only while this is on; nothing else reads it.").define("enableAlchemyOverrides", true);
    public static final BooleanValue ENABLE_SPIRIT_PLANT_OVERRIDES = COMMON.comment("The config book shows the spiritPlants section's rows only while this is on; nothing else reads it.").define("enableSpiritPlantOverrides", true);
    public static final BooleanValue ENABLE_SPIRIT_VEIN_OVERRIDES = COMMON.comment("The config book shows the spiritVeins section's rows only while this is on; nothing else reads it.").define("enableSpiritVeinOverrides", true);
    public static final BooleanValue ENABLE_SPIRIT_ROOT_OVERRIDES = COMMON.comment("The config book shows the spiritRoots section's rows only while this is on; nothing else reads it.").define("enableSpiritRootOverrides", true);
    public static final BooleanValue ENABLE_PHYSIQUE_OVERRIDES = COMMON.comment("The config book shows the physiques section's rows only while this is on; nothing else reads it.").define("enablePhysiqueOverrides", true);
    public static final BooleanValue ENABLE_IDENTITY_OVERRIDES = COMMON.comment("The config book shows the identity and identityDraw sections' rows only while this is on; nothing else reads it.").define("enableIdentityOverrides", true);
    public static final BooleanValue ENABLE_TRIAL_OVERRIDES = COMMON.comment("The config book shows the trials and looseImmortal sections' rows only while this is on; nothing else reads it.").define("enableTrialOverrides", true);
    public static final BooleanValue ENABLE_MORALITY_OVERRIDES = COMMON.comment("The config book shows the morality and moralityBounds sections' rows only while this is on; nothing else reads it.").define("enableMoralityOverrides", true);
    public static final BooleanValue ENABLE_LIFESPAN_OVERRIDES = COMMON.comment("The config book shows the lifespanHelper section's rows only while this is on; nothing else reads it.").define("enableLifespanOverrides", true);
    public static final IntValue CONFIG_SCHEMA_VERSION = COMMON.comment("Schema step this config file has been repaired up to; a fresh file starts at the current step 16, so no legacy repair runs on it.").defineInRange("configSchemaVersion", 16, 0, Integer.MAX_VALUE);
    public static final DoubleValue NPC_HP_MULTIPLIER = COMMON.comment("Multiplier on wandering cultivators' max health while global overrides are on; 0 or less counts as 1.").defineInRange("npcHpMultiplier", 1.0, 0.0, 1000.0);
    public static final DoubleValue NPC_ATTACK_MULTIPLIER = COMMON.comment("Multiplier on wandering cultivators' attack while global overrides are on; 0 or less counts as 1.").defineInRange("npcAttackMultiplier", 1.0, 0.0, 1000.0);
    public static final DoubleValue NPC_DEFENSE_MULTIPLIER = COMMON.comment("Wandering cultivators take damage divided by this while global overrides are on; 0 or less counts as 1.").defineInRange("npcDefenseMultiplier", 1.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("immortalRealms"); }
    public static final BooleanValue ENABLE_IMMORTAL_REALM_OVERRIDES = COMMON.comment("The config book shows the immortalRealms section's rows only while this is on; nothing else reads it.").define("enableImmortalRealmOverrides", true);
    static { COMMON.pop(); }

    static { COMMON.push("npcTrades"); }
    public static final BooleanValue ENABLE_NPC_TRADE_OVERRIDES = COMMON.comment("The config book shows the npcTrades section's rows only while this is on; nothing else reads it.").define("enableNpcTradeOverrides", true);
    static { COMMON.pop(); }

    static { COMMON.push("identityScreenTooltips"); }
    public static final BooleanValue ENABLE_SCROLLABLE_ITEM_TOOLTIPS = COMMON.comment("The config book shows the identityScreenTooltips section's rows only while this is on; nothing else reads it.").define("enableScrollableItemTooltips", true);
    static { COMMON.pop(); }

    static { COMMON.push("goldSoldiers"); }
    public static final IntValue GOLD_SOLDIER_BASE_HEALTH = COMMON.comment("Base max health of a gold soldier.").defineInRange("baseHealth", 30, 0, Integer.MAX_VALUE);
    public static final IntValue GOLD_SOLDIER_BASE_ATTACK = COMMON.comment("Base attack damage of a gold soldier.").defineInRange("baseAttack", 6, 0, Integer.MAX_VALUE);
    public static final IntValue GOLD_SOLDIER_WATCH_REACH_BLOCKS = COMMON.comment("Distance in blocks within which a gold soldier squad watches for enemies.").defineInRange("watchReachBlocks", 40, 0, 1024);
    public static final IntValue GOLD_SOLDIER_CHASE_REACH_BLOCKS = COMMON.comment("Distance in blocks a gold soldier squad will chase an enemy before giving up.").defineInRange("chaseReachBlocks", 96, 0, 1024);
    public static final IntValue GOLD_SOLDIER_HOLD_REACH_BLOCKS = COMMON.comment("Distance in blocks gold soldiers keep around the point they hold.").defineInRange("holdReachBlocks", 7, 0, 1024);
    public static final IntValue GOLD_SOLDIER_ENEMY_LIMIT = COMMON.comment("Most enemies a gold soldier squad tracks at once.").defineInRange("enemyLimit", 32, 0, Integer.MAX_VALUE);
    public static final BooleanValue ENABLE_GOLD_SOLDIER_OVERRIDES = COMMON.comment("Master switch for the goldSoldiers section: gold soldier (Bingyong) entity and squad figures are overridden only while this is on.").define("enableGoldSoldierOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("goldenCoreDao.tribulation"); }
    public static final IntValue GOLDEN_CORE_DAO_TRIBULATION_DAMAGE = COMMON.comment("Damage of each strike of a Golden Core Dao tribulation while Dao overrides are on.").defineInRange("damage", 20, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("goldenFinger"); }
    public static final BooleanValue GOLDEN_FINGER_WHOLE_SERVER_PERKS = COMMON.comment("Whether players other than the host may pick golden finger perks that change the whole server, while golden finger overrides are on.").define("wholeServerPerks", false);
    public static final BooleanValue GOLDEN_FINGER_ITEMS_EACH_LIFE = COMMON.comment("Whether golden finger perks that give items give them again in each new life, while golden finger overrides are on.").define("itemsEachLife", true);
    public static final IntValue GOLDEN_FINGER_CHANGE_WAIT_MINUTES = COMMON.comment("Minutes a player must wait after picking a golden finger set before changing it (0 to 43200), while golden finger overrides are on.").defineInRange("changeWaitMinutes", 0, 0, 43200);
    public static final IntValue GOLDEN_FINGER_PERK_COUNT = COMMON.comment("Number of golden finger perks a player may hold at once when golden finger overrides are on.").defineInRange("perkCount", 3, 1, 99);
    public static final BooleanValue ENABLE_GOLDEN_FINGER_OVERRIDES = COMMON.comment("Master switch for the goldenFinger section: Golden Finger perk set limits and change rules follow the configured figures only while this is on.").define("enableGoldenFingerOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("humanWorld"); }
    public static final EnumValue<HumanWorldLimit> HUMAN_WORLD_LIMIT = COMMON.comment("Highest realm the human world allows: OWN keeps the realm's own ceiling, a named realm lifts it to there, NONE removes it.").defineEnum("limit", HumanWorldLimit.OWN);
    static { COMMON.pop(); }

    static { COMMON.push("identity"); }
    public static final BooleanValue IDENTITY_SAME_ITEMS_FOR_ALL = COMMON.comment("Every identity starts with the Default starting-items list whenever that list is not empty.").define("sameItemsForEveryIdentity", false);

    static { COMMON.push("custom"); }
    public static final ConfigValue<String> IDENTITY_ORIGIN_STORIES = COMMON.comment("Custom origin stories, one line encoded as id~story pairs separated by |, shown in place of an identity's own story.").define("stories", "");
    static { COMMON.pop(2); }

    static { COMMON.push("immortalRealms.celestialImmortal"); }
    public static final IntValue CELESTIAL_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan in years of the Celestial Immortal realm while immortal realm overrides are on.").defineInRange("lifespan", 400000, 0, Integer.MAX_VALUE);
    public static final IntValue CELESTIAL_IMMORTAL_MAX_QI = COMMON.comment("Max qi of the Celestial Immortal realm while immortal realm overrides are on.").defineInRange("maxQi", 4568, 0, Integer.MAX_VALUE);
    public static final IntValue CELESTIAL_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of the Celestial Immortal realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 12, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("daluoGoldenImmortal"); }
    public static final IntValue DALUO_GOLDEN_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan in years of the Daluo Golden Immortal realm while immortal realm overrides are on.").defineInRange("lifespan", 12800000, 0, Integer.MAX_VALUE);
    public static final IntValue DALUO_GOLDEN_IMMORTAL_MAX_QI = COMMON.comment("Max qi of the Daluo Golden Immortal realm while immortal realm overrides are on.").defineInRange("maxQi", 45678, 0, Integer.MAX_VALUE);
    public static final IntValue DALUO_GOLDEN_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of the Daluo Golden Immortal realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 17, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("daoAncestor"); }
    public static final IntValue DAO_ANCESTOR_LIFESPAN = COMMON.comment("Lifespan in years of the Dao Ancestor realm while immortal realm overrides are on.").defineInRange("lifespan", 102400000, 0, Integer.MAX_VALUE);
    public static final IntValue DAO_ANCESTOR_MAX_QI = COMMON.comment("Max qi of the Dao Ancestor realm while immortal realm overrides are on.").defineInRange("maxQi", 376174, 0, Integer.MAX_VALUE);
    public static final IntValue DAO_ANCESTOR_QI_ABSORPTION = COMMON.comment("Qi absorption of the Dao Ancestor realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 20, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("goldenImmortal"); }
    public static final IntValue GOLDEN_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan in years of the Golden Immortal realm while immortal realm overrides are on.").defineInRange("lifespan", 3200000, 0, Integer.MAX_VALUE);
    public static final IntValue GOLDEN_IMMORTAL_MAX_QI = COMMON.comment("Max qi of the Golden Immortal realm while immortal realm overrides are on.").defineInRange("maxQi", 15316, 0, Integer.MAX_VALUE);
    public static final IntValue GOLDEN_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of the Golden Immortal realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 15, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("greatDaoSaint"); }
    public static final IntValue GREAT_DAO_SAINT_LIFESPAN = COMMON.comment("Lifespan in years of the Great Dao Saint realm while immortal realm overrides are on.").defineInRange("lifespan", 204800000, 0, Integer.MAX_VALUE);
    public static final IntValue GREAT_DAO_SAINT_MAX_QI = COMMON.comment("Max qi of the Great Dao Saint realm while immortal realm overrides are on.").defineInRange("maxQi", 752348, 0, Integer.MAX_VALUE);
    public static final IntValue GREAT_DAO_SAINT_QI_ABSORPTION = COMMON.comment("Qi absorption of the Great Dao Saint realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 21, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("hunyuanDaluoGoldenImmortal"); }
    public static final IntValue HUNYUAN_DALUO_GOLDEN_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan of a cultivator in the Hunyuan Daluo Golden Immortal realm.").defineInRange("lifespan", 51200000, 0, Integer.MAX_VALUE);
    public static final IntValue HUNYUAN_DALUO_GOLDEN_IMMORTAL_MAX_QI = COMMON.comment("Max qi of a cultivator in the Hunyuan Daluo Golden Immortal realm.").defineInRange("maxQi", 188087, 0, Integer.MAX_VALUE);
    public static final IntValue HUNYUAN_DALUO_GOLDEN_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of a cultivator in the Hunyuan Daluo Golden Immortal realm.").defineInRange("qiAbsorption", 19, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("hunyuanGoldenImmortal"); }
    public static final IntValue HUNYUAN_GOLDEN_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan of a cultivator in the Hunyuan Golden Immortal realm.").defineInRange("lifespan", 25600000, 0, Integer.MAX_VALUE);
    public static final IntValue HUNYUAN_GOLDEN_IMMORTAL_MAX_QI = COMMON.comment("Max qi of a cultivator in the Hunyuan Golden Immortal realm.").defineInRange("maxQi", 94043, 0, Integer.MAX_VALUE);
    public static final IntValue HUNYUAN_GOLDEN_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of a cultivator in the Hunyuan Golden Immortal realm.").defineInRange("qiAbsorption", 18, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("hunyuanWujiDaluoGoldenImmortal"); }
    public static final IntValue HUNYUAN_WUJI_DALUO_GOLDEN_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan of a cultivator in the Hunyuan Wuji Daluo Golden Immortal realm.").defineInRange("lifespan", 102400000, 0, Integer.MAX_VALUE);
    public static final IntValue HUNYUAN_WUJI_DALUO_GOLDEN_IMMORTAL_MAX_QI = COMMON.comment("Max qi of a cultivator in the Hunyuan Wuji Daluo Golden Immortal realm.").defineInRange("maxQi", 376174, 0, Integer.MAX_VALUE);
    public static final IntValue HUNYUAN_WUJI_DALUO_GOLDEN_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of a cultivator in the Hunyuan Wuji Daluo Golden Immortal realm.").defineInRange("qiAbsorption", 20, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("mysticImmortal"); }
    public static final IntValue MYSTIC_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan in years of the Mystic Immortal realm while immortal realm overrides are on.").defineInRange("lifespan", 1600000, 0, Integer.MAX_VALUE);
    public static final IntValue MYSTIC_IMMORTAL_MAX_QI = COMMON.comment("Max qi of the Mystic Immortal realm while immortal realm overrides are on.").defineInRange("maxQi", 10210, 0, Integer.MAX_VALUE);
    public static final IntValue MYSTIC_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of the Mystic Immortal realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 14, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("perfectedImmortal"); }
    public static final IntValue PERFECTED_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan in years of the Perfected Immortal realm while immortal realm overrides are on.").defineInRange("lifespan", 800000, 0, Integer.MAX_VALUE);
    public static final IntValue PERFECTED_IMMORTAL_MAX_QI = COMMON.comment("Max qi of the Perfected Immortal realm while immortal realm overrides are on.").defineInRange("maxQi", 6852, 0, Integer.MAX_VALUE);
    public static final IntValue PERFECTED_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of the Perfected Immortal realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 13, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("quasiSaint"); }
    public static final IntValue QUASI_SAINT_LIFESPAN = COMMON.comment("Lifespan in years of the Quasi Saint realm while immortal realm overrides are on.").defineInRange("lifespan", 25600000, 0, Integer.MAX_VALUE);
    public static final IntValue QUASI_SAINT_MAX_QI = COMMON.comment("Max qi of the Quasi Saint realm while immortal realm overrides are on.").defineInRange("maxQi", 94043, 0, Integer.MAX_VALUE);
    public static final IntValue QUASI_SAINT_QI_ABSORPTION = COMMON.comment("Qi absorption of the Quasi Saint realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 18, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("saint"); }
    public static final IntValue SAINT_LIFESPAN = COMMON.comment("Lifespan in years of the Saint realm while immortal realm overrides are on.").defineInRange("lifespan", 51200000, 0, Integer.MAX_VALUE);
    public static final IntValue SAINT_MAX_QI = COMMON.comment("Max qi of the Saint realm while immortal realm overrides are on.").defineInRange("maxQi", 188087, 0, Integer.MAX_VALUE);
    public static final IntValue SAINT_QI_ABSORPTION = COMMON.comment("Qi absorption of the Saint realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 19, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("taiyiGoldenImmortal"); }
    public static final IntValue TAIYI_GOLDEN_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan in years of the Taiyi Golden Immortal realm while immortal realm overrides are on.").defineInRange("lifespan", 6400000, 0, Integer.MAX_VALUE);
    public static final IntValue TAIYI_GOLDEN_IMMORTAL_MAX_QI = COMMON.comment("Max qi of the Taiyi Golden Immortal realm while immortal realm overrides are on.").defineInRange("maxQi", 22973, 0, Integer.MAX_VALUE);
    public static final IntValue TAIYI_GOLDEN_IMMORTAL_QI_ABSORPTION = COMMON.comment("Qi absorption of the Taiyi Golden Immortal realm while immortal realm overrides are on.").defineInRange("qiAbsorption", 16, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("ironChest"); }
    public static final BooleanValue IRONCHEST_ENABLED = COMMON.comment("When on and Iron Chest is installed, its chest tiers take the slot counts and row lengths set here; a reduced count loses what lies in the removed slots of existing chests.").define("enabled", false);
    public static final IntValue IRONCHEST_IRON_SLOTS = COMMON.comment("Number of slots of an Iron Chest iron chest (Iron Chest's own is 54), applied while the Iron Chest tuning is on.").defineInRange("ironSlots", 54, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_IRON_PER_ROW = COMMON.comment("Number of slots in each row of an Iron Chest iron chest (Iron Chest's own is 9), applied while the Iron Chest tuning is on.").defineInRange("ironPerRow", 9, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_GOLD_SLOTS = COMMON.comment("Number of slots of an Iron Chest gold chest (Iron Chest's own is 81), applied while the Iron Chest tuning is on.").defineInRange("goldSlots", 81, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_GOLD_PER_ROW = COMMON.comment("Number of slots in each row of an Iron Chest gold chest (Iron Chest's own is 9), applied while the Iron Chest tuning is on.").defineInRange("goldPerRow", 9, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_DIAMOND_SLOTS = COMMON.comment("Number of slots of an Iron Chest diamond chest (Iron Chest's own is 108), applied while the Iron Chest tuning is on.").defineInRange("diamondSlots", 108, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_DIAMOND_PER_ROW = COMMON.comment("Number of slots in each row of an Iron Chest diamond chest (Iron Chest's own is 12), applied while the Iron Chest tuning is on.").defineInRange("diamondPerRow", 12, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_COPPER_SLOTS = COMMON.comment("Number of slots of an Iron Chest copper chest (Iron Chest's own is 45), applied while the Iron Chest tuning is on.").defineInRange("copperSlots", 45, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_COPPER_PER_ROW = COMMON.comment("Number of slots in each row of an Iron Chest copper chest (Iron Chest's own is 9), applied while the Iron Chest tuning is on.").defineInRange("copperPerRow", 9, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_CRYSTAL_SLOTS = COMMON.comment("Number of slots of an Iron Chest crystal chest (Iron Chest's own is 108), applied while the Iron Chest tuning is on.").defineInRange("crystalSlots", 108, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_CRYSTAL_PER_ROW = COMMON.comment("Number of slots in each row of an Iron Chest crystal chest (Iron Chest's own is 12), applied while the Iron Chest tuning is on.").defineInRange("crystalPerRow", 12, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_OBSIDIAN_SLOTS = COMMON.comment("Number of slots of an Iron Chest obsidian chest (Iron Chest's own is 108), applied while the Iron Chest tuning is on.").defineInRange("obsidianSlots", 108, 1, Integer.MAX_VALUE);
    public static final IntValue IRONCHEST_OBSIDIAN_PER_ROW = COMMON.comment("Number of slots in each row of an Iron Chest obsidian chest (Iron Chest's own is 12), applied while the Iron Chest tuning is on.").defineInRange("obsidianPerRow", 12, 1, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("looseImmortal"); }
    public static final LongValue LOOSE_IMMORTAL_INTERVAL_YEARS = COMMON.comment("Years (24000 ticks each) between a Loose Immortal's scheduled tribulations, also used after a death demotion and by the realm token.").defineInRange("intervalYears", 500L, 0L, 1000000000L);
    public static final LongValue LOOSE_IMMORTAL_WARNING_TICKS = COMMON.comment("Ticks of warning before a Loose Immortal tribulation strikes.").defineInRange("warningTicks", 200L, 0L, Long.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_MAX_TRIBULATIONS = COMMON.comment("How many scheduled Loose Immortal tribulations make up the full run.").defineInRange("maxTribulationCount", 81, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_WAVES_PER_TRIBULATION = COMMON.comment("Lightning waves in each Loose Immortal tribulation.").defineInRange("wavesPerTribulation", 9, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_BOLTS_PER_WAVE = COMMON.comment("Lightning bolts in each wave of a Loose Immortal tribulation.").defineInRange("boltsPerWave", 9, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_STRIKE_DAMAGE = COMMON.comment("Damage of each lightning strike of a Loose Immortal tribulation.").defineInRange("strikeDamage", 500, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L0_BODY_DEFENSE = COMMON.comment("Body defence bonus a Loose Immortal gets at level 0.").defineInRange("l0BodyDefense", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L1_BODY_DEFENSE = COMMON.comment("Body defence bonus a Loose Immortal gets at level 1.").defineInRange("l1BodyDefense", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L2_BODY_DEFENSE = COMMON.comment("Body defence bonus a Loose Immortal gets at level 2.").defineInRange("l2BodyDefense", 1, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L3_BODY_DEFENSE = COMMON.comment("Body defence bonus a Loose Immortal gets at level 3 and above.").defineInRange("l3BodyDefense", 2, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L0_CULTIVATION_EFFICIENCY = COMMON.comment("Cultivation efficiency bonus a Loose Immortal gets at level 0.").defineInRange("l0CultivationEfficiency", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L1_CULTIVATION_EFFICIENCY = COMMON.comment("Cultivation efficiency bonus a Loose Immortal gets at level 1.").defineInRange("l1CultivationEfficiency", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L2_CULTIVATION_EFFICIENCY = COMMON.comment("Cultivation efficiency bonus a Loose Immortal gets at level 2.").defineInRange("l2CultivationEfficiency", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L3_CULTIVATION_EFFICIENCY = COMMON.comment("Cultivation efficiency bonus a Loose Immortal gets at level 3 and above.").defineInRange("l3CultivationEfficiency", 1, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L0_QI_RECOVERY = COMMON.comment("Qi recovered per second bonus a Loose Immortal gets at level 0.").defineInRange("l0QiRecovery", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L1_QI_RECOVERY = COMMON.comment("Qi recovered per second bonus a Loose Immortal gets at level 1.").defineInRange("l1QiRecovery", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L2_QI_RECOVERY = COMMON.comment("Qi recovered per second bonus a Loose Immortal gets at level 2.").defineInRange("l2QiRecovery", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L3_QI_RECOVERY = COMMON.comment("Qi recovered per second bonus a Loose Immortal gets at level 3 and above.").defineInRange("l3QiRecovery", 1, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L0_MELEE_DAMAGE = COMMON.comment("Melee damage bonus a Loose Immortal gets at level 0.").defineInRange("l0MeleeDamage", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L1_MELEE_DAMAGE = COMMON.comment("Melee damage bonus a Loose Immortal gets at level 1.").defineInRange("l1MeleeDamage", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L2_MELEE_DAMAGE = COMMON.comment("Melee damage bonus a Loose Immortal gets at level 2.").defineInRange("l2MeleeDamage", 1, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L3_MELEE_DAMAGE = COMMON.comment("Melee damage bonus a Loose Immortal gets at level 3 and above.").defineInRange("l3MeleeDamage", 2, 0, Integer.MAX_VALUE);
    public static final DoubleValue LOOSE_IMMORTAL_L0_SPELL_DAMAGE = COMMON.comment("Spell damage bonus as a fraction (0.25 = +25 percent) a Loose Immortal gets at level 0.").defineInRange("l0SpellDamage", 0.0, 0.0, 1000.0);
    public static final DoubleValue LOOSE_IMMORTAL_L1_SPELL_DAMAGE = COMMON.comment("Spell damage bonus as a fraction (0.25 = +25 percent) a Loose Immortal gets at level 1.").defineInRange("l1SpellDamage", 0.0, 0.0, 1000.0);
    public static final DoubleValue LOOSE_IMMORTAL_L2_SPELL_DAMAGE = COMMON.comment("Spell damage bonus as a fraction (0.25 = +25 percent) a Loose Immortal gets at level 2.").defineInRange("l2SpellDamage", 0.0, 0.0, 1000.0);
    public static final DoubleValue LOOSE_IMMORTAL_L3_SPELL_DAMAGE = COMMON.comment("Spell damage bonus as a fraction (0.25 = +25 percent) a Loose Immortal gets at level 3 and above.").defineInRange("l3SpellDamage", 0.0, 0.0, 1000.0);
    public static final DoubleValue LOOSE_IMMORTAL_L0_SPELL_COST = COMMON.comment("Spell qi cost reduction as a fraction (0.3 = 30 percent cheaper, capped at 1) a Loose Immortal gets at level 0.").defineInRange("l0SpellCost", 0.0, 0.0, 1.0);
    public static final DoubleValue LOOSE_IMMORTAL_L1_SPELL_COST = COMMON.comment("Spell qi cost reduction as a fraction (0.3 = 30 percent cheaper, capped at 1) a Loose Immortal gets at level 1.").defineInRange("l1SpellCost", 0.0, 0.0, 1.0);
    public static final DoubleValue LOOSE_IMMORTAL_L2_SPELL_COST = COMMON.comment("Spell qi cost reduction as a fraction (0.3 = 30 percent cheaper, capped at 1) a Loose Immortal gets at level 2.").defineInRange("l2SpellCost", 0.0, 0.0, 1.0);
    public static final DoubleValue LOOSE_IMMORTAL_L3_SPELL_COST = COMMON.comment("Spell qi cost reduction as a fraction (0.3 = 30 percent cheaper, capped at 1) a Loose Immortal gets at level 3 and above.").defineInRange("l3SpellCost", 0.0, 0.0, 1.0);
    public static final LongValue LOOSE_IMMORTAL_L0_MAX_QI = COMMON.comment("Max qi bonus a Loose Immortal gets at level 0.").defineInRange("l0MaxQi", 0L, 0L, Long.MAX_VALUE);
    public static final LongValue LOOSE_IMMORTAL_L1_MAX_QI = COMMON.comment("Max qi bonus a Loose Immortal gets at level 1.").defineInRange("l1MaxQi", 110L, 0L, Long.MAX_VALUE);
    public static final LongValue LOOSE_IMMORTAL_L2_MAX_QI = COMMON.comment("Max qi bonus a Loose Immortal gets at level 2.").defineInRange("l2MaxQi", 288L, 0L, Long.MAX_VALUE);
    public static final LongValue LOOSE_IMMORTAL_L3_MAX_QI = COMMON.comment("Max qi bonus a Loose Immortal gets at level 3 and above.").defineInRange("l3MaxQi", 466L, 0L, Long.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L0_FREE_ZHENYUAN = COMMON.comment("Free zhenyuan points in total a Loose Immortal gets at level 0.").defineInRange("l0FreeZhenyuan", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L1_FREE_ZHENYUAN = COMMON.comment("Free zhenyuan points in total a Loose Immortal gets at level 1.").defineInRange("l1FreeZhenyuan", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L2_FREE_ZHENYUAN = COMMON.comment("Free zhenyuan points in total a Loose Immortal gets at level 2.").defineInRange("l2FreeZhenyuan", 1, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L3_FREE_ZHENYUAN = COMMON.comment("Free zhenyuan points in total a Loose Immortal gets at level 3 and above.").defineInRange("l3FreeZhenyuan", 2, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L0_AUTO_ZHENYUAN_ATTR = COMMON.comment("Automatic zhenyuan attribute points in total a Loose Immortal gets at level 0.").defineInRange("l0AutoZhenyuanAttr", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L1_AUTO_ZHENYUAN_ATTR = COMMON.comment("Automatic zhenyuan attribute points in total a Loose Immortal gets at level 1.").defineInRange("l1AutoZhenyuanAttr", 0, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L2_AUTO_ZHENYUAN_ATTR = COMMON.comment("Automatic zhenyuan attribute points in total a Loose Immortal gets at level 2.").defineInRange("l2AutoZhenyuanAttr", 1, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_L3_AUTO_ZHENYUAN_ATTR = COMMON.comment("Automatic zhenyuan attribute points in total a Loose Immortal gets at level 3 and above.").defineInRange("l3AutoZhenyuanAttr", 2, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("loot.rogueCave"); }
    public static final IntValue LOOT_ROGUE_CAVE_KINDS = COMMON.comment("Number of item kinds placed in a rogue cave loot chest.").defineInRange("kinds", 4, 1, Integer.MAX_VALUE);
    public static final IntValue LOOT_ROGUE_CAVE_COUNTS = COMMON.comment("Stack count rolled for each item kind in a rogue cave loot chest.").defineInRange("counts", 2, 1, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("moYuan"); }
    public static final DoubleValue MO_YUAN_HEALTH = COMMON.comment("Max health of Mo Yuan.").defineInRange("health", 32000.0, 1.0, Double.MAX_VALUE);
    public static final IntValue MO_YUAN_DUANCHEN_PRICE = COMMON.comment("Price Mo Yuan asks for Duanchen.").defineInRange("duanchenPrice", 384, 0, Integer.MAX_VALUE);
    public static final IntValue MO_YUAN_TAIXUAN_MANUAL_PRICE = COMMON.comment("Price Mo Yuan asks for the Taixuan manual.").defineInRange("taixuanManualPrice", 320, 0, Integer.MAX_VALUE);
    public static final IntValue MO_YUAN_ART_BOOK_PRICE = COMMON.comment("Price Mo Yuan asks for an art book.").defineInRange("artBookPrice", 192, 0, Integer.MAX_VALUE);
    public static final DoubleValue MO_YUAN_GRADED_PRICE_MULTIPLIER = COMMON.comment("Multiplier on the prices of Mo Yuan's graded wares; 1.0 keeps them.").defineInRange("gradedPriceMultiplier", 1.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("moralityBounds"); }
    public static final IntValue MORALITY_MIN_VALUE = COMMON.comment("Lowest value the morality scale can fall to.").defineInRange("minValue", -1000000, -1000000000, 0);
    public static final IntValue MORALITY_MAX_VALUE = COMMON.comment("Highest value the morality scale can rise to.").defineInRange("maxValue", 1000000, 0, 1000000000);
    static { COMMON.pop(); }

    static { COMMON.push("mortalLife"); }
    public static final BooleanValue MORTAL_LIFE_ALLOWED = COMMON.comment("Lets players choose to live as mortals with /configext mortal.").define("allowed", false);
    static { COMMON.pop(); }

    static { COMMON.push("natalSword"); }
    public static final IntValue NATAL_MAX_BLADES = COMMON.comment("Most blades a natal sword can split into (at least 1).").defineInRange("maxBlades", 5, 1, Integer.MAX_VALUE);
    public static final LongValue NATAL_RITUAL_TICKS = COMMON.comment("Length in ticks of the natal sword bonding ritual.").defineInRange("ritualTicks", 100L, 1L, Long.MAX_VALUE);
    public static final LongValue NATAL_SEVERED_TICKS = COMMON.comment("Ticks a severed natal sword bond lasts after backlash or sealing.").defineInRange("severedTicks", 12000L, 0L, Long.MAX_VALUE);
    public static final BooleanValue ENABLE_NATAL_SWORD_OVERRIDES = COMMON.comment("Master switch for the natalSword section: natal sword ritual, dharma arts, blade count, insight, bond and sortie figures are overridden only while this is on.").define("enableNatalSwordOverrides", false);

    static { COMMON.push("arts.cage"); }
    public static final DoubleValue NATAL_CAGE_RANGE = COMMON.comment("Range in blocks of the natal sword cage art.").defineInRange("range", 20.0, 0.0, 1024.0);
    public static final IntValue NATAL_CAGE_BURST_BASE = COMMON.comment("Base damage of the natal sword cage's burst.").defineInRange("burstBase", 45, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("commandThrust"); }
    public static final IntValue NATAL_COMMAND_THRUST_BASE = COMMON.comment("Base damage of the natal sword's command thrust.").defineInRange("base", 12, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("jinghong"); }
    public static final IntValue NATAL_JINGHONG_BASE_DAMAGE = COMMON.comment("Base damage of the Jinghong strike.").defineInRange("baseDamage", 18, 0, Integer.MAX_VALUE);
    public static final DoubleValue NATAL_JINGHONG_RANGE = COMMON.comment("Range in blocks of the Jinghong strike and of its retargeting.").defineInRange("range", 24.0, 0.0, 1024.0);
    public static final IntValue NATAL_JINGHONG_RETARGET_MAX = COMMON.comment("Most times a Jinghong strike may retarget.").defineInRange("retargetMax", 2, 0, Integer.MAX_VALUE);
    public static final LongValue NATAL_JINGHONG_RETARGET_QI = COMMON.comment("Qi each Jinghong retarget costs.").defineInRange("retargetQi", 6L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("myriad"); }
    public static final IntValue NATAL_MYRIAD_FORM_TICKS = COMMON.comment("Ticks the Myriad Swords blades take to form before launching.").defineInRange("formTicks", 32, 0, Integer.MAX_VALUE);
    public static final IntValue NATAL_MYRIAD_FLIGHT_TICKS = COMMON.comment("Ticks the Myriad Swords blades fly after launching.").defineInRange("flightTicks", 44, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("split"); }
    public static final IntValue NATAL_SPLIT_MAIN_BASE = COMMON.comment("Base damage of the main blade in the natal sword split art.").defineInRange("mainBase", 14, 0, Integer.MAX_VALUE);
    public static final IntValue NATAL_SPLIT_SHADOW_BASE = COMMON.comment("Base damage of each shadow blade in the natal sword split art.").defineInRange("shadowBase", 8, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("surgingTides"); }
    public static final DoubleValue NATAL_DHARMA_BASE = COMMON.comment("Base damage of the Surging Tides dharma strike before charge.").defineInRange("base", 18.0, 0.0, 1000000.0);
    public static final DoubleValue NATAL_DHARMA_BASE_PER_CHARGE = COMMON.comment("Damage the Surging Tides dharma strike adds per point of charge.").defineInRange("basePerCharge", 0.08, 0.0, 1000.0);
    public static final LongValue NATAL_DHARMA_CHARGE_CAP = COMMON.comment("Most charge the Surging Tides dharma strike can build up.").defineInRange("chargeCap", 100L, 0L, Long.MAX_VALUE);
    public static final DoubleValue NATAL_DHARMA_AIM_RANGE = COMMON.comment("Range in blocks the dharma aim scans for a target.").defineInRange("aimRange", 96.0, 0.0, 1024.0);
    static { COMMON.pop(2); }

    static { COMMON.push("insight"); }
    public static final LongValue NATAL_INSIGHT_WINDOW_TICKS = COMMON.comment("Length in ticks of the window in which natal sword insight is credited and capped.").defineInRange("windowTicks", 1200L, 1L, Long.MAX_VALUE);
    public static final IntValue NATAL_INSIGHT_WINDOW_CAP_HALF = COMMON.comment("Most insight, in half points, credited within one window.").defineInRange("windowCapHalf", 40, 0, Integer.MAX_VALUE);
    public static final IntValue NATAL_INSIGHT_PASSIVE_WINDOW_CAP_HALF = COMMON.comment("Most passive insight, in half points, credited within one window.").defineInRange("passiveWindowCapHalf", 10, 0, Integer.MAX_VALUE);
    public static final IntValue NATAL_INSIGHT_SAME_TARGET_CAP_HALF = COMMON.comment("Most insight, in half points, credited from one target within one window.").defineInRange("sameTargetCapHalf", 10, 0, Integer.MAX_VALUE);
    public static final IntValue NATAL_INSIGHT_CULTIVATOR_WEIGHT_HALF = COMMON.comment("Insight, in half points, a hit on a cultivator is worth.").defineInRange("cultivatorWeightHalf", 10, 0, Integer.MAX_VALUE);
    public static final IntValue NATAL_INSIGHT_BEAST_WEIGHT_HALF = COMMON.comment("Insight, in half points, a hit on a beast is worth.").defineInRange("beastWeightHalf", 4, 0, Integer.MAX_VALUE);
    public static final LongValue NATAL_INSIGHT_ACTIVE_HIT_GRACE_TICKS = COMMON.comment("Ticks after an active hit during which passive hits still count for insight.").defineInRange("activeHitGraceTicks", 1200L, 0L, Long.MAX_VALUE);
    public static final DoubleValue NATAL_INSIGHT_SEAL_KEEP = COMMON.comment("Fraction of natal sword insight kept when the sword is sealed.").defineInRange("sealKeep", 0.7, 0.0, 1.0);
    public static final DoubleValue NATAL_INSIGHT_SWAP_KEEP = COMMON.comment("Fraction of natal sword insight kept when the natal sword is swapped.").defineInRange("swapKeep", 0.9, 0.0, 1.0);
    static { COMMON.pop(); }

    static { COMMON.push("resonance"); }
    public static final IntValue NATAL_RESONANCE_BASE_DAMAGE = COMMON.comment("Base damage of each resonance sword hit.").defineInRange("baseDamage", 8, 0, Integer.MAX_VALUE);
    public static final LongValue NATAL_RESONANCE_MIN_QI = COMMON.comment("Qi a wielder must keep for resonance swords to sortie.").defineInRange("minQi", 20L, 0L, Long.MAX_VALUE);
    public static final LongValue NATAL_RESONANCE_SORTIE_QI = COMMON.comment("Qi each resonance sword sortie costs.").defineInRange("sortieQi", 3L, 0L, Long.MAX_VALUE);
    public static final DoubleValue NATAL_RESONANCE_RANGE = COMMON.comment("Range in blocks within which resonance swords pick a target.").defineInRange("range", 10.0, 0.0, 1024.0);
    public static final LongValue NATAL_RESONANCE_SLOT_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks of a resonance sword slot after launching (at least 1).").defineInRange("slotCooldownTicks", 100L, 0L, Long.MAX_VALUE);
    public static final LongValue NATAL_RESONANCE_ENGAGE_TICKS = COMMON.comment("Ticks a resonance sword stays engaged with a target after focusing or being hit.").defineInRange("engageTicks", 100L, 0L, Long.MAX_VALUE);
    public static final IntValue NATAL_RESONANCE_STAR_COUNT = COMMON.comment("Stars to light for the Big Dipper sweep (at least 1; one fewer are held).").defineInRange("starCount", 7, 0, Integer.MAX_VALUE);
    public static final LongValue NATAL_RESONANCE_STAR_WINDOW_TICKS = COMMON.comment("Ticks a lit star lasts before it expires (at least 1).").defineInRange("starWindowTicks", 240L, 0L, Long.MAX_VALUE);
    public static final IntValue NATAL_RESONANCE_DIPPER_SWEEP_BASE = COMMON.comment("Base damage of the Big Dipper sweep.").defineInRange("dipperSweepBase", 24, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("npcAi"); }
    public static final DoubleValue NPC_AI_FLIGHT_MAX_HEIGHT = COMMON.comment("Highest height in blocks above its target a flying cultivator keeps in ranged combat.").defineInRange("flightMaxHeight", 15.0, 0.0, 256.0);
    public static final DoubleValue NPC_AI_FLIGHT_MIN_HEIGHT = COMMON.comment("Lowest height in blocks above its target a flying cultivator keeps in ranged combat.").defineInRange("flightMinHeight", 3.0, 0.0, 256.0);
    public static final DoubleValue NPC_AI_FLIGHT_MAX_HORIZONTAL_SPEED = COMMON.comment("Top horizontal flight speed, in blocks per tick, of a cultivator in flight combat.").defineInRange("flightMaxHorizontalSpeed", 0.52, 0.0, 10.0);
    public static final DoubleValue NPC_AI_FLIGHT_MAX_VERTICAL_SPEED = COMMON.comment("Top vertical flight speed, up or down, in blocks per tick, of a cultivator in flight combat.").defineInRange("flightMaxVerticalSpeed", 0.31, 0.0, 10.0);
    public static final DoubleValue NPC_AI_FLIGHT_MELEE_DISTANCE = COMMON.comment("Distance in blocks a flying cultivator closes to when it moves in for melee.").defineInRange("flightMeleeDistance", 1.0, 0.0, 64.0);
    public static final IntValue NPC_AI_FLIGHT_MIN_SEGMENT_TICKS = COMMON.comment("Shortest time in ticks a flying cultivator holds one movement segment.").defineInRange("flightMinSegmentTicks", 9, 0, Integer.MAX_VALUE);
    public static final IntValue NPC_AI_FLIGHT_MAX_SEGMENT_TICKS = COMMON.comment("Longest time in ticks a flying cultivator holds one movement segment.").defineInRange("flightMaxSegmentTicks", 25, 0, Integer.MAX_VALUE);
    public static final DoubleValue NPC_AI_FLIGHT_RANGED_MIN_DISTANCE = COMMON.comment("Nearest distance in blocks a flying cultivator keeps from its target in ranged combat.").defineInRange("flightRangedMinDistance", 8.0, 0.0, 256.0);
    public static final DoubleValue NPC_AI_FLIGHT_RANGED_MAX_DISTANCE = COMMON.comment("Farthest distance in blocks a flying cultivator keeps from its target in ranged combat.").defineInRange("flightRangedMaxDistance", 16.0, 0.0, 256.0);
    public static final IntValue NPC_AI_HIGH_IMPACT_MEGA_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks after a cultivator NPC casts a high-impact mega spell.").defineInRange("highImpactMegaCooldownTicks", 500, 0, Integer.MAX_VALUE);
    public static final DoubleValue NPC_AI_SPELL_MAX_RANGE = COMMON.comment("Farthest distance in blocks at which a cultivator NPC starts a spell attack.").defineInRange("spellMaxRange", 40.0, 0.0, 1024.0);
    public static final DoubleValue NPC_AI_PURSUIT_RANGE_MORTAL = COMMON.comment("Distance in blocks a Mortal cultivator NPC pursues its target in combat.").defineInRange("pursuitRangeMortal", 16.0, 0.0, 1024.0);
    public static final DoubleValue NPC_AI_PURSUIT_RANGE_QI_REFINING = COMMON.comment("Distance in blocks a Qi Refining cultivator NPC pursues its target in combat.").defineInRange("pursuitRangeQiRefining", 24.0, 0.0, 1024.0);
    public static final DoubleValue NPC_AI_PURSUIT_RANGE_FOUNDATION_BUILDING = COMMON.comment("Distance in blocks a Foundation Building cultivator NPC pursues its target in combat.").defineInRange("pursuitRangeFoundationBuilding", 32.0, 0.0, 1024.0);
    public static final DoubleValue NPC_AI_PURSUIT_RANGE_GOLDEN_CORE = COMMON.comment("Distance in blocks a Golden Core cultivator NPC pursues its target in combat.").defineInRange("pursuitRangeGoldenCore", 48.0, 0.0, 1024.0);
    public static final DoubleValue NPC_AI_PURSUIT_RANGE_NASCENT_SOUL = COMMON.comment("Distance in blocks a Nascent Soul cultivator NPC pursues its target in combat.").defineInRange("pursuitRangeNascentSoul", 64.0, 0.0, 1024.0);
    public static final DoubleValue NPC_AI_PURSUIT_RANGE_SOUL_FORMATION = COMMON.comment("Distance in blocks a Soul Formation cultivator NPC pursues its target in combat.").defineInRange("pursuitRangeSoulFormation", 96.0, 0.0, 1024.0);
    public static final DoubleValue NPC_AI_PURSUIT_RANGE_HIGHER_REALMS = COMMON.comment("Distance in blocks a cultivator NPC above Soul Formation pursues its target in combat.").defineInRange("pursuitRangeHigherRealms", 128.0, 0.0, 1024.0);
    static { COMMON.pop(); }

    static { COMMON.push("npcCombat"); }
    public static final IntValue NPC_COMBAT_STALEMATE_TIMEOUT = COMMON.comment("Ticks of combat without a result after which a cultivator NPC facing a still-healthy target breaks off and retreats; 0 turns this off.").defineInRange("stalemateTimeout", 0, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("npcRoutines"); }
    public static final IntValue NPC_BEAST_ART_RETRY_TICKS = COMMON.comment("Ticks a demon beast waits before trying an art again when the last try failed.").defineInRange("beastArtRetryTicks", 20, 0, Integer.MAX_VALUE);
    public static final IntValue NPC_BEAST_CAST_RECOVERY_TICKS = COMMON.comment("Ticks a demon beast recovers after casting an art.").defineInRange("beastCastRecoveryTicks", 30, 0, Integer.MAX_VALUE);
    public static final IntValue NPC_BEAST_IDLE_WANDER_TICKS = COMMON.comment("Ticks between idle wander moves of a demon beast in its combat routine.").defineInRange("beastIdleWanderTicks", 80, 1, Integer.MAX_VALUE);
    public static final IntValue NPC_QINGQIU_SCAN_TICKS = COMMON.comment("Ticks between scans by an NPC looking for the Qingqiu region to recover in.").defineInRange("qingqiuScanTicks", 40, 0, Integer.MAX_VALUE);
    public static final IntValue NPC_QINGQIU_SEARCH_MIN_BLOCKS = COMMON.comment("Nearest distance in blocks an NPC searches for a Qingqiu recovery spot.").defineInRange("qingqiuSearchMinBlocks", 64, 0, Integer.MAX_VALUE);
    public static final IntValue NPC_QINGQIU_SEARCH_MAX_BLOCKS = COMMON.comment("Farthest distance in blocks an NPC searches for a Qingqiu recovery spot.").defineInRange("qingqiuSearchMaxBlocks", 160, 0, Integer.MAX_VALUE);
    public static final IntValue NPC_QINGQIU_SEARCH_HEIGHT_BLOCKS = COMMON.comment("Vertical reach in blocks of an NPC search for a Qingqiu recovery spot.").defineInRange("qingqiuSearchHeightBlocks", 64, 0, Integer.MAX_VALUE);
    public static final IntValue NPC_QINGQIU_GIVE_UP_TICKS = COMMON.comment("Ticks an NPC keeps heading for Qingqiu before it gives up.").defineInRange("qingqiuGiveUpTicks", 1200, 0, Integer.MAX_VALUE);
    public static final IntValue NPC_QINGQIU_REST_TICKS = COMMON.comment("Ticks an NPC rests after its Qingqiu recovery trip ends.").defineInRange("qingqiuRestTicks", 100, 0, Integer.MAX_VALUE);
    public static final BooleanValue ENABLE_NPC_ROUTINE_OVERRIDES = COMMON.comment("Master switch for the npcRoutines section: NPC daily routine figures are overridden only while this is on.").define("enableNpcRoutineOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("passiveSpells.bigu"); }
    public static final LongValue PASSIVE_BIGU_INTERVAL = COMMON.comment("Ticks between Bigu (fasting) feedings of the passive spell.").defineInRange("interval", 1200L, 1L, Long.MAX_VALUE);
    public static final LongValue PASSIVE_BIGU_QI_COST = COMMON.comment("Qi each Bigu feeding costs.").defineInRange("qiCost", 10L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("itemAttraction"); }
    public static final DoubleValue PASSIVE_ITEM_ATTRACTION_RADIUS = COMMON.comment("Radius in blocks within which item attraction pulls dropped items to the player.").defineInRange("radius", 20.0, 0.0, 256.0);
    static { COMMON.pop(); }

    static { COMMON.push("qiFlight"); }
    public static final LongValue PASSIVE_QI_FLIGHT_DRAIN_PER_SECOND = COMMON.comment("Qi drained per second while qi flight is active.").defineInRange("drainPerSecond", 10L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("slowRegen"); }
    public static final IntValue PASSIVE_SLOW_REGEN_INTERVAL = COMMON.comment("Ticks between slow regeneration pulses of the passive spell.").defineInRange("interval", 100, 1, Integer.MAX_VALUE);
    public static final LongValue PASSIVE_SLOW_REGEN_QI_COST = COMMON.comment("Qi each slow regeneration pulse costs.").defineInRange("qiCost", 3L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("treasureSeizing"); }
    public static final DoubleValue PASSIVE_TREASURE_SEIZING_RADIUS = COMMON.comment("Radius in blocks within which treasure seizing picks up dropped treasures.").defineInRange("radius", 20.0, 0.0, 256.0);
    static { COMMON.pop(2); }

    static { COMMON.push("pillTolerance"); }
    public static final BooleanValue PILL_TOLERANCE_ENABLED = COMMON.comment("Whether pills stop working after their dose limit; when off, every pill works without limit.").define("enabled", true);
    public static final IntValue PILL_TOLERANCE_ATTRIBUTE_DOSES = COMMON.comment("Doses of attribute pills that take effect before further doses stop working.").defineInRange("attributeDoses", 5, 0, 1000000);
    public static final IntValue PILL_TOLERANCE_ZHENYUAN_DOSES = COMMON.comment("Doses of zhenyuan pills that take effect before further doses stop working.").defineInRange("zhenyuanDoses", 5, 0, 1000000);
    public static final IntValue PILL_TOLERANCE_LONGEVITY_DOSES = COMMON.comment("Doses of longevity pills that take effect before further doses stop working.").defineInRange("longevityDoses", 5, 0, 1000000);
    public static final IntValue PILL_TOLERANCE_BEAST_ESSENCE_DOSES = COMMON.comment("Doses of beast blood essence that take effect before further doses stop working.").defineInRange("beastEssenceDoses", 5, 0, 1000000);
    public static final IntValue PILL_TOLERANCE_HUMAN_ESSENCE_DOSES = COMMON.comment("Doses of human blood essence (tier 0) that take effect before further doses stop working.").defineInRange("humanEssenceDoses", 15, 0, 1000000);
    public static final IntValue PILL_TOLERANCE_CULTIVATOR_ESSENCE_DOSES = COMMON.comment("Doses of cultivator blood essence (tier 1) that take effect before further doses stop working.").defineInRange("cultivatorEssenceDoses", 10, 0, 1000000);
    public static final IntValue PILL_TOLERANCE_IMMORTAL_ESSENCE_DOSES = COMMON.comment("Doses of immortal blood essence (tier 2) that take effect before further doses stop working.").defineInRange("immortalEssenceDoses", 5, 0, 1000000);
    static { COMMON.pop(); }

    static { COMMON.push("pills.storageBag"); }
    public static final IntValue STORAGE_BAG_COLUMNS_LOW = COMMON.comment("Columns of slots in a low-tier storage bag.").defineInRange("columnsLow", 9, 1, 27);
    public static final IntValue STORAGE_BAG_ROWS_LOW = COMMON.comment("Rows of slots in a low-tier storage bag.").defineInRange("rowsLow", 1, 1, 54);
    public static final IntValue STORAGE_BAG_COLUMNS_MID = COMMON.comment("Columns of slots in a mid-tier storage bag.").defineInRange("columnsMid", 9, 1, 27);
    public static final IntValue STORAGE_BAG_ROWS_MID = COMMON.comment("Rows of slots in a mid-tier storage bag.").defineInRange("rowsMid", 2, 1, 54);
    public static final IntValue STORAGE_BAG_COLUMNS_HIGH = COMMON.comment("Columns of slots in a high-tier storage bag.").defineInRange("columnsHigh", 9, 1, 27);
    public static final IntValue STORAGE_BAG_ROWS_HIGH = COMMON.comment("Rows of slots in a high-tier storage bag.").defineInRange("rowsHigh", 3, 1, 54);
    public static final IntValue STORAGE_BAG_COLUMNS_SUPREME = COMMON.comment("Columns of slots in a supreme-tier storage bag.").defineInRange("columnsSupreme", 9, 1, 27);
    public static final IntValue STORAGE_BAG_ROWS_SUPREME = COMMON.comment("Rows of slots in a supreme-tier storage bag.").defineInRange("rowsSupreme", 4, 1, 54);
    public static final IntValue STORAGE_BAG_COLUMNS_IMMORTAL = COMMON.comment("Columns of slots in a immortal-tier storage bag.").defineInRange("columnsImmortal", 9, 1, 27);
    public static final IntValue STORAGE_BAG_ROWS_IMMORTAL = COMMON.comment("Rows of slots in a immortal-tier storage bag.").defineInRange("rowsImmortal", 6, 1, 54);
    static { COMMON.pop(2); }

    static { COMMON.push("progression"); }
    public static final IntValue PROGRESSION_GENDER_EDITS_DEFAULT = COMMON.comment("Gender edits a new cultivator starts with (and the fallback when saved data holds none) while progression overrides are on.").defineInRange("genderEditsDefault", 5, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("progressionRules"); }
    public static final DoubleValue PROGRESSION_NPC_HIGHER_DAO_LIFESPAN_RESERVE_THRESHOLD = COMMON.comment("Share of lifespan reserve an NPC must hold before it picks a higher Dao path (1.0 is the base mod's requirement).").defineInRange("npcHigherDaoLifespanReserveThreshold", 1.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("qiSystem.qiShield"); }
    public static final LongValue QI_SHIELD_QI_PER_DAMAGE = COMMON.comment("Qi a qi shield spends per point of damage it absorbs while qi system overrides are on.").defineInRange("qiPerDamage", 1L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("spiritStoneOre"); }
    public static final IntValue QI_STONE_ORE_MAX_QI_LOW = COMMON.comment("Qi a block of Low spirit stone ore holds while qi system overrides are on.").defineInRange("maxQiLow", 2000, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_REGEN_LOW = COMMON.comment("Qi a block of Low spirit stone ore regenerates while qi system overrides are on.").defineInRange("regenLow", 1, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_MAX_QI_MID = COMMON.comment("Qi a block of Mid spirit stone ore holds while qi system overrides are on.").defineInRange("maxQiMid", 5000, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_REGEN_MID = COMMON.comment("Qi a block of Mid spirit stone ore regenerates while qi system overrides are on.").defineInRange("regenMid", 2, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_MAX_QI_HIGH = COMMON.comment("Qi a block of High spirit stone ore holds while qi system overrides are on.").defineInRange("maxQiHigh", 12000, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_REGEN_HIGH = COMMON.comment("Qi a block of High spirit stone ore regenerates while qi system overrides are on.").defineInRange("regenHigh", 4, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_MAX_QI_SUPREME = COMMON.comment("Qi a block of Supreme spirit stone ore holds while qi system overrides are on.").defineInRange("maxQiSupreme", 30000, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_REGEN_SUPREME = COMMON.comment("Qi a block of Supreme spirit stone ore regenerates while qi system overrides are on.").defineInRange("regenSupreme", 8, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_MAX_QI_SPIRIT_VEIN_SPRING = COMMON.comment("Qi a spirit vein spring block holds while qi system overrides are on.").defineInRange("maxQiSpiritVeinSpring", 60000, 0, Integer.MAX_VALUE);
    public static final IntValue QI_STONE_ORE_REGEN_SPRING = COMMON.comment("Qi a spirit vein spring block regenerates while qi system overrides are on.").defineInRange("regenSpring", 16, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("races"); }
    public static final BooleanValue ENABLE_RACE_OVERRIDES = COMMON.comment("Master switch for the races section: race bonuses, race draws, bloodline traits, demon form and Wu cultivation figures are overridden only while this is on.").define("enableRaceOverrides", false);

    static { COMMON.push("bloodline"); }
    public static final DoubleValue RACE_BLOODLINE_EMBER_FIRE_REDUCTION = COMMON.comment("Fraction of fire damage still taken by an Ember bloodline holder; 1.0 keeps the trait's own behaviour, lower values reduce fire damage.").defineInRange("emberFireReduction", 1.0, 0.0, 1.0);
    public static final LongValue RACE_BLOODLINE_XUAN_ARMOR_INTERVAL_TICKS = COMMON.comment("Ticks between triggers of the Xuan Armor bloodline trait.").defineInRange("xuanArmorIntervalTicks", 200L, 0L, Long.MAX_VALUE);
    public static final DoubleValue RACE_BLOODLINE_XUAN_ARMOR_REDUCTION = COMMON.comment("Fraction of incoming damage the Xuan Armor bloodline trait absorbs.").defineInRange("xuanArmorReduction", 0.2, 0.0, 1.0);
    public static final DoubleValue RACE_BLOODLINE_XUAN_ARMOR_REFLECT_FRACTION = COMMON.comment("Fraction of incoming damage the Xuan Armor bloodline trait reflects to the attacker.").defineInRange("xuanArmorReflectFraction", 0.1, 0.0, 1.0);
    static { COMMON.pop(); }

    static { COMMON.push("demonForm"); }
    public static final IntValue RACE_DEMON_FORM_TOGGLE_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks after switching demon form on or off.").defineInRange("toggleCooldownTicks", 100, 0, Integer.MAX_VALUE);
    public static final IntValue RACE_DEMON_FORM_BURST_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks after a demon form burst.").defineInRange("burstCooldownTicks", 24000, 0, Integer.MAX_VALUE);
    public static final IntValue RACE_DEMON_FORM_BEAST_LOCK_TICKS = COMMON.comment("Ticks a demon stays locked in beast form.").defineInRange("beastLockTicks", 6000, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("draw.caveOrRuins"); }
    public static final IntValue RACE_DRAW_CAVE_OR_RUINS_HUMAN = COMMON.comment("Relative weight of drawing the human race for a cultivator found in a cave or ruins.").defineInRange("human", 50, 0, 1000000);
    public static final IntValue RACE_DRAW_CAVE_OR_RUINS_HALF_DEMON = COMMON.comment("Relative weight of drawing the half-demon race for a cultivator found in a cave or ruins.").defineInRange("halfDemon", 30, 0, 1000000);
    public static final IntValue RACE_DRAW_CAVE_OR_RUINS_DEMON = COMMON.comment("Relative weight of drawing the demon race for a cultivator found in a cave or ruins.").defineInRange("demon", 20, 0, 1000000);
    static { COMMON.pop(); }

    static { COMMON.push("playerStart"); }
    public static final IntValue RACE_DRAW_PLAYER_START_HUMAN = COMMON.comment("Relative weight of drawing the human race for a new player.").defineInRange("human", 70, 0, 1000000);
    public static final IntValue RACE_DRAW_PLAYER_START_HALF_DEMON = COMMON.comment("Relative weight of drawing the half-demon race for a new player.").defineInRange("halfDemon", 20, 0, 1000000);
    public static final IntValue RACE_DRAW_PLAYER_START_DEMON = COMMON.comment("Relative weight of drawing the demon race for a new player.").defineInRange("demon", 10, 0, 1000000);
    static { COMMON.pop(); }

    static { COMMON.push("sectMember"); }
    public static final IntValue RACE_DRAW_SECT_MEMBER_HUMAN = COMMON.comment("Relative weight of drawing the human race for a sect member.").defineInRange("human", 80, 0, 1000000);
    public static final IntValue RACE_DRAW_SECT_MEMBER_HALF_DEMON = COMMON.comment("Relative weight of drawing the half-demon race for a sect member.").defineInRange("halfDemon", 15, 0, 1000000);
    public static final IntValue RACE_DRAW_SECT_MEMBER_DEMON = COMMON.comment("Relative weight of drawing the demon race for a sect member.").defineInRange("demon", 5, 0, 1000000);
    static { COMMON.pop(); }

    static { COMMON.push("wildRogue"); }
    public static final IntValue RACE_DRAW_WILD_ROGUE_HUMAN = COMMON.comment("Relative weight of drawing the human race for a wild rogue cultivator.").defineInRange("human", 70, 0, 1000000);
    public static final IntValue RACE_DRAW_WILD_ROGUE_HALF_DEMON = COMMON.comment("Relative weight of drawing the half-demon race for a wild rogue cultivator.").defineInRange("halfDemon", 20, 0, 1000000);
    public static final IntValue RACE_DRAW_WILD_ROGUE_DEMON = COMMON.comment("Relative weight of drawing the demon race for a wild rogue cultivator.").defineInRange("demon", 10, 0, 1000000);
    static { COMMON.pop(2); }

    static { COMMON.push("hpPerPoint"); }
    public static final DoubleValue RACE_HP_PER_POINT_HUMAN = COMMON.comment("Health gained per attribute point in the human form.").defineInRange("human", 1.0, 0.0, 1000.0);
    public static final DoubleValue RACE_HP_PER_POINT_HALF_DEMON = COMMON.comment("Health gained per attribute point in the half-demon form.").defineInRange("halfDemon", 1.5, 0.0, 1000.0);
    public static final DoubleValue RACE_HP_PER_POINT_DEMON = COMMON.comment("Health gained per attribute point in the demon form.").defineInRange("demon", 2.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("lifespanMult"); }
    public static final IntValue RACE_LIFESPAN_MULT_HUMAN = COMMON.comment("Lifespan multiplier of the human race.").defineInRange("human", 1, 0, 1000);
    public static final IntValue RACE_LIFESPAN_MULT_HALF_DEMON = COMMON.comment("Lifespan multiplier of the half-demon race.").defineInRange("halfDemon", 2, 0, 1000);
    public static final IntValue RACE_LIFESPAN_MULT_DEMON = COMMON.comment("Lifespan multiplier of the demon race.").defineInRange("demon", 3, 0, 1000);
    static { COMMON.pop(); }

    static { COMMON.push("meleePerPoint"); }
    public static final DoubleValue RACE_MELEE_PER_POINT_HUMAN = COMMON.comment("Melee damage gained per attribute point in the human form.").defineInRange("human", 0.5, 0.0, 1000.0);
    public static final DoubleValue RACE_MELEE_PER_POINT_HALF_DEMON = COMMON.comment("Melee damage gained per attribute point in the half-demon form.").defineInRange("halfDemon", 0.75, 0.0, 1000.0);
    public static final DoubleValue RACE_MELEE_PER_POINT_DEMON = COMMON.comment("Melee damage gained per attribute point in the demon form.").defineInRange("demon", 1.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("qiSeaMult"); }
    public static final DoubleValue RACE_QI_SEA_MULT_HUMAN = COMMON.comment("Multiplier on the size of the qi sea in the human form.").defineInRange("human", 1.0, 0.0, 1000.0);
    public static final DoubleValue RACE_QI_SEA_MULT_HALF_DEMON = COMMON.comment("Multiplier on the size of the qi sea in the half-demon form.").defineInRange("halfDemon", 0.8, 0.0, 1000.0);
    public static final DoubleValue RACE_QI_SEA_MULT_DEMON = COMMON.comment("Multiplier on the size of the qi sea in the demon form.").defineInRange("demon", 0.6, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("wu"); }
    public static final LongValue RACE_WU_EIGHT_NINE_ATTRIBUTE_BONUS = COMMON.comment("Attribute bonus from the Eight-Nine body art of Wu cultivation, for players and NPCs.").defineInRange("eightNineAttributeBonus", 50L, 0L, Long.MAX_VALUE);
    public static final LongValue RACE_WU_POWER_LAW_BONE_BONUS = COMMON.comment("Attribute bonus from the Power Law Bone of Wu cultivation, for players and NPCs.").defineInRange("powerLawBoneBonus", 1000L, 0L, Long.MAX_VALUE);
    public static final LongValue RACE_WU_EIGHT_NINE_REVIVE_COOLDOWN_TICKS = COMMON.comment("Cooldown in ticks before the Eight-Nine art can prevent death again.").defineInRange("eightNineReviveCooldownTicks", 6000L, 0L, Long.MAX_VALUE);
    public static final LongValue RACE_WU_EIGHT_NINE_INVULNERABLE_TICKS = COMMON.comment("Ticks of invulnerability after the Eight-Nine art prevents a death.").defineInRange("eightNineInvulnerableTicks", 200L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("realmSigns"); }
    public static final EnumValue<RealmChoice> REALM_TITLES_FROM = COMMON.comment("Lowest cultivation realm whose name is shown as a title before a player's name.").defineEnum("titlesFrom", RealmChoice.MORTAL);
    public static final BooleanValue REALM_TITLES_IN_CHAT = COMMON.comment("Whether a player's realm is shown before their name in chat.").define("titlesInChat", true);
    public static final BooleanValue REALM_TITLES_IN_LIST = COMMON.comment("Whether a player's realm is shown before their name in the tab list.").define("titlesInList", true);
    public static final IntValue REALM_PILLAR_SECONDS = COMMON.comment("Seconds the particle pillar lasts after a great breakthrough (0 turns it off).").defineInRange("pillarSeconds", 10, 0, Integer.MAX_VALUE);
    public static final IntValue REALM_PILLAR_HEIGHT = COMMON.comment("Height in blocks of the particle pillar after a great breakthrough.").defineInRange("pillarHeight", 60, 0, Integer.MAX_VALUE);
    public static final BooleanValue REALM_BREAKTHROUGH_LINE = COMMON.comment("Whether a great breakthrough is announced to the whole server in chat.").define("breakthroughLine", true);
    public static final IntValue REALM_SHARE_PERCENT = COMMON.comment("Percent of their own max cultivation that nearby players of a lower realm gain as progress when a player makes a great breakthrough (0 turns it off).").defineInRange("sharePercent", 10, 0, 100);
    public static final IntValue REALM_SHARE_REACH = COMMON.comment("Distance in blocks within which juniors share in a great breakthrough.").defineInRange("shareReach", 30, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("realms.lifespan"); }
    public static final DoubleValue LIFESPAN_GLOBAL_MULTIPLIER = COMMON.comment("Multiplier on every lifespan in years (rounded, at least 1 year) while realm overrides are on; 1.0 keeps the cultivation mod's figures.").defineInRange("globalMultiplier", 1.0, 0.0, 1000.0);
    public static final IntValue LOOSE_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan in years of a Loose Immortal.").defineInRange("looseImmortal", 60000, 0, Integer.MAX_VALUE);
    public static final IntValue TRUE_IMMORTAL_LIFESPAN = COMMON.comment("Lifespan in years of a True Immortal.").defineInRange("trueImmortal", 100000, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("maxQi"); }
    public static final IntValue QI_REFINING_EARLY_MAX_QI = COMMON.comment("Max qi at Qi Refining, early stage.").defineInRange("qiRefiningEarly", 20, 0, Integer.MAX_VALUE);
    public static final IntValue QI_REFINING_MIDDLE_MAX_QI = COMMON.comment("Max qi at Qi Refining, middle stage.").defineInRange("qiRefiningMiddle", 30, 0, Integer.MAX_VALUE);
    public static final IntValue QI_REFINING_LATE_MAX_QI = COMMON.comment("Max qi at Qi Refining, late stage.").defineInRange("qiRefiningLate", 40, 0, Integer.MAX_VALUE);
    public static final IntValue QI_REFINING_PEAK_MAX_QI = COMMON.comment("Max qi at Qi Refining, peak stage.").defineInRange("qiRefiningPeak", 50, 0, Integer.MAX_VALUE);
    public static final IntValue REALM_PROGRESSION_BASE = COMMON.comment("Base max qi each realm from Foundation Building on starts its progression from.").defineInRange("realmProgressionBase", 50, 0, Integer.MAX_VALUE);
    public static final IntValue REALM_BASE_DELTA_EARLY = COMMON.comment("Max qi added to reach the early stage of a realm from Foundation Building on.").defineInRange("deltaEarly", 100, 0, Integer.MAX_VALUE);
    public static final IntValue REALM_BASE_DELTA_MIDDLE = COMMON.comment("Max qi added to reach the middle stage of a realm from Foundation Building on.").defineInRange("deltaMiddle", 110, 0, Integer.MAX_VALUE);
    public static final IntValue REALM_BASE_DELTA_LATE = COMMON.comment("Max qi added to reach the late stage of a realm from Foundation Building on.").defineInRange("deltaLate", 120, 0, Integer.MAX_VALUE);
    public static final IntValue REALM_BASE_DELTA_PEAK = COMMON.comment("Max qi added to reach the peak stage of a realm from Foundation Building on.").defineInRange("deltaPeak", 130, 0, Integer.MAX_VALUE);
    public static final IntValue TRUE_IMMORTAL_MAX_QI = COMMON.comment("Max qi of a True Immortal.").defineInRange("trueImmortal", 2090, 0, Integer.MAX_VALUE);
    public static final IntValue LOOSE_IMMORTAL_MAX_QI = COMMON.comment("Max qi of a Loose Immortal.").defineInRange("looseImmortal", 1090, 0, Integer.MAX_VALUE);
    public static final IntValue MORTAL_MAX_QI = COMMON.comment("Max qi of a Mortal (the cultivation mod's own 10).").defineInRange("mortal", 10, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("monotonicity"); }
    public static final IntValue MONOTONIC_MIN_MINOR_INCREASE = COMMON.comment("Least amount a repaired sub-stage step rises by when the realm ladder is made to rise monotonically (the cultivation mod's own 10).").defineInRange("minMinorIncrease", 10, 0, Integer.MAX_VALUE);
    public static final IntValue MONOTONIC_MIN_MAJOR_INCREASE = COMMON.comment("Least amount a repaired realm-up step rises by when the realm ladder is made to rise monotonically (30, on the cultivation mod's scale).").defineInRange("minMajorIncrease", 30, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("tribulationDamage"); }
    public static final IntValue QI_REFINING_TRIB_DAMAGE = COMMON.comment("Damage of each tribulation lightning strike at the Qi Refining realm.").defineInRange("qiRefining", 45, 0, Integer.MAX_VALUE);
    public static final IntValue FOUNDATION_BUILDING_TRIB_DAMAGE = COMMON.comment("Damage of each tribulation lightning strike at the Foundation Building realm.").defineInRange("foundationBuilding", 75, 0, Integer.MAX_VALUE);
    public static final IntValue GOLDEN_CORE_TRIB_DAMAGE = COMMON.comment("Damage of each tribulation lightning strike at the Golden Core realm.").defineInRange("goldenCore", 120, 0, Integer.MAX_VALUE);
    public static final IntValue NASCENT_SOUL_TRIB_DAMAGE = COMMON.comment("Damage of each tribulation lightning strike at the Nascent Soul realm.").defineInRange("nascentSoul", 165, 0, Integer.MAX_VALUE);
    public static final IntValue SOUL_FORMATION_TRIB_DAMAGE = COMMON.comment("Damage of each tribulation lightning strike at the Soul Formation realm.").defineInRange("soulFormation", 225, 0, Integer.MAX_VALUE);
    public static final IntValue VOID_REFINING_TRIB_DAMAGE = COMMON.comment("Damage of each tribulation lightning strike at the Void Refining realm.").defineInRange("voidRefining", 300, 0, Integer.MAX_VALUE);
    public static final IntValue BODY_INTEGRATION_TRIB_DAMAGE = COMMON.comment("Damage of each tribulation lightning strike at the Body Integration realm.").defineInRange("bodyIntegration", 420, 0, Integer.MAX_VALUE);
    public static final IntValue TRIBULATION_TRANSCENDENCE_TRIB_DAMAGE = COMMON.comment("Damage of each tribulation lightning strike at the Tribulation Transcendence realm.").defineInRange("tribulationTranscendence", 900, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("refinedGear"); }
    public static final BooleanValue REFINED_GEAR_DIMINISHING = COMMON.comment("When on, points invested in refining gear count with diminishing returns toward a ceiling; when off, every invested point counts in full.").define("diminishing", true);
    public static final IntValue REFINED_GEAR_CEILING_PERCENT = COMMON.comment("Ceiling that refined gear's diminishing returns approach, in percent of the base mod's own ceiling (100 keeps it, kept between 10 and 10000).").defineInRange("ceilingPercent", 100, 10, 10000);
    static { COMMON.pop(); }

    static { COMMON.push("refining"); }
    public static final DoubleValue REFINING_TIER_UP_CHANCE_DIVINE_FORGE = COMMON.comment("Chance that refining yields a higher tier while the Divine Forge technique is equipped.").defineInRange("tierUpChanceDivineForge", 0.3, 0.0, 1.0);
    public static final DoubleValue REFINING_TIER_UP_CHANCE_HEAVENLY_ELIXIR = COMMON.comment("Chance that alchemy yields a higher tier while the Heavenly Elixir technique is equipped.").defineInRange("tierUpChanceHeavenlyElixir", 0.3, 0.0, 1.0);

    static { COMMON.push("blueprints"); }
    public static final DoubleValue REFINING_BLUEPRINT_COMMON_CHANCE = COMMON.comment("Drop chance of each common refining blueprint.").defineInRange("commonChance", 0.005, 0.0, 1.0);
    public static final DoubleValue REFINING_BLUEPRINT_RARE_CHANCE = COMMON.comment("Drop chance of each rare refining blueprint.").defineInRange("rareChance", 0.003, 0.0, 1.0);
    public static final IntValue REFINING_BLUEPRINT_PRICE_SUPREME_STONES = COMMON.comment("Price in supreme spirit stones of a refining blueprint bought from a cultivator.").defineInRange("priceSupremeStones", 20, 1, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("furnace"); }
    public static final LongValue REFINING_FURNACE_MAX_QI = COMMON.comment("Most qi a refining furnace core can hold.").defineInRange("maxQi", 10000L, 0L, Long.MAX_VALUE);
    public static final IntValue REFINING_TICKS_PER_ITEM = COMMON.comment("Ticks a refining furnace spends per item; crafting times scale against the base 200.").defineInRange("ticksPerItem", 200, 1, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("reincarnation"); }
    public static final BooleanValue ENABLE_REINCARNATION_FIGURE_OVERRIDES = COMMON.comment("Master switch for every reincarnation sub-section (paths, Meng Po, reroll pill, corpse reroll, bloodline, demon transformation); off keeps the base mod's figures.").define("enableReincarnationFigureOverrides", false);

    static { COMMON.push("bloodline"); }
    public static final DoubleValue BLOODLINE_HALF_DEMON_FLOOR = COMMON.comment("Floor (0 to 1, also shown as a percent) of the demon share in a half-demon bloodline while reincarnation figure overrides are on.").defineInRange("halfDemonFloor", 0.5, 0.0, 1.0);
    static { COMMON.pop(); }

    static { COMMON.push("corpseReroll"); }
    public static final DoubleValue CORPSE_REROLL_CHANNEL_REACH = COMMON.comment("Reach in blocks within which a corpse can be found for the corpse reroll channel while reincarnation figure overrides are on.").defineInRange("channelReach", 4.0, 0.0, 1000.0);
    public static final IntValue CORPSE_REROLL_LONG_CHANNEL_TICKS = COMMON.comment("Ticks the long corpse reroll channel lasts while reincarnation figure overrides are on.").defineInRange("longChannelTicks", 100, 1, Integer.MAX_VALUE);
    public static final IntValue CORPSE_REROLL_SHORT_CHANNEL_TICKS = COMMON.comment("Ticks the short corpse reroll channel lasts while reincarnation figure overrides are on.").defineInRange("shortChannelTicks", 40, 1, Integer.MAX_VALUE);
    public static final IntValue CORPSE_REROLL_SESSION_TICKS = COMMON.comment("Ticks the choice session opened after a corpse reroll channel lands stays open while reincarnation figure overrides are on.").defineInRange("sessionTicks", 1200, 1, Integer.MAX_VALUE);
    public static final IntValue CORPSE_REROLL_MORALITY_DELTA = COMMON.comment("Morality change applied when a corpse reroll is settled (negative lowers morality) while reincarnation figure overrides are on.").defineInRange("moralityDelta", -100, -1000000, 1000000);
    static { COMMON.pop(); }

    static { COMMON.push("demonTransformation"); }
    public static final IntValue DEMON_TRANSFORMATION_TICKS = COMMON.comment("Ticks a demon transformation lasts while reincarnation figure overrides are on.").defineInRange("ticks", 1200, 1, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("keepItems"); }
    public static final BooleanValue KEEP_ITEMS_SOUP = COMMON.comment("Keeps everything (inventory, cursor, ender chest, items owed and experience) through Meng Po's soup reincarnation.").define("soup", false);
    public static final BooleanValue KEEP_ITEMS_FATE_PLATE = COMMON.comment("Keeps the inventory when the fate plate (life chart) resets your life.").define("fatePlate", false);
    public static final BooleanValue KEEP_ITEMS_OLD_AGE = COMMON.comment("Keeps items when your lifespan runs out and you die of old age.").define("oldAge", false);
    public static final BooleanValue KEEP_ITEMS_NEVER_WIPE = COMMON.comment("Keeps items on every one of these deaths, whatever the switch for that road says.").define("neverWipe", false);
    static { COMMON.pop(); }

    static { COMMON.push("mengPo"); }
    public static final DoubleValue MENG_PO_DOMAIN_RADIUS = COMMON.comment("Radius in blocks of the wave Meng Po's domain sends out while reincarnation figure overrides are on.").defineInRange("domainRadius", 96.0, 0.0, 1000.0);
    public static final DoubleValue MENG_PO_PUNCH_DISTANCE = COMMON.comment("Distance in blocks Meng Po's punch reaches while reincarnation figure overrides are on.").defineInRange("punchDistance", 112.0, 0.0, 1000.0);
    public static final DoubleValue MENG_PO_PUNCH_SPEED = COMMON.comment("Speed of Meng Po's punch (the base mod's 3.2) while reincarnation figure overrides are on.").defineInRange("punchSpeed", 3.2, 0.0, 1000.0);
    public static final DoubleValue MENG_PO_STAFF_ATTACK = COMMON.comment("Attack damage of Meng Po's staff while reincarnation figure overrides are on.").defineInRange("staffAttack", 120.0, 0.0, 1000000.0);
    public static final LongValue MENG_PO_STAFF_BASE_QI = COMMON.comment("Base qi cost of a cast with Meng Po's staff while reincarnation figure overrides are on.").defineInRange("staffBaseQi", 40L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("paths"); }
    public static final DoubleValue REINCARNATION_HEAVEN_HIGH_QUALITY_CHANCE = COMMON.comment("Chance (0 to 1) that a rebirth on the Heaven path rolls a high-quality outcome while reincarnation figure overrides are on.").defineInRange("heavenHighQualityChance", 0.8, 0.0, 1.0);
    static { COMMON.pop(); }

    static { COMMON.push("rerollPill"); }
    public static final DoubleValue REROLL_PILL_VERY_RARE_CHANCE = COMMON.comment("Chance (0 to 1) that a chest rolls the very rare marrow-washing reroll pill while reincarnation figure overrides are on.").defineInRange("veryRareChance", 0.004, 0.0, 1.0);
    public static final DoubleValue REROLL_PILL_RARE_CHANCE = COMMON.comment("Chance (0 to 1) that a chest rolls the rare marrow-washing reroll pill while reincarnation figure overrides are on.").defineInRange("rareChance", 0.012, 0.0, 1.0);
    public static final IntValue REROLL_PILL_USE_TICKS = COMMON.comment("Ticks it takes to consume a reroll pill while reincarnation figure overrides are on.").defineInRange("useTicks", 32, 1, Integer.MAX_VALUE);
    public static final IntValue REROLL_PILL_REBIRTH_TICKS = COMMON.comment("Ticks a Rebirth Bone Pill takes to bring about the rebirth (its message shows the same time in seconds) while reincarnation figure overrides are on.").defineInRange("rebirthTicks", 100, 1, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("safeArrival"); }
    public static final BooleanValue SAFE_ARRIVAL_NO_SPAWNS = COMMON.comment("After joining, respawning or rebirth, hostile mobs may not spawn near the player for a short window.").define("noSpawns", true);
    public static final IntValue SAFE_ARRIVAL_NO_SPAWN_SECONDS = COMMON.comment("Seconds the no-spawn window lasts after an arrival.").defineInRange("noSpawnSeconds", 10, 0, Integer.MAX_VALUE);
    public static final IntValue SAFE_ARRIVAL_NO_SPAWN_RADIUS = COMMON.comment("Horizontal radius in blocks around an arriving player where hostile spawns are blocked.").defineInRange("noSpawnRadius", 20, 0, Integer.MAX_VALUE);
    public static final BooleanValue SAFE_ARRIVAL_UNHARMED = COMMON.comment("After joining, respawning or rebirth, the player takes no harm for a short window, shown as a countdown; striking ends it.").define("unharmed", true);
    public static final IntValue SAFE_ARRIVAL_UNHARMED_SECONDS = COMMON.comment("Seconds the no-harm window lasts after an arrival.").defineInRange("unharmedSeconds", 10, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("sealedTower"); }
    public static final LongValue SEALED_TOWER_COOLDOWN_TICKS = COMMON.comment("Ticks a sealed tower stays shut after a run before it can be entered again (one in-game day by default).").defineInRange("cooldownTicks", 24000L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("sectExpedition"); }
    public static final LongValue SECT_EXPEDITION_AWAY_TICKS = COMMON.comment("Ticks sect disciples spend away on an expedition before they return.").defineInRange("awayTicks", 24000L, 0L, Long.MAX_VALUE);
    public static final LongValue SECT_EXPEDITION_BETWEEN_TICKS = COMMON.comment("Ticks between one sect expedition returning and the next setting out.").defineInRange("betweenTicks", 24000L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("sectOverhead"); }
    public static final DoubleValue SECT_OVERHEAD_PANEL_RENDER_DISTANCE = COMMON.comment("Distance in blocks within which a sect member's detailed overhead panel is shown.").defineInRange("panelRenderDistance", 64.0, 0.0, 1024.0);
    public static final DoubleValue SECT_OVERHEAD_PANEL_FADE_START_DISTANCE = COMMON.comment("Distance in blocks at which a sect member's overhead panel starts to fade out.").defineInRange("panelFadeStartDistance", 56.0, 0.0, 1024.0);
    static { COMMON.pop(); }

    static { COMMON.push("sectTower"); }
    public static final IntValue SECT_TOWER_CLIMB_BASE_CHANCE = COMMON.comment("Base success chance, in percent, of a sect disciple climbing a tower floor.").defineInRange("climbBaseChance", 35, 0, 100);
    public static final IntValue SECT_TOWER_CLIMB_HIGHEST_CHANCE = COMMON.comment("Highest success chance, in percent, a sect disciple can reach when climbing a tower floor.").defineInRange("climbHighestChance", 90, 0, 100);
    public static final IntValue SECT_TOWER_DAILY_CLIMB_CHANCE = COMMON.comment("Chance, in percent, that a sect disciple attempts a tower climb on a given day.").defineInRange("dailyClimbChance", 15, 0, 100);
    static { COMMON.pop(); }

    static { COMMON.push("sects"); }
    public static final IntValue SECT_WAREHOUSE_SLOT_LIMIT = COMMON.comment("Slots in a sect warehouse (treasury), shown as pages of 54.").defineInRange("warehouseSlotLimit", 324, 1, 5400);

    static { COMMON.push("generation"); }
    public static final DoubleValue SECT_SETTLEMENT_CELL_SPAWN_CHANCE = COMMON.comment("Chance that a world generation cell holds a sect settlement.").defineInRange("settlementCellSpawnChance", 0.34, 0.0, 1.0);
    static { COMMON.pop(2); }

    static { COMMON.push("sedimentation"); }
    public static final BooleanValue SEDIMENTATION_ENABLED = COMMON.comment("Whether realm sedimentation exchanges are allowed at all.").define("enabled", true);
    public static final LongValue SEDIMENTATION_COST_STEP = COMMON.comment("Cost step of a realm sedimentation exchange (the base mod's 100).").defineInRange("costStep", 100L, 1L, 100000L);
    public static final BooleanValue SEDIMENTATION_AUTO_ALLOWED = COMMON.comment("Whether passive qi sedimentation runs every second.").define("autoAllowed", true);
    public static final IntValue SEDIMENTATION_AUTO_PER_SECOND = COMMON.comment("Qi sedimented passively each second (the base mod's 64).").defineInRange("autoPerSecond", 64, 1, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("settlements"); }
    public static final IntValue RUIN_MAX_WET_CORNERS = COMMON.comment("Most wet corners a ruin site may have and still be chosen.").defineInRange("ruinMaxWetCorners", 1, 0, Integer.MAX_VALUE);
    public static final IntValue XUANTING_LAIR_ARENA_RADIUS = COMMON.comment("Radius in blocks of the arena registered around a Xuanting lair.").defineInRange("xuantingLairArenaRadius", 26, 0, Integer.MAX_VALUE);
    public static final BooleanValue ENABLE_SETTLEMENT_OVERRIDES = COMMON.comment("Master switch for the settlements section: floating sects, sky sect plans, Qingqiu and ruin worldgen figures are overridden only while this is on.").define("enableSettlementOverrides", false);

    static { COMMON.push("floatingSect"); }
    public static final IntValue FLOATING_SECT_ARRAY_RADIUS = COMMON.comment("Radius in blocks of a floating sect's protective array and flags.").defineInRange("arrayRadius", 59, 0, Integer.MAX_VALUE);
    public static final DoubleValue FLOATING_SECT_FLIGHT_SPEED = COMMON.comment("Speed in blocks per tick at which a floating sect moves along its route.").defineInRange("flightSpeed", 0.8, 0.0, 100.0);
    public static final IntValue FLOATING_SECT_MAX_PATROLS = COMMON.comment("Most ground patrols a floating sect sends out at once.").defineInRange("maxPatrols", 3, 0, Integer.MAX_VALUE);
    public static final IntValue FLOATING_SECT_POPULATION_LIMIT = COMMON.comment("Most residents a floating sect holds.").defineInRange("populationLimit", 24, 0, Integer.MAX_VALUE);
    public static final IntValue FLOATING_SECT_RING_RADIUS = COMMON.comment("Radius in blocks of the ring a floating sect circles.").defineInRange("ringRadius", 76, 0, Integer.MAX_VALUE);
    public static final IntValue FLOATING_SECT_RING_STOPS = COMMON.comment("Number of stops around the ring a floating sect circles.").defineInRange("ringStops", 24, 1, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("qingqiu"); }
    public static final IntValue QINGQIU_PATCH_CELL = COMMON.comment("Size in blocks of the grid cell that holds one Qingqiu region patch.").defineInRange("patchCell", 1024, 1, Integer.MAX_VALUE);
    public static final IntValue QINGQIU_PATCH_RADIUS_X = COMMON.comment("Radius in blocks of a Qingqiu region patch along X.").defineInRange("patchRadiusX", 280, 0, Integer.MAX_VALUE);
    public static final IntValue QINGQIU_PATCH_RADIUS_Z = COMMON.comment("Radius in blocks of a Qingqiu region patch along Z.").defineInRange("patchRadiusZ", 290, 0, Integer.MAX_VALUE);
    public static final IntValue QINGQIU_RESERVED_ANCESTRAL_RADIUS = COMMON.comment("Radius in blocks around the Qingqiu ancestral land that villages keep clear of.").defineInRange("reservedAncestralRadius", 140, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("rogueCave"); }
    public static final DoubleValue ROGUE_CAVE_LEAVES_REMOVAL_RATE = COMMON.comment("Fraction of candidate spots with leaves removed when a rogue cultivator cave decays.").defineInRange("leavesRemovalRate", 0.25, 0.0, 1.0);
    public static final DoubleValue ROGUE_CAVE_CONVERSION_RATE = COMMON.comment("Fraction of candidate spots with blocks converted when a rogue cultivator cave decays.").defineInRange("conversionRate", 0.55, 0.0, 1.0);
    public static final DoubleValue ROGUE_CAVE_COBWEB_RATE = COMMON.comment("Fraction of candidate spots with cobwebs laid when a rogue cultivator cave decays.").defineInRange("cobwebRate", 0.08, 0.0, 1.0);
    public static final DoubleValue ROGUE_CAVE_VINE_RATE = COMMON.comment("Fraction of candidate spots with vines hung when a rogue cultivator cave decays.").defineInRange("vineRate", 0.12, 0.0, 1.0);
    public static final DoubleValue ROGUE_CAVE_MOSS_CARPET_RATE = COMMON.comment("Fraction of candidate spots with moss carpets laid when a rogue cultivator cave decays.").defineInRange("mossCarpetRate", 0.1, 0.0, 1.0);
    public static final DoubleValue ROGUE_CAVE_GLOW_LICHEN_RATE = COMMON.comment("Fraction of candidate spots with glow lichen placed when a rogue cultivator cave decays.").defineInRange("glowLichenRate", 0.04, 0.0, 1.0);
    public static final IntValue ROGUE_CAVE_MAX_REPAIR_ROUNDS = COMMON.comment("Most repair rounds run while planning rogue cave decay.").defineInRange("maxRepairRounds", 8, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("spawns"); }
    public static final DoubleValue CULTIVATOR_SPAWN_CHANCE_NEAR = COMMON.comment("Chance per natural spawn attempt that a wandering cultivator spawns near a player (the cultivation mod uses 0.0002).").defineInRange("cultivatorSpawnChanceNear", 0.0002, 0.0, 1.0);
    public static final DoubleValue CULTIVATOR_SPAWN_CHANCE_FAR = COMMON.comment("Chance per natural spawn attempt that a wandering cultivator spawns far from players, also used in superflat worlds (the cultivation mod uses 0.00005).").defineInRange("cultivatorSpawnChanceFar", 5e-05, 0.0, 1.0);
    public static final DoubleValue WANDERING_CULTIVATOR_SPAWN_MULTIPLIER = COMMON.comment("Multiplier applied to the extra wandering cultivator spawner chance per interval.").defineInRange("wanderingCultivatorSpawnMultiplier", 1.0, 0.0, 1000.0);

    static { COMMON.push("npcRealmWeights"); }
    public static final IntValue NPC_WEIGHT_MORTAL = COMMON.comment("Relative weight of spawning cultivator NPCs at the Mortal realm; 0 removes the realm from the spawn roll.").defineInRange("mortal", 0, 0, 1000000);
    public static final IntValue NPC_WEIGHT_QI_REFINING = COMMON.comment("Relative weight of spawning cultivator NPCs at the Qi Refining realm; 0 removes the realm from the spawn roll.").defineInRange("qiRefining", 600, 0, 1000000);
    public static final IntValue NPC_WEIGHT_FOUNDATION_BUILDING = COMMON.comment("Relative weight of spawning cultivator NPCs at the Foundation Building realm; 0 removes the realm from the spawn roll.").defineInRange("foundationBuilding", 250, 0, 1000000);
    public static final IntValue NPC_WEIGHT_GOLDEN_CORE = COMMON.comment("Relative weight of spawning cultivator NPCs at the Golden Core realm; 0 removes the realm from the spawn roll.").defineInRange("goldenCore", 100, 0, 1000000);
    public static final IntValue NPC_WEIGHT_NASCENT_SOUL = COMMON.comment("Relative weight of spawning cultivator NPCs at the Nascent Soul realm; 0 removes the realm from the spawn roll.").defineInRange("nascentSoul", 50, 0, 1000000);
    public static final IntValue NPC_WEIGHT_SOUL_FORMATION = COMMON.comment("Relative weight of spawning cultivator NPCs at the Soul Formation realm; 0 removes the realm from the spawn roll.").defineInRange("soulFormation", 20, 0, 1000000);
    public static final IntValue NPC_WEIGHT_VOID_REFINING = COMMON.comment("Relative weight of spawning cultivator NPCs at the Void Refining realm; 0 removes the realm from the spawn roll.").defineInRange("voidRefining", 10, 0, 1000000);
    public static final IntValue NPC_WEIGHT_BODY_INTEGRATION = COMMON.comment("Relative weight of spawning cultivator NPCs at the Body Integration realm; 0 removes the realm from the spawn roll.").defineInRange("bodyIntegration", 5, 0, 1000000);
    public static final IntValue NPC_WEIGHT_MAHAYANA = COMMON.comment("Relative weight of spawning cultivator NPCs at the Mahayana realm; 0 removes the realm from the spawn roll.").defineInRange("mahayana", 3, 0, 1000000);
    public static final IntValue NPC_WEIGHT_TRIBULATION_TRANSCENDENCE = COMMON.comment("Relative weight of spawning cultivator NPCs at the Tribulation Transcendence realm; 0 removes the realm from the spawn roll.").defineInRange("tribulationTranscendence", 2, 0, 1000000);
    public static final IntValue NPC_WEIGHT_TRUE_IMMORTAL = COMMON.comment("Relative weight of spawning cultivator NPCs at the True Immortal realm; 0 removes the realm from the spawn roll.").defineInRange("trueImmortal", 1, 0, 1000000);
    public static final IntValue NPC_WEIGHT_LOOSE_IMMORTAL = COMMON.comment("Relative weight of spawning cultivator NPCs at the Loose Immortal realm; 0 removes the realm from the spawn roll.").defineInRange("looseImmortal", 1, 0, 1000000);
    static { COMMON.pop(); }

    static { COMMON.push("wanderingSpawner"); }
    public static final BooleanValue WANDERING_SPAWNER_ENABLED = COMMON.comment("Whether the extra wandering cultivator spawner runs near players while spawn overrides are on.").define("enabled", true);
    public static final IntValue WANDERING_SPAWNER_INTERVAL_TICKS = COMMON.comment("Ticks between rolls of the extra wandering cultivator spawner in each dimension.").defineInRange("intervalTicks", 1200, 1, Integer.MAX_VALUE);
    public static final DoubleValue WANDERING_SPAWNER_CHANCE_PER_INTERVAL = COMMON.comment("Chance per player, at each spawner interval, that a wandering cultivator is spawned nearby.").defineInRange("chancePerInterval", 0.08, 0.0, 1.0);
    public static final IntValue WANDERING_SPAWNER_MAX_NEAR_PLAYER = COMMON.comment("No extra wandering cultivator is spawned for a player who already has this many within the near radius.").defineInRange("maxNearPlayer", 3, 0, Integer.MAX_VALUE);
    public static final IntValue WANDERING_SPAWNER_NEAR_RADIUS = COMMON.comment("Radius in blocks around a player in which existing wandering cultivators are counted.").defineInRange("nearRadius", 64, 0, Integer.MAX_VALUE);
    public static final IntValue WANDERING_SPAWNER_MAX_PER_DIMENSION = COMMON.comment("Most wandering cultivators the extra spawner keeps alive in one dimension; 0 means no limit.").defineInRange("maxPerDimension", 10, 0, Integer.MAX_VALUE);
    public static final BooleanValue WANDERING_SPAWNER_OVERWORLD_ONLY = COMMON.comment("Whether the extra wandering cultivator spawner runs only in the Overworld.").define("overworldOnly", true);
    static { COMMON.pop(2); }

    static { COMMON.push("spellBalance"); }
    public static final DoubleValue SPELL_BALANCE_CAPPED_RIDER_REALM_FRACTION = COMMON.comment("Fraction of the caster's realm that limits a capped spell rider.").defineInRange("cappedRiderRealmFraction", 0.5, 0.0, 1.0);
    public static final DoubleValue SPELL_BALANCE_LIGHTNING_BOLT_BASE_DAMAGE = COMMON.comment("Base damage of the active Lightning Bolt spell.").defineInRange("lightningBoltBaseDamage", 8.0, 0.0, 1000000.0);
    public static final BooleanValue ENABLE_SPELL_BALANCE_OVERRIDES = COMMON.comment("Master switch for the spellBalance section: the spell balance table, scaling caps, realm factors and mega spell figures are overridden only while this is on.").define("enableSpellBalanceOverrides", false);

    static { COMMON.push("beastMultipliers.attack"); }
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_MORTAL = COMMON.comment("Attack multiplier for a spirit beast at the Mortal realm.").defineInRange("mortal", 1.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_QI_REFINING = COMMON.comment("Attack multiplier for a spirit beast at the Qi Refining realm.").defineInRange("qiRefining", 1.3, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_FOUNDATION_BUILDING = COMMON.comment("Attack multiplier for a spirit beast at the Foundation Building realm.").defineInRange("foundationBuilding", 1.8, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_GOLDEN_CORE = COMMON.comment("Attack multiplier for a spirit beast at the Golden Core realm.").defineInRange("goldenCore", 2.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_NASCENT_SOUL = COMMON.comment("Attack multiplier for a spirit beast at the Nascent Soul realm.").defineInRange("nascentSoul", 3.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_SOUL_FORMATION = COMMON.comment("Attack multiplier for a spirit beast at the Soul Formation realm.").defineInRange("soulFormation", 5.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_VOID_REFINING = COMMON.comment("Attack multiplier for a spirit beast at the Void Refining realm.").defineInRange("voidRefining", 7.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_BODY_INTEGRATION = COMMON.comment("Attack multiplier for a spirit beast at the Body Integration realm.").defineInRange("bodyIntegration", 9.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_MAHAYANA = COMMON.comment("Attack multiplier for a spirit beast at the Mahayana realm.").defineInRange("mahayana", 12.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_TRIBULATION_TRANSCENDENCE = COMMON.comment("Attack multiplier for a spirit beast at the Tribulation Transcendence realm.").defineInRange("tribulationTranscendence", 16.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_TRUE_IMMORTAL = COMMON.comment("Attack multiplier for a spirit beast at the True Immortal realm.").defineInRange("trueImmortal", 25.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_ATTACK_MULT_LOOSE_IMMORTAL = COMMON.comment("Attack multiplier for a spirit beast at the Loose Immortal realm.").defineInRange("looseImmortal", 20.0, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("health"); }
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_MORTAL = COMMON.comment("Health multiplier for a spirit beast at the Mortal realm.").defineInRange("mortal", 1.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_QI_REFINING = COMMON.comment("Health multiplier for a spirit beast at the Qi Refining realm.").defineInRange("qiRefining", 1.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_FOUNDATION_BUILDING = COMMON.comment("Health multiplier for a spirit beast at the Foundation Building realm.").defineInRange("foundationBuilding", 2.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_GOLDEN_CORE = COMMON.comment("Health multiplier for a spirit beast at the Golden Core realm.").defineInRange("goldenCore", 4.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_NASCENT_SOUL = COMMON.comment("Health multiplier for a spirit beast at the Nascent Soul realm.").defineInRange("nascentSoul", 6.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_SOUL_FORMATION = COMMON.comment("Health multiplier for a spirit beast at the Soul Formation realm.").defineInRange("soulFormation", 9.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_VOID_REFINING = COMMON.comment("Health multiplier for a spirit beast at the Void Refining realm.").defineInRange("voidRefining", 13.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_BODY_INTEGRATION = COMMON.comment("Health multiplier for a spirit beast at the Body Integration realm.").defineInRange("bodyIntegration", 18.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_MAHAYANA = COMMON.comment("Health multiplier for a spirit beast at the Mahayana realm.").defineInRange("mahayana", 25.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_TRIBULATION_TRANSCENDENCE = COMMON.comment("Health multiplier for a spirit beast at the Tribulation Transcendence realm.").defineInRange("tribulationTranscendence", 35.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_TRUE_IMMORTAL = COMMON.comment("Health multiplier for a spirit beast at the True Immortal realm.").defineInRange("trueImmortal", 60.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_BEAST_HP_MULT_LOOSE_IMMORTAL = COMMON.comment("Health multiplier for a spirit beast at the Loose Immortal realm.").defineInRange("looseImmortal", 45.0, 0.0, 1000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("bonusCaps"); }
    public static final DoubleValue SPELL_BALANCE_APTITUDE_BONUS_CAP = COMMON.comment("Cap on the spell damage multiplier a player gets from aptitude.").defineInRange("aptitude", 1.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_STATUS_BONUS_CAP = COMMON.comment("Cap on the spell damage bonus a player gets from status effects.").defineInRange("status", 1.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_CULTIVATION_BONUS_CAP = COMMON.comment("Cap on the spell damage multiplier players and cultivators get from cultivation progress.").defineInRange("cultivation", 2.0, 0.0, 1000.0);
    public static final LongValue SPELL_BALANCE_POWER_BONUS_PERCENT_CAP = COMMON.comment("Cap, in percent, on the spell power bonus from techniques.").defineInRange("powerPercent", 2000L, 0L, Long.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("customSpells"); }
    public static final LongValue SPELL_BALANCE_CREATION_QI_MULTIPLIER = COMMON.comment("Multiplier in the qi cost of creating a custom spell.").defineInRange("creationQiMultiplier", 10L, 0L, Long.MAX_VALUE);
    public static final LongValue SPELL_BALANCE_CREATION_AGE_BASE_TENTHS = COMMON.comment("Base lifespan cost of creating a custom spell, in tenths of a year.").defineInRange("creationAgeBaseTenths", 4L, 0L, Long.MAX_VALUE);
    public static final LongValue SPELL_BALANCE_CREATION_AGE_PER_SLOT_TENTHS = COMMON.comment("Extra lifespan cost per slot of a custom spell being created, in tenths of a year.").defineInRange("creationAgePerSlotTenths", 2L, 0L, Long.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CREATION_LIFESPAN_SAFETY_YEARS = COMMON.comment("Years of remaining lifespan that creating a custom spell may never eat into.").defineInRange("creationLifespanSafetyYears", 5, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_QI_REFINING = COMMON.comment("How many custom spells a cultivator can hold at Qi Refining.").defineInRange("customCapacityQiRefining", 1, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_FOUNDATION_BUILDING = COMMON.comment("How many custom spells a cultivator can hold at Foundation Building.").defineInRange("customCapacityFoundationBuilding", 2, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_GOLDEN_CORE = COMMON.comment("How many custom spells a cultivator can hold at Golden Core.").defineInRange("customCapacityGoldenCore", 4, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_NASCENT_SOUL = COMMON.comment("How many custom spells a cultivator can hold at Nascent Soul.").defineInRange("customCapacityNascentSoul", 6, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_SOUL_FORMATION = COMMON.comment("How many custom spells a cultivator can hold at Soul Formation.").defineInRange("customCapacitySoulFormation", 8, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_VOID_REFINING = COMMON.comment("How many custom spells a cultivator can hold at Void Refining.").defineInRange("customCapacityVoidRefining", 10, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_BODY_INTEGRATION = COMMON.comment("How many custom spells a cultivator can hold at Body Integration.").defineInRange("customCapacityBodyIntegration", 12, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_MAHAYANA = COMMON.comment("How many custom spells a cultivator can hold at Mahayana.").defineInRange("customCapacityMahayana", 14, 0, Integer.MAX_VALUE);
    public static final IntValue SPELL_BALANCE_CUSTOM_CAPACITY_TRIBULATION = COMMON.comment("How many custom spells a cultivator can hold at Tribulation Transcendence.").defineInRange("customCapacityTribulation", 16, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("megaSpells.coreSelfDestruct"); }
    public static final DoubleValue SPELL_BALANCE_CORE_SELF_DESTRUCT_FLAT = COMMON.comment("Flat part of a core self-destruct's base damage.").defineInRange("coreSelfDestructFlat", 14.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_CORE_SELF_DESTRUCT_PER_REALM_POWER_SQ = COMMON.comment("Core self-destruct damage added per square of the caster's realm power.").defineInRange("coreSelfDestructPerRealmPowerSq", 0.45, 0.0, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("fivePeaks"); }
    public static final DoubleValue SPELL_BALANCE_FIVE_PEAKS_FUSION_DAMAGE = COMMON.comment("Base damage of the Five Peaks Seal fusion.").defineInRange("fivePeaksFusionDamage", 46.0, 0.0, 1000000.0);
    static { COMMON.pop(); }

    static { COMMON.push("heavenPiercingCone"); }
    public static final DoubleValue SPELL_BALANCE_HEAVEN_PIERCING_CONE_BASE_DAMAGE_CAP = COMMON.comment("Cap on the base damage of a fully charged Heaven Piercing Cone.").defineInRange("heavenPiercingConeBaseDamageCap", 40.0, 0.0, 1000000.0);
    static { COMMON.pop(); }

    static { COMMON.push("meteor"); }
    public static final DoubleValue SPELL_BALANCE_METEOR_MEGA_DIRECT_DAMAGE = COMMON.comment("Damage of the mega meteor's direct hit before its multiplier.").defineInRange("meteorMegaDirectDamage", 28.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_METEOR_MEGA_SHOCKWAVE_DAMAGE = COMMON.comment("Damage of the mega meteor's shockwave before its multiplier.").defineInRange("meteorMegaShockwaveDamage", 16.0, 0.0, 1000000.0);
    static { COMMON.pop(); }

    static { COMMON.push("skySplitting"); }
    public static final DoubleValue SPELL_BALANCE_SKY_SPLITTING_BASE_DAMAGE = COMMON.comment("Base damage of a charged Sky Splitting strike before the charged-qi bonus.").defineInRange("skySplittingBaseDamage", 16.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_SKY_SPLITTING_DAMAGE_PER_CHARGED_QI = COMMON.comment("Damage a charged Sky Splitting strike adds per point of charged qi.").defineInRange("skySplittingDamagePerChargedQi", 0.006, 0.0, 1000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("realmFactors"); }
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_MORTAL = COMMON.comment("Spell damage realm factor for a caster at Mortal.").defineInRange("realmFactorMortal", 1.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_QI_REFINING = COMMON.comment("Spell damage realm factor for a caster at Qi Refining.").defineInRange("realmFactorQiRefining", 1.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_FOUNDATION_BUILDING = COMMON.comment("Spell damage realm factor for a caster at Foundation Building.").defineInRange("realmFactorFoundationBuilding", 1.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_GOLDEN_CORE = COMMON.comment("Spell damage realm factor for a caster at Golden Core.").defineInRange("realmFactorGoldenCore", 2.2, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_NASCENT_SOUL = COMMON.comment("Spell damage realm factor for a caster at Nascent Soul.").defineInRange("realmFactorNascentSoul", 3.2, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_SOUL_FORMATION = COMMON.comment("Spell damage realm factor for a caster at Soul Formation.").defineInRange("realmFactorSoulFormation", 4.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_VOID_REFINING = COMMON.comment("Spell damage realm factor for a caster at Void Refining.").defineInRange("realmFactorVoidRefining", 6.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_BODY_INTEGRATION = COMMON.comment("Spell damage realm factor for a caster at Body Integration.").defineInRange("realmFactorBodyIntegration", 7.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_MAHAYANA = COMMON.comment("Spell damage realm factor for a caster at Mahayana.").defineInRange("realmFactorMahayana", 8.8, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_TRIBULATION_TRANSCENDENCE = COMMON.comment("Spell damage realm factor for a caster at Tribulation Transcendence.").defineInRange("realmFactorTribulationTranscendence", 10.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_FACTOR_TRUE_IMMORTAL_AND_ABOVE = COMMON.comment("Spell damage realm factor for a caster at True Immortal and above.").defineInRange("realmFactorTrueImmortalAndAbove", 20.0, 0.0, 1000.0);

    static { COMMON.push("looseImmortal"); }
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_0 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 0 tribulations.").defineInRange("looseImmortalFactorTrib0", 10.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_1 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 1 tribulations.").defineInRange("looseImmortalFactorTrib1", 10.5, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_2 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 2 tribulations.").defineInRange("looseImmortalFactorTrib2", 11.4, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_3 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 3 tribulations.").defineInRange("looseImmortalFactorTrib3", 12.3, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_4 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 4 tribulations.").defineInRange("looseImmortalFactorTrib4", 13.2, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_5 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 5 tribulations.").defineInRange("looseImmortalFactorTrib5", 14.1, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_6 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 6 tribulations.").defineInRange("looseImmortalFactorTrib6", 15.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_7 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 7 tribulations.").defineInRange("looseImmortalFactorTrib7", 15.89, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_8 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 8 tribulations.").defineInRange("looseImmortalFactorTrib8", 16.78, 0.0, 1000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_FACTOR_TRIB_9 = COMMON.comment("Spell damage realm factor for a Loose Immortal who has passed 9 tribulations.").defineInRange("looseImmortalFactorTrib9", 17.67, 0.0, 1000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("realmHealthBonus"); }
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_MORTAL = COMMON.comment("Max health bonus granted at Mortal.").defineInRange("realmMaxHealthBonusMortal", 0.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_QI_REFINING = COMMON.comment("Max health bonus granted at Qi Refining.").defineInRange("realmMaxHealthBonusQiRefining", 4.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_FOUNDATION_BUILDING = COMMON.comment("Max health bonus granted at Foundation Building.").defineInRange("realmMaxHealthBonusFoundationBuilding", 10.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_GOLDEN_CORE = COMMON.comment("Max health bonus granted at Golden Core.").defineInRange("realmMaxHealthBonusGoldenCore", 20.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_NASCENT_SOUL = COMMON.comment("Max health bonus granted at Nascent Soul.").defineInRange("realmMaxHealthBonusNascentSoul", 34.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_SOUL_FORMATION = COMMON.comment("Max health bonus granted at Soul Formation.").defineInRange("realmMaxHealthBonusSoulFormation", 52.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_VOID_REFINING = COMMON.comment("Max health bonus granted at Void Refining.").defineInRange("realmMaxHealthBonusVoidRefining", 74.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_BODY_INTEGRATION = COMMON.comment("Max health bonus granted at Body Integration.").defineInRange("realmMaxHealthBonusBodyIntegration", 98.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_MAHAYANA = COMMON.comment("Max health bonus granted at Mahayana.").defineInRange("realmMaxHealthBonusMahayana", 120.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_TRIBULATION_TRANSCENDENCE = COMMON.comment("Max health bonus granted at Tribulation Transcendence.").defineInRange("realmMaxHealthBonusTribulationTranscendence", 140.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_REALM_MAX_HEALTH_BONUS_TRUE_IMMORTAL_AND_ABOVE = COMMON.comment("Max health bonus granted at True Immortal and above.").defineInRange("realmMaxHealthBonusTrueImmortalAndAbove", 280.0, 0.0, 1000000.0);

    static { COMMON.push("looseImmortal"); }
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_0 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 0 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib0", 148.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_1 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 1 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib1", 160.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_2 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 2 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib2", 172.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_3 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 3 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib3", 184.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_4 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 4 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib4", 196.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_5 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 5 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib5", 208.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_6 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 6 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib6", 220.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_7 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 7 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib7", 232.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_8 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 8 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib8", 244.0, 0.0, 1000000.0);
    public static final DoubleValue SPELL_BALANCE_LOOSE_IMMORTAL_MAX_HEALTH_BONUS_TRIB_9 = COMMON.comment("Max health bonus of a Loose Immortal who has passed 9 tribulations.").defineInRange("looseImmortalMaxHealthBonusTrib9", 256.0, 0.0, 1000000.0);
    static { COMMON.pop(3); }

    static { COMMON.push("spells"); }
    public static final LongValue BUDDHA_FIRE_LOTUS_READY_QI = COMMON.comment("Charged qi the Buddha Fire Lotus needs before it is ready to fire, also used as its charge cap.").defineInRange("buddhaFireLotusReadyQi", 1000L, 0L, Long.MAX_VALUE);
    public static final LongValue CORE_SELF_DESTRUCT_READY_QI = COMMON.comment("Charged qi a core self-destruct needs before it is ready to fire.").defineInRange("coreSelfDestructReadyQi", 1000L, 0L, Long.MAX_VALUE);
    public static final DoubleValue SPELL_CHARGE_GLOBAL_MULTIPLIER = COMMON.comment("Divides the per-tick charge gain of every chargeable spell (2.0 charges twice as slowly, 0.5 twice as fast; each tick still gains at least 1).").defineInRange("chargeGlobalMultiplier", 1.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_DAMAGE_GLOBAL_MULTIPLIER = COMMON.comment("Multiplies the damage of every spell, for players and cultivators alike.").defineInRange("damageGlobalMultiplier", 1.0, 0.0, 1000.0);
    public static final DoubleValue SPELL_QI_COST_GLOBAL_MULTIPLIER = COMMON.comment("Multiplies the qi cost of every spell, for players and cultivators alike.").defineInRange("qiCostGlobalMultiplier", 1.0, 0.0, 1000.0);
    public static final DoubleValue NPC_SPELL_DAMAGE_MULTIPLIER = COMMON.comment("Extra multiplier on spell damage when an NPC cultivator casts, on top of the global spell damage multiplier.").defineInRange("npcSpellDamageMultiplier", 1.0, 0.0, 1000.0);
    public static final DoubleValue NPC_SPELL_QI_COST_MULTIPLIER = COMMON.comment("Extra multiplier on spell qi cost when an NPC cultivator casts, on top of the global spell qi cost multiplier.").defineInRange("npcSpellQiCostMultiplier", 1.0, 0.0, 1000.0);
    public static final IntValue PALM_THUNDER_CHANNEL_QI_PER_SECOND = COMMON.comment("Qi per second that channelling Palm Thunder costs.").defineInRange("palmThunderChannelQiPerSecond", 20, 0, Integer.MAX_VALUE);
    public static final IntValue SWORD_FLIGHT_UPKEEP_QI_PER_SECOND = COMMON.comment("Qi per second that keeping sword flight up costs.").defineInRange("swordFlightUpkeepQiPerSecond", 5, 0, Integer.MAX_VALUE);
    public static final LongValue VOID_STEP_AIR_JUMP_QI_COST = COMMON.comment("Qi that Void Step's three-block air jump costs.").defineInRange("voidStepAirJumpQiCost", 6L, 0L, Long.MAX_VALUE);
    public static final LongValue VOID_STEP_DASH_QI_COST = COMMON.comment("Qi that Void Step's dash costs.").defineInRange("voidStepDashQiCost", 24L, 0L, Long.MAX_VALUE);
    public static final IntValue VOID_ESCAPE_CHARGE_QI_PER_TICK = COMMON.comment("Qi spent each tick while charging a void escape while spell overrides are on.").defineInRange("voidEscapeChargeQiPerTick", 1, 0, Integer.MAX_VALUE);
    public static final IntValue VOID_ESCAPE_ACTIVE_QI_PER_TICK = COMMON.comment("Qi spent each tick while staying in the void after a void escape while spell overrides are on.").defineInRange("voidEscapeActiveQiPerTick", 1, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("spiritPlants.spiritGatheringFlower"); }
    public static final IntValue SPIRIT_PLANT_QI_ORB_AMOUNT = COMMON.comment("Qi carried by each orb a spirit gathering flower drops.").defineInRange("qiOrbAmount", 3, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("spiritRoots.qiAbsorption"); }
    public static final DoubleValue SPIRIT_ROOT_ENVIRONMENT_BUFF_MULT = COMMON.comment("Qi absorption multiplier a mutant spirit root gets from favourable weather or surroundings (1.2 = +20%).").defineInRange("environmentBuffMult", 1.2, 0.0, 1000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("stallsArrays"); }
    public static final IntValue STALL_REACH_BLOCKS = COMMON.comment("Distance in blocks from which a player can buy from a trading stall.").defineInRange("reachBlocks", 6, 0, Integer.MAX_VALUE);
    public static final IntValue STALL_CULTIVATOR_REACH_BLOCKS = COMMON.comment("Distance in blocks within which a cultivator NPC can buy from a trading stall.").defineInRange("cultivatorReachBlocks", 5, 0, Integer.MAX_VALUE);
    public static final IntValue STALL_PURCHASE_COOLDOWN_TICKS = COMMON.comment("Ticks between two purchases from a trading stall.").defineInRange("purchaseCooldownTicks", 5, 0, Integer.MAX_VALUE);
    public static final IntValue TRANSPORT_LIST_TICKS = COMMON.comment("Ticks a transport array's destination list stays open.").defineInRange("transportListTicks", 1200, 0, Integer.MAX_VALUE);
    public static final IntValue TRANSPORT_JOURNEY_LIMIT_TICKS = COMMON.comment("Ticks a transport array journey may take before it is cut off.").defineInRange("transportJourneyLimitTicks", 200, 0, Integer.MAX_VALUE);
    public static final IntValue TRANSPORT_STAND_STILL_BLOCKS = COMMON.comment("Distance in blocks a traveller may move before a transport array journey is broken.").defineInRange("transportStandStillBlocks", 2, 0, Integer.MAX_VALUE);
    public static final IntValue TRANSPORT_ARRIVAL_GRACE_TICKS = COMMON.comment("Grace ticks after arriving through a transport array.").defineInRange("transportArrivalGraceTicks", 20, 0, Integer.MAX_VALUE);
    public static final BooleanValue ENABLE_STALL_ARRAY_OVERRIDES = COMMON.comment("Master switch for the stallsArrays section: trading stall and transport array figures are overridden only while this is on.").define("enableStallArrayOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("talisman"); }
    public static final IntValue TALISMAN_MODE_QI_COST = COMMON.comment("Qi cost of every talisman use mode (active, passive and attached alike).").defineInRange("modeQiCost", 10, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_ECHO_DELAY_TICKS = COMMON.comment("Longest delay in ticks an Echo operation may have in a compiled talisman.").defineInRange("maxEchoDelayTicks", 120, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_DAMAGE_MULTIPLIER = COMMON.comment("Cap on the damage multiplier that stacked talisman modifiers can reach.").defineInRange("maxDamageMultiplier", 8, 1, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_DESTRUCTION_MULTIPLIER = COMMON.comment("Cap on the block destruction multiplier that stacked talisman modifiers can reach.").defineInRange("maxDestructionMultiplier", 8, 1, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_DURATION_MULTIPLIER = COMMON.comment("Cap on the duration multiplier that stacked talisman modifiers can reach.").defineInRange("maxDurationMultiplier", 8, 1, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MODIFIER_MULTIPLIER = COMMON.comment("Factor each stacked talisman modifier multiplies its figure by, up to the caps.").defineInRange("modifierMultiplier", 2, 1, 1000);
    public static final IntValue TALISMAN_MAX_SPLIT_APPLICATIONS_PER_MANIFESTATION = COMMON.comment("Most split glyphs that may apply to one talisman manifestation.").defineInRange("maxSplitApplicationsPerManifestation", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_PIERCE_COUNT = COMMON.comment("Most targets a talisman projectile may pierce.").defineInRange("maxPierceCount", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_POTENCY_BONUS = COMMON.comment("Cap on the potency bonus glyphs can add to a talisman.").defineInRange("maxPotencyBonus", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_PULL_APPLICATIONS = COMMON.comment("Most pull glyphs that may apply to one talisman.").defineInRange("maxPullApplications", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_EXTRA_EVOLUTION_APPLICATIONS = COMMON.comment("Most extra evolution applications (echo and others) a talisman may carry.").defineInRange("maxExtraEvolutionApplications", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_DELAY_TICKS_PER_GLYPH = COMMON.comment("Ticks of delay each delay glyph adds to a talisman.").defineInRange("delayTicksPerGlyph", 100, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_DELAY_TICKS = COMMON.comment("Longest total delay in ticks a talisman may have.").defineInRange("maxDelayTicks", 300, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_MODE_ID_LENGTH = COMMON.comment("Longest use-mode id, in characters, a talisman plan may encode.").defineInRange("maxModeIdLength", 16, 1, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_GLYPH_ID_LENGTH = COMMON.comment("Longest glyph id, in characters, a talisman plan may encode.").defineInRange("maxGlyphIdLength", 128, 1, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_CONTAINER_KEY_LENGTH = COMMON.comment("Longest container key, in characters, a talisman plan may use.").defineInRange("maxContainerKeyLength", 64, 1, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_LIGHTNING_ARC_TARGETS = COMMON.comment("Most targets a talisman lightning arc chains to.").defineInRange("maxLightningArcTargets", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_SPLIT_CHILD_COUNT = COMMON.comment("Number of child projectiles a split talisman projectile breaks into.").defineInRange("splitChildCount", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TALISMAN_MAX_BATCH_CRAFTS = COMMON.comment("Most talismans one sealing can craft in a batch.").defineInRange("maxBatchCrafts", 64, 1, Integer.MAX_VALUE);
    public static final BooleanValue ENABLE_TALISMAN_OVERRIDES = COMMON.comment("Master switch for the talisman section: talisman mode qi costs, echo delay, evolution bounds and split figures are overridden only while this is on.").define("enableTalismanOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("techniques"); }
    public static final DoubleValue TECHNIQUE_QI_ABSORB_MULT_GLOBAL = COMMON.comment("Multiplier on the qi absorption multiplier a cultivation technique gives while technique overrides are on; 1.0 keeps the cultivation mod's figure.").defineInRange("qiAbsorbMultGlobal", 1.0, 0.0, 1000.0);
    public static final DoubleValue TECHNIQUE_ATTACK_BONUS_GLOBAL = COMMON.comment("Multiplier on the attack bonus a cultivation technique gives (rounded to whole points) while technique overrides are on; 1.0 keeps the cultivation mod's figure.").defineInRange("attackBonusGlobal", 1.0, 0.0, 1000.0);
    public static final DoubleValue TECHNIQUE_DEFENSE_BONUS_GLOBAL = COMMON.comment("Multiplier on the defence bonus a cultivation technique gives (rounded to whole points) while technique overrides are on; 1.0 keeps the cultivation mod's figure.").defineInRange("defenseBonusGlobal", 1.0, 0.0, 1000.0);
    public static final DoubleValue TECHNIQUE_MAX_HP_BONUS_GLOBAL = COMMON.comment("Multiplier on the max health bonus a cultivation technique gives (rounded to whole points) while technique overrides are on; 1.0 keeps the cultivation mod's figure.").defineInRange("maxHpBonusGlobal", 1.0, 0.0, 1000.0);
    public static final DoubleValue TECHNIQUE_CRIT_RATE_BONUS_GLOBAL = COMMON.comment("Multiplier on the critical rate bonus a cultivation technique gives (rounded to whole points) while technique overrides are on; 1.0 keeps the cultivation mod's figure.").defineInRange("critRateBonusGlobal", 1.0, 0.0, 1000.0);
    public static final DoubleValue TECHNIQUE_ELEMENT_SPELL_MULT_GLOBAL = COMMON.comment("Multiplier on the elemental spell multiplier a cultivation technique gives, for every element while technique overrides are on; 1.0 keeps the cultivation mod's figure.").defineInRange("elementSpellMultGlobal", 1.0, 0.0, 1000.0);
    public static final DoubleValue TECHNIQUE_MOVE_SPEED_BONUS_GLOBAL = COMMON.comment("Multiplier on the movement speed bonus a cultivation technique gives while technique overrides are on; 1.0 keeps the cultivation mod's figure.").defineInRange("moveSpeedBonusGlobal", 1.0, 0.0, 1000.0);
    public static final DoubleValue TECHNIQUE_ART_EXPERIENCE_RATE = COMMON.comment("Art experience points one Hantian technique practice gain is worth (a fraction adds one more point with that chance).").defineInRange("artExperienceRate", 1.0, 0.1, 1000.0);
    static { COMMON.pop(); }

    static { COMMON.push("tianji"); }
    public static final IntValue TIANJI_DISCIPLE_ONE_IN = COMMON.comment("One in this many naturally spawned cultivators is a Tianji disciple.").defineInRange("discipleOneIn", 50, 1, Integer.MAX_VALUE);
    public static final IntValue TIANJI_ENVOY_LEASH_BLOCKS = COMMON.comment("Distance in blocks a Tianji envoy may stray from its charge before it is pulled back.").defineInRange("envoyLeashBlocks", 96, 0, Integer.MAX_VALUE);
    public static final IntValue TIANJI_ENVOY_PATIENCE_TICKS = COMMON.comment("Ticks a Tianji envoy waits for the player before leaving.").defineInRange("envoyPatienceTicks", 6000, 0, Integer.MAX_VALUE);
    public static final IntValue TIANJI_ENVOY_RESEND_TICKS = COMMON.comment("Ticks before a failed Tianji delivery is tried again.").defineInRange("envoyResendTicks", 400, 0, Integer.MAX_VALUE);
    public static final IntValue TIANJI_ENVOY_RETURN_TICKS = COMMON.comment("Ticks before a departed Tianji envoy returns.").defineInRange("envoyReturnTicks", 240000, 0, Integer.MAX_VALUE);
    public static final IntValue TIANJI_ENVOY_TRAY_REACH_BLOCKS = COMMON.comment("Distance in blocks from which a player can use a Tianji envoy's tray.").defineInRange("envoyTrayReachBlocks", 6, 0, Integer.MAX_VALUE);
    public static final IntValue TIANJI_OBSERVE_TICKS = COMMON.comment("Ticks between Tianji observations of living cultivators.").defineInRange("observeTicks", 200, 1, Integer.MAX_VALUE);
    public static final IntValue TIANJI_PAID_PLACES = COMMON.comment("Number of places on the Tianji ranking that receive rewards each cycle.").defineInRange("paidPlaces", 100, 0, Integer.MAX_VALUE);
    public static final IntValue TIANJI_RANKING_REFRESH_TICKS = COMMON.comment("Ticks between refreshes of the Tianji ranking board.").defineInRange("rankingRefreshTicks", 1200, 1, Integer.MAX_VALUE);
    public static final IntValue TIANJI_STELE_REACH_BLOCKS = COMMON.comment("Distance in blocks within which a Tianji stele session stays valid.").defineInRange("steleReachBlocks", 8, 0, Integer.MAX_VALUE);
    public static final IntValue TIANJI_STELE_SESSION_TICKS = COMMON.comment("Ticks a Tianji stele session stays open.").defineInRange("steleSessionTicks", 12000, 0, Integer.MAX_VALUE);
    public static final BooleanValue ENABLE_TIANJI_OVERRIDES = COMMON.comment("Master switch for the tianji section: Tianji board envoys, events, rewards and session figures are overridden only while this is on.").define("enableTianjiOverrides", false);
    static { COMMON.pop(); }

    static { COMMON.push("towers"); }
    public static final DoubleValue TOWER_NEEDED_MATERIAL_CHANCE = COMMON.comment("Chance that a tower reward gives a material the climber still needs (the base mod's 0.3).").defineInRange("neededMaterialChance", 0.3, 0.0, 1.0);
    public static final DoubleValue TOWER_FLOOR_MATERIAL_CHANCE = COMMON.comment("Chance that a tower reward gives the floor's own material (the base mod's 0.12).").defineInRange("floorMaterialChance", 0.12, 0.0, 1.0);
    static { COMMON.pop(); }

    static { COMMON.push("treasures"); }
    public static final BooleanValue TREASURE_ENABLE_SCALING = COMMON.comment("Master switch: when on, the per-tier figures of the treasures (gourd, shield, rope, seal, fire orb, fan, dash, peach, thunder rift, azure rend) and the gourd cooldown come from the treasures ladders instead of the base mod.").define("enableTreasureScaling", false);

    static { COMMON.push("azureRend.damage"); }
    public static final DoubleValue TREASURE_AZUREREND_DAMAGE_LOW = COMMON.comment("Damage a Low tier azure rend treasure deals, while treasure scaling is on.").defineInRange("low", 6.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_AZUREREND_DAMAGE_MID = COMMON.comment("Damage a Mid tier azure rend treasure deals, while treasure scaling is on.").defineInRange("mid", 9.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_AZUREREND_DAMAGE_HIGH = COMMON.comment("Damage a High tier azure rend treasure deals, while treasure scaling is on.").defineInRange("high", 12.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_AZUREREND_DAMAGE_SUPREME = COMMON.comment("Damage a Supreme tier azure rend treasure deals, while treasure scaling is on.").defineInRange("supreme", 18.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_AZUREREND_DAMAGE_IMMORTAL = COMMON.comment("Damage an Immortal tier azure rend treasure deals, while treasure scaling is on.").defineInRange("immortal", 24.0, 0.0, 10000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("dash.damage"); }
    public static final DoubleValue TREASURE_DASH_DAMAGE_LOW = COMMON.comment("Damage a Low tier dash treasure deals to what its user dashes through, while treasure scaling is on.").defineInRange("low", 4.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_DASH_DAMAGE_MID = COMMON.comment("Damage a Mid tier dash treasure deals to what its user dashes through, while treasure scaling is on.").defineInRange("mid", 6.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_DASH_DAMAGE_HIGH = COMMON.comment("Damage a High tier dash treasure deals to what its user dashes through, while treasure scaling is on.").defineInRange("high", 8.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_DASH_DAMAGE_SUPREME = COMMON.comment("Damage a Supreme tier dash treasure deals to what its user dashes through, while treasure scaling is on.").defineInRange("supreme", 12.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_DASH_DAMAGE_IMMORTAL = COMMON.comment("Damage an Immortal tier dash treasure deals to what its user dashes through, while treasure scaling is on.").defineInRange("immortal", 16.0, 0.0, 10000.0);
    static { COMMON.pop(); }

    static { COMMON.push("distance"); }
    public static final DoubleValue TREASURE_DASH_DISTANCE_LOW = COMMON.comment("Distance in blocks a Low tier dash treasure carries its user, while treasure scaling is on.").defineInRange("low", 6.0, 0.0, 256.0);
    public static final DoubleValue TREASURE_DASH_DISTANCE_MID = COMMON.comment("Distance in blocks a Mid tier dash treasure carries its user, while treasure scaling is on.").defineInRange("mid", 8.0, 0.0, 256.0);
    public static final DoubleValue TREASURE_DASH_DISTANCE_HIGH = COMMON.comment("Distance in blocks a High tier dash treasure carries its user, while treasure scaling is on.").defineInRange("high", 10.0, 0.0, 256.0);
    public static final DoubleValue TREASURE_DASH_DISTANCE_SUPREME = COMMON.comment("Distance in blocks a Supreme tier dash treasure carries its user, while treasure scaling is on.").defineInRange("supreme", 12.0, 0.0, 256.0);
    public static final DoubleValue TREASURE_DASH_DISTANCE_IMMORTAL = COMMON.comment("Distance in blocks an Immortal tier dash treasure carries its user, while treasure scaling is on.").defineInRange("immortal", 16.0, 0.0, 256.0);
    static { COMMON.pop(2); }

    static { COMMON.push("fan.burnSeconds"); }
    public static final IntValue TREASURE_FAN_BURNSECONDS_LOW = COMMON.comment("How many seconds targets of a Low tier fan treasure burn, while treasure scaling is on.").defineInRange("low", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FAN_BURNSECONDS_MID = COMMON.comment("How many seconds targets of a Mid tier fan treasure burn, while treasure scaling is on.").defineInRange("mid", 4, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FAN_BURNSECONDS_HIGH = COMMON.comment("How many seconds targets of a High tier fan treasure burn, while treasure scaling is on.").defineInRange("high", 5, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FAN_BURNSECONDS_SUPREME = COMMON.comment("How many seconds targets of a Supreme tier fan treasure burn, while treasure scaling is on.").defineInRange("supreme", 6, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FAN_BURNSECONDS_IMMORTAL = COMMON.comment("How many seconds targets of an Immortal tier fan treasure burn, while treasure scaling is on.").defineInRange("immortal", 8, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("damage"); }
    public static final DoubleValue TREASURE_FAN_DAMAGE_LOW = COMMON.comment("Damage a Low tier fan treasure deals to what it hits, while treasure scaling is on.").defineInRange("low", 4.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_FAN_DAMAGE_MID = COMMON.comment("Damage a Mid tier fan treasure deals to what it hits, while treasure scaling is on.").defineInRange("mid", 6.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_FAN_DAMAGE_HIGH = COMMON.comment("Damage a High tier fan treasure deals to what it hits, while treasure scaling is on.").defineInRange("high", 8.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_FAN_DAMAGE_SUPREME = COMMON.comment("Damage a Supreme tier fan treasure deals to what it hits, while treasure scaling is on.").defineInRange("supreme", 12.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_FAN_DAMAGE_IMMORTAL = COMMON.comment("Damage an Immortal tier fan treasure deals to what it hits, while treasure scaling is on.").defineInRange("immortal", 16.0, 0.0, 10000.0);
    static { COMMON.pop(); }

    static { COMMON.push("fireReachBlocks"); }
    public static final IntValue TREASURE_FAN_FIREREACHBLOCKS_LOW = COMMON.comment("How far in blocks the fire of a Low tier fan treasure reaches, while treasure scaling is on.").defineInRange("low", 4, 0, 256);
    public static final IntValue TREASURE_FAN_FIREREACHBLOCKS_MID = COMMON.comment("How far in blocks the fire of a Mid tier fan treasure reaches, while treasure scaling is on.").defineInRange("mid", 6, 0, 256);
    public static final IntValue TREASURE_FAN_FIREREACHBLOCKS_HIGH = COMMON.comment("How far in blocks the fire of a High tier fan treasure reaches, while treasure scaling is on.").defineInRange("high", 8, 0, 256);
    public static final IntValue TREASURE_FAN_FIREREACHBLOCKS_SUPREME = COMMON.comment("How far in blocks the fire of a Supreme tier fan treasure reaches, while treasure scaling is on.").defineInRange("supreme", 10, 0, 256);
    public static final IntValue TREASURE_FAN_FIREREACHBLOCKS_IMMORTAL = COMMON.comment("How far in blocks the fire of an Immortal tier fan treasure reaches, while treasure scaling is on.").defineInRange("immortal", 12, 0, 256);
    static { COMMON.pop(); }

    static { COMMON.push("launchBlocks"); }
    public static final IntValue TREASURE_FAN_LAUNCHBLOCKS_LOW = COMMON.comment("How far in blocks a Low tier fan treasure blows its targets away, while treasure scaling is on.").defineInRange("low", 4, 0, 256);
    public static final IntValue TREASURE_FAN_LAUNCHBLOCKS_MID = COMMON.comment("How far in blocks a Mid tier fan treasure blows its targets away, while treasure scaling is on.").defineInRange("mid", 6, 0, 256);
    public static final IntValue TREASURE_FAN_LAUNCHBLOCKS_HIGH = COMMON.comment("How far in blocks a High tier fan treasure blows its targets away, while treasure scaling is on.").defineInRange("high", 8, 0, 256);
    public static final IntValue TREASURE_FAN_LAUNCHBLOCKS_SUPREME = COMMON.comment("How far in blocks a Supreme tier fan treasure blows its targets away, while treasure scaling is on.").defineInRange("supreme", 10, 0, 256);
    public static final IntValue TREASURE_FAN_LAUNCHBLOCKS_IMMORTAL = COMMON.comment("How far in blocks an Immortal tier fan treasure blows its targets away, while treasure scaling is on.").defineInRange("immortal", 12, 0, 256);
    static { COMMON.pop(2); }

    static { COMMON.push("fireOrb.boltCount"); }
    public static final IntValue TREASURE_FIREORB_BOLTCOUNT_LOW = COMMON.comment("Number of fire bolts a Low tier fire orb treasure looses per use, while treasure scaling is on.").defineInRange("low", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FIREORB_BOLTCOUNT_MID = COMMON.comment("Number of fire bolts a Mid tier fire orb treasure looses per use, while treasure scaling is on.").defineInRange("mid", 4, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FIREORB_BOLTCOUNT_HIGH = COMMON.comment("Number of fire bolts a High tier fire orb treasure looses per use, while treasure scaling is on.").defineInRange("high", 5, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FIREORB_BOLTCOUNT_SUPREME = COMMON.comment("Number of fire bolts a Supreme tier fire orb treasure looses per use, while treasure scaling is on.").defineInRange("supreme", 6, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FIREORB_BOLTCOUNT_IMMORTAL = COMMON.comment("Number of fire bolts an Immortal tier fire orb treasure looses per use, while treasure scaling is on.").defineInRange("immortal", 8, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("cooldownTicks"); }
    public static final IntValue TREASURE_FIREORB_COOLDOWNTICKS_LOW = COMMON.comment("Cooldown in ticks of a Low tier fire orb treasure after use, while treasure scaling is on.").defineInRange("low", 400, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FIREORB_COOLDOWNTICKS_MID = COMMON.comment("Cooldown in ticks of a Mid tier fire orb treasure after use, while treasure scaling is on.").defineInRange("mid", 360, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FIREORB_COOLDOWNTICKS_HIGH = COMMON.comment("Cooldown in ticks of a High tier fire orb treasure after use, while treasure scaling is on.").defineInRange("high", 320, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FIREORB_COOLDOWNTICKS_SUPREME = COMMON.comment("Cooldown in ticks of a Supreme tier fire orb treasure after use, while treasure scaling is on.").defineInRange("supreme", 280, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_FIREORB_COOLDOWNTICKS_IMMORTAL = COMMON.comment("Cooldown in ticks of an Immortal tier fire orb treasure after use, while treasure scaling is on.").defineInRange("immortal", 240, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("damageMultiplier"); }
    public static final IntValue TREASURE_FIREORB_DAMAGEMULTIPLIER_LOW = COMMON.comment("Whole-number multiplier on the damage of a Low tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("low", 1, 0, 1000);
    public static final IntValue TREASURE_FIREORB_DAMAGEMULTIPLIER_MID = COMMON.comment("Whole-number multiplier on the damage of a Mid tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("mid", 2, 0, 1000);
    public static final IntValue TREASURE_FIREORB_DAMAGEMULTIPLIER_HIGH = COMMON.comment("Whole-number multiplier on the damage of a High tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("high", 3, 0, 1000);
    public static final IntValue TREASURE_FIREORB_DAMAGEMULTIPLIER_SUPREME = COMMON.comment("Whole-number multiplier on the damage of a Supreme tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("supreme", 4, 0, 1000);
    public static final IntValue TREASURE_FIREORB_DAMAGEMULTIPLIER_IMMORTAL = COMMON.comment("Whole-number multiplier on the damage of an Immortal tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("immortal", 5, 0, 1000);
    static { COMMON.pop(); }

    static { COMMON.push("destructionMultiplier"); }
    public static final IntValue TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_LOW = COMMON.comment("Whole-number multiplier on the block destruction of a Low tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("low", 1, 0, 1000);
    public static final IntValue TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_MID = COMMON.comment("Whole-number multiplier on the block destruction of a Mid tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("mid", 1, 0, 1000);
    public static final IntValue TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_HIGH = COMMON.comment("Whole-number multiplier on the block destruction of a High tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("high", 2, 0, 1000);
    public static final IntValue TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_SUPREME = COMMON.comment("Whole-number multiplier on the block destruction of a Supreme tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("supreme", 2, 0, 1000);
    public static final IntValue TREASURE_FIREORB_DESTRUCTIONMULTIPLIER_IMMORTAL = COMMON.comment("Whole-number multiplier on the block destruction of an Immortal tier fire orb treasure's bolts, while treasure scaling is on.").defineInRange("immortal", 3, 0, 1000);
    static { COMMON.pop(2); }

    static { COMMON.push("gourd"); }
    public static final IntValue TREASURE_GOURD_COOLDOWNTICKS = COMMON.comment("Cooldown in ticks of the gourd treasure after use, for every tier (20 ticks = 1 second), while treasure scaling is on.").defineInRange("cooldownTicks", 600, 0, Integer.MAX_VALUE);

    static { COMMON.push("restorePercent"); }
    public static final IntValue TREASURE_GOURD_RESTOREPERCENT_LOW = COMMON.comment("Percent restored by one use of a Low tier gourd treasure, while treasure scaling is on.").defineInRange("low", 10, 0, 100);
    public static final IntValue TREASURE_GOURD_RESTOREPERCENT_MID = COMMON.comment("Percent restored by one use of a Mid tier gourd treasure, while treasure scaling is on.").defineInRange("mid", 20, 0, 100);
    public static final IntValue TREASURE_GOURD_RESTOREPERCENT_HIGH = COMMON.comment("Percent restored by one use of a High tier gourd treasure, while treasure scaling is on.").defineInRange("high", 30, 0, 100);
    public static final IntValue TREASURE_GOURD_RESTOREPERCENT_SUPREME = COMMON.comment("Percent restored by one use of a Supreme tier gourd treasure, while treasure scaling is on.").defineInRange("supreme", 40, 0, 100);
    public static final IntValue TREASURE_GOURD_RESTOREPERCENT_IMMORTAL = COMMON.comment("Percent restored by one use of an Immortal tier gourd treasure, while treasure scaling is on.").defineInRange("immortal", 50, 0, 100);
    static { COMMON.pop(2); }

    static { COMMON.push("peach.volleyDamage"); }
    public static final DoubleValue TREASURE_PEACH_VOLLEYDAMAGE_LOW = COMMON.comment("Damage of each shot in the volley of a Low tier peach treasure, while treasure scaling is on.").defineInRange("low", 3.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_PEACH_VOLLEYDAMAGE_MID = COMMON.comment("Damage of each shot in the volley of a Mid tier peach treasure, while treasure scaling is on.").defineInRange("mid", 4.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_PEACH_VOLLEYDAMAGE_HIGH = COMMON.comment("Damage of each shot in the volley of a High tier peach treasure, while treasure scaling is on.").defineInRange("high", 6.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_PEACH_VOLLEYDAMAGE_SUPREME = COMMON.comment("Damage of each shot in the volley of a Supreme tier peach treasure, while treasure scaling is on.").defineInRange("supreme", 8.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_PEACH_VOLLEYDAMAGE_IMMORTAL = COMMON.comment("Damage of each shot in the volley of an Immortal tier peach treasure, while treasure scaling is on.").defineInRange("immortal", 12.0, 0.0, 10000.0);
    static { COMMON.pop(2); }

    static { COMMON.push("rope.bindTicks"); }
    public static final IntValue TREASURE_ROPE_BINDTICKS_LOW = COMMON.comment("How long in ticks a Low tier binding rope treasure holds its target, while treasure scaling is on.").defineInRange("low", 60, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_ROPE_BINDTICKS_MID = COMMON.comment("How long in ticks a Mid tier binding rope treasure holds its target, while treasure scaling is on.").defineInRange("mid", 80, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_ROPE_BINDTICKS_HIGH = COMMON.comment("How long in ticks a High tier binding rope treasure holds its target, while treasure scaling is on.").defineInRange("high", 100, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_ROPE_BINDTICKS_SUPREME = COMMON.comment("How long in ticks a Supreme tier binding rope treasure holds its target, while treasure scaling is on.").defineInRange("supreme", 120, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_ROPE_BINDTICKS_IMMORTAL = COMMON.comment("How long in ticks an Immortal tier binding rope treasure holds its target, while treasure scaling is on.").defineInRange("immortal", 160, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("contactDamage"); }
    public static final DoubleValue TREASURE_ROPE_CONTACTDAMAGE_LOW = COMMON.comment("Damage a Low tier binding rope treasure deals on contact, while treasure scaling is on.").defineInRange("low", 2.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_ROPE_CONTACTDAMAGE_MID = COMMON.comment("Damage a Mid tier binding rope treasure deals on contact, while treasure scaling is on.").defineInRange("mid", 4.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_ROPE_CONTACTDAMAGE_HIGH = COMMON.comment("Damage a High tier binding rope treasure deals on contact, while treasure scaling is on.").defineInRange("high", 6.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_ROPE_CONTACTDAMAGE_SUPREME = COMMON.comment("Damage a Supreme tier binding rope treasure deals on contact, while treasure scaling is on.").defineInRange("supreme", 8.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_ROPE_CONTACTDAMAGE_IMMORTAL = COMMON.comment("Damage an Immortal tier binding rope treasure deals on contact, while treasure scaling is on.").defineInRange("immortal", 12.0, 0.0, 10000.0);
    static { COMMON.pop(); }

    static { COMMON.push("cooldownTicks"); }
    public static final IntValue TREASURE_ROPE_COOLDOWNTICKS_LOW = COMMON.comment("Cooldown in ticks of a Low tier binding rope treasure after use, while treasure scaling is on.").defineInRange("low", 400, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_ROPE_COOLDOWNTICKS_MID = COMMON.comment("Cooldown in ticks of a Mid tier binding rope treasure after use, while treasure scaling is on.").defineInRange("mid", 360, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_ROPE_COOLDOWNTICKS_HIGH = COMMON.comment("Cooldown in ticks of a High tier binding rope treasure after use, while treasure scaling is on.").defineInRange("high", 320, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_ROPE_COOLDOWNTICKS_SUPREME = COMMON.comment("Cooldown in ticks of a Supreme tier binding rope treasure after use, while treasure scaling is on.").defineInRange("supreme", 280, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_ROPE_COOLDOWNTICKS_IMMORTAL = COMMON.comment("Cooldown in ticks of an Immortal tier binding rope treasure after use, while treasure scaling is on.").defineInRange("immortal", 240, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("seal.contactDamage"); }
    public static final DoubleValue TREASURE_SEAL_CONTACTDAMAGE_LOW = COMMON.comment("Damage a Low tier seal treasure deals on contact, while treasure scaling is on.").defineInRange("low", 4.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_SEAL_CONTACTDAMAGE_MID = COMMON.comment("Damage a Mid tier seal treasure deals on contact, while treasure scaling is on.").defineInRange("mid", 6.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_SEAL_CONTACTDAMAGE_HIGH = COMMON.comment("Damage a High tier seal treasure deals on contact, while treasure scaling is on.").defineInRange("high", 8.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_SEAL_CONTACTDAMAGE_SUPREME = COMMON.comment("Damage a Supreme tier seal treasure deals on contact, while treasure scaling is on.").defineInRange("supreme", 12.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_SEAL_CONTACTDAMAGE_IMMORTAL = COMMON.comment("Damage an Immortal tier seal treasure deals on contact, while treasure scaling is on.").defineInRange("immortal", 16.0, 0.0, 10000.0);
    static { COMMON.pop(); }

    static { COMMON.push("cooldownTicks"); }
    public static final IntValue TREASURE_SEAL_COOLDOWNTICKS_LOW = COMMON.comment("Cooldown in ticks of a Low tier seal treasure after use, while treasure scaling is on.").defineInRange("low", 600, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SEAL_COOLDOWNTICKS_MID = COMMON.comment("Cooldown in ticks of a Mid tier seal treasure after use, while treasure scaling is on.").defineInRange("mid", 540, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SEAL_COOLDOWNTICKS_HIGH = COMMON.comment("Cooldown in ticks of a High tier seal treasure after use, while treasure scaling is on.").defineInRange("high", 480, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SEAL_COOLDOWNTICKS_SUPREME = COMMON.comment("Cooldown in ticks of a Supreme tier seal treasure after use, while treasure scaling is on.").defineInRange("supreme", 420, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SEAL_COOLDOWNTICKS_IMMORTAL = COMMON.comment("Cooldown in ticks of an Immortal tier seal treasure after use, while treasure scaling is on.").defineInRange("immortal", 360, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("fusionDamage"); }
    public static final DoubleValue TREASURE_SEAL_FUSIONDAMAGE_LOW = COMMON.comment("Damage a Low tier seal treasure deals when it fuses, while treasure scaling is on.").defineInRange("low", 10.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_SEAL_FUSIONDAMAGE_MID = COMMON.comment("Damage a Mid tier seal treasure deals when it fuses, while treasure scaling is on.").defineInRange("mid", 15.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_SEAL_FUSIONDAMAGE_HIGH = COMMON.comment("Damage a High tier seal treasure deals when it fuses, while treasure scaling is on.").defineInRange("high", 20.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_SEAL_FUSIONDAMAGE_SUPREME = COMMON.comment("Damage a Supreme tier seal treasure deals when it fuses, while treasure scaling is on.").defineInRange("supreme", 30.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_SEAL_FUSIONDAMAGE_IMMORTAL = COMMON.comment("Damage an Immortal tier seal treasure deals when it fuses, while treasure scaling is on.").defineInRange("immortal", 40.0, 0.0, 10000.0);
    static { COMMON.pop(); }

    static { COMMON.push("sizePermille"); }
    public static final IntValue TREASURE_SEAL_SIZEPERMILLE_LOW = COMMON.comment("Size of a Low tier seal treasure in permille of its base size (1000 = normal size), while treasure scaling is on.").defineInRange("low", 1000, 1, 100000);
    public static final IntValue TREASURE_SEAL_SIZEPERMILLE_MID = COMMON.comment("Size of a Mid tier seal treasure in permille of its base size (1000 = normal size), while treasure scaling is on.").defineInRange("mid", 1250, 1, 100000);
    public static final IntValue TREASURE_SEAL_SIZEPERMILLE_HIGH = COMMON.comment("Size of a High tier seal treasure in permille of its base size (1000 = normal size), while treasure scaling is on.").defineInRange("high", 1500, 1, 100000);
    public static final IntValue TREASURE_SEAL_SIZEPERMILLE_SUPREME = COMMON.comment("Size of a Supreme tier seal treasure in permille of its base size (1000 = normal size), while treasure scaling is on.").defineInRange("supreme", 1750, 1, 100000);
    public static final IntValue TREASURE_SEAL_SIZEPERMILLE_IMMORTAL = COMMON.comment("Size of an Immortal tier seal treasure in permille of its base size (1000 = normal size), while treasure scaling is on.").defineInRange("immortal", 2000, 1, 100000);
    static { COMMON.pop(2); }

    static { COMMON.push("shield.count"); }
    public static final IntValue TREASURE_SHIELD_COUNT_LOW = COMMON.comment("Number of shields a Low tier shield treasure raises, while treasure scaling is on.").defineInRange("low", 1, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SHIELD_COUNT_MID = COMMON.comment("Number of shields a Mid tier shield treasure raises, while treasure scaling is on.").defineInRange("mid", 2, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SHIELD_COUNT_HIGH = COMMON.comment("Number of shields a High tier shield treasure raises, while treasure scaling is on.").defineInRange("high", 3, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SHIELD_COUNT_SUPREME = COMMON.comment("Number of shields a Supreme tier shield treasure raises, while treasure scaling is on.").defineInRange("supreme", 4, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SHIELD_COUNT_IMMORTAL = COMMON.comment("Number of shields an Immortal tier shield treasure raises, while treasure scaling is on.").defineInRange("immortal", 5, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("durationTicks"); }
    public static final IntValue TREASURE_SHIELD_DURATIONTICKS_LOW = COMMON.comment("How long in ticks the shields of a Low tier shield treasure last, while treasure scaling is on.").defineInRange("low", 200, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SHIELD_DURATIONTICKS_MID = COMMON.comment("How long in ticks the shields of a Mid tier shield treasure last, while treasure scaling is on.").defineInRange("mid", 300, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SHIELD_DURATIONTICKS_HIGH = COMMON.comment("How long in ticks the shields of a High tier shield treasure last, while treasure scaling is on.").defineInRange("high", 400, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SHIELD_DURATIONTICKS_SUPREME = COMMON.comment("How long in ticks the shields of a Supreme tier shield treasure last, while treasure scaling is on.").defineInRange("supreme", 500, 0, Integer.MAX_VALUE);
    public static final IntValue TREASURE_SHIELD_DURATIONTICKS_IMMORTAL = COMMON.comment("How long in ticks the shields of an Immortal tier shield treasure last, while treasure scaling is on.").defineInRange("immortal", 600, 0, Integer.MAX_VALUE);
    static { COMMON.pop(2); }

    static { COMMON.push("thunderRift.damage"); }
    public static final DoubleValue TREASURE_THUNDERRIFT_DAMAGE_LOW = COMMON.comment("Damage a Low tier thunder rift treasure deals, while treasure scaling is on.").defineInRange("low", 8.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_THUNDERRIFT_DAMAGE_MID = COMMON.comment("Damage a Mid tier thunder rift treasure deals, while treasure scaling is on.").defineInRange("mid", 12.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_THUNDERRIFT_DAMAGE_HIGH = COMMON.comment("Damage a High tier thunder rift treasure deals, while treasure scaling is on.").defineInRange("high", 16.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_THUNDERRIFT_DAMAGE_SUPREME = COMMON.comment("Damage a Supreme tier thunder rift treasure deals, while treasure scaling is on.").defineInRange("supreme", 24.0, 0.0, 10000.0);
    public static final DoubleValue TREASURE_THUNDERRIFT_DAMAGE_IMMORTAL = COMMON.comment("Damage an Immortal tier thunder rift treasure deals, while treasure scaling is on.").defineInRange("immortal", 32.0, 0.0, 10000.0);
    static { COMMON.pop(3); }

    static { COMMON.push("vanilla"); }
    public static final BooleanValue VANILLA_ENABLE_PLAYER_STATS = COMMON.comment("Lets the vanilla player attribute overrides, fall damage and block break multipliers take effect; off puts back any attribute base this mod changed.").define("enableVanillaPlayerStats", true);
    public static final BooleanValue VANILLA_ENABLE_EXPERIENCE = COMMON.comment("Lets the vanilla experience settings (gain multiplier and conversion into cultivation) take effect while the vanilla master switch is on.").define("enableVanillaExperience", true);
    public static final BooleanValue VANILLA_ALLOW_VILLAGES = COMMON.comment("When off, neither villagers nor wandering traders may spawn at all.").define("allowVillages", true);
    public static final BooleanValue VANILLA_ALLOW_VILLAGERS = COMMON.comment("When off, villagers are stopped from spawning.").define("allowVillagers", true);
    public static final BooleanValue VANILLA_ALLOW_WANDERING_TRADERS = COMMON.comment("When off, wandering traders are stopped from spawning.").define("allowWanderingTraders", true);
    public static final DoubleValue VANILLA_ARMOR_ALWAYS_COUNTS = COMMON.comment("Percent of a player's armour that always absorbs damage however hard the hit is (vanilla 20).").defineInRange("armorAlwaysCounts", 20.0, 0.0, 100.0);
    public static final DoubleValue VANILLA_ARMOR_MOST_REDUCTION = COMMON.comment("The most damage armour can absorb, in percent (vanilla 80, at most 99).").defineInRange("armorMostReduction", 80.0, 0.0, 99.0);
    public static final DoubleValue VANILLA_BLOCK_BREAK_SPEED_MULT = COMMON.comment("Multiplier on players' block breaking speed; 1.0 leaves it as it is.").defineInRange("blockBreakSpeedMult", 1.0, 0.0, 1000.0);
    public static final DoubleValue VANILLA_FALL_DAMAGE_MULT = COMMON.comment("Multiplier on players' fall damage; 1.0 leaves it as it is and 0 cancels falls.").defineInRange("fallDamageMult", 1.0, 0.0, 1000.0);
    public static final BooleanValue VANILLA_FALL_BY_REALM = COMMON.comment("Scales players' fall damage by their realm band, using the five fall percent settings.").define("fallByRealm", false);
    public static final IntValue VANILLA_FALL_PERCENT_MORTAL = COMMON.comment("Percent of fall damage taken by mortals when fall damage by realm is on (100 full, 0 none).").defineInRange("fallPercentMortal", 100, 0, 100);
    public static final IntValue VANILLA_FALL_PERCENT_EARLY = COMMON.comment("Percent of fall damage taken by Qi Refining to Golden Core when fall damage by realm is on (100 full, 0 none).").defineInRange("fallPercentEarly", 70, 0, 100);
    public static final IntValue VANILLA_FALL_PERCENT_MIDDLE = COMMON.comment("Percent of fall damage taken by Nascent Soul to Void Refining when fall damage by realm is on (100 full, 0 none).").defineInRange("fallPercentMiddle", 40, 0, 100);
    public static final IntValue VANILLA_FALL_PERCENT_LATE = COMMON.comment("Percent of fall damage taken by Body Integration to Tribulation Transcendence when fall damage by realm is on (100 full, 0 none).").defineInRange("fallPercentLate", 20, 0, 100);
    public static final IntValue VANILLA_FALL_PERCENT_IMMORTAL = COMMON.comment("Percent of fall damage taken by immortal realms and above when fall damage by realm is on (100 full, 0 none).").defineInRange("fallPercentImmortal", 0, 0, 100);
    public static final DoubleValue VANILLA_PLAYER_MAX_HEALTH = COMMON.comment("Base max health of every player; a value equal to vanilla's 20.0 leaves the attribute untouched.").defineInRange("playerMaxHealth", 20.0, 1.0, 1000000.0);
    public static final DoubleValue VANILLA_PLAYER_MAX_HEALTH_LIMIT = COMMON.comment("Ceiling of the max health attribute; a value above vanilla's own ceiling of 1024.0 raises it.").defineInRange("playerMaxHealthLimit", 1024.0, 0.0, Double.MAX_VALUE);
    public static final DoubleValue VANILLA_PLAYER_MOVEMENT_SPEED = COMMON.comment("Base movement speed of every player; a value equal to vanilla's 0.1 leaves the attribute untouched.").defineInRange("playerMovementSpeed", 0.1, 0.0, 1024.0);
    public static final DoubleValue VANILLA_PLAYER_MOVEMENT_SPEED_LIMIT = COMMON.comment("Ceiling of the movement speed attribute; a value above vanilla's own ceiling of 1024.0 raises it.").defineInRange("playerMovementSpeedLimit", 1024.0, 0.0, Double.MAX_VALUE);
    public static final DoubleValue VANILLA_PLAYER_ATTACK_DAMAGE = COMMON.comment("Base attack damage of every player; a value equal to vanilla's 1.0 leaves the attribute untouched.").defineInRange("playerAttackDamage", 1.0, 0.0, 1000000.0);
    public static final DoubleValue VANILLA_PLAYER_ATTACK_DAMAGE_LIMIT = COMMON.comment("Ceiling of the attack damage attribute; a value above vanilla's own ceiling of 2048.0 raises it.").defineInRange("playerAttackDamageLimit", 2048.0, 0.0, Double.MAX_VALUE);
    public static final DoubleValue VANILLA_PLAYER_ATTACK_SPEED = COMMON.comment("Base attack speed of every player; a value equal to vanilla's 4.0 leaves the attribute untouched.").defineInRange("playerAttackSpeed", 4.0, 0.0, 1024.0);
    public static final DoubleValue VANILLA_PLAYER_ATTACK_SPEED_LIMIT = COMMON.comment("Ceiling of the attack speed attribute; a value above vanilla's own ceiling of 1024.0 raises it.").defineInRange("playerAttackSpeedLimit", 1024.0, 0.0, Double.MAX_VALUE);
    public static final DoubleValue VANILLA_PLAYER_ARMOR = COMMON.comment("Base armor of every player; a value equal to vanilla's 0.0 leaves the attribute untouched.").defineInRange("playerArmor", 0.0, 0.0, 1000000.0);
    public static final DoubleValue VANILLA_PLAYER_ARMOR_LIMIT = COMMON.comment("Ceiling of the armor attribute; a value above vanilla's own ceiling of 30.0 raises it.").defineInRange("playerArmorLimit", 30.0, 0.0, Double.MAX_VALUE);
    public static final DoubleValue VANILLA_PLAYER_ARMOR_TOUGHNESS = COMMON.comment("Base armor toughness of every player; a value equal to vanilla's 0.0 leaves the attribute untouched.").defineInRange("playerArmorToughness", 0.0, 0.0, 1000000.0);
    public static final DoubleValue VANILLA_PLAYER_ARMOR_TOUGHNESS_LIMIT = COMMON.comment("Ceiling of the armor toughness attribute; a value above vanilla's own ceiling of 20.0 raises it.").defineInRange("playerArmorToughnessLimit", 20.0, 0.0, Double.MAX_VALUE);
    public static final DoubleValue VANILLA_PLAYER_KNOCKBACK_RESISTANCE = COMMON.comment("Base knockback resistance of every player; a value equal to vanilla's 0.0 leaves the attribute untouched.").defineInRange("playerKnockbackResistance", 0.0, 0.0, 1.0);
    public static final DoubleValue VANILLA_PLAYER_KNOCKBACK_RESISTANCE_LIMIT = COMMON.comment("Ceiling of the knockback resistance attribute; a value above vanilla's own ceiling of 1.0 raises it.").defineInRange("playerKnockbackResistanceLimit", 1.0, 0.0, Double.MAX_VALUE);
    public static final DoubleValue VANILLA_PLAYER_LUCK = COMMON.comment("Base luck of every player; a value equal to vanilla's 0.0 leaves the attribute untouched.").defineInRange("playerLuck", 0.0, -1024.0, 1024.0);
    public static final DoubleValue VANILLA_PLAYER_LUCK_LIMIT = COMMON.comment("Ceiling of the luck attribute; a value above vanilla's own ceiling of 1024.0 raises it.").defineInRange("playerLuckLimit", 1024.0, 0.0, Double.MAX_VALUE);

    static { COMMON.push("experience"); }
    public static final DoubleValue VANILLA_XP_GAIN_MULT = COMMON.comment("Multiplier on the vanilla experience a player picks up; 1.0 leaves it as it is.").defineInRange("gainMult", 1.0, 0.0, 1000.0);
    public static final BooleanValue VANILLA_XP_TO_CULTIVATION = COMMON.comment("Turns a share of picked-up vanilla experience into cultivation points.").define("toCultivation", false);
    public static final IntValue VANILLA_XP_CULTIVATION_SHARE_PERCENT = COMMON.comment("Percent of each experience pickup that goes to cultivation when the conversion is on; the levels share is the rest.").defineInRange("cultivationSharePercent", 100, 0, 100);
    public static final IntValue VANILLA_XP_LEVEL_SHARE_PERCENT = COMMON.comment("Percent of each experience pickup kept for vanilla levels; the other view of the cultivation share, the two summing to 100.").defineInRange("levelSharePercent", 0, 0, 100);
    public static final IntValue VANILLA_XP_PER_CULTIVATION_POINT = COMMON.comment("Experience points needed to make one cultivation point.").defineInRange("perCultivationPoint", 1, 1, Integer.MAX_VALUE);
    public static final IntValue VANILLA_XP_CONVERSION_MAX_PER_EVENT = COMMON.comment("Most cultivation points one experience pickup can make; 0 means no cap.").defineInRange("conversionMaxPerEvent", 0, 0, Integer.MAX_VALUE);
    public static final BooleanValue VANILLA_XP_CONVERSION_CONSUMES = COMMON.comment("Removes the experience spent on cultivation from the pickup, so only the remainder fills the vanilla bar.").define("conversionConsumes", true);
    public static final BooleanValue VANILLA_XP_CONVERSION_REQUIRES_TECHNIQUE = COMMON.comment("Converts experience only for cultivators with a technique equipped (never required of players who began without the Fate Plate).").define("conversionRequiresTechnique", false);
    public static final BooleanValue VANILLA_XP_BEGIN_WITHOUT_PLATE = COMMON.comment("Lets a player who never uses the Reincarnation Fate Plate begin cultivating at Mortal, layer one, once they reach the begin level.").define("beginWithoutPlate", false);
    public static final IntValue VANILLA_XP_BEGIN_AT_LEVEL = COMMON.comment("Vanilla experience level at which a player without a Fate Plate origin begins cultivating (at least 1).").defineInRange("beginAtLevel", 1, 1, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("inventory.dragQuickMove"); }
    public static final BooleanValue DRAG_QUICK_MOVE_ENABLED = COMMON.comment("Shift and slide over slots quick-moves every stack the pointer crosses, one shift-click per slot.").define("enabled", true);
    public static final BooleanValue DRAG_QUICK_MOVE_LEFT = COMMON.comment("The drag quick-move works with the left mouse button.").define("leftButton", true);
    public static final BooleanValue DRAG_QUICK_MOVE_RIGHT = COMMON.comment("The drag quick-move works with the right mouse button as it does with the left.").define("rightButton", true);
    public static final BooleanValue DRAG_NEEDS_SHIFT = COMMON.comment("Shift must be held for a drag to quick-move the stacks it crosses.").define("needsShift", true);
    public static final BooleanValue DRAG_SPREAD_WITH_RIGHT = COMMON.comment("A right-drag while carrying a stack drops one item into each slot it enters.").define("spreadWithRight", false);
    public static final BooleanValue DRAG_COLLECT_WITH_STACK = COMMON.comment("A left-drag while carrying a stack collects the matching stacks it crosses onto the cursor.").define("collectWithStack", false);
    static { COMMON.pop(); }

    static { COMMON.push("extension"); }
    public static final IntValue EXTENSION_TOTAL_ROWS = COMMON.comment("Total rows of the main inventory, the vanilla 3 included; more rows add extra inventory.").defineInRange("totalRows", 3, 3, 63);
    public static final IntValue EXTENSION_VISIBLE_ROWS = COMMON.comment("Rows of the extended inventory shown at once before it scrolls.").defineInRange("visibleRows", 3, 1, 60);
    static { COMMON.pop(); }

    static { COMMON.push("quickstack"); }
    public static final BooleanValue QUICKSTACK_ENABLED = COMMON.comment("Quick stack keys (unbound at first) deposit your stacks into the open container or restock from it.").define("enabled", false);
    public static final BooleanValue QUICKSTACK_MATCHING_ONLY = COMMON.comment("Quick stack deposits only items the container already holds.").define("matchingOnly", true);
    public static final BooleanValue QUICKSTACK_KEEP_HOTBAR = COMMON.comment("Quick stack leaves your hotbar alone.").define("keepHotbar", true);
    static { COMMON.pop(); }

    static { COMMON.push("refill"); }
    public static final BooleanValue REFILL_ENABLED = COMMON.comment("When the selected hotbar slot runs out, it is refilled with the same item from your inventory.").define("enabled", false);
    public static final BooleanValue REFILL_BLOCKS = COMMON.comment("Refilling covers items that place blocks.").define("blocks", true);
    public static final BooleanValue REFILL_FOOD = COMMON.comment("Refilling covers food.").define("food", true);
    public static final BooleanValue REFILL_TOOLS = COMMON.comment("Refilling covers items with durability when one breaks.").define("tools", true);
    public static final BooleanValue REFILL_OTHER = COMMON.comment("Refilling covers every other item.").define("other", false);
    public static final BooleanValue REFILL_FROM_HOTBAR = COMMON.comment("Refilling may take the replacement from another hotbar slot, not only from the main inventory.").define("fromHotbar", false);
    static { COMMON.pop(); }

    static { COMMON.push("scrollQuickMove"); }
    public static final BooleanValue SCROLL_QUICK_MOVE_ENABLED = COMMON.comment("The mouse wheel over a stack moves it between the container and your inventory.").define("enabled", true);
    public static final BooleanValue SCROLL_QUICK_MOVE_INVERT = COMMON.comment("Swaps the wheel directions: an upward notch pushes the stack out instead of a downward one.").define("invert", false);
    public static final BooleanValue SCROLL_QUICK_MOVE_PULL = COMMON.comment("An inward wheel notch pulls matching stacks from the other side.").define("pull", true);
    public static final BooleanValue SCROLL_QUICK_MOVE_FROM_LAST = COMMON.comment("Matching stacks are searched from the far end first instead of the near end.").define("fromLast", false);
    public static final IntValue SCROLL_QUICK_MOVE_SLOTS = COMMON.comment("How many stacks one wheel notch moves.").defineInRange("slots", 1, 1, 64);
    public static final BooleanValue SCROLL_QUICK_MOVE_SCALE = COMMON.comment("A fast wheel turn that covers several notches moves that many times as many stacks (at most 64).").define("scale", false);
    static { COMMON.pop(); }

    static { COMMON.push("search"); }
    public static final BooleanValue SEARCH_ENABLED = COMMON.comment("Container screens get a search that finds items by name.").define("enabled", false);
    public static final BooleanValue SEARCH_BAR_SHOWN = COMMON.comment("A search strip is drawn above container screens.").define("barShown", true);
    public static final BooleanValue SEARCH_DIM_OTHERS = COMMON.comment("While searching, the slots that do not match are dimmed.").define("dimOthers", true);
    public static final BooleanValue SEARCH_MATCH_MOD = COMMON.comment("The search also matches an item's mod name.").define("matchMod", true);
    public static final BooleanValue SEARCH_BOTH_SIDES = COMMON.comment("The search also covers your own inventory, not only the container.").define("bothSides", true);
    static { COMMON.pop(); }

    static { COMMON.push("slots"); }
    public static final BooleanValue SLOTS_ENABLED = COMMON.comment("Locks the inventory slots beyond those opened, so they open by rows, by level or by grant.").define("enabled", false);
    public static final IntValue SLOTS_ROWS = COMMON.comment("Rows of the main inventory always open while slot locking is on.").defineInRange("rows", 3, 0, 63);
    public static final IntValue SLOTS_ALWAYS = COMMON.comment("Main inventory slots always open while slot locking is on (the smaller of this and rows times 9 counts).").defineInRange("always", 27, 0, 567);
    public static final IntValue SLOTS_HOTBAR = COMMON.comment("Hotbar slots open, from the left, while slot locking is on.").defineInRange("hotbar", 9, 1, 9);
    public static final IntValue SLOTS_PER_LEVEL = COMMON.comment("More main inventory slots opened per experience level while slot locking is on.").defineInRange("perLevel", 0, 0, 567);
    public static final BooleanValue SLOTS_REFLOW = COMMON.comment("Open slots close up over the slots the lock hides in container screens.").define("reflow", true);
    static { COMMON.pop(); }

    static { COMMON.push("sort"); }
    public static final BooleanValue SORT_ENABLED = COMMON.comment("Lets the sort key (unbound at first) sort the inventory or container under the pointer.").define("enabled", true);
    public static final BooleanValue SORT_MIDDLE_CLICK = COMMON.comment("A middle click sorts the inventory under the pointer, unless vanilla would use it to copy a stack.").define("middleClickSorts", true);
    public static final EnumValue<SortOrder> SORT_ORDER = COMMON.comment("Order sorting gives the items: MOD_THEN_NAME, NAME, ITEM_ID or COUNT.").defineEnum("order", SortOrder.MOD_THEN_NAME);
    public static final BooleanValue SORT_REVERSED = COMMON.comment("Sorting runs in the reverse of the chosen order.").define("reversed", false);
    public static final BooleanValue SORT_INCLUDE_HOTBAR = COMMON.comment("Sorting the player inventory also moves the hotbar slots.").define("includeHotbar", false);
    static { COMMON.pop(); }

    static { COMMON.push("standDown"); }
    public static final ConfigValue<List<? extends String>> STAND_DOWN_MOUSE = COMMON.comment("Mod ids: while any of them is loaded, inventory dragging and scrolling give way to it (Mouse Tweaks only on screens it handles).").defineList("mouse", List.of("mousetweaks"), o -> o instanceof String);
    public static final ConfigValue<List<? extends String>> STAND_DOWN_AUTOMATIC = COMMON.comment("Mod ids: while any of them is loaded, refilling the held item gives way to it.").defineList("automatic", List.of("inventoryprofilesnext"), o -> o instanceof String);
    static { COMMON.pop(); }

    static { COMMON.push("trash"); }
    public static final BooleanValue TRASH_ENABLED = COMMON.comment("Container screens get a trash box that destroys the stack on the cursor; the server checks it too.").define("enabled", false);
    public static final BooleanValue TRASH_CONFIRM = COMMON.comment("The trash box needs a second click to destroy the stack.").define("confirm", true);
    public static final EnumValue<TrashCorner> TRASH_CORNER = COMMON.comment("Window corner the trash box sits beside; the other corners are tried when it is taken.").defineEnum("corner", TrashCorner.LEFT_BOTTOM);
    static { COMMON.pop(2); }

    static { COMMON.push("stackSize"); }
    public static final BooleanValue STACK_SIZE_ENABLED = COMMON.comment("Changes how many of an item fit in one slot, by item, by natural stack size or for everything.").define("enabled", false);
    public static final IntValue STACK_SIZE_EVERYTHING = COMMON.comment("Stack size for every item not set otherwise; 0 leaves natural sizes.").defineInRange("everything", 0, 0, 1024);
    public static final BooleanValue STACK_SIZE_SINGLES = COMMON.comment("The everything figure also reaches items that do not stack.").define("singles", false);
    public static final IntValue STACK_SIZE_WHEN_ONE = COMMON.comment("Stack size for items that naturally stack to 1; 0 leaves them to the everything figure.").defineInRange("whenOne", 0, 0, 1024);
    public static final IntValue STACK_SIZE_WHEN_SIXTEEN = COMMON.comment("Stack size for items that naturally stack to 16; 0 leaves them to the everything figure.").defineInRange("whenSixteen", 0, 0, 1024);
    public static final IntValue STACK_SIZE_WHEN_SIXTYFOUR = COMMON.comment("Stack size for items that naturally stack to 64; 0 leaves them to the everything figure.").defineInRange("whenSixtyFour", 0, 0, 1024);
    public static final IntValue STACK_SIZE_WHEN_OTHER = COMMON.comment("Stack size for items with any other natural stack size; 0 leaves them to the everything figure.").defineInRange("whenOther", 0, 0, 1024);
    public static final ConfigValue<List<? extends String>> STACK_SIZE_PER_ITEM = COMMON.comment("Per-item stack sizes as itemId=size lines (1 to 1024); these win over every other figure.").defineList("perItem", List.of(), o -> o instanceof String);
    static { COMMON.pop(2); }

    static { COMMON.push("vein"); }
    public static final BooleanValue VEIN_ENABLED = COMMON.comment("Whether breaking a block with the vein key held mines the connected vein.").define("enabled", true);
    public static final IntValue VEIN_MOST_BLOCKS = COMMON.comment("Most blocks one vein mining break takes.").defineInRange("mostBlocks", 64, 1, 4096);
    public static final BooleanValue VEIN_CORNERS = COMMON.comment("Vein mining also follows blocks touching only at edges and corners.").define("corners", true);
    public static final IntValue VEIN_HUNGER_PER_BLOCK = COMMON.comment("Hunger exhaustion each extra vein-mined block costs a non-creative player (in hundredths; 0 costs nothing).").defineInRange("hungerPerBlock", 10, 0, 1000);
    public static final BooleanValue VEIN_SPARE_TOOL = COMMON.comment("Stops vein mining before the held tool breaks.").define("spareTool", true);
    static { COMMON.pop(); }

    static { COMMON.push("weapons"); }
    public static final DoubleValue WEAPON_DAMAGE_GLOBAL_MULTIPLIER = COMMON.comment("Multiplies melee damage dealt with the cultivation mod's sword weapons.").defineInRange("damageGlobalMultiplier", 1.0, 0.0, 1000.0);
    public static final DoubleValue WEAPON_BLOOD_CAPACITY_MULTIPLIER = COMMON.comment("Multiplies the blood capacity of the Bloodthirst Blade, refined or not.").defineInRange("bloodCapacityMultiplier", 1.0, 0.0, 1000.0);
    public static final DoubleValue WEAPON_BLOOD_SPELL_DAMAGE_BONUS_MULT = COMMON.comment("Multiplies the spell damage bonus percent the Bloodthirst Blade's blood gives.").defineInRange("bloodSpellDamageBonusMult", 1.0, 0.0, 1000.0);
    public static final DoubleValue WEAPON_BLOOD_SPELL_QI_REDUCTION_MULT = COMMON.comment("Multiplies the spell qi cost reduction percent the Bloodthirst Blade's blood gives (result kept within 0 to 100).").defineInRange("bloodSpellQiReductionMult", 1.0, 0.0, 1000.0);
    public static final IntValue WEAPON_SPELL_QI_COST_REDUCTION_LOW = COMMON.comment("Percent a low-tier spirit sword reduces its wielder's spell qi costs.").defineInRange("spellQiCostReductionLow", 5, 0, 100);
    public static final IntValue WEAPON_SPELL_QI_COST_REDUCTION_MID = COMMON.comment("Percent a mid-tier spirit sword reduces its wielder's spell qi costs.").defineInRange("spellQiCostReductionMid", 7, 0, 100);
    public static final IntValue WEAPON_SPELL_QI_COST_REDUCTION_HIGH = COMMON.comment("Percent a high-tier spirit sword reduces its wielder's spell qi costs.").defineInRange("spellQiCostReductionHigh", 10, 0, 100);
    public static final IntValue WEAPON_SPELL_QI_COST_REDUCTION_SUPREME = COMMON.comment("Percent a supreme-tier spirit sword reduces its wielder's spell qi costs.").defineInRange("spellQiCostReductionSupreme", 15, 0, 100);
    public static final IntValue WEAPON_SPELL_QI_COST_REDUCTION_IMMORTAL = COMMON.comment("Percent a immortal-tier spirit sword reduces its wielder's spell qi costs.").defineInRange("spellQiCostReductionImmortal", 20, 0, 100);
    static { COMMON.pop(); }

    static { COMMON.push("worldRules"); }
    public static final BooleanValue HARVEST_RIGHT_CLICK = COMMON.comment("Whether right-clicking a ripe crop harvests it and replants it from its own seeds.").define("harvestRightClick", true);

    static { COMMON.push("blasts"); }
    public static final BooleanValue BLASTS_BEDS_BREAK = COMMON.comment("Whether bed and respawn anchor explosions destroy blocks; off keeps their damage to creatures but leaves every block in place.").define("bedsBreak", true);
    public static final BooleanValue BLASTS_CREEPERS_BREAK = COMMON.comment("Whether creeper explosions destroy blocks; off keeps their damage to creatures but leaves every block in place.").define("creepersBreak", true);
    public static final BooleanValue BLASTS_OTHERS_BREAK = COMMON.comment("Whether other non-spell explosions destroy blocks; off keeps their damage to creatures but leaves every block in place.").define("othersBreak", true);
    public static final BooleanValue BLASTS_TNT_BREAKS = COMMON.comment("Whether TNT and TNT minecart explosions destroy blocks; off keeps their damage to creatures but leaves every block in place.").define("tntBreaks", true);
    static { COMMON.pop(); }

    static { COMMON.push("droppedItems"); }
    public static final BooleanValue DROPPED_ITEMS_VANISH = COMMON.comment("Whether dropped items vanish at all; off keeps every ordinary drop until the world ends.").define("vanish", true);
    public static final IntValue DROPPED_ITEM_SECONDS = COMMON.comment("Seconds a dropped item lies before it vanishes (vanilla 300, held between 10 and a day).").defineInRange("seconds", 300, 10, 86400);
    public static final IntValue DROPPED_TREASURE_SECONDS = COMMON.comment("Seconds a dropped treasure lies before it vanishes (held between 10 and a day).").defineInRange("treasureSeconds", 300, 10, 86400);
    public static final ConfigValue<String> DROPPED_NEVER_VANISH = COMMON.comment("Item ids, separated by semicolons and allowing * wildcards, whose drops never vanish (the spirit stones by default).").define("neverVanish", "teldavo_cultivation:low_spirit_stone; teldavo_cultivation:mid_spirit_stone; teldavo_cultivation:high_spirit_stone; teldavo_cultivation:supreme_spirit_stone; teldavo_realm_expansion:*_spirit_stone_*");
    public static final IntValue DROPPED_ITEM_MINUTES = COMMON.comment("Retired: the old dropped-item lifetime in minutes, read once to carry a chosen figure into the seconds setting; it changes nothing now.").defineInRange("minutes", 5, 0, Integer.MAX_VALUE);
    public static final IntValue DROPPED_TREASURE_MINUTES = COMMON.comment("Retired: the old dropped-treasure lifetime in minutes, read once to carry a chosen figure into the treasure seconds setting; it changes nothing now.").defineInRange("treasureMinutes", 5, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("fasting"); }
    public static final BooleanValue FASTING_ON = COMMON.comment("Cultivators at or above the fasting realm keep a full food bar and never go hungry.").define("on", false);
    public static final EnumValue<RealmChoice> FASTING_FROM = COMMON.comment("The lowest realm at which a cultivator fasts when fasting is on.").defineEnum("from", RealmChoice.FOUNDATION_BUILDING);
    static { COMMON.pop(); }

    static { COMMON.push("leaves"); }
    public static final BooleanValue LEAVES_FALL_FAST = COMMON.comment("Makes leaves cut off from their tree drop and vanish within a short time instead of vanilla's slow random decay.").define("fallFast", true);
    public static final IntValue LEAVES_FADE_SECONDS = COMMON.comment("Longest time in seconds a bare leaf lingers before it falls when fast leaf fall is on.").defineInRange("fadeSeconds", 10, 0, Integer.MAX_VALUE);
    static { COMMON.pop(); }

    static { COMMON.push("outOfWorld"); }
    public static final BooleanValue OUT_OF_WORLD_RETURNS = COMMON.comment("A player falling out of the world is caught and put back on the last safe ground they stood on in that dimension.").define("returns", false);
    public static final IntValue OUT_OF_WORLD_DAMAGE_PERCENT = COMMON.comment("Percent of max health taken from a player caught falling out of the world (never below one health, at most 90).").defineInRange("damagePercent", 40, 0, 90);
    static { COMMON.pop(); }

    static { COMMON.push("portals"); }
    public static final EnumValue<RealmChoice> PORTAL_NETHER_REALM = COMMON.comment("Lowest realm a survival player needs to travel to the Nether; Mortal lets everyone through.").defineEnum("netherRealm", RealmChoice.MORTAL);
    public static final EnumValue<RealmChoice> PORTAL_END_REALM = COMMON.comment("Lowest realm a survival player needs to travel to the End; Mortal lets everyone through.").defineEnum("endRealm", RealmChoice.MORTAL);
    static { COMMON.pop(); }

    static { COMMON.push("sleep"); }
    public static final BooleanValue SLEEP_MEDITATORS_REST = COMMON.comment("Players meditating while someone sleeps count as sleeping for skipping the night.").define("meditatorsRest", false);
    public static final BooleanValue SLEEP_SHARE_SET = COMMON.comment("Uses the sleep share percent below instead of the world's playersSleepingPercentage rule.").define("shareSet", false);
    public static final IntValue SLEEP_SHARE_PERCENT = COMMON.comment("Percent of players who must sleep to skip the night, when the sleep share is set.").defineInRange("sharePercent", 100, 0, 100);
    static { COMMON.pop(2); }

    // ---- client settings (CLIENT_SPEC) ----

    static { CLIENT.push("client"); }
    public static final BooleanValue CLIENT_HIDE_DISABLED_SECTIONS = CLIENT.comment("The config screen hides the sections whose override switch is off.").define("hideDisabledSections", true);

    static { CLIENT.push("accessibility"); }
    public static final BooleanValue CLIENT_REDUCE_MOTION = CLIENT.comment("Stops animated gradients, popup motion and the theme soundscape in the config screen.").define("reduceMotion", false);
    public static final IntValue CLIENT_TEXT_CONTRAST_PERCENT = CLIENT.comment("Lifts label colours toward white by this percent for readability; 0 leaves them as they are.").defineInRange("textContrastPercent", 0, 0, 100);
    public static final IntValue CLIENT_TEXT_EDGE_PERCENT = CLIENT.comment("Strength of the shadow or outline drawn behind config screen text, in percent.").defineInRange("textEdgePercent", 55, 0, 100);
    public static final ConfigValue<String> CLIENT_TEXT_EDGE_STYLE = CLIENT.comment("How config screen text is edged: SHARP (nothing added), SHADOW (one dark copy) or OUTLINE (a ring on all sides).").define("textEdgeStyle", "SHADOW");
    static { CLIENT.pop(); }

    static { CLIENT.push("advanced"); }
    public static final BooleanValue CLIENT_SHOW_CULTIVATION_ROWS = CLIENT.comment("Shows the cultivation mod's own settings as rows in the config screen.").define("showCultivationRows", true);
    static { CLIENT.pop(); }

    static { CLIENT.push("alertEcho"); }
    public static final BooleanValue ALERT_ECHO_ENABLED = CLIENT.comment("Copies alerts shown outside the chat (action bar, titles, toasts) into the chat, unless the chat already carried the same line.").define("enabled", false);
    public static final BooleanValue ALERT_ECHO_ACTION_BAR = CLIENT.comment("With alert echo on, action bar lines are copied into the chat.").define("actionBar", true);
    public static final BooleanValue ALERT_ECHO_TITLES = CLIENT.comment("With alert echo on, on-screen titles and their subtitles are copied into the chat as one line.").define("titles", true);
    public static final BooleanValue ALERT_ECHO_TOASTS = CLIENT.comment("With alert echo on, system notices and advancement toasts are copied into the chat.").define("toasts", true);
    public static final ConfigValue<List<? extends String>> ALERT_ECHO_QUIET_WORDS = CLIENT.comment("Alerts containing any of these words (case-insensitive, plain substring match) are never echoed into the chat.").defineList("quietWords", List.of(), o -> o instanceof String);
    static { CLIENT.pop(); }

    static { CLIENT.push("attributePoints"); }
    public static final IntValue CLIENT_ATTRIBUTE_SHIFT_STEP = CLIENT.comment("Zhenyuan points one Shift click spends on an attribute in the cultivation screen; 0 leaves Shift clicks to the normal hold.").defineInRange("shiftStep", 10, 0, 100);
    public static final IntValue CLIENT_ATTRIBUTE_CTRL_SHIFT_STEP = CLIENT.comment("Zhenyuan points one Ctrl+Shift click spends on an attribute in the cultivation screen; 0 leaves those clicks to the normal hold.").defineInRange("ctrlShiftStep", 50, 0, 100);
    static { CLIENT.pop(); }

    static { CLIENT.push("background"); }
    public static final BooleanValue CLIENT_BG_AMBIENCE_ENABLED = CLIENT.comment("Plays a rare, very quiet theme soundscape (one sound every 11 to 26 seconds) while the config screen is open; skipped while Reduce Motion is on.").define("ambienceEnabled", false);
    public static final DoubleValue CLIENT_BG_AMBIENCE_VOLUME = CLIENT.comment("Volume of the theme soundscape, from 0 (silent) to 1.").defineInRange("ambienceVolume", 0.5, 0.0, 1.0);
    static { CLIENT.pop(); }

    static { CLIENT.push("building"); }
    public static final BooleanValue CLIENT_BUILDER_ANSWERS_SHARED_KEYS = CLIENT.comment("When another building mod that shares our keys is loaded, the builder takes those keys back and silences the other mod where they overlap, instead of yielding to it.").define("answerSharedKeys", false);
    public static final BooleanValue CLIENT_BUILDER_MENU_STAYS_OPEN = CLIENT.comment("The build menu stays open after its key is released, instead of closing and choosing on release.").define("menuStaysOpen", false);
    public static final BooleanValue CLIENT_BUILDER_TWO_CLICK = CLIENT.comment("Shapes are placed with two clicks (one to start, one to commit) instead of holding the key and releasing to commit.").define("twoClick", false);
    static { CLIENT.pop(); }

    static { CLIENT.push("controls"); }
    public static final BooleanValue CLIENT_CONTROLS_RIGHT_CLICK_FAVOURITES = CLIENT.comment("A right click on a setting row marks it as a favourite in the config screen.").define("rightClickFavourites", true);
    public static final BooleanValue CLIENT_CONTROLS_SHIFT_RIGHT_CLICK_LOCKS = CLIENT.comment("A Shift+right click on a setting row locks its value in the config screen.").define("shiftRightClickLocks", true);
    public static final BooleanValue CLIENT_CONTROLS_HOLD_TO_DRAG = CLIENT.comment("Holding the mouse button on a tab or row picks it up so it can be dragged to a new place.").define("holdToDrag", true);
    public static final BooleanValue CLIENT_CONTROLS_TYPE_TO_SEARCH = CLIENT.comment("Typing anywhere on the config screen starts a search.").define("typeToSearch", true);
    public static final BooleanValue CLIENT_CONTROLS_HOVER_PINS_TOOLTIP = CLIENT.comment("Hovering over a row long enough pins its tooltip so you can scroll or look away without losing it.").define("hoverPinsTooltip", true);
    public static final DoubleValue CLIENT_CONTROLS_HOVER_PIN_SECONDS = CLIENT.comment("Seconds of hovering before a tooltip pins.").defineInRange("hoverPinSeconds", 2.5, 1.0, 30.0);
    public static final BooleanValue CLIENT_CONTROLS_CTRL_TAB_CYCLES_PAGES = CLIENT.comment("Ctrl+Tab moves to the next page of the config screen.").define("ctrlTabCyclesPages", true);
    public static final BooleanValue CLIENT_CONTROLS_WHEEL_OVER_ROW_STEPS = CLIENT.comment("A plain or Shift wheel turn over a number row steps its value.").define("wheelOverRowSteps", true);
    public static final DoubleValue CLIENT_CONTROLS_STEP_PLAIN = CLIENT.comment("How much one step of a plain wheel turn or arrow press changes a number setting; values outside 0.001 to 1000000 fall back to 1.0.").defineInRange("stepPlain", 1.0, 0.001, 1000000.0);
    public static final DoubleValue CLIENT_CONTROLS_STEP_CTRL = CLIENT.comment("How much one step of Ctrl + wheel changes a number setting; values outside 0.001 to 1000000 fall back to 1.0.").defineInRange("stepCtrl", 1.0, 0.001, 1000000.0);
    public static final DoubleValue CLIENT_CONTROLS_STEP_CTRL_C = CLIENT.comment("How much one step of Ctrl + C + wheel (fine step) changes a number setting; values outside 0.001 to 1000000 fall back to 0.01.").defineInRange("stepCtrlC", 0.01, 0.001, 1000000.0);
    public static final DoubleValue CLIENT_CONTROLS_STEP_CTRL_SHIFT = CLIENT.comment("How much one step of Ctrl + Shift + wheel changes a number setting; values outside 0.001 to 1000000 fall back to 10.0.").defineInRange("stepCtrlShift", 10.0, 0.001, 1000000.0);
    public static final DoubleValue CLIENT_CONTROLS_STEP_SHIFT = CLIENT.comment("How much one step of Shift + wheel changes a number setting; values outside 0.001 to 1000000 fall back to 100.0.").defineInRange("stepShift", 100.0, 0.001, 1000000.0);
    public static final DoubleValue CLIENT_CONTROLS_STEP_CTRL_SHIFT_C = CLIENT.comment("How much one step of Ctrl + Shift + C + wheel changes a number setting; values outside 0.001 to 1000000 fall back to 1000.0.").defineInRange("stepCtrlShiftC", 1000.0, 0.001, 1000000.0);
    public static final DoubleValue CLIENT_CONTROLS_STEP_ALT = CLIENT.comment("How much one step of Alt + wheel changes a number setting; values outside 0.001 to 1000000 fall back to 100000.0.").defineInRange("stepAlt", 100000.0, 0.001, 1000000.0);
    static { CLIENT.pop(); }

    static { CLIENT.push("creatureBars"); }
    public static final BooleanValue CREATURE_BARS_ENABLE = CLIENT.comment("With HUD overrides on, draws a health bar above living creatures in the world.").define("enable", false);
    public static final BooleanValue CREATURE_BAR_ONLY_HURT = CLIENT.comment("Creature bars show only on creatures that have lost health.").define("onlyHurt", true);
    public static final BooleanValue CREATURE_BAR_LOOKED_AT = CLIENT.comment("With only-hurt on, the creature under the crosshair gets a bar even at full health.").define("lookedAt", true);
    public static final IntValue CREATURE_BAR_RANGE = CLIENT.comment("Distance in blocks within which creatures get a bar; 0 shows none.").defineInRange("range", 24, 0, 256);
    public static final BooleanValue CREATURE_BAR_SHOW_NUMBERS = CLIENT.comment("Writes the health figure (current/max) on the creature bar.").define("showNumbers", true);
    public static final ConfigValue<List<? extends String>> CREATURE_BAR_SKIP = CLIENT.comment("Entity ids (namespace:path) that never get a creature bar.").defineList("skip", List.of("minecraft:armor_stand"), o -> o instanceof String);
    public static final ConfigValue<List<? extends String>> CREATURE_BAR_STAND_DOWN = CLIENT.comment("Mod ids: while any of them is loaded, creature bars are not drawn and that mod draws its own.").defineList("standDown", List.of("neat", "torohealth"), o -> o instanceof String);
    static { CLIENT.pop(); }

    static { CLIENT.push("hud"); }
    public static final ConfigValue<String> CLIENT_HUD_CORNER = CLIENT.comment("Screen anchor of the cultivation HUD panel (TOP_LEFT, TOP_CENTER, ... BOTTOM_RIGHT), used when the stored position is on.").define("corner", "TOP_LEFT");
    public static final BooleanValue CLIENT_HUD_USE_POSITION = CLIENT.comment("Places the cultivation HUD panel at the stored corner and offsets instead of on the side the cultivation mod chooses.").define("usePosition", false);
    public static final IntValue CLIENT_HUD_X = CLIENT.comment("Horizontal offset of the HUD panel from its anchored edge, in pixels.").defineInRange("x", 6, 0, 10000);
    public static final IntValue CLIENT_HUD_Y = CLIENT.comment("Vertical offset of the HUD panel from its anchored edge, in pixels; bottom anchors also keep clear of the hotbar.").defineInRange("y", 6, 0, 10000);
    public static final BooleanValue FASTING_HIDE_HUNGER = CLIENT.comment("Hides the food bar from the HUD while the local player is fasting.").define("fastingHideHunger", true);
    static { CLIENT.pop(); }

    static { CLIENT.push("lookCard"); }
    public static final BooleanValue CLIENT_LOOK_CARD_SHOWN = CLIENT.comment("With HUD overrides on, shows a card with the name, mod and icon of the block or creature under the crosshair.").define("shown", true);
    public static final BooleanValue CLIENT_LOOK_CARD_MOD_NAME = CLIENT.comment("The look card adds a second line naming the mod the target comes from.").define("modName", true);
    public static final BooleanValue CLIENT_LOOK_CARD_BESIDE_OTHERS = CLIENT.comment("Shows the look card even when another look-at mod (Jade, WTHIT, The One Probe, Waila, Hwyla) is loaded.").define("besideOthers", false);
    public static final ConfigValue<String> CLIENT_LOOK_CARD_CORNER = CLIENT.comment("Screen anchor of the look card (TOP_LEFT, TOP_CENTER, ... BOTTOM_RIGHT).").define("corner", "TOP_CENTER");
    public static final IntValue CLIENT_LOOK_CARD_X = CLIENT.comment("Horizontal offset of the look card from its anchored edge, in pixels.").defineInRange("x", 0, 0, 10000);
    public static final IntValue CLIENT_LOOK_CARD_Y = CLIENT.comment("Vertical offset of the look card from its anchored edge, in pixels.").defineInRange("y", 10, 0, 10000);
    static { CLIENT.pop(); }

    static { CLIENT.push("overlays"); }
    public static final BooleanValue CLIENT_OVERLAYS_ENABLED = CLIENT.comment("Draws each HUD overlay moved and scaled to the place you gave it; off leaves every overlay where its mod draws it.").define("enabled", true);
    public static final BooleanValue CLIENT_OVERLAYS_SNAP = CLIENT.comment("Dragging an overlay in the overlay editor snaps it into place.").define("snap", true);
    static { CLIENT.pop(); }

    static { CLIENT.push("playerBars"); }
    public static final BooleanValue PLAYER_BARS_ENABLE = CLIENT.comment("With HUD overrides on, draws styled player bars (health, hunger, armour, air, experience or qi) and hides the vanilla ones they replace.").define("enable", false);
    public static final BooleanValue PLAYER_BAR_IN_PLACE = CLIENT.comment("Draws the bars where the vanilla hearts, food and experience bar sit; off stacks them in a column at the bottom left.").define("inPlace", true);
    public static final IntValue PLAYER_BAR_X = CLIENT.comment("Horizontal shift of the player bars from their home position, in pixels; set by dragging them in the HUD editor.").defineInRange("x", 0, -2000, 2000);
    public static final IntValue PLAYER_BAR_Y = CLIENT.comment("Vertical shift of the player bars from their home position, in pixels; set by dragging them in the HUD editor.").defineInRange("y", 0, -2000, 2000);
    public static final IntValue PLAYER_BAR_WIDTH = CLIENT.comment("Width of each bar in the stacked layout, in pixels.").defineInRange("width", 100, 10, 1000);
    public static final IntValue PLAYER_BAR_HEIGHT = CLIENT.comment("Height of each bar in pixels; the in-place layout keeps it between 2 and 9.").defineInRange("height", 6, 1, 64);
    public static final IntValue PLAYER_BAR_SPACING = CLIENT.comment("Gap between two bars in the stacked layout, in pixels.").defineInRange("spacing", 2, 0, 64);
    public static final BooleanValue PLAYER_BAR_SHOW_LABELS = CLIENT.comment("Writes a caption (Health, Hunger...) above each bar, with the number at its right.").define("showLabels", false);
    public static final BooleanValue PLAYER_BAR_SHOW_NUMBERS = CLIENT.comment("Writes each bar's value, inside the bar or at the right of its caption.").define("showNumbers", true);
    public static final BooleanValue PLAYER_BAR_SHOW_MAX = CLIENT.comment("Bar values read current/max instead of the current value alone.").define("showMax", true);
    public static final BooleanValue PLAYER_BAR_SHOW_PERCENT = CLIENT.comment("Bar values are shown as a percentage of the maximum.").define("showPercent", false);
    public static final IntValue PLAYER_BAR_TEXT_COLOR = CLIENT.comment("Colour of the bar captions and values (ARGB colour, default 0xFFFFFFFF).").defineInRange("textColor", -1, -2147483648, Integer.MAX_VALUE);
    public static final BooleanValue PLAYER_BAR_TEXT_SHADOW = CLIENT.comment("Bar captions and values are drawn with a shadow.").define("textShadow", true);
    public static final IntValue PLAYER_BAR_BORDER = CLIENT.comment("Colour of the one-pixel ring around each bar (ARGB colour, default 0xFF000000).").defineInRange("border", -16777216, -2147483648, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_BACKGROUND = CLIENT.comment("Colour of the empty part of each bar (ARGB colour, default 0xA0101010).").defineInRange("background", -1609560048, -2147483648, Integer.MAX_VALUE);
    public static final BooleanValue PLAYER_BAR_ANIMATE = CLIENT.comment("Bars glide to a new value instead of jumping.").define("animate", true);
    public static final DoubleValue PLAYER_BAR_ANIM_SPEED = CLIENT.comment("How fast the damage ghost trails down to the bar, as a fraction of the gap closed per tick (scaled by 0.35).").defineInRange("animSpeed", 0.5, 0.0, 1.0);
    public static final BooleanValue PLAYER_BAR_GHOST = CLIENT.comment("A dim trailing slice shows the value just lost, shrinking after the fill.").define("ghost", true);
    public static final BooleanValue PLAYER_BAR_MIRROR_RIGHT = CLIENT.comment("In the in-place layout, the right-hand bars (hunger, air) fill from the right like the vanilla food row.").define("mirrorRight", true);
    public static final BooleanValue PLAYER_BAR_HEALTH_SHOW = CLIENT.comment("Shows the health bar.").define("healthShow", true);
    public static final BooleanValue PLAYER_BAR_HEALTH_HIDE_VANILLA = CLIENT.comment("Hides the vanilla hearts while the health bar is shown.").define("healthHideVanilla", true);
    public static final IntValue PLAYER_BAR_HEALTH_ONLY_ABOVE = CLIENT.comment("The health bar shows only when maximum health is above this figure; 0 always shows it.").defineInRange("healthOnlyAbove", 0, 0, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_HEALTH_TOP = CLIENT.comment("Upper-half colour of the health bar (ARGB colour, default 0xFFE05757).").defineInRange("healthTop", -2074793, -2147483648, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_HEALTH_BOTTOM = CLIENT.comment("Lower-half colour of the health bar (ARGB colour, default 0xFFA83232).").defineInRange("healthBottom", -5754318, -2147483648, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_HEALTH_WARN_PCT = CLIENT.comment("At or below this percent of maximum health the health bar turns the warning colour; 0 switches the warning off.").defineInRange("healthWarnPct", 25, 0, 100);
    public static final IntValue PLAYER_BAR_HEALTH_WARN_COLOR = CLIENT.comment("Colour of the health bar at low health (its lower half is darker) (ARGB colour, default 0xFFFF3030).").defineInRange("healthWarnColor", -53200, -2147483648, Integer.MAX_VALUE);
    public static final BooleanValue PLAYER_BAR_HEALTH_PULSE = CLIENT.comment("At low health the health bar pulses on a 1.2 second cycle.").define("healthPulse", true);
    public static final BooleanValue PLAYER_BAR_HUNGER_SHOW = CLIENT.comment("Shows the hunger bar.").define("hungerShow", true);
    public static final BooleanValue PLAYER_BAR_HUNGER_HIDE_VANILLA = CLIENT.comment("Hides the vanilla food row while the hunger bar is shown.").define("hungerHideVanilla", true);
    public static final BooleanValue PLAYER_BAR_HUNGER_HIDE_FULL = CLIENT.comment("Hides the hunger bar while the food level is full.").define("hungerHideFull", false);
    public static final IntValue PLAYER_BAR_HUNGER_TOP = CLIENT.comment("Upper-half colour of the hunger bar (ARGB colour, default 0xFFD9A441).").defineInRange("hungerTop", -2513855, -2147483648, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_HUNGER_BOTTOM = CLIENT.comment("Lower-half colour of the hunger bar (ARGB colour, default 0xFF9C6B21).").defineInRange("hungerBottom", -6526175, -2147483648, Integer.MAX_VALUE);
    public static final BooleanValue PLAYER_BAR_ARMOR_SHOW = CLIENT.comment("Shows the armour bar.").define("armorShow", true);
    public static final BooleanValue PLAYER_BAR_ARMOR_HIDE_VANILLA = CLIENT.comment("Hides the vanilla armour row while the armour bar is shown.").define("armorHideVanilla", true);
    public static final BooleanValue PLAYER_BAR_ARMOR_ALWAYS = CLIENT.comment("Shows the armour bar even when you wear no armour.").define("armorAlways", false);
    public static final BooleanValue PLAYER_BAR_ARMOR_TOUGHNESS = CLIENT.comment("Adds armour toughness, when above zero, to the armour bar value.").define("armorToughness", true);
    public static final IntValue PLAYER_BAR_ARMOR_TOP = CLIENT.comment("Upper-half colour of the armour bar (ARGB colour, default 0xFFB8C4D0).").defineInRange("armorTop", -4668208, -2147483648, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_ARMOR_BOTTOM = CLIENT.comment("Lower-half colour of the armour bar (ARGB colour, default 0xFF7A8794).").defineInRange("armorBottom", -8747116, -2147483648, Integer.MAX_VALUE);
    public static final BooleanValue PLAYER_BAR_AIR_SHOW = CLIENT.comment("Shows the air bar.").define("airShow", true);
    public static final BooleanValue PLAYER_BAR_AIR_HIDE_VANILLA = CLIENT.comment("Hides the vanilla bubbles while the air bar is shown.").define("airHideVanilla", true);
    public static final BooleanValue PLAYER_BAR_AIR_ALWAYS = CLIENT.comment("Shows the air bar even when your air is full.").define("airAlways", false);
    public static final IntValue PLAYER_BAR_AIR_TOP = CLIENT.comment("Upper-half colour of the air bar (ARGB colour, default 0xFF6EC6FF).").defineInRange("airTop", -9517313, -2147483648, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_AIR_BOTTOM = CLIENT.comment("Lower-half colour of the air bar (ARGB colour, default 0xFF2E7FB8).").defineInRange("airBottom", -13729864, -2147483648, Integer.MAX_VALUE);
    public static final BooleanValue PLAYER_BAR_XP_SHOW = CLIENT.comment("Shows the experience (or qi) bar.").define("xpShow", true);
    public static final BooleanValue PLAYER_BAR_XP_HIDE_VANILLA = CLIENT.comment("Hides the vanilla experience bar and level while the experience bar is shown.").define("xpHideVanilla", true);
    public static final IntValue PLAYER_BAR_XP_TOP = CLIENT.comment("Upper-half colour of the experience bar (ARGB colour, default 0xFF8FE05A).").defineInRange("xpTop", -7348134, -2147483648, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_XP_BOTTOM = CLIENT.comment("Lower-half colour of the experience bar (ARGB colour, default 0xFF4E9A2A).").defineInRange("xpBottom", -11625942, -2147483648, Integer.MAX_VALUE);
    public static final BooleanValue PLAYER_BAR_QI_INSTEAD_OF_XP = CLIENT.comment("The experience bar shows your qi (current/max) instead, when the cultivation data can be read.").define("qiInsteadOfXp", false);
    public static final BooleanValue PLAYER_BAR_QI_REALM_LABEL = CLIENT.comment("The qi bar is captioned with your realm name instead of Qi.").define("qiRealmLabel", true);
    public static final IntValue PLAYER_BAR_QI_TOP = CLIENT.comment("Upper-half colour of the qi bar (ARGB colour, default 0xFF7FD8E8).").defineInRange("qiTop", -8398616, -2147483648, Integer.MAX_VALUE);
    public static final IntValue PLAYER_BAR_QI_BOTTOM = CLIENT.comment("Lower-half colour of the qi bar (ARGB colour, default 0xFF3A8CA8).").defineInRange("qiBottom", -12940120, -2147483648, Integer.MAX_VALUE);
    static { CLIENT.pop(); }

    static { CLIENT.push("preWorld"); }
    public static final BooleanValue CLIENT_REALM_LEARNING_RESTRICTIONS_DEFAULT = CLIENT.comment("Realm learning restrictions start switched on for worlds you create; the toggle before a world exists is stored here.").define("realmLearningRestrictions", true);
    static { CLIENT.pop(); }

    static { CLIENT.push("sharedScreens"); }
    public static final IntValue CLIENT_SHARED_SCREENS_ROOM = CLIENT.comment("Margin in pixels our buttons keep from other mods' widgets on screens we share with them.").defineInRange("room", 10, 0, 40);
    static { CLIENT.pop(); }

    static { CLIENT.push("statusBar"); }
    public static final IntValue CLIENT_STATUS_BAR_ROW_HEIGHT = CLIENT.comment("Height in pixels of each bar row in the cultivation panel's status bars.").defineInRange("rowHeight", 6, 1, 64);
    static { CLIENT.pop(); }

    static { CLIENT.push("uiPrefs"); }
    public static final ConfigValue<String> CLIENT_FORMULA_SOLVED = CLIENT.comment("Ids of the formula questions already solved, separated by '|'; written by the game.").define("formulaSolved", "");
    public static final IntValue CLIENT_MAIN_TAB_SCALE_PERCENT = CLIENT.comment("Size of the main tabs of the config screen, in percent of their natural size, unless a tab has its own size.").defineInRange("mainTabScalePercent", 100, 60, 200);
    public static final IntValue CLIENT_SUB_TAB_SCALE_PERCENT = CLIENT.comment("Size of the sub-tabs of the config screen, in percent of their natural size, unless a tab has its own size.").defineInRange("subTabScalePercent", 100, 60, 200);
    public static final IntValue CLIENT_GROUP_SCALE_PERCENT = CLIENT.comment("Size of the group headers of the config screen, in percent of their natural size, unless a group has its own size.").defineInRange("groupScalePercent", 100, 60, 200);
    public static final ConfigValue<String> CLIENT_TAB_SIZES = CLIENT.comment("Per-tab sizes set in the config screen, as key=WIDTHxHEIGHT entries separated by ';'; written by the game.").define("tabSizes", "");
    public static final ConfigValue<String> CLIENT_TAB_STYLES = CLIENT.comment("Per-tab labels and colours set in the config screen, as a JSON list; written by the game.").define("tabStyles", "[]");
    public static final ConfigValue<String> CLIENT_NAV_ORDER = CLIENT.comment("The order you dragged the config screen tabs into; written by the game.").define("navOrder", "");
    public static final ConfigValue<String> CLIENT_FAVOURITE_ROWS = CLIENT.comment("Rows starred as favourites in the config screen, separated by '|'; written by the game.").define("favouriteRows", "");
    public static final ConfigValue<String> CLIENT_LOCKED_ROWS = CLIENT.comment("Rows locked against change in the config screen, separated by '|'; written by the game.").define("lockedRows", "");
    public static final ConfigValue<String> CLIENT_NAV_LOCKS = CLIENT.comment("Rows locked against value (v:) or style (s:) changes in the config screen, separated by ';'; written by the game.").define("navLocks", "");
    public static final ConfigValue<String> CLIENT_LIVING_GRADIENTS = CLIENT.comment("Animated gradient styles chosen per scope, as scope=STYLE entries separated by ';'; written by the game.").define("livingGradients", "");
    public static final ConfigValue<String> CLIENT_OVERRIDE_TREE_EXPANDED = CLIENT.comment("Branches of the override tree left expanded, separated by '|'; written by the game.").define("overrideTreeExpanded", "");
    public static final ConfigValue<String> CLIENT_OVERRIDE_TREE_OFF = CLIENT.comment("Override tree branches snapped back to their defaults, with the values they held, separated by '|'; written by the game.").define("overrideTreeOff", "");
    public static final ConfigValue<String> CLIENT_SEEN_VERSION = CLIENT.comment("The mod version whose What's New marks you have all acknowledged; written by the game.").define("seenVersion", "");
    public static final ConfigValue<String> CLIENT_SEEN_MARKS = CLIENT.comment("What's New marks acknowledged since the seen version, separated by commas; written by the game.").define("seenMarks", "");
    static { CLIENT.pop(); }

    static { CLIENT.push("uiTheme"); }
    public static final ConfigValue<String> CLIENT_UI_THEME = CLIENT.comment("Theme id of the config screen, such as cultivation_world or digital_rain.").define("theme", "cultivation_world");
    static { CLIENT.pop(); }

    static { CLIENT.push("vein"); }
    public static final BooleanValue CLIENT_VEIN_OUTLINE = CLIENT.comment("Outlines the blocks a vein mine would break while the vein key is held.").define("outline", true);
    static { CLIENT.pop(2); }

    // ---- keyed settings ----

    /** Each identity's starting-items list, at identity.<id>.startingItems ("default" for those without their own). */
    public static final Map<String, ConfigValue<String>> IDENTITY_STARTING_ITEMS_BY_ID = new LinkedHashMap<>();
    /** Whether each identity's list is added to its original kit (true) or replaces it (false), at identity.<id>.addToOriginalKit. */
    public static final Map<String, BooleanValue> IDENTITY_ADD_TO_KIT_BY_ID = new LinkedHashMap<>();

    static {
        List<String> keys = new ArrayList<>();
        keys.add(IdentityStartingItems.DEFAULT_KEY);
        keys.addAll(IdentityStartingItems.IDS);
        for (String key : keys) {
            COMMON.push(List.of("identity", key));
            IDENTITY_STARTING_ITEMS_BY_ID.put(key, COMMON.comment("The starting items of this identity, item ids separated by commas; "
                    + "empty keeps its original kit.").define("startingItems", ""));
            IDENTITY_ADD_TO_KIT_BY_ID.put(key, COMMON.comment("True adds the starting items to the original kit; "
                    + "false gives them in its place.").define(IdentityStartingItems.ADD_KEY, false));
            COMMON.pop(2);
        }
    }

    /** One switch per bundled mod, at compat.addons.<key>: its settings may be edited here only while it is on. */
    public static final Map<String, BooleanValue> ADDON_MANAGED = new LinkedHashMap<>();

    static {
        COMMON.push(List.of("compat", "addons"));
        for (String key : List.of("teldavo_sects", "teldavo_realm_expansion", "teldavo_black_tech")) {
            ADDON_MANAGED.put(key, COMMON.comment("Whether this mod's own settings may be edited from this config screen.")
                    .define(key, false));
        }
        COMMON.pop(2);
    }

    public static final ForgeConfigSpec SPEC = COMMON.build();
    public static final ForgeConfigSpec CLIENT_SPEC = CLIENT.build();

    private ExtendedConfig() {
    }

    /** True once the common settings are loaded, so their values can be read. */
    public static boolean ready() {
        return SPEC.isLoaded();
    }
}
