package com.teldavo.configext.client;

/**
 * A slot whose position can be REMEMBERED before it is moved, so its home stays known afterwards.
 */
public interface SlotPosition {

    /** True once {@link #teldavo$rememberHome()} has run. */
    boolean teldavo$hasHome();

    /** Record the slot's current position as home. */
    void teldavo$rememberHome();

    int teldavo$homeX();

    int teldavo$homeY();

    /** Move the slot; the remembered home is kept. */
    void teldavo$moveTo(int x, int y);
}
