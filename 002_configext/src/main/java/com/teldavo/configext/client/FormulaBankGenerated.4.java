/*
 * Supplies a batch of fixed numeric exercises, each passed as one reg call whose literal arguments
 * hold everything an exercise needs: an id string, a FormulaBank.Kind, a FormulaBank.Tier, a
 * subject, the question, the formula, the correct answer, its unit, two wrong answers each
 * followed by a note on the mistake that yields it, and a closing explanation. All values are
 * precomputed literals, so nothing is calculated at run time. The calls run one after another in
 * source order, so any ordering reg relies on follows the order written here.
 */
package com.teldavo.configext.client;

/**
 * Final and package-private, holding static methods only; the Kind and Tier values it passes come
 * from FormulaBank, so those enum constants must keep existing under these names for this class to
 * compile.
 */
final class FormulaBankGenerated {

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
}
