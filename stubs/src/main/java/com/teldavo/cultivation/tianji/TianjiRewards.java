// Stand-in of the cultivation base mod's com.teldavo.cultivation.tianji.TianjiRewards, for building and running here.
package com.teldavo.cultivation.tianji;

public class TianjiRewards {
}
