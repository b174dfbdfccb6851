/*
 * Builds a client-side config page for another mod's beast-tide settings and keeps it in step with
 * the game being played. register() reads that mod's key, bound, default, step and preset arrays
 * by reflection, builds an in-memory ForgeConfigSpec with one row per key plus a preset row, and
 * registers it. An edit reaches written(): it deals preset values into the rows under the settling
 * flag, then either stamps changedAt so tick() sends after 600 ms of quiet, or keeps the edit in
 * SectsKept against a world id. Server answers arrive in accept(), which records them against the
 * connection object they came on and replays any kept edit. All state is static and tagged with a
 * connection, so anything from an earlier connection is ignored.
 */
package com.teldavo.configext.client;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.mojang.logging.LogUtils;
import com.teldavo.configext.api.ExpansionConfigRegistry;
import com.teldavo.configext.api.ForeignConfigKey;
import com.teldavo.configext.compat.SectsTidePacket;
import com.teldavo.configext.world.SectsBeastKinds;
import com.teldavo.configext.world.SectsBeastStrength;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

/**
 * The CLIENT side of Teldavo Sects & Beasts' beast tide page: the schema read by NAME off the
 * other mod's classes, the {@code beastTide} rows and their preset row, the own presets kept in a
 * file beside them, and the message that carries a changed value on to the game it runs in.
 *
 * <p>A change that cannot be sent now is kept against the world ({@link SectsKept}) and sent the
 * next time that world answers.
 */
public final class SectsBeastTide {

    /**
     * Only static state and methods; never instantiated.
     */
    private SectsBeastTide() {}

    private static final Logger LOGGER = LogUtils.getLogger();
    public static final String MOD_ID = "teldavo_sects";
    /**
     * Null until register() reads a schema without a problem; the tick handler and most methods do
     * nothing while it is null.
     */
    private static volatile SectsAlmanac.Schema schema;
    /**
     * The text of the last failure reading the schema or sending. Nothing here sets it back to
     * null, so once set, status() reports the page unreadable for the rest of the session.
     */
    private static volatile String unreadable;
    /**
     * Set before the schema is read, so a failed read is never retried in this session.
     */
    private static volatile boolean registered;

    /** The page's rows, by key, in the order they were defined. */
    private static final Map<String, ForgeConfigSpec.ConfigValue<?>> ROWS = new LinkedHashMap<>();

    /**
     * Assigned together with ROWS at the end of register(), just before schema.
     */
    private static volatile ForgeConfigSpec.ConfigValue<String> presetRow;

    /** The own presets, read from disk once and then kept; {@link #keepOwn} updates both. */
    private static List<SectsTidePresets.Preset> own;

    /** The mod's last answer state; -1 before one is heard. */
    private static volatile int answer = -1;

    /**
     * Whether the last answer allowed editing. It is read only together with answer, which is
     * itself trusted only on answeredOn.
     */
    private static volatile boolean canEdit;

    /** The values the mod last answered with, for the connection it answered on. */
    private static volatile int[] answered;

    /**
     * The connection object that answer and answered belong to; compared by identity against
     * connection().
     */
    private static volatile Object answeredOn;

    /** When the last ask went out; {@code 0} is not asked (or already answered). */
    private static volatile long askedAt;

    /**
     * The connection the pending ask went out on, so an ask on an older connection is not taken as
     * waited on.
     */
    private static volatile Object askedOn;

    /** When a row last changed while sending was allowed; 0 = nothing waiting to be sent. */
    private static volatile long changedAt;

    /** The last setup sent, on the connection it was sent on. */
    private static volatile int[] sent;

    /**
     * The connection that sent belongs to; screenOpened() drops sent when this differs from the
     * current connection.
     */
    private static volatile Object sentOn;

    /**
     * Loaded lazily by kept() and saved by saveKept(); both are synchronized on the class.
     */
    private static SectsKept kept;
    /**
     * Time of the last unsaved change to kept; tick() writes the file once 600 ms have passed and
     * resets this to 0.
     */
    private static volatile long keptDirtyAt;
    /**
     * One-entry cache for worldId(): the id, valid only while worldConnection is the same object.
     */
    private static volatile String worldOfConnection;
    private static volatile Object worldConnection;
    /**
     * Time of the last refusal warning shown, for the throttle in refused().
     */
    private static volatile long toldRefusedAt;
    static final long REFUSED_NOTICE_MS = 2_000L;

    /** True while the page's own rows are being dealt in; {@link #written} stands aside. */
    private static volatile boolean settling;

    /** The live report, and the connection it came on; cleared by {@link #live}. */
    private static volatile int[] live;

    /**
     * The connection that live belongs to; a report from any other connection is never shown.
     */
    private static volatile Object liveOn;

    /** Last live ask, for the ten-second cadence. */
    private static volatile long liveAskedAt;

    /**
     * The page exists only when the other mod is loaded under MOD_ID.
     */
    public static boolean present() {
        return ModTabHome.present(MOD_ID);
    }

