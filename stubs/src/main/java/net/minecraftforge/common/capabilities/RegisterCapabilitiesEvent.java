// Stand-in of Forge 47's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent, for building and running here.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

/** Where mods name the types they use as capabilities. */
public class RegisterCapabilitiesEvent extends Event {
    /** Capabilities here are found by their token alone, so registering records nothing. */
    public <T> void register(Class<T> type) {
    }
}
