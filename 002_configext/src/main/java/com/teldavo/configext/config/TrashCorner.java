package com.teldavo.configext.config;

/**
 * Screen corner of the trash can's button.
 */
public enum TrashCorner {
    LEFT_BOTTOM,
    LEFT_TOP,
    RIGHT_BOTTOM,
    RIGHT_TOP
}