    /**
   * Reads the other mod's schema and, when it reads, builds the page's rows and preset row and
   * registers them with the host.
   */
    public static synchronized void register() {
        // The check and the set sit inside a synchronized method, so the page is built at most
        // once, even when the schema cannot be read.
        if (registered || !present()) {
            return;
        }
        registered = true;
        // The page entry is registered before the read, so it exists even when the read fails and
        // the page is left empty.
        SectsPages.register(MOD_ID, ModTabHome.displayNameOf(MOD_ID));
        SectsAlmanac.Schema read;
        try {
            read = readSchema();
        } catch (Throwable then) {
            // A name that does not hold is that mod changing under our feet: leave the page empty.
            unreadable = then.toString();
            LOGGER.info(
                    "[TeldavoConfigExt] Teldavo Sects & Beasts did not answer by the names this page knows ({}); its beast tide stays on its own Beast Tide Almanac.",
                    unreadable);
            return;
        }
        String problem = read.problem();
        if (problem != null) {
            unreadable = problem;
            LOGGER.info(
                    "[TeldavoConfigExt] Teldavo Sects & Beasts' beast tide is not shown: {}.",
                    problem);
            return;
        }
        // Indexed by schema index, like def, min and max; entries stay null where the almanac
        // gives no help.
        String[] help = almanacHelp(read);

        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        Map<String, ForgeConfigSpec.ConfigValue<?>> rows = new LinkedHashMap<>();

        builder.push("beastTide");
        // Rows are created in page order but looked up by schema index, so the page order can
        // differ from the order of the other mod's arrays.
        for (String key : SectsAlmanac.inPageOrder(read.keys)) {
            int i = read.indexOf(key);
            if (help[i] != null && !help[i].isBlank()) {
                builder.comment(help[i]);
            }
            // A switch row becomes a boolean that defaults to true only when its default is
            // exactly 1; every other row becomes an int bounded by the schema's min and max.
            if (read.isSwitch(i)) {
                rows.put(key, builder.define(key, read.def[i] == 1));
            } else {
                rows.put(key, builder.defineInRange(key, read.def[i], read.min[i], read.max[i]));
            }
        }
        builder.pop();

        // The preset row: choosing a name deals its values into the rows above.
        builder.push("presets");
        // The default preset name is whichever choice the schema's defaults match, looked up
        // through choiceOf and choiceNames.
        ForgeConfigSpec.ConfigValue<String> preset =
                builder.define("beastTide", read.choiceNames().get(read.choiceOf(read.defaults())));
        builder.pop();

        ForgeConfigSpec spec = builder.build();
        // With no file behind the spec, correct() fills the in-memory config with each row's
        // default and acceptConfig() binds it, so get() and set() work at once.
        CommentedConfig backing = CommentedConfig.inMemory();
        spec.correct(backing);
        spec.acceptConfig(backing);

        // The schema is published after ROWS and presetRow, so any code that sees a non-null
        // schema also finds the rows.
        ROWS.putAll(rows);
        presetRow = preset;
        schema = read;
        seeWhatMoved(read);
        // Declares the preset names as the words the preset row may hold; keepOwn() declares them
        // again whenever our own presets change.
        ForeignValueShapes.declareWords(MOD_ID, "presets.beastTide", choices());
        String name = ModTabHome.displayNameOf(MOD_ID);
        // Both specs are registered with the type "SERVER"; pasteOwn() builds its key with the
        // same type.
        ExpansionConfigRegistry.register(MOD_ID, name, spec, "SERVER");
        ExpansionConfigRegistry.register(MOD_ID, name, SectsBeastStrength.SPEC, "SERVER");
        ModSection.registerPage(MOD_ID, name);
    }

    /** The page's schema BY NAME off the other mod's settings class, plus its presets by calling
   * its lookup. */
    private static SectsAlmanac.Schema readSchema() throws ReflectiveOperationException {
        // Every name below is looked up by string, so a renamed class, field or method throws here
        // and register() leaves the page empty.
        Class<?> spawn = Class.forName("com.teldavo.sectaddon.compat.tm.SpawnSettings");

        String[] keys = (String[]) staticField(spawn, "KEYS");
        int[] min = (int[]) staticField(spawn, "MIN");
        int[] max = (int[]) staticField(spawn, "MAX");
        int[] def = (int[]) staticField(spawn, "DEFAULT");
        int[] step = (int[]) staticField(spawn, "STEP");
        String[] names = (String[]) staticField(spawn, "PRESET_NAMES");

        // A slot that does not answer with an int array is kept as null.
        Method preset = spawn.getMethod("preset", int.class);
        // When PRESET_NAMES is null there are no presets, and preset(int) is never called.
        int[][] presets = new int[names == null ? 0 : names.length][];
        for (int i = 0; i < presets.length; i++) {
            Object one = preset.invoke(null, i);
            // A preset that does not come back as an int array is stored as null rather than
            // failing the whole read.
            presets[i] = one instanceof int[] v ? v.clone() : null;
        }

        // Each array is cloned, so the schema never shares an array with the other mod.
        return new SectsAlmanac.Schema(
                keys == null ? null : keys.clone(),
                min == null ? null : min.clone(),
                max == null ? null : max.clone(),
                def == null ? null : def.clone(),
                step == null ? null : step.clone(),
                names == null ? null : names.clone(),
                presets);
    }

    /**
     * getField finds only public fields, inherited ones included, and get(null) works only on a
     * static field.
     */
    private static Object staticField(Class<?> owner, String name)
            throws ReflectiveOperationException {
        Field field = owner.getField(name);
        return field.get(null);
    }

    /**
   * The almanac screen's own {@code help(int)} per row, used as each row's comment.
   */
    private static String[] almanacHelp(SectsAlmanac.Schema read) {
        // Sized by the schema's count, so an index from the schema is always in range.
        String[] out = new String[read.count()];
        try {
            Class<?> almanac =
                    Class.forName("com.teldavo.sectaddon.client.screen.BeastAlmanacScreen");
            // getDeclaredMethod with setAccessible also reaches a non-public help; invoking it
            // with a null target needs it to be static.
            Method help = almanac.getDeclaredMethod("help", int.class);
            help.setAccessible(true);
            for (int i = 0; i < out.length; i++) {
                Object line = help.invoke(null, i);
                out[i] = line instanceof String s ? s : null;
            }
        } catch (Throwable then) {
            // No help, and never a failure: the row still steers, labelled by its key.
        }
        return out;
    }

