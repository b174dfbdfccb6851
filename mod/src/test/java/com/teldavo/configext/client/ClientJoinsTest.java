/*
 * Runs client features that join the game through mixins or at client start, building each hooked
 * class with Woven.make around its mixin and posting the Forge events the game would post. Before
 * each test, the mod loads from a temporary directory that holds a key-combo file, the dist is set
 * to CLIENT, keys are registered, and a client level and local player are put into Minecraft.
 * After each test the dist is restored and the client fields the tests fill are set back to null.
 * The tests cover the overlay editor moving the look card, a system toast echoed into chat, a
 * locked inventory slot, a key held back by its chord, and scroll quick-move.
 */
package com.teldavo.configext.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.ModStart;
import com.teldavo.configext.Woven;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.mixin.GuiGraphicsOverlayBoxesMixin;
import com.teldavo.configext.mixin.KeyMappingComboMixin;
import com.teldavo.configext.mixin.SlotLockMixin;
import com.teldavo.configext.mixin.SystemToastAccessor;
import com.teldavo.configext.mixin.ToastComponentAlertEchoMixin;
import net.minecraft.client.GuiMessageTag;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MessageSignature;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client jobs whose joins are mixins or the client's start, run as the game runs them. */
class ClientJoinsTest {

    private final Minecraft mc = Minecraft.m_91087_();
    private Dist was;
    private LocalPlayer player;
    private final ItemStack dirt = new ItemStack(new Item(new Item.Properties()), 4);

