/*
 * An overlay that works out each frame what the crosshair is on, asks LookCard whether to show it,
 * and sizes and places the card. It then draws the tooltip background, the icon, the title and the
 * mod line. Config values are read through small wrappers that fall back to shipped defaults
 * before the config loads. The drawing sits between m_85836_ and m_85849_ on g.m_280168_(), so
 * every path after the first call must reach the second.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

/**
 * The look card overlay: the name, mod and icon of what is under the crosshair, drawn on
 * the vanilla tooltip background.
 *
 * <p>Sizes and placement come from {@link LookCard}. The corner and the nudge are read
 * every frame, so an edited value takes effect while the card is on screen.
 */
public final class LookCardHud
{
    private LookCardHud() { }

    /**
     * render matches IGuiOverlay's single method, so the overlay is simply a reference to it.
     */
    public static final IGuiOverlay OVERLAY = LookCardHud::render;

    /** What is under the crosshair, reduced to the card's content. */
    record Target(Component title, String mod, ItemStack icon) { }

    private static void render(ForgeGui gui, GuiGraphics g, float partialTick, int screenW, int screenH)
    {
        Minecraft mc = Minecraft.m_91087_();
        // target reads mc.f_91073_, so this check must come before it.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // The target is resolved first because its presence is one of the visibility conditions.
        // Once that check passes, target is non-null, which the calls on it below rely on.
        Target target = target(mc);
        boolean otherHere = LookCard.othersHere(id ->
                ModList.get().isLoaded(id));

        // hudOn defaults to false, so the card stays hidden until the config loads, even though
        // the shown flag itself defaults to true.
        if (!LookCard.shown(read(ExtendedConfig.CLIENT_LOOK_CARD_SHOWN, true),
                hudOn(), mc.f_91066_.f_92062_,
                mc.f_91080_ != null, target != null, otherHere,
                read(ExtendedConfig.CLIENT_LOOK_CARD_BESIDE_OTHERS, false)))
        {
            return;
        }

        Font font = mc.f_91062_;
        // The mod line needs both the config switch and a non-empty name.
        boolean hasMod = read(ExtendedConfig.CLIENT_LOOK_CARD_MOD_NAME, true) && !target.mod().isEmpty();
        boolean hasIcon = !target.icon().m_41619_();

        // The title is a Component measured with m_92852_, while the mod name is a String measured
        // with m_92895_.
        int titleW = font.m_92852_(target.title());
        int modW = hasMod ? font.m_92895_(target.mod()) : 0;
        int inW = LookCard.innerWidth(titleW, modW, hasIcon);
        int inH = LookCard.innerHeight(hasMod, hasIcon);
        int[] out = LookCard.outer(inW, inH);

        // The corner and nudges are read fresh every frame and clamped inside place.
        int[] at = LookCard.place(corner(), nudge(ExtendedConfig.CLIENT_LOOK_CARD_X, LookCard.NUDGE_X),
                nudge(ExtendedConfig.CLIENT_LOOK_CARD_Y, LookCard.NUDGE_Y),
                out[0], out[1], screenW, screenH, 42);

        // The vanilla tooltip background, drawn around the inner area.
        int x = at[0] + LookCard.PAD;
        int y = at[1] + LookCard.PAD;

        g.m_280168_().m_85836_();
        TooltipRenderUtil.m_280205_(g, x, y, inW, inH, 0);
        g.m_280168_().m_252880_(0.0F, 0.0F, 1.0F);

        int textX = x;
        if (hasIcon)
        {
            // With two lines inH is 19, so the icon sits (19 - 16) / 2 = 1 pixel down.
            g.m_280203_(target.icon(), x, y + Math.max(0, (inH - LookCard.ICON) / 2));
            textX += LookCard.ICON + LookCard.GAP;
        }

        int lines = hasMod ? 2 : 1;
        // A single line beside an icon has inH 16 and sits (16 - 9) / 2 = 3 pixels down.
        int ty = y + Math.max(0, (inH - (lines * LookCard.LINE - 1)) / 2);
        g.m_280614_(font, target.title(), textX, ty, 0xFFFFFF, true);
        if (hasMod)
        {
            g.m_280614_(font, Component.m_237113_(target.mod())
                            .m_130944_(ChatFormatting.BLUE, ChatFormatting.ITALIC),
                    textX, ty + LookCard.LINE, 0xFFFFFF, true);
        }
        g.m_280168_().m_85849_();
    }

    // --- Target resolution ----------------------------------------------------------

    /** The entity or block under the crosshair, or null when there is none. */
    private static Target target(Minecraft mc)
    {
        HitResult hit = mc.f_91077_;
        // No hit result or a miss gives no card.
        if (hit == null || hit.m_6662_() == HitResult.Type.MISS) return null;

        if (hit instanceof EntityHitResult entityHit)
        {
            Entity entity = entityHit.m_82443_();
            ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
            // The spawn egg serves as the icon; a type with no egg gets an empty stack, which
            // hides the icon.
            SpawnEggItem egg = SpawnEggItem.m_43213_(entity.m_6095_());
            ItemStack icon = egg != null ? new ItemStack(egg) : ItemStack.f_41583_;
            return new Target(entity.m_5446_(), modOf(id), icon);
        }
        if (hit instanceof BlockHitResult block)
        {
            BlockPos at = block.m_82425_();
            BlockState state = mc.f_91073_.m_8055_(at);
            // A state for which m_60795_ is true gives no card.
            if (state.m_60795_()) return null;
            ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());
            ItemStack icon = new ItemStack(state.m_60734_().m_5456_());
            // A block without an item form shows no icon.
            if (icon.m_150930_(Items.f_41852_)) icon = ItemStack.f_41583_;
            return new Target(state.m_60734_().m_49954_(), modOf(id), icon);
        }

        return null;
    }

    /** The display name of the mod the id belongs to. */
    private static String modOf(ResourceLocation id)
    {
        // A null id gives an empty name, which hides the mod line.
        if (id == null) return "";
        // The lookup gives null when no mod container has the namespace, so modName falls back to
        // the capitalised namespace.
        return LookCard.modName(id.m_135827_(), namespace ->
                ModList.get().getModContainerById(namespace)
                        .map(m -> m.getModInfo().getDisplayName())
                        .orElse(null));
    }

    private static String corner()
    {
        // Each reader here catches RuntimeException from get() and returns its default instead,
        // which lets the card render before the config is loaded.
        try { return ExtendedConfig.CLIENT_LOOK_CARD_CORNER.get(); }
        catch (RuntimeException notLoadedYet) { return LookCard.CORNER; }
    }

    private static int nudge(ForgeConfigSpec.IntValue value, int shipped)
    {
        try { return value.get(); }
        catch (RuntimeException notLoadedYet) { return shipped; }
    }

    private static boolean read(ForgeConfigSpec.BooleanValue value, boolean shipped)
    {
        try { return value.get(); }
        catch (RuntimeException notLoadedYet) { return shipped; }
    }

    private static boolean hudOn()
    {
        try { return ExtendedConfig.ENABLE_HUD_OVERRIDES.get(); }
        catch (RuntimeException notLoadedYet) { return false; }
    }
}
