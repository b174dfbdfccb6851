package com.teldavo.configext;

/**
 * The choices made before a world exists, on the screens that lead to it, kept until the new world
 * reads them.
 */
public final class PreWorldState {

    /** The realm-learning restriction chosen before the world existed; null while none was chosen. */
    public static volatile Boolean storedRealmLearningRestrictions;

    /** The id of the start world picked; null for none. */
    public static volatile String storedStartWorld;

    /** The kind of start place picked; -1 for none. */
    public static volatile int storedStartPlace = -1;

    /** Whether an origin was drawn before the world existed. */
    public static volatile boolean hasPreWorldOrigin;

    private PreWorldState() {
    }
}
