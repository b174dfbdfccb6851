/*
 * A marker capability with no methods. Registration comes from the annotation, and every provider
 * hands out the one shared INSTANCE, so whether an object has the capability is the whole mark.
 */
package com.teldavo.configext;

import net.minecraftforge.common.capabilities.AutoRegisterCapability;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

@AutoRegisterCapability
public interface SpiritBeastMark {

	Capability<SpiritBeastMark> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {
	});

	SpiritBeastMark INSTANCE = new SpiritBeastMark() {
	};

}
