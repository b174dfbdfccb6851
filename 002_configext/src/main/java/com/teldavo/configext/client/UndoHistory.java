package com.teldavo.configext.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The undo and redo history for the in-game config screen.
 *
 * Every change a widget announces becomes one {@link Step}: the fields it
 * touched, each with the value before and after. Undo steps backwards through
 * that order; redo steps forward.
 *
 * A change recorded immediately after another one on the same field, within the
 * join window, is folded into it: one undo takes out the whole word, not each
 * keystroke.
 *
 * The class knows nothing about widgets or config files. Writing the values back
 * is the caller's job, and it wraps those writes in {@link #replay(Runnable)} so
 * that putting a field back is not itself recorded as a fresh change.
 */
public final class UndoHistory {

    /** One field changed by one step. */
    public static final class Change {
        public final String path;
        public final String before;
        private String after;

        Change(String path, String before, String after) {
            this.path = path;
            this.before = before;
            this.after = after;
        }

        public String after() {
            return after;
        }
    }

    /** One undoable action: the fields it touched, in the order they were touched. */
    public static final class Step {
        private final List<Change> changes = new ArrayList<>();
        private long lastAt;

        public List<Change> changes() {
            return changes;
        }

        Change find(String path) {
            for (Change c : changes) {
                if (c.path.equals(path)) return c;
            }
            return null;
        }

        /** True when no change in it changes anything. */
        boolean isEmpty() {
            for (Change c : changes) {
                if (!same(c.before, c.after)) return false;
            }
            return true;
        }
    }

    /** What the caller has to write back to undo or redo one step. */
    public static final class Write {
        public final String path;
        public final String value;

        Write(String path, String value) {
            this.path = path;
            this.value = value;
        }
    }

    private final Deque<Step> undo = new ArrayDeque<>();
    private final Deque<Step> redo = new ArrayDeque<>();
    private final int max;
    private final long joinMs;

    // The step an uninterrupted run of keystrokes is being typed into.
    private Step open;

    private boolean replaying;

    // Set by begin(): the next change starts a step of its own, whatever the step before touched.
    private boolean apart;

    public UndoHistory(int max, long joinMs) {
        this.max = Math.max(1, max);
        this.joinMs = Math.max(0, joinMs);
    }

    /** Ends the open step: the next change starts a step of its own. */
    public void seal() {
        open = null;
    }

    /** Ends the open step, and the next change joins no step before it: a step of many fields starts here. */
    public void begin() {
        open = null;
        apart = true;
    }

    public boolean replaying() {
        return replaying;
    }

    public void record(String path, String before, String after, long now) {
        if (replaying || path == null) return;
        if (same(before, after)) return;

        if (open != null) {
            Change existing = open.find(path);
            if (existing != null) {
                existing.after = after;
            } else {
                open.changes.add(new Change(path, before, after));
            }
            open.lastAt = now;
            // Typing something and then typing it back leaves a step that changes
            // nothing; drop it.
            dropIfEmpty(open);
            return;
        }

        Step top = undo.peekFirst();
        if (top != null && !apart && redo.isEmpty()
                && top.changes.size() == 1 && top.changes.get(0).path.equals(path)
                && now - top.lastAt <= joinMs) {
            top.changes.get(0).after = after;
            top.lastAt = now;
            open = top;
            dropIfEmpty(top);
            return;
        }

        apart = false;
        Step step = new Step();
        step.changes.add(new Change(path, before, after));
        step.lastAt = now;
        undo.push(step);
        while (undo.size() > max) undo.removeLast();
        redo.clear();
        open = step;
    }

    private void dropIfEmpty(Step step) {
        if (!step.isEmpty()) return;
        undo.remove(step);
        if (open == step) open = null;
    }

    public boolean canUndo() {
        return !undo.isEmpty();
    }

    public boolean canRedo() {
        return !redo.isEmpty();
    }

    public int depth() {
        return undo.size();
    }

    /** The fields the next undo would put back. */
    public List<String> nextUndoPaths() {
        List<String> out = new ArrayList<>();
        Step top = undo.peekFirst();
        if (top != null) for (Change c : top.changes) out.add(c.path);
        return out;
    }

    public List<Write> undo() {
        open = null;
        Step step = undo.pollFirst();
        List<Write> out = new ArrayList<>();
        if (step == null) return out;
        for (int i = step.changes.size() - 1; i >= 0; i--) {
            Change c = step.changes.get(i);
            out.add(new Write(c.path, c.before));
        }
        redo.push(step);
        return out;
    }

    public List<Write> redo() {
        open = null;
        Step step = redo.pollFirst();
        List<Write> out = new ArrayList<>();
        if (step == null) return out;
        for (Change c : step.changes) out.add(new Write(c.path, c.after));
        undo.push(step);
        while (undo.size() > max) undo.removeLast();
        return out;
    }

    /** Runs the writes a step produces without recording any of them. */
    public void replay(Runnable writes) {
        boolean was = replaying;
        replaying = true;
        try {
            writes.run();
        } finally {
            replaying = was;
        }
    }

    /** Forgets every step. */
    public void clear() {
        undo.clear();
        redo.clear();
        open = null;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
