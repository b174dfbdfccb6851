/*
 * Holds a fixed batch of worked-problem entries. Each entry is passed to reg as one positional
 * call with these parts in order: an id, a FormulaBank.Kind and FormulaBank.Tier, a topic, the
 * question, the formula, the correct answer and its unit, then two wrong answers each followed by
 * the mistake that yields it, and finally the rule behind the formula. part15 holds no state and
 * only makes these calls in source order. Every wrong value is computed from the same inputs as
 * the right one, so each entry must stay consistent with its own question.
 */
package com.teldavo.configext.client;

/**
 * Declared final and package-private, so it cannot be subclassed and is reachable only from
 * com.teldavo.configext.client. Its shown member is static, so it is used without an instance.
 */
final class FormulaBankGenerated {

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
}
