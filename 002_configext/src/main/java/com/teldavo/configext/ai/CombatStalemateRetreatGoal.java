/*
 * An AI goal that makes a wandering cultivator NPC break off a long fight. m_8036_ returns true
 * once the NPC's combat tick count reaches the configured stalemate timeout and its target still
 * holds at least 30% of its max health. m_8056_ then sets retreatTicks to RETREAT_DURATION and
 * clears the target. m_8037_ counts the timer down and issues a new move order every 20 ticks.
 * m_8045_ keeps returning true until the timer reaches zero, and m_8041_ resets it.
 */
package com.teldavo.configext.ai;

import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.cultivation.entity.npc.WanderingCultivatorEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * 战斗僵持后撤离目标
 *
 * <p>当 NPC 与目标打斗超过一段时间仍未能分出胜负时，
 * NPC 主动脱战，并在一段时间内向随机方向撤离。
 *
 * <p>触发前提：
 * <ul>
 *   <li>战斗进行时间达到 {@link ExtendedConfig#NPC_COMBAT_STALEMATE_TIMEOUT} tick（配置为 0 或以下时禁用）</li>
 *   <li>目标实体存在</li>
 *   <li>目标血量不低于其最大血量的 30%</li>
 * </ul>
 */
public class CombatStalemateRetreatGoal extends Goal {

    private final WanderingCultivatorEntity npc;

    /** 撤离状态计时器（tick） */
    private int retreatTicks = 0;

    /** 撤离持续时间：5秒 */
    private static final int RETREAT_DURATION = 100;

    public CombatStalemateRetreatGoal(WanderingCultivatorEntity npc) {
        this.npc = npc;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = npc.m_5448_();
        if (target == null) return false;

        // 检查战斗是否已进行足够长时间
        int combatTicks = npc.getCombatTicks();
        int stalemateTimeout = ExtendedConfig.NPC_COMBAT_STALEMATE_TIMEOUT.get();
        // The timeout is read on every check, so a changed config value applies without rebuilding
        // the goal.
        if (stalemateTimeout <= 0) return false; // 配置为0时禁用此机制
        if (combatTicks < stalemateTimeout) return false;

        // 检查目标血量是否高于一定比例（目标还很健康，打不过）
        float targetHealth = target.m_21223_();
        float targetMaxHealth = target.m_21233_();
        // A target whose max health is 0 or less counts as fully healthy (ratio 1.0), which avoids
        // a division by zero. For example, 20 of 40 health gives 0.5, so the retreat can fire,
        // while 10 of 40 gives 0.25 and returns false.
        float healthRatio = targetMaxHealth > 0 ? targetHealth / targetMaxHealth : 1.0f;
        if (healthRatio < 0.3f) {
            // 目标血量也很低，继续攻击有机会
            return false;
        }

        long currentQi = npc.getCurrentQi();
        long maxQi = npc.getMaxQi();
        if (maxQi > 0 && currentQi < maxQi * 0.1) {
            // 气量耗尽时同样撤离
            return true;
        }

        return true;
    }

    @Override
    public boolean m_8045_() {
        // 撤离持续一段时间后结束
        return retreatTicks > 0;
    }

    @Override
    public void m_8056_() {
        retreatTicks = RETREAT_DURATION;
        // 清除攻击目标，脱战
        npc.m_6710_(null);
        npc.m_21573_().m_26573_();
    }

    @Override
    public void m_8041_() {
        retreatTicks = 0;
    }

    @Override
    public void m_8037_() {
        if (retreatTicks > 0) {
            // Because the counter is decremented before the % 20 test, a 100-tick retreat issues
            // orders at 80, 60, 40, 20 and 0. That is five destinations, the last on the final
            // tick.
            retreatTicks--;

            // 每秒向一个随机方向移动
            if (retreatTicks % 20 == 0) {
                double angle = npc.m_217043_().m_188500_() * Math.PI * 2;
                double dist = 20.0;
                double dx = Math.cos(angle) * dist;
                double dz = Math.sin(angle) * dist;
                npc.m_21573_().m_26519_(
                        npc.m_20185_() + dx,
                        npc.m_20186_(),
                        npc.m_20189_() + dz,
                        1.2);
            }
        }
    }
}
