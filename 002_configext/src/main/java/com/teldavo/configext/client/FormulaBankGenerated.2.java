/*
 * Registers a fixed set of physics word problems by calling FormulaBank's reg once per problem.
 * Each problem carries a correct answer, two wrong answers each tied to a named mistake, and a
 * closing explanation. Every call passes, in order, an id, a FormulaBank.Kind, a FormulaBank.Tier,
 * a topic heading, the question, the formula, the correct answer and its unit, then two
 * wrong-answer and reason pairs, then the explanation. The problems come in three runs of ten:
 * work from force and distance, kinetic energy from mass and speed, and current from voltage and
 * resistance. All values are literal strings, so nothing here computes or checks them; each figure
 * must be kept in step with the numbers in its question.
 */
package com.teldavo.configext.client;

/**
 * Final, with no fields or constructors shown; its only member holds the reg calls, so every
 * change is an edit to the literal arguments.
 */
final class FormulaBankGenerated {

    /**
     * Makes thirty reg calls in a row with no branching and no return value. Ids run g_work0 to
     * g_work9, g_ke0 to g_ke9 and g_ohm0 to g_ohm9, one per call. For the first call, 25 N over 4
     * m gives 25 × 4 = 100 J, the division trap gives 25 ÷ 4 = 6.25, and the addition trap gives
     * 25 + 4 = 29.
     */
    private static void part3() {
        /* Mechanics. The traps divide instead of multiplying, or add quantities
         * whose units cannot be combined. */
        reg("g_work0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 25 N force do pushing something 4 m?",
                "W = Fd", "100", "J",
                "6.25", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "29", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 30 × 6 = 180 J, with traps 30 ÷ 6 = 5 and 30 + 6 = 36. In each work entry the division
        // trap is force over distance, never distance over force.
        reg("g_work1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 30 N force do pushing something 6 m?",
                "W = Fd", "180", "J",
                "5", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "36", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 40 × 5 = 200 J, with traps 40 ÷ 5 = 8 and 40 + 5 = 45.
        reg("g_work2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 40 N force do pushing something 5 m?",
                "W = Fd", "200", "J",
                "8", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "45", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 45 × 8 = 360 J; 45 ÷ 8 = 5.625 is exact, so it carries all three decimals without
        // rounding.
        reg("g_work3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 45 N force do pushing something 8 m?",
                "W = Fd", "360", "J",
                "5.625", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "53", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 60 × 3 = 180 J, the same answer as g_work1 from different inputs; the traps are 60 ÷ 3 =
        // 20 and 60 + 3 = 63.
        reg("g_work4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 60 N force do pushing something 3 m?",
                "W = Fd", "180", "J",
                "20", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "63", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 75 × 12 = 900 J. Its division trap 75 ÷ 12 = 6.25 repeats the trap of g_work0, and its
        // addition trap 87 is shared with g_work6, so wrong values are not unique across entries.
        reg("g_work5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 75 N force do pushing something 12 m?",
                "W = Fd", "900", "J",
                "6.25", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "87", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 80 × 7 = 560 J. 80 ÷ 7 is 11.4285…, written rounded to three decimals as 11.429; the
        // addition trap is 80 + 7 = 87.
        reg("g_work6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 80 N force do pushing something 7 m?",
                "W = Fd", "560", "J",
                "11.429", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "87", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 90 × 10 = 900 J, with traps 90 ÷ 10 = 9 and 90 + 10 = 100.
        reg("g_work7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 90 N force do pushing something 10 m?",
                "W = Fd", "900", "J",
                "9", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "100", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 110 × 6 = 660 J. 110 ÷ 6 = 18.333… is cut to three decimals, and 110 + 6 = 116.
        reg("g_work8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 110 N force do pushing something 6 m?",
                "W = Fd", "660", "J",
                "18.333", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "116", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");
        // 150 × 9 = 1350 J, written "1,350" with a comma grouping the thousands, the style every
        // value of four or more digits uses here. The traps are 150 ÷ 9 = 16.667 after rounding,
        // and 150 + 9 = 159.
        reg("g_work9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Classical mechanics",
                "How much work does a 150 N force do pushing something 9 m?",
                "W = Fd", "1,350", "J",
                "16.667", "Divided rather than multiplied, which would have a longer push do less work than a short one.",
                "159", "Added two quantities with different units, which cannot be added.",
                "Force multiplied by the distance moved along it. Push twice as far for twice the work.");

        // Kinetic energy entries use Tier.COLLEGE, while work and current use Tier.SCHOOL. Here 4
        // × 10² ÷ 2 = 200 J; leaving out the half gives 400, and using the speed unsquared gives 4
        // × 10 = 40, which is m·v.
        reg("g_ke0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 4 kg mass moving at 10 m/s?",
                "E = mv² ÷ 2", "200", "J",
                "400", "Left out the half, which doubles every answer this relation can give.",
                "40", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 2 × 20² ÷ 2 = 400 J; 800 without the half; unsquared 2 × 20 = 40, the same trap value as
        // g_ke0 though the correct answers differ.
        reg("g_ke1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 2 kg mass moving at 20 m/s?",
                "E = mv² ÷ 2", "400", "J",
                "800", "Left out the half, which doubles every answer this relation can give.",
                "40", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 6 × 25 ÷ 2 = 75 J; 150 without the half; 6 × 5 = 30 unsquared.
        reg("g_ke2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 6 kg mass moving at 5 m/s?",
                "E = mv² ÷ 2", "75", "J",
                "150", "Left out the half, which doubles every answer this relation can give.",
                "30", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 8 × 225 ÷ 2 = 900 J; 1,800 without the half; 8 × 15 = 120 unsquared.
        reg("g_ke3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 8 kg mass moving at 15 m/s?",
                "E = mv² ÷ 2", "900", "J",
                "1,800", "Left out the half, which doubles every answer this relation can give.",
                "120", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 10 × 16 ÷ 2 = 80 J; 160 without the half; 10 × 4 = 40 unsquared.
        reg("g_ke4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 10 kg mass moving at 4 m/s?",
                "E = mv² ÷ 2", "80", "J",
                "160", "Left out the half, which doubles every answer this relation can give.",
                "40", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 12 × 100 ÷ 2 = 600 J; 1,200 without the half; 12 × 10 = 120 unsquared.
        reg("g_ke5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 12 kg mass moving at 10 m/s?",
                "E = mv² ÷ 2", "600", "J",
                "1,200", "Left out the half, which doubles every answer this relation can give.",
                "120", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 3 × 900 ÷ 2 = 1,350 J, matching the answer of g_work9; 2,700 without the half; 3 × 30 =
        // 90 unsquared.
        reg("g_ke6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 3 kg mass moving at 30 m/s?",
                "E = mv² ÷ 2", "1,350", "J",
                "2,700", "Left out the half, which doubles every answer this relation can give.",
                "90", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 5 × 144 ÷ 2 = 360 J; 720 without the half; 5 × 12 = 60 unsquared.
        reg("g_ke7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 5 kg mass moving at 12 m/s?",
                "E = mv² ÷ 2", "360", "J",
                "720", "Left out the half, which doubles every answer this relation can give.",
                "60", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 20 × 36 ÷ 2 = 360 J, the same answer and no-half trap as g_ke7 but from different
        // inputs; the unsquared trap is 20 × 6 = 120.
        reg("g_ke8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 20 kg mass moving at 6 m/s?",
                "E = mv² ÷ 2", "360", "J",
                "720", "Left out the half, which doubles every answer this relation can give.",
                "120", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");
        // 25 × 64 ÷ 2 = 800 J; 1,600 without the half; 25 × 8 = 200 unsquared. In every kinetic
        // energy entry the first trap is exactly twice the answer, so editing either value means
        // recomputing the other to keep the "left out the half" reason true.
        reg("g_ke9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Classical mechanics",
                "What is the kinetic energy of a 25 kg mass moving at 8 m/s?",
                "E = mv² ÷ 2", "800", "J",
                "1,600", "Left out the half, which doubles every answer this relation can give.",
                "200", "Used the speed unsquared, which is the momentum rather than the energy.",
                "Half the mass times the speed squared. Double the speed and the energy quadruples, which is why stopping distances grow so sharply.");

        /* Electricity, Ohm's law solved for the current. */
        reg("g_ohm0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 12 V is applied across 4 ohms?",
                "I = V ÷ R", "3", "A",
                "48", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.3333", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // The current entries start like the first one, 12 V over 4 ohms: 3 A, with traps 48 and 4
        // ÷ 12 = 0.3333. Here 24 ÷ 6 = 4 A; multiplying gives 144, and 6 ÷ 24 = 0.25 exactly.
        // Reciprocal traps are written to four decimals, one more than the division traps of the
        // work entries.
        reg("g_ohm1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 24 V is applied across 6 ohms?",
                "I = V ÷ R", "4", "A",
                "144", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.25", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 9 ÷ 3 = 3 A; multiplying gives 27; 3 ÷ 9 = 0.3333.
        reg("g_ohm2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 9 V is applied across 3 ohms?",
                "I = V ÷ R", "3", "A",
                "27", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.3333", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 18 ÷ 2 = 9 A; multiplying gives 36; 2 ÷ 18 = 0.1111.
        reg("g_ohm3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 18 V is applied across 2 ohms?",
                "I = V ÷ R", "9", "A",
                "36", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.1111", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 36 ÷ 12 = 3 A; multiplying gives 432; 12 ÷ 36 = 0.3333.
        reg("g_ohm4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 36 V is applied across 12 ohms?",
                "I = V ÷ R", "3", "A",
                "432", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.3333", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 48 ÷ 8 = 6 A; multiplying gives 384; 8 ÷ 48 = 0.1666…, rounded to 0.1667.
        reg("g_ohm5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 48 V is applied across 8 ohms?",
                "I = V ÷ R", "6", "A",
                "384", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.1667", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 60 ÷ 5 = 12 A; multiplying gives 300; 5 ÷ 60 = 0.08333…, written 0.0833.
        reg("g_ohm6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 60 V is applied across 5 ohms?",
                "I = V ÷ R", "12", "A",
                "300", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.0833", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 120 ÷ 10 = 12 A; multiplying gives 1,200; 10 ÷ 120 = 0.0833.
        reg("g_ohm7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 120 V is applied across 10 ohms?",
                "I = V ÷ R", "12", "A",
                "1,200", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.0833", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 240 ÷ 20 = 12 A; multiplying gives 4,800; 20 ÷ 240 = 0.0833. In every current entry the
        // reciprocal trap is one over the answer, so changing one means recomputing the other.
        reg("g_ohm8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 240 V is applied across 20 ohms?",
                "I = V ÷ R", "12", "A",
                "4,800", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.0833", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");
        // 15 ÷ 5 = 3 A; multiplying gives 75; 5 ÷ 15 = 0.3333. Four current entries share the
        // answer 3 A and three share 12 A, differing only in id, question and multiplication trap.
        reg("g_ohm9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Electricity",
                "What current flows when 15 V is applied across 5 ohms?",
                "I = V ÷ R", "3", "A",
                "75", "Multiplied voltage by resistance rather than dividing, which is the relation rearranged wrongly.",
                "0.3333", "Divided resistance by voltage, which is the reciprocal of the current.",
                "Voltage divided by resistance. More resistance in the way means less current for the same push.");

    }
}
