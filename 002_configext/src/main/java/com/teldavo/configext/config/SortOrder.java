package com.teldavo.configext.config;

/**
 * The order the Sort button gives a column of items.
 */
public enum SortOrder {
    /** Mod, then name. */
    MOD_THEN_NAME,
    /** Name. */
    NAME,
    /** Item id. */
    ITEM_ID,
    /** Stack count. */
    COUNT
}
