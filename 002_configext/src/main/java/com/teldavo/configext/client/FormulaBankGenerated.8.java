/*
 * Supplies a batch of arithmetic word problems to reg, one call per problem, all inside part13,
 * and keeps no state of its own. Each call passes an id, a FormulaBank.Kind and a
 * FormulaBank.Tier, a subject, the question, the formula, and the correct answer with its unit. It
 * then passes two wrong answers, each followed by a sentence naming the slip that produces it, and
 * last a sentence on how the formula works. Every number is a preformatted string with thousands
 * separators, so nothing here computes: when an entry is edited, the correct answer and both wrong
 * answers must be reworked by hand from the question.
 */
package com.teldavo.configext.client;

/**
 * Generated formula entries, each registered through {@code reg}.
 */
final class FormulaBankGenerated {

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

}
