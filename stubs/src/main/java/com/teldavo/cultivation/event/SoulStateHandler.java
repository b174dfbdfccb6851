// Stand-in of the cultivation base mod's com.teldavo.cultivation.event.SoulStateHandler, for building and running here.
package com.teldavo.cultivation.event;

import java.util.Collections;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class SoulStateHandler {
    /** The body left behind on an old-age death takes what it carried: the main inventory is emptied. */
    public static void enterSoulState(ServerPlayer player) {
        Collections.fill(player.m_150109_().f_35974_, ItemStack.f_41583_);
    }
}
