// Stand-in of Forge 47's net.minecraftforge.fml.ModList, for building and running here.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraftforge.forgespi.language.IModFileInfo;
import net.minecraftforge.forgespi.language.IModInfo;

public final class ModList {

    private static final ModList INSTANCE = new ModList();

    private final List<ModContainer> containers = new ArrayList<>();

    private ModList() {
    }

    public static ModList get() {
        return INSTANCE;
    }

    /** Stand-in only: what a loader does when it has loaded a mod. */
    public synchronized void add(ModContainer container) {
        containers.removeIf(c -> c.getModId().equals(container.getModId()));
        containers.add(container);
    }

    /** Stand-in only: takes a mod out of the list again, so a test leaves it as it found it. */
    public synchronized void remove(String modId) {
        containers.removeIf(c -> c.getModId().equals(modId));
    }

    public synchronized boolean isLoaded(String modId) {
        return getModContainerById(modId).isPresent();
    }

    public synchronized List<IModInfo> getMods() {
        return containers.stream().map(ModContainer::getModInfo).toList();
    }

    public synchronized Optional<? extends ModContainer> getModContainerById(String modId) {
        return containers.stream().filter(c -> c.getModId().equals(modId)).findFirst();
    }

    public synchronized IModFileInfo getModFileById(String modId) {
        return getModContainerById(modId).map(ModContainer::getModFileInfo).orElse(null);
    }
}
