/*
 * Wraps a one-shot action tied to a screen's lifetime. shown() arms it, and close() or taken()
 * runs it once and disarms it, so a close without a prior showing does nothing.
 */
package com.teldavo.configext.client;

/**
 * Work a screen runs once when it closes, and only after it has been shown.
 */
public final class ScreenFinish {
   private final Runnable work;
   private boolean due;

   public ScreenFinish(Runnable work) {
      super();
      // A null action becomes a no-op, so close never fails on a missing action.
      this.work = work == null ? () -> {
      } : work;
   }

   /**
    * The screen is shown; the work becomes due.
    */
   public void shown() {
      due = true;
   }

   /**
    * Is the work due?
    */
   public boolean due() {
      return due;
   }

   /**
    * Runs the work if it is due, at most once per showing.
    *
    * @return whether the work ran.
    */
   public boolean close() {
      if (!due) {
         return false;
      }
      // Cleared before running, so a throwing action is not retried by a later close, and a close
      // called from inside the action returns false.
      due = false;
      work.run();
      return true;
   }

   /**
    * {@link #close()}, returning false instead of throwing when the work fails.
    */
   public boolean taken() {
      try {
         return close();
      } catch (RuntimeException | LinkageError fault) {
         return false;
      }
   }
}
