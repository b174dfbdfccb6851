// Stand-in of Forge 47's net.minecraftforge.client.event.RegisterKeyMappingsEvent, for building and running here.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {

    private final List<KeyMapping> mappings = new ArrayList<>();

    public void register(KeyMapping key) {
        // Listed only; Forge adds the key to the game options.
        mappings.add(key);
    }

    public List<KeyMapping> getMappings() {
        return mappings;
    }
}
