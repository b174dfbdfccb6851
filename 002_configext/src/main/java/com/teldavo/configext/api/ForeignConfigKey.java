/*
 * Builds and splits entry keys of the form @modId/SCOPE/path, each naming one field in another
 * mod's config. of assembles a key, and parse checks its shape and cuts it at the first two
 * slashes. pathOf, modOf, scopeOf and isQualified all go through parse.
 */
package com.teldavo.configext.api;

import java.util.Locale;

/**
 * 外源配置条目的<b>条目键</b>编码。
 *
 * <p>不同模组可能有同名字段(都叫 {@code enabled}),同一模组的不同配置类型也可能有同名字段,
 * 因此条目键需同时编码模组、配置类型与字段路径。
 *
 * <h3>编码</h3>
 * {@code @<modId>/<scope>/<path>}——以 {@code @} 打头作标记;后跟模组 id、配置类型名(CLIENT/COMMON/SERVER)、
 * 字段路径。字段路径用点分。
 */
public final class ForeignConfigKey {

    public static final char MARK = '@';
    private static final char SEP = '/';

    private ForeignConfigKey() {}

    /** 由(模组, 类型, 字段路径)拼出条目键;类型为空时按 COMMON。模组或路径为空时原样返回路径。 */
    public static String of(String modId, String scope, String path) {
        if (modId == null || modId.isEmpty() || path == null || path.isEmpty()) return path;
        // Only the scope is upper-cased; modId and path are kept as given. parse returns the scope
        // exactly as it appears in the key, without normalising it.
        String sc = (scope == null || scope.isEmpty()) ? "COMMON" : scope.toUpperCase(Locale.ROOT);
        return MARK + modId + SEP + sc + SEP + path;
    }

    /** 是否是合格的条目键(以 {@code @} 打头、且三段齐全)。 */
    public static boolean isQualified(String key) {
        return parse(key) != null;
    }

    /** 拆出各段;不是合格键返回 null。 */
    public static Parts parse(String key) {
        if (key == null || key.length() < 5 || key.charAt(0) != MARK) return null;
        // Only the first two slashes split the key, so a path may itself contain slashes while
        // modId and scope cannot. For example, '@m/COMMON/a.b' gives firstSep 2 and secondSep 9,
        // hence modId 'm', scope 'COMMON' and path 'a.b'.
        int firstSep = key.indexOf(SEP, 1);
        if (firstSep <= 1) return null;
        int secondSep = key.indexOf(SEP, firstSep + 1);
        if (secondSep <= firstSep + 1) return null;
        // A slash at the very end would leave an empty path, so such a key is rejected here.
        if (secondSep >= key.length() - 1) return null;
        String modId = key.substring(1, firstSep);
        String scope = key.substring(firstSep + 1, secondSep);
        String path = key.substring(secondSep + 1);
        if (modId.isEmpty() || scope.isEmpty() || path.isEmpty()) return null;
        return new Parts(modId, scope, path);
    }

    /** 取字段路径;非合格键原样返回(把它当裸字段路径看)。 */
    public static String pathOf(String key) {
        Parts p = parse(key);
        return p == null ? key : p.path;
    }

    /** 取模组 id;非合格键返回 null。 */
    public static String modOf(String key) {
        Parts p = parse(key);
        return p == null ? null : p.modId;
    }

    /** 取配置类型名(CLIENT/COMMON/SERVER);非合格键返回 null。 */
    public static String scopeOf(String key) {
        Parts p = parse(key);
        return p == null ? null : p.scope;
    }

    /** 拆开的三段:模组 id、配置类型名、字段路径。 */
    public static final class Parts {
        public final String modId;
        public final String scope;
        public final String path;

        Parts(String modId, String scope, String path) {
            this.modId = modId;
            this.scope = scope;
            this.path = path;
        }
    }
}
