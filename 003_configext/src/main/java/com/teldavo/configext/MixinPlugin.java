/*
 * A Mixin config plugin that decides at load time whether each mixin applies. It refuses a mixin
 * whose target, or any cultivation-mod class named in the mixin's bytecode, cannot be found by the
 * bytecode provider. `shouldApplyMixin` checks the target first. `mixinIsSatisfied` then scans the
 * mixin's bytes for names under the cultivation prefix and tests each one with `classExists`. Both
 * kinds of answer are cached in concurrent maps, and refused mixins and the missing names that
 * caused them collect in static sets that `hasSkipped`, `skippedMixins`, `missingTargets` and
 * `summary` read afterwards.
 */
package com.teldavo.configext;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Predicate;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.MixinService;

public final class MixinPlugin implements IMixinConfigPlugin {

    /** Short names of the mixins refused in shouldApplyMixin */
    private static final Set<String> SKIPPED = ConcurrentHashMap.newKeySet();

    /** Each class a refusal named */
    private static final Set<String> MISSING_TARGETS = ConcurrentHashMap.newKeySet();

    /** Whether shouldApplyMixin was ever called */
    private static volatile boolean checked = false;

    @Override public void onLoad(String mixinPackage) {}

    @Override public String getRefMapperConfig() { return null; }

    /**
     * Refuses a mixin whose target class, or any cultivation class its bytecode
     * names, is absent. Minecraft and Forge targets are never checked; an absent
     * target in an optional mod's package is refused without a log line.
     */
    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // The flag is set before any early return, so even a call with an empty target counts for
        // `didRun`.
        checked = true;

        if (targetClassName == null || targetClassName.isEmpty()) {
            // With no target named there is nothing to look up, and the bytecode scan is skipped
            // too.
            return true;
        }

        // Platform targets skip the existence check but still go through the bytecode scan at the
        // end.
        boolean targetIsPlatform = targetClassName.startsWith("net.minecraft.")
                || targetClassName.startsWith("net.minecraftforge.");
        // A refusal here is not added to SKIPPED, so `summary` and the counts never include a
        // missing optional mod.
        if (!targetIsPlatform && isOptionalModClass(targetClassName)
                && !classExists(targetClassName)) {
            // The optional mod is not installed; nothing to report
            return false;
        }

        // `classExists` caches its answer, so this second check for an optional-mod name that does
        // exist reads the cache.
        if (!targetIsPlatform && !classExists(targetClassName)) {
            SKIPPED.add(shortName(mixinClassName));
            MISSING_TARGETS.add(targetClassName);
            System.out.println("[ConfigExt] Skipping " + shortName(mixinClassName)
                    + " - its target " + targetClassName
                    + " is not present in the cultivation mod "
                    + describedVersion() + ".");
            return false;
        }

