/*
 * Supplies a fixed batch of worked practice problems, one reg call per problem. Judging by the
 * strings, each call carries an id, a FormulaBank.Kind and FormulaBank.Tier, a topic label, the
 * question, the formula, the expected answer and its unit, two wrong answers each paired with a
 * note on the mistake that produces it, and a closing explanation. Every value is a literal string
 * or enum constant, so nothing is computed at run time, and each question's numbers must agree
 * with its answers by hand. The entries fall into four groups: usable units after scrap, markup on
 * cost, price including tax, and stock turnover.
 */
package com.teldavo.configext.client;

// This file holds one part of the FormulaBankGenerated class. It registers a run of
// school and college formula-practice entries (manufacturing scrap, markup, tax and
// stock turnover) through the reg helper, which is declared in another part of the class.
final class FormulaBankGenerated {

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
}
