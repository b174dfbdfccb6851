/*
 * Hooks the Forge overlay render events to wrap each overlay's drawing in a pose push that moves
 * and scales it, and to let OverlayBoxes measure what it draws. Pre pushes and records the
 * graphics in pushedOn, Post pops it, and the frame-end handler pops any push still recorded.
 * settle is the only place that pops, and it forgets the push first. An overlay for which
 * OverlayBoxes.box returns null, or which is screen-wide, is drawn unmoved.
 */
package com.teldavo.configext.client;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws each Forge GUI overlay moved and scaled by its place, and has
 *  {@link OverlayBoxes} measure what it draws.
 * @see OverlayExtent
 * @see OverlayLayout */
@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OverlayMover
{
    private OverlayMover() {}

    /** Overlays that, without a saved place, are moved to make room beside other overlays. */
    public static final Set<String> GIVES_WAY = Set.of(
        "teldavo_config_ext:player_bars",
        "teldavo_cultivation:cultivation_hud");

    /** The namespaces passed to {@link OverlayBoxes#othersNow} when finding room for a
     *  {@link #GIVES_WAY} overlay. */
    public static final Set<String> HOUSE = Set.of("minecraft", "teldavo_config_ext", "teldavo_cultivation");

    /** The place to draw an overlay at: its saved place, or for a {@link #GIVES_WAY}
     *  overlay with a known box the move {@link ScreenRoom} finds; {@code null} to leave it. */
    public static OverlayLayout.Place placeOf(String id, int[] own, int screenW, int screenH)
    {
        // A saved place always wins; only without one does a GIVES_WAY overlay get an automatic
        // move, kept at OWN_PERCENT size.
        OverlayLayout.Place place = OverlayPlaces.get(id);
        if (place == null && own != null && GIVES_WAY.contains(id))
        {
            int[] move = ScreenRoom.giveWay(own,
                OverlayBoxes.othersNow(HOUSE, screenW, screenH).values(),
                ScreenRoom.margin(), screenW, screenH);
            // A null result from ScreenRoom.giveWay leaves the overlay where it is.
            return move == null ? null : new OverlayLayout.Place(move[0], move[1], OverlayLayout.OWN_PERCENT);
        }
        return place;
    }

    /** Whether overlays are moved at all. */
    public static boolean on()
    {
        return OverlaySettings.on();
    }

    /** Each overlay id's text, made once. */
    private static final java.util.Map<ResourceLocation, String> NAMES = new HashMap<>();

    // The graphics whose pose was pushed for the overlay being drawn, until it is popped.
    private static GuiGraphics pushedOn;

    /** Pops the pushed pose if it was pushed on these graphics; forgets it either way. */
    private static void settle(GuiGraphics g)
    {
        // Clearing pushedOn before popping means a later settle cannot pop the same push again.
        if (pushedOn == null)
            return;

        GuiGraphics was = pushedOn;
        pushedOn = null;

        // A push recorded on different graphics is forgotten here but not popped.
        if (was == g)
            g.m_280168_().m_85849_();
    }

    /** The id's text, cached per id. */
    static String name(ResourceLocation id)
    {
        String s = NAMES.get(id);
        if (s == null)
        {
            s = id.toString();
            NAMES.put(id, s);
        }

        return s;
    }

    /** Before an overlay draws: pop any earlier push, then push the overlay's
     *  transform and start measuring it. */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onOverlayMoverPre(RenderGuiOverlayEvent.Pre event)
    {
        GuiGraphics g = event.getGuiGraphics();

        // Any push still recorded from an earlier overlay is popped first, so pushes never stack
        // across overlays.
        settle(g);

        // Measuring of the previous overlay stops before this one is decided, so a canceled or
        // disabled overlay is not measured.
        OverlayBoxes.stop();
        // Running at LOWEST with receiveCanceled lets this handler see cancellations by every
        // other handler and return without pushing.
        if (event.isCanceled() || !on())
            return;

        try
        {
            String id = name(event.getOverlay().id());
            float[] t = null;
            int[] box = OverlayBoxes.box(id);
            int sw = g.m_280182_(), sh = g.m_280206_();
            OverlayLayout.Place place = placeOf(id, box, sw, sh);
            // Screen-wide overlays are drawn unmoved.
            if (place != null && box != null && !OverlayLayout.screenWide(box, sw, sh))
            {
                // t is {scale, tx, ty}; translating then scaling draws a local point x at x*s +
                // tx, matching OverlayLayout.transform.
                t = OverlayLayout.transform(box, place, sw, sh);
                g.m_280168_().m_85836_();
                // pushedOn is set right after the push, so settle pops exactly what was pushed.
                pushedOn = g;
                g.m_280168_().m_252880_(t[1], t[2], 0.0f);
                g.m_280168_().m_85841_(t[0], t[0], 1.0f);
            }

            // begin also runs when t is null, so unmoved overlays are measured too.
            OverlayBoxes.begin(g, id, t);
        }
        catch (RuntimeException anything)
        {
            // On any runtime failure measuring stops; a push already made stays recorded and is
            // popped by Post or at frame end.
            OverlayBoxes.stop();
        }
    }

    /** After an overlay draws: finish measuring it and pop its transform. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onOverlayMoverPost(RenderGuiOverlayEvent.Post event)
    {
        String id = name(event.getOverlay().id());
        // Measuring ends before the pose is popped.
        OverlayBoxes.end(id);

        settle(event.getGuiGraphics());
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onOverlayMoverFrameDone(RenderGuiEvent.Post event)
    {
        // A push left over from this frame is popped here.
        settle(event.getGuiGraphics());

        // frameDone runs only after the last settle of the frame.
        OverlayBoxes.frameDone();
    }
}
