// Stand-in of Minecraft 1.20.1's net.minecraft.client.gui.components.toasts.AdvancementToast, for building and running here.
package net.minecraft.client.gui.components.toasts;

public class AdvancementToast implements Toast {
}
