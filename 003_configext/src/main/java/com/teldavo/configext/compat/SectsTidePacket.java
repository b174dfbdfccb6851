/*
 * Carries beast-tide questions from a player's client to the server and the answers back, all over
 * PerkNetwork.CHANNEL. A client builds ask, openAlmanac or askLive; encode writes only the kind
 * byte for these, and decode rebuilds them from that byte alone. On the server, handle queues
 * answer, openAlmanac or answerLive onto the main thread. Those look up Sects & Beasts methods by
 * name, cache them in volatile fields, and reply with an ANSWER or LIVE packet carrying a state
 * code. On the client, those replies are passed to SectsBeastTide. A failed lookup or call becomes
 * state 2 and is logged once per kind of failure.
 */
package com.teldavo.configext.compat;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.client.PerkNetwork;
import com.teldavo.configext.client.SectsBeastTide;
import com.teldavo.configext.client.SectsLive;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

/** Packet between the config screen and the server for Teldavo Sects & Beasts' beast tide.
 *  That mod's classes are reached by reflection, so this compiles without them. A player sends
 *  ASK and the server answers with the tide settings and whether the player may edit them; OPEN
 *  asks the server to open that mod's almanac; LIVE_ASK asks how the tide stands around the player.
 *  <p>
 *  When a reflected name cannot be found, this is logged once and the page goes without it. */
public final class SectsTidePacket {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static final byte ASK = 0;
    public static final byte ANSWER = 1;
    /** Asks the server to open the almanac for the sending player. */
    public static final byte OPEN = 2;

    /** Asks how the beast tide stands around the sending player. */
    public static final byte LIVE_ASK = 3;
    /** The answer to {@link #LIVE_ASK}: seconds to the next wave, seconds to dusk, the number of
     *  tides under way, then the counts near the player. */
    public static final byte LIVE = 4;

    /**
     * Caps the figures sent. A LIVE answer uses three leading figures, which leaves room for 61
     * counts near the player before encode drops the rest.
     */
    public static final int MOST_VALUES = 64;

    /**
     * One of ASK, ANSWER, OPEN, LIVE_ASK or LIVE. Only ANSWER and LIVE carry state, canEdit and
     * values over the wire.
     */
    final byte kind;
    /** 0 when read, 1 when Sects & Beasts is not loaded, 2 when it could not be read. */
    final byte state;
    /** Whether the player may edit the tide settings. */
    final boolean canEdit;
    /** The tide settings or the live figures; empty when nothing was read. */
    final int[] values;

    SectsTidePacket(byte kind, byte state, boolean canEdit, int[] values) {
        this.kind = kind;
        this.state = state;
        this.canEdit = canEdit;
        // A null array becomes empty, so encode can always take its length.
        this.values = values == null ? new int[0] : values;
    }

    public static SectsTidePacket ask() {
        return new SectsTidePacket(ASK, (byte) 0, false, new int[0]);
    }

    public static SectsTidePacket openAlmanac() {
        return new SectsTidePacket(OPEN, (byte) 0, false, new int[0]);
    }

    public static SectsTidePacket askLive() {
        return new SectsTidePacket(LIVE_ASK, (byte) 0, false, new int[0]);
    }

