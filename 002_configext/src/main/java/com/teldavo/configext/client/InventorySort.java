/*
 * Sorts the container group under the mouse by merging like stacks and then moving stacks into a
 * target order, all through simulated left-button PICKUP clicks. A key press or middle click in a
 * container screen reaches sortWhereverPointing, which checks the config and the cursor, builds
 * the slot group with groupOf and hands it to sort. sort runs merge first, then snapshots the
 * merged slots, computes the target layout with the pure arrange and comparator functions, and
 * runs order toward it; both share one click budget of six per slot. returnCursor finally puts
 * back anything left on the cursor, and two nested subscriber classes register the key and route
 * screen input events.
 */
package com.teldavo.configext.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.teldavo.configext.config.ExtendedConfig;
import com.teldavo.configext.config.SortOrder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 物品按类合堆并排序。
 * <p>
 * 按键或中键触发，排的是鼠标所指格子所在的那一组格子；合堆与换位全部通过模拟的 PICKUP 点击完成。
 */
public final class InventorySort {

    /** 玩家背包参与排序的最后一格下标。 */
    private static final int PLAYER_LAST_STORAGE_SLOT = 35;

    /** 快捷栏的最后一格下标。 */
    private static final int PLAYER_LAST_HOTBAR_SLOT = 8;

    /** 每格最多花几次点击，用来给一次排序定点击上限。 */
    private static final int CLICKS_PER_SLOT = 6;

    /** 按键分类。 */
    public static final String CATEGORY = "key.categories.teldavo_cultivation";
    /**
     * Assigned during key registration and null before it; the key handler returns early while it
     * is null.
     */
    public static KeyMapping SORT_KEY;

    private InventorySort() {}

    /** 排序用的一堆物品的描述。 */
    public static final class Entry {
        public final String itemId;
        public final String modId;
        public final String name;
        public final String variant;
        public final int count;
        public final int maxStack;

        /**
         * Nulls become empty strings and a maxStack below 1 becomes 1, so the comparators never
         * meet null and the splitting loop in arrange always takes at least one item per stack.
         */
        public Entry(String itemId, String modId, String name, String variant, int count, int maxStack) {
            this.itemId = itemId == null ? "" : itemId;
            this.modId = modId == null ? "" : modId;
            this.name = name == null ? "" : name;
            this.variant = variant == null ? "" : variant;
            this.count = count;
            this.maxStack = maxStack < 1 ? 1 : maxStack;
        }

        /** 同一物品、同一变体算同一类。 */
        public String key() {
            // The NUL separator keeps the id and the variant apart, so id "a" with variant "bc"
            // and id "ab" with variant "c" give different keys.
            return itemId + "\0" + variant;
        }

        @Override
        public String toString() {
            return itemId + (variant.isEmpty() ? "" : "+" + variant) + " x" + count;
        }
    }

    // ==================== 纯函数（可测，不碰 MC 类型） ====================

    /** 按排序方式给出比较器；{@code null} 按 MOD_THEN_NAME。 */
    static Comparator<Entry> comparator(SortOrder order) {
        // Every order ends with the itemId and variant tie-breakers, so only entries equal on all
        // compared fields compare as equal.
        SortOrder keyOrder = order == null ? SortOrder.MOD_THEN_NAME : order;
        switch (keyOrder) {
            case NAME:
                return Comparator.<Entry, String>comparing(e -> e.name)
                        .thenComparing(e -> e.itemId)
                        .thenComparing(e -> e.variant);
            case ITEM_ID:
                return Comparator.<Entry, String>comparing(e -> e.itemId)
                        .thenComparing(e -> e.variant);
            case COUNT:
                // The count is negated so larger stacks come first in ascending order.
                return Comparator.<Entry>comparingInt(e -> -e.count)
                        .thenComparing(e -> e.name)
                        .thenComparing(e -> e.itemId)
                        .thenComparing(e -> e.variant);
            case MOD_THEN_NAME:
            default:
                return Comparator.<Entry, String>comparing(e -> e.modId)
                        .thenComparing(e -> e.name)
                        .thenComparing(e -> e.itemId)
                        .thenComparing(e -> e.variant);
        }
    }

