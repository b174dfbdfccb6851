/*
 * Cycles through three reach levels for settings search and decides whether an entry falls inside
 * the chosen one.
 */
package com.teldavo.configext.client;

/**
 * How far a settings search reaches: everything, the current mod, or the current tab.
 */
public enum SearchScope {
   GLOBAL("Global"),
   MOD("This Mod"),
   TAB("Tab");

   final String english;

   SearchScope(String english) {
      this.english = english;
   }

   /** The localised label for the button. */
   String label() {
      return Localisation.ui(english);
   }

   /** The next scope, wrapping round after the last. */
   public SearchScope next() {
      SearchScope[] all = values();
      // The order of the constants sets the cycle: GLOBAL, MOD, TAB, then back to GLOBAL.
      return all[(ordinal() + 1) % all.length];
   }

   /**
    * Does this scope reach an entry?
    *
    * @param sameMod whether the entry is in the current mod.
    * @param samePage whether the entry is on the current page.
    */
   public boolean reaches(boolean sameMod, boolean samePage) {
      // TAB needs both flags, so a matching page in another mod is out of reach. Because the
      // switch is exhaustive, a new constant will not compile until it gets a case.
      return switch (this) {
         case GLOBAL -> true;
         case MOD -> sameMod;
         case TAB -> sameMod && samePage;
      };
   }
}
