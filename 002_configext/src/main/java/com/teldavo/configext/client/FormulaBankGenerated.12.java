/*
 * Supplies worked-problem entries, each passed to reg as one flat argument list: an id, the SOLVE
 * kind and UNIVERSITY tier, a subject, the question text, a formula line, the correct answer and
 * its unit, two wrong answers each followed by the mistake that produces it, and a closing hint.
 * The 26 entries come in three families that share the formula, mistake and hint text and differ
 * only in their figures. Ids end in a running index: 4 to 9 for the transfers and 0 to 9 for the
 * other two families. Every number is passed as text and nothing here recomputes it, so any edit
 * to a question's figures means working out its answer and both wrong values again by hand.
 */
package com.teldavo.configext.client;

/**
 * Final, and its only member here is private and static, so these entries are added only when
 * part17 runs from inside this class.
 */
final class FormulaBankGenerated {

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