    @BeforeEach
    void join(@TempDir Path dir) throws Exception {
        // The combo file is written before ModStart.load so it exists when the mod starts. It ties
        // the sort-inventory key to KEYSYM 342, which the chord test relies on.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/teldavo_config_ext-key_combos.json"),
                "{\"key.teldavo_config_ext.sort_inventory\": \"KEYSYM:342\"}");
        ModStart.load(dir);
        was = FMLEnvironment.dist;
        // The dist is switched before the key registration event is posted, so registration runs
        // as on a client; the old value is kept for leave.
        FMLEnvironment.dist = Dist.CLIENT;
        // The client starts: it registers its keys.
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterKeyMappingsEvent());
        mc.f_91073_ = new ClientLevel(Level.f_46428_);
        mc.f_91074_ = player = new LocalPlayer(mc.f_91073_, new GameProfile(UUID.randomUUID(), "Lin"));
    }

    @AfterEach
    void leave() {
        FMLEnvironment.dist = was;
        // The level, player, hit result and game mode fields are all cleared, so one test's client
        // state does not reach the next.
        mc.f_91073_ = null; mc.f_91074_ = null; mc.f_91077_ = null; mc.f_91072_ = null;
    }

    @Test
    void theOverlayEditorMovesTheLookCardAndTheNextFrameDrawsItThere() throws Exception {
        // Overrides are on and snapping is off, so the drag distance reaches the card unrounded.
        ExtendedConfig.ENABLE_HUD_OVERRIDES.set(true);
        OverlaySettings.setSnap(false);
        BlockPos at = new BlockPos(0, 64, 2);
        // A block at (0, 64, 2) with a hit result on it gives the look card something to show.
        mc.f_91073_.m_46597_(at, new Block().m_49966_());
        mc.f_91077_ = new BlockHitResult(at, false);
        float[] shift = new float[2];
        // Forge's overlay list, as the game fills it from what the mod registers (the look card above all).
        NamedGuiOverlay card = new NamedGuiOverlay(new ResourceLocation("teldavo_config_ext", "look_card"), (gui, g, tick, w, h) -> {
            LookCardHud.OVERLAY.render(gui, g, tick, w, h);
            Matrix4f pose = g.m_280168_().m_85850_().m_252922_();
            shift[0] = pose.m30();
            shift[1] = pose.m31();
        });
        // GuiOverlayManager keeps its overlays in a private static OVERLAYS list, reached by
        // reflection. The card is removed again in finally so the list is left as it was found.
        Field overlays = GuiOverlayManager.class.getDeclaredField("OVERLAYS");
        overlays.setAccessible(true);
        ((List<NamedGuiOverlay>) overlays.get(null)).add(card);
        // A GuiGraphics woven with the overlay-box mixin measures each overlay as it draws, and
        // the box read next comes from that measurement.
        GuiGraphics g = Woven.make(GuiGraphicsOverlayBoxesMixin.class, GuiGraphics.class);
        try {
            frame(g, card);
            int[] box = OverlayBoxes.box("teldavo_config_ext:look_card");
            assertNotNull(box, "the card is measured as it draws");

            OverlayEditScreen.open();
            OverlayEditScreen editor = (OverlayEditScreen) mc.f_91080_;
            // The editor takes the frame's width and height, the same two values the HUD frame
            // passes as w and h, before m_7856_ is called.
            editor.f_96543_ = g.m_280182_();
            editor.f_96544_ = g.m_280206_();
            editor.m_7856_();
            // The press lands at the centre of the measured box and the release 40 to the left and
            // 30 down. The next frame's pose must then carry exactly -40 and 30.
            int x = box[0] + box[2] / 2, y = box[1] + box[3] / 2;
            editor.m_6375_(x, y, 0);
            editor.m_7979_(x - 40, y + 30, 0, -40, 30);
            editor.m_6348_(x - 40, y + 30, 0);
            editor.m_7379_();

            frame(g, card);
            // A tolerance of 0.01 allows for float rounding in the matrix.
            assertArrayEquals(new float[]{-40, 30}, shift, 0.01f);
        } finally {
            ((List<NamedGuiOverlay>) overlays.get(null)).remove(card);
        }
    }

    /** One HUD frame, as Forge's GUI draws its overlays. */
    private static void frame(GuiGraphics g, NamedGuiOverlay overlay) {
        // A cancelled Pre event skips the overlay's own render, as Forge's GUI does. Both Post
        // events follow either way, and the mixin and the editor may act on them.
        if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(g, overlay))) {
            overlay.overlay().render(null, g, 0, g.m_280182_(), g.m_280206_());
        }
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g, overlay));
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
    }

    @Test
    void aSystemToastIsEchoedIntoTheChatOnce() throws Exception {
        ExtendedConfig.ALERT_ECHO_ENABLED.set(true);
        List<Component> said = new ArrayList<>();
        // Gui's private chat field is replaced by a ChatComponent that records each message passed
        // to m_240964_ instead of showing it.
        Field chat = Gui.class.getDeclaredField("chat");
        chat.setAccessible(true);
        chat.set(mc.f_91065_, new ChatComponent() {
            @Override
            public void m_240964_(Component message, MessageSignature signature, GuiMessageTag tag) {
                said.add(message);
            }
        });
        // The toast goes through a ToastComponent woven with the alert-echo mixin. Three client
        // ticks then pass, and the echo must appear exactly once across them, not once per tick.
        ToastComponent toasts = Woven.make(ToastComponentAlertEchoMixin.class, ToastComponent.class);
        toasts.addToast(new Saved());
        for (int tick = 0; tick < 3; tick++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
        assertEquals(1, said.size());
        // The echoed line ends with the title, a dash and the message line.
        assertTrue(said.get(0).getString().endsWith("Saved - World saved"), said.get(0).getString());
    }

    /** A system toast, read through its accessor as the woven accessor reads it. */
    private static final class Saved extends SystemToast implements SystemToastAccessor {
        @Override
        public Component configExt$title() {
            return Component.m_237113_("Saved");
        }

        @Override
        public List<FormattedCharSequence> configExt$messageLines() {
            String line = "World saved";
            // The line is fed to the sink one character at a time with Style.f_131099_; allMatch
            // stops as soon as the sink returns false.
            return List.of(sink -> line.chars().allMatch(c -> sink.accept(0, Style.f_131099_, c)));
        }
    }

    @Test
    void aLockedSlotRefusesItemsAndOpensAtItsLevel() throws Exception {
        ExtendedConfig.SLOTS_ENABLED.set(true);
        // One row, nine slots always open and three more per level; the sleep below lets the lock
        // pick these values up.
        ExtendedConfig.SLOTS_ROWS.set(1);
        ExtendedConfig.SLOTS_ALWAYS.set(9);
        ExtendedConfig.SLOTS_PER_LEVEL.set(3);
        Thread.sleep(600); // the lock's switch is read at most twice a second
        // Main slot 21 (inventory index 30): 9 are open, and 3 more a level.
        Slot slot = Woven.make(SlotLockMixin.class, Slot.class, player.m_150109_(), 30, 8, 84);
        // At f_36078_ 4, 9 plus 3 × 4 gives 21 open, not enough to reach slot 21, so it refuses
        // dirt. At 5 the count is 24, and the slot accepts dirt and shows.
        player.f_36078_ = 4;
        assertFalse(slot.m_5857_(dirt));
        assertFalse(slot.m_6659_(), "an empty locked slot is hidden");
        player.f_36078_ = 5;
        assertTrue(slot.m_5857_(dirt));
        assertTrue(slot.m_6659_());
    }

    @Test
    void aChordSavedInTheFileHoldsItsKeyBackAfterAStart() {
        // The mapping is woven with the combo mixin under the same name as the file's entry and
        // bound to 82. Pressing it with m_7249_ must not count while the chord from the file is
        // up.
        KeyMapping sort = Woven.make(KeyMappingComboMixin.class, KeyMapping.class,
                "key.teldavo_config_ext.sort_inventory", InputConstants.Type.KEYSYM, 82, "keys");
        sort.m_7249_(true);
        assertFalse(sort.m_90857_(), "R alone is held back while its chord (Left Alt) is up");
    }

    @Test
    void aDownwardNotchOverAStackPushesItOut() {
        ExtendedConfig.SCROLL_QUICK_MOVE_ENABLED.set(true);
        List<Integer> moved = new ArrayList<>();
        // The game mode records the slot id of every QUICK_MOVE click it is asked to make, and
        // ignores other click types.
        mc.f_91072_ = new MultiPlayerGameMode() {
            @Override
            public void m_171799_(int containerId, int slotId, int button, ClickType clickType, Player player) {
                if (clickType == ClickType.QUICK_MOVE) moved.add(slotId);
            }
        };
        player.m_150109_().m_6836_(0, dirt);
        // The menu slot backed by inventory index 0, where the dirt was put.
        Slot hotbar = player.f_36095_.f_38839_.stream().filter(s -> s.f_40218_ == player.m_150109_() && s.getSlotIndex() == 0)
                .findFirst().orElseThrow();
        InventoryScreen screen = new InventoryScreen(player.f_36095_) {
            {
                // The instance initializer sets f_97734_ to that slot, which is the slot the
                // scroll is over.
                f_97734_ = hotbar;
            }
        };
        // A scroll of -1 is one downward notch. It must quick-move that slot's menu index exactly
        // once and cancel the event, so nothing else acts on the scroll.
        ScreenEvent.MouseScrolled.Pre notch = new ScreenEvent.MouseScrolled.Pre(screen, 0, 0, -1);
        MinecraftForge.EVENT_BUS.post(notch);
        assertEquals(List.of(hotbar.f_40219_), moved);
        assertTrue(notch.isCanceled());
    }
}
