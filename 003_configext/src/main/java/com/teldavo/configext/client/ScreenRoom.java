/*
 * Finds places for widgets on a screen that keep a margin from widgets already present. theirs
 * collects the existing widgets' boxes, and the search methods test candidate boxes against that
 * collection. Two boxes conflict when they come within the margin, which normally comes from
 * margin(). A caller can try fixed candidates in order, carve the widest free stretch out of a
 * row, or find the smallest one-axis shift that frees a box already placed.
 */
package com.teldavo.configext.client;

import com.teldavo.configext.config.ExtendedConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

/**
 * Finding room on a screen for our widgets, clear of the widgets already there.
 *
 * <p>Boxes are {@code int[]{x, y, width, height}}.
 */
public final class ScreenRoom {
   /**
    * The margin used when the config cannot be read.
    */
   public static final int MARGIN = 10;
   /**
    * The largest margin allowed.
    */
   public static final int MOST_ROOM = 40;
   /**
    * The narrowest strip worth keeping.
    */
   public static final int LEAST_STRIP = 80;

   private ScreenRoom() {
      super();
   }

   /**
    * The asked margin, kept between 0 and {@link #MOST_ROOM}.
    */
   public static int room(int asked) {
      // Example: 55 becomes 40 and -3 becomes 0.
      return Math.max(0, Math.min(MOST_ROOM, asked));
   }

   /**
    * The margin from the config, or {@link #MARGIN} if {@link ExtendedConfig} cannot be read yet.
    */
   public static int margin() {
      try {
         // Any RuntimeException or LinkageError while reading, such as the config class failing to
         // load, falls back to MARGIN.
         return room(ExtendedConfig.CLIENT_SHARED_SCREENS_ROOM.get());
      } catch (RuntimeException | LinkageError notReadYet) {
         return MARGIN;
      }
   }

   /**
    * Are the two boxes within {@code margin} of each other?
    */
   public static boolean meets(int[] a, int[] b, int margin) {
      // A null box never meets anything, so clear and firstClear treat it as clear.
      if (a == null || b == null) {
         return false;
      }
      // Grows a by margin on every side and tests for strict overlap with b, so a gap of exactly
      // margin counts as clear. Example: a={0,0,10,10}, b={15,0,5,5}, margin 5: the test 15 <
      // 0+10+5 fails, so they do not meet. With margin 6 they do.
      return a[0] - margin < b[0] + b[2] && b[0] < a[0] + a[2] + margin
         && a[1] - margin < b[1] + b[3] && b[1] < a[1] + a[3] + margin;
   }

   /**
    * Does {@code mine} stay at least {@code margin} away from every box in {@code theirs}?
    */
   public static boolean clear(int[] mine, Collection<int[]> theirs, int margin) {
      // With no boxes to avoid, any box is clear.
      if (theirs == null) {
         return true;
      }
      for (int[] other : theirs) {
         if (meets(mine, other, margin)) {
            return false;
         }
      }
      return true;
   }

   /**
    * Does the box lie wholly on the screen?
    */
   public static boolean onScreen(int[] box, int screenW, int screenH) {
      return box != null && box[0] >= 0 && box[1] >= 0
         && box[0] + box[2] <= screenW && box[1] + box[3] <= screenH;
   }

   /**
    * The first of {@code places} that is on the screen and clear of {@code theirs}, or null.
    */
   public static int[] firstClear(List<int[]> places, Collection<int[]> theirs, int margin, int screenW, int screenH) {
      if (places == null) {
         return null;
      }
      // Candidates are tried in list order, so earlier entries are preferred. The same array
      // instance is returned, not a copy.
      for (int[] place : places) {
         if (onScreen(place, screenW, screenH) && clear(place, theirs, margin)) {
            return place;
         }
      }
      return null;
   }

