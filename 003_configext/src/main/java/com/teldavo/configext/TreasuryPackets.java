/*
 * Moves treasury data over the network in both directions. A Look from the client asks the server
 * to send the whole treasury and/or turn to a page, for the container the player has open; that
 * container must implement TreasuryPaging, and it does the actual work. Contents carries only the
 * non-empty slots, with their positions, back to the client, where TreasurySearch.receive takes
 * them. of builds a Contents from a slot layout, print reduces a layout to a fingerprint, and
 * encode stops adding slots once CONTENTS_BUDGET is passed.
 */
package com.teldavo.configext;

import java.util.Objects;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

// 库房的两种网络包：Look 客→服，请求翻页或整个库房；Contents 服→客，库房内容。
public final class TreasuryPackets {
    // 单个 Contents 包写入的字节上限，超出即截断并标记 cut。
    public static final int CONTENTS_BUDGET = 900_000;

    private TreasuryPackets() {}

    // 翻到 page 页（小于 0 表示不翻页），whole 时另请求整个库房内容。
    public static final class Look {
        final int containerId;
        final int page;
        final boolean whole;

        public Look(int containerId, int page, boolean whole) {
            this.containerId = containerId;
            this.page = page;
            this.whole = whole;
        }

        public static void encode(Look msg, FriendlyByteBuf buf) {
            buf.m_130130_(msg.containerId);
            // The page is shifted up by one so that the no-page value -1 is sent as 0. Any value
            // below -1 is also sent as 0, and decode subtracts one again; page 2, for example,
            // goes out as 3 and comes back as 2.
            buf.m_130130_(Math.max(-1, msg.page) + 1);
            buf.writeBoolean(msg.whole);
        }

        public static Look decode(FriendlyByteBuf buf) {
            int containerId = buf.m_130242_();
            int page = buf.m_130242_() - 1;
            boolean whole = buf.readBoolean();
            return new Look(containerId, page, whole);
        }

        public static void handle(Look msg, java.util.function.Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                net.minecraft.server.level.ServerPlayer player = ctx.get().getSender();
                // The handler gives up quietly on a missing sender, on a container id other than
                // the one now open, or on a container that cannot page.
                if (player == null) {
                    return;
                }
                var open = player.f_36096_;
                if (open == null || open.f_38840_ != msg.containerId) {
                    return;
                }
                if (!(open instanceof TreasuryPaging paging)) {
                    return;
                }
                // The whole treasury is sent before the page changes, and one packet may ask for
                // both.
                if (msg.whole) {
                    paging.configExt$sendWholeTreasury();
                }
                if (msg.page >= 0) {
                    paging.configExt$goToPage(msg.page);
                }
            });
            ctx.get().setPacketHandled(true);
        }
    }

    // 库房内容：只带非空槽位及其位置；places 为槽位总数，cut 表示内容被截断。
    public static final class Contents {
        public final int containerId;
        public final int places;
        public final int[] at;
        public final ItemStack[] stacks;
        public final boolean cut;

        Contents(int containerId, int places, int[] at, ItemStack[] stacks, boolean cut) {
            this.containerId = containerId;
            this.places = places;
            this.at = at;
            this.stacks = stacks;
            this.cut = cut;
        }

        // 复制布局中的非空物品并记下其槽位。
        public static Contents of(int containerId, java.util.List<ItemStack> layout) {
            // Positions and stacks are collected in parallel lists, so at[i] gives the slot of
            // stacks[i]. For a layout [A, empty, B] the result has places 3, at {0, 2} and two
            // stacks; null entries count as empty, and cut always starts false.
            java.util.List<Integer> where = new java.util.ArrayList<>();
            java.util.List<ItemStack> what = new java.util.ArrayList<>();
            for (int i = 0; i < layout.size(); i++) {
                ItemStack stack = layout.get(i);
                if (stack == null || stack.m_41619_()) {
                    continue;
                }
                where.add(i);
                what.add(stack.m_41777_());
            }
            int[] at = new int[where.size()];
            for (int i = 0; i < at.length; i++) {
                at[i] = where.get(i);
            }
            return new Contents(containerId, layout.size(), at, what.toArray(new ItemStack[0]), false);
        }

        // 布局指纹：由槽位号、物品、数量与 NBT 算出，空槽不计。
        public static long print(java.util.List<ItemStack> layout) {
            if (layout == null) {
                return 0L;
            }
            // The fingerprint starts from the layout size, so layouts of different lengths differ
            // even with no items, while null and an empty layout both give 0. Each non-empty slot
            // rotates the running value left by 10 bits and XORs in a hash of slot index, item,
            // count and tag, so the same items in other slots give another value.
            long print = layout.size();
            for (int i = 0; i < layout.size(); i++) {
                ItemStack stack = layout.get(i);
                if (stack == null || stack.m_41619_()) {
                    continue;
                }
                print = Long.rotateLeft(print, 10)
                    ^ Objects.hash(i, stack.m_41720_(), stack.m_41613_(), stack.m_41783_());
            }
            return print;
        }

        public static void encode(Contents msg, FriendlyByteBuf buf) {
            // start marks where this message begins in the buffer, so the budget counts only this
            // message's bytes.
            int start = buf.writerIndex();
            buf.m_130130_(msg.containerId);
            buf.m_130130_(msg.places);
            boolean cut = msg.cut;
            for (int i = 0; i < msg.at.length; i++) {
                // The budget is checked before each entry, so the entry that crosses it is still
                // written whole. Every later entry is left out and cut is set.
                if (buf.writerIndex() - start > CONTENTS_BUDGET) {
                    cut = true;
                    break;
                }
                // Slot numbers go out one higher so that the 0 written after the loop can end the
                // list.
                buf.m_130130_(msg.at[i] + 1);
                buf.m_130055_(msg.stacks[i]);
            }
            buf.m_130130_(0);
            buf.writeBoolean(cut);
        }

        public static Contents decode(FriendlyByteBuf buf) {
            int containerId = buf.m_130242_();
            int places = buf.m_130242_();
            java.util.List<Integer> where = new java.util.ArrayList<>();
            java.util.List<ItemStack> what = new java.util.ArrayList<>();
            while (true) {
                int place = buf.m_130242_();
                // A 0, or any value that is not positive, ends the list that encode wrote.
                if (place <= 0) {
                    break;
                }
                where.add(place - 1);
                what.add(buf.m_130267_());
            }
            boolean cut = buf.readBoolean();
            int[] at = new int[where.size()];
            for (int i = 0; i < at.length; i++) {
                at[i] = where.get(i);
            }
            return new Contents(containerId, places, at, what.toArray(new ItemStack[0]), cut);
        }

        public static void handle(Contents msg, java.util.function.Supplier<NetworkEvent.Context> ctx) {
            // The receiving code lives in the client package and runs only on the client dist.
            ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> com.teldavo.configext.client.TreasurySearch.receive(msg)));
            ctx.get().setPacketHandled(true);
        }
    }
}
