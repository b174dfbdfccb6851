/*
 * Supplies reg with a batch of fixed-number quiz questions in four runs: intravenous drip rate,
 * body mass index, drug half-life and Richter scale ratio. Every call carries the same fields in
 * the same order. Within a run, the formula, the unit, the two mistake texts and the closing
 * explanation repeat, and only the id, the question and the numbers change. Nothing is computed:
 * every figure is a literal string, already rounded and comma-grouped. So when a question's
 * wording changes, its answer and both wrong answers must be worked out again by hand.
 */
package com.teldavo.configext.client;

/**
 * The class is final and package-private, so it can't be subclassed and is reachable only from
 * inside com.teldavo.configext.client. It keeps no fields of its own and depends on reg and on
 * the Kind and Tier values nested in FormulaBank.
 */
final class FormulaBankGenerated {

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
}
