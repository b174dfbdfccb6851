/*
 * Carries the start-place exchange between server and client in one message type. word selects the
 * meaning, and each factory fills only the fields its kind uses: OFFER holds up to four states,
 * ANSWER a kind, WORLDS a list of world ids with per-world airless flags and a suited flag, and
 * WORLD one id, while CLOSE and UNSHOWN carry nothing. encode and decode write and read every
 * field for every word, so both sides stay aligned whatever the kind. On the client every message
 * goes to StartPlaceClient.heard; on the server only ANSWER, WORLD and UNSHOWN reach StartPlaces,
 * together with the sending player.
 */
package com.teldavo.configext;

import com.teldavo.configext.client.StartPlaceClient;
import com.teldavo.configext.world.StartPlaces;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// 开局地点选择的网络包：word 区分消息种类，其余字段按种类取用。
public final class StartPlacePacket {
    public static final int OFFER = 0;
    public static final int ANSWER = 1;
    public static final int CLOSE = 2;
    public static final int WORLDS = 3;
    public static final int WORLD = 4;
    public static final int UNSHOWN = 5;
    /**
     * Sent as one byte, so only values from -128 to 127 come back unchanged; the constants above
     * fit.
     */
    private final int word;
    /**
     * Only answer sets this, and it is also sent as a single byte.
     */
    private final int kind;
    private final int[] states;
    private final List<String> worlds;
    private final boolean[] airless;
    private final boolean suited;
    private final String world;

    private StartPlacePacket(int word, int kind, int[] states,
                             List<String> worlds, boolean[] airless, boolean suited,
                             String world) {
        this.word = word;
        this.kind = kind;
        // Null arrays, lists and strings become empty values here, so encode can write every field
        // without null checks.
        this.states = states == null ? new int[0] : states;
        this.worlds = worlds == null ? List.of() : List.copyOf(worlds);
        // The flags array always has exactly one entry per world: extra flags are dropped and
        // missing ones stay false, so three worlds with airless {true} give {true, false, false}.
        // encode depends on this when it indexes airless once for each world.
        boolean[] marks = new boolean[this.worlds.size()];
        for (int i = 0; i < marks.length && airless != null && i < airless.length; i++) {
            marks[i] = airless[i];
        }
        this.airless = marks;
        this.suited = suited;
        this.world = world == null ? "" : world;
    }

    private StartPlacePacket(int word, int kind, int[] states) {
        this(word, kind, states, null, null, false, null);
    }

    public static StartPlacePacket offer(int[] states) {
        return new StartPlacePacket(OFFER, 0,
                                    states == null ? new int[0] : states.clone());
    }

    public static StartPlacePacket answer(int kind) {
        return new StartPlacePacket(ANSWER, kind, null);
    }

    public static StartPlacePacket close() {
        return new StartPlacePacket(CLOSE, 0, null);
    }

    public static StartPlacePacket worlds(List<String> ids, boolean[] airless, boolean suited) {
        return new StartPlacePacket(WORLDS, 0, null, ids, airless, suited, null);
    }

    public static StartPlacePacket world(String id) {
        return new StartPlacePacket(WORLD, 0, null, null, null, false, id);
    }

    public static StartPlacePacket unshown() {
        return new StartPlacePacket(UNSHOWN, 0, null);
    }

    public int word() { return word; }

    /**
     * Returns a copy so callers cannot change the packet's array; airless() does the same.
     */
    public int[] states() { return states.clone(); }

    public List<String> worlds() { return worlds; }

    public boolean[] airless() { return airless.clone(); }

    public boolean suited() { return suited; }

    public String world() { return world; }

    public static void encode(StartPlacePacket msg, FriendlyByteBuf buf) {
        buf.writeByte(msg.word);
        buf.writeByte(msg.kind);
        // At most four states are sent, each as one byte, so only values in -128..127 arrive
        // unchanged.
        int n = Math.min(msg.states.length, 4);
        buf.writeByte(n);
        for (int i = 0; i < n; i++) {
            buf.writeByte(msg.states[i]);
        }
        buf.m_130130_(msg.worlds.size());
        for (int i = 0; i < msg.worlds.size(); i++) {
            buf.m_130070_(msg.worlds.get(i));
            buf.writeBoolean(msg.airless[i]);
        }
        buf.writeBoolean(msg.suited);
        buf.m_130070_(msg.world);
    }

    public static StartPlacePacket decode(FriendlyByteBuf buf) {
        int word = buf.readByte();
        int kind = buf.readByte();
        // The count is clamped to 0..4 whatever the byte says, which matches the limit in encode.
        int n = Math.max(0, Math.min(4, buf.readByte()));
        int[] states = new int[n];
        for (int i = 0; i < n; i++) {
            states[i] = buf.readByte();
        }
        // The claimed world count is capped at half the bytes still readable, so an oversized
        // count cannot size the list and flag array beyond what the buffer could hold.
        int count = Math.max(0, Math.min(buf.m_130242_(), buf.readableBytes() / 2));
        List<String> worlds = new ArrayList<>(count);
        boolean[] airless = new boolean[count];
        for (int i = 0; i < count; i++) {
            worlds.add(buf.m_130277_());
            airless[i] = buf.readBoolean();
        }
        boolean suited = buf.readBoolean();
        String world = buf.m_130277_();
        return new StartPlacePacket(word, kind, states, worlds, airless, suited, world);
    }

    public static void handle(StartPlacePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The reception side decides the route: everything arriving on the client is handed over,
        // and DistExecutor runs that only on the client dist. On the server, OFFER, CLOSE and
        // WORLDS are ignored but are still marked handled.
        if (context.getDirection().getReceptionSide().isClient()) {
            context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT, () -> () -> StartPlaceClient.heard(msg)));
        } else if (msg.word == ANSWER) {
            // Work is enqueued rather than run here, and the sender is read only inside the queued
            // task.
            context.enqueueWork(() -> StartPlaces.answer(context.getSender(), msg.kind));
        } else if (msg.word == WORLD) {
            context.enqueueWork(() -> StartPlaces.answerWorld(context.getSender(), msg.world));
        } else if (msg.word == UNSHOWN) {
            context.enqueueWork(() -> StartPlaces.worldUnshown(context.getSender()));
        }
        context.setPacketHandled(true);
    }
}
