// Stand-in of the cultivation base mod's com.teldavo.cultivation.cultivation.mengpo.MengPoPowerRules, for building and running here.
package com.teldavo.cultivation.cultivation.mengpo;

public class MengPoPowerRules {
}