    /** Is this path one of the beast-tide page's own rows? */
    public static boolean isRow(String path) {
        // Always false before the schema is read, so no path counts as a row of this page and
        // every write is allowed.
        if (path == null || schema == null) return false;
        if (!MOD_ID.equals(ForeignConfigKey.modOf(path))) return false;
        String inner = ForeignConfigKey.pathOf(path);
        // True for the preset row and for any inner path that SectsAlmanac.keyOf recognises as a
        // row key.
        return "presets.beastTide".equals(inner) || SectsAlmanac.keyOf(inner) != null;
    }

    /**
     * Works out the page's standing from per-connection state, sending the first ask on a
     * connection as a side effect.
     */
    public static SectsAlmanac.Status status() {
        long now = System.currentTimeMillis();
        Object connection = connection();
        boolean inWorld = connection != null;
        // An answer heard on another connection counts as none (-1).
        int heard = inWorld && connection == answeredOn ? answer : -1;
        // Only an ask made on this connection counts as waited on.
        long asked = inWorld && connection == askedOn ? askedAt : 0L;
        // On the first call on a connection that has neither an answer nor an ask, an ask goes
        // out. asked is then read again, because a failed send leaves askedOn unchanged.
        if (inWorld && heard == -1 && asked == 0L) {
            ask();
            asked = connection == askedOn ? askedAt : 0L;
        }
        SectsAlmanac.Schema s = schema;
        // An edit parked against this world is waiting to be delivered.
        boolean waiting = s != null && kept().anyFor(inWorld ? worldId(connection) : null, s);
        // The age of the pending ask is passed in milliseconds, or -1 when nothing is waited on.
        return SectsAlmanac.status(
                s != null && unreadable == null,
                inWorld,
                heard,
                canEdit,
                asked == 0L ? -1L : now - asked,
                sent,
                answered,
                waiting);
    }

    /**
   * The reckoning under the beast-tide page: spawn tries a minute by night and by day
   * ({@link SectsAlmanac#triesAMinute}) as the rows stand, or a note that wild spawning is off.
   * Empty before the schema is read.
   */
    public static String reckoning() {
        SectsAlmanac.Schema s = schema;
        if (s == null) {
            return "";
        }
        // The values as the rows read now, clamped to bounds, so the reckoning follows unsaved
        // edits.
        int[] values = current(s);
        if (SectsAlmanac.wildOff(s, values)) {
            return " "
                    + Localisation.or(
                            "configext.sects.reckoning.off",
                            "Wild spawning is off, so no waves come.");
        }
        // Index 0 is the night figure and index 1 the day figure; both are rounded to whole
        // numbers below.
        double[] tries = SectsAlmanac.triesAMinute(s, values);
        if (tries == null) {
            return "";
        }
        String line =
                Localisation.or(
                        "configext.sects.reckoning",
                        "About %s spawn tries a minute around each player by night, %s by day, as these rows stand.");
        // A translated line whose placeholders do not match two values throws here, and the
        // reckoning is left empty rather than half-filled.
        try {
            return " "
                    + String.format(
                            line, Math.round(tries[0]), Math.round(tries[1]));
        } catch (RuntimeException badPlaces) {
            return "";
        }
    }

    /** A live report from the server, kept for the connection it came on. */
    public static void acceptLive(byte state, int[] values) {
        // A report that arrives outside a world is dropped.
        Object connection = connection();
        if (connection == null) {
            return;
        }
        liveOn = connection;
        // A report is kept only for state 0 with values SectsLive.whole accepts; anything else
        // clears the previous report.
        live = state == 0 && SectsLive.whole(values) ? values.clone() : null;
    }

    /**
   * The sentence under the page's reckoning, read off a {@link #acceptLive report} the server
   * wrote; asks for a new one every ten seconds, and is empty until one has come back for this
   * connection.
   */
    public static String live() {
        Object connection = connection();
        SectsAlmanac.Schema s = schema;
        // A live line is shown only while the last answer on this very connection was the good
        // state 0; otherwise any stored report is dropped.
        if (connection == null || s == null || answer != 0 || answeredOn != connection) {
            live = null;
            return "";
        }
        long now = System.currentTimeMillis();
        // liveAskedAt starts at 0, so the first call asks at once. It is stamped before sending,
        // so a failed send is tried again only after another ten seconds.
        if (now - liveAskedAt >= 10_000L) {
            liveAskedAt = now;
            try {
                PerkNetwork.CHANNEL.sendToServer(SectsTidePacket.askLive());
            } catch (Throwable noNetwork) {
                // The next ask will try again.
            }
        }
        // A report belongs to the connection it was asked on, and says nothing about another.
        int[] reading = live;
        if (reading == null || liveOn != connection) {
            return "";
        }
        int[] values = current(s);
        // A key missing from the schema gives a negative index. Missing "enabled" counts as on,
        // missing "tides" as off, and missing "tideChance" as 0.
        int enabled = s.indexOf("enabled");
        int tides = s.indexOf("tides");
        int chance = s.indexOf("tideChance");
        boolean wildOn = enabled < 0 || values[enabled] != 0;
        boolean tidesOn = wildOn && tides >= 0 && values[tides] != 0;
        // SectsLive.line takes these sentences by position, so their order must not change.
        String[] words = {
            Localisation.or(
                    "configext.sects.live.near",
                    "Now: %s of its wild beasts within 64 blocks of you, %s of them rare or bosses."),
            Localisation.or("configext.sects.live.wave", "The next wave in %s."),
            Localisation.or(
                    "configext.sects.live.wave_off", "No wave comes while wild spawning is off."),
            Localisation.or(
                    "configext.sects.live.dusk", "Dusk in %s; the beast tide's chance then: %s in 100."),
            Localisation.or("configext.sects.live.dusk_now", "It is dusk; the beast tide's chance: %s in 100."),
            Localisation.or(
                    "configext.sects.live.tides_off", "Beast tides are off."),
            Localisation.or(
                    "configext.sects.live.under_way",
                    "Beast tides under way: %s."),
        };
        try {
            String line =
                    SectsLive.line(
                            reading, words, wildOn, tidesOn, chance < 0 ? 0 : values[chance]);
            return line.isEmpty() ? "" : " " + line;
        } catch (RuntimeException badPlaces) {
            // A translation whose places do not match the figures: stay quiet.
            return "";
        }
    }

