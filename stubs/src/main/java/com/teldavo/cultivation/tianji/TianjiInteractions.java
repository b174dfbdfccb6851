// Stand-in of the cultivation base mod's com.teldavo.cultivation.tianji.TianjiInteractions, for building and running here.
package com.teldavo.cultivation.tianji;

public class TianjiInteractions {
}
