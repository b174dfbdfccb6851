/*
 * Looks up a player's cultivation capability. It gives null when the base mod is absent, the
 * player is null, the capability is empty or the lookup throws anything.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.BaseMod;
import com.teldavo.cultivation.cultivation.CultivationCapability;

import net.minecraft.world.entity.player.Player;

final class RealmNeedClientCultivation {
   private RealmNeedClientCultivation() {
      super();
   }

   static Object record(Player player) {
      if (!BaseMod.isAbsent() && player != null) {
         try {
            return CultivationCapability.get(player).orElse(null);
         } catch (Throwable moved) {
            return null;
         }
      } else {
         return null;
      }
   }
}
