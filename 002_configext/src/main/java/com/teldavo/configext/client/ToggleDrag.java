package com.teldavo.configext.client;

import java.util.HashSet;
import java.util.Set;

/**
 * Click-drag toggle painting. The first boolean row touched sets the paint
 * target (the opposite of its initial state); entries the cursor drags over
 * are set to that target and only toggle once per drag.
 */
public final class ToggleDrag {
    private boolean active;
    private boolean target;
    private final Set<String> passed = new HashSet<>();

    public void begin(String path, boolean wasOn) {
        active = true;
        target = !wasOn;
        passed.clear();
        if (path != null) passed.add(path);
    }

    /** True when hovering a row that should be flipped during a drag. */
    public boolean crossed(String path, boolean isOn) {
        if (active && path != null && !passed.contains(path)) {
            passed.add(path);
            return isOn != target;
        }
        return false;
    }

    public boolean target() {
        return target;
    }

    public boolean active() {
        return active;
    }

    public void end() {
        active = false;
        passed.clear();
    }
}
