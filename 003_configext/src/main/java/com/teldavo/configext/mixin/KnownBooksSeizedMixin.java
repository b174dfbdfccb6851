/*
 * Forces PassiveSpellHandler.isAlreadyKnownKnowledgeBook to answer false whenever
 * CreatureCorpses.seizesKnownBooks() is on, cancelling the original check before it runs. With the
 * switch off, the original method decides, using the same stack and data.
 */
package com.teldavo.configext.mixin;

import com.teldavo.configext.CreatureCorpses;
import com.teldavo.cultivation.cultivation.CultivationData;
import com.teldavo.cultivation.event.PassiveSpellHandler;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * When {@link CreatureCorpses#seizesKnownBooks()} is on, no knowledge book counts as already known.
 */
@Mixin(value = PassiveSpellHandler.class, remap = false)
public abstract class KnownBooksSeizedMixin {

    @Inject(method = "isAlreadyKnownKnowledgeBook(Lnet/minecraft/world/item/ItemStack;"
            + "Lcom/teldavo/cultivation/cultivation/CultivationData;)Z",
            at = @At("HEAD"), cancellable = true, remap = false, require = 0)
    private static void configExt$knownBooksTaken(ItemStack stack, CultivationData data,
                                                   CallbackInfoReturnable<Boolean> cir) {
        // Neither stack nor data is examined here, so with the switch on every book is reported as
        // not known, whatever it holds.
        if (CreatureCorpses.seizesKnownBooks()) cir.setReturnValue(false);
    }
}
