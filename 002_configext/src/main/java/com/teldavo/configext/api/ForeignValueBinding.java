/*
 * Resolves a caller's list of wanted field paths for one mod into ConfigValue handles inside that
 * mod's ForgeConfigSpecs. bind walks the wanted groups in order, sends a path ending in '.*' to
 * every and any other path to one, reports unmatched paths to the missing callback and drops
 * duplicate entry keys. Both lookups read spec.getValues() through valueAt. Each result also
 * carries its ValueSpec, read from spec.getSpec() through valueSpecAt, which may be null.
 */
package com.teldavo.configext.api;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * 把外源模组的字段路径绑定到其 spec 中的 {@code ConfigValue}。
 *
 * <p>按「想要的字段」清单(精确路径或以 {@link #EVERY} 结尾的整节)在各 spec 中查找,
 * 得到每个条目的身份(模组, 类型, 路径, 条目键)及其读写句柄与 ValueSpec。
 */
public final class ForeignValueBinding {

    private ForeignValueBinding() {
    }

    /** 路径带此后缀即绑「整节」——扫描该节下每一个字段。 */
    public static final String EVERY = ".*";

    /** 一条被绑定条目的身份 + 读写句柄。 */
    public static final class Bound {
        public final String modId;
        public final String scope;     // CLIENT / COMMON / SERVER
        public final String path;
        public final String key;       // ForeignConfigKey.of(modId, scope, path)
        public final String heading;   // 归属说明;为 null 时存空串
        /** 该条目的 {@code ConfigValue} 读写句柄。 */
        public final ForgeConfigSpec.ConfigValue<?> value;
        /** 该条目的 ValueSpec(类型/默认值/校验)。读不到时为 null。 */
        public final ForgeConfigSpec.ValueSpec valueSpec;

        Bound(String modId, String scope, String path, String heading, ForgeConfigSpec.ConfigValue<?> value, ForgeConfigSpec.ValueSpec valueSpec) {
            this.modId = modId;
            this.scope = scope;
            this.path = path;
            // The key is derived here from modId, scope and path via ForeignConfigKey.of, so
            // bind's duplicate check compares all three together.
            this.key = ForeignConfigKey.of(modId, scope, path);
            this.heading = heading == null ? "" : heading;
            this.value = value;
            this.valueSpec = valueSpec;
        }
    }

    /**
     * 按「想要的字段」清单在各 spec 中逐条匹配,展开、去重成绑定集。
     * <p>路径以 {@link #EVERY}({@code ".*"})结尾 = 扫描该节下每一个 {@code ConfigValue} 字段;
     * 否则按精确路径找。
     *
     * @param modId        那些条目所属的模组
     * @param specsByScope 该模组按类型分组的 spec(如 {@link ForeignConfigDiscovery#specsOf} 的结果)
     * @param wanted       想要绑定的字段清单,按归属分组:每组 = (归属说明, 该归属下的路径/前缀清单)。
     *                     归属说明随各条 {@link Bound#heading} 带去
     * @param missing      某条路径在 spec 里找不到时回调其路径串;可为 null
     * @return 能解析、去重后的绑定集(按发现顺序);任一参数为 null 时为空
     */
    public static List<Bound> bind(String modId, Map<String, List<ForgeConfigSpec>> specsByScope, List<Map.Entry<String, List<String>>> wanted, Consumer<String> missing) {
        List<Bound> out = new ArrayList<>();
        // A null modId, map or wanted list returns an empty list without calling missing.
        if (modId == null || specsByScope == null || wanted == null) return out;
        Set<String> seen = new LinkedHashSet<>();
        for (Map.Entry<String, List<String>> headed : wanted) {
            for (String want : headed.getValue()) {
                // For 'aura.*' the section passed to every is 'aura'; for 'aura.range', one is
                // used with the full path.
                List<Bound> found = want.endsWith(EVERY)
                        ? every(modId, specsByScope, want.substring(0, want.length() - EVERY.length()), headed.getKey())
                        : one(modId, specsByScope, want, headed.getKey());
                // missing receives the path as written, including any trailing '.*', when nothing
                // matched.
                if (found.isEmpty()) {
                    if (missing != null) missing.accept(want);
                    continue;
                }
                // Because seen persists across groups, an entry already bound under an earlier
                // heading keeps that heading and is not added again.
                for (Bound b : found) {
                    // 去重:同一条目键只留一份,免得出现重复行。
                    if (seen.add(b.key)) out.add(b);
                }
            }
        }
        return out;
    }

    /** 精确一条路径:在各 spec 里找第一处解析到 {@code ConfigValue} 的。 */
    private static List<Bound> one(String modId, Map<String, List<ForgeConfigSpec>> specsByScope, String path, String heading) {
        // Scopes and specs are tried in the map's iteration order, and the first spec that
        // resolves the path wins. The same path in a later scope is not bound.
        for (Map.Entry<String, List<ForgeConfigSpec>> scoped : specsByScope.entrySet()) {
            for (ForgeConfigSpec spec : scoped.getValue()) {
                Object value = valueAt(spec, path);
                // A path that resolves to a section rather than a ConfigValue does not match here.
                if (value instanceof ForgeConfigSpec.ConfigValue<?> cv) {
                    return List.of(new Bound(modId, scoped.getKey(), path, heading, cv, valueSpecAt(spec, path)));
                }
            }
        }
        return List.of();
    }

    /** 整节扫描:在各 spec 里找到该前缀对应的子树,递归收尽其下所有 {@code ConfigValue} 叶子。 */
    private static List<Bound> every(String modId, Map<String, List<ForgeConfigSpec>> specsByScope, String section, String heading) {
        List<Bound> out = new ArrayList<>();
        for (Map.Entry<String, List<ForgeConfigSpec>> scoped : specsByScope.entrySet()) {
            for (ForgeConfigSpec spec : scoped.getValue()) {
                Object node = valueAt(spec, section);
                if (node instanceof UnmodifiableConfig root) {
                    collect(modId, scoped.getKey(), spec, root, section, heading, out);
                }
                // out can only become non-empty after collect ran for the current spec, so the
                // returned entries all come from one spec and one scope.
                if (!out.isEmpty()) return out;  // 第一份收到条目的 spec 即为结果
            }
        }
        return out;
    }

    private static void collect(String modId, String scope, ForgeConfigSpec spec, UnmodifiableConfig node, String prefix, String heading, List<Bound> out) {
        for (UnmodifiableConfig.Entry e : node.entrySet()) {
            // Child keys are joined with a dot, so section 'aura' holding subsection 'fx' with
            // value 'on' yields path 'aura.fx.on'. The same path is then used to look up the
            // ValueSpec.
            String path = prefix + "." + e.getKey();
            Object value = e.getValue();
            // Nested sections recurse depth-first, so leaves are added in the order entrySet
            // returns them.
            if (value instanceof UnmodifiableConfig child) {
                collect(modId, scope, spec, child, path, heading, out);
            } else if (value instanceof ForgeConfigSpec.ConfigValue<?> cv) {
                out.add(new Bound(modId, scope, path, heading, cv, valueSpecAt(spec, path)));
            }
        }
    }

    /** 按点分路径从 spec.getValues() 取节点;读不到返回 null。 */
    private static Object valueAt(ForgeConfigSpec spec, String path) {
        try {
            // The path is passed as a dotted string, which night-config splits into nested keys;
            // any exception becomes null.
            return spec.getValues().get(path);
        } catch (Throwable unreadable) {
            return null;
        }
    }

    /** 按点分路径取该条目的 ValueSpec(类型/校验)。读不到返回 null。 */
    private static ForgeConfigSpec.ValueSpec valueSpecAt(ForgeConfigSpec spec, String path) {
        try {
            Object raw = spec.getSpec().get(path);
            // A node that is a section rather than a ValueSpec also yields null.
            return (raw instanceof ForgeConfigSpec.ValueSpec vs) ? vs : null;
        } catch (Throwable unreadable) {
            return null;
        }
    }
}
