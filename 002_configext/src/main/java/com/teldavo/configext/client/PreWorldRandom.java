package com.teldavo.configext.client;

/**
 * Pure decisions for the randomly rolled starting identity, spiritual root and physique.
 */
public final class PreWorldRandom {
    /** Fallback ids used when a rolled field is missing. */
    public static final String FALLBACK_IDENTITY = "lone_cultivator";
    public static final String FALLBACK_ROOT = "heavenly_hidden";
    public static final String FALLBACK_PHYSIQUE = "mortal_body";

    private PreWorldRandom() {}

    /** True when either a world creation is pending or there is no connection. */
    public static boolean answers(boolean pendingWorldCreation, boolean noConnection) {
        return pendingWorldCreation || noConnection;
    }

    /**
     * The rolled starting identity.
     */
    public record Roll(String identityId, String spiritRootId, String physiqueId) {
        /** Builds a roll, replacing every blank id with its fallback. */
        public static Roll of(String identityId, String spiritRootId, String physiqueId) {
            return new Roll(
                    or(identityId, FALLBACK_IDENTITY),
                    or(spiritRootId, FALLBACK_ROOT),
                    or(physiqueId, FALLBACK_PHYSIQUE));
        }

        /** True only when all three ids are non-blank. */
        public boolean complete() {
            return !blank(identityId) && !blank(spiritRootId) && !blank(physiqueId);
        }

        private static String or(String id, String fallback) {
            return blank(id) ? fallback : id;
        }

        private static boolean blank(String id) {
            return id == null || id.trim().isEmpty();
        }
    }
}
