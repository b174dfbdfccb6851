/*
 * Registers a fixed set of practice questions with FormulaBank. register() runs the numbered part
 * methods once each, in order, and each entry goes through the private reg wrapper to
 * FormulaBank.reg. An entry carries an id, a kind, a tier, a topic, a prompt, the formula shown,
 * the correct answer with its units, two wrong answers each paired with the mistake that produces
 * it, and a closing explanation. Every number is stored as a ready-to-display string. The class
 * has no fields, so FormulaBank holds whatever state the registrations build up.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.client.FormulaBank.Kind;
import com.teldavo.configext.client.FormulaBank.Tier;

/**
 * Generated formula items
 */
final class FormulaBankGenerated {
    /**
     * The private constructor stops instances from being made. Every member is static, so entries
     * are added only by calling register().
     */
    private FormulaBankGenerated() {}

    /**
     * Judging by the entries, w1 with e1 and w2 with e2 each pair a wrong answer with the text
     * that explains the slip behind it. explain states the rule that gives the correct answer.
     */
    private static void reg(String id, FormulaBank.Kind kind, FormulaBank.Tier tier,
                            String topic, String prompt, String formula, String answer, String units,
                            String w1, String e1, String w2, String e2, String explain) {
        // The argument order must match FormulaBank.reg's parameter order. All arguments except
        // kind and tier are Strings, so swapping two of them still compiles and would silently put
        // text into the wrong field.
        FormulaBank.reg(id, kind, tier, topic, prompt, formula, answer, units,
                w1, e1, w2, e2, explain);
    }

    /**
     * Calls each part method it holds exactly once, part0, part3 to part5 and part10 to part17, so
     * entries reach FormulaBank in that order. Calling register() a second time repeats every
     * FormulaBank.reg call with the same ids, and FormulaBank alone decides what happens then.
     */
    static void register() {
        // part0 fills the unit-conversion topic with three groups: ticks to seconds, seconds to
        // in-game days, and per-tick speeds to per-second speeds.
        part0();
        part3();
        part4();
        part5();
        part10();
        part11();
        part12();
        part13();
        part14();
        part15();
        part16();
        part17();
    }

