/*
 * Builds a fixed set of worked-problem entries by calling reg once per entry with literal data, so
 * no value here is computed at run time. Each call passes an identifier, a Kind, a Tier and a
 * topic, then the question, the formula, the correct answer and its unit, two wrong answers each
 * followed by the slip that produces it, and a closing hint. part4 keeps no state of its own, so
 * what the entries do depends entirely on reg and on when part4 is called. The argument order must
 * stay the same in every call, because each value is a plain string placed only by its position.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.client.FormulaBank.Kind;
import com.teldavo.configext.client.FormulaBank.Tier;

/**
 * A final, package-private holder with no fields. Its one shown member is the private static
 * part4, so the class only hosts static registration calls and is never instantiated here.
 */
final class FormulaBankGenerated {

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

}
