// Stand-in of Minecraft 1.20.1's net.minecraft.Util, for building and running here.
package net.minecraft;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Util {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Worker");
        t.setDaemon(true);
        return t;
    });

    private Util() {}

    public static ExecutorService m_183992_() {
        return BACKGROUND;
    }

    /** Stand-in only: how far the clock has been let run on, in milliseconds. */
    private static long ahead;

    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L + ahead;
    }

    /** Stand-in only: lets the game's clock run on at once, as if that many milliseconds had passed. */
    public static void pass(long millis) {
        ahead += millis;
    }

    public static OS m_137581_() {
        return OS.UNKNOWN;
    }

    public enum OS {
        UNKNOWN;

        public void m_137644_(File file) {
        }
    }
}
