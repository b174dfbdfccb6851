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
package com.teldavo.configext.client;

/**
 * Holds only static registration code; being final and package-private keeps it from being
 * subclassed or reached outside this package.
 */
final class FormulaBankGenerated {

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

}