    /** The one line of the page's current standing, translated. */
    public static String statusLine() {
        // Falls back to the status's English text when the key has no translation.
        SectsAlmanac.Status now = status();
        return Localisation.or(now.key(), now.english);
    }

    /** Why an edit to {@code path} could not be applied now — null for a path this page does not
   * show, or one that may be written. */
    public static String whyNot(String path) {
        // Paths outside the page are never refused; for a row, the reason comes from the same
        // status that mayWrite() checks.
        if (!isRow(path)) return null;
        SectsAlmanac.Status now = status();
        return now.refuses() ? Localisation.or(now.key(), now.english) : null;
    }

    /**
   * Is the change to {@code path} permitted by this page? True for a path it does not own, and
   * while the page deals in its own rows.
   */
    public static boolean mayWrite(String path) {
        if (!isRow(path)) return true;
        // settling is true while this class deals values into its own rows, and those writes must
        // never be refused.
        if (settling) return true;
        return !status().refuses();
    }

    /**
   * Refuse a change out loud, with the reason as a warning; prints at most once per
   * {@link #REFUSED_NOTICE_MS}.
   */
    public static void refused(String path) {
        // No warning for a path that is not refused.
        String why = whyNot(path);
        if (why == null) return;
        long now = System.currentTimeMillis();
        // With the two-second throttle, refusals at 0 ms and 1500 ms show one warning; another at
        // 2000 ms shows a second.
        if (now - toldRefusedAt < REFUSED_NOTICE_MS) return;
        toldRefusedAt = now;
        try {
            NotificationSystem.showWarning(why);
        } catch (Throwable noToastKernel) {
            // The refusal still holds without the notice.
        }
    }

    /** Carry a changed value on to the game it runs in, or keep it against the world. */
    public static void written(String path) {
        // show() writes the rows, and those writes can come back here; the settling flag stops
        // that loop.
        if (settling) {
            return;
        }
        // Runs before the row check, because beastStrength rows belong to the other spec and
        // isRow() does not count them.
        placeStrength(path);
        if (!isRow(path)) {
            return;
        }
        SectsAlmanac.Schema s = schema;
        if (s == null) {
            return;
        }
        String inner = ForeignConfigKey.pathOf(path);
        int[] now;
        boolean presetChosen = false;
        // Every row write made while dealing values in happens under settling, so mayWrite()
        // allows it and written() ignores it.
        settling = true;
        try {
            if ("presets.beastTide".equals(inner)) {
                // The mod's presets come first in the list, ours after them.
                List<String> choices = choices();
                List<SectsTidePresets.Preset> mine = ownPresets();
                // Indexes follow choices(): with 3 mod presets and 2 own presets, index 4 is own
                // preset 1 and index 5 is the blank. The blank, or a name not found, keeps the
                // rows as they stand.
                int chosen = choices.indexOf(presetRow.get());
                if (chosen >= 0 && chosen < s.presets.length) {
                    presetChosen = true;
                    now = s.preset(chosen);
                } else if (chosen >= s.presets.length && chosen < s.presets.length + mine.size()) {
                    presetChosen = true;
                    now = SectsTidePresets.valuesFor(s, mine.get(chosen - s.presets.length));
                } else {
                    now = current(s);
                }
            } else {
                now = current(s);
            }
            // show() also resets the preset row to the name the values match, so editing a row by
            // hand can change the preset shown.
            show(now);
        } finally {
            settling = false;
        }

        SectsAlmanac.Status st = status();
        if (st.sendsNow()) {
            // Sent by the tick once the rows have been quiet for a moment.
            changedAt = System.currentTimeMillis();
            return;
        }
        // A status that neither sends nor keeps drops the edit; the rows keep it only locally.
        if (!st.keeps()) {
            return;
        }
        // Remember the edit against the world rather than upload it.
        List<String> touched = SectsAlmanac.touched(inner, s.keys, presetChosen);
        if (touched.isEmpty()) {
            return;
        }
        Object connection = connection();
        // Outside a world, the edit is kept for the next worlds joined.
        if (connection == null) {
            kept().keepForNextWorlds(s, touched, now);
        } else {
            kept().keepForWorld(worldId(connection), s, touched, now);
        }
        // The book is saved by tick() rather than here, so a burst of edits writes the file once.
        keptDirtyAt = System.currentTimeMillis();
    }

