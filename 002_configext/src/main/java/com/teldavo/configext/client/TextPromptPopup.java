/*
 * A modal single-line text prompt drawn over a screen, which the host drives through render,
 * charTyped, keyPressed and mouseClicked. Each handler does nothing and returns false until open
 * is called. Once open, keyPressed and mouseClicked return true for every key and click, so
 * nothing reaches the screen beneath. Typing, keys and clicks edit one shared buffer (text,
 * cursorPos and the anchor selectionStart). Each frame render draws that buffer and recomputes the
 * layout and horizontal scroll that mouseClicked later reads back. Confirm hands the trimmed text
 * to the callback, while cancel, Escape, a click outside the panel or the reset row close the
 * popup.
 */
package com.teldavo.configext.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import org.lwjgl.glfw.GLFW;

/**
 * Themed text-input popup: themed panel, centered title, themed input box,
 * optional reset button and themed confirm/cancel buttons.
 */
public class TextPromptPopup {

    /**
     * Receives the trimmed, non-empty text; by the time it runs the popup is already closed.
     */
    public interface ConfirmCallback {
        void onConfirm(String text);
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * A null title, hint or initial text becomes empty, and maxLength is raised to at least 1. The
     * initial text is not cut to maxLength: a 40-character value with maxLength 32 stays whole and
     * shows 40/32, and typing then inserts nothing until the text is shortened. A non-null
     * resetLabel adds the reset row and makes the panel 126 pixels tall instead of 108.
     */
    public void open(String title, String hint, String initial, int maxLength, String resetLabel, Runnable onReset, ConfirmCallback callback) {
        open = true;
        this.title = title == null ? "" : title;
        this.hint = hint == null ? "" : hint;
        this.text = initial == null ? "" : initial;
        this.maxLength = Math.max(1, maxLength);
        this.resetLabel = resetLabel;
        this.onReset = onReset;
        this.callback = callback;
        this.cursorPos = text.length();
        // With the cursor at the end and the anchor at 0, the whole initial text starts selected,
        // so the first typed character replaces it; empty text gets no anchor.
        this.selectionStart = text.isEmpty() ? -1 : 0;
        this.scrollPx = 0;
        this.popupH = resetLabel != null ? 126 : 108;
    }

    public void open(String title, String hint, String initial, int maxLength, ConfirmCallback callback) {
        open(title, hint, initial, maxLength, null, null, callback);
    }

    /**
     * The callbacks are dropped, but text and cursor stay until the next open resets them.
     */
    public void close() {
        this.open = false;
        this.callback = null;
        this.onReset = null;
    }

    /**
     * Width is the screen minus a 20-pixel margin per side, clamped to 200..300, and the panel is
     * centred. A 260-pixel screen gives width 220 at x 20, and a 180-pixel screen still gives 200
     * at x -10. Height comes from open, so the reset row only counts after open has run.
     */
    public void updatePosition(int screenWidth, int screenHeight) {
        popupW = Math.min(300, Math.max(200, screenWidth - 40));
        popupX = (screenWidth - popupW) / 2;
        popupY = (screenHeight - popupH) / 2;
    }

    // ------------------------------------------------------------------
    // Editing core
    // ------------------------------------------------------------------

    private boolean hasSelection() {
        // -1 means no anchor; an anchor equal to the cursor is an empty selection and counts as
        // none.
        return selectionStart >= 0 && selectionStart != cursorPos;
    }

    /**
     * The anchor may lie on either side of the cursor, so the range is normalized before cutting,
     * and the cursor lands where the removed text began.
     */
    private void deleteSelection() {
        if (!hasSelection()) return;
        int start = Math.min(selectionStart, cursorPos);
        int end = Math.max(selectionStart, cursorPos);
        text = text.substring(0, start) + text.substring(end);
        cursorPos = start;
        selectionStart = -1;
    }

    /**
     * The selection is removed before room is measured, so replacing selected text frees space for
     * the new text. Input longer than the room left is cut: with maxLength 32 and 30 characters
     * present, pasting hello inserts he.
     */
    private void insert(String s) {
        deleteSelection();
        selectionStart = -1;
        int room = maxLength - text.length();
        if (room <= 0) return;
        if (s.length() > room) s = s.substring(0, room);
        text = text.substring(0, cursorPos) + s + text.substring(cursorPos);
        cursorPos += s.length();
    }

