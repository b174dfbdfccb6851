// Stand-in of Minecraft 1.20.1's net.minecraft.client.Minecraft, for building and running here.
package net.minecraft.client;

import java.util.concurrent.Executor;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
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
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void m_91152_(Screen screen) {
        this.f_91080_ = screen;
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
}
