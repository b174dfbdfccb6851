/*
 * Computes layout and mouse hits for a vertical scroll bar and hands drawing to whichever look
 * applies. layout turns a list's size and offset into an int array that the other methods read by
 * index: x, top, track height, thumb top, thumb height and largest offset. A caller builds that
 * array, tests the mouse with grabbed or hot, and turns a drag into an offset with offsetAt.
 */
package com.teldavo.configext.client;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A vertical scroll bar whose thumb shows how much of a list is visible and where.
 */
public final class ScrollBar {
   /**
    * Width of the bar in pixels.
    */
   public static final int WIDTH = 6;
   /**
    * Extra pixels either side of the bar that still count as grabbing it.
    */
   public static final int GRAB_MARGIN = 4;

   private ScrollBar() {
      super();
   }

   /**
    * The bar's layout, or null if there is nothing to scroll.
    *
    * @param right   right edge of the bar.
    * @param top     top edge of the track.
    * @param trackH  height of the track.
    * @param visible how many rows fit at once.
    * @param total   how many rows there are.
    * @param offset  the current scroll offset.
    * @return {@code {x, y, trackH, thumbY, thumbH, maxOffset}} or null if nothing is to be scrolled.
    */
   public static int[] layout(int right, int top, int trackH, int visible, int total, int offset) {
      // When every row fits there is nothing to scroll, so callers get null, and the other methods
      // treat null as no bar.
      if (trackH <= 0 || visible <= 0 || total <= visible) {
         return null;
      }
      int maxOffset = total - visible;
      int clamped = Math.max(0, Math.min(offset, maxOffset));
      // The thumb is never shorter than 10 pixels.
      int thumbH = Math.max(10, (int) ((long) trackH * visible / total));
      // Example: trackH 100, visible 10, total 40, offset 15 gives maxOffset 30 and thumbH 25, so
      // thumbY is top + 75*15/30 = top + 37 after integer division.
      int thumbY = top + (trackH - thumbH) * clamped / Math.max(1, maxOffset);
      return new int[]{right - WIDTH, top, trackH, thumbY, thumbH, maxOffset};
   }

   /**
    * Is the mouse over the bar, allowing {@link #GRAB_MARGIN} either side?
    */
   public static boolean grabbed(int[] bar, double mouseX, double mouseY) {
      if (bar == null) {
         return false;
      }
      // Horizontally the hit area widens by GRAB_MARGIN on each side; vertically it is exactly the
      // track.
      return mouseX >= bar[0] - GRAB_MARGIN && mouseX < bar[0] + WIDTH + GRAB_MARGIN
         && mouseY >= bar[1] && mouseY < bar[1] + bar[2];
   }

   /**
    * The offset that puts the middle of the thumb under the mouse.
    */
   public static int offsetAt(int[] bar, double mouseY) {
      if (bar == null) {
         return 0;
      }
      int travel = Math.max(1, bar[2] - bar[4]);
      // Subtracting half the thumb makes the mouse point at the thumb's middle, and travel is at
      // least 1 to avoid dividing by zero. Example with the bar above: mouseY at top + 50 gives
      // 37.5 / 75 = 0.5, so the offset is 15.
      double from = mouseY - bar[1] - bar[4] / 2.0;
      double fraction = Math.max(0.0, Math.min(1.0, from / travel));
      return (int) Math.round(fraction * bar[5]);
   }

   /**
    * Draws the bar in the cultivation look if it applies, otherwise in the kit style.
    */
   public static void draw(GuiGraphics g, int[] bar, boolean hot, boolean held) {
      if (bar == null) {
         return;
      }
      // A true result means CultivationLook has drawn the bar. Otherwise KitStyle draws it,
      // highlighted when hovered or held.
      if (CultivationLook.scrollbar(g, bar)) {
         return;
      }
      KitStyle.scrollbar(g, bar, hot || held);
   }

   /**
    * Is the mouse over the bar?
    */
   public static boolean hot(int[] bar, double mouseX, double mouseY) {
      return grabbed(bar, mouseX, mouseY);
   }
}
