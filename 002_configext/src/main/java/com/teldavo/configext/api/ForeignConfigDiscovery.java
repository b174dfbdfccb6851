/*
 * Finds Forge config specs registered by other loaded mods by reading Forge's ConfigTracker
 * through reflection. Each usable spec, tagged CLIENT, COMMON or SERVER, is handed to
 * ExpansionConfigRegistry, and ModSection gets one settings page per adopted mod. discoverAll
 * walks ModList, skips ids in OURS and SKIP and ids already registered, and groups each mod's
 * specs by scope via specsByScope. It records each spec that has at least one field path in FOUND,
 * together with tab names from tabsFrom. The per-file config list read by allRegisteredConfigs is
 * cached in allConfigs and also backs the public file-name lookups and specsOf.
 */
package com.teldavo.configext.api;

import com.mojang.logging.LogUtils;
import com.teldavo.configext.client.ModSection;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

import org.slf4j.Logger;

/**
 * 发现并登记“其它模组”的 Forge 配置。
 *
 * <h3>做法</h3>
 * 通过反射读取 Forge 的配置登记表(ConfigTracker)，逐模组找出它的 {@link ForgeConfigSpec}，
 * 并<b>按类型分开</b>（客户端/通用/服务端）登记给 {@link ExpansionConfigRegistry}，
 * 同时为每个模组登记一个设置页(ModSection#registerPage)。
 *
 * <p>整个反射过程包装在 try/catch 里，读取失败只会让『第三方模组页』为空，不影响本模组其它功能。
 */
public final class ForeignConfigDiscovery {

    private ForeignConfigDiscovery() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * 绝不扫描的 modId——本模组自身及其配套模组。
     */
    private static final Set<String> OURS = Set.of("teldavo_config_ext", "teldavo_cultivation");

    /**
     * 绝不视为『其它模组』的 modId：游戏本体、Forge 以及语言加载器等伪模组。
     */
    private static final Set<String> SKIP = Set.of("minecraft", "forge", "mcp", "javafml", "lowcodefml");

    /**
     * 已发现的外源配置（modId + 显示名 + 它的 spec），由 {@link #discoverAll()} 填充。
     */
    private static final List<Found> FOUND = new ArrayList<>();

    /**
     * 发现到的单个外源配置规格：属哪个模组、显示名、规格本身，以及它的类型（客户端/通用/服务端）
     * 与由字段路径推出的页签名。
     */
    public static final class Found {
        public final String modId;
        public final String displayName;
        public final ForgeConfigSpec spec;
        /** 配置类型："CLIENT" / "COMMON" / "SERVER"——用来给页签分组。 */
        public final String scope;
        /** 由该规格字段路径第一段（如 aura / pills）整理出的页签名。 */
        public final List<String> tabs;

        Found(String modId, String displayName, ForgeConfigSpec spec, String scope, List<String> tabs) {
            this.modId = modId;
            this.displayName = displayName;
            this.spec = spec;
            this.scope = scope;
            this.tabs = tabs;
        }
    }

    /**
     * 已发现的外源配置列表的副本（调用 discoverAll 之前为空）。
     */
    public static List<Found> found() {
        // Returns a new list, so callers neither see later additions nor can change FOUND itself.
        return new ArrayList<>(FOUND);
    }

