// Stand-in of Minecraft 1.20.1's net.minecraft.advancements.Advancement, for building and running here.
package net.minecraft.advancements;

public class Advancement {
    /** How it shows, or null for one that shows nowhere. */
    private final DisplayInfo display;

    public Advancement() {
        this(null);
    }

    public Advancement(DisplayInfo display) {
        this.display = display;
    }

    public DisplayInfo m_138320_() {
        return display;
    }
}
