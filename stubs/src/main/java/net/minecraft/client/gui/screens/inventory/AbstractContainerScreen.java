// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, for building and running here.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    /** The inventory background texture. */
    public static final ResourceLocation f_97725_ = new ResourceLocation("minecraft", "textures/gui/container/inventory.png");
    protected final T f_97732_;
    private int leftPos;
    private int topPos;
    private int imageWidth = 176;
    private int imageHeight = 166;
    /** The slot under the mouse, or null. */
    protected Slot f_97734_;
    protected boolean f_97738_;
    private int f_97718_;
    private boolean f_97719_;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.f_97732_ = menu;
    }

    public T m_6262_() {
        return f_97732_;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    public int getYSize() {
        return imageHeight;
    }

    public Slot getSlotUnderMouse() {
        return f_97734_;
    }

    /** A click on a slot; the menu is not played here. */
    protected void m_6597_(Slot slot, int slotId, int button, ClickType clickType) {
    }
}