    /**
     * 扫描已加载模组，把外源模组的配置交给 {@link ExpansionConfigRegistry} 并为其登记设置页。
     * 单个模组读取失败时跳过该模组。
     */
    public static void discoverAll() {
        ModList modList = ModList.get();
        // A null ModList makes discovery do nothing, and FOUND stays as it was.
        if (modList == null) return;
        // ConfigTracker.configsByMod 是「modId → 该模组全部配置」的一张表。读一次,逐模组取用。
        Map<String, Object> byMod = trackerConfigsByMod();
        int adopted = 0;
        // 无配置可收录的已加载模组数,仅用于日志
        int skipped = 0;
        for (IModInfo modInfo : modList.getMods()) {
            String modId = null;
            try {
                modId = modInfo.getModId();
                if (modId == null || OURS.contains(modId)) continue;
                if (SKIP.contains(modId)) continue;
                // 已通过 API 手动注册的模组不再自动收录
                if (ExpansionConfigRegistry.isRegistered(modId)) continue;

                // Yields an insertion-ordered map of scope to specs. A mod whose configs give no
                // ForgeConfigSpec, or no recognisable type, ends up with an empty map here.
                Map<String, List<ForgeConfigSpec>> specs = specsByScope(byMod, modId);
                if (specs.isEmpty()) {
                    // 该模组没有可读的 ForgeConfigSpec：不登记
                    skipped++;
                    continue;
                }
                // The display name is resolved once per mod and shared by all specs registered
                // below.
                String displayName = safeDisplayName(modInfo, modId);
                boolean any = false;
                for (Map.Entry<String, List<ForgeConfigSpec>> e : specs.entrySet()) {
                    String scope = e.getKey();
                    // 逐份抽字段:每份 spec 的抽取互相隔离,一份失败或为空不影响其它份。
                    for (ForgeConfigSpec spec : e.getValue()) {
                        List<String> paths;
                        try {
                            paths = ExpansionConfigRegistry.extractConfigPaths(spec);
                        } catch (Throwable unreadable) {
                            // 抽取失败:跳过这份 spec
                            continue;
                        }
                        // 没有字段路径的 spec 不登记
                        if (paths.isEmpty()) continue;
                        // A mod with several specs is registered once per spec, each with its own
                        // scope, while its page is registered only once after the loop.
                        ExpansionConfigRegistry.register(modId, displayName, spec, scope);
                        List<String> scopeTabs = tabsFrom(paths);
                        FOUND.add(new Found(modId, displayName, spec, scope, scopeTabs));
                        any = true;
                    }
                }
                // 该模组在所有配置类型里都没有可收录的规格就跳过，不占页签。
                if (!any) {
                    skipped++;
                    continue;
                }
                ModSection.registerPage(modId, displayName);
                // adopted counts mods, not specs: one mod with both a CLIENT and a COMMON spec
                // adds 1.
                adopted++;
            } catch (Throwable t) {
                // 单个模组的配置若读取异常,不影响其它模组。只调试级记录。
                LOGGER.debug("[TeldavoConfigExt] Skipped '{}' during config discovery: {}",
                        modId == null ? "?" : modId, t.toString());
            }
        }
        // Nothing is logged at info level when no mod was adopted, even if some were skipped.
        if (adopted > 0) {
            LOGGER.info("[TeldavoConfigExt] Adopted the configs of {} other mod(s); {} loaded mod(s) had none to adopt.",
                    adopted, skipped);
        }
    }

    // ======================================================================
    // 通过反射直接读 Forge 的配置登记表(ConfigTracker)。
    // configsByMod: Map<String modId, Map<ModConfig.Type, ModConfig>>。
    // ======================================================================

    /**
     * 读取 ConfigTracker 的 configsByMod 表 (modId → {类型 → ModConfig})。读不到返回空表。
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> trackerConfigsByMod() {
        // Reads the static INSTANCE field and then its configsByMod field. setAccessible lets the
        // reads go through even if those fields are not public.
        try {
            Class<?> trackerClass = Class.forName("net.minecraftforge.fml.config.ConfigTracker");
            Field instanceField = trackerClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object tracker = instanceField.get(null);
            if (tracker == null) return Map.of();
            Field byModField = trackerClass.getDeclaredField("configsByMod");
            byModField.setAccessible(true);
            Object value = byModField.get(tracker);
            if (value instanceof Map<?, ?> cast) {
                // The cast is unchecked: keys and values are only assumed to be modId strings and
                // per-type maps. specsByScope tests each value again with instanceof before using
                // it.
                return (Map<String, Object>) cast;
            }
        } catch (Throwable t) {
            LOGGER.debug("[TeldavoConfigExt] Forge's config tracker was not readable on this Forge version, so other mods' configs will not be adopted: {}", t.toString());
        }
        return Map.of();
    }

    /**
     * 把某模组的全部配置 spec 按<b>类型</b>分组,返回「客户端/通用/服务端 → 该类型下的 spec 列表」。
     * 类型读不出的配置丢弃。
     *
     * <p>优先用 {@code ModConfig#getModId()} 从全部已注册配置中过滤出该模组的配置;一份都取不到时
     * 才回落读 configsByMod 表。
     */
    private static Map<String, List<ForgeConfigSpec>> specsByScope(Map<String, Object> byMod, String modId) {
        // The LinkedHashMap keeps scopes in the order their first spec was met. That order is the
        // order discovery registers them and the order ForeignValueBinding later searches them.
        Map<String, List<ForgeConfigSpec>> out = new LinkedHashMap<>();
        for (Object modConfig : allConfigsOf(modId)) {
            try {
                Object spec = modConfig.getClass().getMethod("getSpec").invoke(modConfig);
                if (!(spec instanceof ForgeConfigSpec)) continue;
                // getSpec and getType are looked up by name on the runtime class. A config on
                // which either call throws is skipped by the catch below.
                String scope = scopeName(modConfig.getClass().getMethod("getType").invoke(modConfig));
                if (scope == null) continue; // 类型读不出：丢弃
                out.computeIfAbsent(scope, k -> new ArrayList<>()).add((ForgeConfigSpec) spec);
            } catch (Throwable ignored) {
                // 单份配置取不出类型/spec：跳过
            }
        }
        // The configsByMod fallback runs only when the fileMap route produced nothing for this
        // mod, for example when fileMap could not be read.
        if (!out.isEmpty()) return out;
        // 一份都没取到：回落读 configsByMod 表
        Object perType = byMod.get(modId);
        if (!(perType instanceof Map<?, ?> perTypeMap)) return out;
        for (Map.Entry<?, ?> e : perTypeMap.entrySet()) {
            try {
                Object modConfig = e.getValue();
                if (modConfig == null) continue;
                Object spec = modConfig.getClass().getMethod("getSpec").invoke(modConfig);
                if (!(spec instanceof ForgeConfigSpec)) continue;
                // Here the scope is taken first from the map key, which is the config type. Only
                // if that key is not recognised does it fall back to the config's own getType.
                String scope = scopeName(e.getKey());
                if (scope == null) scope = scopeName(modConfig.getClass().getMethod("getType").invoke(modConfig));
                if (scope == null) continue;
                out.computeIfAbsent(scope, k -> new ArrayList<>()).add((ForgeConfigSpec) spec);
            } catch (Throwable ignored) {
            }
        }
        return out;
    }

