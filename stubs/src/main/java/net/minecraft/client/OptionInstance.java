// Stand-in of Minecraft 1.20.1's net.minecraft.client.OptionInstance, for building and running here.
package net.minecraft.client;

/** One setting of the options, holding its value. */
public class OptionInstance<T> {
    private T value;

    public OptionInstance(T value) {
        this.value = value;
    }

    public T m_231551_() {
        return value;
    }
}
