// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.XuanGuiSpawnRules, for building and running here.
package com.teldavo.cultivation.entity;

public class XuanGuiSpawnRules {
}
