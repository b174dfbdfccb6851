/*
 * Routes the three dose-limit literals of HumanBloodEssenceItem, 15, 10 and 5, through
 * PillTolerance.bloodDoses with a tier index of 0, 1 or 2. The same three literals are rewritten
 * in both permanentDoseLimit and m_5922_, so both places see the same numbers. Each handler passes
 * the original literal along with the tier index.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.PillTolerance;
import com.teldavo.cultivation.item.HumanBloodEssenceItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * 人血精华三档耐药上限的配置覆盖。
 *
 * <p>常量来源 (`HumanBloodEssenceItem`): 15 / 10 / 5 分别对应档位 0 / 1 / 2，
 * 同时覆盖 {@code permanentDoseLimit} 与 {@code m_5922_} 中的字面量，交由 {@code PillTolerance.bloodDoses} 决定。
 */
@Mixin(value = HumanBloodEssenceItem.class, remap = false)
public abstract class HumanBloodEssenceItemToleranceMixin {

    /** 生效上限。 */
    @ModifyConstant(method = "permanentDoseLimit", constant = @Constant(intValue = 15), remap = false, require = 0)
    private static int configExt$toleranceHuman(int original) {
        // Matching is by value, so any int literal 15 in permanentDoseLimit comes here, whatever
        // it is used for.
        return PillTolerance.bloodDoses(0, original);
    }

    @ModifyConstant(method = "permanentDoseLimit", constant = @Constant(intValue = 10), remap = false, require = 0)
    private static int configExt$toleranceCultivator(int original) {
        return PillTolerance.bloodDoses(1, original);
    }

    /**
     * Each handler sees only the literal as it stands in the target, not an earlier replacement,
     * so a configured limit of 5 returned for tier 0 is not sent through this handler again.
     */
    @ModifyConstant(method = "permanentDoseLimit", constant = @Constant(intValue = 5), remap = false, require = 0)
    private static int configExt$toleranceImmortal(int original) {
        return PillTolerance.bloodDoses(2, original);
    }

    /** 吞服时使用的同名字面量。 */
    @ModifyConstant(method = "m_5922_", constant = @Constant(intValue = 15), remap = false, require = 0)
    private int configExt$toleranceHumanMessage(int original) {
        // The three handlers for m_5922_ are instance methods, unlike those above, to match that
        // method; they map the same literals to the same tier indices so the two methods agree.
        return PillTolerance.bloodDoses(0, original);
    }

    @ModifyConstant(method = "m_5922_", constant = @Constant(intValue = 10), remap = false, require = 0)
    private int configExt$toleranceCultivatorMessage(int original) {
        return PillTolerance.bloodDoses(1, original);
    }

    @ModifyConstant(method = "m_5922_", constant = @Constant(intValue = 5), remap = false, require = 0)
    private int configExt$toleranceImmortalMessage(int original) {
        return PillTolerance.bloodDoses(2, original);
    }
}
