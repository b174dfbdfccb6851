/*
 * Watches the vein key each client tick, reports every change in whether it is held to the server,
 * and while it is held keeps a list of block places the vein would cover, which the render hook
 * then outlines. The server's answer arrives through received and replaces the client's own config
 * values for the block limit and the corner rule; until then the client's own config is used. The
 * outline list is a shared static that is replaced whole and never edited. Leaving a world resets
 * all of it, so the next server is asked again.
 */
package com.teldavo.configext.vein;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.config.ExtendedConfig;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * The client half: tells the server when the vein key is held, and outlines the blocks a vein break would take.
 */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VeinClient {

    private VeinClient() {}

    /**
     * The held state last sent to the server; a packet goes out only when the key state differs
     * from it, so holding the key down sends one packet, not one per tick.
     */
    private static boolean told = false;
    /**
     * Starts true so an outline can show before any answer arrives; an answer saying vein mining
     * is off sets it false and hides the outline.
     */
    private static boolean serverOn = true;
    /**
     * Read only once answered is set, so this starting value is never used for a vein.
     */
    private static int serverMost = -1;
    private static boolean serverCorners = true;
    private static boolean answered = false;
    /**
     * Block places of the current outline, with the aimed block first; it is always replaced by a
     * new list, so the render hook can take one reference and walk it.
     */
    static List<int[]> places = List.of();
    /**
     * The aimed position and state the outline was built for; null forces a rebuild on the next
     * tick.
     */
    private static BlockPos outlinedAt = null;
    private static BlockState outlinedState = null;
    /** Ticks since the outline was last worked out. */
    private static int sinceWorked = 0;

    /** The server's answer; the outline is worked out again with it. */
    static void received(boolean on, int most, boolean corners) {
        serverOn = on;
        serverMost = VeinRule.most(most);
        serverCorners = corners;
        answered = true;
        // Clearing the cached position makes the next tick rebuild with the new limits instead of
        // waiting up to ten ticks.
        outlinedAt = null;
    }

    @SubscribeEvent
    public static void onVeinClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();

        // Only held while in a world with no screen open.
        boolean down = VeinKeys.VEIN != null && mc.f_91074_ != null && mc.f_91073_ != null
                && mc.f_91080_ == null && VeinKeys.VEIN.m_90857_();
        // Without a connection nothing is sent and told stays as it was, so the change is sent
        // once a connection exists.
        if (down != told && mc.m_91403_() != null) {
            told = down;
            PerkNetwork.CHANNEL.send(PacketDistributor.SERVER.noArg(), VeinPacket.held(down));
        }

        if (down && serverOn && outlineWanted() && mc.f_91077_ instanceof BlockHitResult ray
                && mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos at = ray.m_82425_();
            BlockState state = mc.f_91073_.m_8055_(at);
            // Worked out again when the aimed block or its state changes, and otherwise every ten ticks.
            if (at.equals(outlinedAt) && state == outlinedState && ++sinceWorked < 10) return;
            // Example: aiming at one unchanged ore, the counter reaches 1 to 9 and returns early,
            // then reaches 10 and the vein is rebuilt; aiming at another block skips the counter
            // and rebuilds at once.
            sinceWorked = 0;
            outlinedAt = at.m_7949_();
            outlinedState = state;
            places = work(mc.f_91073_, at, state);
        } else {
            places = List.of();
            outlinedAt = null;
        }
    }

    /**
     * Builds the same vein the server would, starting from the aimed block, with the server's
     * limit and corner rule when known. The place test mirrors the server's: places the level
     * reports as not loaded or out of bounds are refused, as are blocks that are not the same kind
     * or not takeable. An untakeable aimed block gives an empty outline.
     */
    private static List<int[]> work(ClientLevel level, BlockPos at, BlockState first) {
        if (!VeinKinds.takeable(level, at, first)) return List.of();
        int most = answered ? serverMost : ownMost();
        boolean corners = answered ? serverCorners : ownCorners();
        return VeinRule.vein(new int[]{at.m_123341_(), at.m_123342_(), at.m_123343_()}, most, corners, (x, y, z) -> {
            BlockPos p = new BlockPos(x, y, z);
            if (!level.m_46749_(p) || level.m_151570_(p)) return false;
            BlockState s = level.m_8055_(p);
            return VeinKinds.same(first, s) && VeinKinds.takeable(level, p, s);
        });
    }

    /**
     * Draws the edges of every block in the vein, the clicked block brighter, with a slowly pulsing alpha.
     */
    @SubscribeEvent
    public static void onVeinOutline(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;
        // One read of the shared list, so this frame walks a single list even if a tick replaces
        // it.
        List<int[]> shown = places;
        if (shown.isEmpty()) return;
        var mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        PoseStack pose = event.getPoseStack();
        Vec3 cam = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer lines = buffers.m_6299_(RenderType.m_110504_());

        // A slow sine on the alpha.
        float breath = 0.7f + 0.2f * (float) Math.sin((System.currentTimeMillis() % 2000L) / 2000.0 * Math.PI * 2);
        // Alpha is 0.7 + 0.2 × sin(2π × t / 2000 ms), so it swings between 0.5 and 0.9 once every
        // two seconds; at 500 ms into the cycle it is 0.9.
        for (int i = 0; i < shown.size(); i++) {
            int[] p = shown.get(i);
            // Block corners are taken relative to the camera position, the frame the lines are
            // drawn in.
            double x = p[0] - cam.f_82479_, y = p[1] - cam.f_82480_, z = p[2] - cam.f_82481_;
            // Index 0, the aimed block, is white (1, 1, 1); the rest are yellow (1, 0.8, 0.25).
            float r = 1.0f, g = i == 0 ? 1.0f : 0.8f, b = i == 0 ? 1.0f : 0.25f;
            // The box is inset by 0.002 on each side, so its edges sit just inside the block's
            // bounds.
            LevelRenderer.m_109608_(pose, lines,
                    x + 0.002, y + 0.002, z + 0.002,
                    x + 0.998, y + 0.998, z + 0.998,
                    r, g, b, breath);
        }
        // Ends the line batch here, so the outline is drawn during this stage.
        buffers.m_109912_(RenderType.m_110504_());
    }

    @SubscribeEvent
    public static void onVeinLeaveWorld(ClientPlayerNetworkEvent.LoggingOut event) {
        // Reset so the next world gets a fresh held-state report, uses the client's own limits
        // until its server answers, and starts with no outline.
        told = false;
        answered = false;
        serverOn = true;
        places = List.of();
        outlinedAt = null;
    }

    // The config may not be readable yet; each value then falls back to its default.
    private static boolean outlineWanted() {
        try { return ExtendedConfig.CLIENT_VEIN_OUTLINE.get(); } catch (RuntimeException unread) { return true; }
    }

    private static int ownMost() {
        // Falls back to 64, the same fallback the server uses.
        try { return VeinRule.most(ExtendedConfig.VEIN_MOST_BLOCKS.get()); } catch (RuntimeException unread) { return 64; }
    }

    private static boolean ownCorners() {
        try { return ExtendedConfig.VEIN_CORNERS.get(); } catch (RuntimeException unread) { return true; }
    }
}
