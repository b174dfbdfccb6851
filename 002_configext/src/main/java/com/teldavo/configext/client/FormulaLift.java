/*
 * Runs a single animation of one question card at a time through static shared state. lift starts
 * CHARGING at a screen point, and tick moves CHARGING to RISING after CHARGE seconds and RISING to
 * HELD after TRAVEL. release sends any active card RETURNING, recording the outcome and marking a
 * solve. tick must be called regularly with the same clock as the other methods, because phase
 * changes happen only there and at most once per call. position and positionAt map phase and
 * elapsed time to an eased path from the start point to a target at the horizontal centre and 38%
 * of screen height.
 */
package com.teldavo.configext.client;

public final class FormulaLift {

    private FormulaLift() {
    }

    public enum Phase {
        NONE, CHARGING, RISING, HELD, RETURNING
    }

    private static final double TRAVEL = 0.85;

    private static final double CHARGE = 0.42;

    private static Phase phase = Phase.NONE;
    private static FormulaBank.Question question = null;
    private static double fromX;
    private static double fromY;
    private static double phaseStart;
    /**
     * Outlives the lift and is not reset by cancel, so lastSolved reports the most recent release.
     */
    private static boolean lastWasSolved;

    public static boolean lift(FormulaBank.Question q, double x, double y, double now) {
        if (q == null) {
            return false;
        }
        // A second lift is refused until the current one reaches NONE through tick or cancel.
        if (phase != Phase.NONE) {
            return false;
        }
        question = q;
        fromX = x;
        fromY = y;
        phase = Phase.CHARGING;
        phaseStart = now;
        return true;
    }

    public static float chargeGlow(double now) {
        if (phase != Phase.CHARGING) {

            return phase == Phase.NONE ? 0f : 1f;
        }
        double f = Math.min(1.0, Math.max(0.0, (now - phaseStart) / CHARGE));

        double flicker = 0.72 + 0.18 * Math.sin(now * 37.0) + 0.10 * Math.sin(now * 23.7 + 1.3);
        // f ramps from 0 to 1 over CHARGE. At full charge and peak flicker, 1.4 × 1.0 × 1.35 =
        // 1.89, which is clamped to 1.6, so the result can exceed 1.
        return (float) Math.max(0.0, Math.min(1.6, (0.35 + f * 1.05) * flicker * 1.35));
    }

    public static boolean charging() {
        return phase == Phase.CHARGING;
    }

    public static double[] chargeAt() {
        return new double[]{fromX, fromY};
    }

    public static void release(boolean solved, double now) {
        if (phase == Phase.NONE) {
            return;
        }
        lastWasSolved = solved;
        // Progress must be read before the phase is changed, since it depends on the current
        // phase.
        double progress = travelProgress(now);

        if (solved && question != null) {
            FormulaProgress.markSolved(question.id);
        }
        phase = Phase.RETURNING;
        // Backdates the start so the return begins from the card's current spot. At progress p,
        // elapsed time becomes (1 - p) × TRAVEL, giving travelProgress 1 - (1 - p) = p. From HELD
        // (p = 1) the full 0.85 s return follows; from CHARGING (p = 0) the next tick ends it at
        // once.
        phaseStart = now - (1.0 - progress) * TRAVEL;
    }

    public static void tick(double now) {

        if (phase == Phase.CHARGING && now - phaseStart >= CHARGE) {

            phase = Phase.RISING;
            phaseStart = now;
        } else if (phase == Phase.RISING && now - phaseStart >= TRAVEL) {
            phase = Phase.HELD;
            phaseStart = now;
        } else if (phase == Phase.RETURNING && now - phaseStart >= TRAVEL) {
            phase = Phase.NONE;
            question = null;
        }
    }

    public static void cancel() {
        phase = Phase.NONE;
        question = null;
    }

    public static Phase phase() {
        return phase;
    }

    public static boolean active() {
        return phase != Phase.NONE;
    }

    public static boolean held() {
        return phase == Phase.HELD;
    }

    public static FormulaBank.Question question() {
        return question;
    }

    public static boolean lastSolved() {
        return lastWasSolved;
    }

    public static String liftedId() {
        return question == null ? null : question.id;
    }

    public static float travelProgress(double now) {
        if (phase == Phase.NONE) {
            return 1f;
        }
        if (phase == Phase.CHARGING) {
            return 0f;
        }
        if (phase == Phase.HELD) {
            return 1f;
        }
        float f = (float) Math.min(1.0, Math.max(0.0, (now - phaseStart) / TRAVEL));
        return phase == Phase.RETURNING ? (1f - f) : f;
    }

    /**
     * Same easing as position but driven by a caller-given fraction, clamped to 0..1; f = 0.5
     * gives e = 0.5, which is halfway along with scale 1.7.
     */
    public static double[] positionAt(double f, int screenW, int screenH) {
        double toX = screenW * 0.5;
        double toY = screenH * 0.38;
        if (phase == Phase.NONE) {
            return new double[]{toX, toY, 1.0};
        }

        if (f < 0.0) {
            f = 0.0;
        }
        if (f > 1.0) {
            f = 1.0;
        }
        // smoothstep easing; third value is the scale
        double e = f * f * (3.0 - 2.0 * f);
        return new double[]{
            fromX + (toX - fromX) * e,
            fromY + (toY - fromY) * e,
            1.0 + e * 1.4
        };
    }

    public static double[] position(double now, int screenW, int screenH) {
        double toX = screenW * 0.5;
        double toY = screenH * 0.38;
        if (phase == Phase.NONE) {
            return new double[]{toX, toY, 1.0};
        }
        double f;
        if (phase == Phase.HELD) {
            f = 1.0;
        } else if (phase == Phase.CHARGING) {
            f = 0.0;
        } else {
            f = Math.min(1.0, Math.max(0.0, (now - phaseStart) / TRAVEL));
            if (phase == Phase.RETURNING) {
                f = 1.0 - f;
            }
        }

        double e = f * f * (3.0 - 2.0 * f);
        return new double[]{
            fromX + (toX - fromX) * e,
            fromY + (toY - fromY) * e,
            1.0 + e * 1.4
        };
    }
}
