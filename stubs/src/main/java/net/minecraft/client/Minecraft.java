// Stand-in of Minecraft 1.20.1's net.minecraft.client.Minecraft, for building and running here.
package net.minecraft.client;

import java.util.concurrent.Executor;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.world.phys.HitResult;

public class Minecraft implements Executor {
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_ = new Gui();
    /** Null until a world is joined. */
    public MultiPlayerGameMode f_91072_;
    /** Null until a world is joined. */
    public ClientLevel f_91073_;
    /** What the crosshair is on, or null. */
    public HitResult f_91077_;
    private final Window window = new Window(0L);
    /** Null while no server is connected. */
    private ClientPacketListener connection;
    /** Null unless a singleplayer world runs. */
    private IntegratedServer singleplayerServer;
    /** Null unless connected to a listed server. */
    private ServerData currentServer;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public IntegratedServer m_91092_() {
        return singleplayerServer;
    }

    public ServerData m_91089_() {
        return currentServer;
    }

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Shows the screen (null for the game): the one shown before is taken off, the new one is built at the window's scaled size. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null && f_91080_ != screen) f_91080_.m_7861_();
        this.f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public ClientPacketListener m_91403_() {
        return connection;
    }

    /** Stand-in only: what joining a world (or leaving it, with nulls) does: the level and the connection to its server. */
    public void joinWorld(ClientLevel level, ClientPacketListener connection) {
        this.f_91073_ = level;
        this.connection = connection;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    public Window m_91268_() {
        return window;
    }

    public EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    public boolean m_18695_() {
        return true;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }

    /** The entity under the crosshair, or null. */
    public net.minecraft.world.entity.Entity f_91076_;

    /** The entity the view is from: the player here. */
    public net.minecraft.world.entity.Entity m_91288_() {
        return f_91074_;
    }

    public final MouseHandler f_91067_ = new MouseHandler();
    private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderer =
            new net.minecraft.client.renderer.block.BlockRenderDispatcher();

    public net.minecraft.client.renderer.block.BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager();

    public net.minecraft.client.sounds.SoundManager m_91106_() {
        return soundManager;
    }

    /** Whether the game runs on macOS. */
    public static final boolean f_91002_ = System.getProperty("os.name", "").toLowerCase(java.util.Locale.ROOT).contains("mac");

    /** Whether this game runs its own singleplayer server. */
    public boolean m_91091_() {
        return singleplayerServer != null;
    }

    /** The loading overlay while one shows, else null. */
    private net.minecraft.client.gui.screens.Overlay overlay;

    public net.minecraft.client.gui.screens.Overlay m_91265_() {
        return overlay;
    }
}
