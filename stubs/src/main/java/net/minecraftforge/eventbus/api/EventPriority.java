// Stand-in of Forge 47's net.minecraftforge.eventbus.api.EventPriority, for building and running here.
package net.minecraftforge.eventbus.api;

/** Listeners run from HIGHEST to LOWEST. */
public enum EventPriority {
    HIGHEST,
    HIGH,
    NORMAL,
    LOW,
    LOWEST
}
