// Stand-in of the cultivation base mod's com.teldavo.cultivation.entity.NatalSwordEntity, for building and running here.
package com.teldavo.cultivation.entity;

public class NatalSwordEntity {
}
