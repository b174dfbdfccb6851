/*
 * Ties RealmNeed to the client's connection. Each login resets it and then installs localRecord as
 * its local source, and each logout resets it again. localRecord gives the local player's
 * cultivation record, or null whenever there is none to give.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.BaseMod;
import com.teldavo.configext.RealmNeed;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT)
public final class RealmNeedClient {
   private RealmNeedClient() {
      super();
   }

   @SubscribeEvent
   public static void onLoggingInRealmNeed(ClientPlayerNetworkEvent.LoggingIn loggingIn) {
      // forget runs before installLocal, so the new source is set after the reset rather than
      // being cleared by it.
      RealmNeed.forget();
      RealmNeed.installLocal(RealmNeedClient::localRecord);
   }

   @SubscribeEvent
   public static void onLoggingOutRealmNeed(ClientPlayerNetworkEvent.LoggingOut loggingOut) {
      RealmNeed.forget();
   }

   static Object localRecord() {
      // Checked first, so RealmNeedClientCultivation is never called without the base mod.
      if (BaseMod.isAbsent()) {
         return null;
      } else {
         // Any Throwable, including errors while loading other classes, gives null instead of
         // reaching RealmNeed.
         try {
            Minecraft minecraft = Minecraft.m_91087_();
            return minecraft != null && minecraft.m_18695_() && minecraft.f_91074_ != null
               ? RealmNeedClientCultivation.record(minecraft.f_91074_)
               : null;
         } catch (Throwable notInAWorld) {
            return null;
         }
      }
   }
}
