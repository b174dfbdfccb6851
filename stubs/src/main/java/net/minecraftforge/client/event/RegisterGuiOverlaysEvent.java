// Stand-in of Forge 47's net.minecraftforge.client.event.RegisterGuiOverlaysEvent, for building and running here.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Where mods add their HUD overlays; it keeps them by id, and nothing is drawn here. */
public class RegisterGuiOverlaysEvent extends Event {

    private final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        overlays.put(id, overlay);
    }

    /** Stand-in only: the overlays registered, by id, as the HUD would draw them. */
    public Map<String, IGuiOverlay> overlays() {
        return overlays;
    }
}