    /**
   * A {@code beastStrength.} row is moved onto the nearest value {@link SectsBeastKinds#place}
   * accepts as soon as it is written.
   */
    private static void placeStrength(String path) {
        // Acts only on this mod's beastStrength rows, whatever page they appear on.
        if (path == null || !MOD_ID.equals(ForeignConfigKey.modOf(path))) return;
        String inner = ForeignConfigKey.pathOf(path);
        if (inner == null || !inner.startsWith("beastStrength.")) return;
        ForgeConfigSpec.ConfigValue<?> value = ConfigValueAccessor.get(path);
        if (value == null) return;
        try {
            Object now = value.get();
            if (!(now instanceof Integer)) return;
            // The row is written only when the placed value differs, so a value already placed is
            // left untouched.
            int placed = SectsBeastKinds.place(((Integer) now).intValue());
            if (placed != ((Integer) now).intValue()) ((ForgeConfigSpec.ConfigValue<Integer>) value).set(placed);
        } catch (Throwable noValue) {
            // The row stands as it is.
        }
    }

    /** The values as the page's rows currently read, placed within the schema's bounds. */
    private static int[] current(SectsAlmanac.Schema s) {
        // Starts from the defaults, so a missing row or one that cannot be read keeps its default.
        // A switch reads as 1 or 0, and a number is passed through s.place with its index.
        int[] out = s.defaults();
        for (int i = 0; i < s.count(); i++) {
            ForgeConfigSpec.ConfigValue<?> row = ROWS.get(s.keys[i]);
            if (row == null) continue;
            try {
                Object v = row.get();
                long wanted = v instanceof Boolean b ? (b ? 1 : 0) : ((Number) v).longValue();
                out[i] = s.place(i, wanted);
            } catch (Throwable skipped) {
                // The value keeps its default.
            }
        }
        return out;
    }

    /** Deal a value set into the page's own rows and its preset row. */
    private static void show(int[] values) {
        SectsAlmanac.Schema s = schema;
        // A value set the schema does not fit is ignored as a whole, leaving every row as it was.
        if (s == null || values == null || !s.fits(values)) {
            return;
        }
        for (int i = 0; i < s.count(); i++) {
            ForgeConfigSpec.ConfigValue<?> row = ROWS.get(s.keys[i]);
            if (row == null) continue;
            try {
                // A boolean row must be set with a boolean, so a non-zero value becomes true;
                // other rows take the int as it is.
                if (row instanceof ForgeConfigSpec.BooleanValue b) {
                    b.set(values[i] != 0);
                } else {
                    ((ForgeConfigSpec.ConfigValue<Integer>) row).set(values[i]);
                }
            } catch (Throwable skipped) {
                // One row that will not take its value does not stop the others.
            }
        }
        ForgeConfigSpec.ConfigValue<String> preset = presetRow;
        if (preset != null) {
            try {
                // The preset row follows the values: the name of a matching preset, or the blank
                // one.
                preset.set(choiceFor(s, values));
            } catch (Throwable skipped) {
                // The preset row keeps what it held.
            }
        }
    }

    /**
   * The page's own presets, read from their file once and then kept.
   */
    static synchronized List<SectsTidePresets.Preset> ownPresets() {
        // The first result is cached, even an empty list after a failure, so the file is read at
        // most once until keepOwn() replaces the list.
        if (own == null) {
            List<SectsTidePresets.Preset> read = List.of();
            try {
                Path path = presetsFile();
                if (path != null && Files.isRegularFile(path)) {
                    read = SectsTidePresets.read(Files.readString(path, StandardCharsets.UTF_8));
                }
            } catch (Throwable unavailable) {
                // No file, no preset of ours: the list is the mod's alone.
            }
            own = read;
        }
        return own;
    }

    private static Path presetsFile() {
        try {
            // Returns null when the config directory is unavailable; callers then neither read nor
            // write the file.
            return FMLPaths.CONFIGDIR.get().resolve("teldavo_config_ext_beast_tide_presets.txt");
        } catch (Throwable noForge) {
            return null;
        }
    }

    /**
   * The page's preset names: the mod's, then ours, then a blank one for a setup that is no
   * preset. Just the blank one before the schema is read.
   */
    public static List<String> choices() {
        // The order must match the index ranges in written(): the mod's presets, then ours, then
        // the blank.
        SectsAlmanac.Schema s = schema;
        if (s == null) {
            return List.of("");
        }
        List<String> out = new ArrayList<>(Arrays.asList(s.presetNames));
        out.addAll(SectsTidePresets.names(ownPresets()));
        out.add("");
        return out;
    }

    /** The name for a set of values: the mod's preset name if they are one of its presets, ours
   * if they are one of ours, and the blank one otherwise. */
    static String choiceFor(SectsAlmanac.Schema s, int[] values) {
        // A mod preset wins when one of ours holds the same values.
        int p = s.presetOf(values);
        if (p >= 0) {
            return s.presetNames[p];
        }
        List<SectsTidePresets.Preset> mine = ownPresets();
        int o = SectsTidePresets.ownOf(s, mine, values);
        return o >= 0 ? mine.get(o).name : "";
    }

    /** Does this tab carry the beast tide's preset row? */
    public static boolean offersPresets(String modId, String tab) {
        // Only the "Beast Tide" tab of this mod shows the preset row, and only once the schema and
        // preset row exist.
        return MOD_ID.equals(modId)
                && "Beast Tide".equals(tab)
                && schema != null
                && presetRow != null;
    }

    /** The own preset the values in hand are, if any; empty otherwise. */
    public static String ownChosen() {
        SectsAlmanac.Schema s = schema;
        if (s == null) {
            return "";
        }
        // Compared against the values as the rows read now, clamped to bounds.
        int o = SectsTidePresets.ownOf(s, ownPresets(), current(s));
        return o >= 0 ? ownPresets().get(o).name : "";
    }

