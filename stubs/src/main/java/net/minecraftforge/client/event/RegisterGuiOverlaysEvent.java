// Stand-in of Forge 47's net.minecraftforge.client.event.RegisterGuiOverlaysEvent, for building and running here.
package net.minecraftforge.client.event;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Where mods add their HUD overlays; nothing is drawn here. */
public class RegisterGuiOverlaysEvent extends Event {

    public void registerAboveAll(String id, IGuiOverlay overlay) {
    }
}