   /**
    * The widest stretch of {@code row} that no box in {@code theirs} comes within {@code margin} of.
    *
    * @return the stretch, or null if none is at least {@code least} wide.
    */
   public static int[] clearStretch(int[] row, Collection<int[]> theirs, int margin, int least) {
      if (row == null) {
         return null;
      }
      int left = row[0];
      int right = row[0] + row[2];
      List<int[]> cuts = new ArrayList<>();
      if (theirs != null) {
         for (int[] other : theirs) {
            // Only boxes whose vertical span comes within margin of the row cut it. Each cut is
            // the box's horizontal span widened by margin on both sides.
            if (row[1] - margin < other[1] + other[3] && other[1] < row[1] + row[3] + margin) {
               cuts.add(new int[]{other[0] - margin, other[0] + other[2] + margin});
            }
         }
      }
      // Sorting by cut start lets one left-to-right sweep find the gaps. Overlapping cuts merge
      // because from only advances to the furthest cut end seen so far.
      cuts.sort((a, b) -> Integer.compare(a[0], b[0]));
      int bestFrom = 0;
      // The best width starts at -1 so that even a zero-width gap replaces it; the final width
      // check still drops such a gap.
      int bestTo = -1;
      int from = left;
      for (int[] cut : cuts) {
         // A cut ending at or before the sweep position lies wholly within ground already passed.
         if (cut[1] <= from) {
            continue;
         }
         int to = Math.min(cut[0], right);
         // Using strictly greater keeps the leftmost of equally wide gaps. A cut starting left of
         // from gives a negative width and is never chosen.
         if (to - from > bestTo - bestFrom) {
            bestFrom = from;
            bestTo = to;
         }
         from = Math.max(from, cut[1]);
         if (from >= right) {
            break;
         }
      }
      // The gap after the last cut, up to the row's right end.
      if (from < right && right - from > bestTo - bestFrom) {
         bestFrom = from;
         bestTo = right;
      }
      if (bestTo - bestFrom < Math.max(1, least)) {
         return null;
      }
      // Example: row {0,0,100,20}, one box {40,0,10,10}, margin 5. The cut is [35,55] and the gaps
      // are 35 and 45 wide, so the result is {55,0,45,20}. With least 80 the result is null.
      return new int[]{bestFrom, row[1], bestTo - bestFrom, row[3]};
   }

   /**
    * The shortest horizontal or vertical shift that moves {@code mine} clear of {@code theirs} while
    * keeping it on the screen, as {@code {dx, dy}}. Null if it is already clear or no such shift exists.
    */
   public static int[] giveWay(int[] mine, Collection<int[]> theirs, int margin, int screenW, int screenH) {
      if (mine == null || theirs == null || clear(mine, theirs, margin)) {
         return null;
      }
      int[] best = null;
      long shortest = Long.MAX_VALUE;
      for (int[] other : theirs) {
         if (!meets(mine, other, margin)) {
            continue;
         }
         // Four one-axis moves per conflicting box: just past its right edge, just below it, just
         // left of it and just above it. Each leaves exactly margin, which meets treats as clear.
         int[][] moves = new int[][]{
            {other[0] + other[2] + margin - mine[0], 0},
            {0, other[1] + other[3] + margin - mine[1]},
            {other[0] - margin - mine[2] - mine[0], 0},
            {0, other[1] - margin - mine[3] - mine[1]}
         };
         for (int[] move : moves) {
            int[] moved = new int[]{mine[0] + move[0], mine[1] + move[1], mine[2], mine[3]};
            // Each candidate must clear every box, not just the one it came from, and must stay on
            // screen.
            if (!onScreen(moved, screenW, screenH) || !clear(moved, theirs, margin)) {
               continue;
            }
            // Lengths are summed as long so large coordinates cannot overflow, and ties keep the
            // first candidate found. Example: mine {10,10,20,20}, other {25,10,10,10}, margin 5
            // gives dx 30, dy 15, dx -10 and dy -25, so {-10, 0} wins if nothing else blocks it.
            long length = Math.abs((long) move[0]) + Math.abs((long) move[1]);
            if (length < shortest) {
               shortest = length;
               best = move;
            }
         }
      }
      // Null here means no single-axis move off any one conflicting box works; combined moves are
      // not tried.
      return best;
   }

   /**
    * Boxes of the visible, non-empty widgets on the screen, leaving out those in {@code ours}.
    */
   public static List<int[]> theirs(Screen current, Collection<?> ours) {
      if (current == null) {
         return Collections.emptyList();
      }
      List<int[]> out = new ArrayList<>();
      try {
         // Only AbstractWidget children count; other listeners get no box here.
         for (GuiEventListener child : current.m_6702_()) {
            if (!(child instanceof AbstractWidget w)) {
               continue;
            }
            // Widgets with f_93624_ false are left out, and so are our own widgets, matched
            // through ours.contains, so ours are never treated as obstacles.
            if (!w.f_93624_ || (ours != null && ours.contains(child))) {
               continue;
            }
            // Boxes with no area are skipped.
            if (w.m_5711_() <= 0 || w.m_93694_() <= 0) {
               continue;
            }
            out.add(new int[]{w.m_252754_(), w.m_252907_(), w.m_5711_(), w.m_93694_()});
         }
      } catch (RuntimeException ignored) {
         // Keep whatever was collected before the failure.
      }
      return out;
   }
}