    /** 某模组全部配置按类型分组的 spec (与 discovery 同源)。读不到返回空表。 */
    public static Map<String, List<ForgeConfigSpec>> specsOf(String modId) {
        if (modId == null || modId.isEmpty()) return Map.of();
        try {
            // Uses the same helpers as discoverAll, so the result matches what discovery saw for
            // that mod. configsByMod is re-read on each call, while the per-file list comes from
            // the cache.
            return specsByScope(trackerConfigsByMod(), modId);
        } catch (Throwable unreadable) {
            return Map.of();
        }
    }

    /** {@link #allRegisteredConfigs} 的缓存——首次读取后复用。 */
    private static volatile List<Object> allConfigs = null;

    /** 某模组全部配置(逐份 ModConfig)。读不到返回空表。 */
    private static List<Object> allConfigsOf(String modId) {
        // Filters the cached full list by comparing each config's getModId result with modId using
        // equals, so the match is case-sensitive.
        List<Object> out = new ArrayList<>();
        for (Object modConfig : allRegisteredConfigs()) {
            try {
                Object owner = modConfig.getClass().getMethod("getModId").invoke(modConfig);
                if (modId.equals(owner)) out.add(modConfig);
            } catch (Throwable ignored) {
                // 单份取不出归属：跳过
            }
        }
        return out;
    }

    /**
     * 全部已注册配置(逐份 ModConfig):读 ConfigTracker 的 fileMap(每个配置文件一条)。
     * 读不到则返回空表。
     * <p>结果(含空表)缓存于 {@link #allConfigs}。
     */
    private static List<Object> allRegisteredConfigs() {
        // Reads the volatile field once into a local, so the null check and the return use the
        // same reference.
        List<Object> cached = allConfigs;
        if (cached != null) return cached;
        List<Object> out = new ArrayList<>();
        try {
            Class<?> trackerClass = Class.forName("net.minecraftforge.fml.config.ConfigTracker");
            Field instanceField = trackerClass.getDeclaredField("INSTANCE");
            instanceField.setAccessible(true);
            Object tracker = instanceField.get(null);
            if (tracker != null) {
                Field fileMapField = trackerClass.getDeclaredField("fileMap");
                fileMapField.setAccessible(true);
                Object value = fileMapField.get(tracker);
                if (value instanceof Map<?, ?> map) {
                    for (Object modConfig : map.values()) {
                        if (modConfig != null) out.add(modConfig);
                    }
                }
            }
        } catch (Throwable t) {
            LOGGER.debug("[TeldavoConfigExt] Forge's by-file config map was not readable on this Forge version: {}", t.toString());
        }
        // The list is stored even when it is empty, so later calls reuse an empty result instead
        // of reading the tracker again.
        allConfigs = out;
        return out;
    }

    /**
     * 全部已注册配置的文件名集合(<b>所有</b>模组,小写;含路径时另存路径尾段)。
     * 读不到返回空集。
     */
    public static Set<String> registeredFileNames() {
        return fileNamesOf(allRegisteredConfigs());
    }

    /** 某模组<b>自己</b>全部已注册配置的文件名集合(小写;含路径时另存路径尾段)。
     *  modId 为 null 或读不到时返回空集。 */
    public static Set<String> registeredFileNamesOf(String modId) {
        if (modId == null) return new LinkedHashSet<>();
        return fileNamesOf(allConfigsOf(modId));
    }

