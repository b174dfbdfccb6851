package com.teldavo.configext;

/**
 * Implemented by a matured sword to expose the attack damage it was built with, so the live ladder
 * correction can be computed as a difference from it.
 */
public interface ArtifactBuiltAttack {

    /** The attack damage the sword was built with. */
    int configExt$builtAttack();
}
