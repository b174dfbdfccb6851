package com.teldavo.configext.compat;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Decides whether a fluid refills its own source blocks.
 *
 * The rule it changes is the Forge hook that runs when a flowing block
 * touches source blocks on two sides: answering "yes" turns it back into
 * a source.
 */
public final class InfiniteFluids {

    private InfiniteFluids() {}

    private static final Map<Fluid, String> NAMES = new ConcurrentHashMap<>();
    private static final String UNNAMED = "";

    /**
     * The Forge answer for the flowing-to-source question.
     *
     * Never throws. A null fluid and an unresolved settings file both say
     * no and leave the fluid exactly as it would be without this class.
     */
    public static boolean isInfinite(Fluid fluid) {
        if (fluid == null) return false;
        try {
            if (!ExtendedConfig.INFINITE_FLUIDS_ENABLED.get()) return false;
            String id = nameOf(fluid);
            return !id.isEmpty() && InfiniteFluidRegistry.isOn(id);
        } catch (Throwable notLoadedYet) {
            return false;
        }
    }

    public static void onCreateFluidSource(BlockEvent.CreateFluidSourceEvent event) {
        try {
            if (isInfinite(event.getState().m_60819_().m_76152_())) {
                event.setResult(Event.Result.ALLOW);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Maps a flowing fluid to its still form.
     *
     * Anything else passes through, so a fluid that is already still -
     * or that does not expose one - keeps its identity.
     */
    static Fluid stillOf(Fluid fluid) {
        try {
            if (!(fluid instanceof FlowingFluid pair)) return fluid;
            Fluid source = pair.m_5613_();
            if (source == null || source == fluid) return fluid;
            // Only collapse when this fluid is the pair's own flowing form.
            if (pair.m_5615_() != fluid) return fluid;
            return source;
        } catch (Throwable ignored) {
            return fluid;
        }
    }

    /**
     * The still fluid's registry id, minus the twin's prefix.
     *
     * Cached per fluid object, including the empty answer.
     */
    private static String nameOf(Fluid fluid) {
        String known = NAMES.get(fluid);
        if (known != null) return known;

        String id = UNNAMED;
        try {
            ResourceLocation key = ForgeRegistries.FLUIDS.getKey(stillOf(fluid));
            if (key != null) {
                String path = key.m_135815_();
                if (path.startsWith("flowing_")) path = path.substring("flowing_".length());
                id = key.m_135827_() + ":" + path;
            }
        } catch (Throwable ignored) {
        }
        NAMES.put(fluid, id);
        return id;
    }

    /** Clears the cached names. */
    public static void forget() {
        NAMES.clear();
    }
}