    /**
     * Each group holds ten entries, indexed 0 to 9 after a shared id prefix. Within a group only
     * the prompt number, the answer and the two wrong answers change. The formula, both mistake
     * explanations and the closing explanation are repeated word for word, so an edit to that
     * wording has to be made in all ten entries.
     */
    private static void part0() {
        // Unit conversion

        // time
        reg("g_tick_s0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "An effect lasts 60 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "3", "s", "1,200",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "1", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        // Worked example for the tick group. 140 ÷ 20 = 7 is the answer. 140 × 20 = 2,800 is the
        // first wrong answer. 140 ÷ 60 = 2.333… is written "2.33", so this group rounds the
        // divide-by-sixty slip to two decimals. Tiers alternate FOUNDATION on even indices and
        // SCHOOL on odd ones.
        reg("g_tick_s1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "An effect lasts 140 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "7", "s", "2,800",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "2.33", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        // 240 ÷ 60 comes out exactly 4, so the second wrong answer is written "4" with no
        // decimals. Wrong answers carry only the precision they need rather than a fixed format.
        reg("g_tick_s2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "An effect lasts 240 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "12", "s", "4,800",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "4", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        // 300 ÷ 20 = 15, 300 × 20 = 6,000 and 300 ÷ 60 = 5. Every prompt in this group is a
        // multiple of 20, so each correct answer is a whole number of seconds.
        reg("g_tick_s3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "An effect lasts 300 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "15", "s", "6,000",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "5", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        reg("g_tick_s4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "An effect lasts 420 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "21", "s", "8,400",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "7", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        // 560 ÷ 60 = 9.333…, written "9.33", while the correct answer 560 ÷ 20 = 28 is exact. A
        // rounded wrong answer can therefore never equal the true answer string.
        reg("g_tick_s5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "An effect lasts 560 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "28", "s", "11,200",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "9.33", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        reg("g_tick_s6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "An effect lasts 700 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "35", "s", "14,000",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "11.67", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        reg("g_tick_s7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "An effect lasts 860 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "43", "s", "17,200",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "14.33", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        // The prompt writes "1,000" and the first wrong answer "20,000" with thousands separators.
        // These are display strings, so their formatting is fixed here per entry and not computed
        // from numbers.
        reg("g_tick_s8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "An effect lasts 1,000 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "50", "s", "20,000",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "16.67", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        reg("g_tick_s9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "An effect lasts 1,240 ticks. How many seconds is that?",
                "seconds = ticks ÷ 20", "62", "s", "24,800",
                "Multiplied by twenty instead of dividing. A span in seconds is smaller than the same span in ticks, never larger.",
                "20.67", "Divided by sixty, which treats a tick as though it were a second and a second as though it were a minute.",
                "Twenty ticks make one second, so a duration in ticks divides by twenty to become seconds.");
        // Worked example for the days group. 600 ÷ 1,200 = 0.5 is the answer. 600 ÷ 3,600 =
        // 0.1666… is written "0.167", so this group rounds to three decimals, not two. 600 ÷ 60 =
        // 10 is the minutes slip. Tiers alternate SCHOOL and COLLEGE here.
        reg("g_sec_day0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "A task takes 600 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "0.5", "days", "0.167",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "10",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        // 1,800 ÷ 1,200 = 1.5 is the answer. 1,800 ÷ 3,600 = 0.5 happens to be exact. 1,800 ÷ 60 =
        // 30.
        reg("g_sec_day1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Unit conversion", "A task takes 1,800 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "1.5", "days", "0.5",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "30",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        reg("g_sec_day2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "A task takes 2,400 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "2", "days", "0.667",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "40",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        // 3,600 ÷ 3,600 is exactly 1, so the first wrong answer is plain "1", while the correct
        // answer is 3,600 ÷ 1,200 = 3.
        reg("g_sec_day3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Unit conversion", "A task takes 3,600 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "3", "days", "1",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "60",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        reg("g_sec_day4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "A task takes 4,800 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "4", "days", "1.333",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "80",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        // 6,000 ÷ 1,200 = 5, 6,000 ÷ 3,600 = 1.666… written "1.667", and 6,000 ÷ 60 = 100.
        reg("g_sec_day5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Unit conversion", "A task takes 6,000 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "5", "days", "1.667",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "100",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        reg("g_sec_day6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "A task takes 7,200 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "6", "days", "2",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "120",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        // 9,600 ÷ 1,200 = 8, 9,600 ÷ 3,600 = 2.666… written "2.667", and 9,600 ÷ 60 = 160.
        reg("g_sec_day7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Unit conversion", "A task takes 9,600 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "8", "days", "2.667",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "160",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        reg("g_sec_day8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Unit conversion", "A task takes 12,000 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "10", "days", "3.333",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "200",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");
        // 18,000 ÷ 1,200 = 15, 18,000 ÷ 3,600 = 5 and 18,000 ÷ 60 = 300. Every prompt in the group
        // is a multiple of 600, so each correct answer is a whole number or ends in .5.
        reg("g_sec_day9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Unit conversion", "A task takes 18,000 seconds. How many in-game days is that?",
                "days = seconds ÷ 1200", "15", "days", "5",
                "Divided by 3,600 - the length of a REAL hour, not of an in-game day.", "300",
                "Divided by sixty, which gives minutes rather than in-game days.",
                "An in-game day is 24,000 ticks, which is 1,200 seconds. Nothing else divides into days.");

        // per-tick rate
        reg("g_bpt0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 0.3 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "6", "blocks/s", "0.015",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "0.3",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        // Worked example for the per-tick group. 0.6 × 20 = 12 is the answer. 0.6 ÷ 20 = 0.03 is
        // the divide slip. The second wrong answer is the prompt value itself, "0.6", standing for
        // no conversion at all. Every entry in this group is FOUNDATION tier.
        reg("g_bpt1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 0.6 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "12", "blocks/s", "0.03",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "0.6",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        // 0.8 × 20 = 16 and 0.8 ÷ 20 = 0.04. The unit string is "blocks/s" throughout the group,
        // matching the left side of the formula.
        reg("g_bpt2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 0.8 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "16", "blocks/s", "0.04",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "0.8",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        reg("g_bpt3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 1.2 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "24", "blocks/s", "0.06",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "1.2",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        // 2 × 20 = 40 and 2 ÷ 20 = 0.1. With a whole-number prompt the unchanged-value wrong
        // answer is written "2", exactly as in the prompt.
        reg("g_bpt4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 2 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "40", "blocks/s", "0.1",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "2",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        // 2.5 × 20 = 50 and 2.5 ÷ 20 = 0.125. That quotient is exact at three decimals, so nothing
        // here is rounded, unlike the days group.
        reg("g_bpt5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 2.5 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "50", "blocks/s", "0.125",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "2.5",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        reg("g_bpt6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 3 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "60", "blocks/s", "0.15",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "3",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        // 4 × 20 = 80 and 4 ÷ 20 = 0.2. Because the divide slip is always the answer divided by
        // 400, it stays far below the answer and cannot collide with it.
        reg("g_bpt7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 4 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "80", "blocks/s", "0.2",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "4",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        reg("g_bpt8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 5 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "100", "blocks/s", "0.25",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "5",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
        // 8 × 20 = 160, 8 ÷ 20 = 0.4, and the unchanged value is "8". This is the last
        // registration in part0, so once it runs all thirty unit-conversion entries have been
        // passed to FormulaBank.
        reg("g_bpt9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION,
                "Unit conversion", "Something moves at 8 blocks per tick. What is that in blocks per second?",
                "blocks/s = blocks/tick × 20", "160", "blocks/s", "0.4",
                "Divided by twenty instead of multiplying. More ticks fit into a second, so the per-second figure is larger.", "8",
                "Left the figure per tick without converting it at all.",
                "Twenty ticks make a second, so a rate per tick multiplies by twenty to become a rate per second.");
    }

    /*
     * Registers a fixed set of physics word problems by calling FormulaBank's reg once per problem.
     * Each problem carries a correct answer, two wrong answers each tied to a named mistake, and a
     * closing explanation. Every call passes, in order, an id, a FormulaBank.Kind, a FormulaBank.Tier,
     * a topic heading, the question, the formula, the correct answer and its unit, then two
     * wrong-answer and reason pairs, then the explanation. The problems come in three runs of ten:
     * work from force and distance, kinetic energy from mass and speed, and current from voltage and
     * resistance. All values are literal strings, so nothing here computes or checks them; each figure
     * must be kept in step with the numbers in its question.
     */

    /**
     * Final, with no fields or constructors shown; its only member holds the reg calls, so every
     * change is an edit to the literal arguments.
     */

    /**
     * Makes thirty reg calls in a row with no branching and no return value. Ids run g_work0 to
     * g_work9, g_ke0 to g_ke9 and g_ohm0 to g_ohm9, one per call. For the first call, 25 N over 4
     * m gives 25 × 4 = 100 J, the division trap gives 25 ÷ 4 = 6.25, and the addition trap gives
     * 25 + 4 = 29.
     */
    private static void part3() {
        /* Mechanics. The traps divide instead of multiplying, or add quantities
         * whose units cannot be combined. */
        reg("g_work0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 25 N force do pushing something 4 m?",
                "W = Fd", "100", "J",
                "6.25", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "29", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 30 × 6 = 180 J, with traps 30 ÷ 6 = 5 and 30 + 6 = 36. In each work entry the division
        // trap is force over distance, never distance over force.
        reg("g_work1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 30 N force do pushing something 6 m?",
                "W = Fd", "180", "J",
                "5", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "36", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 40 × 5 = 200 J, with traps 40 ÷ 5 = 8 and 40 + 5 = 45.
        reg("g_work2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 40 N force do pushing something 5 m?",
                "W = Fd", "200", "J",
                "8", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "45", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 45 × 8 = 360 J; 45 ÷ 8 = 5.625 is exact, so it carries all three decimals without
        // rounding.
        reg("g_work3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 45 N force do pushing something 8 m?",
                "W = Fd", "360", "J",
                "5.625", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "53", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 60 × 3 = 180 J, the same answer as g_work1 from different inputs; the traps are 60 ÷ 3 =
        // 20 and 60 + 3 = 63.
        reg("g_work4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 60 N force do pushing something 3 m?",
                "W = Fd", "180", "J",
                "20", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "63", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 75 × 12 = 900 J. Its division trap 75 ÷ 12 = 6.25 repeats the trap of g_work0, and its
        // addition trap 87 is shared with g_work6, so wrong values are not unique across entries.
        reg("g_work5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 75 N force do pushing something 12 m?",
                "W = Fd", "900", "J",
                "6.25", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "87", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 80 × 7 = 560 J. 80 ÷ 7 is 11.4285…, written rounded to three decimals as 11.429; the
        // addition trap is 80 + 7 = 87.
        reg("g_work6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 80 N force do pushing something 7 m?",
                "W = Fd", "560", "J",
                "11.429", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "87", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 90 × 10 = 900 J, with traps 90 ÷ 10 = 9 and 90 + 10 = 100.
        reg("g_work7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 90 N force do pushing something 10 m?",
                "W = Fd", "900", "J",
                "9", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "100", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 110 × 6 = 660 J. 110 ÷ 6 = 18.333… is cut to three decimals, and 110 + 6 = 116.
        reg("g_work8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 110 N force do pushing something 6 m?",
                "W = Fd", "660", "J",
                "18.333", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "116", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 150 × 9 = 1350 J, written "1,350" with a comma grouping the thousands, the style every
        // value of four or more digits uses here. The traps are 150 ÷ 9 = 16.667 after rounding,
        // and 150 + 9 = 159.
        reg("g_work9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 150 N force do pushing something 9 m?",
                "W = Fd", "1,350", "J",
                "16.667", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "159", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");

        // Kinetic energy entries use Tier.COLLEGE, while work and current use Tier.SCHOOL. Here 4
        // × 10² ÷ 2 = 200 J; leaving out the half gives 400, and using the speed unsquared gives 4
        // × 10 = 40, which is m·v.
        reg("g_ke0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 4 kg mass moving at 10 m/s?",
                "E = mv² ÷ 2", "200", "J",
                "400", "Left out the half, which doubles every answer this relation can give.",
                "40", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 2 × 20² ÷ 2 = 400 J; 800 without the half; unsquared 2 × 20 = 40, the same trap value as
        // g_ke0 though the correct answers differ.
        reg("g_ke1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 2 kg mass moving at 20 m/s?",
                "E = mv² ÷ 2", "400", "J",
                "800", "Left out the half, which doubles every answer this relation can give.",
                "40", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 6 × 25 ÷ 2 = 75 J; 150 without the half; 6 × 5 = 30 unsquared.
        reg("g_ke2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 6 kg mass moving at 5 m/s?",
                "E = mv² ÷ 2", "75", "J",
                "150", "Left out the half, which doubles every answer this relation can give.",
                "30", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 8 × 225 ÷ 2 = 900 J; 1,800 without the half; 8 × 15 = 120 unsquared.
        reg("g_ke3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 8 kg mass moving at 15 m/s?",
                "E = mv² ÷ 2", "900", "J",
                "1,800", "Left out the half, which doubles every answer this relation can give.",
                "120", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 10 × 16 ÷ 2 = 80 J; 160 without the half; 10 × 4 = 40 unsquared.
        reg("g_ke4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 10 kg mass moving at 4 m/s?",
                "E = mv² ÷ 2", "80", "J",
                "160", "Left out the half, which doubles every answer this relation can give.",
                "40", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 12 × 100 ÷ 2 = 600 J; 1,200 without the half; 12 × 10 = 120 unsquared.
        reg("g_ke5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 12 kg mass moving at 10 m/s?",
                "E = mv² ÷ 2", "600", "J",
                "1,200", "Left out the half, which doubles every answer this relation can give.",
                "120", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 3 × 900 ÷ 2 = 1,350 J, matching the answer of g_work9; 2,700 without the half; 3 × 30 =
        // 90 unsquared.
        reg("g_ke6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 3 kg mass moving at 30 m/s?",
                "E = mv² ÷ 2", "1,350", "J",
                "2,700", "Left out the half, which doubles every answer this relation can give.",
                "90", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 5 × 144 ÷ 2 = 360 J; 720 without the half; 5 × 12 = 60 unsquared.
        reg("g_ke7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 5 kg mass moving at 12 m/s?",
                "E = mv² ÷ 2", "360", "J",
                "720", "Left out the half, which doubles every answer this relation can give.",
                "60", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 20 × 36 ÷ 2 = 360 J, the same answer and no-half trap as g_ke7 but from different
        // inputs; the unsquared trap is 20 × 6 = 120.
        reg("g_ke8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 20 kg mass moving at 6 m/s?",
                "E = mv² ÷ 2", "360", "J",
                "720", "Left out the half, which doubles every answer this relation can give.",
                "120", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 25 × 64 ÷ 2 = 800 J; 1,600 without the half; 25 × 8 = 200 unsquared. In every kinetic
        // energy entry the first trap is exactly twice the answer, so editing either value means
        // recomputing the other to keep the "left out the half" reason true.
        reg("g_ke9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 25 kg mass moving at 8 m/s?",
                "E = mv² ÷ 2", "800", "J",
                "1,600", "Left out the half, which doubles every answer this relation can give.",
                "200", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");

        /* Electricity, Ohm's law solved for the current. */
        reg("g_ohm0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 12 V is applied across 4 ohms?",
                "I = V ÷ R", "3", "A",
                "48", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.3333", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // The current entries start like the first one, 12 V over 4 ohms: 3 A, with traps 48 and 4
        // ÷ 12 = 0.3333. Here 24 ÷ 6 = 4 A; multiplying gives 144, and 6 ÷ 24 = 0.25 exactly.
        // Reciprocal traps are written to four decimals, one more than the division traps of the
        // work entries.
        reg("g_ohm1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 24 V is applied across 6 ohms?",
                "I = V ÷ R", "4", "A",
                "144", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.25", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 9 ÷ 3 = 3 A; multiplying gives 27; 3 ÷ 9 = 0.3333.
        reg("g_ohm2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 9 V is applied across 3 ohms?",
                "I = V ÷ R", "3", "A",
                "27", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.3333", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 18 ÷ 2 = 9 A; multiplying gives 36; 2 ÷ 18 = 0.1111.
        reg("g_ohm3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 18 V is applied across 2 ohms?",
                "I = V ÷ R", "9", "A",
                "36", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.1111", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 36 ÷ 12 = 3 A; multiplying gives 432; 12 ÷ 36 = 0.3333.
        reg("g_ohm4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 36 V is applied across 12 ohms?",
                "I = V ÷ R", "3", "A",
                "432", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.3333", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 48 ÷ 8 = 6 A; multiplying gives 384; 8 ÷ 48 = 0.1666…, rounded to 0.1667.
        reg("g_ohm5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 48 V is applied across 8 ohms?",
                "I = V ÷ R", "6", "A",
                "384", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.1667", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 60 ÷ 5 = 12 A; multiplying gives 300; 5 ÷ 60 = 0.08333…, written 0.0833.
        reg("g_ohm6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 60 V is applied across 5 ohms?",
                "I = V ÷ R", "12", "A",
                "300", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.0833", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 120 ÷ 10 = 12 A; multiplying gives 1,200; 10 ÷ 120 = 0.0833.
        reg("g_ohm7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 120 V is applied across 10 ohms?",
                "I = V ÷ R", "12", "A",
                "1,200", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.0833", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 240 ÷ 20 = 12 A; multiplying gives 4,800; 20 ÷ 240 = 0.0833. In every current entry the
        // reciprocal trap is one over the answer, so changing one means recomputing the other.
        reg("g_ohm8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 240 V is applied across 20 ohms?",
                "I = V ÷ R", "12", "A",
                "4,800", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.0833", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 15 ÷ 5 = 3 A; multiplying gives 75; 5 ÷ 15 = 0.3333. Four current entries share the
        // answer 3 A and three share 12 A, differing only in id, question and multiplication trap.
        reg("g_ohm9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 15 V is applied across 5 ohms?",
                "I = V ÷ R", "3", "A",
                "75", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.3333", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");

    }

    /*
     * Builds a fixed set of worked-problem entries by calling reg once per entry with literal data, so
     * no value here is computed at run time. Each call passes an identifier, a Kind, a Tier and a
     * topic, then the question, the formula, the correct answer and its unit, two wrong answers each
     * followed by the slip that produces it, and a closing hint. part4 keeps no state of its own, so
     * what the entries do depends entirely on reg and on when part4 is called. The argument order must
     * stay the same in every call, because each value is a plain string placed only by its position.
     */


    /**
     * A final, package-private holder with no fields. Its one shown member is the private static
     * part4, so the class only hosts static registration calls and is never instantiated here.
     */

    // Registers formula-bank entries for nuclear half-life, Celsius-to-kelvin conversion, bit counting and molar mass.
    private static void part4() {
        // Every half-life entry uses a whole number of half-lives, so the answer is exact. Here 15
        // ÷ 5 = 3 halvings, giving 800 ÷ 8 = 100. The first distractor, 400, is a single halving,
        // and the second, 266.67, is 800 ÷ 3 rounded to two places. Every g_half entry below
        // follows the same three-way pattern.
        reg("g_half0", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "800 atoms with a half-life of 5 days. How many remain after 15 days?",
                "left = start ÷ 2^(t ÷ half-life)", "100", "atoms", "400",
                "Applied a single half-life however long the wait was, rather than one for each that fits.",
                "266.67",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // 12 ÷ 4 = 3 halvings, so 960 ÷ 8 = 120. One halving gives 480 and 960 ÷ 3 gives 320,
        // which match the two distractor slips.
        reg("g_half1", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "960 atoms with a half-life of 4 days. How many remain after 12 days?",
                "left = start ÷ 2^(t ÷ half-life)", "120", "atoms", "480",
                "Applied a single half-life however long the wait was, rather than one for each that fits.", "320",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // 9 ÷ 3 = 3 halvings, so 640 ÷ 8 = 80. One halving gives 320, and 640 ÷ 3 rounds to
        // 213.33, which is why that wrong answer has two decimals.
        reg("g_half2", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "640 atoms with a half-life of 3 days. How many remain after 9 days?",
                "left = start ÷ 2^(t ÷ half-life)", "80", "atoms", "320",
                "Applied a single half-life however long the wait was, rather than one for each that fits.", "213.33",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // 24 ÷ 6 = 4 halvings, so 1,200 ÷ 16 = 75. One halving gives 600 and 1,200 ÷ 4 = 300.
        // Values of a thousand or more are written with a comma separator, in both the question
        // and the answer strings.
        reg("g_half3", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "1,200 atoms with a half-life of 6 days. How many remain after 24 days?",
                "left = start ÷ 2^(t ÷ half-life)", "75", "atoms", "600",
                "Applied a single half-life however long the wait was, rather than one for each that fits.", "300",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // 8 ÷ 2 = 4 halvings, so 400 ÷ 16 = 25. The distractors are 200 from one halving and 100
        // from 400 ÷ 4.
        reg("g_half4", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "400 atoms with a half-life of 2 days. How many remain after 8 days?",
                "left = start ÷ 2^(t ÷ half-life)", "25", "atoms", "200",
                "Applied a single half-life however long the wait was, rather than one for each that fits.", "100",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // 40 ÷ 10 = 4 halvings, so 1,600 ÷ 16 = 100. One halving gives 800 and 1,600 ÷ 4 gives
        // 400.
        reg("g_half5", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "1,600 atoms with a half-life of 10 days. How many remain after 40 days?",
                "left = start ÷ 2^(t ÷ half-life)", "100", "atoms", "800",
                "Applied a single half-life however long the wait was, rather than one for each that fits.", "400",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // 21 ÷ 7 = 3 halvings, so 320 ÷ 8 = 40. One halving gives 160, and 320 ÷ 3 rounds to
        // 106.67.
        reg("g_half6", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "320 atoms with a half-life of 7 days. How many remain after 21 days?",
                "left = start ÷ 2^(t ÷ half-life)", "40", "atoms", "160",
                "Applied a single half-life however long the wait was, rather than one for each that fits.", "106.67",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // 20 ÷ 5 = 4 halvings, so 2,400 ÷ 16 = 150. One halving gives 1,200 and 2,400 ÷ 4 gives
        // 600.
        reg("g_half7", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "2,400 atoms with a half-life of 5 days. How many remain after 20 days?",
                "left = start ÷ 2^(t ÷ half-life)", "150", "atoms", "1,200",
                "Applied a single half-life however long the wait was, rather than one for each that fits.", "600",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // 4 ÷ 1 = 4 halvings, so 512 ÷ 16 = 32. One halving gives 256 and 512 ÷ 4 = 128. With a
        // half-life of one day, the number of halvings equals the number of days elapsed.
        reg("g_half8", Kind.SOLVE, Tier.SCHOOL, "Nuclear physics",
                "512 atoms with a half-life of 1 days. How many remain after 4 days?",
                "left = start ÷ 2^(t ÷ half-life)", "32", "atoms", "256",
                "Applied a single half-life however long the wait was, rather than one for each that fits.", "128",
                "Divided by the number of half-lives rather than halving that many times over. Halving repeats, it is not shared out.",
                "Count how many half-lives fit into the elapsed time, then halve that many times.");
        // Kelvin entries add 273, so 0 + 273 = 273. The first distractor is the Celsius figure
        // left unchanged. The second is °C − 273, here -273. These sit 273 and 546 away from the
        // answer, and the second slip text relies on that 546 gap. Tiers alternate between
        // FOUNDATION and SCHOOL from g_kelvin0 to g_kelvin9.
        reg("g_kelvin0", Kind.SOLVE, Tier.FOUNDATION, "Thermodynamics",
                "What is 0 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "273", "K", "0",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-273",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // 25 + 273 = 298. The subtraction slip gives 25 − 273 = -248, which is 546 below 298.
        reg("g_kelvin1", Kind.SOLVE, Tier.SCHOOL, "Thermodynamics",
                "What is 25 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "298", "K", "25",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-248",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // 100 + 273 = 373. Leaving the figure unchanged gives 100, and subtracting gives -173.
        reg("g_kelvin2", Kind.SOLVE, Tier.FOUNDATION, "Thermodynamics",
                "What is 100 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "373", "K", "100",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-173",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // A negative Celsius input still converts by addition: -40 + 273 = 233. The subtraction
        // slip gives -40 − 273 = -313.
        reg("g_kelvin3", Kind.SOLVE, Tier.SCHOOL, "Thermodynamics",
                "What is -40 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "233", "K", "-40",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-313",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // -100 + 273 = 173. The distractors are -100 unchanged and -100 − 273 = -373.
        reg("g_kelvin4", Kind.SOLVE, Tier.FOUNDATION, "Thermodynamics",
                "What is -100 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "173", "K", "-100",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-373",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // 37 + 273 = 310. The subtraction slip gives 37 − 273 = -236.
        reg("g_kelvin5", Kind.SOLVE, Tier.SCHOOL, "Thermodynamics",
                "What is 37 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "310", "K", "37",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-236",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // 250 + 273 = 523. Subtracting gives 250 − 273 = -23, which is still 546 from the answer.
        reg("g_kelvin6", Kind.SOLVE, Tier.FOUNDATION, "Thermodynamics",
                "What is 250 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "523", "K", "250",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-23",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // -273 + 273 = 0, the bottom of the kelvin scale, so the answer string is "0". The
        // subtraction slip gives -546, exactly the 546-degree gap that the slip text cites.
        reg("g_kelvin7", Kind.SOLVE, Tier.SCHOOL, "Thermodynamics",
                "What is -273 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "0", "K", "-273",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-546",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // 500 + 273 = 773. Subtracting gives 227, the only subtraction distractor among the kelvin
        // entries that comes out positive.
        reg("g_kelvin8", Kind.SOLVE, Tier.FOUNDATION, "Thermodynamics",
                "What is 500 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "773", "K", "500",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "227",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // 15 + 273 = 288. The subtraction slip gives 15 − 273 = -258.
        reg("g_kelvin9", Kind.SOLVE, Tier.SCHOOL, "Thermodynamics",
                "What is 15 degrees Celsius in kelvin, to the nearest kelvin?",
                "K = °C + 273", "288", "K", "15",
                "Left the figure on the Celsius scale. Kelvin starts 273 degrees further down, at absolute zero.",
                "-258",
                "Subtracted where the conversion adds, which lands 546 degrees away from the answer.",
                "The two scales rise in identical steps and differ only in where zero is put, so converting is an addition and never a multiplication.");
        // Bit entries use 2^n, so 2^3 = 8. The first distractor is 2 × n, here 6, and the second
        // is n², here 9, matching the two slip texts. In this group the tiers go SCHOOL then
        // FOUNDATION, and from g_bits4 on they cycle SCHOOL, COLLEGE, FOUNDATION.
        reg("g_bits1", Kind.SOLVE, Tier.SCHOOL, "Information theory",
                "How many different values can 3 bits hold?",
                "values = 2^n", "8", "values", "6",
                "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
                "9",
                "Squared the bit count instead of raising two to it, which swaps the base and the exponent.",
                "Every extra bit doubles what can be named, so n bits is two multiplied by itself n times.");
        // 2^5 = 32. Doubling gives 10 and squaring gives 25.
        reg("g_bits3", Kind.SOLVE, Tier.FOUNDATION, "Information theory",
                "How many different values can 5 bits hold?",
                "values = 2^n", "32", "values", "10",
                "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
                "25",
                "Squared the bit count instead of raising two to it, which swaps the base and the exponent.",
                "Every extra bit doubles what can be named, so n bits is two multiplied by itself n times.");
        // 2^6 = 64. The distractors are 2 × 6 = 12 and 6² = 36.
        reg("g_bits4", Kind.SOLVE, Tier.SCHOOL, "Information theory",
                "How many different values can 6 bits hold?",
                "values = 2^n", "64", "values", "12",
                "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
                "36",
                "Squared the bit count instead of raising two to it, which swaps the base and the exponent.",
                "Every extra bit doubles what can be named, so n bits is two multiplied by itself n times.");
        // 2^7 = 128. Doubling gives 14 and squaring gives 49.
        reg("g_bits5", Kind.SOLVE, Tier.COLLEGE, "Information theory",
                "How many different values can 7 bits hold?",
                "values = 2^n", "128", "values", "14",
                "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
                "49",
                "Squared the bit count instead of raising two to it, which swaps the base and the exponent.",
                "Every extra bit doubles what can be named, so n bits is two multiplied by itself n times.");
        // 2^8 = 256. The distractors are 16 and 64, and 64 is the same as the correct answer of
        // the 6-bit entry.
        reg("g_bits6", Kind.SOLVE, Tier.FOUNDATION, "Information theory",
                "How many different values can 8 bits hold?",
                "values = 2^n", "256", "values", "16",
                "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
                "64",
                "Squared the bit count instead of raising two to it, which swaps the base and the exponent.",
                "Every extra bit doubles what can be named, so n bits is two multiplied by itself n times.");
        // 2^10 = 1,024, written with a comma like the other values of a thousand or more. The
        // distractors are 20 and 100.
        reg("g_bits7", Kind.SOLVE, Tier.SCHOOL, "Information theory",
                "How many different values can 10 bits hold?",
                "values = 2^n", "1,024", "values", "20",
                "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
                "100",
                "Squared the bit count instead of raising two to it, which swaps the base and the exponent.",
                "Every extra bit doubles what can be named, so n bits is two multiplied by itself n times.");
        // 2^12 = 4,096. Doubling gives 24 and squaring gives 144.
        reg("g_bits8", Kind.SOLVE, Tier.COLLEGE, "Information theory",
                "How many different values can 12 bits hold?",
                "values = 2^n", "4,096", "values", "24",
                "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
                "144",
                "Squared the bit count instead of raising two to it, which swaps the base and the exponent.",
                "Every extra bit doubles what can be named, so n bits is two multiplied by itself n times.");
        // 2^16 = 65,536. The distractors are 32 and 256. The 256 is the same as the correct answer
        // of the 8-bit entry, and 32 is the same as the 5-bit answer.
        reg("g_bits9", Kind.SOLVE, Tier.FOUNDATION, "Information theory",
                "How many different values can 16 bits hold?",
                "values = 2^n", "65,536", "values", "32",
                "Multiplied by two rather than raising two to the power. Each bit doubles the count, it does not add two.",
                "256",
                "Squared the bit count instead of raising two to it, which swaps the base and the exponent.",
                "Every extra bit doubles what can be named, so n bits is two multiplied by itself n times.");
        // Mole entries divide mass by molar mass, so 36 ÷ 18 = 2. The first distractor multiplies,
        // 36 × 18 = 648, and the second inverts, 18 ÷ 36 = 0.5. Each mass here is twice its molar
        // mass, so all three mole entries share the answer 2 and the distractor 0.5, and only the
        // product differs.
        reg("g_mole0", Kind.SOLVE, Tier.SCHOOL, "Chemistry",
                "How many moles are there in 36 g of a substance whose molar mass is 18 g/mol?",
                "n = m ÷ M", "2", "mol", "648",
                "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.5",
                "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // 44 ÷ 22 = 2. Multiplying gives 44 × 22 = 968, and inverting gives 0.5.
        reg("g_mole1", Kind.SOLVE, Tier.SCHOOL, "Chemistry",
                "How many moles are there in 44 g of a substance whose molar mass is 22 g/mol?",
                "n = m ÷ M", "2", "mol", "968",
                "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.5",
                "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // 56 ÷ 28 = 2. Multiplying gives 56 × 28 = 1,568, comma-grouped like the other figures of
        // a thousand or more, and inverting gives 0.5.
        reg("g_mole2", Kind.SOLVE, Tier.SCHOOL, "Chemistry",
                "How many moles are there in 56 g of a substance whose molar mass is 28 g/mol?",
                "n = m ÷ M", "2", "mol", "1,568",
                "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.5",
                "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
    }

    /*
     * Supplies a batch of fixed numeric exercises, each passed as one reg call whose literal arguments
     * hold everything an exercise needs: an id string, a FormulaBank.Kind, a FormulaBank.Tier, a
     * subject, the question, the formula, the correct answer, its unit, two wrong answers each
     * followed by a note on the mistake that yields it, and a closing explanation. All values are
     * precomputed literals, so nothing is calculated at run time. The calls run one after another in
     * source order, so any ordering reg relies on follows the order written here.
     */

    /**
     * Final and package-private, holding static methods only; the Kind and Tier values it passes come
     * from FormulaBank, so those enum constants must keep existing under these names for this class to
     * compile.
     */

    /**
     * Makes only reg calls and returns nothing. Entries are grouped by topic with one tier per
     * group: the mole questions use SCHOOL, the pH and dilution questions use COLLEGE, and the
     * mean questions use FOUNDATION. Each answer and wrong answer is a string, so its exact
     * formatting, including thousands separators and rounding, is part of the data.
     */
    private static void part5() {
        // Argument layout for every call: the answer follows the formula, then the unit, then two
        // pairs of wrong value and mistake note, then the explanation. Worked here: 72 ÷ 36 = 2
        // mol, while multiplying gives 72 × 36 = 2,592 and inverting gives 36 ÷ 72 = 0.5.
        reg("g_mole3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Chemistry",
                "How many moles are there in 72 g of a substance whose molar mass is 36 g/mol?", "n = m ÷ M", "2", "mol",
                "2,592", "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.5", "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // 120 ÷ 40 = 3 mol; the wrong product is 120 × 40 = 4,800, and the inverted ratio 40 ÷ 120
        // is written rounded to four decimal places as 0.3333.
        reg("g_mole4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Chemistry",
                "How many moles are there in 120 g of a substance whose molar mass is 40 g/mol?", "n = m ÷ M", "3", "mol",
                "4,800", "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.3333", "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // 150 ÷ 50 = 3 mol; 150 × 50 = 7,500, and 50 ÷ 150 rounds to the same 0.3333 as the entry
        // above, since both ratios are one third.
        reg("g_mole5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Chemistry",
                "How many moles are there in 150 g of a substance whose molar mass is 50 g/mol?", "n = m ÷ M", "3", "mol",
                "7,500", "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.3333", "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // 200 ÷ 100 = 2 mol; the product 20,000 keeps the comma separator used by the other large
        // values, so edits should keep that text style consistent.
        reg("g_mole6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Chemistry",
                "How many moles are there in 200 g of a substance whose molar mass is 100 g/mol?", "n = m ÷ M", "2", "mol",
                "20,000", "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.5", "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // 84 ÷ 12 = 7 mol; 84 × 12 = 1,008, and 12 ÷ 84 is one seventh, about 0.142857, written
        // rounded to four places as 0.1429.
        reg("g_mole7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Chemistry",
                "How many moles are there in 84 g of a substance whose molar mass is 12 g/mol?", "n = m ÷ M", "7", "mol",
                "1,008", "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.1429", "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // 90 ÷ 30 = 3 mol; 90 × 30 = 2,700 and 30 ÷ 90 is again one third, written 0.3333.
        reg("g_mole8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Chemistry",
                "How many moles are there in 90 g of a substance whose molar mass is 30 g/mol?", "n = m ÷ M", "3", "mol",
                "2,700", "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.3333", "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // 64 ÷ 16 = 4 mol; 64 × 16 = 1,024, and 16 ÷ 64 = 0.25 is exact, so it needs no rounding.
        reg("g_mole9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Chemistry",
                "How many moles are there in 64 g of a substance whose molar mass is 16 g/mol?", "n = m ÷ M", "4", "mol",
                "1,024", "Multiplied the mass by the molar mass rather than dividing by it.",
                "0.25", "Divided the molar mass by the mass, which is the wrong way round.",
                "Mass divided by the mass of one mole gives how many moles are present.");
        // The pH answer is the exponent with its sign flipped: a concentration of 10^-1 gives pH
        // 1. Dropping the minus gives -1, and the pOH wrong answer is 14 − 1 = 13.
        reg("g_ph0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-1 M. What is its pH?", "pH = −log[H+]", "1", "pH",
                "-1", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "13", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-2 gives pH 2, the sign slip gives -2, and the pOH is 14 − 2 = 12.
        reg("g_ph1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-2 M. What is its pH?", "pH = −log[H+]", "2", "pH",
                "-2", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "12", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-3 gives pH 3; the wrong values are -3 and 14 − 3 = 11.
        reg("g_ph2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-3 M. What is its pH?", "pH = −log[H+]", "3", "pH",
                "-3", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "11", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-4 gives pH 4; the wrong values are -4 and 14 − 4 = 10.
        reg("g_ph3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-4 M. What is its pH?", "pH = −log[H+]", "4", "pH",
                "-4", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "10", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-5 gives pH 5; the wrong values are -5 and 14 − 5 = 9.
        reg("g_ph4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-5 M. What is its pH?", "pH = −log[H+]", "5", "pH",
                "-5", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "9", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-6 gives pH 6; the wrong values are -6 and 14 − 6 = 8.
        reg("g_ph5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-6 M. What is its pH?", "pH = −log[H+]", "6", "pH",
                "-6", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "8", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-8 gives pH 8, so from here on the correct answer is above 7 and the pOH wrong
        // answer, 14 − 8 = 6, is below it.
        reg("g_ph6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-8 M. What is its pH?", "pH = −log[H+]", "8", "pH",
                "-8", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "6", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-9 gives pH 9; the wrong values are -9 and 14 − 9 = 5.
        reg("g_ph7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-9 M. What is its pH?", "pH = −log[H+]", "9", "pH",
                "-9", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "5", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-10 gives pH 10; the wrong values are -10 and 14 − 10 = 4.
        reg("g_ph8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-10 M. What is its pH?", "pH = −log[H+]", "10", "pH",
                "-10", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "4", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // 10^-11 gives pH 11; the wrong values are -11 and 14 − 11 = 3.
        reg("g_ph9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "A solution has a hydrogen ion concentration of 10^-11 M. What is its pH?", "pH = −log[H+]", "11", "pH",
                "-11", "Dropped the minus from the definition, which puts every acid at the wrong end of the scale.",
                "3", "Gave the pOH instead. The two add to fourteen and are easily swapped.",
                "The pH is the negative power of ten in the concentration, so each factor of ten is one pH unit.");
        // Dilution answers use c2 = c1 × V1 ÷ V2: 3 × 200 ÷ 600 = 1 M. Inverting the volume ratio
        // gives 3 × 600 ÷ 200 = 9, and the unchanged value is the stock's 3.
        reg("g_dil0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "200 mL of 3 M stock is made up to 600 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "1", "M",
                "9", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "3", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // 2 × 250 ÷ 500 = 1 M; the inverted ratio gives 2 × 500 ÷ 250 = 4, and leaving it
        // unchanged gives 2.
        reg("g_dil1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "250 mL of 2 M stock is made up to 500 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "1", "M",
                "4", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "2", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // 5 × 100 ÷ 500 = 1 M; the inverted ratio gives 5 × 500 ÷ 100 = 25, and leaving it
        // unchanged gives 5.
        reg("g_dil2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "100 mL of 5 M stock is made up to 500 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "1", "M",
                "25", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "5", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // 4 × 300 ÷ 1,200 = 1 M; the inverted ratio gives 4 × 1,200 ÷ 300 = 16, and leaving it
        // unchanged gives 4.
        reg("g_dil3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "300 mL of 4 M stock is made up to 1,200 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "1", "M",
                "16", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "4", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // 6 × 150 ÷ 900 = 1 M; the inverted ratio gives 6 × 900 ÷ 150 = 36, and leaving it
        // unchanged gives 6.
        reg("g_dil4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "150 mL of 6 M stock is made up to 900 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "1", "M",
                "36", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "6", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // 1.5 × 400 ÷ 600 = 1 M; the inverted ratio gives 1.5 × 600 ÷ 400 = 2.25, and leaving it
        // unchanged gives 1.5.
        reg("g_dil5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "400 mL of 1.5 M stock is made up to 600 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "1", "M",
                "2.25", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "1.5", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // 8 × 125 ÷ 1,000 = 1 M; the inverted ratio gives 8 × 1,000 ÷ 125 = 64, the square of the
        // stock value because the volume factor equals the stock concentration.
        reg("g_dil6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "125 mL of 8 M stock is made up to 1,000 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "1", "M",
                "64", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "8", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // The line wrapping differs here, with the unit "M" starting the next line, but the
        // argument positions are the same. 2.5 × 200 ÷ 1,000 = 0.5 M, and the inverted ratio gives
        // 2.5 × 1,000 ÷ 200 = 12.5.
        reg("g_dil7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "200 mL of 2.5 M stock is made up to 1,000 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "0.5",
                "M", "12.5", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "2.5", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // 10 × 50 ÷ 500 = 1 M; the inverted ratio gives 10 × 500 ÷ 50 = 100, and leaving it
        // unchanged gives 10.
        reg("g_dil8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "50 mL of 10 M stock is made up to 500 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "1", "M",
                "100", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "10", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // Wrapped like the entry above. 0.5 × 800 ÷ 1,000 = 0.4 M, and the inverted ratio gives
        // 0.5 × 1,000 ÷ 800 = 0.625.
        reg("g_dil9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Chemistry",
                "800 mL of 0.5 M stock is made up to 1,000 mL. What is the new concentration?", "c2 = c1V1 ÷ V2", "0.4",
                "M", "0.625", "Used the volume ratio upside down, which concentrates the solution instead of diluting it.",
                "0.5", "Left the concentration unchanged, as though adding solvent did nothing at all.",
                "The amount of solute does not change, so the concentration falls in exactly the proportion the volume rises.");
        // The mean questions pass an empty string in the unit position. 4 + 8 + 9 + 11 = 32, and
        // 32 ÷ 4 = 8. Stopping at the total gives 32, and the median of an even count is the
        // average of the two middle values, (8 + 9) ÷ 2 = 8.5.
        reg("g_mean0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Statistics",
                "What is the mean of 4, 8, 9, 11?", "mean = total ÷ count", "8", "", "32",
                "Gave the running total and stopped there. The mean is that total shared out between the values.",
                "8.5", "Took the middle of the ordered values, which is the median rather than the mean.",
                "Add them all together and share the total equally between however many there were.");
        // 5 + 5 + 8 + 10 = 28, and 28 ÷ 4 = 7; the median is (5 + 8) ÷ 2 = 6.5, so the repeated 5
        // still counts twice in both the total and the ordering.
        reg("g_mean2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Statistics",
                "What is the mean of 5, 5, 8, 10?", "mean = total ÷ count", "7", "", "28",
                "Gave the running total and stopped there. The mean is that total shared out between the values.",
                "6.5", "Took the middle of the ordered values, which is the median rather than the mean.",
                "Add them all together and share the total equally between however many there were.");
        // 12 + 18 + 21 + 29 = 80, and 80 ÷ 4 = 20; the median is (18 + 21) ÷ 2 = 19.5.
        reg("g_mean3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Statistics",
                "What is the mean of 12, 18, 21, 29?", "mean = total ÷ count", "20", "", "80",
                "Gave the running total and stopped there. The mean is that total shared out between the values.",
                "19.5", "Took the middle of the ordered values, which is the median rather than the mean.",
                "Add them all together and share the total equally between however many there were.");
    }

    /*
     * Holds a fixed set of worked arithmetic questions. Each is handed to reg with its kind, tier and
     * subject area, a prompt and the formula. It also carries the correct value and unit, two wrong
     * values each paired with the mistake that produces it, and a closing explanation. The private
     * static part10 makes every call in one straight run, with no branching and no state of its own,
     * covering gear ratio, efficiency, density and production rate. Every number is display text, so
     * nothing here is computed and each value must be reworked by hand when an entry changes.
     */

    /**
     * Final with package access, and its only member is private, so part10 runs only when code inside
     * this class calls it.
     */

    /**
     * Every reg call keeps one argument order: id, kind, tier, area, prompt, formula, correct
     * value, unit, first wrong value and its reason, second wrong value and its reason,
     * explanation. For the gear entry, 54 ÷ 18 = 3, the reversed 18 ÷ 54 = 0.333 shown to three
     * places, and 54 − 18 = 36.
     */
    private static void part10() {
        // ---- Gear ratio ----
        reg("g_gear9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A 18-tooth gear drives a 54-tooth gear. How many turns of the driver make one turn of the driven?",
            "turns = driven ÷ driver", "3", "turns", "0.333",
            "Divided the wrong way round, which describes the driven gear turning the driver.",
            "36", "Subtracted the tooth counts. A ratio is a division, not a difference.",
            "The driven gear turns once for every so many turns of the driver, and that count is the tooth ratio.");

        // ---- Efficiency ----
        reg("g_eff0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 100 kW and delivers 75 kW. What is its efficiency?",
            "η = output ÷ input × 100", "75", "percent", "133.33",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "25", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // Efficiency entries give output ÷ input × 100, then input ÷ output × 100, then input −
        // output as the loss. Here 150 ÷ 200 × 100 = 75, 200 ÷ 150 × 100 = 133.33 rounded to two
        // places, and 200 − 150 = 50.
        reg("g_eff1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 200 kW and delivers 150 kW. What is its efficiency?",
            "η = output ÷ input × 100", "75", "percent", "133.33",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "50", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 20 ÷ 50 × 100 = 40, reversed 50 ÷ 20 × 100 = 250, loss 50 − 20 = 30.
        reg("g_eff2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 50 kW and delivers 20 kW. What is its efficiency?",
            "η = output ÷ input × 100", "40", "percent", "250",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "30", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 340 ÷ 400 × 100 = 85, reversed 400 ÷ 340 × 100 = 117.647 which rounds to 117.65, loss
        // 60.
        reg("g_eff3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 400 kW and delivers 340 kW. What is its efficiency?",
            "η = output ÷ input × 100", "85", "percent", "117.65",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "60", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // Same 3:4 ratio as g_eff0 and g_eff1, so 75 and 133.33 repeat and only the loss differs:
        // 80 − 60 = 20.
        reg("g_eff4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 80 kW and delivers 60 kW. What is its efficiency?",
            "η = output ÷ input × 100", "75", "percent", "133.33",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "20", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 200 ÷ 250 × 100 = 80, reversed 125, loss 250 − 200 = 50.
        reg("g_eff5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 250 kW and delivers 200 kW. What is its efficiency?",
            "η = output ÷ input × 100", "80", "percent", "125",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "50", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 850 ÷ 1,000 × 100 = 85, reversed 117.65, loss 150; the prompt groups thousands with a
        // comma just as the values do.
        reg("g_eff6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 1,000 kW and delivers 850 kW. What is its efficiency?",
            "η = output ÷ input × 100", "85", "percent", "117.65",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "150", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 45 ÷ 60 × 100 = 75, reversed 133.33, loss 15.
        reg("g_eff7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 60 kW and delivers 45 kW. What is its efficiency?",
            "η = output ÷ input × 100", "75", "percent", "133.33",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "15", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 125 ÷ 500 × 100 = 25, reversed 500 ÷ 125 × 100 = 400, loss 375.
        reg("g_eff8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 500 kW and delivers 125 kW. What is its efficiency?",
            "η = output ÷ input × 100", "25", "percent", "400",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "375", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 120 ÷ 150 × 100 = 80, reversed 125, loss 30; last efficiency entry.
        reg("g_eff9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 150 kW and delivers 120 kW. What is its efficiency?",
            "η = output ÷ input × 100", "80", "percent", "125",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "30", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");

        // ---- Density ----
        reg("g_dens0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "200 cm³ of steel, density 7.85 g/cm³. What is its mass?",
            "m = ρV", "1,570", "g", "25.48",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "207.85", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // Density entries use tier COLLEGE and area Materials, with V ÷ ρ as the first wrong value
        // and V + ρ as the second; g_dens0 gives 200 × 7.85 = 1,570, 25.48 and 207.85. Here 500 ×
        // 2.7 = 1,350, 500 ÷ 2.7 = 185.19, 500 + 2.7 = 502.7.
        reg("g_dens1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "500 cm³ of aluminium, density 2.7 g/cm³. What is its mass?",
            "m = ρV", "1,350", "g", "185.19",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "502.7", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 100 × 8.96 = 896, 100 ÷ 8.96 = 11.16, 100 + 8.96 = 108.96.
        reg("g_dens2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "100 cm³ of copper, density 8.96 g/cm³. What is its mass?",
            "m = ρV", "896", "g", "11.16",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "108.96", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 50 × 11.34 = 567, 50 ÷ 11.34 = 4.409 which rounds to 4.41, 50 + 11.34 = 61.34.
        reg("g_dens4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "50 cm³ of lead, density 11.34 g/cm³. What is its mass?",
            "m = ρV", "567", "g", "4.41",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "61.34", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // Density below one makes V ÷ ρ larger than the correct mass: 1,000 × 0.92 = 920, 1,000 ÷
        // 0.92 = 1,086.96, and the sum 1,000.92 keeps its decimals.
        reg("g_dens5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "1,000 cm³ of ice, density 0.92 g/cm³. What is its mass?",
            "m = ρV", "920", "g", "1,086.96",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "1,000.92", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 20 × 19.3 = 386, 20 ÷ 19.3 = 1.036 which rounds to 1.04, 20 + 19.3 = 39.3.
        reg("g_dens6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "20 cm³ of gold, density 19.3 g/cm³. What is its mass?",
            "m = ρV", "386", "g", "1.04",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "39.3", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 300 × 4.5 = 1,350, the same correct value as g_dens1 from different inputs; 300 ÷ 4.5 =
        // 66.67, 300 + 4.5 = 304.5.
        reg("g_dens7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "300 cm³ of titanium, density 4.5 g/cm³. What is its mass?",
            "m = ρV", "1,350", "g", "66.67",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "304.5", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 400 × 2.5 = 1,000, 400 ÷ 2.5 = 160, 400 + 2.5 = 402.5.
        reg("g_dens8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "400 cm³ of glass, density 2.5 g/cm³. What is its mass?",
            "m = ρV", "1,000", "g", "160",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "402.5", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 25 × 13.6 = 340, 25 ÷ 13.6 = 1.838 which rounds to 1.84, 25 + 13.6 = 38.6; last density
        // entry.
        reg("g_dens9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "25 cm³ of mercury, density 13.6 g/cm³. What is its mass?",
            "m = ρV", "340", "g", "1.84",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "38.6", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");

        // ---- Production rate ----
        reg("g_prod0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 120 units an hour. How many in a 7-hour shift?",
            "units = rate × hours", "840", "units", "127",
            "Added the rate to the hours, which have different units and cannot be added.",
            "17.14", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // Production entries use tier FOUNDATION and area Manufacturing, with rate + hours first
        // and rate ÷ hours second; g_prod0 gives 120 × 7 = 840, 127 and 17.14. Here 85 × 12 =
        // 1,020, 85 + 12 = 97, 85 ÷ 12 = 7.08.
        reg("g_prod1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 85 units an hour. How many in a 12-hour shift?",
            "units = rate × hours", "1,020", "units", "97",
            "Added the rate to the hours, which have different units and cannot be added.",
            "7.08", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 240 × 5 = 1,200, 240 + 5 = 245, 240 ÷ 5 = 48.
        reg("g_prod2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 240 units an hour. How many in a 5-hour shift?",
            "units = rate × hours", "1,200", "units", "245",
            "Added the rate to the hours, which have different units and cannot be added.",
            "48", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 60 × 24 = 1,440, 60 + 24 = 84, and 60 ÷ 24 = 2.5 is exact, so it is written with one
        // decimal place rather than padded to two.
        reg("g_prod3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 60 units an hour. How many in a 24-hour shift?",
            "units = rate × hours", "1,440", "units", "84",
            "Added the rate to the hours, which have different units and cannot be added.",
            "2.5", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 150 × 8 = 1,200, 150 + 8 = 158, 150 ÷ 8 = 18.75.
        reg("g_prod4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 150 units an hour. How many in a 8-hour shift?",
            "units = rate × hours", "1,200", "units", "158",
            "Added the rate to the hours, which have different units and cannot be added.",
            "18.75", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 300 × 3 = 900, 300 + 3 = 303, 300 ÷ 3 = 100.
        reg("g_prod5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 300 units an hour. How many in a 3-hour shift?",
            "units = rate × hours", "900", "units", "303",
            "Added the rate to the hours, which have different units and cannot be added.",
            "100", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 45 × 16 = 720, 45 + 16 = 61, 45 ÷ 16 = 2.8125 which rounds to 2.81.
        reg("g_prod6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 45 units an hour. How many in a 16-hour shift?",
            "units = rate × hours", "720", "units", "61",
            "Added the rate to the hours, which have different units and cannot be added.",
            "2.81", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 200 × 6 = 1,200, the third production entry with that total; 200 + 6 = 206, 200 ÷ 6 =
        // 33.33.
        reg("g_prod7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 200 units an hour. How many in a 6-hour shift?",
            "units = rate × hours", "1,200", "units", "206",
            "Added the rate to the hours, which have different units and cannot be added.",
            "33.33", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 90 × 10 = 900, 90 + 10 = 100, 90 ÷ 10 = 9.
        reg("g_prod8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 90 units an hour. How many in a 10-hour shift?",
            "units = rate × hours", "900", "units", "100",
            "Added the rate to the hours, which have different units and cannot be added.",
            "9", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 500 × 4 = 2,000, 500 + 4 = 504, 500 ÷ 4 = 125; the last call, after which part10 returns
        // with nothing else to do.
        reg("g_prod9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 500 units an hour. How many in a 4-hour shift?",
            "units = rate × hours", "2,000", "units", "504",
            "Added the rate to the hours, which have different units and cannot be added.",
            "125", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");

    }

    /*
     * Supplies a fixed batch of worked practice problems, one reg call per problem. Judging by the
     * strings, each call carries an id, a FormulaBank.Kind and FormulaBank.Tier, a topic label, the
     * question, the formula, the expected answer and its unit, two wrong answers each paired with a
     * note on the mistake that produces it, and a closing explanation. Every value is a literal string
     * or enum constant, so nothing is computed at run time, and each question's numbers must agree
     * with its answers by hand. The entries fall into four groups: usable units after scrap, markup on
     * cost, price including tax, and stock turnover.
     */

    // This file holds one part of the FormulaBankGenerated class. It registers a run of
    // school and college formula-practice entries (manufacturing scrap, markup, tax and
    // stock turnover) through the reg helper, which is declared in another part of the class.

    /**
     * Makes 30 reg calls in a fixed sequence, holds no state and returns nothing. Changing a
     * question's numbers means recomputing the answer, both wrong answers and the unit in that
     * same call, because nothing here checks them against each other.
     */
    private static void part11() {
        // 1,000 × (1 − 0.04) = 960 is the answer. The first wrong value, 40, is 1,000 × 0.04, the
        // scrapped count. The second, 996, is 1,000 − 4, which subtracts the percentage figure as
        // if it were units. Every scrap entry below follows these same three derivations and
        // reuses the same note and explanation text.
        reg("g_scrap0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "1,000 units are made and 4 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "960", "units", "40",
                "Gave the number scrapped rather than the number that survived.",
                "996", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        reg("g_scrap1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "500 units are made and 6 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "470", "units", "30",
                "Gave the number scrapped rather than the number that survived.",
                "494", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        // 2,400 × 0.95 = 2,280, with 2,400 × 0.05 = 120 scrapped and the flat slip 2,400 − 5 =
        // 2,395. Answers of a thousand or more are written as text with a comma separator, in the
        // same style as the question.
        reg("g_scrap2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "2,400 units are made and 5 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "2,280", "units", "120",
                "Gave the number scrapped rather than the number that survived.",
                "2,395", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        // 800 × 0.88 = 704, with 96 scrapped and the flat slip 800 − 12 = 788.
        reg("g_scrap3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "800 units are made and 12 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "704", "units", "96",
                "Gave the number scrapped rather than the number that survived.",
                "788", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        reg("g_scrap4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "1,500 units are made and 8 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "1,380", "units", "120",
                "Gave the number scrapped rather than the number that survived.",
                "1,492", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        // At 25 percent the correct share is 600 × 0.75 = 450, with 150 scrapped, while the flat
        // slip gives 600 − 25 = 575. Higher rates widen the gap between that slip and the right
        // answer.
        reg("g_scrap5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "600 units are made and 25 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "450", "units", "150",
                "Gave the number scrapped rather than the number that survived.",
                "575", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        reg("g_scrap6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "3,000 units are made and 2 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "2,940", "units", "60",
                "Gave the number scrapped rather than the number that survived.",
                "2,998", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        reg("g_scrap7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "450 units are made and 20 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "360", "units", "90",
                "Gave the number scrapped rather than the number that survived.",
                "430", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        reg("g_scrap8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "2,000 units are made and 15 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "1,700", "units", "300",
                "Gave the number scrapped rather than the number that survived.",
                "1,985", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        // 720 × 0.9 = 648, with 72 scrapped and the flat slip 720 − 10 = 710. This closes the
        // scrap group; its ids run from g_scrap0 to g_scrap9, all distinct.
        reg("g_scrap9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Manufacturing",
                "720 units are made and 10 percent are scrapped. How many are usable?",
                "good = made × (1 − rate)", "648", "units", "72",
                "Gave the number scrapped rather than the number that survived.",
                "710", "Took the percentage off as a flat count instead of as a share of the batch.",
                "Take the scrap share off the whole, which leaves the share that passed.");
        // (75 − 50) ÷ 50 = 0.5, stored as "50" with unit "percent", so the answer is a percentage
        // figure rather than a fraction. The margin slip is 25 ÷ 75 = 33.33, rounded to two
        // places. The money slip is the raw profit, 25.
        reg("g_markup1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 50 stones and sells for 75. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "50", "percent", "33.33",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "25", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        // (250 − 200) ÷ 200 = 25 percent, margin 50 ÷ 250 = 20, profit 50. Price exceeds cost in
        // every markup entry here, so the margin figure is always the smaller of the two
        // percentages.
        reg("g_markup2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 200 stones and sells for 250. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "25", "percent", "20",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "50", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        reg("g_markup3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 40 stones and sells for 60. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "50", "percent", "33.33",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "20", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        reg("g_markup4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 120 stones and sells for 150. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "25", "percent", "20",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "30", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        // (40 − 25) ÷ 25 = 60 percent, margin 15 ÷ 40 = 37.5, profit 15. g_markup8 gets the same
        // 60 and 37.5 from cost 60 and price 96, because both percentages depend only on the ratio
        // of price to cost, 1.6 in both.
        reg("g_markup5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 25 stones and sells for 40. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "60", "percent", "37.5",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "15", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        reg("g_markup6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 300 stones and sells for 375. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "25", "percent", "20",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "75", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        // (120 − 90) ÷ 90 = 0.3333…, stored as "33.33", so repeating results are written rounded
        // to two decimal places. The margin is 30 ÷ 120 = 25 and the profit is 30.
        reg("g_markup7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 90 stones and sells for 120. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "33.33", "percent", "25",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "30", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        reg("g_markup8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 60 stones and sells for 96. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "60", "percent", "37.5",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "36", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        // (180 − 150) ÷ 150 = 20 percent. The margin 30 ÷ 180 = 0.16666… is written as "16.67",
        // rounded at the second decimal place. The money slip is 30.
        reg("g_markup9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "An item costs 150 stones and sells for 180. What is the markup on cost?",
                "markup = (price − cost) ÷ cost", "20", "percent", "16.67",
                "That is the margin, measured against the selling price. Markup is measured against the cost, and the two are routinely confused.",
                "30", "Gave the profit in money rather than as a percentage.",
                "Markup is on the cost and margin is on the price. The same trade gives two different percentages, which is why both names exist.");
        // 200 × 1.20 = 240, with the unit "stones". The tax alone is 200 × 0.20 = 40. The flat
        // slip adds the rate number as money, giving 200 + 20 = 220. Every tax entry below uses
        // the same formula, notes and explanation.
        reg("g_tax0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 200 stones before a 20 percent tax. What is the total?",
                "total = net × (1 + rate)", "240", "stones", "40",
                "Gave the tax alone rather than the total once it is added on.",
                "220", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        reg("g_tax1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 150 stones before a 10 percent tax. What is the total?",
                "total = net × (1 + rate)", "165", "stones", "15",
                "Gave the tax alone rather than the total once it is added on.",
                "160", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        reg("g_tax2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 400 stones before a 5 percent tax. What is the total?",
                "total = net × (1 + rate)", "420", "stones", "20",
                "Gave the tax alone rather than the total once it is added on.",
                "405", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        // 80 × 1.25 = 100, with tax alone 20. Here the flat slip 80 + 25 = 105 lands above the
        // correct total, so a wrong answer is not always below the right one.
        reg("g_tax3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 80 stones before a 25 percent tax. What is the total?",
                "total = net × (1 + rate)", "100", "stones", "20",
                "Gave the tax alone rather than the total once it is added on.",
                "105", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        reg("g_tax4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 1,200 stones before a 15 percent tax. What is the total?",
                "total = net × (1 + rate)", "1,380", "stones", "180",
                "Gave the tax alone rather than the total once it is added on.",
                "1,215", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        // 60 × 1.12 = 67.2, with tax 7.2, so both the answer and the first wrong value are decimal
        // strings. The flat slip is 60 + 12 = 72.
        reg("g_tax5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 60 stones before a 12 percent tax. What is the total?",
                "total = net × (1 + rate)", "67.2", "stones", "7.2",
                "Gave the tax alone rather than the total once it is added on.",
                "72", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        reg("g_tax6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 900 stones before a 8 percent tax. What is the total?",
                "total = net × (1 + rate)", "972", "stones", "72",
                "Gave the tax alone rather than the total once it is added on.",
                "908", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        // 350 × 1.18 = 413, with tax 63 and the flat slip 350 + 18 = 368.
        reg("g_tax7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 350 stones before a 18 percent tax. What is the total?",
                "total = net × (1 + rate)", "413", "stones", "63",
                "Gave the tax alone rather than the total once it is added on.",
                "368", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        reg("g_tax8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 500 stones before a 22 percent tax. What is the total?",
                "total = net × (1 + rate)", "610", "stones", "110",
                "Gave the tax alone rather than the total once it is added on.",
                "522", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        // 75 × 1.30 = 97.5, with tax 22.5 and the flat slip 75 + 30 = 105. This closes the tax
        // group, g_tax0 to g_tax9.
        reg("g_tax9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Business",
                "A price of 75 stones before a 30 percent tax. What is the total?",
                "total = net × (1 + rate)", "97.5", "stones", "22.5",
                "Gave the tax alone rather than the total once it is added on.",
                "105", "Added the rate as a flat amount rather than taking it as a share of the price.",
                "Work out the tax as a share of the price, then add it to the price.");
        // This is the only turnover entry. 120,000 ÷ 20,000 = 6 times. Dividing the other way
        // gives 20,000 ÷ 120,000 = 0.1667, rounded to four places. Subtracting gives 120,000 −
        // 20,000 = 100,000. Its unit is "times", a count rather than money or a percentage.
        reg("g_turn0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business",
                "Cost of goods sold is 120,000 and average stock is 20,000. What is stock turnover?",
                "turnover = COGS ÷ average stock", "6", "times", "0.1667",
                "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.",
                "100,000", "Subtracted, which produces money rather than a count of turns.",
                "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
    }

    /*
     * Registers a fixed set of worked arithmetic questions by calling reg once per entry, covering
     * stock turnover, hourly pay, link transfer time and storage totals. Each call passes the same
     * argument layout: an id, a kind, a tier, a subject, the question text, the formula, the correct
     * answer and its unit, two wrong answers each followed by the reason it is wrong, and a closing
     * explanation. Every value is a literal, so nothing is computed when the code runs. The answers
     * and distractors were worked out beforehand from the numbers in the question text. If a
     * question's numbers change, all three figures must be recomputed to match.
     */

    /**
     * Declared final and package-private with no fields, so it holds no state of its own. The only
     * shown member is a private static method, which reads nothing and only passes literals to reg.
     */

    /**
     * Runs straight through with no branches or loops. Entries are grouped by family (g_turn,
     * g_pay, g_xfer, g_store), and each family reuses the same formula, wrong-answer reasons and
     * explanation. Only the question numbers and the three computed figures change from one call
     * to the next.
     */
    private static void part12() {
        // Worked example for this layout. The correct answer is 90,000 ÷ 15,000 = 6. The first
        // distractor is the inverse, 15,000 ÷ 90,000 ≈ 0.1667. The second is the difference,
        // 90,000 − 15,000 = 75,000.
        reg("g_turn1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 90,000 and average stock is 15,000. What is stock turnover?", "turnover = COGS ÷ average stock", "6", "times", "0.1667", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "75,000", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        // Worked example: 240,000 ÷ 30,000 = 8, the inverse is 0.125, and the difference is
        // 210,000.
        reg("g_turn2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 240,000 and average stock is 30,000. What is stock turnover?", "turnover = COGS ÷ average stock", "8", "times", "0.125", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "210,000", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        // Worked example: 50,000 ÷ 12,500 = 4 exactly, so the inverse is the exact 0.25 with no
        // rounding.
        reg("g_turn3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 50,000 and average stock is 12,500. What is stock turnover?", "turnover = COGS ÷ average stock", "4", "times", "0.25", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "37,500", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        // Worked example: 360,000 ÷ 40,000 = 9. The inverse, 1/9, is written rounded to four
        // decimals as 0.1111, and the difference is 320,000.
        reg("g_turn4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 360,000 and average stock is 40,000. What is stock turnover?", "turnover = COGS ÷ average stock", "9", "times", "0.1111", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "320,000", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        reg("g_turn5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 80,000 and average stock is 8,000. What is stock turnover?", "turnover = COGS ÷ average stock", "10", "times", "0.1", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "72,000", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        // Gives the same answer, 6, and the same inverse, 0.1667, as g_turn1 from different inputs
        // (150,000 ÷ 25,000). Only the id and the subtraction distractor, 125,000, tell the two
        // entries apart.
        reg("g_turn6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 150,000 and average stock is 25,000. What is stock turnover?", "turnover = COGS ÷ average stock", "6", "times", "0.1667", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "125,000", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        reg("g_turn7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 72,000 and average stock is 9,000. What is stock turnover?", "turnover = COGS ÷ average stock", "8", "times", "0.125", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "63,000", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        // Worked example: 450,000 ÷ 50,000 = 9, matching g_turn4's answer. The difference
        // distractor here is 400,000.
        reg("g_turn8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 450,000 and average stock is 50,000. What is stock turnover?", "turnover = COGS ÷ average stock", "9", "times", "0.1111", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "400,000", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        reg("g_turn9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Business", "Cost of goods sold is 66,000 and average stock is 11,000. What is stock turnover?", "turnover = COGS ÷ average stock", "6", "times", "0.1667", "Divided the wrong way round, which gives the fraction of a year each item sits rather than how often stock turns.", "55,000", "Subtracted, which produces money rather than a count of turns.", "How many times the shelf empties and refills in the period. Higher means stock sits for less time and less money is tied up in it.");
        // Answers are strings, so fractional hours are already folded in: 18 × 37.5 = 675. The
        // first distractor adds the inputs, 18 + 37.5 = 55.5. The second divides hours by rate,
        // 37.5 ÷ 18 ≈ 2.083, rounded to three decimals.
        reg("g_pay0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 18 stones an hour and works 37.5 hours. What are they owed?", "pay = rate × hours", "675", "stones", "55.5", "Added the two figures, which have different units and cannot be added.", "2.083", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        reg("g_pay1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 22 stones an hour and works 40 hours. What are they owed?", "pay = rate × hours", "880", "stones", "62", "Added the two figures, which have different units and cannot be added.", "1.818", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        // The answer 675 matches g_pay0 from different inputs (15 × 45). The hours-over-rate
        // distractor comes out as a whole number, 45 ÷ 15 = 3.
        reg("g_pay2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 15 stones an hour and works 45 hours. What are they owed?", "pay = rate × hours", "675", "stones", "60", "Added the two figures, which have different units and cannot be added.", "3", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        // Numbers of four or more digits carry a thousands comma, as with 30 × 35 = 1,050. The
        // inverse distractor 35 ÷ 30 ≈ 1.167 is rounded to three decimals.
        reg("g_pay3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 30 stones an hour and works 35 hours. What are they owed?", "pay = rate × hours", "1,050", "stones", "65", "Added the two figures, which have different units and cannot be added.", "1.167", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        reg("g_pay4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 12 stones an hour and works 50 hours. What are they owed?", "pay = rate × hours", "600", "stones", "62", "Added the two figures, which have different units and cannot be added.", "4.167", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        // Worked example: 25 × 38 = 950, 25 + 38 = 63, and 38 ÷ 25 = 1.52 exactly, so it is
        // written without padding to three decimals.
        reg("g_pay5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 25 stones an hour and works 38 hours. What are they owed?", "pay = rate × hours", "950", "stones", "63", "Added the two figures, which have different units and cannot be added.", "1.52", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        reg("g_pay6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 40 stones an hour and works 20 hours. What are they owed?", "pay = rate × hours", "800", "stones", "60", "Added the two figures, which have different units and cannot be added.", "0.5", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        reg("g_pay7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 16 stones an hour and works 42 hours. What are they owed?", "pay = rate × hours", "672", "stones", "58", "Added the two figures, which have different units and cannot be added.", "2.625", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        // Worked example: 28 × 30 = 840 and 30 ÷ 28 ≈ 1.071. This answer repeats in g_pay9, but
        // the two entries have different distractors.
        reg("g_pay8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 28 stones an hour and works 30 hours. What are they owed?", "pay = rate × hours", "840", "stones", "58", "Added the two figures, which have different units and cannot be added.", "1.071", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        // Worked example: 35 × 24 = 840, 35 + 24 = 59, and 24 ÷ 35 ≈ 0.686.
        reg("g_pay9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Business", "Someone is paid 35 stones an hour and works 24 hours. What are they owed?", "pay = rate × hours", "840", "stones", "59", "Added the two figures, which have different units and cannot be added.", "0.686", "Divided the hours by the rate, which is the relation upside down.", "An hourly rate multiplied by the hours actually worked.");
        // The answer is 250 × 8 ÷ 20 = 100. The first distractor leaves out the factor of eight,
        // 250 ÷ 20 = 12.5. The second swaps both operations, 250 × 20 ÷ 8 = 625, which is the MB ×
        // Mbps ÷ 8 pattern that every g_xfer entry follows.
        reg("g_xfer1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 250 MB over a 20 Mbps link?", "s = MB × 8 ÷ Mbps", "100", "s", "12.5", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "625", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        // Worked example: 50 × 8 ÷ 4 = 100, 50 ÷ 4 = 12.5, and 50 × 4 ÷ 8 = 25. The inputs are
        // scaled so the first two figures repeat g_xfer1 while the swapped distractor differs.
        reg("g_xfer2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 50 MB over a 4 Mbps link?", "s = MB × 8 ÷ Mbps", "100", "s", "12.5", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "25", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        reg("g_xfer3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 600 MB over a 40 Mbps link?", "s = MB × 8 ÷ Mbps", "120", "s", "15", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "3,000", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        // The question text itself uses a thousands comma ("1,000 MB"). The figures are 1,000 × 8
        // ÷ 100 = 80, 1,000 ÷ 100 = 10, and 1,000 × 100 ÷ 8 = 12,500.
        reg("g_xfer4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 1,000 MB over a 100 Mbps link?", "s = MB × 8 ÷ Mbps", "80", "s", "10", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "12,500", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        // Worked example: 75 × 8 ÷ 6 = 100, and the swapped distractor 75 × 6 ÷ 8 = 56.25 keeps
        // its two exact decimals.
        reg("g_xfer5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 75 MB over a 6 Mbps link?", "s = MB × 8 ÷ Mbps", "100", "s", "12.5", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "56.25", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        reg("g_xfer6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 400 MB over a 32 Mbps link?", "s = MB × 8 ÷ Mbps", "100", "s", "12.5", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "1,600", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        // Breaks from the common answer of 100: 120 × 8 ÷ 10 = 96, without the eight 120 ÷ 10 =
        // 12, and swapped 120 × 10 ÷ 8 = 150.
        reg("g_xfer7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 120 MB over a 10 Mbps link?", "s = MB × 8 ÷ Mbps", "96", "s", "12", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "150", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        // Worked example: 900 × 8 ÷ 60 = 120, 900 ÷ 60 = 15, and 900 × 60 ÷ 8 = 6,750.
        reg("g_xfer8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 900 MB over a 60 Mbps link?", "s = MB × 8 ÷ Mbps", "120", "s", "15", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "6,750", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        reg("g_xfer9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing", "How long to send 200 MB over a 16 Mbps link?", "s = MB × 8 ÷ Mbps", "100", "s", "12.5", "Forgot that a megabyte is eight megabits. The link is rated in bits and the file is measured in bytes.", "400", "Multiplied by the link speed instead of dividing by it, which makes a faster link slower.", "Megabytes to megabits is a factor of eight, and then the size divides by the rate.");
        // Worked example: 2.5 × 400 = 1,000. The first distractor divides count by size, 400 ÷ 2.5
        // = 160, and the second adds them, 400 + 2.5 = 402.5.
        reg("g_store0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing", "400 files of 2.5 MB each. How much space do they take?", "total = size × count", "1,000", "MB", "160", "Divided the count by the size, which answers how many would fit in one megabyte.", "402.5", "Added a file size to a file count, which have different units.", "One file's size multiplied by how many there are.");
        // Worked example: 1.2 × 1,000 = 1,200 and 1,000 + 1.2 = 1,001.2. The division distractor
        // 1,000 ÷ 1.2 is written as 833.33, rounded to two decimals rather than the three or four
        // used in the other families.
        reg("g_store1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing", "1,000 files of 1.2 MB each. How much space do they take?", "total = size × count", "1,200", "MB", "833.33", "Divided the count by the size, which answers how many would fit in one megabyte.", "1,001.2", "Added a file size to a file count, which have different units.", "One file's size multiplied by how many there are.");
    }

    /*
     * Supplies a batch of arithmetic word problems to reg, one call per problem, all inside part13,
     * and keeps no state of its own. Each call passes an id, a FormulaBank.Kind and a
     * FormulaBank.Tier, a subject, the question, the formula, and the correct answer with its unit. It
     * then passes two wrong answers, each followed by a sentence naming the slip that produces it, and
     * last a sentence on how the formula works. Every number is a preformatted string with thousands
     * separators, so nothing here computes: when an entry is edited, the correct answer and both wrong
     * answers must be reworked by hand from the question.
     */

    /**
     * Generated formula entries, each registered through {@code reg}.
     */

    /**
     * part13 registers four families in sequence: file storage (g_store2 to g_store9), address
     * counts (g_addr0 to g_addr9), weight-based doses (g_dose0 to g_dose9) and infusion rates
     * (g_iv0, g_iv1). Within a family every entry shares the formula, the unit and the explanation
     * sentences. Entries differ only in the numbers in the question and the three answers derived
     * from them.
     */
    private static void part13() {
        // Storage entries follow one pattern: answer = size × count, first wrong answer = count ÷
        // size, second wrong answer = count + size. Here 0.8 × 2,500 = 2,000, 2,500 ÷ 0.8 = 3,125
        // and 2,500 + 0.8 = 2,500.8.
        reg("g_store2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing",
                "2,500 files of 0.8 MB each. How much space do they take?",
                "total = size × count", "2,000", "MB", "3,125",
                "Divided the count by the size, which answers how many would fit in one megabyte.",
                "2,500.8", "Added a file size to a file count, which have different units.",
                "One file's size multiplied by how many there are.");
        // Trace: 4 × 250 = 1,000, 250 ÷ 4 = 62.5 and 250 + 4 = 254. Changing either number in the
        // question means recomputing all three strings.
        reg("g_store3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing",
                "250 files of 4 MB each. How much space do they take?",
                "total = size × count", "1,000", "MB", "62.5",
                "Divided the count by the size, which answers how many would fit in one megabyte.",
                "254", "Added a file size to a file count, which have different units.",
                "One file's size multiplied by how many there are.");
        // 12 × 80 = 960 and 80 + 12 = 92. 80 ÷ 12 is 6.666..., written to two decimals as 6.67, so
        // wrong answers are not always exact quotients.
        reg("g_store4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing",
                "80 files of 12 MB each. How much space do they take?",
                "total = size × count", "960", "MB", "6.67",
                "Divided the count by the size, which answers how many would fit in one megabyte.",
                "92", "Added a file size to a file count, which have different units.",
                "One file's size multiplied by how many there are.");
        // 0.5 × 3,000 = 1,500. Dividing by a size below one makes the first wrong answer larger
        // than the count: 3,000 ÷ 0.5 = 6,000.
        reg("g_store5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing",
                "3,000 files of 0.5 MB each. How much space do they take?",
                "total = size × count", "1,500", "MB", "6,000",
                "Divided the count by the size, which answers how many would fit in one megabyte.",
                "3,000.5", "Added a file size to a file count, which have different units.",
                "One file's size multiplied by how many there are.");
        // 3.2 × 500 = 1,600, 500 ÷ 3.2 = 156.25 and 500 + 3.2 = 503.2.
        reg("g_store6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing",
                "500 files of 3.2 MB each. How much space do they take?",
                "total = size × count", "1,600", "MB", "156.25",
                "Divided the count by the size, which answers how many would fit in one megabyte.",
                "503.2", "Added a file size to a file count, which have different units.",
                "One file's size multiplied by how many there are.");
        // 6 × 150 = 900, 150 ÷ 6 = 25 and 150 + 6 = 156.
        reg("g_store7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing",
                "150 files of 6 MB each. How much space do they take?",
                "total = size × count", "900", "MB", "25",
                "Divided the count by the size, which answers how many would fit in one megabyte.",
                "156", "Added a file size to a file count, which have different units.",
                "One file's size multiplied by how many there are.");
        // 0.25 × 4,000 = 1,000, while 4,000 ÷ 0.25 = 16,000 and 4,000 + 0.25 = 4,000.25, so both
        // wrong answers land well above the right one.
        reg("g_store8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing",
                "4,000 files of 0.25 MB each. How much space do they take?",
                "total = size × count", "1,000", "MB", "16,000",
                "Divided the count by the size, which answers how many would fit in one megabyte.",
                "4,000.25", "Added a file size to a file count, which have different units.",
                "One file's size multiplied by how many there are.");
        // 8 × 125 = 1,000 and 125 + 8 = 133. 125 ÷ 8 is exactly 15.625 but is written as 15.62 to
        // two decimals, while the dose entries below keep three decimals.
        reg("g_store9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Computing",
                "125 files of 8 MB each. How much space do they take?",
                "total = size × count", "1,000", "MB", "15.62",
                "Divided the count by the size, which answers how many would fit in one megabyte.",
                "133", "Added a file size to a file count, which have different units.",
                "One file's size multiplied by how many there are.");
        // Address entries switch tier by position: even-numbered ids pass Tier.SCHOOL and
        // odd-numbered ones pass Tier.COLLEGE, while the subject stays "Computing". The answer is
        // 2^n and the first wrong answer is 2 × n, so 4 bits gives 16 against 8.
        reg("g_addr0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Computing",
                "How many addresses can 4 bits name?", "addresses = 2^n",
                "16", "addresses", "8", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "10", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // 2^6 = 64 against 2 × 6 = 12.
        reg("g_addr1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing",
                "How many addresses can 6 bits name?", "addresses = 2^n",
                "64", "addresses", "12", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "10", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // 2^8 = 256 against 2 × 8 = 16. Answer strings below a thousand carry no separator.
        reg("g_addr2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Computing",
                "How many addresses can 8 bits name?", "addresses = 2^n",
                "256", "addresses", "16", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "100", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // From here the answer passes a thousand and carries a comma: 2^10 = 1,024 against 2 × 10
        // = 20.
        reg("g_addr3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing",
                "How many addresses can 10 bits name?", "addresses = 2^n",
                "1,024", "addresses", "20", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "100", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // 2^12 = 4,096 against 2 × 12 = 24.
        reg("g_addr4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Computing",
                "How many addresses can 12 bits name?", "addresses = 2^n",
                "4,096", "addresses", "24", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "1,000", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // 2^14 = 16,384 against 2 × 14 = 28.
        reg("g_addr5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing",
                "How many addresses can 14 bits name?", "addresses = 2^n",
                "16,384", "addresses", "28", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "1,000", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // 2^16 = 65,536 against 2 × 16 = 32.
        reg("g_addr6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Computing",
                "How many addresses can 16 bits name?", "addresses = 2^n",
                "65,536", "addresses", "32", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "10,000", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // From here the width grows by four bits or more per entry rather than two: 2^20 =
        // 1,048,576 against 2 × 20 = 40.
        reg("g_addr7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing",
                "How many addresses can 20 bits name?", "addresses = 2^n",
                "1,048,576", "addresses", "40", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "100,000", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // 2^24 = 16,777,216 against 2 × 24 = 48.
        reg("g_addr8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Computing",
                "How many addresses can 24 bits name?", "addresses = 2^n",
                "16,777,216", "addresses", "48", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "1,000,000", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // 2^32 = 4,294,967,296 is beyond the range of a Java int and is carried only as text; 2 ×
        // 32 = 64.
        reg("g_addr9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Computing",
                "How many addresses can 32 bits name?", "addresses = 2^n",
                "4,294,967,296", "addresses", "64", "Multiplied by two rather than raising two to the power. Each bit doubles the space, it does not add two.",
                "100,000,000", "Treated the bits as decimal digits. Each bit is a factor of two, not of ten.",
                "Every bit added doubles what can be named, which is why address space grows so violently with width.");
        // Dose entries use Tier.SCHOOL and the subject "Medicine" throughout. Answer = rate ×
        // mass, first wrong answer = mass ÷ rate, and the second wrong answer repeats the
        // per-kilogram rate alone: 5 × 70 = 350, 70 ÷ 5 = 14, and 5.
        reg("g_dose0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 5 mg per kg for a 70 kg patient. What is the dose?",
                "dose = mg/kg × mass", "350", "mg", "14",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "5", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 2.5 × 80 = 200, 80 ÷ 2.5 = 32, and the second wrong answer is the rate 2.5.
        reg("g_dose1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 2.5 mg per kg for a 80 kg patient. What is the dose?",
                "dose = mg/kg × mass", "200", "mg", "32",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "2.5", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 10 × 45 = 450 and 45 ÷ 10 = 4.5.
        reg("g_dose2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 10 mg per kg for a 45 kg patient. What is the dose?",
                "dose = mg/kg × mass", "450", "mg", "4.5",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "10", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 0.5 × 60 = 30. With a rate below one, the first wrong answer 60 ÷ 0.5 = 120 comes out
        // four times the right answer.
        reg("g_dose3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 0.5 mg per kg for a 60 kg patient. What is the dose?",
                "dose = mg/kg × mass", "30", "mg", "120",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "0.5", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 8 × 25 = 200, the same answer string as g_dose1 reached from different inputs; 25 ÷ 8 =
        // 3.125.
        reg("g_dose4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 8 mg per kg for a 25 kg patient. What is the dose?",
                "dose = mg/kg × mass", "200", "mg", "3.125",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "8", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 15 × 90 = 1,350 and 90 ÷ 15 = 6.
        reg("g_dose5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 15 mg per kg for a 90 kg patient. What is the dose?",
                "dose = mg/kg × mass", "1,350", "mg", "6",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "15", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 1.2 × 50 = 60, and 50 ÷ 1.2 = 41.666... is written to three decimals as 41.667.
        reg("g_dose6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 1.2 mg per kg for a 50 kg patient. What is the dose?",
                "dose = mg/kg × mass", "60", "mg", "41.667",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "1.2", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 20 × 12 = 240 and 12 ÷ 20 = 0.6.
        reg("g_dose7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 20 mg per kg for a 12 kg patient. What is the dose?",
                "dose = mg/kg × mass", "240", "mg", "0.6",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "20", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 3 × 100 = 300, and 100 ÷ 3 is written to three decimals as 33.333.
        reg("g_dose8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 3 mg per kg for a 100 kg patient. What is the dose?",
                "dose = mg/kg × mass", "300", "mg", "33.333",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "3", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // 6 × 35 = 210, and 35 ÷ 6 is written to three decimals as 5.833.
        reg("g_dose9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "A dose of 6 mg per kg for a 35 kg patient. What is the dose?",
                "dose = mg/kg × mass", "210", "mg", "5.833",
                "Divided the weight by the rate, which is the relation upside down and dangerous in both directions.",
                "6", "Gave the per-kilogram figure as though it were the whole dose, ignoring the patient's weight entirely.",
                "A per-kilogram dose multiplied by the patient's mass. Getting this backwards is the classic and serious error.");
        // Infusion entries follow one pattern: answer = volume ÷ time, first wrong answer = volume
        // × time, second wrong answer = time ÷ volume. Here 1,000 ÷ 8 = 125, 1,000 × 8 = 8,000 and
        // 8 ÷ 1,000 = 0.008.
        reg("g_iv0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "1,000 mL is to be given over 8 hours. What is the hourly rate?",
                "rate = volume ÷ time", "125", "mL/h", "8,000",
                "Multiplied instead of dividing, which would deliver the whole bag many times over.",
                "0.008", "Divided time by volume, which gives hours per millilitre.",
                "The total volume shared out over the hours it is meant to take.");
        // 500 ÷ 4 = 125 and 4 ÷ 500 = 0.008 give the same answer and second wrong answer as g_iv0.
        // Only the first wrong answer, 500 × 4 = 2,000, tells the two entries apart.
        reg("g_iv1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine",
                "500 mL is to be given over 4 hours. What is the hourly rate?",
                "rate = volume ÷ time", "125", "mL/h", "2,000",
                "Multiplied instead of dividing, which would deliver the whole bag many times over.",
                "0.008", "Divided time by volume, which gives hours per millilitre.",
                "The total volume shared out over the hours it is meant to take.");
    }

    /*
     * Supplies reg with a batch of fixed-number quiz questions in four runs: intravenous drip rate,
     * body mass index, drug half-life and Richter scale ratio. Every call carries the same fields in
     * the same order. Within a run, the formula, the unit, the two mistake texts and the closing
     * explanation repeat, and only the id, the question and the numbers change. Nothing is computed:
     * every figure is a literal string, already rounded and comma-grouped. So when a question's
     * wording changes, its answer and both wrong answers must be worked out again by hand.
     */

    /**
     * The class is final and package-private, so it can't be subclassed and is reachable only from
     * inside com.teldavo.configext.client. It keeps no fields of its own and depends on reg and on
     * the Kind and Tier values nested in FormulaBank.
     */

    /**
     * Runs straight through with no branching and no return value, so the reg calls happen in the
     * order written. Each call passes an id, a kind, a tier, a subject, the question, the formula,
     * the correct answer and its unit, then two wrong answers each followed by the slip that
     * yields it, and last a general explanation. Being private, it runs only when code inside this
     * class calls it.
     */
    private static void part14() {
        // ---- IV drip rate: rate = volume / time ----
        reg("g_iv2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine", "1,500 mL is to be given over 6 hours. What is the hourly rate?",
                "rate = volume ÷ time", "250", "mL/h", "9,000", "Multiplied instead of dividing, which would deliver the whole bag many times over.", "0.004", "Divided time by volume, which gives hours per millilitre.", "The total volume shared out over the hours it is meant to take.");
        // Each IV entry divides volume by hours and offers the product and the inverse quotient as
        // its wrong answers. For the entry just above, 1,500 ÷ 6 = 250 mL/h, while 1,500 × 6 =
        // 9,000 and 6 ÷ 1,500 = 0.004. Here 250 ÷ 2 = 125, 250 × 2 = 500 and 2 ÷ 250 = 0.008.
        reg("g_iv3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine", "250 mL is to be given over 2 hours. What is the hourly rate?",
                "rate = volume ÷ time", "125", "mL/h", "500", "Multiplied instead of dividing, which would deliver the whole bag many times over.", "0.008", "Divided time by volume, which gives hours per millilitre.", "The total volume shared out over the hours it is meant to take.");
        // 2,000 ÷ 10 = 200 mL/h; the product 20,000 and the inverse 10 ÷ 2,000 = 0.005 come from
        // the same two slips as every IV entry.
        reg("g_iv4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine", "2,000 mL is to be given over 10 hours. What is the hourly rate?",
                "rate = volume ÷ time", "200", "mL/h", "20,000", "Multiplied instead of dividing, which would deliver the whole bag many times over.", "0.005", "Divided time by volume, which gives hours per millilitre.", "The total volume shared out over the hours it is meant to take.");
        reg("g_iv5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine", "750 mL is to be given over 3 hours. What is the hourly rate?",
                "rate = volume ÷ time", "250", "mL/h", "2,250", "Multiplied instead of dividing, which would deliver the whole bag many times over.", "0.004", "Divided time by volume, which gives hours per millilitre.", "The total volume shared out over the hours it is meant to take.");
        // 1,200 ÷ 12 = 100 mL/h, against 1,200 × 12 = 14,400 and 12 ÷ 1,200 = 0.01.
        reg("g_iv6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine", "1,200 mL is to be given over 12 hours. What is the hourly rate?",
                "rate = volume ÷ time", "100", "mL/h", "14,400", "Multiplied instead of dividing, which would deliver the whole bag many times over.", "0.01", "Divided time by volume, which gives hours per millilitre.", "The total volume shared out over the hours it is meant to take.");
        // The inverse 5 ÷ 600 = 0.008333… does not end, so it is stored rounded to four decimal
        // places as 0.0083, unlike the exact quotients in the other IV entries. The answer itself
        // is exact: 600 ÷ 5 = 120.
        reg("g_iv7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine", "600 mL is to be given over 5 hours. What is the hourly rate?",
                "rate = volume ÷ time", "120", "mL/h", "3,000", "Multiplied instead of dividing, which would deliver the whole bag many times over.", "0.0083", "Divided time by volume, which gives hours per millilitre.", "The total volume shared out over the hours it is meant to take.");
        reg("g_iv8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine", "900 mL is to be given over 9 hours. What is the hourly rate?",
                "rate = volume ÷ time", "100", "mL/h", "8,100", "Multiplied instead of dividing, which would deliver the whole bag many times over.", "0.01", "Divided time by volume, which gives hours per millilitre.", "The total volume shared out over the hours it is meant to take.");
        // 400 ÷ 8 = 50 mL/h and 8 ÷ 400 = 0.02. The product 400 × 8 = 3,200 carries a thousands
        // comma, as every stored figure of four or more digits in this method does, so these
        // strings are formatted text rather than plain numerals.
        reg("g_iv9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Medicine", "400 mL is to be given over 8 hours. What is the hourly rate?",
                "rate = volume ÷ time", "50", "mL/h", "3,200", "Multiplied instead of dividing, which would deliver the whole bag many times over.", "0.02", "Divided time by volume, which gives hours per millilitre.", "The total volume shared out over the hours it is meant to take.");

        // ---- Body mass index: bmi = kg / height squared ----
        reg("g_bmi0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 70 kg and 1.75 m tall?",
                "BMI = kg ÷ m²", "22.9", "kg/m²", "40", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "214.4", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        // BMI entries square the height first and round all three figures to one decimal place.
        // Worked for the entry just above: 1.75² = 3.0625 and 70 ÷ 3.0625 ≈ 22.86, stored as 22.9.
        // Dividing once gives 70 ÷ 1.75 = 40, and multiplying gives 70 × 3.0625 ≈ 214.4. Here 1.8²
        // = 3.24, 80 ÷ 3.24 ≈ 24.7, 80 ÷ 1.8 ≈ 44.4 and 80 × 3.24 ≈ 259.2.
        reg("g_bmi1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 80 kg and 1.8 m tall?",
                "BMI = kg ÷ m²", "24.7", "kg/m²", "44.4", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "259.2", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        reg("g_bmi2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 60 kg and 1.6 m tall?",
                "BMI = kg ÷ m²", "23.4", "kg/m²", "37.5", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "153.6", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        reg("g_bmi3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 95 kg and 1.9 m tall?",
                "BMI = kg ÷ m²", "26.3", "kg/m²", "50", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "342.9", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        reg("g_bmi4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 55 kg and 1.65 m tall?",
                "BMI = kg ÷ m²", "20.2", "kg/m²", "33.3", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "149.7", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        // Round inputs give exact figures: 2² = 4, 100 ÷ 4 = 25, 100 ÷ 2 = 50 and 100 × 4 = 400.
        // So these are stored with no decimal part rather than with a trailing .0.
        reg("g_bmi5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 100 kg and 2 m tall?",
                "BMI = kg ÷ m²", "25", "kg/m²", "50", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "400", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        reg("g_bmi6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 65 kg and 1.7 m tall?",
                "BMI = kg ÷ m²", "22.5", "kg/m²", "38.2", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "187.8", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        // 1.85² = 3.4225, so 85 ÷ 3.4225 ≈ 24.84, stored as 24.8. The wrong answers are 85 ÷ 1.85
        // ≈ 45.9 and 85 × 3.4225 ≈ 290.9.
        reg("g_bmi7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 85 kg and 1.85 m tall?",
                "BMI = kg ÷ m²", "24.8", "kg/m²", "45.9", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "290.9", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        reg("g_bmi8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 50 kg and 1.55 m tall?",
                "BMI = kg ÷ m²", "20.8", "kg/m²", "32.3", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "120.1", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");
        // 1.72² = 2.9584, so 75 ÷ 2.9584 ≈ 25.35, stored as 25.4. The wrong answers are 75 ÷ 1.72
        // ≈ 43.6 and 75 × 2.9584 ≈ 221.9.
        reg("g_bmi9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Physiology", "What is the body mass index of someone 75 kg and 1.72 m tall?",
                "BMI = kg ÷ m²", "25.4", "kg/m²", "43.6", "Divided by the height once rather than by its square, which leaves the wrong units entirely.", "221.9", "Multiplied by the square instead of dividing by it, which makes taller people score higher.", "Mass over height squared. The square is what makes the figure roughly comparable between people of different heights.");

        // ---- Drug half-life: left = dose / 2^(steps) ----
        reg("g_drug0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "400 mg of a drug with a 4-hour half-life. How much remains after 12 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "50", "mg", "200", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "133.33", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");
        // Every drug entry picks a wait that is a whole number of half-lives, so the answer is the
        // dose halved that many times. For the entry just above, 12 ÷ 4 = 3 halvings, 400 → 200 →
        // 100 → 50. One halving gives 200, and dividing by the count gives 400 ÷ 3 ≈ 133.33,
        // rounded to two decimals. Here 18 ÷ 6 = 3, so the answer is 600 ÷ 8 = 75.
        reg("g_drug1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "600 mg of a drug with a 6-hour half-life. How much remains after 18 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "75", "mg", "300", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "200", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");
        // 8 ÷ 2 = 4 halvings give 200 ÷ 16 = 12.5, so the answer keeps a decimal, while the
        // shared-out wrong answer 200 ÷ 4 = 50 is exact.
        reg("g_drug2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "200 mg of a drug with a 2-hour half-life. How much remains after 8 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "12.5", "mg", "100", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "50", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");
        reg("g_drug3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "800 mg of a drug with a 8-hour half-life. How much remains after 24 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "100", "mg", "400", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "266.67", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");
        // 16 ÷ 4 = 4 halvings give 320 ÷ 16 = 20; one halving gives 160, and 320 ÷ 4 = 80.
        reg("g_drug5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "320 mg of a drug with a 4-hour half-life. How much remains after 16 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "20", "mg", "160", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "80", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");
        // 36 ÷ 12 = 3 halvings give 1,000 ÷ 8 = 125; one halving gives 500, and 1,000 ÷ 3 ≈
        // 333.33.
        reg("g_drug6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "1,000 mg of a drug with a 12-hour half-life. How much remains after 36 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "125", "mg", "500", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "333.33", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");
        reg("g_drug7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "240 mg of a drug with a 3-hour half-life. How much remains after 9 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "30", "mg", "120", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "80", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");
        reg("g_drug8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "640 mg of a drug with a 8-hour half-life. How much remains after 32 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "40", "mg", "320", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "160", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");
        // 27 ÷ 9 = 3 halvings give 900 ÷ 8 = 112.5; one halving gives 450, and 900 ÷ 3 = 300.
        reg("g_drug9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Pharmacology", "900 mg of a drug with a 9-hour half-life. How much remains after 27 hours?",
                "left = dose ÷ 2^(t ÷ half-life)", "112.5", "mg", "450", "Applied one half-life however long the wait was, rather than one for each that fits into it.", "300", "Divided by the number of half-lives rather than halving that many times. Halving repeats, it is not shared out.", "Count the half-lives that fit into the time, then halve once for each of them.");

        // ---- Richter step: factor = 10 ^ steps, as a ratio across whole units ----
        reg("g_richter1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Geology", "How much larger is the ground movement of a quake 2 points higher on the Richter scale?",
                "factor = 10^steps", "100", "times", "20", "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.", "2", "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.", "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
        // Richter entries raise ten to the step count. For the entry just above, 10² = 100, while
        // ten times the steps gives 20 and the bare step count gives 2. Here 10³ = 1,000, against
        // 30 and 3.
        reg("g_richter2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Geology", "How much larger is the ground movement of a quake 3 points higher on the Richter scale?",
                "factor = 10^steps", "1,000", "times", "30", "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.", "3", "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.", "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
        // 10⁴ = 10,000, against 4 × 10 = 40 and the step count 4. Both wrong answers grow by a
        // fixed amount per step while the right one grows tenfold, so the gap between them widens
        // as the step count rises.
        reg("g_richter3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Geology", "How much larger is the ground movement of a quake 4 points higher on the Richter scale?",
                "factor = 10^steps", "10,000", "times", "40", "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.", "4", "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.", "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
    }

    /*
     * Holds a fixed batch of worked-problem entries. Each entry is passed to reg as one positional
     * call with these parts in order: an id, a FormulaBank.Kind and FormulaBank.Tier, a topic, the
     * question, the formula, the correct answer and its unit, then two wrong answers each followed by
     * the mistake that yields it, and finally the rule behind the formula. part15 holds no state and
     * only makes these calls in source order. Every wrong value is computed from the same inputs as
     * the right one, so each entry must stay consistent with its own question.
     */

    /**
     * Declared final and package-private, so it cannot be subclassed and is reachable only from
     * com.teldavo.configext.client. Its shown member is static, so it is used without an instance.
     */

    // Registers generated entries covering geology, oceanography, meteorology and agriculture.
    private static void part15() {
        // Argument order matters here and in every call below: correct answer, unit, first wrong
        // value and its mistake, second wrong value and its mistake, then the rule. For 5 steps,
        // 10^5 gives 100,000. The wrong value 50 is 5 × 10, and the second wrong value is the bare
        // step count 5.
        reg("g_richter4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Geology",
                "How much larger is the ground movement of a quake 5 points higher on the Richter scale?",
                "factor = 10^steps",
                "100,000", "times", "50",
                "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.",
                "5",
                "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.",
                "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
        // Same question pattern at tier COLLEGE. With 6 steps, 10^6 = 1,000,000, the
        // multiply-by-ten slip gives 60, and the bare count is 6. Within this Richter group, tiers
        // alternate between SCHOOL and COLLEGE.
        reg("g_richter5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Geology",
                "How much larger is the ground movement of a quake 6 points higher on the Richter scale?",
                "factor = 10^steps",
                "1,000,000", "times", "60",
                "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.",
                "6",
                "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.",
                "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
        // A fractional step makes the exponent non-whole: 10^1.5 is about 31.62, written with two
        // decimals. The slip value is 1.5 × 10 = 15, and the bare count is 1.5.
        reg("g_richter6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Geology",
                "How much larger is the ground movement of a quake 1.5 points higher on the Richter scale?",
                "factor = 10^steps",
                "31.62", "times", "15",
                "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.",
                "1.5",
                "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.",
                "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
        // 10^2.5 is about 316.23, rounded to two decimals. The wrong values are 2.5 × 10 = 25 and
        // the bare 2.5. The answer strings keep thousands separators and fixed rounding, so they
        // are text rather than parsed numbers.
        reg("g_richter7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Geology",
                "How much larger is the ground movement of a quake 2.5 points higher on the Richter scale?",
                "factor = 10^steps",
                "316.23", "times", "25",
                "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.",
                "2.5",
                "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.",
                "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
        // 10^3.5 is about 3,162.28, which combines the comma separator and two-decimal rounding in
        // one string. The slip value is 35 and the bare count is 3.5.
        reg("g_richter8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL,
                "Geology",
                "How much larger is the ground movement of a quake 3.5 points higher on the Richter scale?",
                "factor = 10^steps",
                "3,162.28", "times", "35",
                "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.",
                "3.5",
                "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.",
                "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
        // Half a step gives 10^0.5, about 3.16. The wrong values 5 and 0.5 come out lower than and
        // close to the answer, so neither slip gives a number far off.
        reg("g_richter9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Geology",
                "How much larger is the ground movement of a quake 0.5 points higher on the Richter scale?",
                "factor = 10^steps",
                "3.16", "times", "5",
                "Multiplied the step count by ten. Each whole step is a factor of ten, so the steps are an exponent rather than a multiplier.",
                "0.5",
                "Read the step count itself as the factor, which ignores that the scale is logarithmic at all.",
                "The scale is logarithmic: every whole point is ten times the ground movement, so the points stack as powers.");
        // The pressure group uses atm = depth ÷ 10 + 1 at tier COLLEGE throughout. At 10 m, 10 ÷
        // 10 + 1 = 2. Dropping the surface atmosphere gives 1, and reading the depth as pressure
        // gives 10.
        reg("g_press0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 10 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "2", "atm", "1",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "10",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // 20 ÷ 10 + 1 = 3. The first wrong value is always the correct one minus one (here 2), and
        // the second is the depth itself (20).
        reg("g_press1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 20 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "3", "atm", "2",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "20",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // 30 ÷ 10 + 1 = 4, with wrong values 3 and 30. Together they keep the minus-one and
        // raw-depth relation used across the group.
        reg("g_press2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 30 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "4", "atm", "3",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "30",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // 50 ÷ 10 + 1 = 6, so the forgotten-atmosphere value is 5 and the raw depth is 50.
        reg("g_press3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 50 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "6", "atm", "5",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "50",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // Here the depth is not a multiple of ten, so the answer is fractional: 75 ÷ 10 + 1 = 8.5.
        // The water-only value is 7.5 and the raw depth is 75.
        reg("g_press4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 75 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "8.5", "atm", "7.5",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "75",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // 100 ÷ 10 + 1 = 11, with wrong values 10 and 100. The raw-depth slip is ten times the
        // water-only slip, as it is for every depth in this group.
        reg("g_press5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 100 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "11", "atm", "10",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "100",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // 150 ÷ 10 + 1 = 16, giving wrong values 15 and 150.
        reg("g_press6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 150 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "16", "atm", "15",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "150",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // 200 ÷ 10 + 1 = 21, giving wrong values 20 and 200. This is the deepest entry in the
        // group.
        reg("g_press7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 200 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "21", "atm", "20",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "200",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // 15 ÷ 10 + 1 = 2.5, with wrong values 1.5 and 15.
        reg("g_press8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 15 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "2.5", "atm", "1.5",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "15",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // 45 ÷ 10 + 1 = 5.5, with wrong values 4.5 and 45. This closes the pressure group.
        reg("g_press9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Oceanography",
                "What is the total pressure at 45 m under water, in atmospheres?",
                "atm = depth ÷ 10 + 1",
                "5.5", "atm", "4.5",
                "Counted the water and forgot the atmosphere already pressing on the surface above it.",
                "45",
                "Read the depth off as the pressure. It is ten metres of water that makes one atmosphere, not one.",
                "Ten metres of water is about one atmosphere, and the air above the surface adds one more.");
        // The lapse group subtracts 6.5 per kilometre from the ground temperature. Heights are
        // given in metres, so they are divided by 1,000 first. Here 20 − 6.5 × 1 = 13.5. Adding
        // the drop gives 26.5, and the drop alone is 6.5.
        reg("g_lapse0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 20 degrees at sea level. What is the air temperature 1,000 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "13.5", "°C", "26.5",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "6.5",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 2,000 m is 2 km, so the drop is 13 and 25 − 13 = 12. The sign slip gives 25 + 13 = 38,
        // and the second wrong value is the drop, 13.
        reg("g_lapse1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 25 degrees at sea level. What is the air temperature 2,000 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "12", "°C", "38",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "13",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 3 km gives a drop of 19.5, so 18 − 19.5 = −1.5. The answer string uses an ASCII hyphen
        // for the sign, while the formula string uses the "−" character. The wrong values are 37.5
        // and 19.5.
        reg("g_lapse2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 18 degrees at sea level. What is the air temperature 3,000 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "-1.5", "°C", "37.5",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "19.5",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 500 m is 0.5 km, so the drop is 3.25 and 22 − 3.25 = 18.75. Adding instead gives 25.25,
        // and the drop alone is 3.25.
        reg("g_lapse3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 22 degrees at sea level. What is the air temperature 500 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "18.75", "°C", "25.25",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "3.25",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 4 km gives a drop of 26, so 30 − 26 = 4. The sign slip gives 56, and the drop is 26.
        reg("g_lapse4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 30 degrees at sea level. What is the air temperature 4,000 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "4", "°C", "56",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "26",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 1.5 km gives a drop of 9.75, so 15 − 9.75 = 5.25. The added value is 24.75.
        reg("g_lapse5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 15 degrees at sea level. What is the air temperature 1,500 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "5.25", "°C", "24.75",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "9.75",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 2.5 km gives a drop of 16.25, so 28 − 16.25 = 11.75. The added value is 44.25.
        reg("g_lapse6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 28 degrees at sea level. What is the air temperature 2,500 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "11.75", "°C", "44.25",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "16.25",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 800 m is 0.8 km, so the drop is 5.2 and 12 − 5.2 = 6.8. The added value is 17.2. The
        // answer and its drop are close here, so the two values sit near each other.
        reg("g_lapse7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 12 degrees at sea level. What is the air temperature 800 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "6.8", "°C", "17.2",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "5.2",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 3.5 km gives a drop of 22.75, so 24 − 22.75 = 1.25. The added value is 46.75.
        reg("g_lapse8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 24 degrees at sea level. What is the air temperature 3,500 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "1.25", "°C", "46.75",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "22.75",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // 1.2 km gives a drop of 7.8, so 16 − 7.8 = 8.2. The added value is 23.8. This closes the
        // lapse group.
        reg("g_lapse9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE,
                "Meteorology",
                "It is 16 degrees at sea level. What is the air temperature 1,200 m up, at 6.5 degrees per 1,000 m?",
                "T = ground − 6.5 × km",
                "8.2", "°C", "23.8",
                "Added the change rather than subtracting it. Air gets colder with height, not warmer.",
                "7.8",
                "Gave the size of the drop rather than the temperature left after it.",
                "The air cools by about six and a half degrees for every kilometre climbed, so the drop comes off the ground temperature.");
        // The crop group is tier UNIVERSITY and multiplies three inputs. Here 12 × 8 = 96 tonnes,
        // and 96 × 40 = 3,840 stones. Stopping at the tonnage gives 96. Pricing the hectares skips
        // the yield and gives 12 × 40 = 480.
        reg("g_cropval0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY,
                "Agriculture",
                "12 hectares yielding 8 tonnes each, sold at 40 stones a tonne. What is the crop worth?",
                "value = area × yield × price",
                "3,840", "stones", "96",
                "Stopped at the tonnage and never applied the price.",
                "480",
                "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
                "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // 25 × 6 = 150 tonnes, and 150 × 35 = 5,250 stones. The wrong values are the tonnage 150
        // and the hectare price 25 × 35 = 875.
        reg("g_cropval1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY,
                "Agriculture",
                "25 hectares yielding 6 tonnes each, sold at 35 stones a tonne. What is the crop worth?",
                "value = area × yield × price",
                "5,250", "stones", "150",
                "Stopped at the tonnage and never applied the price.",
                "875",
                "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
                "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // 40 × 4 = 160 tonnes, and 160 × 50 = 8,000 stones. The hectare-price slip is 40 × 50 =
        // 2,000, written with a separator like the answer.
        reg("g_cropval2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY,
                "Agriculture",
                "40 hectares yielding 4 tonnes each, sold at 50 stones a tonne. What is the crop worth?",
                "value = area × yield × price",
                "8,000", "stones", "160",
                "Stopped at the tonnage and never applied the price.",
                "2,000",
                "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
                "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // 7 × 11 = 77 tonnes, and 77 × 60 = 4,620 stones. The hectare-price slip is 7 × 60 = 420.
        // This is the last call, so part15 ends after registering it.
        reg("g_cropval3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY,
                "Agriculture",
                "7 hectares yielding 11 tonnes each, sold at 60 stones a tonne. What is the crop worth?",
                "value = area × yield × price",
                "4,620", "stones", "77",
                "Stopped at the tonnage and never applied the price.",
                "420",
                "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
                "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
    }

    /*
     * Fills a question bank with university-tier SOLVE problems in four families: crop value, good
     * output after scrap, price after markup and tax, and batch transfer time. Each reg call passes,
     * in order, an id, kind, tier, subject heading, question text, formula, correct answer, unit, then
     * two wrong answers each followed by the mistake that produces it, and a closing explanation. The
     * answers are literal strings with thousands separators and nothing here derives or checks them,
     * so changing a question's inputs means recomputing the answer and both distractors by hand.
     * Within a family only the numbers and the id suffix change; the formula, mistake and explanation
     * texts repeat word for word.
     */

    /**
     * Holds only static registration code; being final and package-private keeps it from being
     * subclassed or reached outside this package.
     */

    // Registers university-tier SOLVE entries for agriculture, manufacturing, business and computing.
    private static void part16() {
        // Correct answer traced: 18 × 9 = 162 tonnes, 162 × 45 = 7,290 stones. The first
        // distractor is the bare tonnage 162; the second is 18 × 45 = 810, which prices the
        // hectares and drops the yield.
        reg("g_cropval4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Agriculture",
            "18 hectares yielding 9 tonnes each, sold at 45 stones a tonne. What is the crop worth?",
            "value = area × yield × price", "7,290", "stones", "162",
            "Stopped at the tonnage and never applied the price.", "810",
            "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
            "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // 32 × 5 = 160 tonnes, then 160 × 30 = 4,800; the distractors are 160, the tonnage, and 32
        // × 30 = 960, the area priced directly.
        reg("g_cropval5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Agriculture",
            "32 hectares yielding 5 tonnes each, sold at 30 stones a tonne. What is the crop worth?",
            "value = area × yield × price", "4,800", "stones", "160",
            "Stopped at the tonnage and never applied the price.", "960",
            "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
            "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // 50 × 7 = 350 tonnes and 350 × 25 = 8,750; the wrong answers follow the same two slips,
        // 350 and 50 × 25 = 1,250.
        reg("g_cropval6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Agriculture",
            "50 hectares yielding 7 tonnes each, sold at 25 stones a tonne. What is the crop worth?",
            "value = area × yield × price", "8,750", "stones", "350",
            "Stopped at the tonnage and never applied the price.", "1,250",
            "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
            "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // 15 × 12 = 180 tonnes and 180 × 55 = 9,900, with 180 and 15 × 55 = 825 as the
        // distractors.
        reg("g_cropval7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Agriculture",
            "15 hectares yielding 12 tonnes each, sold at 55 stones a tonne. What is the crop worth?",
            "value = area × yield × price", "9,900", "stones", "180",
            "Stopped at the tonnage and never applied the price.", "825",
            "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
            "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // 60 × 3 = 180 tonnes and 180 × 70 = 12,600; the hectares-priced slip gives 60 × 70 =
        // 4,200, which is far from the answer, so the two distractors here are spread unusually
        // wide.
        reg("g_cropval8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Agriculture",
            "60 hectares yielding 3 tonnes each, sold at 70 stones a tonne. What is the crop worth?",
            "value = area × yield × price", "12,600", "stones", "180",
            "Stopped at the tonnage and never applied the price.", "4,200",
            "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
            "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // 22 × 10 = 220 tonnes and 220 × 38 = 8,360, with 220 and 22 × 38 = 836; because the yield
        // is 10, the second distractor is exactly a tenth of the answer.
        reg("g_cropval9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Agriculture",
            "22 hectares yielding 10 tonnes each, sold at 38 stones a tonne. What is the crop worth?",
            "value = area × yield × price", "8,360", "stones", "220",
            "Stopped at the tonnage and never applied the price.", "836",
            "Priced the hectares rather than the tonnes they produced, skipping the yield entirely.",
            "Two steps: area times yield gives the harvest, and the harvest times the price gives what it is worth.");
        // The scrap percentage in the question appears as a fraction in the formula. Traced: 120 ×
        // 8 = 960 made, 5 percent of 960 is 48 scrapped, so 960 − 48 = 912 good. The distractors
        // are the total 960 and the scrap count 48, and together they always sum to the total
        // made.
        reg("g_goodout0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 120 an hour with 5 percent scrap. How many good units in 8 hours?",
            "good = rate × hours × (1 − scrap)", "912", "units", "960",
            "Gave the total made and never took the scrap off.", "48",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 200 × 6 = 1,200 made, 10 percent scrap is 120, leaving 1,080; the distractors are 1,200
        // and 120.
        reg("g_goodout1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 200 an hour with 10 percent scrap. How many good units in 6 hours?",
            "good = rate × hours × (1 − scrap)", "1,080", "units", "1,200",
            "Gave the total made and never took the scrap off.", "120",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 90 × 10 = 900 made, 20 percent is 180 scrapped, 720 good; the distractors are 900 and
        // 180.
        reg("g_goodout2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 90 an hour with 20 percent scrap. How many good units in 10 hours?",
            "good = rate × hours × (1 − scrap)", "720", "units", "900",
            "Gave the total made and never took the scrap off.", "180",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 300 × 5 = 1,500 made, 4 percent is 60, giving 1,440; the distractors are 1,500 and 60.
        reg("g_goodout3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 300 an hour with 4 percent scrap. How many good units in 5 hours?",
            "good = rate × hours × (1 − scrap)", "1,440", "units", "1,500",
            "Gave the total made and never took the scrap off.", "60",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 150 × 8 = 1,200 made, 12 percent is 144, giving 1,056; the distractors are 1,200 and
        // 144.
        reg("g_goodout4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 150 an hour with 12 percent scrap. How many good units in 8 hours?",
            "good = rate × hours × (1 − scrap)", "1,056", "units", "1,200",
            "Gave the total made and never took the scrap off.", "144",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 240 × 4 = 960 made, a quarter is 240 scrapped, 720 good; the scrap distractor 240 equals
        // the hourly rate, so it cannot tell those two slips apart.
        reg("g_goodout5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 240 an hour with 25 percent scrap. How many good units in 4 hours?",
            "good = rate × hours × (1 − scrap)", "720", "units", "960",
            "Gave the total made and never took the scrap off.", "240",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 80 × 12 = 960 made, 15 percent is 144, giving 816; the distractors are 960 and 144.
        reg("g_goodout6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 80 an hour with 15 percent scrap. How many good units in 12 hours?",
            "good = rate × hours × (1 − scrap)", "816", "units", "960",
            "Gave the total made and never took the scrap off.", "144",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 500 × 3 = 1,500 made, 2 percent is 30, giving 1,470; the distractors are 1,500 and 30.
        reg("g_goodout7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 500 an hour with 2 percent scrap. How many good units in 3 hours?",
            "good = rate × hours × (1 − scrap)", "1,470", "units", "1,500",
            "Gave the total made and never took the scrap off.", "30",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 60 × 20 = 1,200 made, 30 percent is 360, giving 840; the distractors are 1,200 and 360.
        reg("g_goodout8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 60 an hour with 30 percent scrap. How many good units in 20 hours?",
            "good = rate × hours × (1 − scrap)", "840", "units", "1,200",
            "Gave the total made and never took the scrap off.", "360",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // 400 × 6 = 2,400 made, 5 percent is 120, giving 2,280; the distractors are 2,400 and 120.
        reg("g_goodout9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Manufacturing",
            "A line makes 400 an hour with 5 percent scrap. How many good units in 6 hours?",
            "good = rate × hours × (1 − scrap)", "2,280", "units", "2,400",
            "Gave the total made and never took the scrap off.", "120",
            "Gave the number scrapped rather than the number that passed.",
            "Two steps: the rate over the shift gives what was made, and the scrap share comes off that.");
        // m and t in the formula are the question's percentages as fractions, applied one after
        // the other. Traced: 80 × 1.25 = 100, then 100 × 1.20 = 120. The distractors are 100,
        // which stops after the markup, and 80 × 1.45 = 116, which adds the rates. Compounding
        // always charges more than adding when both rates are positive.
        reg("g_finalprice0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 80 stones, marked up 25 percent, then taxed 20 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "120", "stones", "100",
            "Stopped after the markup and never added the tax.", "116",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // 50 × 1.4 = 70, then 70 × 1.1 = 77; the distractors are 70 and 50 × 1.5 = 75.
        reg("g_finalprice1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 50 stones, marked up 40 percent, then taxed 10 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "77", "stones", "70",
            "Stopped after the markup and never added the tax.", "75",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // 200 × 1.15 = 230, then 230 × 1.05 = 241.5. Decimal answers are written without trailing
        // zeros or separators. The distractors are 230 and 200 × 1.20 = 240.
        reg("g_finalprice2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 200 stones, marked up 15 percent, then taxed 5 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "241.5", "stones", "230",
            "Stopped after the markup and never added the tax.", "240",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // 120 × 1.5 = 180, then 180 × 1.12 = 201.6; the distractors are 180 and 120 × 1.62 =
        // 194.4.
        reg("g_finalprice3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 120 stones, marked up 50 percent, then taxed 12 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "201.6", "stones", "180",
            "Stopped after the markup and never added the tax.", "194.4",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // 40 × 1.75 = 70, then 70 × 1.2 = 84; the distractors are 70 and 40 × 1.95 = 78.
        reg("g_finalprice4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 40 stones, marked up 75 percent, then taxed 20 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "84", "stones", "70",
            "Stopped after the markup and never added the tax.", "78",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // 300 × 1.2 = 360, then 360 × 1.08 = 388.8; the distractors are 360 and 300 × 1.28 = 384.
        reg("g_finalprice5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 300 stones, marked up 20 percent, then taxed 8 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "388.8", "stones", "360",
            "Stopped after the markup and never added the tax.", "384",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // A 100 percent markup doubles the cost, so 60 × 2 = 120, then 120 × 1.25 = 150; the
        // distractors are 120 and 60 × 2.25 = 135.
        reg("g_finalprice6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 60 stones, marked up 100 percent, then taxed 25 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "150", "stones", "120",
            "Stopped after the markup and never added the tax.", "135",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // 150 × 1.3 = 195, then 195 × 1.18 = 230.1; the distractors are 195 and 150 × 1.48 = 222.
        reg("g_finalprice7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 150 stones, marked up 30 percent, then taxed 18 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "230.1", "stones", "195",
            "Stopped after the markup and never added the tax.", "222",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // 90 × 1.6 = 144, then 144 × 1.15 = 165.6; the distractors are 144 and 90 × 1.75 = 157.5.
        reg("g_finalprice8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 90 stones, marked up 60 percent, then taxed 15 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "165.6", "stones", "144",
            "Stopped after the markup and never added the tax.", "157.5",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // 250 × 1.1 = 275, then 275 × 1.22 = 335.5; the distractors are 275 and 250 × 1.32 = 330.
        reg("g_finalprice9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Business",
            "Cost 250 stones, marked up 10 percent, then taxed 22 percent. What does the buyer pay?",
            "final = cost × (1+m) × (1+t)", "335.5", "stones", "275",
            "Stopped after the markup and never added the tax.", "330",
            "Added the two percentages together and applied them once. The tax is charged on the marked-up price, not on the cost.",
            "Two multiplications in order: mark up the cost first, then tax the marked-up price. Adding the percentages instead undercharges the tax.");
        // Here the first distractor is the unit slip and the second is the single-file slip, so
        // each wrong answer still sits directly before its own mistake text. Traced: 20 × 25 = 500
        // MB, × 8 = 4,000 megabits, ÷ 10 = 400 s. Skipping the × 8 gives 50; timing one file gives
        // 25 × 8 ÷ 10 = 20.
        reg("g_batchxfer0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "20 files of 25 MB over a 10 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "400", "s", "50",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.",
            "20", "Timed a single file and never multiplied by how many there were.",
            "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // 50 × 4 = 200 MB, × 8 = 1,600 megabits, ÷ 8 = 200 s; the distractors are 200 ÷ 8 = 25 and
        // one file, 4 × 8 ÷ 8 = 4.
        reg("g_batchxfer1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "50 files of 4 MB over a 8 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "200", "s", "25",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.",
            "4", "Timed a single file and never multiplied by how many there were.",
            "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // 12 × 100 = 1,200 MB, × 8 = 9,600 megabits, ÷ 40 = 240 s; the distractors are 1,200 ÷ 40
        // = 30 and one file, 100 × 8 ÷ 40 = 20.
        reg("g_batchxfer2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "12 files of 100 MB over a 40 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "240", "s", "30",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.",
            "20", "Timed a single file and never multiplied by how many there were.",
            "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // 80 × 5 = 400 MB, × 8 = 3,200 megabits, ÷ 20 = 160 s; the distractors are 400 ÷ 20 = 20
        // and one file, 5 × 8 ÷ 20 = 2.
        reg("g_batchxfer3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "80 files of 5 MB over a 20 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "160", "s", "20",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.",
            "2", "Timed a single file and never multiplied by how many there were.",
            "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
    }

    /*
     * Supplies worked-problem entries, each passed to reg as one flat argument list: an id, the SOLVE
     * kind and UNIVERSITY tier, a subject, the question text, a formula line, the correct answer and
     * its unit, two wrong answers each followed by the mistake that produces it, and a closing hint.
     * The 26 entries come in three families that share the formula, mistake and hint text and differ
     * only in their figures. Ids end in a running index: 4 to 9 for the transfers and 0 to 9 for the
     * other two families. Every number is passed as text and nothing here recomputes it, so any edit
     * to a question's figures means working out its answer and both wrong values again by hand.
     */

    /**
     * Final, and its only member here is private and static, so these entries are added only when
     * part17 runs from inside this class.
     */

    // Registers the file-transfer, dosing and lake-pressure entries through reg().
    private static void part17() {
        // Worked through: 30 × 40 = 1200 MB, × 8 = 9600 megabits, ÷ 16 = 600 s. The first wrong
        // value, 75, is 1200 ÷ 16 with the × 8 dropped. The second, 20, is 40 × 8 ÷ 16, the time
        // for a single file. Each wrong value sits just before the text explaining it, so a value
        // and its explanation must be edited together.
        reg("g_batchxfer4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "30 files of 40 MB over a 16 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "600", "s", "75",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.", "20",
            "Timed a single file and never multiplied by how many there were.", "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // 100 × 2 × 8 = 1600 megabits, ÷ 4 = 400 s. The wrong value 50 is 200 ÷ 4 without the
        // byte-to-bit step, and 4 is one 2 MB file, 16 ÷ 4.
        reg("g_batchxfer5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "100 files of 2 MB over a 4 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "400", "s", "50",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.", "4",
            "Timed a single file and never multiplied by how many there were.", "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // 15 × 80 × 8 = 9600, ÷ 32 = 300 s. The wrong value 37.5 keeps the fraction that 1200 ÷ 32
        // leaves, so wrong values need not be whole numbers. The other wrong value, 20, is 640 ÷
        // 32 for one file.
        reg("g_batchxfer6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "15 files of 80 MB over a 32 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "300", "s", "37.5",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.", "20",
            "Timed a single file and never multiplied by how many there were.", "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // 60 × 10 × 8 = 4800, ÷ 25 = 192 s. The wrong values are 600 ÷ 25 = 24 and 80 ÷ 25 = 3.2.
        reg("g_batchxfer7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "60 files of 10 MB over a 25 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "192", "s", "24",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.", "3.2",
            "Timed a single file and never multiplied by how many there were.", "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // 25 × 48 × 8 = 9600, ÷ 12 = 800 s. The unconverted total gives 1200 ÷ 12 = 100, and one
        // file gives 384 ÷ 12 = 32.
        reg("g_batchxfer8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "25 files of 48 MB over a 12 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "800", "s", "100",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.", "32",
            "Timed a single file and never multiplied by how many there were.", "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // 40 × 20 × 8 = 6400, ÷ 50 = 128 s. The wrong values are 800 ÷ 50 = 16 and 160 ÷ 50 = 3.2.
        // The single-file value 3.2 also appears in g_batchxfer7, so wrong values may repeat
        // across entries.
        reg("g_batchxfer9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Computing",
            "40 files of 20 MB over a 50 Mbps link. How long does the whole set take?",
            "s = files × MB × 8 ÷ Mbps", "128", "s", "16",
            "Forgot that a megabyte is eight megabits. The link is rated in bits and the files are measured in bytes.", "3.2",
            "Timed a single file and never multiplied by how many there were.", "Two steps and a unit conversion: total the megabytes, turn them into megabits, then divide by the rate.");
        // Dosing family: 6 × 70 = 420 mg a day, ÷ 3 = 140 mg per dose. The daily total, 420, is
        // the first wrong value, and 6 ÷ 3 = 2, which ignores the weight, is the second. Both come
        // from the same figures as the correct answer.
        reg("g_dividose0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "6 mg per kg daily for a 70 kg patient, split into 3 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "140", "mg", "420",
            "Gave the whole day's dose rather than the amount in one of them.", "2",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 5 × 80 = 400, ÷ 4 = 100 mg. The wrong values are the daily 400 and the weight-free 5 ÷ 4
        // = 1.25.
        reg("g_dividose1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "5 mg per kg daily for a 80 kg patient, split into 4 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "100", "mg", "400",
            "Gave the whole day's dose rather than the amount in one of them.", "1.25",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 12 × 45 = 540, ÷ 2 = 270 mg. The wrong values are 540 and 12 ÷ 2 = 6.
        reg("g_dividose2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "12 mg per kg daily for a 45 kg patient, split into 2 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "270", "mg", "540",
            "Gave the whole day's dose rather than the amount in one of them.", "6",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 8 × 60 = 480, ÷ 4 = 120 mg. The wrong values are 480 and 8 ÷ 4 = 2, the same weight-free
        // value as in g_dividose0.
        reg("g_dividose3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "8 mg per kg daily for a 60 kg patient, split into 4 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "120", "mg", "480",
            "Gave the whole day's dose rather than the amount in one of them.", "2",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 10 × 25 = 250, ÷ 5 = 50 mg. The wrong values are 250 and 10 ÷ 5 = 2.
        reg("g_dividose4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "10 mg per kg daily for a 25 kg patient, split into 5 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "50", "mg", "250",
            "Gave the whole day's dose rather than the amount in one of them.", "2",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 4 × 90 = 360, ÷ 3 = 120 mg. The weight-free wrong value 4 ÷ 3 does not terminate, so it
        // is written as 1.333, rounded to three places. Changing these figures means redoing that
        // rounding by hand.
        reg("g_dividose5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "4 mg per kg daily for a 90 kg patient, split into 3 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "120", "mg", "360",
            "Gave the whole day's dose rather than the amount in one of them.", "1.333",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 15 × 40 = 600, ÷ 2 = 300 mg. The wrong values are 600 and 15 ÷ 2 = 7.5.
        reg("g_dividose6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "15 mg per kg daily for a 40 kg patient, split into 2 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "300", "mg", "600",
            "Gave the whole day's dose rather than the amount in one of them.", "7.5",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 9 × 50 = 450, ÷ 3 = 150 mg. The wrong values are 450 and 9 ÷ 3 = 3.
        reg("g_dividose7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "9 mg per kg daily for a 50 kg patient, split into 3 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "150", "mg", "450",
            "Gave the whole day's dose rather than the amount in one of them.", "3",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 20 × 30 = 600, ÷ 4 = 150 mg. The wrong values are 600 and 20 ÷ 4 = 5. The answer 150
        // also appears in g_dividose7 and g_dividose9, so correct answers are not unique across
        // entries.
        reg("g_dividose8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "20 mg per kg daily for a 30 kg patient, split into 4 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "150", "mg", "600",
            "Gave the whole day's dose rather than the amount in one of them.", "5",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // 3 × 100 = 300, ÷ 2 = 150 mg. The wrong values are 300 and 3 ÷ 2 = 1.5.
        reg("g_dividose9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Medicine",
            "3 mg per kg daily for a 100 kg patient, split into 2 doses. How much per dose?",
            "each = mg/kg × mass ÷ doses", "150", "mg", "300",
            "Gave the whole day's dose rather than the amount in one of them.", "1.5",
            "Divided the per-kilogram rate by the dose count and never involved the patient's weight at all.", "Two steps: the daily total comes from the weight, and only then is it split between the doses.");
        // Lake family: 20 ÷ 10 = 2 atm of water, plus 0.8 atm of air, gives 2.8. The first wrong
        // value, 3, replaces the given surface pressure with 1 atm (2 + 1). The second, 2, is the
        // water alone. The correct answer depends on the surface figure and the first wrong value
        // does not, so changing the surface changes only the answer.
        reg("g_lakepress0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.8 atm. What is the pressure 20 m down?",
            "atm = depth ÷ 10 + surface", "2.8", "atm", "3",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "2",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 50 ÷ 10 + 0.9 = 5.9 atm. The wrong value 6 assumes a 1 atm surface, and 5 counts the
        // water only.
        reg("g_lakepress1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.9 atm. What is the pressure 50 m down?",
            "atm = depth ÷ 10 + surface", "5.9", "atm", "6",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "5",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 30 ÷ 10 + 0.7 = 3.7 atm. The wrong values are 3 + 1 = 4 and 3.
        reg("g_lakepress2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.7 atm. What is the pressure 30 m down?",
            "atm = depth ÷ 10 + surface", "3.7", "atm", "4",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "3",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 100 ÷ 10 + 0.6 = 10.6 atm. The wrong values are 11 and 10.
        reg("g_lakepress3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.6 atm. What is the pressure 100 m down?",
            "atm = depth ÷ 10 + surface", "10.6", "atm", "11",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "10",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 10 ÷ 10 + 0.95 = 1.95 atm. With the surface this close to 1 atm, the first wrong value,
        // 2, lands only 0.05 above the answer.
        reg("g_lakepress4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.95 atm. What is the pressure 10 m down?",
            "atm = depth ÷ 10 + surface", "1.95", "atm", "2",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "1",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 75 ÷ 10 = 7.5, + 0.85 = 8.35 atm. The depth is not a multiple of ten, so the wrong
        // values 8.5 and 7.5 are not whole numbers either.
        reg("g_lakepress5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.85 atm. What is the pressure 75 m down?",
            "atm = depth ÷ 10 + surface", "8.35", "atm", "8.5",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "7.5",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 40 ÷ 10 + 0.75 = 4.75 atm. The wrong values are 5 and 4.
        reg("g_lakepress6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.75 atm. What is the pressure 40 m down?",
            "atm = depth ÷ 10 + surface", "4.75", "atm", "5",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "4",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 60 ÷ 10 + 0.65 = 6.65 atm. The wrong values are 7 and 6.
        reg("g_lakepress7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.65 atm. What is the pressure 60 m down?",
            "atm = depth ÷ 10 + surface", "6.65", "atm", "7",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "6",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 25 ÷ 10 = 2.5, + 0.9 = 3.4 atm. The wrong values are 3.5 and 2.5.
        reg("g_lakepress8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.9 atm. What is the pressure 25 m down?",
            "atm = depth ÷ 10 + surface", "3.4", "atm", "3.5",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "2.5",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
        // 90 ÷ 10 + 0.55 = 9.55 atm. The wrong values are 10 and 9.
        reg("g_lakepress9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.UNIVERSITY, "Oceanography",
            "A mountain lake where the air presses at 0.55 atm. What is the pressure 90 m down?",
            "atm = depth ÷ 10 + surface", "9.55", "atm", "10",
            "Used one atmosphere at the surface. Up a mountain the air presses less than that, which is the whole point of the question.", "9",
            "Counted the water and left out the air above it entirely.", "Two parts added: ten metres of water is about one atmosphere, and whatever the air above the surface is already pressing with.");
    }
}