    /**
     * Whitespace-only text leaves the popup open. The callback is captured and the popup closed
     * before the call, so a callback that reopens the popup is not undone by this close.
     */
    private void confirm() {
        String v = text.trim();
        if (v.isEmpty()) return;
        ConfirmCallback cb = callback;
        close();
        if (cb != null) cb.onConfirm(v);
    }

    public boolean charTyped(char c, int modifiers) {
        if (!open) return false;
        // Codes below 32 and 127 are control characters; returning false leaves them to the
        // caller.
        if (c >= 32 && c != 127) {
            insert(String.valueOf(c));
            return true;
        }
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!open) return false;
        boolean ctrl = Screen.m_96637_();
        boolean shift = Screen.m_96638_();

        switch (keyCode) {
            case GLFW.GLFW_KEY_ESCAPE -> { close(); return true; }
            // Enter is consumed even when confirm refuses empty text.
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> { confirm(); return true; }
            case GLFW.GLFW_KEY_BACKSPACE -> {
                if (hasSelection()) deleteSelection();
                else if (cursorPos > 0) {
                    text = text.substring(0, cursorPos - 1) + text.substring(cursorPos);
                    cursorPos--;
                }
                return true;
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (hasSelection()) deleteSelection();
                else if (cursorPos < text.length()) {
                    text = text.substring(0, cursorPos) + text.substring(cursorPos + 1);
                }
                return true;
            }
            case GLFW.GLFW_KEY_LEFT -> {
                // With shift, the anchor is set only if none exists, so repeated shift moves
                // extend one selection. Without shift the selection is dropped and the cursor
                // still moves one step from its current spot.
                if (shift && selectionStart < 0) selectionStart = cursorPos;
                else if (!shift) selectionStart = -1;
                cursorPos = Math.max(0, cursorPos - 1);
                return true;
            }
            case GLFW.GLFW_KEY_RIGHT -> {
                if (shift && selectionStart < 0) selectionStart = cursorPos;
                else if (!shift) selectionStart = -1;
                cursorPos = Math.min(text.length(), cursorPos + 1);
                return true;
            }
            case GLFW.GLFW_KEY_HOME -> {
                if (shift && selectionStart < 0) selectionStart = cursorPos;
                else if (!shift) selectionStart = -1;
                cursorPos = 0;
                return true;
            }
            case GLFW.GLFW_KEY_END -> {
                if (shift && selectionStart < 0) selectionStart = cursorPos;
                else if (!shift) selectionStart = -1;
                cursorPos = text.length();
                return true;
            }
        }
        if (ctrl) {
            // Anchor 0 with the cursor at the end selects everything, the same state open uses for
            // initial text.
            if (keyCode == GLFW.GLFW_KEY_A) { // SELECT ALL
                selectionStart = 0;
                cursorPos = text.length();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_C && hasSelection()) { // COPY
                int start = Math.min(selectionStart, cursorPos);
                int end = Math.max(selectionStart, cursorPos);
                net.minecraft.client.Minecraft.m_91087_().f_91068_.m_90911_(text.substring(start, end));
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_X && hasSelection()) { // CUT
                int start = Math.min(selectionStart, cursorPos);
                int end = Math.max(selectionStart, cursorPos);
                net.minecraft.client.Minecraft.m_91087_().f_91068_.m_90911_(text.substring(start, end));
                deleteSelection();
                return true;
            }
            if (keyCode == GLFW.GLFW_KEY_V) { // PASTE
                String clip = net.minecraft.client.Minecraft.m_91087_().f_91068_.m_90876_();
                // Line breaks become spaces so a multi-line paste stays on one line, and insert
                // then trims it to the room left.
                if (clip != null) insert(clip.replace('\n', ' ').replace('\r', ' '));
                return true;
            }
        }
        // Every other key is consumed, including unhandled ctrl combinations, so the screen
        // underneath never reacts while the prompt is open.
        return true; // swallow all keys while open
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!open) return false;
        // These rectangles repeat the ones render draws. Changing the layout in one place without
        // the other makes clicks miss the visible controls.
        int inputX = popupX + 12, inputW = popupW - 24, inputY = popupY + 42, inputH = 18;
        int btnY = popupY + popupH - 26;
        int btnW = 76, btnH = 18;
        int confirmX = popupX + popupW / 2 - btnW - 5;
        int cancelX = popupX + popupW / 2 + 5;

