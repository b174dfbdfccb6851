/*
 * Sets the treasury slot capacity from config and trims a list of saved item tags to fit
 * VAULT_TAB_BUDGET. cost estimates a tag's size recursively: a fixed amount per type, plus amounts
 * for string text, array lengths and container entries. keepWithinBudget adds those costs in list
 * order to decide how many leading entries survive.
 */
package com.teldavo.configext;

import com.teldavo.configext.config.ExtendedConfig;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

// 库房容量与存档大小预算。
public final class TreasuryRoom {
    public static final long VAULT_TAB_BUDGET = 1_000_000L;
    private TreasuryRoom() {}

    // 开启宗门覆盖时按配置取容量；配置未加载或关闭时用原值。
    public static int capacity(int original) {
        // Any Throwable while reading config falls back to the given value, not only a config that
        // has not loaded yet.
        try {
            if (!Boolean.TRUE.equals(ExtendedConfig.ENABLE_SECT_OVERRIDES.get())) {
                return original;
            }
            return TreasuryPages.capacity(ExtendedConfig.SECT_WAREHOUSE_SLOT_LIMIT.get());
        } catch (Throwable notLoadedYet) {
            return original;
        }
    }

    public static int capacity() {
        // 324 equals BASE_SLOTS, that is six pages of 54.
        return capacity(324);
    }

    // 按顺序累计条目开销，超出预算的条目及其后全部删去；返回删去的数量。
    public static int keepWithinBudget(ListTag items) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        // Starting at 37 and adding 4 per entry matches what cost charges for a ListTag, so the
        // kept total equals the cost of the trimmed list.
        long used = 37;
        int keep = 0;
        for (int i = 0; i < items.size(); i++) {
            long cost = 4 + cost(items.get(i));
            // Trimming keeps a prefix: the first entry that does not fit stops the count, and
            // every later entry is dropped, even a small one.
            if (used + cost > VAULT_TAB_BUDGET) {
                break;
            }
            used += cost;
            keep++;
        }
        int dropped = items.size() - keep;
        // Entries are removed from the end, so the indices of the kept ones never shift.
        while (items.size() > keep) {
            items.remove(items.size() - 1);
        }
        return dropped;
    }

    // 估算一个标签的开销：按类型定，字符串、数组与容器随内容累加。
    public static long cost(Tag tag) {
        if (tag == null) return 8;
        switch (tag.m_7060_()) {
            case 0: return 8;                                   // End
            case 1: return 9;                                   // Byte
            case 2: return 10;                                  // Short
            case 3: return 12;                                  // Int
            case 4: return 16;                                  // Long
            case 5: return 12;                                  // Float
            case 6: return 16;                                  // Double
            case 7: return 24 + ((ByteArrayTag) tag).size();    // ByteArray
            case 8: {                                           // String
                return 36 + text(((StringTag) tag).m_7916_());
            }
            case 9: {                                           // List
                ListTag list = (ListTag) tag;
                long sum = 37 + 4L * list.size();
                for (int i = 0; i < list.size(); i++) {
                    sum += cost(list.get(i));
                }
                return sum;
            }
            case 10: {                                          // Compound
                CompoundTag compound = (CompoundTag) tag;
                long sum = 48;
                for (String key : compound.m_128431_()) {
                    // Each key adds fixed parts, twice its length and its text cost, then the cost
                    // of its value. For example, the key "id" adds 28 + 4 + 4 + 36 + 8 + 1 = 81.
                    sum += 28 + 2L * key.length() + 4 + 36 + text(key) + 1;
                    sum += cost(compound.m_128423_(key));
                }
                return sum;
            }
            case 11: return 24 + 4L * ((IntArrayTag) tag).size();       // IntArray
            case 12: return 24 + 8L * ((LongArrayTag) tag).size();      // LongArray
            // Unknown type ids are charged 100.
            default: return 100;
        }
    }

    private static long text(String s) {
        // A null string counts as length 0. "abc" costs 2 + 9 = 11, so a StringTag holding it
        // costs 47.
        return 2 + 3L * (s == null ? 0 : s.length());
    }
}
