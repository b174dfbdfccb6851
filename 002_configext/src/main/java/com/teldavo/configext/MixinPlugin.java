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

/**
 * Checks each tuning point before it is applied, so one that depends on something
 * this version of the cultivation mod does not have is left out.
 *
 * <p>A tuning point is left out when its target class is missing, or when any class
 * under the {@code com/teldavo/cultivation/} package that its own bytecode refers
 * to is missing. Those references are found by scanning the mixin's bytecode rather
 * than from a hand-kept list.
 *
 * <p>Answers per mixin and per class are cached.
 */
public final class MixinPlugin implements IMixinConfigPlugin {

    private static final Set<String> SKIPPED = ConcurrentHashMap.newKeySet();
    private static final Set<String> MISSING_TARGETS = ConcurrentHashMap.newKeySet();
    /**
     * Set once Mixin has called {@link #shouldApplyMixin}; {@link #summary()} reports
     * when it never did.
     */
    private static volatile boolean checked = false;

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        checked = true;
        if (targetClassName == null || targetClassName.isEmpty()) {
            return true;
        }
        // Minecraft and Forge targets are not checked; only other targets are.
        boolean targetIsPlatform = targetClassName.startsWith("net.minecraft.")
                || targetClassName.startsWith("net.minecraftforge.");
        if (!targetIsPlatform && !classExists(targetClassName)) {
            SKIPPED.add(shortName(mixinClassName));
            MISSING_TARGETS.add(targetClassName);
            System.out.println("[ConfigExt] Skipping " + shortName(mixinClassName)
                    + " - its target " + targetClassName + " is not present in this "
                    + "version.");
            return false;
        }
        return mixinIsSatisfied(mixinClassName);
    }

    /** Cached answer per mixin class name: true when everything it needs is present. */
    private static final ConcurrentMap<String, Boolean> SATISFIED = new ConcurrentHashMap<>();
    /** Cached answer per class name: whether the class could be found. */
    private static final ConcurrentMap<String, Boolean> EXISTS = new ConcurrentHashMap<>();

    /** Internal-name prefix of the cultivation mod's classes. */
    private static final String CULTIVATION_PREFIX = "com/teldavo/cultivation/";

    private static boolean mixinIsSatisfied(String mixinClassName) {
        if (mixinClassName == null || mixinClassName.isEmpty()) {
            return true;
        }
        Boolean known = SATISFIED.get(mixinClassName);
        if (known != null) {
            return known;
        }
        boolean ok = true;
        String missing = null;
        try {
            // Every cultivation class the mixin names must exist, not just its target.
            missing = firstMissing(cultivationClassesNamedBy(mixinClassName),
                    MixinPlugin::classExists);
            ok = missing == null;
        } catch (Throwable unreadable) {
            // A mixin whose bytecode cannot be read is treated as unsatisfied and left out.
            ok = false;
            missing = "(its own bytecode could not be read)";
        }
        SATISFIED.put(mixinClassName, ok);
        if (!ok) {
            SKIPPED.add(shortName(mixinClassName));
            // Reported alongside the missing targets.
            if (missing != null) {
                MISSING_TARGETS.add(missing);
            }
            System.out.println("[ConfigExt] Skipping " + shortName(mixinClassName)
                    + " - it needs " + missing + ", which is not present.");
        }
        return ok;
    }

    /**
     * The first name in {@code needed} that does not exist, or {@code null} when
     * nothing given is missing.
     *
     * <p>A pure function of the names a mixin needs and the names that exist.
     */
    public static String firstMissing(Collection<String> needed,
            Predicate<String> exists) {
        if (needed == null || needed.isEmpty() || exists == null) {
            return null;
        }
        for (String name : needed) {
            if (name != null && !name.isEmpty() && !exists.test(name)) {
                return name;
            }
        }
        return null;
    }

    /** What a tuning point refers to, found in its own code rather than listed by hand. */
    private static Set<String> cultivationClassesNamedBy(String mixinClassName)
            throws Exception {
        ClassNode node = MixinService.getService().getBytecodeProvider()
                .getClassNode(mixinClassName);
        if (node == null) {
            return Collections.emptySet();
        }
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return internalNamesIn(writer.toByteArray(), CULTIVATION_PREFIX);
    }

    /**
     * Every name in raw class-file bytes that begins with {@code prefix}, taking
     * characters until one is no longer part of a name, returned with {@code '/'}
     * replaced by {@code '.'}.
     */
    public static Set<String> internalNamesIn(byte[] bytes, String prefix) {
        Set<String> found = new LinkedHashSet<>();
        if (bytes == null || prefix == null || prefix.isEmpty()) {
            return found;
        }
        byte[] needle = prefix.getBytes(StandardCharsets.UTF_8);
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
            while (end < bytes.length && isNameByte(bytes[end])) {
                end++;
            }
            String internal = new String(bytes, at, end - at, StandardCharsets.UTF_8);
            // The bare prefix or a package path is not a class name.
            if (internal.length() > prefix.length() && !internal.endsWith("/")) {
                found.add(internal.replace('/', '.'));
            }
            at = end - 1;
        }
        return found;
    }

    /** Bytes that can continue a class internal name. */
    private static boolean isNameByte(byte b) {
        return (b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                || b == '_' || b == '/' || b == '$';
    }

    /**
     * Whether a class by this name can be found. Asked by reading its bytecode rather
     * than loading it.
     */
    private static boolean classExists(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        Boolean known = EXISTS.get(name);
        if (known != null) {
            return known;
        }
        boolean found = lookUpClass(name);
        // An unreadable class counts as missing here rather than as present.
        EXISTS.put(name, found);
        return found;
    }

    /** Whether the bytecode provider can supply the class. */
    private static boolean lookUpClass(String name) {
        try {
            return MixinService.getService().getBytecodeProvider().getClassNode(name) != null;
        } catch (Throwable missingOrUnreadable) {
            return false;
        }
    }

    private static String shortName(String fqcn) {
        if (fqcn == null) {
            return "(unknown)";
        }
        int i = fqcn.lastIndexOf('.');
        return i < 0 ? fqcn : fqcn.substring(i + 1);
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass,
                         String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass,
                          String mixinClassName, IMixinInfo mixinInfo) {
    }

    /** Whether any tuning point was left out. */
    public static boolean hasSkipped() {
        return !SKIPPED.isEmpty();
    }

    public static int skippedCount() {
        return SKIPPED.size();
    }

    /** Short names of the left-out tuning points, sorted, unmodifiable. */
    public static List<String> skippedMixins() {
        List<String> out = new ArrayList<>(SKIPPED);
        Collections.sort(out);
        return Collections.unmodifiableList(out);
    }

    /** Missing classes that caused tuning points to be left out, sorted, unmodifiable. */
    public static List<String> missingTargets() {
        List<String> out = new ArrayList<>(MISSING_TARGETS);
        Collections.sort(out);
        return Collections.unmodifiableList(out);
    }

    /** Whether Mixin asked this plugin anything. */
    public static boolean didRun() {
        return checked;
    }

    /** One-line status of the compatibility check. */
    public static String summary() {
        if (!checked) {
            return "Compatibility check did not run - this version of Mixin did not ask.";
        }
        if (SKIPPED.isEmpty()) {
            return "Every tuning point matched this version of the cultivation mod.";
        }
        return SKIPPED.size() + " tuning point(s) skipped because something they need is not "
                + "present: " + String.join(", ", skippedMixins());
    }
}
