/*
 * Swaps the armor set bonus calculator's built-in numbers for values from ExtendedConfig. The
 * swapped values are int and double literals, the first argument of calls to its scaling helpers,
 * chosen arguments of two stats constructors, and reads of three private lookup arrays. Every
 * handler is static and follows one pattern: it reads a master toggle on each call, passes the
 * original value through when the toggle is off, and otherwise returns the configured value
 * outright, ignoring the original. Most handlers obey ENABLE_EQUIPMENT_OVERRIDES, while the tianji
 * and linghu handlers obey ENABLE_EQUIPMENT_SET_OVERRIDES, so the two groups switch independently.
 * Nothing is cached in this class, so each bonus computation sees the setting as it reads at that
 * moment.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.cultivation.equipment.ArmorSetBonusScaling;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * remap = false makes Mixin use every method and field name in this class exactly as written.
 * Every injection below sets require = 0, so a target that no longer contains the matched literal
 * or call is skipped without failing the load, and that value then keeps its built-in number.
 */
@Mixin(value = ArmorSetBonusScaling.class, remap = false)
public abstract class ArmorSetBonusScalingMixin {
  /**
   * Shadowed so the three redirect handlers at the end can hand back the target's own arrays when
   * overrides are off; this class only reads these fields and never assigns them.
   */
  @Shadow private static double[] TIER_MULTIPLIERS;
  @Shadow private static double[] ORIGIN_RECOVERY_PERCENT;
  @Shadow private static double[] FOUR_SYMBOLS_CRITICAL_PERCENT;

  /**
   * Full name-plus-descriptor strings pin the tianji and linghu injections to the overload that
   * takes a SetLoadout and returns the matching stats type, rather than any other method sharing
   * the name.
   */
  private static final String TIANJI = "tianji(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$TianjiStats;";
  private static final String LINGHU = "linghu(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$LinghuStats;";
  private static final String SCALED = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaled(DD)D";
  private static final String SCALED_TICKS = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;scaledTicks(DD)I";

  /**
   * With no ordinal given, every int literal 2 in both activeThreshold and thresholdIndex is
   * rewritten, not only the first one; with a configured value of 3, each 2 in those two methods
   * behaves as 3.
   */
  @ModifyConstant(method = {"activeThreshold", "thresholdIndex"}, constant = @Constant(intValue = 2), require = 0)
  private static int configExt$firstActivePieces(int original) {
    // The toggle is checked on every call rather than once at load, so switching it off restores
    // the built-in literal for the next computation.
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FIRST_ACTIVE_PIECES.get();
  }

