package com.teldavo.configext.client;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The glossary behind {@link NestedTooltip}: cultivation terms that option help may mention, each
 * with a short definition. A definition may itself name other terms, which the tooltip opens in turn.
 */
public final class TooltipGlossary {

    private TooltipGlossary() {}

    /** Term, as written, to its definition. */
    private static final Map<String, String> TERMS = new LinkedHashMap<>();
    /** Lower-case term to its definition, for lookups in any case. */
    private static final Map<String, String> BY_LOWER = new LinkedHashMap<>();

    static {
        // The terms and their wording are chosen here; no part of the code lists them.
        add("Qi", "The spiritual energy a cultivator gathers and spends. Arts, flight and techniques draw on it, and it refills over time.");
        add("Dantian", "The sea in the lower belly where a cultivator stores qi. Its size sets how much qi can be held.");
        add("Realm", "A stage of cultivation. Each realm raises health, qi and lifespan, and is reached by a breakthrough.");
        add("Breakthrough", "The step from one realm to the next. It needs enough qi and may call down a tribulation; a failed one can wound the dantian.");
        add("Tribulation", "Heavenly lightning that strikes a cultivator at a breakthrough. Surviving it completes the step to the next realm.");
        add("Spirit Root", "A cultivator's affinity for qi. A better spirit root draws qi in faster.");
        add("Spirit Stones", "Crystals of condensed qi, used as currency and as a source of qi for cultivation.");
        add("Lifespan", "How long a cultivator lives. Each realm reached extends it.");
        add("Golden Finger", "A perk chosen at the start of a world that bends the usual rules, such as a better spirit root.");
        add("Natal Sword", "A sword bound to its owner, which grows with them and fights through its own arts.");
        add("Pill Toxicity", "The residue that pills leave in the dantian. Too much of it weakens what later pills give.");
        add("Sect", "An organisation of cultivators, with its own disciples, rules and rewards.");
    }

    private static void add(String term, String definition) {
        TERMS.put(term, definition);
        BY_LOWER.put(term.toLowerCase(Locale.ROOT), definition);
    }

    /** Every term, as written. */
    public static Collection<String> getAllKeywords() {
        return Collections.unmodifiableSet(TERMS.keySet());
    }

    /** The definition of {@code keyword} in any case, or {@code null} for an unknown term. */
    public static String getDefinition(String keyword) {
        if (keyword == null) return null;
        return BY_LOWER.get(keyword.toLowerCase(Locale.ROOT));
    }
}
