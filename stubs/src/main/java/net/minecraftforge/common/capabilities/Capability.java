// Stand-in of Forge 47's net.minecraftforge.common.capabilities.Capability, for building and running here.
package net.minecraftforge.common.capabilities;

public final class Capability<T> {

    private final String name;

    Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