    /**
     * 把 {@code current} 按类合并、按 {@code order} 排好，再按最大堆叠重新分堆。
     * <ul>
     *   <li>空堆和 {@code null} 忽略。</li>
     *   <li>结果的堆数不超过 {@code current} 的格数。</li>
     * </ul>
     */
    public static List<Entry> arrange(List<Entry> current, SortOrder order, boolean descending) {
        List<Entry> arranged = new ArrayList<>();
        if (current == null || current.isEmpty()) {
            return arranged;
        }

        // first keeps the earliest entry of each key as the template for modId, name and maxStack,
        // and totals sums the counts as long. Both keep insertion order, so composite is built in
        // first-seen order before sorting.
        Map<String, Entry> first = new LinkedHashMap<>();
        Map<String, Long> totals = new LinkedHashMap<>();
        for (Entry entry : current) {
            // Skipped entries still count toward slotCount below, because it is taken from
            // current.size().
            if (entry == null || entry.count <= 0) {
                continue;
            }
            String key = entry.key();
            first.putIfAbsent(key, entry);
            totals.merge(key, (long) entry.count, Long::sum);
        }

        List<Entry> composite = new ArrayList<>();
        for (Map.Entry<String, Long> total : totals.entrySet()) {
            Entry template = first.get(total.getKey());
            long sum = total.getValue();
            // A sum past int range is capped at Integer.MAX_VALUE.
            int count = (int) Math.min(sum, Integer.MAX_VALUE);
            composite.add(new Entry(template.itemId, template.modId, template.name, template.variant, count, template.maxStack));
        }

        Comparator<Entry> cmp = comparator(order);
        // descending reverses the whole comparator, tie-breakers included.
        composite.sort(descending ? cmp.reversed() : cmp);

        // Each kind is split into stacks of at most maxStack, and output stops once it holds as
        // many stacks as the input. E.g. stone 40, dirt 10, stone 40 (max 64) under MOD_THEN_NAME
        // gives dirt 10, stone 64, stone 16.
        int slotCount = current.size();
        for (Entry kind : composite) {
            long remainder = kind.count;
            while (remainder > 0 && arranged.size() < slotCount) {
                int used = (int) Math.min(remainder, kind.maxStack);
                arranged.add(new Entry(kind.itemId, kind.modId, kind.name, kind.variant, used, kind.maxStack));
                remainder -= used;
            }
            if (arranged.size() >= slotCount) {
                break;
            }
        }
        return arranged;
    }

    // ==================== 配置读取 ====================

