/*
 * Holds a fixed set of worked arithmetic questions. Each is handed to reg with its kind, tier and
 * subject area, a prompt and the formula. It also carries the correct value and unit, two wrong
 * values each paired with the mistake that produces it, and a closing explanation. The private
 * static part10 makes every call in one straight run, with no branching and no state of its own,
 * covering gear ratio, efficiency, density and production rate. Every number is display text, so
 * nothing here is computed and each value must be reworked by hand when an entry changes.
 */
package com.teldavo.configext.client;

/**
 * Final with package access, and its only member is private, so part10 runs only when code inside
 * this class calls it.
 */
final class FormulaBankGenerated {

    /**
     * Every reg call keeps one argument order: id, kind, tier, area, prompt, formula, correct
     * value, unit, first wrong value and its reason, second wrong value and its reason,
     * explanation. For the gear entry, 54 ÷ 18 = 3, the reversed 18 ÷ 54 = 0.333 shown to three
     * places, and 54 − 18 = 36.
     */
    private static void part10() {
        // ---- Gear ratio ----
        reg("g_gear9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A 18-tooth gear drives a 54-tooth gear. How many turns of the driver make one turn of the driven?",
            "turns = driven ÷ driver", "3", "turns", "0.333",
            "Divided the wrong way round, which describes the driven gear turning the driver.",
            "36", "Subtracted the tooth counts. A ratio is a division, not a difference.",
            "The driven gear turns once for every so many turns of the driver, and that count is the tooth ratio.");

        // ---- Efficiency ----
        reg("g_eff0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 100 kW and delivers 75 kW. What is its efficiency?",
            "η = output ÷ input × 100", "75", "percent", "133.33",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "25", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // Efficiency entries give output ÷ input × 100, then input ÷ output × 100, then input −
        // output as the loss. Here 150 ÷ 200 × 100 = 75, 200 ÷ 150 × 100 = 133.33 rounded to two
        // places, and 200 − 150 = 50.
        reg("g_eff1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 200 kW and delivers 150 kW. What is its efficiency?",
            "η = output ÷ input × 100", "75", "percent", "133.33",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "50", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 20 ÷ 50 × 100 = 40, reversed 50 ÷ 20 × 100 = 250, loss 50 − 20 = 30.
        reg("g_eff2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 50 kW and delivers 20 kW. What is its efficiency?",
            "η = output ÷ input × 100", "40", "percent", "250",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "30", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 340 ÷ 400 × 100 = 85, reversed 400 ÷ 340 × 100 = 117.647 which rounds to 117.65, loss
        // 60.
        reg("g_eff3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 400 kW and delivers 340 kW. What is its efficiency?",
            "η = output ÷ input × 100", "85", "percent", "117.65",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "60", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // Same 3:4 ratio as g_eff0 and g_eff1, so 75 and 133.33 repeat and only the loss differs:
        // 80 − 60 = 20.
        reg("g_eff4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 80 kW and delivers 60 kW. What is its efficiency?",
            "η = output ÷ input × 100", "75", "percent", "133.33",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "20", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 200 ÷ 250 × 100 = 80, reversed 125, loss 250 − 200 = 50.
        reg("g_eff5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 250 kW and delivers 200 kW. What is its efficiency?",
            "η = output ÷ input × 100", "80", "percent", "125",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "50", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 850 ÷ 1,000 × 100 = 85, reversed 117.65, loss 150; the prompt groups thousands with a
        // comma just as the values do.
        reg("g_eff6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 1,000 kW and delivers 850 kW. What is its efficiency?",
            "η = output ÷ input × 100", "85", "percent", "117.65",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "150", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 45 ÷ 60 × 100 = 75, reversed 133.33, loss 15.
        reg("g_eff7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 60 kW and delivers 45 kW. What is its efficiency?",
            "η = output ÷ input × 100", "75", "percent", "133.33",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "15", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 125 ÷ 500 × 100 = 25, reversed 500 ÷ 125 × 100 = 400, loss 375.
        reg("g_eff8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 500 kW and delivers 125 kW. What is its efficiency?",
            "η = output ÷ input × 100", "25", "percent", "400",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "375", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");
        // 120 ÷ 150 × 100 = 80, reversed 125, loss 30; last efficiency entry.
        reg("g_eff9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.SCHOOL, "Engineering",
            "A machine takes 150 kW and delivers 120 kW. What is its efficiency?",
            "η = output ÷ input × 100", "80", "percent", "125",
            "Divided input by output, which reports every machine as more than perfectly efficient.",
            "30", "Gave the losses in kilowatts rather than the efficiency as a percentage.",
            "What comes out as a share of what went in. It can approach a hundred percent and never pass it.");

        // ---- Density ----
        reg("g_dens0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "200 cm³ of steel, density 7.85 g/cm³. What is its mass?",
            "m = ρV", "1,570", "g", "25.48",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "207.85", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // Density entries use tier COLLEGE and area Materials, with V ÷ ρ as the first wrong value
        // and V + ρ as the second; g_dens0 gives 200 × 7.85 = 1,570, 25.48 and 207.85. Here 500 ×
        // 2.7 = 1,350, 500 ÷ 2.7 = 185.19, 500 + 2.7 = 502.7.
        reg("g_dens1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "500 cm³ of aluminium, density 2.7 g/cm³. What is its mass?",
            "m = ρV", "1,350", "g", "185.19",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "502.7", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 100 × 8.96 = 896, 100 ÷ 8.96 = 11.16, 100 + 8.96 = 108.96.
        reg("g_dens2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "100 cm³ of copper, density 8.96 g/cm³. What is its mass?",
            "m = ρV", "896", "g", "11.16",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "108.96", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 50 × 11.34 = 567, 50 ÷ 11.34 = 4.409 which rounds to 4.41, 50 + 11.34 = 61.34.
        reg("g_dens4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "50 cm³ of lead, density 11.34 g/cm³. What is its mass?",
            "m = ρV", "567", "g", "4.41",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "61.34", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // Density below one makes V ÷ ρ larger than the correct mass: 1,000 × 0.92 = 920, 1,000 ÷
        // 0.92 = 1,086.96, and the sum 1,000.92 keeps its decimals.
        reg("g_dens5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "1,000 cm³ of ice, density 0.92 g/cm³. What is its mass?",
            "m = ρV", "920", "g", "1,086.96",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "1,000.92", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 20 × 19.3 = 386, 20 ÷ 19.3 = 1.036 which rounds to 1.04, 20 + 19.3 = 39.3.
        reg("g_dens6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "20 cm³ of gold, density 19.3 g/cm³. What is its mass?",
            "m = ρV", "386", "g", "1.04",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "39.3", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 300 × 4.5 = 1,350, the same correct value as g_dens1 from different inputs; 300 ÷ 4.5 =
        // 66.67, 300 + 4.5 = 304.5.
        reg("g_dens7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "300 cm³ of titanium, density 4.5 g/cm³. What is its mass?",
            "m = ρV", "1,350", "g", "66.67",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "304.5", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 400 × 2.5 = 1,000, 400 ÷ 2.5 = 160, 400 + 2.5 = 402.5.
        reg("g_dens8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "400 cm³ of glass, density 2.5 g/cm³. What is its mass?",
            "m = ρV", "1,000", "g", "160",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "402.5", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");
        // 25 × 13.6 = 340, 25 ÷ 13.6 = 1.838 which rounds to 1.84, 25 + 13.6 = 38.6; last density
        // entry.
        reg("g_dens9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.COLLEGE, "Materials",
            "25 cm³ of mercury, density 13.6 g/cm³. What is its mass?",
            "m = ρV", "340", "g", "1.84",
            "Divided volume by density, which gives a volume per unit density rather than a mass.",
            "38.6", "Added two quantities with different units, which cannot produce a mass.",
            "Density is mass for each unit of volume, so it multiplies by however many units there are.");

        // ---- Production rate ----
        reg("g_prod0", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 120 units an hour. How many in a 7-hour shift?",
            "units = rate × hours", "840", "units", "127",
            "Added the rate to the hours, which have different units and cannot be added.",
            "17.14", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // Production entries use tier FOUNDATION and area Manufacturing, with rate + hours first
        // and rate ÷ hours second; g_prod0 gives 120 × 7 = 840, 127 and 17.14. Here 85 × 12 =
        // 1,020, 85 + 12 = 97, 85 ÷ 12 = 7.08.
        reg("g_prod1", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 85 units an hour. How many in a 12-hour shift?",
            "units = rate × hours", "1,020", "units", "97",
            "Added the rate to the hours, which have different units and cannot be added.",
            "7.08", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 240 × 5 = 1,200, 240 + 5 = 245, 240 ÷ 5 = 48.
        reg("g_prod2", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 240 units an hour. How many in a 5-hour shift?",
            "units = rate × hours", "1,200", "units", "245",
            "Added the rate to the hours, which have different units and cannot be added.",
            "48", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 60 × 24 = 1,440, 60 + 24 = 84, and 60 ÷ 24 = 2.5 is exact, so it is written with one
        // decimal place rather than padded to two.
        reg("g_prod3", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 60 units an hour. How many in a 24-hour shift?",
            "units = rate × hours", "1,440", "units", "84",
            "Added the rate to the hours, which have different units and cannot be added.",
            "2.5", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 150 × 8 = 1,200, 150 + 8 = 158, 150 ÷ 8 = 18.75.
        reg("g_prod4", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 150 units an hour. How many in a 8-hour shift?",
            "units = rate × hours", "1,200", "units", "158",
            "Added the rate to the hours, which have different units and cannot be added.",
            "18.75", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 300 × 3 = 900, 300 + 3 = 303, 300 ÷ 3 = 100.
        reg("g_prod5", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 300 units an hour. How many in a 3-hour shift?",
            "units = rate × hours", "900", "units", "303",
            "Added the rate to the hours, which have different units and cannot be added.",
            "100", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 45 × 16 = 720, 45 + 16 = 61, 45 ÷ 16 = 2.8125 which rounds to 2.81.
        reg("g_prod6", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 45 units an hour. How many in a 16-hour shift?",
            "units = rate × hours", "720", "units", "61",
            "Added the rate to the hours, which have different units and cannot be added.",
            "2.81", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 200 × 6 = 1,200, the third production entry with that total; 200 + 6 = 206, 200 ÷ 6 =
        // 33.33.
        reg("g_prod7", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 200 units an hour. How many in a 6-hour shift?",
            "units = rate × hours", "1,200", "units", "206",
            "Added the rate to the hours, which have different units and cannot be added.",
            "33.33", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 90 × 10 = 900, 90 + 10 = 100, 90 ÷ 10 = 9.
        reg("g_prod8", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 90 units an hour. How many in a 10-hour shift?",
            "units = rate × hours", "900", "units", "100",
            "Added the rate to the hours, which have different units and cannot be added.",
            "9", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");
        // 500 × 4 = 2,000, 500 + 4 = 504, 500 ÷ 4 = 125; the last call, after which part10 returns
        // with nothing else to do.
        reg("g_prod9", FormulaBank.Kind.SOLVE, FormulaBank.Tier.FOUNDATION, "Manufacturing",
            "A line makes 500 units an hour. How many in a 4-hour shift?",
            "units = rate × hours", "2,000", "units", "504",
            "Added the rate to the hours, which have different units and cannot be added.",
            "125", "Divided the rate by the hours, which answers a question nobody asked.",
            "A rate multiplied by how long it ran for.");

    }
}