  /**
   * Only activeThreshold has its literal 4 swapped. thresholdIndex keeps any 4 it contains, so a
   * changed maximum reaches one of the two methods but not the other.
   */
  @ModifyConstant(method = "activeThreshold", constant = @Constant(intValue = 4), require = 0)
  private static int configExt$maximumArmorPieces(int original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) return original;
    return ExtendedConfig.EQUIPMENT_ARMOR_MAXIMUM_ARMOR_PIECES.get();
  }

  /**
   * xuesha is matched for both an int 500 and a double 500.0. This handler and the next therefore
   * read the same EQUIPMENT_ARMOR_ALIGNMENT_CAP, so both literal forms change together and cannot
   * drift apart.
   */
  @ModifyConstant(method = "xuesha(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;I)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$XueshaStats;", constant = @Constant(intValue = 500), require = 0)
  private static int configExt$alignmentCap(int original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_ALIGNMENT_CAP.get();
  }

  /**
   * Returns the same alignment setting as a double, so a double comparison or calculation in
   * xuesha uses the identical cap as the int form.
   */
  @ModifyConstant(method = "xuesha(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;I)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$XueshaStats;", constant = @Constant(doubleValue = 500.0D), require = 0)
  private static double configExt$alignmentCapDouble(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_ALIGNMENT_CAP.get();
  }

  /**
   * index = 0 replaces only the first argument of the second scaled call in origin. scaled still
   * receives its second argument as origin computed it, so the configured percent still passes
   * through whatever scaled does with that pair.
   */
  @ModifyArg(method = "origin(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$OriginStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$originWardRestorePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_ORIGIN_WARD_RESTORE_PERCENT.get();
  }

  /**
   * Targets the first inverseScaledTicks call in origin. Ordinals for this helper are counted
   * separately from scaled calls, so ordinal 0 here is unaffected by how many scaled calls precede
   * it.
   */
  @ModifyArg(method = "origin(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$OriginStats;", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;inverseScaledTicks(DD)I", ordinal = 0), index = 0, require = 0)
  private static double configExt$originWardCooldownSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_ORIGIN_WARD_COOLDOWN_SECONDS.get();
  }

  /**
   * fourSymbols' scaled calls are rewritten only at ordinals 1, 2 and 3; the first call, ordinal
   * 0, keeps its built-in argument.
   */
  @ModifyArg(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$fourSymbolsCriticalDamagePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_DAMAGE_PERCENT.get();
  }

  /**
   * The four scaledTicks calls in fourSymbols map by position to guard, slow, bleed and burn, at
   * ordinals 0 through 3. Matching is purely by call order, so reordering those calls in
   * fourSymbols would attach each setting to a different effect.
   */
  @ModifyArg(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(value = "INVOKE", target = SCALED_TICKS, ordinal = 0), index = 0, require = 0)
  private static double configExt$fourSymbolsGuardSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_GUARD_SECONDS.get();
  }

  /**
   * Targets the first inverseScaledTicks call in fourSymbols, counted independently of the scaled
   * and scaledTicks ordinals above and below.
   */
  @ModifyArg(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;inverseScaledTicks(DD)I", ordinal = 0), index = 0, require = 0)
  private static double configExt$fourSymbolsLethalCooldownSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_LETHAL_COOLDOWN_SECONDS.get();
  }

  /**
   * Third scaled call in fourSymbols. Like the other argument overrides, only the first argument
   * changes and the second argument reaches scaled as before.
   */
  @ModifyArg(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$fourSymbolsSecondaryDamage(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_SECONDARY_DAMAGE.get();
  }

  /**
   * Fourth scaled call in fourSymbols, ordinal 3. If fourSymbols makes fewer than four scaled
   * calls, this handler matches nothing and require = 0 lets it be skipped.
   */
  @ModifyArg(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 3), index = 0, require = 0)
  private static double configExt$fourSymbolsKnockbackStrength(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_KNOCKBACK_STRENGTH.get();
  }

  /**
   * Second scaledTicks call in fourSymbols; the configured seconds replace the first argument and
   * the int result still comes from scaledTicks.
   */
  @ModifyArg(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(value = "INVOKE", target = SCALED_TICKS, ordinal = 1), index = 0, require = 0)
  private static double configExt$fourSymbolsSlowSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_SLOW_SECONDS.get();
  }

  /**
   * Third scaledTicks call in fourSymbols, ordinal 2.
   */
  @ModifyArg(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(value = "INVOKE", target = SCALED_TICKS, ordinal = 2), index = 0, require = 0)
  private static double configExt$fourSymbolsBleedSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_BLEED_SECONDS.get();
  }

  /**
   * Fourth scaledTicks call in fourSymbols, ordinal 3, the last of the four timed effects handled
   * in this method.
   */
  @ModifyArg(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(value = "INVOKE", target = SCALED_TICKS, ordinal = 3), index = 0, require = 0)
  private static double configExt$fourSymbolsBurnSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_BURN_SECONDS.get();
  }

  /**
   * lihuo's first three scaled calls, ordinals 0, 1 and 2, take the fire cost, fire damage and
   * fire resist settings in that order.
   */
  @ModifyArg(method = "lihuo(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$LihuoStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$lihuoFireCostPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_LIHUO_FIRE_COST_PERCENT.get();
  }

  /**
   * Second scaled call in lihuo; the toggle is the armor switch, not the set switch used by tianji
   * and linghu.
   */
  @ModifyArg(method = "lihuo(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$LihuoStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$lihuoFirePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_LIHUO_FIRE_PERCENT.get();
  }

  /**
   * Every double literal 2.0 in lihuo becomes the ignite setting, not just one occurrence. For
   * example, with a setting of 3.0, each 2.0 in that method evaluates as 3.0.
   */
  @ModifyConstant(method = "lihuo(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$LihuoStats;", constant = @Constant(doubleValue = 2.0D), require = 0)
  private static double configExt$lihuoIgniteSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_LIHUO_IGNITE_SECONDS.get();
  }

  /**
   * Every double 4.0 in lihuo takes the long ignite setting. This is a separate literal from the
   * 2.0 above, so the short and long durations can be set independently.
   */
  @ModifyConstant(method = "lihuo(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$LihuoStats;", constant = @Constant(doubleValue = 4.0D), require = 0)
  private static double configExt$lihuoIgniteLongSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_LIHUO_IGNITE_LONG_SECONDS.get();
  }

  /**
   * Third scaled call in lihuo, ordinal 2.
   */
  @ModifyArg(method = "lihuo(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$LihuoStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$lihuoFireResistPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_LIHUO_FIRE_RESIST_PERCENT.get();
  }

  /**
   * Scoped to lihuo alone. The 75.0 replaced in tianji further down is a separate injection, so
   * the two caps never affect each other.
   */
  @ModifyConstant(method = "lihuo(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$LihuoStats;", constant = @Constant(doubleValue = 75.0D), require = 0)
  private static double configExt$lihuoFireResistCapPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_LIHUO_FIRE_RESIST_CAP_PERCENT.get();
  }

  /**
   * taixuan's scaled calls at ordinals 0, 1 and 2 take the spell damage, spell cost and qi vamp
   * settings in that order.
   */
  @ModifyArg(method = "taixuan(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$TaixuanStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$taixuanSpellPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_TAIXUAN_SPELL_PERCENT.get();
  }

  /**
   * Second scaled call in taixuan; only its first argument is replaced.
   */
  @ModifyArg(method = "taixuan(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$TaixuanStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$taixuanSpellCostPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_TAIXUAN_SPELL_COST_PERCENT.get();
  }

  /**
   * Third scaled call in taixuan, ordinal 2.
   */
  @ModifyArg(method = "taixuan(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$TaixuanStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$taixuanQiVampPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_TAIXUAN_QI_VAMP_PERCENT.get();
  }

  /**
   * cangming's scaled calls at ordinals 0, 1 and 2 carry the fire, projectile and health regen
   * settings. The slow duration uses the separate scaledTicks count.
   */
  @ModifyArg(method = "cangming(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$CangmingStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$cangmingFirePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_CANGMING_FIRE_PERCENT.get();
  }

  /**
   * Second scaled call in cangming, ordinal 1.
   */
  @ModifyArg(method = "cangming(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$CangmingStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$cangmingProjectilePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_CANGMING_PROJECTILE_PERCENT.get();
  }

  /**
   * First scaledTicks call in cangming. Its ordinal counts only scaledTicks calls, so it is 0 even
   * though scaled calls come before it.
   */
  @ModifyArg(method = "cangming(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$CangmingStats;", at = @At(value = "INVOKE", target = SCALED_TICKS, ordinal = 0), index = 0, require = 0)
  private static double configExt$cangmingSlowSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_CANGMING_SLOW_SECONDS.get();
  }

  /**
   * Third scaled call in cangming, ordinal 2, which follows the slow-duration scaledTicks call in
   * this handler order.
   */
  @ModifyArg(method = "cangming(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$CangmingStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$cangmingHealthRegenPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_CANGMING_HEALTH_REGEN_PERCENT.get();
  }

  /**
   * shihun's scaled calls at ordinals 0, 1 and 2 carry life steal, kill restore and execute
   * damage.
   */
  @ModifyArg(method = "shihun(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$ShihunStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$shihunLifeStealPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_SHIHUN_LIFE_STEAL_PERCENT.get();
  }

  /**
   * Second scaled call in shihun, ordinal 1.
   */
  @ModifyArg(method = "shihun(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$ShihunStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$shihunKillRestorePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_SHIHUN_KILL_RESTORE_PERCENT.get();
  }

  /**
   * Third scaled call in shihun, ordinal 2.
   */
  @ModifyArg(method = "shihun(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$ShihunStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$shihunExecutePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_SHIHUN_EXECUTE_PERCENT.get();
  }

  /**
   * Targets the second ShihunStats constructor call in shihun (ordinal 1) and replaces its fourth
   * argument (index 3). The first constructor call keeps its own fourth argument. The value
   * reaches the constructor exactly as configured, without passing through scaled.
   */
  @ModifyArg(method = "shihun(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$ShihunStats;", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$ShihunStats;<init>(DDDD)V", ordinal = 1), index = 3, require = 0)
  private static double configExt$shihunExecuteThresholdPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_SHIHUN_EXECUTE_THRESHOLD_PERCENT.get();
  }

  /**
   * taisu's scaled calls at ordinals 0 and 1 carry the spell reduction and healing bonus settings.
   */
  @ModifyArg(method = "taisu(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$TaisuStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$taisuSpellReductionPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_TAISU_SPELL_REDUCTION_PERCENT.get();
  }

  /**
   * Second scaled call in taisu, ordinal 1.
   */
  @ModifyArg(method = "taisu(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$TaisuStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$taisuHealingBonusPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_TAISU_HEALING_BONUS_PERCENT.get();
  }

  /**
   * First scaled call in xuesha. xuesha also has the alignment cap literals replaced earlier, so
   * one computation there can mix several overrides.
   */
  @ModifyArg(method = "xuesha(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;I)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$XueshaStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$xueshaDamagePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_XUESHA_DAMAGE_PERCENT.get();
  }

  /**
   * Targets the second XueshaStats constructor call in xuesha (ordinal 1) and replaces its second
   * argument (index 1), a double among the four doubles and one int. The first constructor call
   * keeps its built-in value, and the setting bypasses scaled.
   */
  @ModifyArg(method = "xuesha(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;I)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$XueshaStats;", at = @At(value = "INVOKE", target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$XueshaStats;<init>(DDDDI)V", ordinal = 1), index = 1, require = 0)
  private static double configExt$xueshaHealthThresholdPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_XUESHA_HEALTH_THRESHOLD_PERCENT.get();
  }

  /**
   * Second scaled call in xuesha, ordinal 1.
   */
  @ModifyArg(method = "xuesha(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;I)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$XueshaStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$xueshaEvilReductionPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_XUESHA_EVIL_REDUCTION_PERCENT.get();
  }

  /**
   * Third scaled call in xuesha, ordinal 2.
   */
  @ModifyArg(method = "xuesha(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;I)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$XueshaStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$xueshaEvilDamagePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_XUESHA_EVIL_DAMAGE_PERCENT.get();
  }

  /**
   * maoshan's scaled calls at ordinals 0 through 3 carry qi regen, lightning cost, lightning
   * damage and monster damage in that order.
   */
  @ModifyArg(method = "maoshan(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$MaoshanStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$maoshanQiRegenPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_MAOSHAN_QI_REGEN_PERCENT.get();
  }

  /**
   * Second scaled call in maoshan, ordinal 1.
   */
  @ModifyArg(method = "maoshan(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$MaoshanStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$maoshanLightningCostPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_MAOSHAN_LIGHTNING_COST_PERCENT.get();
  }

  /**
   * Third scaled call in maoshan, ordinal 2.
   */
  @ModifyArg(method = "maoshan(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$MaoshanStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$maoshanLightningPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_MAOSHAN_LIGHTNING_PERCENT.get();
  }

  /**
   * Fourth scaled call in maoshan, ordinal 3.
   */
  @ModifyArg(method = "maoshan(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$MaoshanStats;", at = @At(value = "INVOKE", target = SCALED, ordinal = 3), index = 0, require = 0)
  private static double configExt$maoshanMonsterPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return original;
    }
    return ExtendedConfig.EQUIPMENT_ARMOR_MAOSHAN_MONSTER_PERCENT.get();
  }

  /**
   * From here, the tianji and linghu handlers answer to ENABLE_EQUIPMENT_SET_OVERRIDES. Turning
   * off the armor toggle leaves them active, and the reverse holds too.
   */
  @ModifyArg(method = TIANJI, at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$tianjiStealthPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.TIANJI_STEALTH_PERCENT.get();
  }

  /**
   * Every double 75.0 in tianji becomes the stealth cap setting.
   */
  @ModifyConstant(method = TIANJI, constant = @Constant(doubleValue = 75.0D), require = 0)
  private static double configExt$tianjiStealthCap(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.TIANJI_STEALTH_CAP_PERCENT.get();
  }

  /**
   * Second scaled call in tianji, ordinal 1.
   */
  @ModifyArg(method = TIANJI, at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$tianjiEscapeCostPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.TIANJI_ESCAPE_COST_PERCENT.get();
  }

  /**
   * First scaledTicks call in tianji; the configured seconds feed scaledTicks, which produces the
   * int result.
   */
  @ModifyArg(method = TIANJI, at = @At(value = "INVOKE", target = SCALED_TICKS, ordinal = 0), index = 0, require = 0)
  private static double configExt$tianjiEscapeInvisibleSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.TIANJI_ESCAPE_INVISIBLE_SECONDS.get();
  }

  /**
   * Third scaled call in tianji, ordinal 2.
   */
  @ModifyArg(method = TIANJI, at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$tianjiDamageReductionPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.TIANJI_DAMAGE_REDUCTION_PERCENT.get();
  }

  /**
   * Every double 60.0 in tianji becomes the damage reduction cap, independent of the 75.0 stealth
   * cap.
   */
  @ModifyConstant(method = TIANJI, constant = @Constant(doubleValue = 60.0D), require = 0)
  private static double configExt$tianjiDamageReductionCap(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.TIANJI_DAMAGE_REDUCTION_CAP_PERCENT.get();
  }

  /**
   * Second scaledTicks call in tianji, ordinal 1.
   */
  @ModifyArg(method = TIANJI, at = @At(value = "INVOKE", target = SCALED_TICKS, ordinal = 1), index = 0, require = 0)
  private static double configExt$tianjiShadowInvisibleSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.TIANJI_SHADOW_INVISIBLE_SECONDS.get();
  }

  /**
   * Replaces the int literal 1200 directly rather than going through scaledTicks, so the
   * configured number is used as-is, in the same unit as that literal.
   */
  @ModifyConstant(method = TIANJI, constant = @Constant(intValue = 1200), require = 0)
  private static int configExt$tianjiShadowCooldownTicks(int original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.TIANJI_SHADOW_COOLDOWN_TICKS.get();
  }

  /**
   * linghu's scaled calls at ordinals 0, 1 and 2 carry move speed, beast art damage and beast art
   * cost.
   */
  @ModifyArg(method = LINGHU, at = @At(value = "INVOKE", target = SCALED, ordinal = 0), index = 0, require = 0)
  private static double configExt$spiritFoxMoveSpeedPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.SPIRIT_FOX_MOVE_SPEED_PERCENT.get();
  }

  /**
   * Second scaled call in linghu, ordinal 1.
   */
  @ModifyArg(method = LINGHU, at = @At(value = "INVOKE", target = SCALED, ordinal = 1), index = 0, require = 0)
  private static double configExt$spiritFoxBeastArtDamagePercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.SPIRIT_FOX_BEAST_ART_DAMAGE_PERCENT.get();
  }

  /**
   * Third scaled call in linghu, ordinal 2.
   */
  @ModifyArg(method = LINGHU, at = @At(value = "INVOKE", target = SCALED, ordinal = 2), index = 0, require = 0)
  private static double configExt$spiritFoxBeastArtCostPercent(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.SPIRIT_FOX_BEAST_ART_COST_PERCENT.get();
  }

  /**
   * First scaledTicks call in linghu; the phantom seconds go through scaledTicks before becoming
   * an int.
   */
  @ModifyArg(method = LINGHU, at = @At(value = "INVOKE", target = SCALED_TICKS, ordinal = 0), index = 0, require = 0)
  private static double configExt$spiritFoxPhantomSeconds(double original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.SPIRIT_FOX_PHANTOM_SECONDS.get();
  }

  /**
   * Every int 1800 in linghu takes the demon cooldown setting. It is kept apart from the 3600
   * below so each branch's cooldown can be set on its own.
   */
  @ModifyConstant(method = LINGHU, constant = @Constant(intValue = 1800), require = 0)
  private static int configExt$spiritFoxPhantomCooldownDemon(int original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.SPIRIT_FOX_PHANTOM_COOLDOWN_TICKS_DEMON.get();
  }

  /**
   * Every int 3600 in linghu takes the other-cooldown setting.
   */
  @ModifyConstant(method = LINGHU, constant = @Constant(intValue = 3600), require = 0)
  private static int configExt$spiritFoxPhantomCooldownOther(int original) {
    if (!ExtendedConfig.ENABLE_EQUIPMENT_SET_OVERRIDES.get()) return original;
    return ExtendedConfig.SPIRIT_FOX_PHANTOM_COOLDOWN_TICKS_OTHER.get();
  }

  /**
   * Each GETSTATIC of TIER_MULTIPLIERS inside tierMultiplier calls this method instead of loading
   * the field. Only that method is redirected; any other reader of the field still sees the
   * built-in array.
   */
  @Redirect(method = "tierMultiplier", at = @At(
      value = "FIELD",
      target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;TIER_MULTIPLIERS:[D",
      opcode = Opcodes.GETSTATIC), require = 0)
  private static double[] configExt$tierMultipliers() {
    // Handing back the shadowed field keeps tierMultiplier on its own array when overrides are
    // off.
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return TIER_MULTIPLIERS;
    }
    // A new five-element array is built on every read, in low, mid, high, supreme, immortal order,
    // so index 0 yields the low setting and index 4 the immortal one. Because the array is fresh
    // each time, nothing tierMultiplier does with it reaches the config or the shadowed field.
    return new double[] {
        ExtendedConfig.EQUIPMENT_ARMOR_TIER_MULTIPLIER_LOW.get(),
        ExtendedConfig.EQUIPMENT_ARMOR_TIER_MULTIPLIER_MID.get(),
        ExtendedConfig.EQUIPMENT_ARMOR_TIER_MULTIPLIER_HIGH.get(),
        ExtendedConfig.EQUIPMENT_ARMOR_TIER_MULTIPLIER_SUPREME.get(),
        ExtendedConfig.EQUIPMENT_ARMOR_TIER_MULTIPLIER_IMMORTAL.get()};
  }

  /**
   * Redirects reads of ORIGIN_RECOVERY_PERCENT inside origin only. When enabled, it supplies a
   * fresh three-entry array whose positions 0, 1 and 2 hold the 2-, 3- and 4-piece settings.
   */
  @Redirect(method = "origin(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$OriginStats;", at = @At(
      value = "FIELD",
      target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;ORIGIN_RECOVERY_PERCENT:[D",
      opcode = Opcodes.GETSTATIC), require = 0)
  private static double[] configExt$originRecoveryPercent() {
    // The shadowed array is returned unchanged when overrides are off, so origin indexes the
    // built-in values exactly as before.
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return ORIGIN_RECOVERY_PERCENT;
    }
    return new double[] {
        ExtendedConfig.EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_2_PIECES.get(),
        ExtendedConfig.EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_3_PIECES.get(),
        ExtendedConfig.EQUIPMENT_ARMOR_ORIGIN_RECOVERY_PERCENT_4_PIECES.get()};
  }

  /**
   * Redirects reads of FOUR_SYMBOLS_CRITICAL_PERCENT inside fourSymbols only, building a fresh
   * array on each read.
   */
  @Redirect(method = "fourSymbols(Lcom/teldavo/cultivation/cultivation/equipment/EquipmentSetService$SetLoadout;)Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling$FourSymbolsStats;", at = @At(
      value = "FIELD",
      target = "Lcom/teldavo/cultivation/cultivation/equipment/ArmorSetBonusScaling;FOUR_SYMBOLS_CRITICAL_PERCENT:[D",
      opcode = Opcodes.GETSTATIC), require = 0)
  private static double[] configExt$fourSymbolsCriticalPercent() {
    // With overrides off, the built-in array is returned, so fourSymbols indexes the same values
    // it would without this class.
    if (!ExtendedConfig.ENABLE_EQUIPMENT_OVERRIDES.get()) {
      return FOUR_SYMBOLS_CRITICAL_PERCENT;
    }
    // Entries 0, 1 and 2 hold the 2-, 3- and 4-piece settings, matching the three-entry layout
    // used for origin recovery above.
    return new double[] {
        ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_2_PIECES.get(),
        ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_3_PIECES.get(),
        ExtendedConfig.EQUIPMENT_ARMOR_FOUR_SYMBOLS_CRITICAL_PERCENT_4_PIECES.get()};
  }
}