    /**
   * Keep the setup in hand as one of our own under a free name, deal it in, and hand the
   * shareable code back. Null when there is nothing in hand, or no free name could be made.
   */
    public static synchronized String saveOwn(String wanted) {
        // Nothing is saved before the schema is read, or when nameFree finds no name clear of
        // every existing choice.
        SectsAlmanac.Schema s = schema;
        if (s == null) return null;
        String name = SectsTidePresets.nameFree(wanted, s.choiceNames());
        if (name == null) return null;
        SectsTidePresets.Preset p = SectsTidePresets.of(name, s.keys, current(s));
        // The new set is adopted in memory first, then written; keepOwn() keeps it even when the
        // file cannot be written.
        keepOwn(SectsTidePresets.put(ownPresets(), p));
        // Dealing the same values back in under settling makes the preset row name the new preset
        // without sending or keeping anything.
        settling = true;
        try {
            show(current(s));
        } finally {
            settling = false;
        }
        return SectsTidePresets.code(p);
    }

    /**
   * Keep a shared code as one of our own and choose it; null when the code does not read or
   * nothing could be written.
   */
    public static synchronized String pasteOwn(String text) {
        // A code that does not read, or a page without a schema, gives null before anything is
        // stored.
        SectsAlmanac.Schema s = schema;
        SectsTidePresets.Preset read = SectsTidePresets.fromCode(text);
        if (s == null || read == null) return null;
        // A pasted name that clashes with an existing choice is given a free one, and that free
        // name is the one returned.
        String name = SectsTidePresets.nameFree(read.name, s.choiceNames());
        if (name == null) return null;
        SectsTidePresets.Preset p = new SectsTidePresets.Preset(name, read.values);
        keepOwn(SectsTidePresets.put(ownPresets(), p));
        // Through the same path as choosing it in the list: deals it in and carries it on.
        ForgeConfigSpec.ConfigValue<String> row = presetRow;
        if (row == null) return null;
        try {
            row.set(name);
        } catch (Throwable notWritten) {
            return null;
        }
        // settling is false here, so written() runs in full for the preset row: it deals the
        // values in, then sends or keeps them.
        written(ForeignConfigKey.of(MOD_ID, "SERVER", "presets.beastTide"));
        return name;
    }

    /** Adopt the new set and write the file. */
    private static void keepOwn(List<SectsTidePresets.Preset> next) {
        // Memory is updated first, so a write failure loses the set only at the next start.
        own = next;
        try {
            Path path = presetsFile();
            if (path != null) {
                Files.writeString(
                        path, SectsTidePresets.write(next), StandardCharsets.UTF_8);
            }
        } catch (Throwable unwritable) {
            // The set is still in hand for this session.
        }
        // The row's allowed words are refreshed so the new name can be chosen.
        ForeignValueShapes.declareWords(MOD_ID, "presets.beastTide", choices());
    }

    /** Carry the present values on through the mod's own message. */
    private static boolean send() {
        // Returns false without a schema or a connection; accept() then keeps a kept edit for
        // later.
        SectsAlmanac.Schema s = schema;
        Object connection = connection();
        if (s == null || connection == null) {
            return false;
        }
        // The values sent are the clamped row values, not the raw config entries.
        int[] values = current(s);
        try {
            Class<?> network = Class.forName("com.teldavo.sectaddon.compat.tm.SpawnNetwork");
            Method update =
                    network.getMethod("sendUpdate", boolean.class, int[].class);
            update.invoke(null, true, values.clone());
            // Recorded only after the invoke succeeded, together with the connection it went on.
            sent = values;
            sentOn = connection;
        } catch (Throwable then) {
            // A failure here also marks the page unreadable for the session, so status() stops
            // offering edits.
            unreadable = then.toString();
            LOGGER.info(
                    "[TeldavoConfigExt] Teldavo Sects & Beasts' almanac message was not found ({}); the beast tide is changed on its own Beast Tide Almanac.",
                    unreadable);
            return false;
        }
        // After a send, a fresh ask brings back the values the server now runs.
        ask();
        return true;
    }

    /** Ask the server for the beast tide's standing and values. */
    public static void ask() {
        Object connection = connection();
        // Never asks before the schema is read or outside a world.
        if (schema == null || connection == null) {
            return;
        }
        try {
            PerkNetwork.CHANNEL.sendToServer(SectsTidePacket.ask());
            // Stamped only after the packet went out, so a failed send leaves the earlier ask
            // state as it was.
            askedAt = System.currentTimeMillis();
            askedOn = connection;
        } catch (Throwable noNetwork) {
            // Asked again later.
        }
    }

    /** The host opened the screen: show what is kept for this world, and ask again. */
    public static void screenOpened() {
        // Item names are set only once the page is registered.
        if (registered) {
            try {
                SectsPages.nameItems();
            } catch (Throwable noRegistry) {
                // The headers keep their keys' own paths.
            }
        }
        SectsAlmanac.Schema s = schema;
        if (s == null) {
            return;
        }
        Object connection = connection();
        // A setup sent on another connection does not describe this one.
        if (connection == null || connection != sentOn) {
            sent = null;
        }
        // An answer from another connection must not stand in for this one.
        if (connection == null || connection != answeredOn) {
            // Without a trusted answer, the rows show the defaults with the kept edits laid over
            // them: those for the next worlds when outside a world, otherwise those for this
            // world.
            int[] shown =
                    connection == null
                            ? kept().nextOver(s, s.defaults())
                            : orElse(kept().over(worldId(connection), s, s.defaults()), s.defaults());
            settling = true;
            try {
                show(shown);
            } finally {
                settling = false;
            }
        }
        // Each opening asks again, so the rows are replaced once the answer comes.
        ask();
    }

