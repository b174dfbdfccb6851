/*
 * Lets network handlers query and drive a paged treasury container; page numbers start at 0.
 */
package com.teldavo.configext;

// 可分页库房容器的接口。
public interface TreasuryPaging {
    int configExt$pagesNow();

    int configExt$pageNow();

    // 转第 page 页（0 起号）。
    void configExt$goToPage(int page);

    // 发送整个库房的内容。
    void configExt$sendWholeTreasury();
}
