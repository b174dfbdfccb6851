/*
 * Builds an in-memory bank of multiple-choice maths and science questions when the class is first
 * loaded, then answers read-only queries over it. The first static block calls scenario and ask in
 * sequence; each ask wraps its arguments in a Question with exactly two decoys and appends it to
 * the bank-wide ALL list and, when a scenario is given, to that scenario's own list too. SCENARIOS
 * and ALL are the shared state every query reads, and FIELD_POOL maps each question's field text
 * to a named pool. The second static block fills FIELD_POOL before calling
 * FormulaBankGenerated.register. The query methods return fresh lists filtered by pool, tier or
 * id, and reg lets other classes in the package add free-standing questions.
 */
package com.teldavo.configext.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The formula bank: questions graded by how much mathematics is needed to
 * recognise or solve them.
 *
 * Tiers run Foundation -&gt; School -&gt; College -&gt; University -&gt; Frontier, named
 * by what a student at that level would be expected to meet.
 *
 * Some questions ask which formula describes something, others ask for a worked
 * number. Scenarios give several questions a shared situation.
 */
public final class FormulaBank {
    /**
     * Twenty ticks make a second, so the 24000 ticks of TICKS_PER_DAY come to 24000 ÷ 20 = 1200
     * seconds, the figure that the in-game-day questions below divide or multiply by.
     */
    public static final int TICKS_PER_SECOND = 20;
    /**
     * Divided by TICKS_PER_SECOND this is 1200 seconds, and divided again by 60 it is the 20 real
     * minutes that vein_minutes expects as its answer.
     */
    public static final int TICKS_PER_DAY = 24000;

    /**
     * Private and empty because every member is static: the bank is filled by the static
     * initialisers, never by creating instances.
     */
    private FormulaBank() {}

    /**
     * How hard the question is, roughly the schooling level it sits at.
     * Kept in order, because comparing tiers is comparing difficulty.
     */
    public enum Tier {
        /**
         * Declaration order is difficulty order, from ordinal 0 here to 4 for FRONTIER; atLeast
         * compares these ordinals, so inserting or reordering constants changes which questions
         * pass a tier floor.
         */
        FOUNDATION("Foundation"),
        SCHOOL("School"),
        COLLEGE("College"),
        UNIVERSITY("University"),
        FRONTIER("Frontier");

        /**
         * Display text set once by the constructor; the filtering methods here compare ordinals
         * and never read this label.
         */
        public final String label;
        Tier(String label) { this.label = label; }
    }

    /** What kind of question this is. */
    public enum Kind {
        /** Pick the relation that describes a quantity. */
        IDENTIFY,
        /** Work out the number a stated situation produces. */
        SOLVE,
        /** One of several questions sharing a scenario. */
        SCENARIO
    }

    /**
     * One question. Each wrong choice is stored beside the mistake that leads to it.
     */
    public static final class Question {
        /**
         * Looked up by byId, which scans ALL in bank order and returns the first question whose id
         * equals the argument, so a repeated id would hide every later question that carries it.
         */
        public final String id;
        /**
         * Among the questions registered in the static block, SCENARIO is used exactly where ask
         * receives a non-null scenario, and IDENTIFY or SOLVE where the question stands alone; the
         * constructor itself does not check this pairing.
         */
        public final Kind kind;
        /**
         * atLeast reads this tier's ordinal without a null check, so every question added to ALL
         * needs a non-null tier for that query to work.
         */
        public final Tier tier;
        /** Subject area; decides which pool the question falls in. */
        public final String field;
        public final String prompt;
        /** The formula in symbols. */
        public final String relation;
        /**
         * For IDENTIFY questions the answer text repeats the relation character for character and
         * units are empty, so the choice is the bare formula. For SOLVE and SCENARIO questions it
         * is a number written as text, sometimes with thousands separators, as in "2,880", and
         * sometimes without, as in "20000".
         */
        public final String answer;
        /**
         * Empty for formula questions and for some numeric ones such as lg_median; candidates()
         * appends it after a single space only when it is non-empty, so answer "4" with units
         * "qi/s" becomes "4 qi/s".
         */
        public final String units;
        /**
         * Plausible wrong answers AND the mistake behind them, in the same order:
         * entry i belongs to decoyWhy[i].
         */
        public final String[] decoys;
        /**
         * Same length as decoys; ask always builds both arrays with two entries, pairing the first
         * decoy with the first reason and the second with the second.
         */
        public final String[] decoyWhy;
        /** What the right answer turns on. */
        public final String explain;

        /**
         * Stores the two arrays as given, so decoys and decoyWhy stay aligned only if the caller
         * passes them aligned; ask guarantees this by building both from d1, w1 and d2, w2 in the
         * same order.
         */
        Question(String id, Kind kind, Tier tier, String field, String prompt, String relation, String answer, String units,
                 String[] decoys, String[] decoyWhy, String explain) {
            this.id = id;
            this.kind = kind;
            this.tier = tier;
            this.field = field;
            this.prompt = prompt;
            this.relation = relation;
            this.answer = answer;
            this.units = units;
            this.decoys = decoys;
            this.decoyWhy = decoyWhy;
            this.explain = explain;
        }

        /** Every selectable answer: the real one first, then the decoys. */
        public List<String> allCandidates() {
            // Index 0 is always the answer, and index i + 1 holds decoys[i], whose reason is
            // decoyWhy[i]; for the questions built by ask this gives a three-entry list, for
            // example "4", "16", "10" for sword_net.
            List<String> out = new ArrayList<>();
            out.add(answer);
            for (String d : decoys) out.add(d);
            return out;
        }
    }

    /** A situation and the questions built on it. */
    public static final class Scenario {
        /**
         * Key under which scenario() stores this object in SCENARIOS.
         */
        public final String id;
        public final String narrative;
        /**
         * ask appends to this list in call order, so a scenario's questions keep the order written
         * in the static block, for example sword_net, sword_time, sword_speed, sword_range.
         * scenarios() copies the list of scenarios but hands out these same question lists.
         */
        public final List<Question> questions = new ArrayList<>();

        Scenario(String id, String narrative) {
            this.id = id;
            this.narrative = narrative;
        }
    }

    /**
     * LinkedHashMap so that scenarios() returns scenarios in creation order. Both fields are
     * declared above the first static block because Java runs static initialisers top to bottom;
     * declared below it, they would still be null when scenario and ask run.
     */
    private static final Map<String, Scenario> SCENARIOS = new LinkedHashMap<>();
    /**
     * Every question in registration order, scenario questions included; all the query methods
     * scan this one list.
     */
    private static final List<Question> ALL = new ArrayList<>();

