// Stand-in of Forge 47's net.minecraftforge.client.ConfigScreenHandler, for building and running here.
package net.minecraftforge.client;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

/** Where the mods list finds the screen a mod's Config button opens. */
public final class ConfigScreenHandler {

    private ConfigScreenHandler() {
    }

    /** A mod's config screen: made from the game and the screen it is opened over. */
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }

    /** The factory the mod registered as its config screen, if it registered one. */
    public static Optional<BiFunction<Minecraft, Screen, Screen>> getScreenFactoryFor(IModInfo selectedMod) {
        return ModList.get().getModContainerById(selectedMod.getModId())
                .flatMap(mod -> mod.getCustomExtension(ConfigScreenFactory.class))
                .map(ConfigScreenFactory::screenFunction);
    }
}
