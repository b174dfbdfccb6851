/*
 * Moves an arriving player to a safe spot in a world and hands out their starting kit. The landing
 * search is written in Rules against the Ground interface, which works only in booleans. groundOf
 * backs that interface with a live ServerLevel, and laid overlays a platform that has not been
 * built yet. landingPlace first tries ground to find natural footing around the spawn column,
 * falls back to platform, and setDown then moves the player and may set the respawn point. kit
 * builds the stacks from registry ids and reaches the other mod's classes only by reflection, so
 * every failure there turns into a plain fallback instead of an exception.
 */
package com.teldavo.configext.world;

import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidUtil;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public final class StartLanding {

    /**
     * Class names resolved through Class.forName in breathable. Nothing links to them at compile
     * time, so this class loads whether or not that mod is present.
     */
    public static final String VOID_BODIES = "com.teldavo.voidincursion.space.SolarSystem";
    public static final String VOID_AIRS = "com.teldavo.voidincursion.space.WorldAirs";
    public static final String BLACK_TECH = "teldavo_black_tech";
    public static final String HELM = "battlesuit_helm_low";
    public static final String FRAME = "battlesuit_frame_low";
    /**
     * kit compares HELM and FRAME by equality so it can reuse the stacks already fitted. The other
     * pieces are created fresh from their ids.
     */
    public static final List<String> SUIT = List.of(HELM, FRAME, "battlesuit_legs_low", "battlesuit_boots_low");
    public static final String AIR_TANK = "air_tank_low";
    public static final String TANK_SOCKET = "tank";
    public static final String CANISTER = "oxygen_canister";
    public static final String OXYGEN = "oxygen";
    public static final String REACTOR = "crystal_reactor_low";
    public static final String REACTOR_SOCKET = "reactor";
    public static final String BAY = "battlesuit_bay";

    public static final String SUIT_RULES = "com.teldavo.blacktech.content.BattlesuitRules";
    /**
     * Integer key on the helmet's tag. kit and suited read it, and the fit fallback writes it
     * directly.
     */
    public static final String AIR_SECONDS = "AirSeconds";

    /**
     * Boolean key in the caller-supplied tag that landed reads and markLanded sets.
     */
    static final String LANDED = "landed";

    private StartLanding() {}

    /**
     * Any world outside that namespace answers true. Otherwise it looks up the body through a
     * static get on the world's path. It then scans public methods for a two-argument of and a
     * one-argument breathable; if several overloads match, the last one found wins. A null body, a
     * missing method or any thrown error answers false, so these worlds count as unbreathable when
     * that mod is absent or changed.
     */
    public static boolean breathable(String world, ServerLevel level) {
        if (!"teldavo_void_incursion".equals(StartWorldRules.namespaceOf(world))) {
            return true;
        }
        try {
            Object body = Class.forName(VOID_BODIES)
                    .getMethod("get", String.class).invoke(null, StartWorldRules.pathOf(world));
            if (body == null) {
                return false;
            }
            Method of = null;
            Method breathable = null;
            for (Method m : Class.forName(VOID_AIRS).getMethods()) {
                if (m.getName().equals("of") && m.getParameterCount() == 2) {
                    of = m;
                }
                if (m.getName().equals("breathable") && m.getParameterCount() == 1) {
                    breathable = m;
                }
            }
            if (of == null || breathable == null) {
                return false;
            }
            // of receives the level and the body in that order. A null or non-Boolean result
            // counts as false.
            return Boolean.TRUE.equals(breathable.invoke(null, of.invoke(null, level, body)));
        } catch (Throwable unasked) {
            return false;
        }
    }

    /**
     * Resolves a world id string through the player's server. A malformed id or any failure
     * returns null, so callers must check the result before landing.
     */
    public static ServerLevel levelOf(ServerPlayer player, String world) {
        try {
            return player.f_8924_.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(world)));
        } catch (Throwable unreadable) {
            return null;
        }
    }

    /**
     * Lands near the spawn position read through the player's server and leaves the respawn point
     * unchanged. It returns false when the move did not end in the asked world.
     */
    public static boolean land(ServerPlayer player, ServerLevel level) {
        BlockPos at = landingPlace(level, player.f_8924_.m_129783_().m_220360_());
        return setDown(player, level, at, false);
    }

    /**
     * The platform is the fallback only when every column ground looks at fails. platform always
     * returns a position, so the result is never null.
     */
    static BlockPos landingPlace(ServerLevel level, BlockPos spawn) {
        BlockPos at = ground(level, spawn.m_123341_(), spawn.m_123343_());
        if (at == null) {
            at = platform(level, spawn.m_123341_(), spawn.m_123343_());
        }
        return at;
    }

    /**
     * Sets the respawn point to the player's current block in the given level, using the same
     * flags as setDown.
     */
    static void respawnHere(ServerPlayer player, ServerLevel level) {
        player.m_9158_(level.m_46472_(), player.m_20183_(), player.m_146908_(), true, false);
    }

    /**
     * Overload that always sets the respawn point and drops the arrival result.
     */
    static void setDown(ServerPlayer player, ServerLevel level, BlockPos at) {
        setDown(player, level, at, true);
    }

    /**
     * Adding 0.5 to x and z centres the player on the block, and their rotation is kept.
     */
    static boolean setDown(ServerPlayer player, ServerLevel level, BlockPos at, boolean respawn) {
        player.m_8999_(level, at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());
        // The teleport may have been refused or redirected; only count it when the player stands in the asked world.
        if (!Rules.arrived(level.m_46472_().m_135782_().toString(),
                player.m_9236_().m_46472_().m_135782_().toString())) {
            return false;
        }
        // The respawn point is set only after arrival is confirmed, so a refused move never
        // changes it.
        if (respawn) {
            player.m_9158_(level.m_46472_(), at, player.m_146908_(), true, false);
        }
        return true;
    }

    /**
     * worn holds the stacks put into armor slots and packed the stacks handed over; the player
     * received copies of both. air and charged can only be true for a helmet or frame that was
     * actually worn.
     */
    public static final record Kit(List<ItemStack> worn, List<ItemStack> packed,
                                   boolean air, boolean charged) {
        /**
         * Result with nothing given, so all() on it is an empty list.
         */
        public static final Kit NONE = new Kit(List.of(), List.of(), false, false);

        public List<ItemStack> all() {
            List<ItemStack> out = new ArrayList<>(worn);
            out.addAll(packed);
            return out;
        }
    }

    /**
     * Suit pieces, reactor, canisters and bay are offered only when that mod is loaded. The
     * manual, tools and food are always tried. Ids that do not resolve give empty stacks and are
     * skipped silently, so the returned Kit lists only what was worn or handed over.
     */
    public static Kit kit(ServerPlayer player, int canisters, String manual, boolean reactor, boolean bay,
                          String tools, String food) {
        List<ItemStack> worn = new ArrayList<>();
        List<ItemStack> given = new ArrayList<>();
        boolean air = false;
        boolean charged = false;
        if (ModList.get().isLoaded(BLACK_TECH)) {
            ItemStack helm = stack(BLACK_TECH + ":" + HELM, 1);
            ItemStack frame = stack(BLACK_TECH + ":" + FRAME, 1);
            // The tank is fitted only when both pieces exist, because fit writes to both tags.
            if (!helm.m_41619_() && !frame.m_41619_()) {
                fit(helm, frame);
            }
            // StartKit.reactor gets four facts: whether a reactor was asked for, whether it
            // exists, whether a frame exists, and whether socketing worked. socket runs only when
            // core and frame both exist, and it changes the frame before that frame is worn or
            // given.
            ItemStack core = reactor ? stack(BLACK_TECH + ":" + REACTOR, 1) : ItemStack.f_41583_;
            StartKit.Reactor where = StartKit.reactor(reactor, !core.m_41619_(), !frame.m_41619_(),
                    !core.m_41619_() && !frame.m_41619_() && socket(frame, core));
            for (String piece : SUIT) {
                // HELM and FRAME reuse the stacks fitted above, so their written tags go along
                // with them.
                ItemStack s = piece.equals(HELM) ? helm
                        : piece.equals(FRAME) ? frame : stack(BLACK_TECH + ":" + piece, 1);
                if (s.m_41619_()) {
                    continue;
                }
                // Wear the piece if its armor slot is free, otherwise hand it over.
                EquipmentSlot slot = LivingEntity.m_147233_(s);
                if (slot.m_20743_() == EquipmentSlot.Type.ARMOR && player.m_6844_(slot).m_41619_()) {
                    // A copy is equipped, so the stack recorded in worn is a separate object with
                    // the same contents.
                    player.m_8061_(slot, s.m_41777_());
                    worn.add(s);
                    if (s == helm) {
                        // air becomes true only for a worn helmet with positive AirSeconds. A
                        // helmet sent to the inventory leaves air false.
                        air = helm.m_41782_() && helm.m_41783_().m_128451_(AIR_SECONDS) > 0;
                    }
                    if (s == frame) {
                        // In the same way, charged needs the frame to be worn and the reactor
                        // result to be SOCKETED.
                        charged = where == StartKit.Reactor.SOCKETED;
                    }
                    continue;
                }
                give(player, s.m_41777_());
                given.add(s);
            }
            // Only a LOOSE core is handed over by itself. A socketed core travels inside the
            // frame's tag.
            if (where == StartKit.Reactor.LOOSE) {
                give(player, core.m_41777_());
                given.add(core);
            }
            // Stops at the first canister that cannot be made, and gives none when canisters is 0
            // or less. A canister that could not be filled is still given.
            for (int i = 0; i < canisters; i++) {
                ItemStack can = filled(stack(BLACK_TECH + ":" + CANISTER, 1));
                if (can.m_41619_()) {
                    break;
                }
                give(player, can);
                given.add(can);
            }
            ItemStack stand = bay ? stack(BLACK_TECH + ":" + BAY, 1) : ItemStack.f_41583_;
            // StartKit.bay weighs the request against whether the bay item exists.
            if (StartKit.bay(bay, !stand.m_41619_())) {
                give(player, stand.m_41777_());
                given.add(stand);
            }
        }
        ItemStack book = stack(manual, 1);
        if (!book.m_41619_()) {
            give(player, book.m_41777_());
            given.add(book);
        }
        // tools and food take the same path. StartKit.parse turns each list into id and count
        // entries, checking ids with known, and any entry that still fails to make a stack is
        // skipped.
        for (String list : new String[] {tools, food}) {
            for (StartKit.Entry entry : StartKit.parse(list, StartLanding::known)) {
                ItemStack s = stack(entry.id(), entry.count());
                if (s.m_41619_()) {
                    continue;
                }
                give(player, s.m_41777_());
                given.add(s);
            }
        }
        // List.copyOf makes both lists in the result unmodifiable.
        return new Kit(List.copyOf(worn), List.copyOf(given), air, charged);
    }

    /**
     * Builds one line such as "Bread ×3 · Torch" from the packed stacks. Ids and counts go to
     * StartKit.counted as parallel lists. For each Counted entry, the first stack seen with that
     * id supplies the name component. Unregistered and empty stacks are left out.
     */
    static Component named(List<ItemStack> packed) {
        List<String> ids = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        Map<String, ItemStack> first = new HashMap<>();
        for (ItemStack s : packed) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
            if (id != null && !s.m_41619_()) {
                ids.add(id.toString());
                counts.add(s.m_41613_());
                first.putIfAbsent(id.toString(), s);
            }
        }
        MutableComponent out = Component.m_237119_();
        boolean more = false;
        // The separator goes before every entry except the first, and a count of 1 shows no
        // multiplier.
        for (StartKit.Counted thing : StartKit.counted(ids, counts)) {
            if (more) {
                out.m_130946_(" · ");
            }
            out.m_7220_(first.get(thing.id()).m_41786_());
            if (thing.count() > 1) {
                out.m_130946_(" ×" + thing.count());
            }
            more = true;
        }
        return out;
    }

    /**
     * True only when the id parses, is registered, and does not map to Items.f_41852_. A parse
     * error answers false instead of throwing, so one malformed list entry cannot abort kit.
     */
    static boolean known(String id) {
        try {
            ResourceLocation at = ResourceLocation.m_135820_(id);
            return at != null && ForgeRegistries.ITEMS.containsKey(at)
                    && ForgeRegistries.ITEMS.getValue(at) != Items.f_41852_;
        } catch (Throwable notAnId) {
            return false;
        }
    }

    // Puts the reactor into the frame and charges it; on any failure the frame's tag is restored.
    private static boolean socket(ItemStack frame, ItemStack reactor) {
        // The snapshot is taken before any write. When the frame had no tag, restoring the null
        // snapshot leaves it without a tag again.
        CompoundTag before = frame.m_41783_() == null ? null : frame.m_41783_().m_6426_();
        try {
            Class<?> rules = Class.forName(SUIT_RULES);
            rules.getMethod("setModule", CompoundTag.class, String.class, CompoundTag.class)
                    .invoke(null, frame.m_41784_(), REACTOR_SOCKET,
                            reactor.m_41739_(new CompoundTag()));
            // The capacity is read back after the module is written, so it reflects the reactor
            // just placed. StartKit.took decides whether that value counts as accepted.
            long store = (Long) rules.getMethod("reactorCapacity", CompoundTag.class)
                    .invoke(null, frame.m_41783_());
            if (!StartKit.took(store)) {
                frame.m_41751_(before);
                return false;
            }
            // The stored charge is StartKit.charge applied to that capacity.
            rules.getMethod("setSE", CompoundTag.class, long.class)
                    .invoke(null, frame.m_41783_(), StartKit.charge(store));
            return true;
        } catch (Throwable unasked) {
            frame.m_41751_(before);
            return false;
        }
    }

    /**
     * Writes the tank module into the frame and sets the helmet's air seconds to the tank capacity
     * read back from the frame. With no tank item, nothing is written. If any reflective call
     * fails, the helmet gets 600 seconds, so it still counts as supplied for kit and suited.
     */
    private static void fit(ItemStack helm, ItemStack frame) {
        ItemStack tank = stack(BLACK_TECH + ":" + AIR_TANK, 1);
        if (tank.m_41619_()) {
            return;
        }
        try {
            Class<?> rules = Class.forName(SUIT_RULES);
            rules.getMethod("setModule", CompoundTag.class, String.class, CompoundTag.class)
                    .invoke(null, frame.m_41784_(), TANK_SOCKET, tank.m_41739_(new CompoundTag()));
            int seconds = (Integer) rules.getMethod("tankCapacity", CompoundTag.class)
                    .invoke(null, frame.m_41783_());
            rules.getMethod("setAirSeconds", CompoundTag.class, int.class)
                    .invoke(null, helm.m_41784_(), seconds);
        } catch (Throwable unasked) {
            helm.m_41784_().m_128405_(AIR_SECONDS, 600);
        }
    }

    /**
     * A missing oxygen fluid, a canister with no fluid handler, or any error returns the canister
     * unchanged.
     */
    private static ItemStack filled(ItemStack can) {
        if (can.m_41619_()) {
            return can;
        }
        try {
            Fluid oxygen = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(BLACK_TECH, OXYGEN));
            // Fluids.f_76191_ is treated the same as an unregistered fluid.
            if (oxygen == null || oxygen == Fluids.f_76191_) {
                return can;
            }
            IFluidHandlerItem handler = FluidUtil.getFluidHandler(can).orElse(null);
            if (handler == null) {
                return can;
            }
            // Asks for the full capacity of tank 0 and returns the handler's container, which can
            // be a different stack from the one passed in.
            handler.fill(new FluidStack(oxygen, handler.getTankCapacity(0)), IFluidHandler.FluidAction.EXECUTE);
            return handler.getContainer();
        } catch (Throwable unfilled) {
            return can;
        }
    }

    /**
     * Null, blank or non-positive input, an unparsable id, and ids that map to nothing or to
     * Items.f_41852_ all give the empty stack. The id is trimmed first, so surrounding spaces are
     * accepted.
     */
    private static ItemStack stack(String id, int count) {
        if (id == null || id.isBlank() || count <= 0) {
            return ItemStack.f_41583_;
        }
        try {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id.trim()));
            return item == null || item == Items.f_41852_ ? ItemStack.f_41583_ : new ItemStack(item, count);
        } catch (Throwable notAnId) {
            return ItemStack.f_41583_;
        }
    }

    // Hands the stack over in parts no larger than the max stack size; what doesn't fit is dropped.
    private static void give(ServerPlayer player, ItemStack stack) {
        // Example: 100 of an item that stacks to 64 is handed over as 64 and then 36. Each part is
        // offered to the inventory and dropped at the player when it does not fit.
        int left = stack.m_41613_();
        while (left > 0) {
            ItemStack part = stack.m_41777_();
            part.m_41764_(Math.min(left, part.m_41741_()));
            left -= part.m_41613_();
            if (!player.m_150109_().m_36054_(part) || !part.m_41619_()) {
                player.m_36176_(part, false);
            }
        }
    }

    /**
     * The search logic sees the world only through Ground, so the same checks run against a live
     * level or against the platform view from laid.
     */
    public static final class Rules {

        /**
         * This is the room's height. PLATFORM_ROOM - 1 = 2 is its half-width, which gives a 5 by 5
         * floor under a 5 by 5 by 3 space.
         */
        public static final int PLATFORM_ROOM = 3;
        /**
         * Sentinel that landingY returns when no height in the column works.
         */
        public static final int NONE = Integer.MIN_VALUE;

        private Rules() {}

        /**
         * Each query answers for one cell. groundOf and laid decide what each query means for
         * their cells.
         */
        public interface Ground {

            boolean inside(int y);

            boolean solid(int x, int y, int z);

            boolean burns(int x, int y, int z);

            boolean free(int x, int y, int z);

            boolean wet(int x, int y, int z);

            boolean empty(int x, int y, int z);
        }

        /**
         * cells counts the cells taken off the queue before the fill stopped. open says whether
         * the fill reached the edge of the reach cube.
         */
        public static final record Room(int cells, boolean open) {}

        /**
         * Clamps the request to 0..20; for example, 35 becomes 20 and -4 becomes 0.
         */
        public static int reach(int asked) {
            return Math.max(0, Math.min(20, asked));
        }

        /**
         * A cell belongs to the room when it is within the height range, free, and holds no fluid.
         */
        public static boolean roomy(Ground g, int x, int y, int z) {
            return g.inside(y) && g.free(x, y, z) && !g.wet(x, y, z);
        }

        /**
         * The cell below and the two body cells are passed to StartWorldRules.standable. Both body
         * cells must also not burn.
         */
        public static boolean standable(Ground g, int x, int y, int z) {
            return StartWorldRules.standable(g.solid(x, y - 1, z), g.burns(x, y - 1, z),
                    g.free(x, y, z), g.free(x, y + 1, z),
                    g.wet(x, y, z) || g.wet(x, y + 1, z))
                    && !g.burns(x, y, z) && !g.burns(x, y + 1, z);
        }

        /**
         * A respawn is forced when the world is breathable or the player carries a supplied
         * helmet.
         */
        public static boolean forcesRespawn(boolean breathable, boolean suited) {
            return breathable || suited;
        }

        // Flood fill through free, dry cells; the room is open once the fill reaches the edge of the reach cube.
        public static Room room(Ground g, int x, int y, int z, int reach) {
            int r = reach(reach);
            // A reach of 0 skips the fill and counts every spot as open.
            if (r == 0) {
                return new Room(0, true);
            }
            // A start cell that fails roomy is closed with 0 cells.
            if (!roomy(g, x, y, z)) {
                return new Room(0, false);
            }
            // Offsets run from -r to r on each axis. For r = 20 the seen cube has side 41, which
            // is 68921 entries.
            int side = 2 * r + 1;
            boolean[] seen = new boolean[side * side * side];
            ArrayDeque<int[]> next = new ArrayDeque<>();
            // Cells are marked when they are queued, not when they are taken off, so no cell
            // enters the queue twice.
            seen[index(0, 0, 0, r, side)] = true;
            next.add(new int[] {0, 0, 0});
            int cells = 0;
            int[][] faces = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
            while (!next.isEmpty()) {
                int[] c = next.poll();
                cells++;
                // A cell at Chebyshev distance r ends the fill as open. Neighbours are therefore
                // expanded only from cells strictly inside the cube, which keeps index within the
                // array.
                if (Math.max(Math.abs(c[0]), Math.max(Math.abs(c[1]), Math.abs(c[2]))) >= r) {
                    return new Room(cells, true);
                }
                for (int[] f : faces) {
                    int dx = c[0] + f[0];
                    int dy = c[1] + f[1];
                    int dz = c[2] + f[2];
                    int i = index(dx, dy, dz, r, side);
                    // Cells that fail roomy are marked as seen too, so each wall cell is tested
                    // only once.
                    if (!seen[i]) {
                        seen[i] = true;
                        if (roomy(g, x + dx, y + dy, z + dz)) {
                            next.add(new int[] {dx, dy, dz});
                        }
                    }
                }
            }
            // The queue emptied before any cell reached the boundary, so the space is enclosed.
            return new Room(cells, false);
        }

        /**
         * Shifts each offset by r into 0..side-1 and packs them in x, y, z order; offset (-r, -r,
         * -r) maps to 0.
         */
        private static int index(int dx, int dy, int dz, int r, int side) {
            return ((dx + r) * side + (dy + r)) * side + (dz + r);
        }

        /**
         * A null room never takes.
         */
        public static boolean takes(boolean standable, Room room) {
            return standable && room != null && room.open();
        }

        /**
         * World ids are compared as strings, and a null or empty target never counts as arrived.
         */
        public static boolean arrived(String sentTo, String standing) {
            return sentTo != null && !sentTo.isEmpty() && sentTo.equals(standing);
        }

        // Searches outward from the asked height, alternating up and down, for a platform height that opens.
        public static int platformY(Ground g, int x, int z, int asked, int lowest, int highest, int reach) {
            // With no reach, the asked height is used unchanged.
            if (reach(reach) == 0) {
                return asked;
            }
            // Example with asked 64 and band 60..66: it tries 64, 65, 63, 66, 62, 61, 60 and then
            // stops. If none of them opens, it returns asked.
            for (int d = 0; asked + d <= highest || asked - d >= lowest; d++) {
                int up = asked + d;
                int down = asked - d;
                if (up >= lowest && up <= highest && opens(g, x, up, z, reach)) {
                    return up;
                }
                if (d > 0 && down >= lowest && down <= highest && opens(g, x, down, z, reach)) {
                    return down;
                }
            }
            return asked;
        }

        /**
         * A height opens when no fluid borders the platform. It also needs a flood fill from the
         * room, in a view with the platform built and walled, to still reach the reach boundary.
         */
        public static boolean opens(Ground g, int x, int y, int z, int reach) {
            return !floods(g, x, y, z) && room(laid(g, x, y, z, true), x, y, z, reach).open();
        }

        // True when fluid borders the cleared platform room at its sides or directly above it.
        public static boolean floods(Ground g, int x, int y, int z) {
            // Checks dy 0..2 on the ring just outside the 5 by 5 room, leaving out its four
            // corners because outX != outZ there. At dy 3 it checks the 5 by 5 layer above. Fluid
            // below the floor is not checked.
            int h = PLATFORM_ROOM - 1;
            for (int dy = 0; dy <= PLATFORM_ROOM; dy++) {
                for (int dx = -h - 1; dx <= h + 1; dx++) {
                    for (int dz = -h - 1; dz <= h + 1; dz++) {
                        boolean outX = Math.abs(dx) > h;
                        boolean outZ = Math.abs(dz) > h;
                        boolean side = dy < PLATFORM_ROOM && outX != outZ;
                        boolean over = dy == PLATFORM_ROOM && !outX && !outZ;
                        if ((side || over) && g.wet(x + dx, y + dy, z + dz)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * Form without the roof and the side band.
         */
        public static Ground laid(Ground g, int px, int py, int pz) {
            return laid(g, px, py, pz, false);
        }

        // Views the ground as if the platform were already built at (px, py, pz); walled also closes it off.
        static Ground laid(Ground g, int px, int py, int pz, boolean walled) {
            int h = PLATFORM_ROOM - 1;
            return new Ground() {
                // Columns within h of the centre, which are the 5 by 5 floor.
                private boolean over(int x, int z) {
                    return Math.abs(x - px) <= h && Math.abs(z - pz) <= h;
                }
                // The four one-block strips just outside the floor, corners excluded.
                private boolean beside(int x, int z) {
                    int ax = Math.abs(x - px);
                    int az = Math.abs(z - pz);
                    return ax == h + 1 && az <= h || az == h + 1 && ax <= h;
                }
                // The three air layers from py upward over the floor columns.
                private boolean room(int x, int y, int z) {
                    return over(x, z) && y >= py && y < py + PLATFORM_ROOM;
                }
                // One solid layer at py - 1.
                private boolean floor(int x, int y, int z) {
                    return over(x, z) && y == py - 1;
                }
                // When walled, this adds a roof at py + 3 and a side band at py + 2, the room's
                // top layer. The two lower side layers keep the real ground, so that is the only
                // way room's fill can leave.
                private boolean shut(int x, int y, int z) {
                    return walled && (over(x, z) && y == py + PLATFORM_ROOM || beside(x, z) && y == py + PLATFORM_ROOM - 1);
                }
                // Every cell the platform does not touch answers from the wrapped ground.
                private boolean asIs(int x, int y, int z) {
                    return !room(x, y, z) && !floor(x, y, z) && !shut(x, y, z);
                }
                @Override
                public boolean inside(int y) {
                    return g.inside(y);
                }
                @Override
                public boolean solid(int x, int y, int z) {
                    // Floor and walls count as solid, and room cells never do.
                    return floor(x, y, z) || shut(x, y, z) || (asIs(x, y, z) && g.solid(x, y, z));
                }
                @Override
                public boolean burns(int x, int y, int z) {
                    // Built cells never burn and never hold fluid.
                    return asIs(x, y, z) && g.burns(x, y, z);
                }
                @Override
                public boolean free(int x, int y, int z) {
                    // Room cells are always free, while floor and wall cells never are.
                    return room(x, y, z) || (asIs(x, y, z) && g.free(x, y, z));
                }
                @Override
                public boolean wet(int x, int y, int z) {
                    return asIs(x, y, z) && g.wet(x, y, z);
                }
                @Override
                public boolean empty(int x, int y, int z) {
                    return room(x, y, z) || (asIs(x, y, z) && g.empty(x, y, z));
                }
            };
        }

        /**
         * Searches no lower than least + 2.
         */
        public static int landingY(Ground g, int x, int z, int top, int least, boolean ceiling, int reach) {
            return landingY(g, x, z, new StartWorldRules.Look(top, least + 2, ceiling), reach);
        }

        /**
         * Scans down from look.top() to look.lowest() and returns the first y that is standable
         * and whose room opens. Unless look.deeper() is set, the scan stops after testing the
         * first cell that is not empty, so only the first surface met from above counts.
         */
        public static int landingY(Ground g, int x, int z, StartWorldRules.Look look, int reach) {
            for (int y = look.top(); y >= look.lowest(); y--) {
                boolean standable = standable(g, x, y, z);
                if (standable && takes(true, room(g, x, y, z, reach))) {
                    return y;
                }
                if (!look.deeper() && !g.empty(x, y, z)) {
                    break;
                }
            }
            return NONE;
        }
    }

    /**
     * Unlike Kit.air, this also counts a helmet handed to the inventory, as long as its AirSeconds
     * is positive.
     */
    static boolean suited(Kit kit) {
        for (ItemStack s : kit.all()) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(s.m_41720_());
            if (id != null && BLACK_TECH.equals(id.m_135827_())
                    && HELM.equals(id.m_135815_())
                    && s.m_41782_() && s.m_41783_().m_128451_(AIR_SECONDS) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a checked standing spot when one exists. Otherwise it returns the heightmap top of
     * this column without any safety checks; x >> 4 is the chunk coordinate, for example -1
     * becomes -1 and 35 becomes 2.
     */
    static BlockPos settlementGround(ServerLevel level, int x, int z) {
        BlockPos at = ground(level, x, z);
        if (at != null) {
            return at;
        }
        level.m_6325_(x >> 4, z >> 4);
        return new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z), z);
    }

    /**
     * Tries the offsets from StartWorldRules.looks() in order and returns the first column that
     * has a landing y. Each column's search window comes from StartWorldRules.look, using the
     * ceiling flag, the logical top and that column's heightmap top. A null result sends
     * landingPlace to platform.
     */
    static BlockPos ground(ServerLevel level, int x, int z) {
        boolean ceiling = level.m_6042_().f_63856_();
        int least = level.m_141937_();
        int logicalTop = least + level.m_6042_().f_63865_();
        String id = level.m_46472_().m_135782_().toString();
        Rules.Ground world = groundOf(level, least, logicalTop);
        int reach = StartPlaces.landingRoom();
        for (int[] step : StartWorldRules.looks()) {
            int cx = x + step[0];
            int cz = z + step[1];
            // The chunk is requested before its heightmap is read.
            level.m_6325_(cx >> 4, cz >> 4);
            int columnTop = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, cx, cz);
            int y = Rules.landingY(world, cx, cz,
                    StartWorldRules.look(id, ceiling, least, logicalTop, columnTop), reach);
            if (y != Rules.NONE) {
                return new BlockPos(cx, y, cz);
            }
        }
        return null;
    }

    /**
     * One mutable position is shared by every query, so a value held in at is only valid until the
     * next query.
     */
    private static Rules.Ground groundOf(ServerLevel level, int least, int logicalTop) {
        return new Rules.Ground() {
            private final BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();
            private BlockState state(int x, int y, int z) {
                return level.m_8055_(at.m_122178_(x, y, z));
            }
            // From least up to, but not including, logicalTop.
            @Override
            public boolean inside(int y) {
                return y >= least && y < logicalTop;
            }
            // state moves at first, so the face test below checks the same cell.
            @Override
            public boolean solid(int x, int y, int z) {
                return state(x, y, z).m_60783_(level, at, Direction.UP);
            }
            // A cell counts when it matches either of two block tags or either of two single
            // blocks.
            @Override
            public boolean burns(int x, int y, int z) {
                BlockState under = state(x, y, z);
                return under.m_204336_(BlockTags.f_13076_)
                        || under.m_60713_(Blocks.f_49991_)
                        || under.m_60713_(Blocks.f_50450_)
                        || under.m_204336_(BlockTags.f_13087_);
            }
            @Override
            public boolean free(int x, int y, int z) {
                return state(x, y, z).m_60812_(level, at).m_83281_();
            }
            // Any fluid state that is not empty counts as wet.
            @Override
            public boolean wet(int x, int y, int z) {
                return !state(x, y, z).m_60819_().m_76178_();
            }
            @Override
            public boolean empty(int x, int y, int z) {
                return state(x, y, z).m_60795_();
            }
        };
    }

    // Builds a floor under the landing spot and clears the room above it.
    static BlockPos platform(ServerLevel level, int x, int z) {
        // platformY gives a starting height, and Rules.platformY then moves it within the band to
        // the nearest height whose room opens.
        String id = level.m_46472_().m_135782_().toString();
        int least = level.m_141937_();
        int logicalTop = least + level.m_6042_().f_63865_();
        int asked = StartWorldRules.platformY(id, level.m_5736_(), least, logicalTop);
        StartWorldRules.Band band = StartWorldRules.platformBand(id, least, logicalTop);
        int y = Rules.platformY(groundOf(level, least, logicalTop), x, z, asked,
                band.lowest(), band.highest(), StartPlaces.landingRoom());
        // Writes only the 5 by 5 floor at y - 1 and the three air layers above it, overwriting
        // whatever is there. The roof and walls exist only in the view that opens checks.
        int h = Rules.PLATFORM_ROOM - 1;
        for (int dx = -h; dx <= h; dx++) {
            for (int dz = -h; dz <= h; dz++) {
                level.m_46597_(new BlockPos(x + dx, y - 1, z + dz), Blocks.f_50080_.m_49966_());
                for (int up = 0; up < Rules.PLATFORM_ROOM; up++) {
                    level.m_46597_(new BlockPos(x + dx, y + up, z + dz), Blocks.f_50016_.m_49966_());
                }
            }
        }
        // Returns the centre at floor-top height, where setDown places the player's feet.
        return new BlockPos(x, y, z);
    }

    static boolean landed(CompoundTag ours) {
        return ours.m_128471_(LANDED);
    }

    static void markLanded(CompoundTag ours) {
        ours.m_128379_(LANDED, true);
    }

    /**
     * Accepts the literal overworld id or the id of Level.f_46428_ as a string.
     */
    static boolean overworld(String world) {
        return "minecraft:overworld".equals(world) || Level.f_46428_.m_135782_().toString().equals(world);
    }
}