    private static int[] orElse(int[] values, int[] fallback) {
        return values != null ? values : fallback;
    }

    /** The mod's answer: its state, whether the player may edit, and the values it runs. A kept
   * edit for this world is dealt in over the answer and sent. */
    public static void accept(byte state, boolean mayEdit, int[] values) {
        // An answer arriving outside a world is dropped.
        Object connection = connection();
        if (connection == null) {
            return;
        }
        answeredOn = connection;
        // Zeroing askedAt ends the wait that status() reports.
        askedAt = 0L;
        canEdit = mayEdit;
        answer = state;
        SectsAlmanac.Schema s = schema;
        String world = worldId(connection);
        // State 1 drops anything kept for this world, and saves only when something was actually
        // dropped.
        if (state == 1 && kept().forget(world)) {
            saveKept();
        }
        // State 0 is used only when its values fit the schema; other cases fall through to the
        // end.
        if (state == 0 && s != null && s.fits(values)) {
            answered = values.clone();
            // An answer that refuses editing settles the fate of what was kept against it.
            if (!mayEdit && kept().forget(world)) {
                saveKept();
            }
            // A change of the player's own is still waiting to be sent: leave the rows alone.
            if (changedAt != 0L) {
                return;
            }
            int[] wanted = null;
            try {
                // Only when editing is allowed are the kept edits laid over the running values; a
                // failure here shows the running values instead.
                wanted = mayEdit ? kept().over(world, s, values) : null;
            } catch (Throwable unreadableBook) {
                // Deal in what is running.
            }
            settling = true;
            // The rows show the kept edits when there are any, otherwise what the server runs.
            int[] is = wanted != null ? wanted : values;
            try {
                show(is);
            } finally {
                settling = false;
            }
            if (wanted == null) {
                return;
            }
            // Delivered when it already runs or was sent; otherwise it stays kept.
            if (Arrays.equals(wanted, values) || send()) {
                kept().delivered(world);
                saveKept();
            }
            return;
        }
        // A good state whose values do not fit this page.
        if (state == 0) {
            answer = 2;
        }
        answered = null;
    }

    /**
   * The client's connection while a level is loaded, or {@code null} out of one (and off a
   * client).
   */
    private static Object connection() {
        // Always null off the client, and null whenever f_91073_ is null; any failure also gives
        // null.
        try {
            if (!FMLEnvironment.dist.isClient()) {
                return null;
            }
            Minecraft mc = Minecraft.m_91087_();
            return mc.f_91073_ == null ? null : mc.m_91403_();
        } catch (Throwable noGame) {
            return null;
        }
    }

    /**
     * Runs every client tick once the schema exists: it saves the kept book, asks for a world
     * holding kept edits, and sends a quiet edit.
     */
    static void tick() {
        long now = System.currentTimeMillis();
        long dirty = keptDirtyAt;
        // Saves once 600 ms have passed since the last kept change.
        if (dirty != 0L && now - dirty >= 600L) {
            keptDirtyAt = 0L;
            saveKept();
        }
        Object connection = connection();
        SectsAlmanac.Schema s = schema;
        // Asks for a world that holds kept edits when nothing has been asked or answered on this
        // connection yet, so the kept edit can be delivered through accept().
        if (connection != null
                && s != null
                && connection != answeredOn
                && connection != askedOn
                && kept().anyFor(worldId(connection), s)) {
            ask();
        }
        long changed = changedAt;
        if (changed == 0L) {
            return;
        }
        // Send once the rows have been quiet for long enough.
        if (now - changed < 600L) {
            return;
        }
        // Cleared before sending, so a send that fails or is refused is not retried by the tick.
        changedAt = 0L;
        // The status is checked again, because it may have changed since the edit was made.
        if (connection != null && status().sendsNow()) {
            send();
        }
    }

    /**
   * The kept edits, read from disk the first time this page needs them.
   */
    static synchronized SectsKept kept() {
        // Loaded once; a missing file gives an empty book.
        SectsKept k = kept;
        if (k != null) {
            return k;
        }
        try {
            Path path = keptFile();
            k = Files.exists(path)
                    ? SectsKept.read(Files.readString(path, StandardCharsets.UTF_8))
                    : new SectsKept();
        } catch (Throwable unreadable) {
            LOGGER.info(
                    "[TeldavoConfigExt] The beast tide's kept changes could not be read ({}); none are kept.",
                    unreadable.toString());
            // An unreadable file is replaced by an empty book, and the next save overwrites that
            // file.
            k = new SectsKept();
        }
        kept = k;
        return k;
    }

    private static synchronized void saveKept() {
        SectsKept k = kept;
        // Nothing to save before the book has been loaded.
        if (k == null) {
            return;
        }
        try {
            Path path = keptFile();
            // An empty book is not written where no file stands yet.
            if (k.isEmpty() && !Files.exists(path)) {
                return;
            }
            Files.writeString(path, k.write(), StandardCharsets.UTF_8);
        } catch (Throwable unwritable) {
            LOGGER.info(
                    "[TeldavoConfigExt] The beast tide's kept changes could not be written ({}).",
                    unwritable.toString());
        }
    }

    // === what a newer version of the mod moved under this page ===

    /** What was moved since the schema last seen, as a sentence; empty when nothing moved. */
    private static volatile String moved = "";

