/*
 * Registers a fixed set of worked arithmetic questions by calling reg once per entry, covering
 * stock turnover, hourly pay, link transfer time and storage totals. Each call passes the same
 * argument layout: an id, a kind, a tier, a subject, the question text, the formula, the correct
 * answer and its unit, two wrong answers each followed by the reason it is wrong, and a closing
 * explanation. Every value is a literal, so nothing is computed when the code runs. The answers
 * and distractors were worked out beforehand from the numbers in the question text. If a
 * question's numbers change, all three figures must be recomputed to match.
 */
package com.teldavo.configext.client;

/**
 * Declared final and package-private with no fields, so it holds no state of its own. The only
 * shown member is a private static method, which reads nothing and only passes literals to reg.
 */
final class FormulaBankGenerated {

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

}