        // The reset row is tested first. Like confirm, it captures its action before close clears
        // it and runs it after the popup is closed.
        if (resetLabel != null) {
            int resetY = btnY - 21;
            int resetW = popupW - 24;
            if (inside(mouseX, mouseY, popupX + 12, resetY, resetW, btnH)) {
                Runnable resetAction = onReset;
                close();
                if (resetAction != null) resetAction.run();
                return true;
            }
        }

        if (inside(mouseX, mouseY, confirmX, btnY, btnW, btnH)) {
            confirm();
            return true;
        }
        if (inside(mouseX, mouseY, cancelX, btnY, btnW, btnH)) {
            close();
            return true;
        }
        if (inside(mouseX, mouseY, inputX, inputY, inputW, inputH)) {
            // Click-position the cursor within the input
            Font font = net.minecraft.client.Minecraft.m_91087_().f_91062_;
            // rel is the click's pixel offset from the start of the text. It adds scrollPx from
            // the last render so that a scrolled field maps to the right character.
            int rel = (int) mouseX - (inputX + 4) + scrollPx;
            int best = text.length();
            // The cursor goes to the first prefix whose width reaches rel, that is, the boundary
            // at or just right of the click. A click left of the text gives 0, and one past the
            // end falls through to text.length().
            for (int i = 0; i <= text.length(); i++) {
                if (font.m_92895_(text.substring(0, i)) >= rel) { best = i; break; }
            }
            cursorPos = best;
            selectionStart = -1;
            return true;
        }
        // Clicks inside the panel but off every control do nothing; only clicks outside it dismiss
        // the popup.
        if (!inside(mouseX, mouseY, popupX, popupY, popupW, popupH)) {
            close();
        }
        return true; // swallow clicks while open
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // Bounds are half-open: x + w and y + h lie outside, so touching rectangles never both
        // match.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    // Input scroll position in pixels (updated during render)
    private int scrollPx = 0;

    // ------------------------------------------------------------------
    // Render
    // ------------------------------------------------------------------

