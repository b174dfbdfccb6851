// Stand-in of Forge 47's net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent, for building and running here.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus once every mod is constructed. */
public class FMLCommonSetupEvent extends Event {

    public void enqueueWork(Runnable work) {
        work.run();
    }
}