    static {
        // ===== Scenario: a flying sword voyage ==========================
        Scenario sword = scenario("sword_flight",
                "A cultivator rides a flying sword at 8 blocks per tick. Holding the sword aloft costs 10 qi per second, while their meridians recover 6 qi per second. Their qi sea holds 500 qi, full at takeoff.");
        // Net drain is 10 − 6 = 4 qi/s. The decoys are the sum 10 + 6 = 16 and the raw cost of 10,
        // matching the two stated mistakes.
        ask(sword, "sword_net", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "What is the cultivator's net qi drain per second?",
            "net = drain \u2212 recovery", "4", "qi/s",
            "16", "Added the two rates instead of subtracting. Recovery works against the cost, it does not add to it.",
            "10", "Used the raw cost and ignored recovery entirely.",
            "A cost and an income acting at once net out. Only the difference actually empties the pool.");
        // Endurance is 500 ÷ 4 = 125 s; the decoys come from 500 ÷ 10 = 50 and 500 ÷ 16 = 31.25.
        // sword_range builds on this 125 and on the 50 decoy.
        ask(sword, "sword_time", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How long can the cultivator stay aloft before the qi sea empties?",
            "t = capacity \u00f7 net", "125", "s",
            "50", "Divided by the raw cost of 10 rather than the net drain of 4.",
            "31.25", "Divided by 16 - the drain and recovery added together instead of netted.",
            "Capacity divided by the rate it actually leaves at. Use the net rate, not the gross one.");
        // 8 blocks per tick × 20 ticks per second = 160 blocks/s, while dividing instead gives 8 ÷
        // 20 = 0.4. The same relation text returns in asc_speed, and relations() lists it only
        // once.
        ask(sword, "sword_speed", Kind.SCENARIO, Tier.FOUNDATION, "Unit conversion",
            "What is the sword's speed in blocks per second?",
            "blocks/s = blocks/tick \u00d7 20", "160", "blocks/s",
            "0.4", "Divided by 20 instead of multiplying. There are more ticks in a second, so the per-second figure is larger.",
            "8", "Left it in blocks per tick - the units were never converted.",
            "Twenty ticks make one second, so a per-tick rate multiplies by twenty to become a per-second rate.");
        // Chains two earlier answers: 160 blocks/s × 125 s = 20000 blocks. Decoy 1000 is 8 × 125,
        // mixing per-tick speed with seconds, and 8000 is 160 × 50, using the gross-cost
        // endurance.
        ask(sword, "sword_range", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How far does the cultivator travel before the qi runs out?",
            "distance = speed \u00d7 time", "20000", "blocks",
            "1000", "Used the per-tick speed of 8 against the time in seconds. The two units have to agree before they are multiplied.",
            "8000", "Used 50 seconds - the endurance worked from the gross cost rather than the net drain.",
            "Distance is speed times time, but only once both are expressed in the same unit of time.");

        // ===== Scenario: a tribulation gathering =======================
        Scenario trib = scenario("tribulation_charge",
                "A tribulation gathers for 100 ticks before it strikes. Throughout the gathering, the cultivator's meridians recover 6 qi per second.");
        // 100 ticks ÷ 20 = 5 s; the decoys are 100 × 20 = 2000 and 100 ÷ 60 ≈ 1.67.
        ask(trib, "trib_seconds", Kind.SCENARIO, Tier.FOUNDATION, "Unit conversion",
            "How many seconds does the tribulation take to gather?",
            "seconds = ticks \u00f7 20", "5", "s",
            "2000", "Multiplied by twenty instead of dividing. Ticks are smaller than seconds, so the count in seconds must be smaller.",
            "1.67", "Divided by 60, treating ticks as though they were seconds.",
            "Twenty ticks to a second, so a duration in ticks divides by twenty to become seconds.");
        // Reuses trib_seconds: 6 qi/s × 5 s = 30 qi. The first decoy, 6 × 100 = 600, multiplies by
        // the tick count instead of the seconds.
        ask(trib, "trib_regain", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How much qi is recovered while the tribulation gathers?",
            "qi = rate \u00d7 time", "30", "qi",
            "600", "Multiplied the rate by the tick count rather than by the time in seconds.",
            "0.6", "Divided instead of multiplied.",
            "A rate multiplied by a duration gives a total, provided both refer to the same unit of time.");

        // ===== Scenario: a spirit vein ==================================
        Scenario vein = scenario("spirit_vein",
                "A spirit vein yields 3 spirit stones each in-game day. An in-game day is 24000 ticks.");
        // 24000 ÷ 20 = 1200 seconds, then 1200 ÷ 60 = 20 minutes; the first decoy is the 1200 left
        // after only the first division.
        ask(vein, "vein_minutes", Kind.SCENARIO, Tier.SCHOOL, "Unit conversion",
            "How many real minutes does one in-game day last?",
            "minutes = ticks \u00f7 20 \u00f7 60", "20", "min",
            "1200", "Stopped at seconds and never divided by sixty.",
            "400", "Divided by sixty twice - once too often.",
            "Two conversions in a row: ticks to seconds, then seconds to minutes.");
        // 3 stones per day × 7 days = 21; the second decoy is the daily 3 on its own.
        ask(vein, "vein_week", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How many spirit stones does the vein yield over seven in-game days?",
            "total = rate \u00d7 days", "21", "stones",
            "10", "Divided the days by the rate instead of multiplying.",
            "3", "Gave the daily rate rather than the total across seven days.",
            "A steady yield over several days is simply the daily figure multiplied out.");

        // ===== Scenario: a breakthrough gathering qi ===================
        Scenario breakthrough = scenario("breakthrough_absorb",
                "A breakthrough demands 500,000 qi. The cultivator absorbs 250 qi per second without pause.");
        // 500000 ÷ 250 = 2000 s, while multiplying gives 500000 × 250 = 125,000,000, the first
        // decoy.
        ask(breakthrough, "break_seconds", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How many seconds of absorption does the breakthrough require?",
            "t = required \u00f7 rate", "2000", "s",
            "125000000", "Multiplied the requirement by the rate instead of dividing.",
            "200", "A decimal place lost in the division.",
            "A total divided by a rate gives the time that rate needs to reach it.");
        // The prompt's "that" means break_seconds' 2000 s, the question added just before this one
        // in the same scenario list. 2000 ÷ 1200 ≈ 1.67 to two places; 1200 ÷ 2000 = 0.60 and 2000
        // ÷ 1440 ≈ 1.39 give the decoys.
        ask(breakthrough, "break_days", Kind.SCENARIO, Tier.COLLEGE, "Unit conversion",
            "How many in-game days is that, to two decimal places?",
            "days = seconds \u00f7 1200", "1.67", "days",
            "0.60", "Divided the wrong way round - days by seconds rather than seconds by the length of a day.",
            "1.39", "Used 1440 - the number of minutes in a real day - instead of the 1200 seconds in an in-game one.",
            "An in-game day is 24000 ticks, which is 1200 seconds. Everything else follows from that one figure.");

        // ===== Scenario: a horde of spirit beasts ======================
        Scenario horde = scenario("beast_horde",
                "Twelve spirit beasts advance, each carrying 40 health. The cultivator's sword art deals a steady 30 damage per second.");
        // 12 beasts × 40 health = 480; adding gives 12 + 40 = 52, and the second decoy is one
        // beast's 40.
        ask(horde, "horde_total", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "What is the horde's total health?",
            "total = count \u00d7 each", "480", "hp",
            "52", "Added the two numbers instead of multiplying.",
            "40", "Gave one beast's health rather than the horde's.",
            "Identical members of a group multiply; they do not add.");
        // 480 ÷ 30 = 16 s; 480 × 30 = 14400 and 40 ÷ 30 ≈ 1.33 give the decoys.
        ask(horde, "horde_time", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How many seconds to clear the horde at a steady 30 damage per second?",
            "t = total \u00f7 dps", "16", "s",
            "14400", "Multiplied total health by damage per second instead of dividing.",
            "1.33", "Divided one beast's health by the damage rate, forgetting there are twelve.",
            "Total work divided by the rate of work gives the time. The same shape as the qi sea emptying.");

        // ===== Foundation: geometry the realm rests on ====================
        ask(null, "circle_area", Kind.IDENTIFY, Tier.FOUNDATION, "Geometry",
            "Which relation gives the area enclosed by a circle?",
            "A = \u03c0r\u00b2", "A = \u03c0r\u00b2", "",
            "A = 2\u03c0r", "That is the circumference - the distance around the edge, not the area inside it.",
            "A = \u03c0d\u00b2", "Uses the diameter where the radius belongs, which overstates the area fourfold.",
            "Area grows with the square of the radius, so doubling the radius quadruples the area.");
        // A formula question: relation and answer are the same string and units are empty, so
        // candidates() lists the three formulas without any suffix.
        ask(null, "pythagoras", Kind.IDENTIFY, Tier.FOUNDATION, "Geometry",
            "Which relation holds between the sides of a right-angled triangle?",
            "a\u00b2 + b\u00b2 = c\u00b2", "a\u00b2 + b\u00b2 = c\u00b2", "",
            "a + b = c", "True only if the triangle has collapsed into a line.",
            "a\u00b2 \u2212 b\u00b2 = c\u00b2", "Sign reversed - the hypotenuse is the longest side, so the squares add.",
            "The square on the longest side equals the sum of the squares on the other two.");

        // ===== School: algebra and classical mechanics ====================
        ask(null, "quadratic", Kind.IDENTIFY, Tier.SCHOOL, "Algebra",
            "Which expression solves ax\u00b2 + bx + c = 0?",
            "x = (\u2212b \u00b1 \u221a(b\u00b2\u22124ac)) \u00f7 2a",
            "x = (\u2212b \u00b1 \u221a(b\u00b2\u22124ac)) \u00f7 2a", "",
            "x = (\u2212b \u00b1 \u221a(b\u00b2+4ac)) \u00f7 2a",
            "Sign flipped inside the root. The discriminant is b\u00b2 minus 4ac, and that minus is what decides whether real roots exist at all.",
            "x = (\u2212b \u00b1 \u221a(b\u00b2\u22124ac)) \u00f7 a",
            "Missing the 2. The whole numerator divides by twice a, not by a.",
            "The sign of b\u00b2\u22124ac decides everything: positive gives two roots, zero gives one, negative gives none that are real.");
        // Classical mechanics maps to the mechanics pool. The same "F = ma" text is also
        // me_force_calc's relation, so relations() lists it once, at this earlier position.
        ask(null, "newton_second", Kind.IDENTIFY, Tier.SCHOOL, "Classical mechanics",
            "Which relation ties force to mass and acceleration?",
            "F = ma", "F = ma", "",
            "F = m \u00f7 a", "Divided rather than multiplied - this would make heavier things easier to accelerate.",
            "F = mv", "That is momentum. Force is tied to the CHANGE in velocity, not to velocity itself.",
            "Force is what changes motion. The same push moves a heavier thing less.");
        // Tier SCHOOL, so atLeast(Tier.SCHOOL) includes it and atLeast(Tier.COLLEGE) does not.
        ask(null, "suvat_v", Kind.IDENTIFY, Tier.SCHOOL, "Classical mechanics",
            "Which relation gives velocity after constant acceleration?",
            "v = u + at", "v = u + at", "",
            "v = u + at\u00b2", "The square belongs in the DISTANCE relation, not the velocity one.",
            "v = u \u2212 at", "Sign reversed - this describes slowing down under that acceleration, not speeding up.",
            "Starting speed plus however much the acceleration has added over the elapsed time.");
        // Field "Electromagnetism" maps to the mechanics pool, the same pool as "Electricity", so
        // ohm and me_ohm_calc are offered together.
        ask(null, "ohm", Kind.IDENTIFY, Tier.SCHOOL, "Electromagnetism",
            "Which relation ties voltage, current and resistance?",
            "V = IR", "V = IR", "",
            "V = I \u00f7 R", "Divided rather than multiplied - this says more resistance gives less voltage across the same current.",
            "V = I\u00b2R", "That is POWER dissipated, not voltage.",
            "Across a resistor, the voltage needed rises with both the current pushed through and the resistance opposing it.");
        // Tier FOUNDATION with field "Chemistry", which FIELD_POOL maps to the life pool, not to
        // the mechanics pool where most of its neighbours here go.
        ask(null, "density", Kind.IDENTIFY, Tier.FOUNDATION, "Chemistry",
            "Which relation defines density?",
            "\u03c1 = m \u00f7 V", "\u03c1 = m \u00f7 V", "",
            "\u03c1 = V \u00f7 m", "Inverted - this would make a large light object dense.",
            "\u03c1 = mV", "Multiplied rather than divided, which is not a ratio at all.",
            "How much mass is packed into each unit of volume.");

        // ===== Scenario: alchemy ============================================
        Scenario pill_furnace = scenario("pill_furnace",
            "A pill furnace completes a batch of 5 pills every 6 minutes. Two pills in every batch fail and are lost to the flame.");
        // 5 made − 2 failed = 3; the decoys are 5 + 2 = 7 and the gross 5.
        ask(pill_furnace, "pill_good", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How many usable pills come out of one batch?",
            "good = made \u2212 failed", "3", "pills",
            "7", "Added the failures to the batch instead of taking them away.",
            "5", "Gave the batch size and ignored the losses entirely.",
            "A yield is what is made minus what is lost, never the gross figure.");
        // 3 good pills × 10 batches = 30, with the 10 coming from pill_batches, which is
        // registered after this question; in the scenario's list the hourly total therefore comes
        // before the batch count it needs. The decoys are 5 × 10 = 50 and 3 × 6 = 18.
        ask(pill_furnace, "pill_hour", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How many usable pills does the furnace produce in one hour?",
            "total = good \u00d7 batches", "30", "pills",
            "50", "Used the batch size of 5 rather than the 3 that survive.",
            "18", "Counted six batches an hour instead of ten.",
            "Rate times count, with the rate being the usable yield rather than the gross one.");
        // 60 minutes ÷ 6 minutes per batch = 10 batches, the figure pill_hour multiplies by.
        ask(pill_furnace, "pill_batches", Kind.SCENARIO, Tier.FOUNDATION, "Unit conversion",
            "How many batches does the furnace complete in one hour?",
            "batches = 60 \u00f7 minutes", "10", "batches",
            "6", "Divided the batch time by ten rather than dividing the hour by the batch time.",
            "360", "Used seconds where minutes belong.",
            "An hour divided by how long one run takes gives how many runs fit in it.");

        // ===== Scenario: spirit stone currency =============================
        Scenario stone_exchange = scenario("stone_exchange",
            "Spirit stones exchange at a fixed rate: one high-grade stone is worth 100 mid-grade, and one mid-grade is worth 100 low-grade.");
        // Two exchange steps chain as 100 × 100 = 10000; adding them gives 200, and 100 × 10 gives
        // the 1000 decoy.
        ask(stone_exchange, "stone_low", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How many low-grade stones is one high-grade stone worth?",
            "low = high \u00d7 100 \u00d7 100", "10000", "stones",
            "200", "Added the two exchange steps instead of multiplying through them.",
            "1000", "Applied one factor of 100 and one of 10.",
            "Exchange rates chain by multiplication, so two steps of a hundred make ten thousand.");
        // 250000 ÷ 10000 = 25 high-grade stones; dividing by 100 or 1000 instead gives the 2500
        // and 250 decoys.
        ask(stone_exchange, "stone_pay", Kind.SCENARIO, Tier.COLLEGE, "Cultivation arithmetic",
            "A technique costs 250,000 low-grade stones. How many high-grade stones is that?",
            "high = low \u00f7 10000", "25", "stones",
            "2500", "Divided by 100 rather than by the full 10,000.",
            "250", "Divided by 1000 - one power of ten short.",
            "Converting toward a larger unit divides, and the divisor is the full chained rate.");

        // ===== Scenario: formation area ====================================
        Scenario formation_array = scenario("formation_array",
            "A formation flag protects a square 32 blocks on a side, centred on the flag. Four flags are set out so their squares do not overlap.");
        // Field "Geometry" maps to the craft pool while the scenario's neighbours in other
        // scenarios go to cultivation; pools follow the field, not the scenario. 32² = 1024, while
        // 4 × 32 = 128 and 2 × 32 = 64 are the decoys.
        ask(formation_array, "form_one", Kind.SCENARIO, Tier.FOUNDATION, "Geometry",
            "What area does one flag protect?",
            "A = s\u00b2", "1024", "blocks\u00b2",
            "128", "Multiplied the side by four, which gives the perimeter rather than the area.",
            "64", "Doubled the side instead of squaring it.",
            "A square's area is its side multiplied by itself.");
        // 4 flags × 1024 = 4096. The second decoy is 128² = 16384, where 128 is four 32-block
        // sides laid end to end.
        ask(formation_array, "form_all", Kind.SCENARIO, Tier.SCHOOL, "Geometry",
            "What total area do the four flags protect?",
            "total = A \u00d7 flags", "4096", "blocks\u00b2",
            "1024", "Gave one flag's area rather than all four.",
            "16384", "Squared the total side length as though the four squares formed one large one.",
            "Non-overlapping areas add. Four separate squares are four times one, not a square of four sides.");

        // ===== Scenario: lifespan as currency ===============================
        Scenario lifespan_cost = scenario("lifespan_cost",
            "A cultivator has 300 years of lifespan remaining. Each breakthrough burns 2 years, and twelve breakthroughs stand between them and the next realm.");
        // 2 years × 12 breakthroughs = 24; 2 + 12 = 14 and 12 ÷ 2 = 6 give the decoys.
        ask(lifespan_cost, "life_burn", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How many years does the full climb cost?",
            "cost = per \u00d7 count", "24", "years",
            "14", "Added the two figures instead of multiplying.",
            "6", "Divided the count by the cost per breakthrough.",
            "A fixed cost repeated a fixed number of times multiplies.");
        // 300 − 24 = 276 uses life_burn's answer; 300 + 24 = 324 and 300 − 12 = 288 are the
        // decoys.
        ask(lifespan_cost, "life_left", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How much lifespan remains after the climb?",
            "left = start \u2212 cost", "276", "years",
            "324", "Added the cost to the remaining lifespan rather than subtracting it.",
            "288", "Used a cost of 12 years - the count of breakthroughs, not the cost of them.",
            "Subtract what is spent from what was held.");

        // ===== Scenario: shield absorption ===================================
        Scenario qi_shield = scenario("qi_shield",
            "A qi shield converts qi into absorption at 5 qi per point of damage stopped. The cultivator has 2,400 qi to spend on it.");
        // 2400 qi ÷ 5 qi per point = 480 damage; multiplying gives 2400 × 5 = 12000.
        ask(qi_shield, "shield_absorb", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How much damage can the shield stop?",
            "damage = qi \u00f7 rate", "480", "damage",
            "12000", "Multiplied by the rate instead of dividing by it.",
            "2400", "Reported the qi rather than the damage it buys.",
            "A pool divided by the cost per unit gives how many units it buys.");
        // Uses its own 1000 damage rather than shield_absorb's 480: 1000 × 5 = 5000 qi, against
        // 1000 ÷ 5 = 200 and 1000 + 5 = 1005 for the decoys.
        ask(qi_shield, "shield_need", Kind.SCENARIO, Tier.COLLEGE, "Cultivation arithmetic",
            "How much qi is needed to stop 1,000 damage?",
            "qi = damage \u00d7 rate", "5000", "qi",
            "200", "Divided by the rate where this direction multiplies.",
            "1005", "Added the rate rather than multiplying by it.",
            "Going the other way multiplies. Watch which quantity is being asked for.");

        // ===== Scenario: sect contribution =====================================
        Scenario sect_tasks = scenario("sect_tasks",
            "Each sect task awards 40 contribution points and takes 15 minutes. A technique scroll in the sect hall costs 2,000 points.");
        // 2000 points ÷ 40 per task = 50 tasks; 2000 × 40 = 80000 is the first decoy.
        ask(sect_tasks, "sect_count", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How many tasks must be completed to afford the scroll?",
            "tasks = cost \u00f7 award", "50", "tasks",
            "80000", "Multiplied the two instead of dividing.",
            "40", "Gave the award per task rather than the number of tasks.",
            "A target divided by what each attempt yields gives the number of attempts.");
        // 50 tasks × 15 minutes = 750 minutes, ÷ 60 = 12.5 hours; 750 is the decoy for stopping at
        // minutes.
        ask(sect_tasks, "sect_hours", Kind.SCENARIO, Tier.COLLEGE, "Unit conversion",
            "How many hours of tasks is that?",
            "hours = tasks \u00d7 15 \u00f7 60", "12.5", "hours",
            "750", "Stopped at minutes and never converted to hours.",
            "50", "Gave the task count rather than the time it takes.",
            "Count times duration gives total time, then convert the unit once at the end.");

        // ===== Scenario: beast cultivation ====================================
        Scenario beast_advance = scenario("beast_advance",
            "A spirit beast advances one rank every 3 in-game days. Its master wants it raised by 5 ranks. An in-game day is 24,000 ticks.");
        // 3 days × 5 ranks = 15 days; 3 + 5 = 8 and 5 ÷ 3 ≈ 1.67 give the decoys.
        ask(beast_advance, "beast_days", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How many in-game days does the full advance take?",
            "days = per \u00d7 ranks", "15", "days",
            "8", "Added the two numbers rather than multiplying.",
            "1.67", "Divided the ranks by the days per rank.",
            "A repeated wait multiplies by the number of repeats.");
        // 15 days × 1200 s = 18000 s, ÷ 3600 = 5 hours; 18000 ÷ 60 = 300 is the minutes decoy.
        ask(beast_advance, "beast_real", Kind.SCENARIO, Tier.COLLEGE, "Unit conversion",
            "How many real hours is that, at 24,000 ticks to the day?",
            "hours = days \u00d7 1200 \u00f7 3600", "5", "hours",
            "300", "Stopped at minutes rather than converting through to hours.",
            "15", "Gave the in-game day count instead of the real time.",
            "An in-game day is 1,200 real seconds, which is twenty minutes.");

        // ===== Scenario: tribulation net damage ===============================
        Scenario tribulation_waves = scenario("tribulation_waves",
            "A tribulation strikes in 9 waves. Each wave deals 220 damage, and the cultivator's defences reduce every wave by 45 damage.");
        // 220 − 45 = 175 per wave; adding the reduction gives 265.
        ask(tribulation_waves, "wave_net", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How much damage gets through per wave?",
            "net = hit \u2212 reduction", "175", "damage",
            "265", "Added the reduction instead of subtracting it.",
            "220", "Ignored the defences entirely.",
            "Flat reduction is taken off each hit before anything else.");
        // 175 × 9 waves = 1575; the first decoy is 220 × 9 = 1980, with no reduction applied.
        ask(tribulation_waves, "wave_total", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How much damage does the whole tribulation deal?",
            "total = net \u00d7 waves", "1575", "damage",
            "1980", "Multiplied the raw hit by nine and never applied the reduction.",
            "1530", "Took the reduction off once at the end rather than off every wave.",
            "Reduction applies per wave, so it must be taken before the multiplication, not after.");

        // ===== Scenario: acceleration multipliers ==============================
        Scenario meridian_rate = scenario("meridian_rate",
            "Cultivating in a spirit vein doubles absorption. Outside one the cultivator draws 35 qi per second, and a breakthrough needs 126,000 qi.");
        // 35 × 2 = 70 qi/s; 35 + 2 = 37 and 35 ÷ 2 = 17.5 give the decoys.
        ask(meridian_rate, "mer_inside", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "What is the absorption rate inside the vein?",
            "rate = base \u00d7 2", "70", "qi/s",
            "37", "Added two rather than doubling.",
            "17.5", "Halved the rate instead of doubling it.",
            "Doubling multiplies by two; it does not add two.");
        // 126000 ÷ 70 = 1800 s; at the outside rate 126000 ÷ 35 = 3600, and at a doubled-twice 140
        // it is 900.
        ask(meridian_rate, "mer_time", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How many seconds inside the vein does the breakthrough take?",
            "t = needed \u00f7 rate", "1800", "s",
            "3600", "Used the outside rate of 35 rather than the doubled one.",
            "900", "Doubled the rate twice.",
            "Total divided by rate, with the rate being the one actually in effect.");
        // 1800 ÷ 1200 = 1.5 in-game days; 1800 ÷ 3600 = 0.5 and 1800 ÷ 60 = 30 are the decoys. The
        // relation text matches break_days' exactly.
        ask(meridian_rate, "mer_days", Kind.SCENARIO, Tier.COLLEGE, "Unit conversion",
            "How many in-game days is that?",
            "days = seconds \u00f7 1200", "1.5", "days",
            "0.5", "Divided by 3600 - real hours rather than in-game days.",
            "30", "Divided by 60, which gives minutes.",
            "1,200 seconds to an in-game day, always.");

        // ===== Scenario: talisman crafting ======================================
        Scenario talisman_cost = scenario("talisman_cost",
            "A talisman is built from 7 glyphs. Each glyph costs 90 qi to inscribe, and compiling the finished plan costs a further 150 qi.");
        // 90 qi × 7 glyphs = 630; 90 + 7 = 97, and 630 + 150 = 780 is the decoy that includes the
        // compile cost.
        ask(talisman_cost, "tal_glyphs", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "What do the glyphs alone cost?",
            "cost = each \u00d7 count", "630", "qi",
            "97", "Added the two numbers instead of multiplying.",
            "780", "Included the compile cost, which was not asked for.",
            "Read what is being asked before reaching for every number in the problem.");
        // 630 + 150 = 780, reusing tal_glyphs; the second decoy, 1050, is 7 × 150, the compile
        // cost charged per glyph.
        ask(talisman_cost, "tal_total", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "What does the whole talisman cost?",
            "total = glyphs + compile", "780", "qi",
            "630", "Left out the compile step.",
            "1050", "Applied the compile cost once per glyph rather than once per talisman.",
            "A per-item cost and a one-off cost combine by multiplying the first and adding the second.");

        // ===== Scenario: alchemy furnace run ====================================
        Scenario cauldron = scenario("cauldron_refine",
            "An alchemist refines 9 batches of pills. Each batch spends 140 ticks in the cauldron and consumes 45 spirit herbs. One batch in three fails.");
        // Relation text is character for character the one in trib_seconds, so relations() lists
        // it once, at trib_seconds' position. 140 ÷ 20 = 7 s; 140 × 20 = 2800 and 140 ÷ 60 ≈ 2.33
        // are the decoys.
        ask(cauldron, "cau_seconds", Kind.SCENARIO, Tier.FOUNDATION, "Unit conversion",
            "How long does one batch spend in the cauldron, in seconds?",
            "seconds = ticks \u00f7 20", "7", "s",
            "2,800", "Multiplied by twenty instead of dividing. A count in seconds is smaller than the same span in ticks.",
            "2.33", "Divided by sixty, treating ticks as though they were seconds.",
            "Twenty ticks to a second, so a duration in ticks divides by twenty.");
        // 45 herbs × 9 batches = 405; 45 + 9 = 54 and 45 × 6 successful batches = 270 give the
        // decoys.
        ask(cauldron, "cau_herbs", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How many spirit herbs do all nine batches consume?",
            "herbs = each \u00d7 batches", "405", "herbs",
            "54", "Added the two numbers instead of multiplying them together.",
            "270", "Counted only the six batches that succeed. The failures consumed their herbs too.",
            "A per-batch cost multiplied by the number of batches, failures included.");
        // 9 − 9 ÷ 3 = 6 usable batches; 9 ÷ 3 = 3 is the failure count offered as the first decoy.
        ask(cauldron, "cau_good", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How many batches come out usable?",
            "good = total \u2212 total \u00f7 3", "6", "batches",
            "3", "Counted the failures rather than the successes - the question asks what survives.",
            "9", "Ignored the failure rate entirely and gave the whole run.",
            "One in three failing means two in three surviving; take the failures off the total.");

        // ===== Scenario: sect stipend =============================================
        Scenario stipend = scenario("sect_stipend",
            "An outer disciple is paid 4 spirit stones each in-game day. A mid-grade pill costs 90 stones. An in-game day is 1,200 seconds.");
        // 90 ÷ 4 = 22.5 days, a fractional answer; 90 × 4 = 360 and 90 + 4 = 94 are the decoys.
        ask(stipend, "sti_days", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How many in-game days of pay does one pill cost?",
            "days = price \u00f7 pay per day", "22.5", "days",
            "360", "Multiplied the price by the daily pay rather than dividing by it.",
            "94", "Added the two figures instead of dividing one by the other.",
            "A total divided by a rate gives the number of periods needed to reach it.");
        // 22.5 days × 1200 s = 27,000 s; 22.5 × 60 = 1350 is the second decoy.
        ask(stipend, "sti_seconds", Kind.SCENARIO, Tier.SCHOOL, "Unit conversion",
            "How many seconds of play is that?",
            "seconds = days \u00d7 1200", "27,000", "s",
            "22.5", "Left the answer in days and never converted it at all.",
            "1,350", "Multiplied by sixty rather than by the 1,200 seconds in an in-game day.",
            "1,200 seconds to an in-game day, so days multiply by 1,200 to become seconds.");
        // 27000 ÷ 3600 = 7.5 hours. 27000 ÷ 60 = 450 stops at minutes, and 27000 ÷ 1200 = 22.5
        // returns to in-game days.
        ask(stipend, "sti_hours", Kind.SCENARIO, Tier.COLLEGE, "Unit conversion",
            "How many real hours is that?",
            "hours = seconds \u00f7 3600", "7.5", "h",
            "450", "Stopped at minutes and never divided by sixty a second time.",
            "22.5", "Divided by 1,200, which gives in-game days rather than real hours.",
            "Two conversions: seconds to minutes, then minutes to hours.");

        // ===== Scenario: defensive array flags =======================================
        Scenario flags = scenario("array_flags",
            "A defensive array stands on 6 flags. Each flag holds 480 qi and leaks 2 qi per second.");
        // 480 × 6 flags = 2880; 480 + 6 = 486 and 480 ÷ 6 = 80 are the decoys. "total = each ×
        // count" also appears in mrd_total, so relations() keeps it once.
        ask(flags, "flag_total", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How much qi does the whole array hold?",
            "total = each \u00d7 count", "2,880", "qi",
            "486", "Added the two numbers rather than multiplying them.",
            "80", "Divided the capacity by the flag count instead of multiplying.",
            "A per-unit capacity times the number of units.");
        // 2 qi/s × 6 flags = 12 qi/s; the decoys are one flag's 2 and the sum 8.
        ask(flags, "flag_leak", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "At what rate does the whole array leak?",
            "leak = each \u00d7 count", "12", "qi/s",
            "2", "Gave one flag's leak. Every flag is leaking at the same time.",
            "8", "Added the two numbers instead of multiplying them together.",
            "Rates add across units, which for identical units is the same as multiplying.");
        // 2880 ÷ 12 = 240 s, using both earlier answers; 2880 ÷ 2 = 1440 and 480 ÷ 12 = 40 mix a
        // whole-array figure with a one-flag figure.
        ask(flags, "flag_life", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How long does the array stand?",
            "t = total \u00f7 leak", "240", "s",
            "1,440", "Used one flag's leak of 2 against the whole array's 2,880 qi.",
            "40", "Used one flag's 480 qi against the whole array's leak.",
            "Both halves must describe the same thing: whole array over whole array.");

        // ===== Scenario: beast core market =============================================
        Scenario cores = scenario("beast_core",
            "A demon beast core sells for 320 spirit stones. A hunter takes 7 cores in an in-game day, and the sect claims a quarter of the proceeds.");
        // 320 × 7 = 2240 stones; 320 + 7 = 327 and 320 ÷ 7 ≈ 46 are the decoys.
        ask(cores, "core_gross", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "What do the cores fetch before the sect's share?",
            "gross = price \u00d7 count", "2,240", "stones",
            "327", "Added the price to the count instead of multiplying them.",
            "46", "Divided the price by the count rather than multiplying.",
            "Price per item times the number of items.");
        // Field "Percentages" maps to the cultivation pool. 2240 × 25 ÷ 100 = 560, and the first
        // decoy 1680 is the hunter's remaining share.
        ask(cores, "core_cut", Kind.SCENARIO, Tier.SCHOOL, "Percentages",
            "What does the sect take?",
            "cut = gross \u00d7 25 \u00f7 100", "560", "stones",
            "1,680", "Gave what the hunter keeps rather than what the sect takes.",
            "89.6", "Took a quarter of the per-core price and stopped there.",
            "A quarter of the whole, which is the gross divided by four.");
        // 2240 − 560 = 1680, three quarters of the gross; the two decoys are the sect's 560 and
        // the untouched 2240.
        ask(cores, "core_net", Kind.SCENARIO, Tier.SCHOOL, "Percentages",
            "What does the hunter keep?",
            "net = gross \u2212 cut", "1,680", "stones",
            "560", "Gave the sect's share rather than the hunter's.",
            "2,240", "Never subtracted the sect's share from the gross at all.",
            "Taking a quarter away leaves three quarters, so the keeper's share is the larger one.");

        // ===== Scenario: meridian openings =============================================
        Scenario meridians = scenario("meridian_open",
            "Opening one meridian needs 1,500 qi. A cultivator has 36 meridians and absorbs 25 qi per second.");
        // 1500 qi × 36 meridians = 54,000; 1500 + 36 = 1536 and 1500 ÷ 36 ≈ 41.7 give the decoys.
        ask(meridians, "mrd_total", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How much qi do all the meridians need?",
            "total = each \u00d7 count", "54,000", "qi",
            "1,536", "Added the two numbers instead of multiplying them together.",
            "41.7", "Divided the cost by the count rather than multiplying.",
            "A per-unit cost times the number of units.");
        // 54000 ÷ 25 = 2160 s; 54000 × 25 = 1,350,000 and 1500 ÷ 25 = 60 are the decoys.
        ask(meridians, "mrd_seconds", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How long does that take at 25 qi per second?",
            "t = total \u00f7 rate", "2,160", "s",
            "1,350,000", "Multiplied by the rate rather than dividing by it.",
            "60", "Divided one meridian's cost by the rate and forgot the other thirty-five.",
            "A total divided by the rate it accumulates at.");
        // 2160 ÷ 1200 = 1.8 days; 2160 ÷ 60 = 36 and 2160 ÷ 3600 = 0.6 are the decoys.
        ask(meridians, "mrd_days", Kind.SCENARIO, Tier.COLLEGE, "Unit conversion",
            "How many in-game days is that?",
            "days = seconds \u00f7 1200", "1.8", "days",
            "36", "Divided by sixty, which gives minutes rather than in-game days.",
            "0.6", "Divided by 3,600 - real hours, not in-game days.",
            "1,200 seconds to an in-game day, always.");

        // ===== Scenario: flight altitude ================================================
        Scenario ascent = scenario("flight_altitude",
            "A cultivator climbs at 0.6 blocks per tick toward a peak 720 blocks above.");
        // 0.6 blocks per tick × 20 = 12 blocks/s; 0.6 ÷ 20 = 0.03 is the first decoy.
        ask(ascent, "asc_speed", Kind.SCENARIO, Tier.FOUNDATION, "Unit conversion",
            "What is the climb rate in blocks per second?",
            "blocks/s = blocks/tick \u00d7 20", "12", "blocks/s",
            "0.03", "Divided by twenty instead of multiplying. More ticks fit in a second, so the figure grows.",
            "0.6", "Left it in blocks per tick; the units were never converted.",
            "Twenty ticks make a second, so a per-tick rate multiplies by twenty.");
        // Field "Classical mechanics" sends this question to the mechanics pool, while its two
        // scenario neighbours, as "Unit conversion", go to cultivation. 720 ÷ 12 = 60 s; 720 ÷ 0.6
        // = 1200 and 720 × 12 = 8640 are the decoys.
        ask(ascent, "asc_time", Kind.SCENARIO, Tier.SCHOOL, "Classical mechanics",
            "How long does the climb take?",
            "t = distance \u00f7 speed", "60", "s",
            "1,200", "Used the per-tick rate against a distance in blocks, giving ticks and calling them seconds.",
            "8,640", "Multiplied the distance by the speed rather than dividing.",
            "Distance over speed, with both expressed in the same unit of time.");
        // 60 s × 20 = 1200 ticks. The candidate "1,200 ticks" stays distinct from asc_time's
        // "1,200 s" decoy because candidates() appends each question's own units.
        ask(ascent, "asc_ticks", Kind.SCENARIO, Tier.FOUNDATION, "Unit conversion",
            "How many ticks is that?",
            "ticks = seconds \u00d7 20", "1,200", "ticks",
            "3", "Divided by twenty rather than multiplying. Ticks are the smaller unit, so there are more of them.",
            "60", "Left the answer in seconds without converting it.",
            "Going from seconds to ticks multiplies by twenty; the other direction divides.");

        // ===== Scenario: stacking potency pills ==========================================
        Scenario potency = scenario("pill_potency",
            "A potency pill adds 8 percent to absorption, and three of them stack by simple addition. Base absorption is 50 qi per second.");
        // 50 × 8 ÷ 100 = 4 qi/s; 50 + 4 = 54 is the new total offered as a decoy.
        ask(potency, "pot_one", Kind.SCENARIO, Tier.SCHOOL, "Percentages",
            "What does one pill add?",
            "add = base \u00d7 8 \u00f7 100", "4", "qi/s",
            "54", "Gave the new total rather than the amount that was added.",
            "8", "Read the percentage as a flat amount. Eight percent of fifty is not eight.",
            "A percentage is a share of something; it has to be taken of the base before it means anything.");
        // Three additive 8 percent steps make 24 percent, so 50 × 1.24 = 62; compounding instead
        // gives 50 × 1.08³ ≈ 62.99.
        ask(potency, "pot_three", Kind.SCENARIO, Tier.COLLEGE, "Percentages",
            "What is absorption with all three taken?",
            "rate = base \u00d7 (1 + 0.24)", "62", "qi/s",
            "54", "Counted one pill instead of three.",
            "62.99", "Compounded the three pills instead of adding them, which this stack does not do.",
            "Additive stacking sums the percentages first, then takes that share once.");

        // ===== Scenario: sword tempering ==================================================
        Scenario forge = scenario("sword_forge",
            "Forging a sword takes 15 folds. Each fold costs 260 qi and takes 4 seconds.");
        // 260 qi × 15 folds = 3900; 260 + 15 = 275 and 260 ÷ 15 ≈ 17.3 are the decoys.
        ask(forge, "frg_qi", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "What does the forging cost in qi?",
            "cost = each \u00d7 folds", "3,900", "qi",
            "275", "Added the two numbers rather than multiplying them.",
            "17.3", "Divided the cost by the fold count instead of multiplying.",
            "A per-step cost times the number of steps.");
        // 4 s × 15 folds = 60 s. Its "60 s" candidate is the same text as asc_time's answer, so
        // candidates() keeps only one copy.
        ask(forge, "frg_time", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "How long does the forging take?",
            "t = each \u00d7 folds", "60", "s",
            "3.75", "Divided the folds by the time per fold rather than multiplying.",
            "19", "Added the two numbers instead of multiplying them together.",
            "A per-step duration times the number of steps.");
        // 3900 qi ÷ 60 s = 65 qi/s, dividing the two earlier answers; multiplying them gives
        // 234,000.
        ask(forge, "frg_rate", Kind.SCENARIO, Tier.COLLEGE, "Cultivation arithmetic",
            "What is the average qi spent per second of forging?",
            "rate = qi \u00f7 seconds", "65", "qi/s",
            "234,000", "Multiplied the two totals instead of dividing one by the other.",
            "260", "Gave the cost of one fold, which is spent over four seconds, not one.",
            "A total over the time it was spent in gives the average rate.");

        // ===== Scenario: karma repayment ===================================================
        Scenario karma = scenario("karma_debt",
            "A cultivator carries 4,800 karma of debt. Meditation repays 16 karma per second while a lingering backlash adds 4 karma per second.");
        // 16 − 4 = 12 karma/s; 16 + 4 = 20 and the raw 16 are the decoys.
        ask(karma, "krm_net", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "What is the net repayment rate?",
            "net = repay \u2212 backlash", "12", "karma/s",
            "20", "Added the two rates. The backlash works against the repayment, it does not help it.",
            "16", "Used the raw repayment and ignored the backlash entirely.",
            "Two rates acting in opposite directions net out to their difference.");
        // 4800 ÷ 12 = 400 s; dividing by 16 or 20 instead gives 300 and 240.
        ask(karma, "krm_time", Kind.SCENARIO, Tier.SCHOOL, "Cultivation arithmetic",
            "How long until the debt is clear?",
            "t = debt \u00f7 net", "400", "s",
            "300", "Divided by the raw repayment of 16 rather than the net rate of 12.",
            "240", "Divided by 20 - the two rates added together instead of netted.",
            "Divide by the rate the debt actually falls at, not the rate one side is working at.");

        // ===== Scenario: soul lamp upkeep ======================================================
        Scenario lamp = scenario("soul_lamp",
            "A soul lamp burns 3 qi every tick, without pause.");
        // 3 qi per tick × 20 = 60 qi/s; 3 ÷ 20 = 0.15 is the first decoy.
        ask(lamp, "lmp_second", Kind.SCENARIO, Tier.FOUNDATION, "Unit conversion",
            "What does the lamp burn per second?",
            "qi/s = qi/tick \u00d7 20", "60", "qi/s",
            "0.15", "Divided by twenty rather than multiplying. A second holds twenty ticks, so it costs more.",
            "3", "Left the figure per tick without converting it.",
            "A per-tick rate multiplies by twenty to become a per-second rate.");
        // 60 qi/s × 1200 s = 72,000 qi. 60 × 60 = 3600 uses a real minute, and 60 × 24000 =
        // 1,440,000 converts to ticks after already being per second.
        ask(lamp, "lmp_day", Kind.SCENARIO, Tier.SCHOOL, "Unit conversion",
            "What does it burn in one in-game day?",
            "qi = qi/s \u00d7 1200", "72,000", "qi",
            "3,600", "Used 60 seconds rather than the 1,200 in an in-game day.",
            "1,440,000", "Multiplied by the 24,000 ticks in a day after already converting to seconds.",
            "Convert once and then multiply once. Converting twice counts the same step twice.");

        // ===== Scenario: array amplification ====================================================
        Scenario cave = scenario("cave_formation",
            "A gathering formation concentrates ambient qi twelvefold. The ambient rate is 2.5 qi per second.");
        // 2.5 × 12 = 30 qi/s; 2.5 + 12 = 14.5 and 2.5 ÷ 12 ≈ 0.21 are the decoys.
        ask(cave, "cav_rate", Kind.SCENARIO, Tier.FOUNDATION, "Cultivation arithmetic",
            "What is the concentrated rate?",
            "rate = ambient \u00d7 12", "30", "qi/s",
            "14.5", "Added twelve rather than multiplying by it.",
            "0.21", "Divided by twelve instead of multiplying - that would make the formation a drain.",
            "A fold increase multiplies; it does not add.");
        // 30 qi/s × 3600 s = 108,000; 30 × 60 = 1800 and 30 × 1200 = 36,000 are the decoys.
        ask(cave, "cav_hour", Kind.SCENARIO, Tier.SCHOOL, "Unit conversion",
            "How much is gathered in one real hour?",
            "qi = rate \u00d7 3600", "108,000", "qi",
            "1,800", "Multiplied by sixty, which gives one minute rather than one hour.",
            "36,000", "Used 1,200 seconds - an in-game day, not a real hour.",
            "3,600 seconds to a real hour; 1,200 to an in-game day. They are not the same number.");

        // ===== Scenario: a laddered tribulation ====================================================
        Scenario sequence = scenario("tribulation_ladder",
            "A tribulation strikes 9 times. The first strike does 400 damage, and each strike after it does 150 more than the one before.");
        // Nine strikes leave eight gaps, so 400 + 8 × 150 = 1600; nine steps would give 400 + 9 ×
        // 150 = 1750, the first decoy. Field "Sequences" maps to the logic pool.
        ask(sequence, "lad_last", Kind.SCENARIO, Tier.COLLEGE, "Sequences",
            "How much damage does the ninth strike do?",
            "last = first + (n \u2212 1) \u00d7 step", "1,600", "damage",
            "1,750", "Added the step nine times instead of eight. The first strike has no step before it.",
            "1,350", "Counted only seven gaps where nine strikes leave eight.",
            "Between n terms there are n minus one gaps, which is where the off-by-one lives.");
        // Tier UNIVERSITY. 9 × (400 + 1600) ÷ 2 = 9000, using lad_last's 1600; the decoys are 1600
        // × 9 = 14400 and 400 × 9 = 3600.
        ask(sequence, "lad_total", Kind.SCENARIO, Tier.UNIVERSITY, "Sequences",
            "What is the total damage of all nine strikes?",
            "sum = n \u00d7 (first + last) \u00f7 2", "9,000", "damage",
            "14,400", "Multiplied the largest strike by nine, as though every strike were the last one.",
            "3,600", "Multiplied the smallest strike by nine, as though every strike were the first one.",
            "An evenly stepped run averages to the midpoint of its ends, so the sum is that average times the count.");

        // ===== Relations across the sciences ======================================================
        ask(null, "tri_area", Kind.IDENTIFY, Tier.FOUNDATION, "Geometry",
            "Which relation gives the area of a triangle?",
            "A = bh \u00f7 2", "A = bh \u00f7 2", "",
            "A = bh", "That is the rectangle it fits inside, which is exactly twice as large.",
            "A = b + h \u00f7 2", "Added where the relation multiplies; the units alone rule this out.",
            "Half the rectangle that encloses it, whatever the shape of the triangle.");
        // "V = πr²h" is also cr_cyl_vol_calc's relation, so relations() lists it once, here.
        ask(null, "cyl_vol", Kind.IDENTIFY, Tier.SCHOOL, "Geometry",
            "Which relation gives the volume of a cylinder?",
            "V = \u03c0r\u00b2h", "V = \u03c0r\u00b2h", "",
            "V = 2\u03c0rh", "That is the curved surface area, not the volume it encloses.",
            "V = \u03c0r\u00b2", "That is the area of one end, with the height left out of it.",
            "The area of the end face carried along the length.");
        // Tier COLLEGE, Classical mechanics field, so it belongs to the mechanics pool and passes
        // atLeast(Tier.COLLEGE).
        ask(null, "impulse", Kind.IDENTIFY, Tier.COLLEGE, "Classical mechanics",
            "Which relation defines impulse?",
            "J = F\u0394t", "J = F\u0394t", "",
            "J = F \u00f7 \u0394t", "Divided where this multiplies - a longer push would then deliver less.",
            "J = m\u0394t", "Force replaced by mass, which loses the thing doing the pushing.",
            "Force applied over time, and equal to the change in momentum it produces.");
        ask(null, "centripetal", Kind.IDENTIFY, Tier.COLLEGE, "Classical mechanics",
            "Which relation gives centripetal acceleration?",
            "a = v\u00b2 \u00f7 r", "a = v\u00b2 \u00f7 r", "",
            "a = v \u00f7 r\u00b2", "Square moved onto the wrong quantity, which breaks the units.",
            "a = vr", "Multiplied, which would make a wider turn harder rather than easier.",
            "Turning at the same speed needs more of it the tighter the radius, and speed counts twice.");
        // Tier UNIVERSITY: atLeast(Tier.UNIVERSITY) keeps it, atLeast(Tier.FRONTIER) drops it.
        ask(null, "pendulum", Kind.IDENTIFY, Tier.UNIVERSITY, "Classical mechanics",
            "Which relation gives a pendulum's period?",
            "T = 2\u03c0\u221a(L \u00f7 g)", "T = 2\u03c0\u221a(L \u00f7 g)", "",
            "T = 2\u03c0\u221a(g \u00f7 L)", "Inverted, which would make a longer pendulum swing faster.",
            "T = 2\u03c0L \u00f7 g", "No root at all, so four times the length would take four times as long.",
            "Length under the root, so a pendulum four times as long takes twice as long to swing.");
        // Field "Thermodynamics" maps to the cosmos pool, not mechanics.
        ask(null, "heat_cap", Kind.IDENTIFY, Tier.SCHOOL, "Thermodynamics",
            "Which relation gives the heat for a temperature change?",
            "Q = mc\u0394T", "Q = mc\u0394T", "",
            "Q = mc \u00f7 \u0394T", "Divided by the change, which would make a bigger rise cost less energy.",
            "Q = c\u0394T", "Mass dropped, so a cup and a bath would take the same heat.",
            "More mass, a higher heat capacity, or a bigger rise each cost proportionally more.");
        // Field "Electricity" maps to the mechanics pool, alongside ohm's "Electromagnetism".
        ask(null, "power_vi", Kind.IDENTIFY, Tier.SCHOOL, "Electricity",
            "Which relation gives electrical power?",
            "P = VI", "P = VI", "",
            "P = V \u00f7 I", "Divided, which gives resistance rather than power.",
            "P = V + I", "Added two quantities with different units, which cannot produce a third.",
            "Volts carry energy per charge and amps carry charge per second, so the product is energy per second.");
        ask(null, "capacitance", Kind.IDENTIFY, Tier.COLLEGE, "Electricity",
            "Which relation defines capacitance?",
            "C = Q \u00f7 V", "C = Q \u00f7 V", "",
            "C = QV", "Multiplied, which gives twice the stored energy rather than the capacitance.",
            "C = V \u00f7 Q", "Inverted, so a better capacitor would score lower rather than higher.",
            "How much charge the device holds for each volt across it.");
        // Field "Waves" maps to the mechanics pool.
        ask(null, "wave_period", Kind.IDENTIFY, Tier.FOUNDATION, "Waves",
            "Which relation ties frequency to period?",
            "f = 1 \u00f7 T", "f = 1 \u00f7 T", "",
            "f = T", "Equated two quantities that are reciprocals of each other, not equals.",
            "f = 2\u03c0T", "That is closer to angular frequency, and still the wrong way up.",
            "One is how often, the other is how long between; each is the other upside down.");
        // "n = m ÷ M" is reused verbatim by life_moles_water, so relations() keeps the first copy,
        // here.
        ask(null, "moles", Kind.IDENTIFY, Tier.SCHOOL, "Chemistry",
            "Which relation gives an amount in moles?",
            "n = m \u00f7 M", "n = m \u00f7 M", "",
            "n = mM", "Multiplied, which would make heavier molecules give more moles per gram.",
            "n = M \u00f7 m", "Inverted, so the units come out as moles per gram squared.",
            "Mass divided by the mass of one mole.");
        // "c1V1 = c2V2" is reused verbatim by life_dilution_calc, which shares this question's
        // life pool through the field "Chemistry".
        ask(null, "dilution", Kind.IDENTIFY, Tier.SCHOOL, "Chemistry",
            "Which relation governs a dilution?",
            "c1V1 = c2V2", "c1V1 = c2V2", "",
            "c1c2 = V1V2", "Pairs the wrong quantities; the amount of solute is what is conserved.",
            "c1 \u00f7 V1 = c2 \u00f7 V2", "Divided, which does not hold the amount of solute constant.",
            "The solute does not change, so concentration times volume is the same on both sides.");
        // Field "Astronomy" maps to the cosmos pool; tier UNIVERSITY.
        ask(null, "kepler", Kind.IDENTIFY, Tier.UNIVERSITY, "Astronomy",
            "Which relation is Kepler's third law?",
            "T\u00b2 = 4\u03c0\u00b2a\u00b3 \u00f7 (GM)", "T\u00b2 = 4\u03c0\u00b2a\u00b3 \u00f7 (GM)", "",
            "T\u00b2 = 4\u03c0\u00b2a\u00b2 \u00f7 (GM)", "Square where the cube belongs, which breaks the law at every radius but one.",
            "T = 4\u03c0\u00b2a\u00b3 \u00f7 (GM)", "Period left unsquared, so the units no longer balance.",
            "Period squared tracks the cube of the orbit's size, whatever is doing the orbiting.");
        // The same relation text returns as lg_sum5's relation; relations() lists it only at this
        // position.
        ask(null, "sum_n", Kind.IDENTIFY, Tier.FOUNDATION, "Sequences",
            "Which relation sums the whole numbers 1 to n?",
            "S = n(n + 1) \u00f7 2", "S = n(n + 1) \u00f7 2", "",
            "S = n\u00b2 \u00f7 2", "Close for large n and wrong for every n, because it drops the half-term.",
            "S = n(n \u2212 1) \u00f7 2", "That sums one to n minus one, leaving the last term out.",
            "Pair the ends inward: each pair sums to n plus one, and there are half as many pairs as terms.");
        ask(null, "log_product", Kind.IDENTIFY, Tier.SCHOOL, "Logarithms",
            "Which relation holds for the log of a product?",
            "log(ab) = log a + log b", "log(ab) = log a + log b", "",
            "log(ab) = log a \u00d7 log b", "Multiplied, which is the thing logarithms exist to avoid doing.",
            "log(a + b) = log a + log b", "Applies the rule to a sum, where it does not hold at all.",
            "A logarithm turns multiplication into addition, which is what made printed tables worth having.");
        ask(null, "z_score", Kind.IDENTIFY, Tier.COLLEGE, "Statistics",
            "Which relation gives a standard score?",
            "z = (x \u2212 \u03bc) \u00f7 \u03c3", "z = (x \u2212 \u03bc) \u00f7 \u03c3", "",
            "z = (x \u2212 \u03bc) \u00d7 \u03c3", "Multiplied, so a noisier measurement would look more remarkable.",
            "z = (x \u2212 \u03c3) \u00f7 \u03bc", "Mean and spread swapped, which measures the wrong distance.",
            "How many standard deviations a value sits from the mean.");
        ask(null, "std_error", Kind.IDENTIFY, Tier.UNIVERSITY, "Statistics",
            "Which relation gives the standard error of a mean?",
            "SE = \u03c3 \u00f7 \u221an", "SE = \u03c3 \u00f7 \u221an", "",
            "SE = \u03c3 \u00f7 n", "Divided by n rather than its root, which overstates how much a bigger sample helps.",
            "SE = \u03c3\u221an", "Multiplied, so gathering more data would make the estimate worse.",
            "Precision improves with the root of the sample, which is why the hundredth reading is worth less than the first.");
        // Field "Information theory" maps to the cosmos pool, although the content is a logarithm.
        ask(null, "bits", Kind.IDENTIFY, Tier.COLLEGE, "Information theory",
            "Which relation gives the bits needed for n equal states?",
            "b = log n \u00f7 log 2", "b = log n \u00f7 log 2", "",
            "b = n \u00f7 2", "Halved the count, which has nothing to do with how information scales.",
            "b = 2^n", "Inverted: that is how many states n bits can name, not how many bits n states need.",
            "Each bit doubles what can be named, so the count of bits is the logarithm base two.");

        // ===== The cosmos: astronomy, nuclear physics, heat and information ======================
        ask(null, "cos_lightmin", Kind.SOLVE, Tier.FOUNDATION, "Astronomy",
            "Light covers 300,000 km each second. How far does it get in one minute?",
            "distance = speed \u00d7 time", "18,000,000", "km",
            "5,000", "Divided by sixty instead of multiplying. A minute is longer than a second, so the distance is larger.",
            "300,000", "Gave one second's worth and never applied the minute at all.",
            "A rate multiplied by a duration gives a total, as long as both use the same unit of time.");
        // 500 ÷ 60 ≈ 8.33 minutes; 500 × 60 = 30,000 is the first decoy.
        ask(null, "cos_sunlight", Kind.SOLVE, Tier.FOUNDATION, "Astronomy",
            "Sunlight takes about 500 seconds to reach Earth. How many minutes is that?",
            "minutes = seconds \u00f7 60", "8.33", "min",
            "30,000", "Multiplied by sixty rather than dividing, which turns eight minutes into three weeks.",
            "500", "Left the figure in seconds without converting it at all.",
            "Sixty seconds to a minute, so a count in seconds divides by sixty.");
        // The relation here is a worded rule rather than a formula; relations() only skips null or
        // empty text, so it appears in that list like any formula.
        ask(null, "cos_magnitude", Kind.SOLVE, Tier.SCHOOL, "Astronomy",
            "One star is 100 times brighter than another. How many magnitudes separate them?",
            "5 magnitudes = a factor of 100", "5", "magnitudes",
            "100", "Read the brightness ratio straight off as the magnitude difference; the scale is logarithmic, not linear.",
            "2", "Counted the zeroes in 100. The step is a factor of about 2.512, not of ten.",
            "The magnitude scale is logarithmic and runs backwards: five steps is exactly a hundredfold, and smaller numbers are brighter.");
        ask(null, "cos_parallax", Kind.IDENTIFY, Tier.COLLEGE, "Astronomy",
            "Which relation gives a star's distance from its parallax?",
            "d = 1 \u00f7 p", "d = 1 \u00f7 p", "",
            "d = p", "Equates two quantities that are reciprocals; a nearer star has a LARGER parallax, not a larger distance.",
            "d = 1 \u00f7 p\u00b2", "Squared the parallax, which is not how the geometry of a triangle works.",
            "Distance in parsecs is one over the parallax in arcseconds - which is what a parsec was defined to make true.");
        ask(null, "cos_escape", Kind.IDENTIFY, Tier.COLLEGE, "Astronomy",
            "Which relation gives escape velocity from a body?",
            "v = \u221a(2GM \u00f7 r)", "v = \u221a(2GM \u00f7 r)", "",
            "v = \u221a(GM \u00f7 r)", "That is orbital speed at radius r, which is smaller by a factor of the square root of two.",
            "v = 2GM \u00f7 r", "No root, so the units come out as a speed squared rather than a speed.",
            "The speed at which kinetic energy exactly matches the depth of the gravitational well, so nothing is left over and nothing is missing.");
        ask(null, "cos_kepler_mass", Kind.IDENTIFY, Tier.UNIVERSITY, "Astronomy",
            "Which relation gives the mass enclosed by a circular orbit?",
            "M = v\u00b2r \u00f7 G", "M = v\u00b2r \u00f7 G", "",
            "M = vr \u00f7 G", "Speed unsquared, which breaks the units and understates the mass at every radius.",
            "M = v\u00b2 \u00f7 (Gr)", "Radius divided rather than multiplied, so a wider orbit would imply less mass rather than more.",
            "Set the gravitational pull equal to what is needed to keep turning, and the orbiting object's own mass cancels out entirely.");
        ask(null, "cos_hubble", Kind.IDENTIFY, Tier.UNIVERSITY, "Astronomy",
            "Which relation is Hubble's law?",
            "v = H0 d", "v = H0 d", "",
            "v = H0 \u00f7 d", "Divided, which would make distant galaxies recede more slowly rather than faster.",
            "d = H0 v", "The constant is on the wrong side; it has units of one over time, not of speed over speed.",
            "Recession speed rises in proportion to distance, which is what expansion everywhere looks like from anywhere inside it.");
        // Tier FRONTIER, the top ordinal, so atLeast(Tier.FRONTIER) returns it.
        ask(null, "cos_schwarzschild", Kind.IDENTIFY, Tier.FRONTIER, "Astronomy",
            "Which relation gives a black hole's Schwarzschild radius?",
            "r = 2GM \u00f7 c\u00b2", "r = 2GM \u00f7 c\u00b2", "",
            "r = GM \u00f7 c\u00b2", "Half the true radius - the factor of two comes out of the full derivation, not of an estimate.",
            "r = 2GM \u00f7 c", "One power of c short, so the answer is not even a length.",
            "The radius at which escape velocity reaches the speed of light, which is why nothing inside it leaves.");
        // 800 ÷ 2 = 400 atoms; 800 × 2 = 1600 is the first decoy.
        ask(null, "cos_half1", Kind.SOLVE, Tier.FOUNDATION, "Nuclear physics",
            "A sample holds 800 unstable atoms. How many are left after one half-life?",
            "left = start \u00f7 2", "400", "atoms",
            "1,600", "Doubled rather than halved. A half-life is how long it takes to lose half, not to gain half.",
            "0", "Treated a half-life as the point where everything is gone. It is the point where half is gone.",
            "One half-life removes half of whatever is there, however much that happens to be.");
        // 15 days ÷ 5 days = 3 half-lives, so 800 ÷ 2³ = 100. One half-life gives 400, and 800 ÷ 3
        // ≈ 266.7.
        ask(null, "cos_half3", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
            "800 atoms, half-life 5 days. How many remain after 15 days?",
            "left = start \u00f7 2^(t \u00f7 half-life)", "100", "atoms",
            "400", "Applied one half-life instead of three. Fifteen days holds three lots of five.",
            "266.7", "Divided by three rather than halving three times over - halving is repeated, not shared out.",
            "Count how many half-lives fit into the time, then halve that many times. Three of them leaves an eighth.");
        // Units "of the start" are appended whole, giving the candidate "1/8 of the start";
        // cu_leak_decay uses the same units text.
        ask(null, "cos_half_frac", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
            "What fraction of a sample survives three half-lives?",
            "fraction = 1 \u00f7 2^n", "1/8", "of the start",
            "1/6", "Multiplied the halving by three instead of applying it three times. Halving is repeated, not shared out.",
            "3/8", "Counted what is gone and what is left the wrong way round.",
            "Half, then half of that, then half of that again: one eighth survives and seven eighths have gone.");
        // 1 ÷ 2⁴ = 0.0625 is still above 0.05, while 1 ÷ 2⁵ = 0.03125 is below it, so the answer
        // is 5 and 4 is the first decoy.
        ask(null, "cos_half_five", Kind.SOLVE, Tier.COLLEGE, "Nuclear physics",
            "How many whole half-lives before under 5 percent of a sample is left?",
            "1 \u00f7 2^n < 0.05", "5", "half-lives",
            "4", "Four leaves 6.25 percent, which is still above the threshold. The count has to CLEAR it, not approach it.",
            "20", "Divided 100 by 5 as though the decay were linear. It is not - each step removes half of what is left.",
            "Four half-lives leaves 6.25 percent and five leaves 3.125, so five is the first that is under.");
        ask(null, "cos_massenergy", Kind.IDENTIFY, Tier.UNIVERSITY, "Nuclear physics",
            "Which relation gives the energy released by a mass defect?",
            "E = \u0394mc\u00b2", "E = \u0394mc\u00b2", "",
            "E = \u0394mc", "One power of c short, which is not an energy at all.",
            "E = \u0394m \u00f7 c\u00b2", "Divided, which would make nuclear binding energies vanishingly small rather than enormous.",
            "The mass that goes missing when nucleons bind is the energy that came out, and the exchange rate is the speed of light squared.");
        // Field "Nuclear physics" maps to the cosmos pool even though the relation concerns
        // photons.
        ask(null, "cos_planck_e", Kind.IDENTIFY, Tier.COLLEGE, "Nuclear physics",
            "Which relation gives the energy of one photon?",
            "E = hf", "E = hf", "",
            "E = h \u00f7 f", "Divided, which would make blue light less energetic than red.",
            "E = hc", "No frequency at all, so every photon would carry the same energy.",
            "Energy rises with frequency in a straight line, and Planck's constant is the slope.");
        ask(null, "cos_decay_law", Kind.IDENTIFY, Tier.UNIVERSITY, "Nuclear physics",
            "Which relation describes radioactive decay over time?",
            "N = N0 e^(\u2212\u03bbt)", "N = N0 e^(\u2212\u03bbt)", "",
            "N = N0 e^(\u03bbt)", "Sign flipped, which describes something multiplying rather than decaying.",
            "N = N0 \u2212 \u03bbt", "Straight-line loss, which would reach zero at a definite moment; decay never does.",
            "The rate of loss is proportional to how much is left, and that is exactly what produces an exponential.");
        // 0 + 273 = 273 K. cos_absolute states the same relation text, so relations() lists it
        // once.
        ask(null, "cos_kelvin", Kind.SOLVE, Tier.FOUNDATION, "Thermodynamics",
            "Water freezes at 0 degrees Celsius. What is that in kelvin?",
            "K = \u00b0C + 273", "273", "K",
            "0", "Left it on the Celsius scale. Kelvin starts 273 degrees lower down, at absolute zero.",
            "32", "That is the same temperature in Fahrenheit, which is a third scale again.",
            "The two scales rise in identical steps and differ only in where they start, so converting is an addition and never a multiplication. Strictly it is 273.15.");
        // −273 + 273 = 0 K, the start of the kelvin scale.
        ask(null, "cos_absolute", Kind.SOLVE, Tier.SCHOOL, "Thermodynamics",
            "What is minus 273 degrees Celsius in kelvin, to the nearest kelvin?",
            "K = \u00b0C + 273", "0", "K",
            "\u2212273", "Kept the minus sign. Nothing on the kelvin scale is negative - that is the whole point of where it starts.",
            "546", "Subtracted 273 from a number already at minus 273, doubling the distance instead of closing it.",
            "Absolute zero is where the kelvin scale begins, so the coldest possible temperature is zero and never less.");
        // 1 − 300 ÷ 600 = 0.5, given as 50 with units "percent"; 600 ÷ 300 = 2 appears as the 200
        // decoy.
        ask(null, "cos_carnot", Kind.SOLVE, Tier.COLLEGE, "Thermodynamics",
            "An engine runs between 600 K and 300 K. What is its best possible efficiency?",
            "\u03b7 = 1 \u2212 Tc \u00f7 Th", "50", "percent",
            "200", "Divided the hot reservoir by the cold one, which gives a number above one - no engine is more than perfectly efficient.",
            "100", "Forgot to subtract from one, which would mean the engine wastes nothing at all.",
            "Efficiency is set by the ratio of the two temperatures in kelvin, and it can only reach one if the cold side is at absolute zero.");
        // Same prompt and relation as first_law but at tier SCHOOL rather than UNIVERSITY; both
        // use field "Thermodynamics" and land in the cosmos pool, and candidates() keeps their
        // shared answer text once.
        ask(null, "cos_firstlaw", Kind.IDENTIFY, Tier.SCHOOL, "Thermodynamics",
            "Which relation is the first law of thermodynamics?",
            "\u0394U = Q \u2212 W", "\u0394U = Q \u2212 W", "",
            "\u0394U = Q + W", "Sign on the work term flipped, which has the system gaining energy by doing work.",
            "\u0394U = Q \u00d7 W", "Multiplied two quantities that add, which does not even produce an energy.",
            "Energy in as heat, minus energy out as work, is what is left inside. It is book-keeping, and nothing escapes it.");
        ask(null, "cos_stefan", Kind.IDENTIFY, Tier.COLLEGE, "Thermodynamics",
            "Which relation gives the power radiated by a hot body?",
            "P = \u03c3AT^4", "P = \u03c3AT^4", "",
            "P = \u03c3AT", "Temperature unraised, which badly understates how sharply radiation climbs with heat.",
            "P = \u03c3AT\u00b2", "Squared where the fourth power belongs; doubling the temperature raises output sixteenfold, not fourfold.",
            "Radiated power rises with the fourth power of temperature, which is why a small rise in a star's surface heat is an enormous rise in its output.");
        ask(null, "cos_entropy_q", Kind.IDENTIFY, Tier.COLLEGE, "Thermodynamics",
            "Which relation gives the entropy change of a reversible heat flow?",
            "\u0394S = Q \u00f7 T", "\u0394S = Q \u00f7 T", "",
            "\u0394S = QT", "Multiplied, which would make the same heat more disordering when it is hotter rather than less.",
            "\u0394S = T \u00f7 Q", "Inverted, so the units come out as temperature per energy.",
            "The same quantity of heat buys more disorder in a cold system than in a hot one, so the temperature divides.");
        // Tier FRONTIER, field Thermodynamics, so it is a cosmos-pool question returned by
        // atLeast(Tier.FRONTIER).
        ask(null, "cos_boltzmann", Kind.IDENTIFY, Tier.FRONTIER, "Thermodynamics",
            "Which relation ties entropy to the number of microstates?",
            "S = k ln W", "S = k ln W", "",
            "S = kW", "No logarithm, so entropy would not add when two independent systems are put together.",
            "S = W ln k", "The variable and the constant have swapped places, which leaves nothing depending on the state count.",
            "The logarithm is what makes entropy additive: multiplying the counts of two systems adds their entropies.");
        // 4 bytes × 8 = 32 bits; 4 ÷ 8 = 0.5 is the first decoy.
        ask(null, "cos_bits_bytes", Kind.SOLVE, Tier.FOUNDATION, "Information theory",
            "How many bits are there in 4 bytes?",
            "bits = bytes \u00d7 8", "32", "bits",
            "0.5", "Divided by eight instead of multiplying. A byte is bigger than a bit, so the count in bits is larger.",
            "4", "Left the figure in bytes without converting it.",
            "Eight bits to a byte, so a count of bytes multiplies by eight.");
        // 2⁸ = 256; 2 × 8 = 16 and 2⁶ = 64 are the decoys.
        ask(null, "cos_states8", Kind.SOLVE, Tier.SCHOOL, "Information theory",
            "How many different values can 8 bits hold?",
            "values = 2^n", "256", "values",
            "16", "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
            "64", "Used six bits rather than eight - two doublings short, which is a factor of four.",
            "Each extra bit doubles what can be named, so eight of them is two multiplied by itself eight times.");
        // 2¹⁰ = 1024; 10 × 2 = 20 is the second decoy.
        ask(null, "cos_states10", Kind.SOLVE, Tier.SCHOOL, "Information theory",
            "How many different values can 10 bits hold?",
            "values = 2^n", "1,024", "values",
            "100", "Read the ten as a power of ten rather than of two.",
            "20", "Multiplied by two instead of raising two to the tenth power.",
            "Two to the tenth is 1,024, which is why a kilobyte is that number and not a round thousand.");
        // Tier UNIVERSITY, field "Information theory", so a cosmos-pool question.
        ask(null, "cos_channel", Kind.IDENTIFY, Tier.UNIVERSITY, "Information theory",
            "Which relation gives a noisy channel's capacity?",
            "C = B log(1 + S \u00f7 N)", "C = B log(1 + S \u00f7 N)", "",
            "C = B log(S \u00f7 N)", "Missing the one, so a channel with no signal at all would report negative capacity.",
            "C = BS \u00f7 N", "No logarithm, which claims capacity rises as fast as signal power does. It does not.",
            "Bandwidth sets the ceiling and the signal-to-noise ratio sets how much of it is usable, but only logarithmically.");

        // ===== Life: chemistry, genetics, biology and ecology =====================================
        ask(null, "life_water_atoms", Kind.SOLVE, Tier.FOUNDATION, "Chemistry",
            "How many atoms are there in one molecule of water, H2O?",
            "atoms = 2(H) + 1(O)", "3", "atoms",
            "2", "Counted the two hydrogens and forgot the oxygen.",
            "18", "That is water's molar mass in grams per mole, not a count of atoms.",
            "Two hydrogens and one oxygen. A subscript counts atoms of the element it follows, and a bare symbol means one.");
        // The relation "neutral: pH = 7" is a stated fact rather than a formula, and still counts
        // for relations(). Units "pH" make the candidates "7 pH", "0 pH" and "14 pH".
        ask(null, "life_ph_neutral", Kind.SOLVE, Tier.FOUNDATION, "Chemistry",
            "What is the pH of pure water at 25 degrees Celsius?",
            "neutral: pH = 7", "7", "pH",
            "0", "That is a strong acid. Zero is one end of the scale, not its middle.",
            "14", "That is a strong alkali - the other end of the scale entirely.",
            "The scale runs 0 to 14 and neutral sits exactly in the middle, where the acid and the alkaline contributions match.");
        // 36 ÷ 18 = 2 mol; 36 × 18 = 648 and 18 ÷ 36 = 0.5 are the decoys.
        ask(null, "life_moles_water", Kind.SOLVE, Tier.SCHOOL, "Chemistry",
            "How many moles are there in 36 g of water, molar mass 18 g/mol?",
            "n = m \u00f7 M", "2", "mol",
            "648", "Multiplied the mass by the molar mass rather than dividing by it.",
            "0.5", "Divided the molar mass by the mass, which is the wrong way round.",
            "Mass divided by the mass of one mole. Two lots of eighteen grams is two moles.");
        // 0.5 × 12 = 6 g; 12 ÷ 0.5 = 24 and 0.5 + 12 = 12.5 are the decoys.
        ask(null, "life_mass_carbon", Kind.SOLVE, Tier.SCHOOL, "Chemistry",
            "What is the mass of 0.5 mol of carbon, molar mass 12 g/mol?",
            "m = n \u00d7 M", "6", "g",
            "24", "Divided by the half rather than multiplying by it, which doubled instead of halving.",
            "12.5", "Added the two figures instead of multiplying them.",
            "Moles multiplied by the mass of one mole. Half a mole weighs half of twelve grams.");
        // 0.001 = 10⁻³, and −log of that is 3; the relation text matches ph's, so relations()
        // lists it once.
        ask(null, "life_ph_calc", Kind.SOLVE, Tier.COLLEGE, "Chemistry",
            "A solution has a hydrogen ion concentration of 0.001 M. What is its pH?",
            "pH = \u2212log[H+]", "3", "pH",
            "\u22123", "Dropped the minus from the definition, which puts acids at the wrong end of the scale.",
            "0.001", "Read the concentration off as the pH. The pH is its logarithm, not the number itself.",
            "0.001 is ten to the minus three, and the minus log of that is three. Each factor of ten is one pH unit.");
        // c1V1 = 3 × 200 = 600, and 600 ÷ 600 mL = 1 M; multiplying by the threefold dilution
        // gives the 9 decoy.
        ask(null, "life_dilution_calc", Kind.SOLVE, Tier.COLLEGE, "Chemistry",
            "200 mL of 3 M stock is made up to 600 mL. What is the new concentration?",
            "c1V1 = c2V2", "1", "M",
            "9", "Multiplied by the dilution factor rather than dividing by it - diluting makes a solution weaker.",
            "3", "Left the concentration unchanged, as though adding water did nothing.",
            "The amount of solute does not change, so tripling the volume divides the concentration by three.");
        // 0.1 × 25 ÷ 0.05 = 50 mL; flipping the concentrations gives 0.05 × 25 ÷ 0.1 = 12.5.
        ask(null, "life_titration", Kind.SOLVE, Tier.COLLEGE, "Chemistry",
            "25 mL of 0.1 M acid is neutralised by 0.05 M base, one to one. What volume of base?",
            "V2 = c1V1 \u00f7 c2", "50", "mL",
            "12.5", "Used the ratio upside down; a weaker base needs MORE of it, not less.",
            "25", "Assumed equal volumes, which only holds when the two concentrations match.",
            "Match the moles on both sides. Half the concentration needs twice the volume to carry the same amount.");
        ask(null, "life_equilibrium", Kind.IDENTIFY, Tier.UNIVERSITY, "Chemistry",
            "Which relation defines an equilibrium constant?",
            "K = [C][D] \u00f7 ([A][B])", "K = [C][D] \u00f7 ([A][B])", "",
            "K = ([A][B]) \u00f7 ([C][D])", "Inverted - products belong on top, reactants underneath.",
            "K = [C] + [D] \u2212 [A] \u2212 [B]", "Added and subtracted concentrations that multiply and divide.",
            "Products over reactants, each raised to its own coefficient, and constant at a given temperature however the mixture started.");
        // Same relation text as gibbs further down; relations() keeps this earlier copy, and both
        // questions sit in the life pool through "Chemistry".
        ask(null, "life_gibbs", Kind.IDENTIFY, Tier.UNIVERSITY, "Chemistry",
            "Which relation gives the change in Gibbs free energy?",
            "\u0394G = \u0394H \u2212 T\u0394S", "\u0394G = \u0394H \u2212 T\u0394S", "",
            "\u0394G = \u0394H + T\u0394S", "Sign flipped, which makes disorder oppose a reaction rather than drive it.",
            "\u0394G = \u0394H \u2212 \u0394S", "No temperature, so the entropy term would matter as much in the cold as in the heat.",
            "Heat released pulls one way and disorder gained pulls the other, and temperature decides how much the second one counts.");
        // Tier FRONTIER with field "Chemistry", so it is in the life pool and in
        // atLeast(Tier.FRONTIER).
        ask(null, "life_arrhenius", Kind.IDENTIFY, Tier.FRONTIER, "Chemistry",
            "Which relation gives a reaction rate's temperature dependence?",
            "k = A e^(\u2212Ea \u00f7 RT)", "k = A e^(\u2212Ea \u00f7 RT)", "",
            "k = A e^(Ea \u00f7 RT)", "Sign flipped, which has a higher barrier making a reaction faster.",
            "k = A \u2212 Ea \u00f7 RT", "Straight-line dependence, which misses the sharp exponential climb entirely.",
            "The fraction of collisions with enough energy to clear the barrier is exponential in temperature, which is why modest heating can transform a rate.");
        // 23 × 2 = 46; 46 × 2 = 92 is the second decoy.
        ask(null, "life_chromosomes", Kind.SOLVE, Tier.FOUNDATION, "Genetics",
            "How many chromosomes are there in a human body cell?",
            "total = 23 \u00d7 2", "46", "chromosomes",
            "23", "That is one of each pair, which is what a sperm or egg carries, not a body cell.",
            "92", "Doubled the body-cell count, which is what a cell looks like mid-division rather than at rest.",
            "Twenty-three pairs, one of each pair from each parent.");
        // 46 ÷ 2 = 23; candidates "23 chromosomes" and "46 chromosomes" repeat the texts from
        // life_chromosomes, so candidates() holds each once.
        ask(null, "life_gamete", Kind.SOLVE, Tier.FOUNDATION, "Genetics",
            "How many chromosomes are there in a human egg or sperm cell?",
            "gamete = 46 \u00f7 2", "23", "chromosomes",
            "46", "That is a body cell. A gamete carries half, so that two of them make one full set.",
            "22", "Left out the sex chromosome, which is one of the twenty-three.",
            "Half a set each, so fertilisation restores the full number rather than doubling it every generation.");
        // Units "of offspring" make the candidate "1/4 of offspring", which stays separate from
        // lg_twoheads' bare "1/4".
        ask(null, "life_punnett_rec", Kind.SOLVE, Tier.SCHOOL, "Genetics",
            "Two Aa parents. What fraction of offspring are expected to be aa?",
            "P(aa) = 1 \u00f7 4", "1/4", "of offspring",
            "1/2", "That is the fraction that are Aa, which is two of the four squares rather than one.",
            "3/4", "That is the fraction showing the dominant trait, which is the other three squares.",
            "Four equally likely combinations - AA, Aa, aA, aa - and only one of them is aa.");
        ask(null, "life_punnett_dom", Kind.SOLVE, Tier.SCHOOL, "Genetics",
            "Two Aa parents. What fraction of offspring show the dominant trait?",
            "P(dominant) = 3 \u00f7 4", "3/4", "of offspring",
            "1/4", "That is the fraction that are aa, which is the one square showing the recessive trait.",
            "1/2", "Counted only the heterozygotes and left out AA, which also shows the dominant trait.",
            "Any square carrying at least one A shows the dominant trait, and three of the four do.");
        // 1 − 0.7 = 0.3; 0.7² = 0.49 is the second decoy.
        ask(null, "life_allele_q", Kind.SOLVE, Tier.COLLEGE, "Genetics",
            "In a population the frequency of allele A is 0.7. What is the frequency of a?",
            "p + q = 1", "0.3", "frequency",
            "0.7", "Repeated the first frequency. Two alleles cannot both be seven tenths of the same pool.",
            "0.49", "That is p squared, the fraction of AA homozygotes, not the other allele's frequency.",
            "There are only two alleles, so their frequencies are shares of one whole and must add to one.");
        // 2 × 0.7 × 0.3 = 0.42; without the factor of two it is 0.21, and 0.7² = 0.49 is the other
        // decoy.
        ask(null, "life_hw_het", Kind.SOLVE, Tier.UNIVERSITY, "Genetics",
            "With p = 0.7 and q = 0.3, what fraction of the population is heterozygous?",
            "heterozygotes = 2pq", "0.42", "of the population",
            "0.21", "Left out the factor of two. A heterozygote can be inherited two ways round, so the term is doubled.",
            "0.49", "That is p squared, the AA homozygotes, not the heterozygotes.",
            "Two ways to end up as Aa - A from either parent - which is exactly where the factor of two comes from.");
        ask(null, "life_codon_len", Kind.SOLVE, Tier.FOUNDATION, "Biology",
            "How many bases of RNA make up one codon?",
            "codon = 3 bases", "3", "bases",
            "1", "One base cannot name twenty amino acids - four options is nowhere near enough.",
            "4", "That is the number of different bases, not the number in a codon.",
            "Three bases per codon. Two would give sixteen combinations, which is short of the twenty amino acids that need naming.");
        // 4³ = 64; 4 × 3 = 12 and 3⁴ = 81 are the decoys.
        ask(null, "life_codon_count", Kind.SOLVE, Tier.SCHOOL, "Biology",
            "Four bases, read three at a time. How many different codons are possible?",
            "combinations = 4\u00b3", "64", "codons",
            "12", "Multiplied four by three rather than raising four to the third power.",
            "81", "Raised three to the fourth instead of four to the third - the base and the exponent are the wrong way round.",
            "Four choices at each of three positions, so four multiplied by itself three times.");
        // 120 minutes ÷ 20 = 6 doublings, so 100 × 2⁶ = 6400; 100 × 6 = 600 is the first decoy.
        ask(null, "life_doubling", Kind.SOLVE, Tier.COLLEGE, "Biology",
            "A culture of 100 cells doubles every 20 minutes. How many after 2 hours?",
            "N = N0 \u00d7 2^(t \u00f7 doubling)", "6,400", "cells",
            "600", "Multiplied by the number of doublings instead of doubling that many times over.",
            "1,200", "Doubled once and then multiplied by six - growth compounds, it does not add.",
            "Two hours holds six doubling periods, and six doublings is a factor of sixty-four.");
        ask(null, "life_michaelis", Kind.IDENTIFY, Tier.UNIVERSITY, "Biology",
            "Which relation describes enzyme reaction rate against substrate?",
            "v = Vmax[S] \u00f7 (Km + [S])", "v = Vmax[S] \u00f7 (Km + [S])", "",
            "v = Vmax[S] \u00f7 Km", "No saturation term, so the rate would climb for ever instead of levelling off.",
            "v = Vmax \u00f7 ([S] + Km)", "Substrate missing from the top, so the rate would FALL as substrate is added.",
            "Rate climbs with substrate and then flattens as the enzyme runs out of spare sites; Km is the concentration at half the maximum.");
        ask(null, "life_growth_rate", Kind.IDENTIFY, Tier.SCHOOL, "Ecology",
            "Which relation gives a population's intrinsic growth rate?",
            "r = b \u2212 d", "r = b \u2212 d", "",
            "r = b + d", "Added the death rate, which would have deaths growing the population.",
            "r = b \u00d7 d", "Multiplied two rates that subtract, which does not produce a rate at all.",
            "Births minus deaths per individual per unit time. Positive and it grows, negative and it shrinks.");
        // The relation is a definition in words, "K = carrying capacity", and the answer repeats
        // it, as for the other IDENTIFY questions.
        ask(null, "life_capacity", Kind.IDENTIFY, Tier.COLLEGE, "Ecology",
            "Which quantity does K stand for in a logistic model?",
            "K = carrying capacity", "K = carrying capacity", "",
            "K = growth rate", "That is r. K is the ceiling the population approaches, not the speed it approaches it at.",
            "K = starting population", "That is N at time zero, which the model tracks separately and which can start above or below K.",
            "The population the environment can sustain indefinitely - the level growth slows toward and settles at.");

        // ===== Logic: statistics, probability, sequences, algebra and number theory ==============
        ask(null, "lg_mean", Kind.SOLVE, Tier.FOUNDATION, "Statistics",
            "What is the mean of 4, 8, 9 and 11?",
            "mean = total \u00f7 count", "8", "",
            "32", "Gave the total and stopped there. The mean is the total shared out, not the total itself.",
            "8.5", "Took the middle of the two middle values, which is the median rather than the mean.",
            "Add them all up and share the total equally between however many there were.");
        // Units are empty, so the answer candidate is the bare "9"; lg_linear2's answer is also a
        // bare "9", and candidates() keeps one copy.
        ask(null, "lg_median", Kind.SOLVE, Tier.FOUNDATION, "Statistics",
            "What is the median of 3, 7, 9, 15 and 21?",
            "median = value at (n + 1) \u00f7 2", "9", "",
            "11", "That is the mean, which is pulled upward here by the 21. The median ignores how far out a value sits.",
            "18", "That is the range, which measures spread rather than the centre.",
            "Put them in order and take the middle one. With five values the third is the middle.");
        // 15 − 2 = 13; the mean 30 ÷ 4 = 7.5 is the first decoy.
        ask(null, "lg_range", Kind.SOLVE, Tier.SCHOOL, "Statistics",
            "What is the range of 4, 9, 2 and 15?",
            "range = largest \u2212 smallest", "13", "",
            "7.5", "That is the mean. The range is about spread, not about the centre.",
            "15", "Gave the largest value rather than the distance between the extremes.",
            "The distance from the smallest to the largest, and nothing about what sits between them.");
        // The values sum to 22, and 22 ÷ 5 = 4.4 is the mean offered as the first decoy; 3 occurs
        // twice, more than any other value.
        ask(null, "lg_mode", Kind.SOLVE, Tier.COLLEGE, "Statistics",
            "What is the mode of 2, 3, 3, 5 and 9?",
            "mode = value with max count", "3", "",
            "4.4", "That is the mean. The mode is about frequency, not about the total.",
            "5", "That is the median. Here it happens to differ from the mode, which is the point of having both.",
            "The value that turns up most often. It is the only average that works on things that are not numbers at all.");
        ask(null, "lg_variance", Kind.IDENTIFY, Tier.COLLEGE, "Statistics",
            "Which relation gives a population variance?",
            "\u03c3\u00b2 = \u2211(x \u2212 \u03bc)\u00b2 \u00f7 n", "\u03c3\u00b2 = \u2211(x \u2212 \u03bc)\u00b2 \u00f7 n", "",
            "\u03c3\u00b2 = \u2211(x \u2212 \u03bc) \u00f7 n", "Without the square the deviations cancel out and every set scores zero.",
            "\u03c3\u00b2 = \u2211x\u00b2 \u00f7 n", "Squares the values rather than their distances from the mean, so it measures size, not spread.",
            "The mean of the squared distances from the mean. The squaring is what stops the positives and negatives cancelling.");
        // The bare "1/6" here is the same candidate text as lg_sum7's answer, so candidates()
        // lists it once.
        ask(null, "lg_die", Kind.SOLVE, Tier.FOUNDATION, "Probability",
            "What is the chance of rolling a 4 on one fair six-sided die?",
            "P = favourable \u00f7 total", "1/6", "",
            "1/4", "Read the number on the face as the denominator. The face value has nothing to do with the odds.",
            "4/6", "Counted four outcomes as favourable when only one face shows a four.",
            "One face out of six, and every face is equally likely - which is what fair means.");
        // 1/2 × 1/2 = 1/4; the bare "1/4" stays separate from life_punnett_rec's "1/4 of
        // offspring".
        ask(null, "lg_twoheads", Kind.SOLVE, Tier.FOUNDATION, "Probability",
            "What is the chance of two heads in two fair coin flips?",
            "P = 1/2 \u00d7 1/2", "1/4", "",
            "1/2", "That is one flip. The second flip has to go the same way as well.",
            "2/4", "Counted two of the four outcomes as favourable; only HH is, not HT and TH as well.",
            "Independent events multiply. Four equally likely outcomes, and only one of them is two heads.");
        // 1 − 1/6 = 5/6; the first decoy is the 1/6 being excluded.
        ask(null, "lg_notsix", Kind.SOLVE, Tier.SCHOOL, "Probability",
            "What is the chance of NOT rolling a 6 on one fair die?",
            "P(not A) = 1 \u2212 P(A)", "5/6", "",
            "1/6", "That is the chance of rolling a six, which is what the question asked to exclude.",
            "1/2", "Treated two outcomes as equally likely because there are two of them. Five faces is not the same as one.",
            "Everything that is not the one face, which is five of the six.");
        // Six of the 36 ordered pairs total seven, so 6 ÷ 36 = 1/6.
        ask(null, "lg_sum7", Kind.SOLVE, Tier.SCHOOL, "Probability",
            "Two fair dice. What is the chance the total is 7?",
            "P = ways \u00f7 36", "1/6", "",
            "1/11", "Counted the eleven possible totals as equally likely. They are not - seven has far more ways to happen than two.",
            "1/12", "Counted six ways but divided by seventy-two, as though order were counted twice.",
            "Six of the thirty-six ordered outcomes total seven, which is more than any other total gets.");
        // Per 10000 people, 100 have the disease and 99 test positive, while 5 percent of the 9900
        // healthy, 495, are flagged too; 99 ÷ (99 + 495) ≈ 0.167, stored as 16.7 with units
        // "percent".
        ask(null, "lg_bayes_calc", Kind.SOLVE, Tier.UNIVERSITY, "Probability",
            "A disease affects 1 in 100. A test catches 99 percent and falsely flags 5 percent. A positive result means what chance of having it?",
            "P = TP \u00f7 (TP + FP)", "16.7", "percent",
            "99", "Read the test's accuracy as the answer. That is the chance of testing positive GIVEN the disease, which is the other way round.",
            "95", "Used one minus the false-positive rate, which ignores how rare the disease is.",
            "Rare disease, common false alarm: ninety-nine true positives against four hundred and ninety-five false ones, so most positives are wrong.");
        // 5 × 6 ÷ 2 = 15; stopping at four gives 10, running to six gives 21. The bare "15" is
        // also cr_area_rect's answer, so candidates() keeps one.
        ask(null, "lg_sum5", Kind.SOLVE, Tier.FOUNDATION, "Sequences",
            "What is 1 + 2 + 3 + 4 + 5?",
            "S = n(n + 1) \u00f7 2", "15", "",
            "10", "Summed only to four, stopping one term short.",
            "21", "Summed to six, running one term long.",
            "Pair the ends: one and five make six, two and four make six, and three sits in the middle.");
        // 24 × 2 = 48; adding 12 or 6 gives the 36 and 30 decoys.
        ask(null, "lg_geo_next", Kind.SOLVE, Tier.SCHOOL, "Sequences",
            "What comes next: 3, 6, 12, 24 ...?",
            "each term = previous \u00d7 2", "48", "",
            "36", "Added twelve, treating a doubling sequence as though it stepped by a fixed amount.",
            "30", "Added six, which was the first gap but not the rule.",
            "The gaps grow because the rule is a multiplication. Each term is twice the one before it.");
        // 19 + 4 = 23; 19 × 2 = 38 is the first decoy.
        ask(null, "lg_arith_next", Kind.SOLVE, Tier.SCHOOL, "Sequences",
            "What comes next: 7, 11, 15, 19 ...?",
            "each term = previous + 4", "23", "",
            "38", "Doubled the last term, treating a fixed step as though it were a multiplication.",
            "24", "Added five. The step is four, which every gap in the run agrees on.",
            "A constant gap of four, so the next one is four past nineteen.");
        ask(null, "lg_odd_squares", Kind.IDENTIFY, Tier.UNIVERSITY, "Sequences",
            "What does the sum of the first n odd numbers come to?",
            "1 + 3 + 5 + ... + (2n\u22121) = n\u00b2", "1 + 3 + 5 + ... + (2n\u22121) = n\u00b2", "",
            "1 + 3 + 5 + ... + (2n\u22121) = n(n+1)", "That is the sum of the first n EVEN numbers, which is larger by n.",
            "1 + 3 + 5 + ... + (2n\u22121) = 2n \u2212 1", "That is the last term on its own rather than the running total.",
            "Every odd number added squares the count: one, four, nine, sixteen. It is why square numbers have that name.");
        // (22 − 7) ÷ 3 = 5. The bare candidate "5" also occurs as a decoy in lg_linear2, and
        // candidates() keeps it once.
        ask(null, "lg_linear1", Kind.SOLVE, Tier.SCHOOL, "Algebra",
            "Solve 3x + 7 = 22.",
            "x = (22 \u2212 7) \u00f7 3", "5", "",
            "9.67", "Divided before subtracting. The seven has to come off first, because it is added last.",
            "7.5", "Subtracted three instead of dividing by it.",
            "Undo the operations in reverse order: take off what was added, then divide by what multiplied.");
        // 35 ÷ 5 + 2 = 9.
        ask(null, "lg_linear2", Kind.SOLVE, Tier.SCHOOL, "Algebra",
            "Solve 5(x \u2212 2) = 35.",
            "x = 35 \u00f7 5 + 2", "9", "",
            "5", "Divided by five and stopped, forgetting that the bracket had subtracted two.",
            "7.4", "Added the two before dividing, which is the reverse of the order the bracket built it in.",
            "Divide both sides by five to clear the bracket, then add back the two it took off.");
        ask(null, "lg_difference_squares", Kind.IDENTIFY, Tier.COLLEGE, "Algebra",
            "Which factorisation is the difference of two squares?",
            "a\u00b2 \u2212 b\u00b2 = (a + b)(a \u2212 b)", "a\u00b2 \u2212 b\u00b2 = (a + b)(a \u2212 b)", "",
            "a\u00b2 \u2212 b\u00b2 = (a \u2212 b)\u00b2", "That expands to a squared minus twice ab plus b squared, which has a middle term this does not.",
            "a\u00b2 \u2212 b\u00b2 = (a + b)\u00b2", "That expands with a PLUS middle term, and no minus anywhere.",
            "The two middle terms cancel exactly, which is what leaves only the two squares behind.");
        // 10³ = 1000, so the answer is 3; the relation here already states the result.
        ask(null, "lg_log1000", Kind.SOLVE, Tier.SCHOOL, "Logarithms",
            "What is log base 10 of 1,000?",
            "log10 1000 = 3", "3", "",
            "1,000", "Read the number off unchanged. The logarithm is the POWER, not the value it produces.",
            "100", "Divided by ten once. A logarithm counts how many times, not what is left after one step.",
            "How many tens multiplied together make a thousand. Three of them.");
        ask(null, "lg_log_power", Kind.IDENTIFY, Tier.COLLEGE, "Logarithms",
            "Which relation holds for the log of a power?",
            "log(a^n) = n log a", "log(a^n) = n log a", "",
            "log(a^n) = (log a)^n", "Raised the logarithm rather than bringing the power down in front of it.",
            "log(a^n) = a log n", "Base and exponent have swapped places, which changes the value entirely.",
            "A power is repeated multiplication, and logarithms turn multiplication into addition - so the exponent comes out as a multiplier.");
        // The exponent 2 comes down to give 2 × 3 = 6, and the power drops to 1, leaving 6x.
        ask(null, "lg_deriv_calc", Kind.SOLVE, Tier.COLLEGE, "Calculus",
            "What is the derivative of 3x\u00b2?",
            "d\u00f7dx ax^n = nax^(n\u22121)", "6x", "",
            "3x", "Dropped the power down but forgot to reduce the exponent, or the other way round.",
            "x\u00b3", "That is closer to the integral, which raises the power rather than lowering it.",
            "Bring the two down in front, giving six, and drop the power by one, leaving a single x.");
        ask(null, "lg_integral_power", Kind.IDENTIFY, Tier.UNIVERSITY, "Calculus",
            "Which relation integrates x raised to n?",
            "\u222b x^n dx = x^(n+1) \u00f7 (n+1)", "\u222b x^n dx = x^(n+1) \u00f7 (n+1)", "",
            "\u222b x^n dx = nx^(n\u22121)", "That is the derivative, which goes the other way entirely.",
            "\u222b x^n dx = x^(n+1)", "Missing the divisor, so differentiating it back would not return what you started with.",
            "Raise the power by one and divide by the new power, which is exactly undoing what differentiating does.");
        // The primes below ten are 2, 3, 5 and 7, giving 4; the relation string lists them as
        // text.
        ask(null, "lg_primes10", Kind.SOLVE, Tier.FOUNDATION, "Number theory",
            "How many prime numbers are there below 10?",
            "primes < 10 = 2, 3, 5, 7", "4", "primes",
            "5", "Counted 1 as a prime. It is not - a prime has exactly two distinct divisors, and one has only itself.",
            "3", "Left out 2, which is prime despite being even. It is the only even prime.",
            "Two, three, five and seven. One is excluded by definition, and nine is three times three.");
        // 48 = 8 × 6 and 18 = 3 × 6, with 8 and 3 sharing no factor, so 6; the 144 decoy is their
        // lowest common multiple.
        ask(null, "lg_gcd", Kind.SOLVE, Tier.COLLEGE, "Number theory",
            "What is the greatest common divisor of 48 and 18?",
            "gcd(48, 18)", "6", "",
            "144", "That is the lowest common multiple, which is the smallest number BOTH divide into.",
            "3", "A common divisor, but not the greatest one. Six divides both as well and is larger.",
            "Forty-eight is sixteen sixes and eighteen is three sixes, and nothing larger divides both.");
        // 12 = 3 × 4 = 2 × 6; 4 × 6 = 24 and the common divisor 2 are the decoys.
        ask(null, "lg_lcm", Kind.SOLVE, Tier.COLLEGE, "Number theory",
            "What is the lowest common multiple of 4 and 6?",
            "lcm(4, 6)", "12", "",
            "24", "That is their product, which is always A common multiple but not always the lowest one.",
            "2", "That is their greatest common divisor, which is the other question entirely.",
            "Twelve is three fours and two sixes, and nothing smaller manages both.");
        // 2¹⁰ = 1024 = 7 × 146 + 2, leaving 2.
        ask(null, "lg_modpow", Kind.SOLVE, Tier.UNIVERSITY, "Number theory",
            "What is 2 to the power 10, modulo 7?",
            "2^10 mod 7", "2", "",
            "1,024", "Gave the power itself without taking the remainder at all.",
            "3", "Off by one on the division - seven times 146 is 1,022, which leaves two rather than three.",
            "Two to the tenth is 1,024, and seven goes into that 146 times with two left over.");
        ask(null, "lg_binomial", Kind.IDENTIFY, Tier.UNIVERSITY, "Number theory",
            "Which relation counts the ways to choose k things from n?",
            "C(n,k) = n! \u00f7 (k!(n\u2212k)!)", "C(n,k) = n! \u00f7 (k!(n\u2212k)!)", "",
            "C(n,k) = n! \u00f7 (n\u2212k)!", "That counts ordered selections; dividing by k! is what stops the same set being counted in every order.",
            "C(n,k) = n! \u00f7 k!", "Leaves out the unchosen, so the count runs far too high.",
            "Count every arrangement, then divide out the orderings within the chosen and within the unchosen.");
        // 5 × 4 = 20 ordered pairs, each set counted twice, so 20 ÷ 2 = 10; 5² = 25 is the second
        // decoy.
        ask(null, "lg_choose", Kind.SOLVE, Tier.COLLEGE, "Number theory",
            "How many ways are there to choose 2 items from 5?",
            "C(5,2) = 5! \u00f7 (2!3!)", "10", "ways",
            "20", "Counted ordered pairs. Choosing A then B is the same SET as choosing B then A.",
            "25", "Squared the five, which allows the same item to be picked twice.",
            "Twenty ordered pairs, and each set of two is counted twice among them, so ten distinct sets.");
        // 4 × 3 × 2 × 1 = 24; stopping at 4 × 3 gives 12.
        ask(null, "lg_perm", Kind.SOLVE, Tier.COLLEGE, "Number theory",
            "In how many different orders can 4 distinct items be arranged?",
            "4! = 4 \u00d7 3 \u00d7 2 \u00d7 1", "24", "orders",
            "16", "Raised four to the fourth power, which would allow the same item in several places at once.",
            "12", "Stopped the product early, at four times three.",
            "Four choices for the first place, three for the next, and so on down to one.");
        // Unlike the other IDENTIFY questions, relation and answer differ here: relations() shows
        // the short form, while candidates() shows the longer answer text and the decoys.
        ask(null, "lg_pigeonhole", Kind.IDENTIFY, Tier.FRONTIER, "Logic",
            "Which statement is the pigeonhole principle?",
            "n > m: some box holds \u2265 2", "n items in m boxes, n > m: one box has 2", "",
            "n items in m boxes, n > m: all boxes fill", "It guarantees one box with two, not that every box gets something.",
            "n items in m boxes, n < m: one box has 2", "The inequality is the wrong way round; with fewer items than boxes nothing is forced.",
            "It sounds too obvious to be useful and is the backbone of a surprising number of proofs.");

        // ===== Craft: geometry, trigonometry, finance and economics ===============================
        ask(null, "cr_perimeter", Kind.SOLVE, Tier.FOUNDATION, "Geometry",
            "What is the perimeter of a rectangle 5 by 3?",
            "P = 2(w + h)", "16", "",
            "15", "That is the area. Perimeter is the distance around the edge, not the space inside.",
            "8", "Added one width and one height and stopped. There are two of each.",
            "All four sides: two widths and two heights.");
        // 5 × 3 = 15 and 2(5 + 3) = 16; each question's answer is the other's first decoy, and
        // with empty units the texts are shared in candidates().
        ask(null, "cr_area_rect", Kind.SOLVE, Tier.FOUNDATION, "Geometry",
            "What is the area of a rectangle 5 by 3?",
            "A = wh", "15", "",
            "16", "That is the perimeter, which measures the edge rather than the surface.",
            "8", "Added the two sides instead of multiplying them.",
            "Width times height, which is how many unit squares fit inside.");
        // 4³ = 64; 4² = 16 and 4 × 3 = 12 are the decoys.
        ask(null, "cr_cube_vol", Kind.SOLVE, Tier.FOUNDATION, "Geometry",
            "What is the volume of a cube of side 4?",
            "V = s\u00b3", "64", "",
            "16", "Squared the side, which gives the area of one face rather than the volume.",
            "12", "Multiplied the side by three instead of cubing it.",
            "Four along, four across and four up: four multiplied by itself three times.");
        // Units "degrees" give candidates such as "180 degrees" and "360 degrees".
        ask(null, "cr_triangle_sum", Kind.SOLVE, Tier.FOUNDATION, "Geometry",
            "What do the interior angles of any triangle add up to?",
            "A + B + C = 180\u00b0", "180", "degrees",
            "360", "That is a quadrilateral, or a full turn. A triangle is half of it.",
            "90", "That is one right angle, which a triangle can contain but never consists entirely of.",
            "Always 180, however stretched the triangle is - which is why knowing two angles always gives the third.");
        // π × 3² ≈ 28.27, rounded to 28; 2π × 3 ≈ 18.85, rounded to 19, is the first decoy.
        ask(null, "cr_circle_area", Kind.SOLVE, Tier.SCHOOL, "Geometry",
            "What is the area of a circle of radius 3, to the nearest whole number?",
            "A = \u03c0r\u00b2", "28", "",
            "19", "Used the circumference relation instead, which gives the distance around rather than the space inside.",
            "9", "Squared the radius but never multiplied by pi.",
            "Pi times the radius squared, so three squared is nine and nine pi is a little over twenty-eight.");
        // 6 faces × 4² = 96; 4³ = 64 and one face, 16, are the decoys.
        ask(null, "cr_cube_surface", Kind.SOLVE, Tier.COLLEGE, "Geometry",
            "What is the total surface area of a cube of side 4?",
            "A = 6s\u00b2", "96", "",
            "64", "That is the volume. Surface area counts the outside faces, not the space enclosed.",
            "16", "That is one face. A cube has six of them.",
            "Six identical square faces, each sixteen.");
        // π × 2² × 5 = 20π ≈ 62.83, rounded to 63; π × 2 × 5 ≈ 31.4 is the first decoy.
        ask(null, "cr_cyl_vol_calc", Kind.SOLVE, Tier.COLLEGE, "Geometry",
            "What is the volume of a cylinder of radius 2 and height 5, to the nearest whole?",
            "V = \u03c0r\u00b2h", "63", "",
            "31", "Used the radius unsquared, which halves the answer here and breaks the units.",
            "20", "Multiplied radius by height by two and never involved pi at all.",
            "The end face is four pi, and carrying that along five units of height gives twenty pi.");
        // Tier FRONTIER with field Geometry, so it is in the craft pool. For a cube, 8 − 12 + 6 =
        // 2.
        ask(null, "cr_euler_poly", Kind.IDENTIFY, Tier.FRONTIER, "Geometry",
            "Which relation holds for any convex polyhedron?",
            "V \u2212 E + F = 2", "V \u2212 E + F = 2", "",
            "V + E + F = 2", "Added the edges, which makes the total grow without bound instead of staying fixed.",
            "V \u2212 E + F = 0", "Off by two - a cube gives eight minus twelve plus six, which is two.",
            "Vertices minus edges plus faces is two for every convex solid, from a tetrahedron to a football.");
        // √(3² + 4²) = √25 = 5; 3 + 4 = 7 and 3 × 4 = 12 are the decoys.
        ask(null, "cr_hyp345", Kind.SOLVE, Tier.SCHOOL, "Trigonometry",
            "A right triangle has legs 3 and 4. How long is the hypotenuse?",
            "c = \u221a(a\u00b2 + b\u00b2)", "5", "",
            "7", "Added the legs. The hypotenuse is shorter than going along both, which is the whole point of a shortcut.",
            "12", "Multiplied the legs, which gives twice the area rather than a length.",
            "Nine plus sixteen is twenty-five, and the root of that is five.");
        // √(36 + 64) = √100 = 10; 6 + 8 = 14 and 6 × 8 = 48 are the decoys.
        ask(null, "cr_hyp6810", Kind.SOLVE, Tier.SCHOOL, "Trigonometry",
            "A right triangle has legs 6 and 8. How long is the hypotenuse?",
            "c = \u221a(a\u00b2 + b\u00b2)", "10", "",
            "14", "Added the legs rather than adding their squares and taking the root.",
            "48", "Multiplied the legs, which is twice the area and not a length at all.",
            "Thirty-six plus sixty-four is a hundred, whose root is ten. It is the 3-4-5 triangle doubled.");
        // Answer "0.5" with empty units, the same candidate text as cr_cos60's answer, so
        // candidates() keeps one "0.5".
        ask(null, "cr_sin30", Kind.SOLVE, Tier.SCHOOL, "Trigonometry",
            "What is sin 30 degrees?",
            "sin 30\u00b0 = opposite \u00f7 hypotenuse", "0.5", "",
            "0.866", "That is cos 30, or sin 60 - the same triangle measured from the other angle.",
            "0.577", "That is tan 30, which is the ratio of the two legs rather than leg over hypotenuse.",
            "In a half of an equilateral triangle the short side is exactly half the hypotenuse, so it comes out at one half precisely.");
        ask(null, "cr_cos60", Kind.SOLVE, Tier.COLLEGE, "Trigonometry",
            "What is cos 60 degrees?",
            "cos 60\u00b0 = adjacent \u00f7 hypotenuse", "0.5", "",
            "0.866", "That is sin 60, or cos 30. Sine and cosine swap between an angle and its complement.",
            "1.732", "That is tan 60, a ratio of the two legs rather than of a leg to the hypotenuse.",
            "The same half-of-an-equilateral triangle as sin 30, read from the other angle - which is why the two are equal.");
        // tan 45° = 1; units are empty, so candidates shows "1", "0.707" and "0".
        ask(null, "cr_tan45", Kind.SOLVE, Tier.COLLEGE, "Trigonometry",
            "What is tan 45 degrees?",
            "tan 45\u00b0 = opposite \u00f7 adjacent", "1", "",
            "0.707", "That is sin 45 or cos 45. Tan is their ratio, and equal values divide to one.",
            "0", "That is tan 0. At forty-five degrees the two legs are equal, not absent.",
            "At forty-five degrees the two legs are the same length, so their ratio is exactly one.");
        ask(null, "cr_cos_rule", Kind.IDENTIFY, Tier.UNIVERSITY, "Trigonometry",
            "Which relation is the cosine rule?",
            "c\u00b2 = a\u00b2 + b\u00b2 \u2212 2ab cos C", "c\u00b2 = a\u00b2 + b\u00b2 \u2212 2ab cos C", "",
            "c\u00b2 = a\u00b2 + b\u00b2 + 2ab cos C", "Sign flipped, which would make every triangle longer than a right-angled one.",
            "c\u00b2 = a\u00b2 + b\u00b2 \u2212 2ab sin C", "Sine where cosine belongs; at ninety degrees this would not reduce to Pythagoras.",
            "Pythagoras with a correction for the angle not being square. At ninety degrees the cosine is zero and the correction vanishes.");
        ask(null, "cr_sine_rule", Kind.IDENTIFY, Tier.UNIVERSITY, "Trigonometry",
            "Which relation is the sine rule?",
            "a \u00f7 sin A = b \u00f7 sin B", "a \u00f7 sin A = b \u00f7 sin B", "",
            "a \u00d7 sin A = b \u00d7 sin B", "Multiplied, which would pair the longest side with the smallest angle.",
            "sin a \u00f7 A = sin b \u00f7 B", "Applies the sine to the sides and leaves the angles bare, which is the wrong way round.",
            "Each side over the sine of the angle facing it gives the same number for all three - twice the circumradius, as it happens.");
        // 200 × 15 ÷ 100 = 30; 200 × 15 ÷ 10000 = 0.3 is not offered, but 3 is.
        ask(null, "cr_tip", Kind.SOLVE, Tier.FOUNDATION, "Finance",
            "What is 15 percent of 200 spirit stones?",
            "part = whole \u00d7 15 \u00f7 100", "30", "stones",
            "15", "Read the percentage as a flat amount. Fifteen percent of two hundred is not fifteen.",
            "3", "Divided by a hundred once too often, landing on 1.5 percent instead.",
            "Ten percent is twenty, and half of that again is ten, so fifteen percent is thirty.");
        // 500 × 0.06 × 2 = 60; compounding gives 500 × 1.06² − 500 = 61.8, the second decoy.
        ask(null, "cr_simple_int", Kind.SOLVE, Tier.SCHOOL, "Finance",
            "Simple interest on a 500-stone loan at 6 percent a year for 2 years?",
            "I = P \u00d7 r \u00d7 t", "60", "stones",
            "30", "Counted one year rather than two.",
            "61.8", "Compounded it. Simple interest is charged on the original amount only, never on the interest already earned.",
            "Thirty a year, twice, with nothing earning on the interest itself.");
        // 400 × 0.75 = 300; 400 × 0.25 = 100 and 400 − 25 = 375 are the decoys.
        ask(null, "cr_discount", Kind.SOLVE, Tier.SCHOOL, "Finance",
            "An item priced 400 stones is reduced by 25 percent. What does it cost?",
            "final = price \u00d7 (1 \u2212 0.25)", "300", "stones",
            "100", "Gave the discount rather than the price after it.",
            "375", "Took twenty-five off rather than twenty-five percent off.",
            "Taking a quarter away leaves three quarters, and three quarters of four hundred is three hundred.");
        // 1000 × 1.1² = 1210; simple interest gives 1200 and one year gives 1100.
        ask(null, "cr_compound_calc", Kind.SOLVE, Tier.COLLEGE, "Finance",
            "1,000 stones grow at 10 percent a year, compounded. What are they worth after 2 years?",
            "A = P(1 + r)^n", "1,210", "stones",
            "1,200", "That is simple interest - a hundred a year, with the first year's interest never earning anything itself.",
            "1,100", "Applied one year rather than two.",
            "The second year earns ten percent on 1,100 rather than on 1,000, and that extra ten is what compounding is.");
        // 72 ÷ 6 = 12 years; 100 ÷ 6 ≈ 16.7, rounded to 17, is the second decoy.
        ask(null, "cr_rule72", Kind.SOLVE, Tier.UNIVERSITY, "Finance",
            "At 6 percent compound growth, roughly how long does an amount take to double?",
            "years = 72 \u00f7 rate", "12", "years",
            "6", "Read the rate off as the answer. At six percent a year, doubling takes far longer than six years.",
            "17", "Divided a hundred by six. The rule of thumb uses seventy-two, which tracks the logarithm far better.",
            "Seventy-two divided by the percentage rate, which is within a few percent of the true answer for any ordinary rate.");
        ask(null, "cr_present_value", Kind.IDENTIFY, Tier.UNIVERSITY, "Finance",
            "Which relation discounts a future amount to today?",
            "PV = FV \u00f7 (1 + r)^n", "PV = FV \u00f7 (1 + r)^n", "",
            "PV = FV \u00d7 (1 + r)^n", "Multiplied, which grows the amount instead of discounting it.",
            "PV = FV \u00f7 (1 + rn)", "Simple rather than compound discounting, which overstates the value of anything far off.",
            "It is compound growth run backwards: money later is worth less now, and how much less compounds with the wait.");
        // (100 − 80) ÷ 100 = 0.20, stored as 20 percent; 20 ÷ 80 = 25 percent is the markup decoy.
        ask(null, "cr_margin", Kind.SOLVE, Tier.COLLEGE, "Economics",
            "An item costs 80 stones and sells for 100. What is the margin as a share of the price?",
            "margin = (price \u2212 cost) \u00f7 price", "20", "percent",
            "25", "That is the markup, which is measured against the COST rather than the selling price. The two are routinely confused.",
            "80", "Gave the cost as a share of the price, which is what is left after the margin rather than the margin.",
            "Twenty of the hundred taken is profit. Measured against the cost of eighty it would be twenty-five percent, which is the markup.");
        // 1200 ÷ 30 = 40 units; 1200 × 30 = 36,000 and 1200 − 30 = 1170 are the decoys.
        ask(null, "cr_breakeven", Kind.SOLVE, Tier.COLLEGE, "Economics",
            "Fixed costs are 1,200 stones and each unit contributes 30. How many units to break even?",
            "units = fixed \u00f7 contribution", "40", "units",
            "36,000", "Multiplied the two instead of dividing one by the other.",
            "1,170", "Subtracted the contribution from the fixed costs, which mixes a one-off total with a per-unit amount.",
            "Each unit chips thirty off the fixed cost, so forty of them clear it exactly.");
        ask(null, "cr_elasticity", Kind.IDENTIFY, Tier.UNIVERSITY, "Economics",
            "Which relation gives price elasticity of demand?",
            "E = %\u0394Q \u00f7 %\u0394P", "E = %\u0394Q \u00f7 %\u0394P", "",
            "E = %\u0394P \u00f7 %\u0394Q", "Inverted, which measures how much the price moves per unit of demand rather than the other way round.",
            "E = \u0394Q \u00f7 \u0394P", "Raw changes rather than percentage ones, which makes the answer depend on the units chosen.",
            "How much demand moves for a given move in price, in percentage terms so the units cancel and the number means the same thing everywhere.");
        // 3 cm × 50000 = 150,000 cm, and 150,000 ÷ 100,000 = 1.5 km.
        ask(null, "cr_map_scale", Kind.SOLVE, Tier.SCHOOL, "Estimation",
            "On a 1:50,000 map, what real distance does 3 cm represent?",
            "real = map \u00d7 50000", "1.5", "km",
            "150", "Stopped at centimetres. 150,000 cm is the right distance, but not in the units asked for.",
            "15", "Out by a factor of ten in the conversion from centimetres to kilometres.",
            "Three centimetres becomes 150,000 cm, and there are 100,000 cm in a kilometre.");

        // ===== Mechanics worked through ===========================================================
        ask(null, "me_speed_calc", Kind.SOLVE, Tier.FOUNDATION, "Classical mechanics",
            "An object covers 120 m in 8 s. What is its average speed?",
            "v = d \u00f7 t", "15", "m/s",
            "960", "Multiplied distance by time instead of dividing.",
            "0.067", "Divided time by distance, which gives seconds per metre rather than metres per second.",
            "Distance shared out over the time it took.");
        // 20 × 6 = 120 m; 20 ÷ 6 ≈ 3.33 and 20 + 6 = 26 are the decoys.
        ask(null, "me_dist_calc", Kind.SOLVE, Tier.FOUNDATION, "Classical mechanics",
            "How far does something travelling 20 m/s go in 6 s?",
            "d = vt", "120", "m",
            "3.33", "Divided rather than multiplied, which answers a different question entirely.",
            "26", "Added the two figures, which have different units and cannot be added.",
            "Speed multiplied by time, with both already in matching units.");
        // 3 × 8 = 24; 3 + 8 = 11 is the first decoy. "p = mv" matches momentum's relation text.
        ask(null, "me_momentum_calc", Kind.SOLVE, Tier.FOUNDATION, "Classical mechanics",
            "What is the momentum of a 3 kg object moving at 8 m/s?",
            "p = mv", "24", "kg\u00b7m/s",
            "11", "Added mass to speed. Quantities with different units do not add.",
            "96", "That is twice the kinetic energy, which carries the speed squared rather than plain.",
            "Mass times velocity, and it is conserved in every collision whether or not energy is.");
        // 30 ÷ 5 = 6 m/s²; 30 × 5 = 150 and 30 + 5 = 35 are the decoys.
        ask(null, "me_accel_calc", Kind.SOLVE, Tier.SCHOOL, "Classical mechanics",
            "A car goes from rest to 30 m/s in 5 s. What is its acceleration?",
            "a = \u0394v \u00f7 t", "6", "m/s\u00b2",
            "150", "Multiplied the change in speed by the time rather than dividing by it.",
            "35", "Added the two figures, which have different units and cannot be added.",
            "Change in speed shared out over the time the change took.");
        // 12 × 3 = 36 N; 12 ÷ 3 = 4 and 12 + 3 = 15 are the decoys.
        ask(null, "me_force_calc", Kind.SOLVE, Tier.SCHOOL, "Classical mechanics",
            "What force accelerates a 12 kg mass at 3 m/s\u00b2?",
            "F = ma", "36", "N",
            "4", "Divided the mass by the acceleration, which is the relation rearranged the wrong way.",
            "15", "Added mass to acceleration, which have different units.",
            "Mass times acceleration. Heavier or faster-changing both need more force, in direct proportion.");
        // 25 × 4 = 100 J; 25 ÷ 4 = 6.25 is the first decoy. Its relation repeats work's.
        ask(null, "me_work_calc", Kind.SOLVE, Tier.SCHOOL, "Classical mechanics",
            "How much work does a 25 N force do over 4 m?",
            "W = Fd", "100", "J",
            "6.25", "Divided force by distance rather than multiplying, which would make a longer push do less work.",
            "29", "Added two quantities with different units.",
            "Force times the distance moved along it. Push twice as far and you have done twice the work.");
        // 4 × 10² ÷ 2 = 200 J; without the half it is 400, and 4 × 10 = 40 uses the speed
        // unsquared.
        ask(null, "me_ke_calc", Kind.SOLVE, Tier.COLLEGE, "Classical mechanics",
            "What is the kinetic energy of a 4 kg mass moving at 10 m/s?",
            "E = mv\u00b2 \u00f7 2", "200", "J",
            "400", "Left out the half, which doubles every answer this relation gives.",
            "40", "Used the speed unsquared, which gives twice the momentum rather than the energy.",
            "Half the mass times the speed squared. Doubling the speed quadruples the energy, which is why stopping distances grow so fast.");
        // 5 × 10 × 4 = 200 J, with the relation text shared with gpe.
        ask(null, "me_pe_calc", Kind.SOLVE, Tier.COLLEGE, "Classical mechanics",
            "A 5 kg mass is lifted 4 m, with g taken as 10 m/s\u00b2. What is its gained potential energy?",
            "E = mgh", "200", "J",
            "20", "Left out the height, which is the whole reason lifting stores energy at all.",
            "12.5", "Divided by the height rather than multiplying, which would make lifting higher store less.",
            "Weight times height. It is exactly the work done against gravity on the way up.");
        // 600 ÷ 30 = 20 W; 600 × 30 = 18,000 and 600 + 30 = 630 are the decoys.
        ask(null, "me_power_calc", Kind.SOLVE, Tier.COLLEGE, "Classical mechanics",
            "A machine does 600 J of work in 30 s. What is its power?",
            "P = W \u00f7 t", "20", "W",
            "18,000", "Multiplied work by time instead of dividing.",
            "630", "Added two quantities with different units.",
            "Work shared out over the time it took. The same job done twice as fast needs twice the power.");
        // 12 ÷ 4 = 3 A; 12 × 4 = 48 and 4 ÷ 12 ≈ 0.33 are the decoys.
        ask(null, "me_ohm_calc", Kind.SOLVE, Tier.SCHOOL, "Electricity",
            "What current flows when 12 V is applied across 4 ohms?",
            "I = V \u00f7 R", "3", "A",
            "48", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
            "0.33", "Divided resistance by voltage, which is the wrong way round.",
            "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 0.6² = 0.36, 1 − 0.36 = 0.64, √0.64 = 0.8, and 1 ÷ 0.8 = 1.25. The relation has spaces
        // around the inner ÷ while lorentz's does not, so relations() lists both strings.
        ask(null, "me_lorentz_calc", Kind.SOLVE, Tier.UNIVERSITY, "Relativity",
            "What is the Lorentz factor at 0.6 times the speed of light?",
            "\u03b3 = 1 \u00f7 \u221a(1 \u2212 v\u00b2 \u00f7 c\u00b2)", "1.25", "times",
            "0.8", "That is the root itself, before it was inverted. The factor is always one or more, never less.",
            "1.6", "Used 0.6 directly rather than squaring it inside the root.",
            "0.6 squared is 0.36, one minus that is 0.64, whose root is 0.8 - and one over 0.8 is 1.25.");
        // 1.25 × 10 = 12.5 s, using me_lorentz_calc's factor; 10 ÷ 1.25 = 8 is the first decoy.
        ask(null, "me_timedil_calc", Kind.SOLVE, Tier.UNIVERSITY, "Relativity",
            "A clock ticks 10 s aboard a ship at Lorentz factor 1.25. How long is that to an observer at rest?",
            "t = \u03b3t0", "12.5", "s",
            "8", "Divided by the factor rather than multiplying. The moving clock runs SLOW, so more time passes outside it.",
            "10", "Applied no dilation at all, which is the answer only when the ship is at rest.",
            "The moving clock runs slow, so the observer at rest measures more time between the same two ticks.");

        // ===== Cultivation at the harder tiers ====================================================
        ask(null, "cu_ladder_cost", Kind.SOLVE, Tier.UNIVERSITY, "Cultivation arithmetic",
            "Rank n costs 100 \u00d7 n\u00b2 qi. What do ranks 1 through 5 cost altogether?",
            "total = 100 \u00d7 \u2211n\u00b2", "5,500", "qi",
            "2,500", "Gave the cost of rank five alone rather than the running total of all five.",
            "1,500", "Summed the ranks and then squared, rather than squaring each and then summing.",
            "One, four, nine, sixteen and twenty-five add to fifty-five, and a hundred of those is 5,500.");
        // A sixth plus a twelfth is 2/12 + 1/12 = 3/12 = 1/4 of the pool per hour, so 4 hours; (6
        // + 12) ÷ 2 = 9 and 6 + 12 = 18 are the decoys.
        ask(null, "cu_two_veins", Kind.SOLVE, Tier.UNIVERSITY, "Cultivation arithmetic",
            "One vein fills a qi pool in 6 hours, another in 12. How long together?",
            "1 \u00f7 t = 1\u00f76 + 1\u00f712", "4", "hours",
            "9", "Averaged the two times. Rates add, times do not - and the pair must beat the faster one on its own.",
            "18", "Added the two times, which would make help slower than working alone.",
            "Add the rates, not the times: a sixth plus a twelfth is a quarter of the pool an hour, so four hours.");
        // Equal times: (40 + 60) ÷ 2 = 50. The equal-amount harmonic mean is 2 × 40 × 60 ÷ 100 =
        // 48, the first decoy.
        ask(null, "cu_avg_rate", Kind.SOLVE, Tier.UNIVERSITY, "Cultivation arithmetic",
            "Half the session is spent absorbing at 40 qi/s and half at 60 qi/s. What is the average rate?",
            "average = (r1 + r2) \u00f7 2", "50", "qi/s",
            "48", "That is the harmonic mean, which is right when equal DISTANCES are covered, not equal times.",
            "100", "Added the two rates rather than averaging them.",
            "Equal times means the plain mean. Had it been equal amounts of qi gathered rather than equal time, the answer would be 48.");
        // 0.6³ = 0.216, so 1 − 0.216 = 0.784, stored as 78.4 percent; 0.4³ = 0.064 gives the 6.4
        // decoy.
        ask(null, "cu_breakthrough_odds", Kind.SOLVE, Tier.UNIVERSITY, "Cultivation arithmetic",
            "A breakthrough succeeds 40 percent of the time. What is the chance of at least one success in 3 attempts?",
            "P = 1 \u2212 (1 \u2212 0.4)\u00b3", "78.4", "percent",
            "120", "Added the three chances together, which can pass a hundred percent and so cannot be a probability.",
            "6.4", "That is the chance of succeeding on ALL three, not on at least one.",
            "Work out the chance of failing every time - 0.6 cubed, or 21.6 percent - and take it off one.");
        // 45 ÷ 15 = 3; 45 − 15 = 30 and 15 ÷ 45 ≈ 0.33 are the decoys.
        ask(null, "cu_vein_ratio", Kind.SOLVE, Tier.UNIVERSITY, "Cultivation arithmetic",
            "Absorption is 45 qi/s inside a vein and 15 outside. How many times faster is inside?",
            "ratio = inside \u00f7 outside", "3", "times",
            "30", "Gave the difference rather than the ratio. The question asks how many times, not how much more.",
            "0.33", "Divided the wrong way round, which says the vein is slower.",
            "A ratio is a division, and forty-five is three lots of fifteen.");
        // 5,400,000 ÷ 50 = 108,000 s, and 108,000 ÷ 1200 = 90 days; ÷ 60 gives 1800 and ÷ 3600
        // gives 30.
        ask(null, "cu_long_breakthrough", Kind.SOLVE, Tier.FRONTIER, "Cultivation arithmetic",
            "A breakthrough needs 5,400,000 qi at 50 qi/s. How many in-game days is that?",
            "days = qi \u00f7 rate \u00f7 1200", "90", "days",
            "1,800", "Stopped at minutes and never converted to in-game days.",
            "30", "Divided by 3,600 - real hours rather than the 1,200 seconds in an in-game day.",
            "108,000 seconds of gathering, and 1,200 seconds to an in-game day.");
        // 0.9³ = 0.729; 1 − 0.3 = 0.7 and 1 − 0.729 = 0.271 are the decoys.
        ask(null, "cu_leak_decay", Kind.SOLVE, Tier.FRONTIER, "Cultivation arithmetic",
            "A cracked dantian loses 10 percent of whatever qi remains each minute. What fraction is left after 3 minutes?",
            "fraction = 0.9\u00b3", "0.729", "of the start",
            "0.7", "Took thirty percent off the original. The loss is of what REMAINS, so it compounds downward.",
            "0.271", "Gave what has been lost rather than what is left.",
            "Ninety percent of ninety percent of ninety percent. Compounding downward never quite reaches zero.");
        // 1.05¹⁴ ≈ 1.98; the additive 1 + 14 × 0.05 = 1.70 is the first decoy.
        ask(null, "cu_compound_growth", Kind.SOLVE, Tier.FRONTIER, "Cultivation arithmetic",
            "A technique raises absorption 5 percent a day, compounding. By what factor after 14 days?",
            "factor = 1.05^14", "1.98", "times",
            "1.70", "Added five percent fourteen times without compounding, which undercounts every day after the first.",
            "7.00", "Multiplied fourteen by the five percent as though each day multiplied the ORIGINAL by 1.05 again.",
            "Just under a doubling in a fortnight, which is the rule of seventy-two at work: seventy-two over five is about fourteen.");

        // ===== Core relations =====================================================================
        ask(null, "circumference", Kind.IDENTIFY, Tier.FOUNDATION, "Geometry",
            "Which relation gives a circle's circumference?",
            "C = 2\u03c0r", "C = 2\u03c0r", "",
            "C = \u03c0r\u00b2", "That is the area enclosed, not the distance around.",
            "C = \u03c0r", "Half the circumference - the factor of two is missing.",
            "The distance around a circle grows in direct proportion to its radius.");
        // Tier COLLEGE, field Geometry, so it sits in the craft pool.
        ask(null, "sphere_vol", Kind.IDENTIFY, Tier.COLLEGE, "Geometry",
            "Which relation gives the volume of a sphere?",
            "V = 4\u03c0r\u00b3 \u00f7 3", "V = 4\u03c0r\u00b3 \u00f7 3", "",
            "V = 4\u03c0r\u00b2", "That is the surface area; volume carries the cube.",
            "V = \u03c0r\u00b3 \u00f7 3", "That is a cone of height r, missing the factor of four.",
            "Volume scales with the cube of the radius, so doubling the radius multiplies volume eightfold.");
        // "v = d ÷ t" is also me_speed_calc's relation text; relations() lists it once, at that
        // earlier question.
        ask(null, "speed", Kind.IDENTIFY, Tier.FOUNDATION, "Classical mechanics",
            "Which relation defines average speed?",
            "v = d \u00f7 t", "v = d \u00f7 t", "",
            "v = d \u00d7 t", "Multiplied - this would make slower journeys cover more ground.",
            "v = t \u00f7 d", "Inverted, which gives time per unit distance, not distance per unit time.",
            "How much ground is covered for each unit of time spent.");
        // Same relation text as me_momentum_calc, so relations() lists it once.
        ask(null, "momentum", Kind.IDENTIFY, Tier.SCHOOL, "Classical mechanics",
            "Which relation defines momentum?",
            "p = mv", "p = mv", "",
            "p = ma", "That is force, which changes momentum rather than being it.",
            "p = mv\u00b2", "The square belongs to kinetic energy, not momentum.",
            "Mass in motion. It is conserved in collisions, which is what makes it worth naming.");
        // Same relation text as me_ke_calc, which comes earlier and holds the single entry in
        // relations().
        ask(null, "kinetic", Kind.IDENTIFY, Tier.SCHOOL, "Classical mechanics",
            "Which relation gives kinetic energy?",
            "E = mv\u00b2 \u00f7 2", "E = mv\u00b2 \u00f7 2", "",
            "E = mv\u00b2", "The half is missing, and it is not decorative - it falls out of integrating velocity.",
            "E = mv \u00f7 2", "Lost the square, which is what makes energy grow so sharply with speed.",
            "Energy rises with the SQUARE of speed, so twice the speed is four times the energy.");
        // Same relation text as me_work_calc.
        ask(null, "work", Kind.IDENTIFY, Tier.SCHOOL, "Classical mechanics",
            "Which relation defines work done by a constant force?",
            "W = Fd", "W = Fd", "",
            "W = F \u00f7 d", "Divided rather than multiplied - pushing further would do less work.",
            "W = Fd\u00b2", "No square belongs here; work is linear in distance.",
            "Force multiplied by the distance moved along it.");
        // Same relation text as me_power_calc.
        ask(null, "power", Kind.IDENTIFY, Tier.SCHOOL, "Classical mechanics",
            "Which relation defines power?",
            "P = W \u00f7 t", "P = W \u00f7 t", "",
            "P = Wt", "Multiplied - this says taking longer delivers more power.",
            "P = t \u00f7 W", "Inverted - this gives the time each unit of work takes, which is the reciprocal of power.",
            "How fast work is done, not how much.");
        // Field "Optics" maps to the mechanics pool.
        ask(null, "wave_speed", Kind.IDENTIFY, Tier.COLLEGE, "Optics",
            "Which relation ties wave speed, frequency and wavelength?",
            "v = f\u03bb", "v = f\u03bb", "",
            "v = f \u00f7 \u03bb", "Divided - a longer wave at the same frequency travels faster, not slower.",
            "v = \u03bb \u00f7 f", "Inverted, which gives a period-like quantity rather than a speed.",
            "Each cycle carries the wave forward by one wavelength, so speed is cycles per second times length per cycle.");
        ask(null, "hooke", Kind.IDENTIFY, Tier.COLLEGE, "Classical mechanics",
            "Which relation describes an ideal spring?",
            "F = \u2212kx", "F = \u2212kx", "",
            "F = kx\u00b2", "Springs are linear in extension until they are not springs any more.",
            "F = k \u00f7 x", "Inverted - this says a stretched spring pulls back less.",
            "The restoring force grows with displacement, and the minus sign says it pulls back toward rest.");
        // Same relation text as me_pe_calc.
        ask(null, "gpe", Kind.IDENTIFY, Tier.SCHOOL, "Classical mechanics",
            "Which relation gives gravitational potential energy near a surface?",
            "E = mgh", "E = mgh", "",
            "E = mg \u00f7 h", "Divided by height, which would make lifting something higher store less energy.",
            "E = mh", "Left out the gravitational field strength entirely.",
            "Mass, the strength of gravity, and how far it was lifted, multiplied together.");
        // Field "Chemistry" sends the gas law to the life pool.
        ask(null, "ideal_gas", Kind.IDENTIFY, Tier.COLLEGE, "Chemistry",
            "Which relation is the ideal gas law?",
            "PV = nRT", "PV = nRT", "",
            "PV = nRT\u00b2", "Temperature enters linearly, not squared.",
            "P \u00f7 V = nRT", "Pressure and volume multiply on that side; they do not divide.",
            "Squeeze a gas and it pushes back harder; warm it and it pushes harder still.");
        // Same relation text as life_ph_calc; both are in the life pool.
        ask(null, "ph", Kind.IDENTIFY, Tier.COLLEGE, "Chemistry",
            "Which relation defines pH?",
            "pH = \u2212log[H+]", "pH = \u2212log[H+]", "",
            "pH = log[H+]", "Sign dropped - pH would then run backwards, high for acids.",
            "pH = \u2212[H+]", "No logarithm, which is the whole point of the scale.",
            "A logarithmic scale, so each whole step is a tenfold change in concentration.");
        // Tier COLLEGE, field "Nuclear physics", so a cosmos-pool question.
        ask(null, "half_life", Kind.IDENTIFY, Tier.COLLEGE, "Nuclear physics",
            "Which relation gives what remains after n half-lives?",
            "N = N0 \u00d7 (1\u00f72)^n", "N = N0 \u00d7 (1\u00f72)^n", "",
            "N = N0 \u00f7 2n", "Divides by twice n rather than halving n times over.",
            "N = N0 \u00d7 2^n", "Growth rather than decay - the sign of the exponent is inverted.",
            "Halving repeatedly is exponential decay: after three half-lives an eighth is left, never nothing.");
        // Same prompt, relation and answer as cos_firstlaw but at tier UNIVERSITY; the shared
        // answer text is one entry in candidates(), and one of the two decoy texts also coincides.
        ask(null, "first_law", Kind.IDENTIFY, Tier.UNIVERSITY, "Thermodynamics",
            "Which relation is the first law of thermodynamics?",
            "\u0394U = Q \u2212 W", "\u0394U = Q \u2212 W", "",
            "\u0394U = Q + W", "Sign convention reversed for work done BY the system.",
            "\u0394U = QW", "Multiplied two quantities that add.",
            "Energy added as heat, minus energy leaving as work, is what stays in the system.");
        // Same relation and answer text as life_gibbs; candidates() keeps the shared strings once.
        ask(null, "gibbs", Kind.IDENTIFY, Tier.UNIVERSITY, "Chemistry",
            "Which relation gives Gibbs free energy change?",
            "\u0394G = \u0394H \u2212 T\u0394S", "\u0394G = \u0394H \u2212 T\u0394S", "",
            "\u0394G = \u0394H + T\u0394S", "Sign flipped, which inverts every prediction about spontaneity.",
            "\u0394G = \u0394H \u2212 \u0394S", "Temperature dropped, and it is the factor that decides which term wins.",
            "Whether a reaction goes on its own is a contest between enthalpy and temperature times entropy.");
        // Tier FRONTIER, field Relativity, so a mechanics-pool question. Its relation has no
        // spaces around the inner ÷, so it is a different string from me_lorentz_calc's.
        ask(null, "lorentz", Kind.IDENTIFY, Tier.FRONTIER, "Relativity",
            "Which expression is the Lorentz factor?",
            "\u03b3 = 1 \u00f7 \u221a(1 \u2212 v\u00b2\u00f7c\u00b2)", "\u03b3 = 1 \u00f7 \u221a(1 \u2212 v\u00b2\u00f7c\u00b2)", "",
            "\u03b3 = \u221a(1 \u2212 v\u00b2\u00f7c\u00b2)", "That is the reciprocal - it shrinks toward zero where gamma grows without bound.",
            "\u03b3 = 1 \u00f7 \u221a(1 + v\u00b2\u00f7c\u00b2)", "Sign inside the root flipped, which removes the limit at c entirely.",
            "It is one at rest and climbs without bound as speed approaches c, which is why c cannot be reached.");
        // Field "Relativity" maps to the mechanics pool.
        ask(null, "mass_energy", Kind.IDENTIFY, Tier.UNIVERSITY, "Relativity",
            "Which relation ties rest mass to energy?",
            "E = mc\u00b2", "E = mc\u00b2", "",
            "E = mc\u00b3", "The exponent is two. The cube appears nowhere in this relation.",
            "E = m\u00b2c", "Square moved onto the mass instead of the speed of light.",
            "Mass is a form of energy, and the conversion factor is enormous because c\u00b2 is enormous.");
        // Field "Economics" maps to the craft pool; "A = P(1 + r)^n" is also cr_compound_calc's
        // relation.
        ask(null, "compound", Kind.IDENTIFY, Tier.COLLEGE, "Economics",
            "Which relation gives compound growth?",
            "A = P(1 + r)^n", "A = P(1 + r)^n", "",
            "A = P(1 + rn)", "That is simple interest - it never compounds on its own growth.",
            "A = P + r^n", "Rate raised alone, with the principal added rather than multiplied.",
            "Growth applied to growth. The exponent is what separates it from simple interest.");
        ask(null, "mean", Kind.IDENTIFY, Tier.FOUNDATION, "Statistics",
            "Which relation gives the arithmetic mean?",
            "mean = \u2211x \u00f7 n", "mean = \u2211x \u00f7 n", "",
            "mean = \u2211x \u00d7 n", "Multiplied by the count rather than divided by it.",
            "mean = n \u00f7 \u2211x", "Inverted - this gives the share each value holds of the total, not the average of them.",
            "Add everything, share it equally among the number of things.");
        // Field "Probability" maps to the logic pool.
        ask(null, "bayes", Kind.IDENTIFY, Tier.UNIVERSITY, "Probability",
            "Which relation is Bayes' theorem?",
            "P(A|B) = P(B|A)P(A) \u00f7 P(B)", "P(A|B) = P(B|A)P(A) \u00f7 P(B)", "",
            "P(A|B) = P(B|A)P(B) \u00f7 P(A)", "The two priors are swapped, which inverts what the result means.",
            "P(A|B) = P(A)P(B)", "That is the rule for INDEPENDENT events, which is the case Bayes exists to handle differently.",
            "How to revise a belief when evidence arrives, rather than starting the estimate over.");
        ask(null, "derivative", Kind.IDENTIFY, Tier.COLLEGE, "Calculus",
            "Which relation gives the derivative of x raised to n?",
            "d\u00f7dx x^n = nx^(n\u22121)", "d\u00f7dx x^n = nx^(n\u22121)", "",
            "d\u00f7dx x^n = nx^(n+1)", "Exponent raised instead of lowered - that is closer to integrating.",
            "d\u00f7dx x^n = x^(n\u22121)", "The n out front is missing.",
            "Bring the power down in front, then reduce the power by one.");
        ask(null, "trig_id", Kind.IDENTIFY, Tier.COLLEGE, "Trigonometry",
            "Which identity holds for all angles?",
            "sin\u00b2\u03b8 + cos\u00b2\u03b8 = 1", "sin\u00b2\u03b8 + cos\u00b2\u03b8 = 1", "",
            "sin\u00b2\u03b8 \u2212 cos\u00b2\u03b8 = 1", "True only at particular angles, not as an identity.",
            "sin\u03b8 + cos\u03b8 = 1", "Squares dropped - this fails at almost every angle.",
            "It is Pythagoras on a unit circle, where the two legs are the sine and the cosine.");
        // Field "Optics" maps to the mechanics pool.
        ask(null, "snell", Kind.IDENTIFY, Tier.UNIVERSITY, "Optics",
            "Which relation describes refraction at a boundary?",
            "n1 sin\u03b81 = n2 sin\u03b82", "n1 sin\u03b81 = n2 sin\u03b82", "",
            "n1 cos\u03b81 = n2 cos\u03b82", "Cosine where sine belongs; the angles are measured from the normal.",
            "n1 sin\u03b82 = n2 sin\u03b81", "Indices paired with the wrong angles.",
            "Light bends toward the normal entering a denser medium, and the sines carry the ratio.");
        // Field "Genetics" maps to the life pool.
        ask(null, "hardy", Kind.IDENTIFY, Tier.UNIVERSITY, "Genetics",
            "Which relation is the Hardy-Weinberg equilibrium?",
            "p\u00b2 + 2pq + q\u00b2 = 1", "p\u00b2 + 2pq + q\u00b2 = 1", "",
            "p\u00b2 + pq + q\u00b2 = 1", "Heterozygote term missing its factor of two - there are two ways to inherit it.",
            "p + q = 1", "True, but that is the allele identity, not the genotype distribution.",
            "The genotype proportions expected when nothing is selecting, mutating or migrating.");
        // Field "Ecology" maps to the life pool.
        ask(null, "logistic", Kind.IDENTIFY, Tier.UNIVERSITY, "Ecology",
            "Which relation describes logistic growth?",
            "dN\u00f7dt = rN(1 \u2212 N\u00f7K)", "dN\u00f7dt = rN(1 \u2212 N\u00f7K)", "",
            "dN\u00f7dt = rN", "That is unlimited exponential growth, with no carrying capacity at all.",
            "dN\u00f7dt = rN(1 + N\u00f7K)", "Sign flipped, which accelerates growth as the population fills rather than slowing it.",
            "Growth that slows as the population approaches what the environment can carry.");
        // Tier FRONTIER, field "Information theory", so a cosmos-pool question.
        ask(null, "entropy", Kind.IDENTIFY, Tier.FRONTIER, "Information theory",
            "Which relation gives Shannon entropy?",
            "H = \u2212\u2211 p log p", "H = \u2212\u2211 p log p", "",
            "H = \u2211 p log p", "Missing the minus, which would make entropy negative.",
            "H = \u2212\u2211 log p", "Probabilities dropped from the weighting.",
            "The average surprise in a message, and the floor on how far it can be compressed.");
        // Tier FRONTIER, field "Algebra", so a logic-pool question.
        ask(null, "euler", Kind.IDENTIFY, Tier.FRONTIER, "Algebra",
            "Which identity ties five fundamental constants?",
            "e^(i\u03c0) + 1 = 0", "e^(i\u03c0) + 1 = 0", "",
            "e^(i\u03c0) \u2212 1 = 0", "Sign wrong; the exponential lands on minus one.",
            "e^(\u03c0) + 1 = 0", "The imaginary unit is missing, and without it the expression is simply a large number.",
            "Rotation by half a turn in the complex plane lands exactly on minus one.");
    }

    /* ===================== authoring helpers ===================== */

    private static Scenario scenario(String id, String narrative) {
        // The scenario is registered before any question is attached; the same object is returned
        // so the following ask calls can append to its list.
        Scenario s = new Scenario(id, narrative);
        // Map.put replaces any scenario already stored under this id but keeps that id's original
        // position in the LinkedHashMap, and the replaced scenario's questions stay in ALL.
        SCENARIOS.put(id, s);
        return s;
    }

    /**
     * Flattens the two decoys and their reasons into parallel arrays: d1 and w1 become index 0, d2
     * and w2 index 1.
     */
    private static void ask(Scenario s, String id, Kind kind, Tier tier, String field,
                            String prompt, String relation, String answer, String units,
                            String d1, String w1, String d2, String w2, String explain) {
        Question q = new Question(id, kind, tier, field, prompt, relation, answer, units,
                new String[]{d1, d2}, new String[]{w1, w2}, explain);
        // A null scenario is how free-standing questions are added; such a question then appears
        // only in ALL.
        if (s != null) s.questions.add(q);
        // Every question goes to ALL whatever its scenario, so scenario questions appear in both
        // lists and are included by all(), inPool and atLeast.
        ALL.add(q);
    }

    /* ===================== query surface ===================== */

    /** Every question, in bank order. */
    public static List<Question> all() { return new ArrayList<>(ALL); }

    /**
     * A fresh list over the map's values, in creation order of the ids; the Scenario objects and
     * their question lists are the stored ones.
     */
    public static List<Scenario> scenarios() { return new ArrayList<>(SCENARIOS.values()); }

    /**
     * Counts every question in ALL, including any added through reg.
     */
    public static int size() { return ALL.size(); }

    /** The distinct, non-empty formula strings the bank states, in bank order. */
    public static List<String> relations() {
        // Builds an order-preserving distinct list; contains compares with equals, so identical
        // text from several questions keeps only the first position, e.g. "days = seconds ÷ 1200"
        // from break_days, mer_days and mrd_days is listed once, where break_days puts it.
        List<String> out = new ArrayList<>();
        for (Question q : ALL) {
            // Skips only null or empty relations; any other text, such as "codon = 3 bases",
            // counts, and strings differing only in spacing count as different relations.
            if (q.relation == null || q.relation.isEmpty()) continue;
            if (!out.contains(q.relation)) out.add(q.relation);
        }
        return out;
    }

    /**
     * Every distinct choice text in the bank, with the question's units appended
     * where it has any.
     */
    public static List<String> candidates() {
        // Same first-seen deduplication as relations(), applied to every answer and decoy in ALL.
        List<String> out = new ArrayList<>();
        for (Question q : ALL) {
            for (String c : q.allCandidates()) {
                // Suffixes the question's own units so equal numbers in different units stay
                // apart: asc_time's and frg_time's answers both become "60 s" and merge, while
                // lmp_second's "60" becomes "60 qi/s".
                String full = q.units.isEmpty() ? c : c + " " + q.units;
                if (!out.contains(full)) out.add(full);
            }
        }
        return out;
    }

    /**
     * Which pool a question belongs to, looked up by its field. A null question or
     * an unmapped field falls back to the cultivation pool.
     */
    public static String poolOf(Question q) {
        // A null question is treated like an unmapped field rather than raising; inPool never
        // passes null, since ALL holds only constructed questions.
        if (q == null) return POOL_CULTIVATION;
        // HashMap.get also takes a null field and returns null, so a question with no field falls
        // back to cultivation too; keys match only on exact, case-sensitive text.
        String p = FIELD_POOL.get(q.field);
        return p == null ? POOL_CULTIVATION : p;
    }

    /**
     * These are the strings inPool, poolSize and candidates(String) compare against with equals,
     * so callers must pass exactly these values; as compile-time constants they already hold their
     * values while the static blocks run.
     */
    public static final String POOL_CULTIVATION = "cultivation";
    public static final String POOL_MECHANICS   = "mechanics";
    public static final String POOL_COSMOS      = "cosmos";
    public static final String POOL_LOGIC       = "logic";
    public static final String POOL_LIFE         = "life";
    public static final String POOL_CRAFT        = "craft";
    public static final String POOL_AGRICULTURE  = "agriculture";
    public static final String POOL_INDUSTRY    = "industry";
    public static final String POOL_COMMERCE    = "commerce";
    public static final String POOL_COMPUTING   = "computing";
    public static final String POOL_MEDICINE    = "medicine";
    public static final String POOL_EARTH       = "earth";

    /**
     * Read only by poolOf. It is declared after the first static block and filled in the second;
     * Java runs static initialisers in source order, so poolOf reached from the first block would
     * find this field still null.
     */
    private static final Map<String, String> FIELD_POOL = new HashMap<>();
    static {
        // Besides these three fields, cultivation is the fallback poolOf returns for any field
        // that is not a key here, so a field string spelled differently from every key lands in
        // this pool.
        FIELD_POOL.put("Cultivation arithmetic", POOL_CULTIVATION);
        FIELD_POOL.put("Unit conversion", POOL_CULTIVATION);
        FIELD_POOL.put("Percentages", POOL_CULTIVATION);

        // Waves, optics, relativity and both electricity fields share the mechanics pool with
        // classical mechanics, so ohm and me_ohm_calc end up together.
        FIELD_POOL.put("Classical mechanics", POOL_MECHANICS);
        FIELD_POOL.put("Waves", POOL_MECHANICS);
        FIELD_POOL.put("Optics", POOL_MECHANICS);
        FIELD_POOL.put("Relativity", POOL_MECHANICS);
        FIELD_POOL.put("Electricity", POOL_MECHANICS);
        FIELD_POOL.put("Electromagnetism", POOL_MECHANICS);

        // Thermodynamics and information theory sit with astronomy and nuclear physics, so
        // cos_carnot and bits are both cosmos questions.
        FIELD_POOL.put("Astronomy", POOL_COSMOS);
        FIELD_POOL.put("Nuclear physics", POOL_COSMOS);
        FIELD_POOL.put("Thermodynamics", POOL_COSMOS);
        FIELD_POOL.put("Information theory", POOL_COSMOS);

        // Eight fields feed the logic pool, including "Logic" itself, used by lg_pigeonhole, and
        // "Calculus", used by lg_deriv_calc and derivative.
        FIELD_POOL.put("Algebra", POOL_LOGIC);
        FIELD_POOL.put("Sequences", POOL_LOGIC);
        FIELD_POOL.put("Logarithms", POOL_LOGIC);
        FIELD_POOL.put("Statistics", POOL_LOGIC);
        FIELD_POOL.put("Probability", POOL_LOGIC);
        FIELD_POOL.put("Calculus", POOL_LOGIC);
        FIELD_POOL.put("Logic", POOL_LOGIC);
        FIELD_POOL.put("Number theory", POOL_LOGIC);

        // "Chemistry" here sends density, ideal_gas and ph to the life pool alongside the genetics
        // and ecology questions.
        FIELD_POOL.put("Chemistry", POOL_LIFE);
        FIELD_POOL.put("Genetics", POOL_LIFE);
        FIELD_POOL.put("Ecology", POOL_LIFE);
        FIELD_POOL.put("Biology", POOL_LIFE);

        // Geometry and trigonometry share the craft pool with finance, economics and estimation,
        // so circle_area, form_one and cr_rule72 are all craft questions.
        FIELD_POOL.put("Geometry", POOL_CRAFT);
        FIELD_POOL.put("Trigonometry", POOL_CRAFT);
        FIELD_POOL.put("Finance", POOL_CRAFT);
        FIELD_POOL.put("Economics", POOL_CRAFT);
        FIELD_POOL.put("Estimation", POOL_CRAFT);

        // None of the questions added in the first static block carries this field or any field
        // from here to "Meteorology"; a pool with no matching question makes inPool fall back to
        // the whole bank, and poolSize then reports size().
        FIELD_POOL.put("Agriculture", POOL_AGRICULTURE);
        FIELD_POOL.put("Nutrition", POOL_AGRICULTURE);

        // Engineering, materials and manufacturing share the industry pool.
        FIELD_POOL.put("Engineering", POOL_INDUSTRY);
        FIELD_POOL.put("Materials", POOL_INDUSTRY);
        FIELD_POOL.put("Manufacturing", POOL_INDUSTRY);

        // Business, accounting and supply chain share the commerce pool.
        FIELD_POOL.put("Business", POOL_COMMERCE);
        FIELD_POOL.put("Accounting", POOL_COMMERCE);
        FIELD_POOL.put("Supply chain", POOL_COMMERCE);

        // Computing, cryptography and networks share the computing pool.
        FIELD_POOL.put("Computing", POOL_COMPUTING);
        FIELD_POOL.put("Cryptography", POOL_COMPUTING);
        FIELD_POOL.put("Networks", POOL_COMPUTING);

        // Medicine, physiology and pharmacology share the medicine pool.
        FIELD_POOL.put("Medicine", POOL_MEDICINE);
        FIELD_POOL.put("Physiology", POOL_MEDICINE);
        FIELD_POOL.put("Pharmacology", POOL_MEDICINE);

        // This is the last group of puts before FormulaBankGenerated.register runs, so any poolOf
        // lookup made during that call sees the complete map.
        FIELD_POOL.put("Geology", POOL_EARTH);
        FIELD_POOL.put("Oceanography", POOL_EARTH);
        FIELD_POOL.put("Meteorology", POOL_EARTH);

        // Further questions are added once the pools are in place.
        FormulaBankGenerated.register();
    }

    /** Questions in one pool. A null or unmatched pool returns the whole bank. */
    public static List<Question> inPool(String pool) {
        // Although built first, out is only used after the null check.
        List<Question> out = new ArrayList<>();
        // A null pool returns a copy of the whole bank rather than an empty list.
        if (pool == null) return all();
        for (Question q : ALL) {
            // poolOf never returns null, so calling equals on its result cannot throw; the
            // comparison is exact and case-sensitive.
            if (poolOf(q).equals(pool)) out.add(q);
        }
        // An unknown pool name and a known pool with no questions both get the whole bank, so this
        // method never returns an empty list while ALL has questions, and a caller cannot tell a
        // real match from the fallback by emptiness.
        return out.isEmpty() ? all() : out;
    }

    /**
     * Inherits inPool's fallback: poolSize("no such pool") and the size of any pool with no
     * questions both equal size(), not zero.
     */
    public static int poolSize(String pool) { return inPool(pool).size(); }

    /** Candidates for one pool, in the same form as {@link #candidates()}. */
    public static List<String> candidates(String pool) {
        // Uses inPool's result, so an unknown or empty pool yields the same list as candidates();
        // the units suffix and first-seen deduplication are the same.
        List<String> out = new ArrayList<>();
        for (Question q : inPool(pool)) {
            for (String c : q.allCandidates()) {
                String full = q.units.isEmpty() ? c : c + " " + q.units;
                if (!out.contains(full)) out.add(full);
            }
        }
        return out;
    }

    /** Questions at or above a tier. */
    public static List<Question> atLeast(Tier floor) {
        // Unlike inPool, returns an empty list when nothing qualifies; that cannot happen for
        // Tier.FOUNDATION, which every question meets.
        List<Question> out = new ArrayList<>();
        // Ordinal comparison is inclusive: atLeast(Tier.COLLEGE) keeps COLLEGE, UNIVERSITY and
        // FRONTIER questions. A null floor throws NullPointerException when its ordinal is read,
        // as does a question with a null tier.
        for (Question q : ALL) if (q.tier.ordinal() >= floor.ordinal()) out.add(q);
        return out;
    }

    /** Find a question by id, or null. */
    public static Question byId(String id) {
        // A null id short-circuits to null; without this check the scan would still never match,
        // since q.id.equals(null) is false.
        if (id == null) return null;
        // Linear scan in bank order; the first equal id wins, and q.id must be non-null for the
        // equals call.
        for (Question q : ALL) if (q.id.equals(id)) return q;
        // The same null signals an unknown id, so callers must check the result before reading its
        // fields.
        return null;
    }

    /** Adds a question that belongs to no scenario. */
    static void reg(String id, Kind kind, Tier tier, String field, String prompt,
                    String relation, String answer, String units,
                    String d1, String w1, String d2, String w2, String explain) {
        // Forwards to ask with a null scenario, so the question joins ALL but no scenario list;
        // being package-private, this is how other classes in this package add to the bank. The
        // kind is taken as given, so a SCENARIO kind arriving here still gets no scenario.
        ask(null, id, kind, tier, field, prompt, relation, answer, units,
                d1, w1, d2, w2, explain);
    }

}
