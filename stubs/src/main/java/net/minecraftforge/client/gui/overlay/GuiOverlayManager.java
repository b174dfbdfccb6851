// Stand-in of Forge 47's net.minecraftforge.client.gui.overlay.GuiOverlayManager, for building and running here.
package net.minecraftforge.client.gui.overlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The registered HUD overlays, in drawing order. */
public final class GuiOverlayManager {
    private static final List<NamedGuiOverlay> OVERLAYS = new ArrayList<>();

    private GuiOverlayManager() {}

    public static List<NamedGuiOverlay> getOverlays() {
        return Collections.unmodifiableList(OVERLAYS);
    }
}
