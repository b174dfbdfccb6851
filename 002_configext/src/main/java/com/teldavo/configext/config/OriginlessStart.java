package com.teldavo.configext.config;

/**
 * What happens to somebody who never uses the Reincarnation Fate Plate: once the setting is on
 * and they reach the configured level, their cultivation begins on its own at MORTAL, layer one.
 *
 * <p>The decisions are kept here as pure functions, with their inputs passed in rather than read.
 */
public final class OriginlessStart {

    private OriginlessStart() {}

    /**
     * What {@link #step} says to do with this player right now.
     */
    public enum Step {
        /** They have an origin from the plate: experience converts as usual. */
        CONVERT,
        /** No origin and the setting is off: nothing happens. */
        SKIP,
        /** No origin, setting on, level not yet reached: wait. */
        WAIT,
        /** No origin, setting on, level reached now: begin. */
        BEGIN,
        /** Already begun without the plate: carry on. */
        CONTINUE
    }

    /**
     * The whole rule, in order: an origin outranks everything, then the setting, then whether the
     * player has already begun, then whether the level has been reached.
     */
    public static Step step(boolean hasOrigin, boolean settingOn,
                            boolean begunSomewhere, boolean atLevel) {
        if (hasOrigin) return Step.CONVERT;
        if (!settingOn) return Step.SKIP;
        if (begunSomewhere) return Step.CONTINUE;
        return atLevel ? Step.BEGIN : Step.WAIT;
    }

    /** The marker stamped on a player who began without the plate. */
    public static final String BEGUN_TAG = "teldavo_config_ext.beganWithoutPlate";

    /** Translation key of the message shown when the beginning happens. */
    public static final String MESSAGE_KEY = "message.teldavo_config_ext.originless_start";

    /** The lowest level the beginning can be set to. */
    public static final int LOWEST_BEGIN_LEVEL = 1;

    /**
     * The message in English.
     */
    public static final String MESSAGE_ENGLISH = "You never used the Reincarnation Fate Plate, "
            + "so your cultivation begins on its own: you start at MORTAL, layer one, and the "
            + "experience you earn now feeds it. The plate still works whenever you want it.";

    /**
     * Experience needed to go from {@code level} to the next, following the vanilla curve:
     * {@code 7 + level * 2} below 15, {@code 37 + (level - 15) * 5} below 30, and
     * {@code 112 + (level - 30) * 9} from there.
     */
    public static int xpNeededForNextLevel(int level) {
        return level < 15 ? 7 + level * 2
                : level < 30 ? 37 + (level - 15) * 5
                : 112 + (level - 30) * 9;
    }

    /**
     * Whether a player at {@code level} with {@code progress} toward the next level reaches
     * {@code thresholdLevel} (at least {@link #LOWEST_BEGIN_LEVEL}) by gaining
     * {@code experienceExpected} more experience. The boundary is inclusive.
     */
    public static boolean reachesLevel(int level, float progress,
                                       int experienceExpected, int thresholdLevel) {
        int threshold = Math.max(LOWEST_BEGIN_LEVEL, thresholdLevel);
        int currentLevel = Math.max(0, level);
        if (currentLevel >= threshold) return true;
        if (experienceExpected <= 0) return false;
        // The level-up arithmetic: the fraction past a whole level carries over as points into
        // the next level's fraction.
        for (float share = progress + (float) experienceExpected / xpNeededForNextLevel(currentLevel);
             share >= 1F;
             share /= (float) xpNeededForNextLevel(currentLevel)) {
            share = (share - 1F) * xpNeededForNextLevel(currentLevel);
            if (++currentLevel >= threshold) return true;
        }
        return false;
    }

    /**
     * Whether this player is still at the very beginning: realm mortal or unset, first sub-stage
     * or unset, and no progress.
     */
    public static boolean placesAtStart(boolean realmIsFirst, boolean subStageIsFirst,
                                        long progress) {
        return realmIsFirst && subStageIsFirst && progress <= 0;
    }

    /**
     * The message belongs to the moment of BEGINNING, and only when the player was placed at the
     * start.
     */
    public static boolean saysSo(Step step, boolean placedAtStart) {
        return step == Step.BEGIN && placedAtStart;
    }

    /**
     * Whether a technique is required: never for a player who begins or has begun without the
     * plate, otherwise as the setting says.
     */
    public static boolean techniqueRequired(Step step, boolean settingDemandsTechnique) {
        return step != Step.BEGIN && step != Step.CONTINUE && settingDemandsTechnique;
    }

    /** Whether experience converts into cultivation at this step. */
    public static boolean converts(Step step) {
        return step != Step.SKIP && step != Step.WAIT;
    }
}
