// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.reroll.CorpseRerollService, for building and running here.
package com.teldavo.cultivation.cultivation.reroll;

public class CorpseRerollService {
}