    /** The schema just read, waiting to be recorded as seen — see {@link #movedSince}. */
    private static volatile String seenNow;

    /**
     * Compares the schema just read with the last one recorded, to build a note about what moved.
     */
    private static void seeWhatMoved(SectsAlmanac.Schema now) {
        try {
            String version = versionOf();
            String written = SectsMoved.write(version, now);
            Path path = seenFile();
            SectsMoved.Seen before =
                    Files.exists(path)
                            ? SectsMoved.read(Files.readString(path, StandardCharsets.UTF_8))
                            : null;
            List<SectsMoved.Change> changes = SectsMoved.changes(before, now);
            // On a first run or with no changes, the snapshot is written only when none is
            // recorded or its version differs.
            if (before == null || changes.isEmpty()) {
                // Nothing to tell: record the schema unless the same version is already recorded.
                if (before == null || !before.version.equals(version)) {
                    Files.writeString(path, written, StandardCharsets.UTF_8);
                }
                return;
            }
            moved =
                    SectsMoved.tell(
                            before.version,
                            changes,
                            key -> Localisation.or("configext.foreign.teldavo_sects." + SectsAlmanac.pathOf(key) + ".name", key),
                            Localisation::or);
            // When something moved, the snapshot is not written now but held until movedSince()
            // first shows the note, so the note comes back on each start until it has been seen.
            seenNow = written;
            LOGGER.info("[TeldavoConfigExt] {}", moved);
        } catch (Throwable noFile) {
            // The moved message is worth nothing next to reading the almanac at all.
        }
    }

    /**
   * The sentence to append to this page's reading; the new schema is recorded as seen the first
   * time it is said.
   */
    public static String movedSince() {
        // Empty when nothing moved; it otherwise stays non-empty for the whole session.
        String said = moved;
        if (said.isEmpty()) {
            return "";
        }
        String write = seenNow;
        // The snapshot is written only once, the first time the note is returned.
        if (write != null) {
            seenNow = null;
            try {
                Files.writeString(seenFile(), write, StandardCharsets.UTF_8);
            } catch (Throwable noFile) {
                // Said again next start.
            }
        }
        return " " + said;
    }

    private static String versionOf() {
        try {
            // An empty version when the mod is not listed or the list is unavailable.
            return ModList.get().getModContainerById(MOD_ID)
                    .map(c -> c.getModInfo().getVersion().toString())
                    .orElse("");
        } catch (Throwable noModList) {
            return "";
        }
    }

    private static Path seenFile() {
        try {
            return FMLPaths.CONFIGDIR.get().resolve("teldavo_config_ext_beast_tide_seen.txt");
        } catch (Throwable noForge) {
            // Without Forge paths, the file falls back to a path relative to the working
            // directory; keptFile() does the same.
            return Paths.get("teldavo_config_ext_beast_tide_seen.txt");
        }
    }

    private static Path keptFile() {
        try {
            return FMLPaths.CONFIGDIR.get().resolve("teldavo_config_ext_beast_tide.txt");
        } catch (Throwable noForge) {
            return Paths.get("teldavo_config_ext_beast_tide.txt");
        }
    }

    /**
   * The id of the world behind {@code connection}: the save folder for a singleplayer game, the
   * server address otherwise. Cached against that connection once it names a world.
   */
    private static String worldId(Object connection) {
        // Returns null for no connection, matching what status() passes when outside a world.
        if (connection == null) {
            return null;
        }
        // The cache is valid only for the identical connection object and a named id.
        if (connection == worldConnection && worldOfConnection != null) {
            return worldOfConnection;
        }
        String id;
        try {
            if (!FMLEnvironment.dist.isClient()) {
                // Off the client, the id is always the unnamed server id.
                return SectsKept.serverId("");
            }
            Minecraft mc = Minecraft.m_91087_();
            IntegratedServer local = mc.m_91092_();
            if (local != null) {
                // With a local server, the id comes from the last element of its absolute,
                // normalised folder for LevelResource.f_78182_; a missing element gives the
                // unnamed save id.
                Path folder = local.m_129843_(LevelResource.f_78182_).toAbsolutePath().normalize().getFileName();
                id = SectsKept.saveId(folder == null ? "" : folder.toString());
            } else {
                ServerData server = mc.m_91089_();
                // Otherwise the id comes from the f_105363_ field of the ServerData returned, or
                // "" when there is none.
                id = SectsKept.serverId(server == null ? "" : server.f_105363_);
            }
        } catch (Throwable noGame) {
            id = SectsKept.serverId("");
        }
        // An unnamed id is not cached, so it is read again next time.
        if (!id.equals(SectsKept.serverId("")) && !id.equals(SectsKept.saveId(""))) {
            worldOfConnection = id;
            worldConnection = connection;
        }
        return id;
    }

    /**
     * Registered on the Forge event bus for the client only.
     */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class Ticks {
        private Ticks() {}

        @SubscribeEvent
        public static void onSectsBeastTideClientTick(TickEvent.ClientTickEvent event) {
            // Runs once per tick, in the END phase only.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }
            // Does nothing before the schema is read, which also means kept() is not loaded before
            // then.
            if (SectsBeastTide.schema == null) {
                return;
            }
            try {
                SectsBeastTide.tick();
            } catch (Throwable ignored) {
                // A failing tick must not take the client down.
            }
        }
    }

    /**
     * An unmodifiable copy of the row keys in the page order used to build ROWS.
     */
    static List<String> rowKeys() {
        return List.copyOf(ROWS.keySet());
    }
}
