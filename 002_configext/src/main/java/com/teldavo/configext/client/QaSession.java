package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Client-side state for the formula Q&A mode.
 *
 * <p>The questions live in {@link FormulaBank}. What they ride on top of
 * is {@link ThemeBackgroundRenderer#visibleFormulae()}, the formulas
 * currently on the background. This class only decides which of those is
 * asked, what the answers are, whether the player is right, and
 * how many chances they have left.
 */
public final class QaSession {

    /** The rank the player sits the exam at. */
    public enum Rank {
        EASY     ("Easy",         0,  -1, FormulaBank.Tier.FOUNDATION, Register.PLAIN),
        BEGINNER ("Beginner",     0,  -1, FormulaBank.Tier.FOUNDATION, Register.PLAIN),
        NOVICE   ("Novice",       0,  -1, FormulaBank.Tier.FOUNDATION, Register.PLAIN),
        ADEPT    ("Adept",       45,   3, FormulaBank.Tier.SCHOOL,     Register.WORKED),
        ADVANCED ("Advanced",    35,   3, FormulaBank.Tier.SCHOOL,     Register.WORKED),
        MASTER   ("Master",      30,   2, FormulaBank.Tier.COLLEGE,    Register.TECHNICAL),
        GRANDMASTER("Grandmaster",25,  2, FormulaBank.Tier.COLLEGE,    Register.TECHNICAL),
        RENOWN   ("Renown",      20,   1, FormulaBank.Tier.UNIVERSITY, Register.TERSE),
        EMPEROR  ("Emperor",     15,   0, FormulaBank.Tier.UNIVERSITY, Register.TERSE);

        public final String label;
        public final int    seconds;
        public final int    chances;        // -1 = unlimited, 0 = one strike
        public final FormulaBank.Tier floor;
        /** How much of the working the feedback page shows at this rank. */
        public final Register register;

        Rank(String label, int seconds, int chances, FormulaBank.Tier floor, Register register) {
            this.label = label;
            this.seconds = seconds;
            this.chances = chances;
            this.floor = floor;
            this.register = register;
        }

        public boolean timed()     { return seconds > 0; }
        public boolean unlimited() { return chances < 0; }
    }

    /**
     * How much explanation the feedback page gives.
     *
     * <p>Higher ranks get less of it. The levels are distinct rather than
     * a sliding scale.
     */
    public enum Register {
        /** Easy-Novice. Names what to do, shows the number put in, and says why. */
        PLAIN,
        /** Adept-Advanced. The step run with the numbers, then the answer named. */
        WORKED,
        /** Master-Grandmaster. The relation labelled, the reasoning in a clause. */
        TECHNICAL,
        /** Renown-Emperor. The relation and the reasoning, unlabelled. */
        TERSE
    }

    /** Where the session is standing. */
    public enum Phase {
        CLOSED,        // not running
        PICKING,       // choosing a rank
        WAITING,       // rank chosen, looking for a formula to appear
        ASKING,        // question up, no answer yet
        FEEDBACK,      // answered right or wrong — show why, offer "next"
        RUN_OVER       // out of chances — show the run summary
    }

    private QaSession() {}

    // ─── State ──────────────────────────────────────────────────────────

    private static Phase  phase = Phase.CLOSED;
    private static Rank   rank  = Rank.EASY;
    /** The question being asked right now. */
    private static FormulaBank.Question current = null;
    /** The answer buttons, already worded and in display order. */
    private static final List<String> choices = new ArrayList<>();
    /** Text of the true answer, as it appears in {@link #choices}. */
    private static String truthText = "";
    /** What the player clicked. Empty on timeout. */
    private static String pickedText = "";
    private static boolean lastCorrect = false;

    private static int wrongThisRun = 0;
    private static int rightThisRun = 0;
    private static int askedThisRun = 0;

    /** Seconds when the current question's clock started, or -1 before that. */
    private static double questionStarted = 0;
    /** Seed mixed into the answer shuffle, fresh for each run. */
    private static long runSalt = 0;

    /** Questions already asked in this run, by id, so they don't repeat. */
    private static final List<String> seenThisRun = new ArrayList<>();

    /**
     * The formula skipped most recently. Held out of consideration for the
     * next pick so skipping one doesn't hand back the same one untouched.
     */
    private static String justSkipped = null;

    // ─── Lifecycle ──────────────────────────────────────────────────────

    /** Open the mode at the rank-select screen. */
    public static void open() {
        if (QaFeature.isUnavailable()) return;
        newRun();
        phase = Phase.PICKING;
    }

    /** Close the mode and release any held formula. */
    public static void close() {
        phase = Phase.CLOSED;
        current = null;
        choices.clear();
        FormulaLift.cancel();
    }

    /** Player picked a rank. Fresh run, first question on the next formula. */
    public static void choose(Rank r) {
        rank = r;
        newRun();
        phase = Phase.WAITING;
    }

    private static void newRun() {
        wrongThisRun = 0;
        rightThisRun = 0;
        askedThisRun = 0;
        seenThisRun.clear();
        justSkipped = null;
        current = null;
        choices.clear();
        truthText = "";
        pickedText = "";
        lastCorrect = false;
        runSalt = System.nanoTime();
        FormulaLift.cancel();
    }

    // ─── Question flow ──────────────────────────────────────────────────

    /**
     * Called each frame while {@link Phase#WAITING}. Looks for an on-screen
     * formula that is banked, at a tier this rank sits, and not
     * yet seen this run. Takes it the moment one appears.
     *
     * @param now seconds, same clock as lifts
     */
    public static void tryBegin(double now, int screenW, int screenH) {
        if (phase != Phase.WAITING) return;

        // Two passes: fresh formulas first, repeats only when none is left.
        // The formula just skipped is passed over in both.
        var onScreen = ThemeBackgroundRenderer.visibleFormulae();
        if (onScreen.isEmpty()) return;

        ThemeBackgroundRenderer.Visible pickedVisible = null;
        // First choice: something not already asked this run AND not just
        // skipped.
        for (var v : onScreen) {
            if (v.question == null) continue;
            if (v.question.tier.ordinal() < rank.floor.ordinal()) continue;
            if (seenThisRun.contains(v.question.id)) continue;
            if (v.question.id.equals(justSkipped)) continue;
            pickedVisible = v;
            break;
        }
        // Fallback: re-allow a repeat, but still not the formula just
        // skipped.
        if (pickedVisible == null) {
            for (var v : onScreen) {
                if (v.question == null) continue;
                if (v.question.tier.ordinal() < rank.floor.ordinal()) continue;
                if (v.question.id.equals(justSkipped)) continue;
                pickedVisible = v;
                break;
            }
        }
        if (pickedVisible == null) return;

        current = pickedVisible.question;
        justSkipped = null;
        seenThisRun.add(current.id);
        askedThisRun++;
        buildChoices(current);

        // The formula rises behind the panel and becomes the surface the
        // question is about.
        FormulaLift.lift(current, pickedVisible.x, pickedVisible.y, now);

        phase = Phase.ASKING;
        // The clock does not run out here. The player is still reading.
        // It starts when they press the button that shows the answers,
        // at which point {@link #clockStarted} is called and the countdown
        // begins.
        questionStarted = -1;
    }

    /**
     * Skip the question on the lifted formula without answering it.
     *
     * <p>It counts against no chance. The skipped formula is only held out
     * of the very next pick.
     */
    public static void skip(double now) {
        if (phase != Phase.ASKING || current == null) return;
        // Step 1: lower it back into the background. Step 2: fetch another.
        justSkipped = current.id;
        FormulaLift.release(false, now);
        current = null;
        choices.clear();
        truthText = "";
        pickedText = "";
        // Back to WAITING, not PICKING: the rank stands and the same pool
        // is being drawn from. The run counters are untouched —
        // skipping is free.
        phase = Phase.WAITING;
    }

        // ── choices ─────────────────────────────────────────────────────

    /**
     * Build the choices for {@code q} and record which one is true.
     *
     * <p>The true answer, the stored decoys, and more of the *same kind*
     * of quantity pulled from other formulas in the same field. A relation
     * is only ever offered alongside other relations and a bare magnitude
     * only alongside other magnitudes, so the answer cannot be found by
     * spotting the odd one out.
     *
     * <p>Filled out with a plausible slip if the field alone cannot supply
     * four.
     */
    private static void buildChoices(FormulaBank.Question q) {
        choices.clear();
        String suffix = q.units.isEmpty() ? "" : " " + q.units;

        List<String> pool = new ArrayList<>();
        pool.add(q.answer + suffix);
        for (String d : q.decoys) pool.add(d + suffix);

        // one decoy of the same kind from the same field
        boolean wantRelation = looksLikeRelation(q.answer);
        for (var other : FormulaBank.all()) {
            if (other == q) continue;
            if (!other.field.equals(q.field)) continue;
            // only a first decoy of the same kind is taken
            String cand = other.decoys[0] + (other.units.isEmpty() ? "" : " " + other.units);
            if (looksLikeRelation(other.decoys[0]) == wantRelation && !pool.contains(cand)) {
                pool.add(cand);
                break;
            }
        }
        // then other answers of the same kind from the same field
        for (var other : FormulaBank.all()) {
            if (pool.size() >= 4) break;
            if (other == q) continue;
            if (!other.field.equals(q.field)) continue;
            if (looksLikeRelation(other.answer) != wantRelation) continue;
            String cand = other.answer + (other.units.isEmpty() ? "" : " " + other.units);
            if (!pool.contains(cand)) pool.add(cand);
        }
        // still short → plausible slips of the true numeric answer
        if (pool.size() < 4 && !wantRelation) {
            String magnitude = magnitudeSlip(q.answer);
            if (magnitude != null) {
                String cand = magnitude + suffix;
                if (!pool.contains(cand)) pool.add(cand);
            }
        }
        // last resort: decoys of the same kind from the same pool
        for (var other : FormulaBank.all()) {
            if (pool.size() >= 4) break;
            if (other == q) continue;
            if (!FormulaBank.poolOf(other).equals(FormulaBank.poolOf(q))) continue;
            if (looksLikeRelation(other.decoys[0]) != wantRelation) continue;
            String cand = other.decoys[0] + (other.units.isEmpty() ? "" : " " + other.units);
            if (!pool.contains(cand)) pool.add(cand);
        }

        truthText = pool.get(0);
        // seeded so the truth does not land in the same slot every time
        Collections.shuffle(pool, new Random(q.id.hashCode() * 31L + runSalt));
        choices.addAll(pool);
        pickedText = "";
    }

    /** A relation carries an "=", a bare magnitude does not. */
    private static boolean looksLikeRelation(String answer) {
        if (answer == null) return false;
        int eq = answer.indexOf('=');
        return eq > 0 && eq < answer.length() - 1;
    }

    /**
     * Derive a wrong-but-plausible sibling of a numeric answer by shifting
     * it one decimal place; returns null if the answer is not a plain
     * number ("14.9" and "1,200" qualify; "2.4e-7" and "1.5 h" do not).
     */
    private static String magnitudeSlip(String answer) {
        if (answer == null || answer.isEmpty()) return null;
        // drop thousands separators and surrounding spaces
        String bare = answer.replace(",", "").trim();
        boolean numeric = true;
        int dots = 0;
        for (int i = 0; i < bare.length(); i++) {
            char c = bare.charAt(i);
            if (c == '.') { dots++; continue; }
            if (i == 0 && (c == '-' || c == '\u2212')) continue;
            if (c < '0' || c > '9') { numeric = false; break; }
        }
        if (!numeric || dots > 1 || bare.isEmpty()) return null;
        double v;
        try { v = Double.parseDouble(bare.replace('\u2212', '-')); }
        catch (NumberFormatException e) { return null; }
        if (v == 0) return null;
        double slipped = v * 10;
        String out;
        if (slipped == Math.rint(slipped) && Math.abs(slipped) < 1e15) {
            out = String.format("%,d", (long) slipped);
        } else {
            out = String.valueOf(slipped);
        }
        return out.equals(answer) ? null : out;
    }

    // ─── Timing ─────────────────────────────────────────────────────────

    /**
     * Mark the moment the player chose to show the answer options.
     * Called from the screen when they press "start". Untimed ranks
     * never read it. A timed rank treats the press as the real
     * start of the clock.
     */
    public static void clockStarted(double now) {
        if (phase == Phase.ASKING && questionStarted < 0) questionStarted = now;
    }

    /**
     * Seconds left on the clock, or -1 if this rank is untimed or the
     * clock has not started yet.
     */
    public static double secondsLeft(double now) {
        if (!rank.timed() || phase != Phase.ASKING || questionStarted < 0) return -1;
        return Math.max(0, rank.seconds - (now - questionStarted));
    }

    // ─── Answering ──────────────────────────────────────────────────────

    /**
     * Answer with the button at {@code index}. Grades it, spends a chance
     * if wrong, and moves the phase to feedback.
     */
    public static void answer(int index, double now) {
        if (phase != Phase.ASKING || current == null) return;
        if (index < 0 || index >= choices.size()) return;
        pickedText = choices.get(index);
        lastCorrect = !truthText.isEmpty() && truthText.equals(pickedText);
        if (lastCorrect) rightThisRun++;
        else              wrongThisRun++;
        // The lift ends with the answer, carrying the verdict on it.
        FormulaLift.release(lastCorrect, now);
        phase = Phase.FEEDBACK;
    }

    /** Timer expiry on a timed rank. Counts as a wrong answer. */
    public static void timeout(double now) {
        if (phase != Phase.ASKING) return;
        pickedText = "";
        lastCorrect = false;
        wrongThisRun++;
        FormulaLift.release(false, now);
        phase = Phase.FEEDBACK;
    }

    /**
     * Go to the next question, or to the run summary
     * if the player is out of chances. Only valid from feedback.
     */
    public static void next() {
        if (phase != Phase.FEEDBACK) return;
        if (!rank.unlimited() && wrongThisRun > rank.chances) {
            phase = Phase.RUN_OVER;
            return;
        }
        current = null;
        choices.clear();
        truthText = "";
        pickedText = "";
        phase = Phase.WAITING;
    }

    /** Retry the same rank after a run has ended. */
    public static void restart() {
        newRun();
        phase = Phase.WAITING;
    }

    /** Back from the run summary to the rank-select screen. */
    public static void backToRanks() {
        newRun();
        phase = Phase.PICKING;
    }

    // ─── Reads ──────────────────────────────────────────────────────────

    public static Phase phase()             { return phase; }
    public static boolean open_()           { return phase != Phase.CLOSED; }
    public static Rank rank()               { return rank; }
    public static FormulaBank.Question current() { return current; }
    public static List<String> choices()    { return new ArrayList<>(choices); }
    public static boolean lastCorrect()     { return lastCorrect; }
    public static int rightThisRun()        { return rightThisRun; }
    public static int wrongThisRun()        { return wrongThisRun; }
    public static int askedThisRun()        { return askedThisRun; }
    public static String truthText()        { return truthText; }
    public static String pickedText()       { return pickedText; }
    /** Which button is correct, for marking it on the feedback page. */
    public static int correctIndex()        { return choices.indexOf(truthText); }
    /** Which button the player picked, or -1 on timeout. */
    public static int chosenIndex()         { return pickedText.isEmpty() ? -1 : choices.indexOf(pickedText); }

    /** Chances left before the next question ends the run, or -1 if unlimited. */
    public static int chancesLeft() {
        if (rank.unlimited()) return -1;
        return Math.max(0, rank.chances - wrongThisRun);
    }


    /**
     * The feedback page: the relation worked through, why the right answer
     * is right, and why each plausible-but-wrong option is excluded.
     */
    public static List<String> breakdown() {
        List<String> out = new ArrayList<>();
        var q = current;
        if (q == null) return out;

        Register reg = rank.register;

        // ── Why the pick was wrong ──────────────────────────────────────
        // Leads the page. It opens with what the player chose, and only
        // then moves to the value they are after.
        if (!lastCorrect) {
            if (pickedText.isEmpty()) {
                out.add(reg == Register.PLAIN
                        ? "\u00A7cThe time ran out before an answer went in."
                        : "\u00A7cTimed out.");
            } else {
                out.add("\u00A7cYou chose:\u00A7r " + pickedText);
                // Explain the chosen option if it is a known decoy. For
                // anything else, the gentler registers say plainly that it
                // answers a different question rather than saying nothing.
                String why = whyPickedIsWrong(q);
                if (why != null) {
                    out.add("\u00A76Why that is wrong:\u00A7r " + why);
                } else if (reg == Register.PLAIN || reg == Register.WORKED) {
                    out.add("\u00A76Why that is wrong:\u00A7r That is a correct " +
                            "result for a different question in the same field. " +
                            "It is not what this one asked.");
                }
            }
        }

        // ── The correct answer ──────────────────────────────────────────
        String lead = lastCorrect ? "\u00A7aThe answer:\u00A7r " : "\u00A7aThe answer is:\u00A7r ";
        out.add(lead + truthText);

        // ── The working / the relation ──────────────────────────────────
        if (!q.relation.isEmpty()) {
            switch (reg) {
                case PLAIN -> out.add("\u00A7bThe working:\u00A7r " + q.relation +
                        "  \u2014 put this question's numbers into that and it comes out at " + truthText + ".");
                case WORKED -> out.add("\u00A7bThe working:\u00A7r " + q.relation + "  \u2192  " + truthText);
                case TECHNICAL -> out.add("\u00A7bRelation:\u00A7r " + q.relation + "  \u2192  " + truthText);
                default -> out.add("\u00A7b" + q.relation);
            }
        }

        // ── Why the right answer is right ───────────────────────────────
        if (!q.explain.isEmpty()) {
            switch (reg) {
                case PLAIN -> out.add("\u00A7eWhy it works that way:\u00A7r " + q.explain);
                case WORKED -> out.add("\u00A7eWhy:\u00A7r " + q.explain);
                case TECHNICAL -> out.add("\u00A7e" + q.explain);
                default -> out.add("\u00A77" + q.explain);
            }
        }

        // ── Why the decoys are wrong ────────────────────────────────────
        // Only at the gentler registers.
        if (reg == Register.PLAIN || reg == Register.WORKED) {
            String suffix = q.units.isEmpty() ? "" : " " + q.units;
            for (int d = 0; d < q.decoys.length && d < q.decoyWhy.length; d++) {
                String text = q.decoys[d] + suffix;
                if (text.equals(pickedText)) continue; // already explained above
                out.add("\u00A78" + text + " \u2014 " + q.decoyWhy[d]);
            }
        }

        if (!q.field.isEmpty()) {
            out.add("\u00A78Field: " + q.field + "  \u00B7  " + q.tier.name().toLowerCase());
        }
        return out;
    }

    /** The "why it is wrong" line for whatever the player chose, if it was a known trap. */
    private static String whyPickedIsWrong(FormulaBank.Question q) {
        if (pickedText.isEmpty()) return null;
        String suffix = q.units.isEmpty() ? "" : " " + q.units;
        for (int d = 0; d < q.decoys.length && d < q.decoyWhy.length; d++) {
            if ((q.decoys[d] + suffix).equals(pickedText)) return q.decoyWhy[d];
        }
        return null;
    }
}
