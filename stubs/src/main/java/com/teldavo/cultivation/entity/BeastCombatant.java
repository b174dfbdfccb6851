// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.BeastCombatant, for building and running here.
package com.teldavo.cultivation.entity;

public interface BeastCombatant {
}