        return mixinIsSatisfied(mixinClassName);
    }

    private static String describedVersion() {
        String v = BaseModVersion.version();
        return v == null ? "(version unknown)" : v;
    }

    // Answers cached by class name
    private static final ConcurrentMap<String, Boolean> SATISFIED = new ConcurrentHashMap<>();
    private static final ConcurrentMap<String, Boolean> EXISTS = new ConcurrentHashMap<>();

    /** Internal-name prefix of the cultivation mod's classes */
    private static final String CULTIVATION_PREFIX = "com/teldavo/cultivation/";

    private static boolean mixinIsSatisfied(String mixinClassName) {
        if (mixinClassName == null || mixinClassName.isEmpty()) {
            return true;
        }
        // A repeat call for the same mixin returns the cached answer without scanning or logging
        // again.
        Boolean known = SATISFIED.get(mixinClassName);
        if (known != null) {
            return known;
        }

        // A mixin whose bytecode cannot be read is refused
        String missing = null;
        boolean ok;
        try {
            // The set keeps first-appearance order, so the name reported is the first missing
            // class in the mixin's bytecode.
            missing = firstMissing(cultivationClassesNamedBy(mixinClassName), MixinPlugin::classExists);
            ok = missing == null;
        } catch (Throwable unreadable) {
            ok = false;
            // This placeholder becomes the reported name and is also added to MISSING_TARGETS.
            missing = "(its own bytecode could not be read)";
        }

        // Refusals are cached as well as successes.
        SATISFIED.put(mixinClassName, ok);
        if (!ok) {
            SKIPPED.add(shortName(mixinClassName));
            if (missing != null) {
                MISSING_TARGETS.add(missing);
            }
            System.out.println("[ConfigExt] Skipping " + shortName(mixinClassName)
                    + " - it needs " + missing + ", which is not present.");
        }
        return ok;
    }

    /**
     * The first name in `needed` that `exists` rejects, or null if every one of
     * them is there.
     *
     * @param needed the class names to check
     * @param exists the test; null rejects nothing
     * @return the first absent name, or null
     */
    public static String firstMissing(Collection<String> needed, Predicate<String> exists) {
        if (needed == null || needed.isEmpty()) {
            return null;
        }
        if (exists == null) {
            return null;
        }
        for (String name : needed) {
            // Null and empty entries are skipped rather than reported as missing.
            if (name != null && !name.isEmpty() && !exists.test(name)) {
                return name;
            }
        }
        return null;
    }

    /** Cultivation classes named in the mixin's bytecode, as written back out of its ClassNode */
    private static Set<String> cultivationClassesNamedBy(String mixinClassName) throws Exception {
        ClassNode node = MixinService.getService()
                .getBytecodeProvider()
                .getClassNode(mixinClassName);
        if (node == null) {
            // A mixin the provider returns no node for names nothing, so it counts as satisfied.
            return Collections.emptySet();
        }
        // With flags 0, ClassWriter computes neither frames nor max stack sizes. Only the written
        // bytes are needed, because the scan looks for internal names in them.
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return internalNamesIn(writer.toByteArray(), CULTIVATION_PREFIX);
    }

    /**
     * Every internal name in `bytes` that starts with `prefix`, found by a plain
     * byte scan and returned in dotted form.
     *
     * @return dotted names, in the order they first appear
     */
    public static Set<String> internalNamesIn(byte[] bytes, String prefix) {
        // The LinkedHashSet drops duplicates and keeps the order in which names first appear.
        Set<String> found = new LinkedHashSet<>();
        if (bytes == null || prefix == null || prefix.isEmpty()) {
            return found;
        }
        byte[] needle = prefix.getBytes(StandardCharsets.UTF_8);
        // This is a plain search. At each offset the prefix bytes are compared, and on a match the
        // name is extended while the bytes are name characters.
        for (int at = 0; at + needle.length <= bytes.length; at++) {
            boolean here = true;
            for (int k = 0; k < needle.length; k++) {
                if (bytes[at + k] != needle[k]) {
                    here = false;
                    break;
                }
            }
            if (!here) {
                continue;
            }
            int end = at + needle.length;
            // A name ends at the first byte that is not a name character. For example, the
            // descriptor Lcom/teldavo/cultivation/X; stops at ';' and yields
            // com.teldavo.cultivation.X.
            while (end < bytes.length && isNameByte(bytes[end])) {
                end++;
            }
            String internal = new String(bytes, at, end - at, StandardCharsets.UTF_8);
            // The bare prefix, or a name ending in '/', is a package, not a class
            if (internal.length() > prefix.length() && !internal.endsWith("/")) {
                found.add(internal.replace('/', '.'));
            }
            // After the loop's increment, the search resumes right after the name, so no part of a
            // name already read is scanned again.
            at = end - 1;
        }
        return found;
    }

    private static boolean isNameByte(byte b) {
        // A dot, or any byte outside ASCII letters, digits, '_', '/' and '$', ends a name.
        return (b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z')
                || (b >= '0' && b <= '9') || b == '_' || b == '/' || b == '$';
    }

    /**
     * Packages of optional mods: an absent target there only means the mod is
     * not installed.
     */
    static final String[] OPTIONAL_MOD_PACKAGES = {
            "com.teldavo.sectaddon.",
    };

    /** Whether a target class belongs to one of the optional mods */
    static boolean isOptionalModClass(String name) {
        if (name == null) {
            return false;
        }
        // Each package ends in '.', so a sibling package that only begins with the same letters
        // does not match.
        for (String pkg : OPTIONAL_MOD_PACKAGES) {
            if (name.startsWith(pkg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the bytecode provider can find this class, without loading it.
     * Cached by name.
     */
    private static boolean classExists(String name) {
        if (name == null || name.isEmpty()) {
            // Null and empty names are answered without a lookup and are not cached.
            return false;
        }
        Boolean known = EXISTS.get(name);
        if (known != null) {
            return known;
        }
        // A false answer is cached too, so later calls for the same name return the first answer.
        boolean found = lookUpClass(name);
        EXISTS.put(name, found);
        return found;
    }

    private static boolean lookUpClass(String name) {
        try {
            return MixinService.getService()
                    .getBytecodeProvider()
                    .getClassNode(name) != null;
        } catch (Throwable missingOrUnreadable) {
            // Any error during the lookup counts as the class being absent.
            return false;
        }
    }

    /** The part after the last dot */
    private static String shortName(String fqcn) {
        if (fqcn == null) {
            return "(unknown)";
        }
        int i = fqcn.lastIndexOf('.');
        // A name without a dot is returned whole; a.b.FooMixin gives FooMixin.
        return i < 0 ? fqcn : fqcn.substring(i + 1);
    }

    @Override public void acceptTargets(java.util.Set<String> myTargets, java.util.Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}

    public static boolean hasSkipped() {
        return !SKIPPED.isEmpty();
    }

    public static int skippedCount() {
        // SKIPPED holds short names, so two refused mixins with the same short name in different
        // packages count once.
        return SKIPPED.size();
    }

    public static List<String> skippedMixins() {
        // The caller gets a sorted snapshot that cannot be modified and does not change as more
        // mixins are refused.
        List<String> out = new ArrayList<>(SKIPPED);
        Collections.sort(out);
        return Collections.unmodifiableList(out);
    }

    /** The classes the skipped mixins needed, sorted */
    public static List<String> missingTargets() {
        List<String> out = new ArrayList<>(MISSING_TARGETS);
        Collections.sort(out);
        return Collections.unmodifiableList(out);
    }

    public static boolean didRun() {
        return checked;
    }

    public static String summary() {
        // This is checked first because SKIPPED is also empty when no check ever ran.
        if (!checked) {
            return "Compatibility check did not run - this version of Mixin did not ask.";
        }
        if (SKIPPED.isEmpty()) {
            return "Every tuning point matched this version of the cultivation mod.";
        }
        return SKIPPED.size() + " tuning point(s) skipped because something they need is not present: "
                + String.join(", ", skippedMixins()) + ".";
    }
}