    public static void encode(SectsTidePacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.kind);
        if (msg.kind != ANSWER && msg.kind != LIVE) {
            return; // Questions carry nothing more.
        }
        buf.writeByte(msg.state);
        buf.writeBoolean(msg.canEdit);
        // Copies at most MOST_VALUES figures: 70 values send only the first 64, so decode's limit
        // is never exceeded.
        int n = Math.min(msg.values.length, MOST_VALUES);
        int[] out = new int[n];
        System.arraycopy(msg.values, 0, out, 0, n);
        buf.m_130089_(out);
    }

    public static SectsTidePacket decode(FriendlyByteBuf buf) {
        byte kind = buf.readByte();
        // Questions are rebuilt from their factories, because nothing follows their kind byte.
        if (kind == OPEN) {
            return openAlmanac();
        }
        if (kind == LIVE_ASK) {
            return askLive();
        }
        // Any other kind byte, ASK or an unknown value, becomes a plain ASK, and nothing more is
        // read for it.
        if (kind != ANSWER && kind != LIVE) {
            return new SectsTidePacket(ASK, (byte) 0, false, new int[0]);
        }
        // Read in the order encode wrote it.
        byte state = buf.readByte();
        boolean canEdit = buf.readBoolean();
        // Passes the same MOST_VALUES limit that encode trims to.
        int[] values = buf.m_130116_(MOST_VALUES);
        return new SectsTidePacket(kind, state, canEdit, values);
    }

    public static void handle(SectsTidePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // On the server only the three questions are acted on; an ANSWER or LIVE arriving there is
        // dropped. Each question is queued onto the main thread, and no reply is sent if the
        // sender is null by then.
        if (context.getDirection().getReceptionSide().isServer()) {
            if (msg.kind == ASK) {
                context.enqueueWork(() -> {
                    ServerPlayer player = context.getSender();
                    if (player != null) {
                        answer(player);
                    }
                });
            } else if (msg.kind == OPEN) {
                context.enqueueWork(() -> {
                    ServerPlayer player = context.getSender();
                    if (player != null) {
                        openAlmanac(player);
                    }
                });
            } else if (msg.kind == LIVE_ASK) {
                context.enqueueWork(() -> {
                    ServerPlayer player = context.getSender();
                    if (player != null) {
                        answerLive(player);
                    }
                });
            }
        } else if (msg.kind == ANSWER) {
            // The screen classes exist only on the client.
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> SectsBeastTide.accept(msg.state, msg.canEdit, msg.values)));
        } else if (msg.kind == LIVE) {
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                    () -> () -> SectsBeastTide.acceptLive(msg.state, msg.values)));
        }
        // Marked handled for every kind, including those ignored on either side.
        context.setPacketHandled(true);
    }

    /** Sends the player the tide settings and whether they may edit them. */
    static void answer(ServerPlayer player) {
        // Every branch sets state before the send. canEdit and values keep their empty defaults
        // unless the read succeeds.
        byte state;
        boolean canEdit = false;
        int[] values = new int[0];
        if (!installed()) {
            // Sects & Beasts is not loaded.
            state = ANSWER_NOT_INSTALLED;
        } else {
            try {
                Reader reader = reader();
                MinecraftServer server = player.m_20194_();
                // load gets the server before snapshot is asked, so the figures come from settings
                // loaded for this server.
                reader.load.invoke(null, server);
                Object read = reader.snapshot.invoke(null);
                // Any return that is not an int array, null included, is treated like a missing
                // method and ends in the faulted answer.
                if (!(read instanceof int[])) {
                    throw new IllegalStateException("its values are not a list of figures");
                }
                values = (int[]) read;
                // Only a Boolean TRUE counts as yes, so null or any other return means no. The
                // world owner may edit either way.
                canEdit = Boolean.TRUE.equals(reader.canEdit.invoke(null, player)) || ownsWorld(server, player);
                state = ANSWER_SPOKE;
            } catch (Throwable moved) {
                // Their names could not be used; said once in the log.
                state = ANSWER_FAULTED;
                // Reset so that a failure after values or canEdit were set never sends half-read
                // figures.
                values = new int[0];
                canEdit = false;
                // The flag lasts as long as the class is loaded, so later failures of this kind go
                // unlogged.
                if (!toldUnread) {
                    toldUnread = true;
                    LOGGER.info("[TeldavoConfigExt] Teldavo Sects & Beasts did not answer by the names this page knows ({}); its beast tide stays on its own Beast Tide Almanac.",
                            moved.toString());
                }
            }
        }
        PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SectsTidePacket(ANSWER, state, canEdit, values));
    }

    /** Whether the failure to read their settings has been logged. */
    private static volatile boolean toldUnread = false;

    private static final byte ANSWER_NOT_INSTALLED = 1;
    private static final byte ANSWER_SPOKE = 0;
    private static final byte ANSWER_FAULTED = 2;

    /** Opens the almanac for a player who may edit the tide; anyone else gets the plain answer. */
    static void openAlmanac(ServerPlayer player) {
        // Whenever nothing opens, because the mod is not loaded, the player may not edit or a call
        // fails, the player gets the settings answer instead. The screen therefore always hears
        // back.
        if (!installed()) {
            // There is no almanac to open; the answer tells the player so.
            answer(player);
            return;
        }
        try {
            Reader reader = reader();
            MinecraftServer server = player.m_20194_();
            // Uses the same edit test as answer, so only players who may edit reach the almanac.
            boolean mayEdit = Boolean.TRUE.equals(reader.canEdit.invoke(null, player)) || ownsWorld(server, player);
            if (!mayEdit) {
                answer(player);
                return;
            }
            opener().invoke(null, player, true, "");
        } catch (Throwable moved) {
            if (!toldUnopened) {
                toldUnopened = true;
                LOGGER.info("[TeldavoConfigExt] Teldavo Sects & Beasts' almanac could not be opened by the name this page knows ({}); its own Beast Tide Almanac item still opens it.",
                        moved.toString());
            }
            // Tell the player why nothing opened rather than doing nothing silently.
            answer(player);
        }
    }

    /** Whether the failure to open their almanac has been logged. */
    private static volatile boolean toldUnopened = false;

    /**
     * Filled by the first lookup that succeeds. A failed lookup throws before assigning, so the
     * next call tries again.
     */
    private static volatile Method opener;

    private static Method opener() throws ReflectiveOperationException {
        Method found = opener;
        if (found != null) {
            return found;
        }
        Class<?> host = Class.forName("com.teldavo.sectaddon.compat.tm.SpawnNetwork");
        found = host.getMethod("send", ServerPlayer.class, boolean.class, String.class);
        opener = found;
        return found;
    }

    /** The owner of a single-player or LAN world may edit too. */
    static boolean ownsWorld(MinecraftServer server, ServerPlayer player) {
        try {
            // A null server, or any throwable from the owner check, yields false, so this never
            // throws to its callers.
            return server != null && server.m_7779_(player.m_36316_());
        } catch (Throwable noOwner) {
            return false;
        }
    }

    private static boolean installed() {
        try {
            // Any throwable while asking the mod list counts as not loaded.
            return ModList.get().isLoaded("teldavo_sects");
        } catch (Throwable noModList) {
            return false;
        }
    }

    /**
     * Keeps the three settings methods together, so one volatile read in reader yields all of
     * them.
     */
    private static final class Reader {
        final Method load;
        final Method snapshot;
        final Method canEdit;

        Reader(Method load, Method snapshot, Method canEdit) {
            this.load = load;
            this.snapshot = snapshot;
            this.canEdit = canEdit;
        }
    }

    private static volatile Reader reader;

    /** Looks up their settings methods once. {@code canEdit} is not public there, so it is made
     *  accessible. */
    private static Reader reader() throws ReflectiveOperationException {
        // Follows the same cache rule as opener: the holder is stored only after all three lookups
        // and setAccessible succeed.
        Reader found = reader;
        if (found != null) {
            return found;
        }
        Class<?> settings = Class.forName("com.teldavo.sectaddon.compat.tm.SpawnSettings");
        Class<?> spawn = Class.forName("com.teldavo.sectaddon.compat.tm.SpawnNetwork");
        Method load = settings.getMethod("load", MinecraftServer.class);
        Method snapshot = settings.getMethod("snapshot");
        Method canEdit = spawn.getDeclaredMethod("canEdit", ServerPlayer.class);
        canEdit.setAccessible(true);
        found = new Reader(load, snapshot, canEdit);
        reader = found;
        return found;
    }

    // ───────────────────────────── How the tide stands around the player ─────────────────────────────
    // Their spawner and tide methods, looked up by name once and asked where the player stands.

    private static volatile Live live;

    private static final class Live {
        final Method nextWave;
        final Method nearby;
        final Method active;

        Live(Method nextWave, Method nearby, Method active) {
            this.nextWave = nextWave;
            this.nearby = nearby;
            this.active = active;
        }
    }

    /**
     * Resolves both classes and all three methods before caching, so a partial lookup is never
     * kept.
     */
    private static Live live() throws ReflectiveOperationException {
        Live found = live;
        if (found != null) {
            return found;
        }
        Class<?> spawner = Class.forName("com.teldavo.sectaddon.compat.tm.WildSpawner");
        Class<?> tides = Class.forName("com.teldavo.sectaddon.compat.tm.BeastTides");
        found = new Live(spawner.getMethod("secondsToNextWave", ServerPlayer.class),
                spawner.getMethod("nearby", ServerPlayer.class),
                tides.getMethod("activeCount"));
        live = found;
        return found;
    }

    /** Sends the player the seconds to the next wave, the seconds to dusk, the number of tides
     *  under way and the counts near them. */
    static void answerLive(ServerPlayer player) {
        byte state;
        int[] values = new int[0];
        if (!installed()) {
            state = ANSWER_NOT_INSTALLED;
        } else {
            try {
                Live live = live();
                // nextWave may return any Number; it is widened to long before clamping.
                long wave = ((Number) live.nextWave.invoke(null, player)).longValue();
                Object near = live.nearby.invoke(null, player);
                if (!(near instanceof int[] ranks)) {
                    throw new IllegalStateException("its count near a player is not a list of figures");
                }
                int underWay = ((Number) live.active.invoke(null)).intValue();
                long dusk = SectsLive.secondsToDusk(player.m_9236_().m_46468_());
                // Layout is wave seconds at 0, dusk seconds at 1, tides under way at 2, then the
                // counts from index 3; two counts give a length of 5.
                values = new int[3 + ranks.length];
                // Clamped into 0 to Integer.MAX_VALUE: a wave of -5 sends 0, and 3000000000 sends
                // 2147483647.
                values[0] = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, wave));
                values[1] = (int) dusk;
                // A negative count of tides under way is sent as 0.
                values[2] = Math.max(0, underWay);
                System.arraycopy(ranks, 0, values, 3, ranks.length);
                state = ANSWER_SPOKE;
            } catch (Throwable moved) {
                state = ANSWER_FAULTED;
                values = new int[0];
                if (!toldLiveUnread) {
                    toldLiveUnread = true;
                    LOGGER.info("[TeldavoConfigExt] Teldavo Sects & Beasts did not answer by the names this page knows ({}); the beast tide page leaves out how it stands around you.",
                            moved.toString());
                }
            }
        }
        // canEdit is always false in a LIVE reply; decode reads it but SectsBeastTide.acceptLive
        // is not given it.
        PerkNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new SectsTidePacket(LIVE, state, false, values));
    }

    /**
     * Kept apart from toldUnread, so a live-figure failure is still logged after a settings
     * failure was.
     */
    private static volatile boolean toldLiveUnread = false;
}