    public void render(GuiGraphics g, Font font, int mouseX, int mouseY, Screen screen) {
        // The layout is recomputed every frame so the panel stays centred after a resize.
        // cursorBlink advances once per call, so blink speed follows the frame rate.
        if (!open) return;
        updatePosition(screen.f_96543_, screen.f_96544_);
        cursorBlink++;

        g.m_280509_(0, 0, screen.f_96543_, screen.f_96544_, 0x90000000);

        g.m_280509_(popupX + 3, popupY + 3, popupX + popupW + 3, popupY + popupH + 3, 0x60000000);
        g.m_280509_(popupX, popupY, popupX + popupW, popupY + popupH, Theme.PANEL);
        g.m_280637_(popupX, popupY, popupW, popupH, Theme.ACCENT);
        g.m_280137_(font, title, popupX + popupW / 2, popupY + 9, Theme.ACCENT);
        if (!hint.isEmpty()) {
            g.m_280137_(font, hint, popupX + popupW / 2, popupY + 23, Theme.TEXT_MUTED);
        }

        int inputX = popupX + 12, inputW = popupW - 24, inputY = popupY + 42, inputH = 18;
        g.m_280509_(inputX, inputY, inputX + inputW, inputY + inputH, 0xFF0D0D14);
        g.m_280637_(inputX, inputY, inputW, inputH, Theme.ACCENT_HOVER);

        // Horizontal scroll so the cursor stays visible
        int caretPx = font.m_92895_(text.substring(0, Math.min(cursorPos, text.length())));
        // visible is the field width minus 4 pixels of padding on each side. With inputW 276 it is
        // 268. With the caret at 300 pixels and scrollPx 0, the first rule sets scrollPx to 32;
        // moving the caret back to 20 makes the second rule set it to 20.
        int visible = inputW - 8;
        if (caretPx - scrollPx > visible) scrollPx = caretPx - visible;
        if (caretPx - scrollPx < 0) scrollPx = caretPx;
        // When the end of the text would leave empty space in the field, for example after a
        // deletion, scrolling is pulled back so the text fills the field, but never below 0.
        if (font.m_92895_(text) - scrollPx < visible) scrollPx = Math.max(0, font.m_92895_(text) - visible);

        int tx = inputX + 4 - scrollPx;
        int ty = inputY + 5;

        g.m_280588_(inputX + 1, inputY + 1, inputX + inputW - 1, inputY + inputH - 1);
        if (hasSelection()) {
            int start = Math.min(selectionStart, cursorPos);
            int end = Math.max(selectionStart, cursorPos);
            int sx = tx + font.m_92895_(text.substring(0, start));
            int ex = tx + font.m_92895_(text.substring(0, end));
            g.m_280509_(sx, ty - 1, ex, ty + 9, 0x8030A0FF);
        }
        g.m_280056_(font, text, tx, ty, Theme.TEXT_PRIMARY, false);
        // cursorBlink / 12 changes parity every 12 render calls, so the caret shows for 12 calls
        // and hides for the next 12.
        if ((cursorBlink / 12) % 2 == 0) {
            int cx = tx + caretPx;
            g.m_280509_(cx, ty - 1, cx + 1, ty + 9, Theme.ACCENT);
        }
        g.m_280618_();

        // Char counter, right-aligned under the field
        String counter = text.length() + "/" + maxLength;
        // Right-aligned by subtracting the counter's width from the field's right edge.
        g.m_280056_(font, counter, inputX + inputW - font.m_92895_(counter), inputY + inputH + 3, Theme.TEXT_FAINT, false);

        int btnY = popupY + popupH - 26;
        int btnW = 76, btnH = 18;
        int confirmX = popupX + popupW / 2 - btnW - 5;
        int cancelX = popupX + popupW / 2 + 5;

        // The reset row sits 21 pixels above the button row and spans the input's width; the
        // taller panel set in open makes room for it.
        if (resetLabel != null) {
            int resetY = btnY - 21;
            int resetW = popupW - 24;
            boolean hot = inside(mouseX, mouseY, popupX + 12, resetY, resetW, btnH);
            g.m_280509_(popupX + 12, resetY, popupX + 12 + resetW, resetY + btnH,
                    hot ? Theme.UTIL_BG_HOVER : Theme.UTIL_BG);
            g.m_280637_(popupX + 12, resetY, resetW, btnH, hot ? Theme.UTIL_BORDER_HOVER : Theme.UTIL_BORDER);
            g.m_280137_(font, resetLabel, popupX + popupW / 2, resetY + 5, hot ? Theme.TEXT_PRIMARY : Theme.UTIL_TEXT);
        }

        // This is the same trimmed-empty test confirm uses, so Confirm looks disabled and shows no
        // hover exactly when clicking it would do nothing.
        boolean canConfirm = !text.trim().isEmpty();
        boolean confirmHot = canConfirm && inside(mouseX, mouseY, confirmX, btnY, btnW, btnH);
        g.m_280509_(confirmX, btnY, confirmX + btnW, btnY + btnH,
                !canConfirm ? 0xFF1A1A1A : confirmHot ? Theme.ACCENT2_BG_HOVER : Theme.ACCENT2_BG_ACTIVE);
        g.m_280637_(confirmX, btnY, btnW, btnH,
                !canConfirm ? Theme.PANEL_BORDER : confirmHot ? Theme.ACCENT2_HOVER : Theme.ACCENT2);
        g.m_280137_(font, "Confirm", confirmX + btnW / 2, btnY + 5,
                !canConfirm ? Theme.TEXT_FAINT : Theme.TEXT_PRIMARY);

        boolean cancelHot = inside(mouseX, mouseY, cancelX, btnY, btnW, btnH);
        g.m_280509_(cancelX, btnY, cancelX + btnW, btnY + btnH,
                cancelHot ? Theme.ACCENT3_BG_HOVER : Theme.ACCENT3_BG);
        g.m_280637_(cancelX, btnY, btnW, btnH, cancelHot ? Theme.ACCENT3_BORDER_ON : Theme.ACCENT3_BORDER);
        g.m_280137_(font, "Cancel", cancelX + btnW / 2, btnY + 5, Theme.TEXT_PRIMARY);
    }

    // State
    private boolean open = false;

    private String title = "";
    private String hint = "";
    private String text = "";
    private String resetLabel = null;
    private Runnable onReset = null;
    private ConfirmCallback callback = null;
    /**
     * Default only; open replaces it with a value of at least 1.
     */
    private int maxLength = 32;

    private int popupX, popupY = 0;
    private int popupW = 300, popupH = 108;

    /**
     * cursorPos is a boundary between characters, where 0 means before the first; selectionStart
     * is the other end of the selection, or -1 for none.
     */
    private int cursorPos = 0;
    private int selectionStart = -1;
    private int cursorBlink = 0;
}
