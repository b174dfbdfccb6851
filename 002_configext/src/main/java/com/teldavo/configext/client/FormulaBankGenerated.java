/*
 * Registers a fixed set of practice questions with FormulaBank. register() runs the numbered part
 * methods once each, in order, and each entry goes through the private reg wrapper to
 * FormulaBank.reg. An entry carries an id, a kind, a tier, a topic, a prompt, the formula shown,
 * the correct answer with its units, two wrong answers each paired with the mistake that produces
 * it, and a closing explanation. Every number is stored as a ready-to-display string. The class
 * has no fields, so FormulaBank holds whatever state the registrations build up.
 */
package com.teldavo.configext.client;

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
     * Calls each part method exactly once, from part0 to part17, so entries reach FormulaBank in
     * that order. Calling register() a second time repeats every FormulaBank.reg call with the
     * same ids, and FormulaBank alone decides what happens then.
     */
    static void register() {
        // part0 fills the unit-conversion topic with three groups: ticks to seconds, seconds to
        // in-game days, and per-tick speeds to per-second speeds.
        part0();
        part1();
        part2();
        part3();
        part4();
        part5();
        part6();
        part7();
        part8();
        part9();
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
}
