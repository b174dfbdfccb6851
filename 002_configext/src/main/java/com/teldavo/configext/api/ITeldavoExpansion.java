package com.teldavo.configext.api;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 配置扩展 API
 *
 * <p>其他模组可以实现此接口来向本模组设置界面提供自己的配置。
 */
public interface ITeldavoExpansion {
    /**
     * @return 你的模组显示名
     */
    String getDisplayName();

    /**
     * @return 你的配置规格
     */
    ForgeConfigSpec getConfigSpec();
}
