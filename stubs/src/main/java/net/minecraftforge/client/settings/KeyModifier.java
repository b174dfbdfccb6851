// Stand-in of Forge 47's net.minecraftforge.client.settings.KeyModifier, for building and running here.
package net.minecraftforge.client.settings;

public enum KeyModifier {
    CONTROL,
    SHIFT,
    ALT,
    NONE;
}