    /** 排序是否开启；读失败回 {@code false}。 */
    public static boolean isEnabled() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SORT_ENABLED.get());
        } catch (Throwable notLoadedYet) { return false; }
    }

    public static SortOrder order() {
        try {
            SortOrder value = ExtendedConfig.SORT_ORDER.get();
            return value == null ? SortOrder.MOD_THEN_NAME : value;
        } catch (Throwable notLoadedYet) { return SortOrder.MOD_THEN_NAME; }
    }

    public static boolean isReversed() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SORT_REVERSED.get());
        } catch (Throwable notLoadedYet) { return false; }
    }

    public static boolean includesHotbar() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SORT_INCLUDE_HOTBAR.get());
        } catch (Throwable notLoadedYet) { return false; }
    }

    // ==================== 触发 ====================

    /** 中键是否触发排序。 */
    public static boolean middleClickSorts() {
        try {
            return Boolean.TRUE.equals(ExtendedConfig.SORT_MIDDLE_CLICK.get());
        } catch (Throwable notLoadedYet) { return false; }
    }

    /** 玩家能瞬间建造、且选取方块键绑在中键上时，中键归原版取物用。 */
    static boolean middleClickCopies() {
        try {
            Minecraft client = Minecraft.m_91087_();
            if (client == null || client.f_91074_ == null || client.f_91066_ == null) {
                return false;
            }
            return client.f_91074_.m_150110_().f_35937_
                    && client.f_91066_.f_92097_.m_90830_(2);
        } catch (Throwable unreadable) {
            return false;
        }
    }

    /** 排序是否由别处提供；目前恒为 {@code false}。 */
    public static boolean providedElsewhere() {
        return false;
    }

    /**
     * 排序鼠标所指格子所在的那一组。光标上拿着东西时不排。
     *
     * @return 真的点过格子才返回 {@code true}
     */
    static boolean sortWhereverPointing(AbstractContainerScreen<?> screen) {
        // providedElsewhere always returns false, so only the config switch gates sorting here.
        if (!isEnabled() || providedElsewhere()) {
            return false;
        }
        // 创造模式物品栏不排
        if (screen instanceof CreativeModeInventoryScreen) {
            return false;
        }
        Minecraft client = Minecraft.m_91087_();
        LocalPlayer player = client == null ? null : client.f_91074_;
        if (player == null || client.f_91072_ == null) {
            return false;
        }
        AbstractContainerMenu menu = screen.m_6262_();
        // Nothing runs while the cursor holds a stack, because merge and order expect each pickup
        // click to start from an empty cursor.
        if (menu == null || !menu.m_142621_().m_41619_()) {
            return false;
        }
        Slot hovered = screen.getSlotUnderMouse();
        if (hovered == null) {
            return false;
        }
        List<Slot> group = groupOf(menu, hovered, player);
        // A group of fewer than two slots has nothing to reorder.
        if (group.size() < 2) {
            return false;
        }
        return sort(client, player, menu, group);
    }

    /**
     * 取与所指格子同一容器的可用格子。
     * <p>
     * 玩家背包只取 0..35，快捷栏仅在配置允许时参与。
     */
    private static List<Slot> groupOf(AbstractContainerMenu menu, Slot hovered, LocalPlayer player) {
        List<Slot> group = new ArrayList<>();
        // Player-side groups are also limited by slot index; other containers take every slot that
        // shares the hovered slot's inventory.
        boolean playerSide = hovered.f_40218_ instanceof Inventory;
        boolean hotbar = includesHotbar();
        for (Slot slot : menu.f_38839_) {
            if (slot == null || !slot.m_6659_()) {
                continue;
            }
            if (!slot.isSameInventory(hovered)) {
                continue;
            }
            if (playerSide) {
                int index = slot.getSlotIndex();
                if (index < 0 || index > PLAYER_LAST_STORAGE_SLOT) {
                    continue;
                }
                // Hotbar slots 0–8 join only when the hotbar setting is on.
                if (!hotbar && index <= PLAYER_LAST_HOTBAR_SLOT) {
                    continue;
                }
            }
            // 拿不起来的非空格子不参与
            if (!slot.m_150651_(player) && slot.m_6657_()) {
                continue;
            }
            group.add(slot);
        }
        return group;
    }

    /**
     * 先合堆，再按目标顺序换位，最后把光标上剩的东西放回。
     *
     * @return 点过格子就返回 {@code true}
     */
    private static boolean sort(Minecraft client, LocalPlayer player, AbstractContainerMenu menu, List<Slot> group) {
        // Six clicks per slot, e.g. 27 slots allow 162. merge spends first and order gets what
        // remains.
        int budget = group.size() * CLICKS_PER_SLOT;
        int used = 0;

        used += merge(client, player, menu, group, budget - used);

        // The target comes from the merged state, so arrange sees the current counts. snapshot
        // skips empty slots, so wanted holds no more stacks than there are non-empty slots.
        List<Entry> wanted = arrange(snapshot(group), order(), isReversed());
        used += order(client, player, menu, group, wanted, budget - used);

        // returnCursor runs whatever budget is left, and its clicks are not counted in the result.
        returnCursor(client, player, menu, group);
        return used > 0;
    }

    /** 组内非空格子的描述。 */
    private static List<Entry> snapshot(List<Slot> group) {
        List<Entry> entries = new ArrayList<>();
        for (Slot slot : group) {
            ItemStack stack = slot.m_7993_();
            if (stack.m_41619_()) {
                continue;
            }
            entries.add(describe(stack));
        }
        return entries;
    }

    /**
     * 描述一堆物品：注册 id、模组 id（取 id 冒号前，没有则为 minecraft）、小写的显示名、
     * NBT 文本作变体、数量与最大堆叠。
     */
    public static Entry describe(ItemStack stack) {
        String id;
        try {
            // String.valueOf turns a null key into the text "null"; if the registry call throws,
            // the item's own toString is used instead.
            id = String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
        } catch (Throwable noRegistry) {
            id = stack.m_41720_().toString();
        }
        int colon = id.indexOf(':');
        // An id with no colon, or with one at position 0, falls back to "minecraft".
        String mod = colon > 0 ? id.substring(0, colon) : "minecraft";
        String name;
        try {
            name = stack.m_41786_().getString().toLowerCase(Locale.ROOT);
        } catch (Throwable noName) {
            name = id;
        }
        // The tag text becomes the variant, so stacks with different tags get different keys and
        // are never combined by arrange.
        String variant = stack.m_41783_() == null ? "" : stack.m_41783_().toString();
        return new Entry(id, mod, name, variant, stack.m_41613_(), stack.m_41741_());
    }

    /**
     * 把后面的同类堆合进前面未满的堆。
     * <p>
     * 走「取来 -&gt; 放上 -&gt; 剩余放回」。
     */
    private static int merge(Minecraft client, LocalPlayer player, AbstractContainerMenu menu, List<Slot> group, int budget) {
        int clicks = 0;
        // Each pair can cost three clicks, so both loops stop once fewer than three remain in the
        // budget.
        for (int i = 0; i < group.size() && clicks + 3 <= budget; i++) {
            Slot into = group.get(i);

            for (int j = i + 1; j < group.size() && clicks + 3 <= budget; j++) {
                // The target is reread for every j because earlier merges change it. The inner
                // loop ends once slot i is empty or full.
                ItemStack target = into.m_7993_();
                if (target.m_41619_() || target.m_41613_() >= target.m_41741_()) {
                    break; // 空了或已满
                }

                Slot from = group.get(j);
                ItemStack source = from.m_7993_();
                if (source.m_41619_() || !ItemStack.m_150942_(source, target)) {
                    continue;
                }

                click(client, player, menu, from); // 取
                clicks++;
                click(client, player, menu, into); // 放
                clicks++;
                if (!menu.m_142621_().m_41619_()) {
                    // 放不下的放回原格
                    click(client, player, menu, from);
                    clicks++;
                }
            }
        }
        return clicks;
    }

    /** 逐格把想要的那一堆从后面换到第 {@code i} 格。 */
    private static int order(Minecraft client, LocalPlayer player, AbstractContainerMenu menu, List<Slot> group, List<Entry> wanted, int budget) {
        int clicks = 0;
        for (int i = 0; i < group.size() && clicks + 3 <= budget; i++) {
            Slot here = group.get(i);
            // Positions past the end of wanted expect an empty slot, so leftover stacks get pushed
            // toward the end of the group.
            Entry want = i < wanted.size() ? wanted.get(i) : null;
            if (matches(here.m_7993_(), want)) {
                continue; // 已在位
            }

            int found = -1;
            // Only later slots are searched, so slots already set earlier in the pass are not
            // disturbed.
            for (int j = i + 1; j < group.size(); j++) {
                if (matches(group.get(j).m_7993_(), want)) {
                    found = j;
                    break;
                }
            }
            // If no later slot holds the wanted stack with exactly that count, position i is left
            // as it is.
            if (found < 0) {
                continue;
            }

            Slot there = group.get(found);
            // 这格放不进那堆就跳过
            if (want != null && !here.m_5857_(there.m_7993_())) {
                continue;
            }

            // With a stack on the cursor, PICKUP on here swaps it with the stack there, and the
            // third click drops the displaced stack into the slot just emptied.
            click(client, player, menu, there); // 取
            clicks++;
            click(client, player, menu, here);  // 交换
            clicks++;
            if (!menu.m_142621_().m_41619_()) {
                // 换下来的放到取走的位置
                click(client, player, menu, there);
                clicks++;
            }
        }
        return clicks;
    }

    /** 这格的东西是否就是想要的那一堆；想要空格时要求为空。 */
    private static boolean matches(ItemStack stack, Entry want) {
        if (want == null) {
            return stack.m_41619_();
        }
        if (stack.m_41619_()) {
            return false;
        }
        // The count must match exactly, so a stone 16 does not satisfy a wanted stone 64.
        if (stack.m_41613_() != want.count) {
            return false;
        }
        // Same key as arrange used: item id plus tag text.
        return describe(stack).key().equals(want.key());
    }

    /** 把光标上剩的东西放回组内能收的格子。 */
    private static void returnCursor(Minecraft client, LocalPlayer player, AbstractContainerMenu menu, List<Slot> group) {
        // Each slot is tried once, in group order, until the cursor is empty. A slot qualifies if
        // it accepts the stack and is either empty or holds a matching stack.
        for (int attempt = 0; attempt < group.size() && !menu.m_142621_().m_41619_(); attempt++) {
            Slot slot = group.get(attempt);
            if (slot.m_5857_(menu.m_142621_()) && (!slot.m_6657_() || ItemStack.m_150942_(slot.m_7993_(), menu.m_142621_()))) {
                click(client, player, menu, slot);
            }
        }
    }

    /** 左键单击一格。 */
    private static void click(Minecraft client, LocalPlayer player, AbstractContainerMenu menu, Slot slot) {
        // Button 0 with PICKUP is a plain left click, sent with the menu's container id and the
        // slot's position in the menu.
        client.f_91072_.m_171799_(menu.f_38840_, slot.f_40219_, 0, ClickType.PICKUP, player);
    }

    // ==================== 客户端挂载 ====================

    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        private Registration() {}

        @SubscribeEvent
        public static void register(RegisterKeyMappingsEvent event) {
            // Created on the mod bus during key registration. The GUI conflict context limits the
            // key to screens.
            SORT_KEY = new KeyMapping(
                    "key.teldavo_config_ext.sort_inventory",
                    KeyConflictContext.GUI,
                    InputConstants.Type.KEYSYM,
                    InputConstants.f_84822_.m_84873_(),
                    CATEGORY);
            event.register(SORT_KEY);
        }
    }

    /** 容器界面里的按键与中键处理。 */
    @Mod.EventBusSubscriber(modid = "teldavo_config_ext", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class ClientHandler {
        private ClientHandler() {}

        @SubscribeEvent
        public static void onKeyPressed(ScreenEvent.KeyPressed.Pre event) {
            // Any throwable is swallowed, so the event stays uncancelled and the screen handles
            // the key as usual.
            try {
                Screen screen = event.getScreen();
                if (!(screen instanceof AbstractContainerScreen<?> container)) {
                    return;
                }
                if (SORT_KEY == null || SORT_KEY.m_90862_()) {
                    return;
                }
                // 正在输入文字时不抢按键
                if (ContainerChrome.typing(screen)) {
                    return;
                }
                // Only the configured sort key goes on.
                if (!SORT_KEY.m_90832_(event.getKeyCode(), event.getScanCode())) {
                    return;
                }
                // The event is cancelled only when clicks were actually sent; otherwise the key
                // press reaches the screen unchanged.
                if (sortWhereverPointing(container)) {
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }

        /** 中键排序，仅在配置开启、且中键不归原版取物用时。 */
        @SubscribeEvent
        public static void onMousePressed(ScreenEvent.MouseButtonPressed.Pre event) {
            try {
                if (event.getButton() != 2) {
                    return; // 只管中键
                }
                // The decision is delegated to ContainerMouse.middleClickSorts, fed with the
                // middle-click setting, the sort switch, the button and whether the pick-block
                // binding owns the middle button.
                if (!ContainerMouse.middleClickSorts(
                        middleClickSorts(), isEnabled(), event.getButton(), middleClickCopies())) {
                    return;
                }
                Screen screen = event.getScreen();
                if (!(screen instanceof AbstractContainerScreen<?> container)) {
                    return;
                }
                if (sortWhereverPointing(container)) {
                    // As with the key, the click is consumed only when sorting actually clicked
                    // something.
                    event.setCanceled(true);
                }
            } catch (Throwable ignored) {
            }
        }
    }
}