    private static Set<String> fileNamesOf(List<Object> modConfigs) {
        Set<String> out = new LinkedHashSet<>();
        for (Object modConfig : modConfigs) {
            try {
                Object name = modConfig.getClass().getMethod("getFileName").invoke(modConfig);
                if (name == null) continue;
                // Backslashes become slashes before lowercasing. So 'sub\Foo-Common.toml' adds
                // both 'sub/foo-common.toml' and 'foo-common.toml', while a name without a slash
                // adds only itself.
                String text = String.valueOf(name).replace('\\', '/').toLowerCase(Locale.ROOT);
                out.add(text);
                int slash = text.lastIndexOf('/');
                if (slash >= 0) out.add(text.substring(slash + 1));
            } catch (Throwable ignored) {
                // 单份取不出文件名：跳过
            }
        }
        return out;
    }

    /** 把 Forge 的 ModConfig.Type（枚举 CLIENT/COMMON/SERVER）或其名字串,取成「CLIENT/COMMON/SERVER」之一；认不出返回 null。 */
    private static String scopeName(Object type) {
        if (type == null) return null;
        String name;
        try {
            // An enum gives its constant name and anything else uses toString, so both a Type
            // constant and a plain string such as 'server' are accepted.
            name = (type instanceof Enum<?>) ? ((Enum<?>) type).name() : String.valueOf(type);
        } catch (Throwable t) {
            return null;
        }
        if (name == null) return null;
        // Upper-casing with Locale.ROOT keeps the comparison independent of the default locale's
        // case rules.
        return switch (name.toUpperCase(Locale.ROOT)) {
            case "CLIENT" -> "CLIENT";
            case "COMMON" -> "COMMON";
            case "SERVER" -> "SERVER";
            default -> null;
        };
    }

    /** 显示名：优先模组自报的显示名,空则回落整理后的 modId。永不返回 null。 */
    private static String safeDisplayName(IModInfo modInfo, String modId) {
        try {
            // A blank or throwing display name falls back to prettify(modId); for example,
            // 'my_mod' becomes 'My Mod'.
            String name = modInfo.getDisplayName();
            if (name != null && !name.isBlank()) return name;
        } catch (Throwable ignored) {
        }
        return prettify(modId);
    }

    // ===== 页签名取自配置字段路径的「第一段」,最多 MAX_TABS 个 =====
    // 一个都没有时为「Settings」;达到上限时再追加「More」。
    private static final int MAX_TABS = 12;

    /**
     * Takes the text before the first dot of each path as a tab name, keeps first-seen order and
     * collapses duplicates through the set. For ['aura.range', 'aura.power', 'pills.max_count',
     * 'enabled'] the heads are aura, aura, pills and enabled, giving ['Aura', 'Pills', 'Enabled'].
     */
    private static List<String> tabsFrom(List<String> paths) {
        Set<String> seen = new LinkedHashSet<>();
        for (String path : paths) {
            if (path == null || path.isEmpty()) continue;
            int dot = path.indexOf('.');
            String head = dot < 0 ? path : path.substring(0, dot);
            // A path that starts with a dot has an empty head and is skipped.
            if (head.isEmpty()) continue;
            seen.add(prettify(head));
            if (seen.size() >= MAX_TABS) break;
        }
        if (seen.isEmpty()) seen.add("Settings");
        List<String> out = new ArrayList<>(seen);
        if (paths.size() > 0 && out.size() >= MAX_TABS) out.add("More");
        return out;
    }

    /**
     * 配置键清洗成页签名，如 ai_essence → Ai Essence、maxHealth → Max Health。
     */
    private static String prettify(String key) {
        // Splits words at '_', '-' and ' ', and before an uppercase letter that follows a
        // non-uppercase one, then uppercases each word's first character. Runs of capitals stay
        // together: 'max_HP' becomes 'Max HP' and 'XPBoost' stays 'XPBoost'.
        if (key == null || key.isEmpty()) return "Settings";
        StringBuilder sb = new StringBuilder(key.length() + 6);
        boolean startOfWord = true;
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '_' || c == '-' || c == ' ') {
                // Checking the last appended character stops repeated separators such as 'a__b'
                // from producing two spaces.
                if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
                startOfWord = true;
            } else {
                if (i > 0 && Character.isUpperCase(c) && !Character.isUpperCase(key.charAt(i - 1))) {
                    if (sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') sb.append(' ');
                    startOfWord = true;
                }
                sb.append(startOfWord ? Character.toUpperCase(c) : c);
                startOfWord = false;
            }
        }
        // trim removes a trailing space left by a final separator. A key made only of separators,
        // such as '__', ends up empty and returns 'Settings'.
        String out = sb.toString().trim();
        return out.isEmpty() ? "Settings" : out;
    }

    /**
     * 统一把 modId 转小写作 key;null 时返回空串。
     */
    public static String keyOf(String modId) {
        // Locale.ROOT keeps the lowercased key independent of the default locale.
        return modId == null ? "" : modId.toLowerCase(Locale.ROOT);
    }
}
