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
 * Skips this mod's tuning points when the cultivation mod they aim at is missing something they
 * need, or is the other line.
 *
 * <p>{@code ...mixin.legacy} holds the 0.1 forms of points; the rest are 0.2 forms.
 * {@link VersionRule} decides which form belongs on the version in hand. This plugin additionally
 * checks that a point's target is present and that every cultivation class its own bytecode names
 * is present too, and records every skip so it can be reported.
 *
 * <p>Must not reference any mixin or cultivation class — those may not be on disk.
 */
public final class MixinPlugin implements IMixinConfigPlugin {

    /** Short names of mixins skipped because their target or a class they name is not present. */
    private static final Set<String> SKIPPED = ConcurrentHashMap.newKeySet();

    /** Missing classes, collected for a single diagnostic line. */
    private static final Set<String> MISSING_TARGETS = ConcurrentHashMap.newKeySet();

    /** Whether Mixin ever asked. */
    private static volatile boolean checked = false;

    /** The package the legacy points live in — see {@link VersionRule}. */
    public static final String LEGACY_PACKAGE = "com.teldavo.configext.mixin.legacy.";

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

        // Minecraft / Forge targets are taken as present; anything else is looked up.
        boolean targetIsPlatform = targetClassName.startsWith("net.minecraft.")
                || targetClassName.startsWith("net.minecraftforge.");
        boolean targetPresent = targetIsPlatform || classExists(targetClassName);

        if (!targetPresent) {
            if (VersionRule.absentOnThisLine(mixinClassName, BaseModVersion.isOld())) {
                noteAbsentOnLine(mixinClassName, targetClassName);
                return false;
            }
            if (!appliesOnThisLine(mixinClassName)) {
                return false;
            }
            SKIPPED.add(shortName(mixinClassName));
            MISSING_TARGETS.add(targetClassName);
            System.out.println("[ConfigExt] Skipping " + shortName(mixinClassName)
                    + " - its target " + targetClassName
                    + " is not present in this version.");
            return false;
        }

        // The target is present: check the line, then the classes the mixin itself names.
        if (!appliesOnThisLine(mixinClassName)) {
            return false;
        }
        return mixinIsSatisfied(mixinClassName);
    }

    /**
     * Cache of {@link #appliesOnThisLine(String)}, so each decision is derived and printed once.
     */
    private static final ConcurrentMap<String, Boolean> LINE_WANTS = new ConcurrentHashMap<>();

    /**
     * Whether this form of a point belongs on the cultivation mod's line, per {@link VersionRule}.
     * A point left to its twin is recorded and logged.
     */
    private static boolean appliesOnThisLine(String mixinClassName) {
        if (mixinClassName == null || mixinClassName.isEmpty()) {
            return true;
        }
        Boolean known = LINE_WANTS.get(mixinClassName);
        if (known != null) {
            return known;
        }
        boolean old = BaseModVersion.isOld();
        boolean wanted = VersionRule.applies(mixinClassName, old, MixinPlugin::classExists);
        LINE_WANTS.put(mixinClassName, wanted);
        if (!wanted) {
            SKIPPED_FOR_LINE.add(shortName(mixinClassName));
            System.out.println("[ConfigExt] Leaving " + shortName(mixinClassName)
                    + (mixinClassName.startsWith(LEGACY_PACKAGE)
                        ? " (0.1 form)" : " (0.2 form)")
                    + " unapplied - the cultivation mod " + describedVersion()
                    + " takes the other form.");
        }
        return wanted;
    }

    /** Points whose twin form applies on this line instead. */
    private static final Set<String> SKIPPED_FOR_LINE = ConcurrentHashMap.newKeySet();

    /** The cultivation mod's version for log lines. */
    private static String describedVersion() {
        String v = BaseModVersion.version();
        return v == null ? "(version unknown)" : v;
    }

    /** Each 0.2 point left off on a 0.1 cultivation mod, reported once. */
    private static final Set<String> ABSENT_ON_LINE = ConcurrentHashMap.newKeySet();

    private static void noteAbsentOnLine(String mixinClassName, String missing) {
        if (ABSENT_ON_LINE.add(shortName(mixinClassName))) {
            System.out.println("[ConfigExt] Leaving " + shortName(mixinClassName)
                    + " off - the cultivation mod " + describedVersion()
                    + " has no " + missing + " (it is part of the 0.2 line).");
        }
    }

    /** The 0.2 points left off on a 0.1 cultivation mod, sorted. */
    public static List<String> absentOnThisLine() {
        List<String> out = new ArrayList<>(ABSENT_ON_LINE);
        Collections.sort(out);
        return Collections.unmodifiableList(out);
    }

    public static List<String> leftToTwins() {
        List<String> out = new ArrayList<>(SKIPPED_FOR_LINE);
        Collections.sort(out);
        return Collections.unmodifiableList(out);
    }

    /**
     * Which line owns a point. Pure string rules, so they are unit-tested without a cultivation
     * jar present.
     */
    public static final class VersionRule {
        private VersionRule() {}

        /** Does {@code mixinClassName} name a 0.1 point? */
        public static boolean isLegacy(String mixinClassName) {
            return mixinClassName != null && mixinClassName.startsWith(LEGACY_PACKAGE);
        }

        /**
         * The legacy-package class with the same simple name as {@code mixinClassName}.
         */
        public static String twinOf(String mixinClassName) {
            if (mixinClassName == null) {
                return null;
            }
            int i = mixinClassName.lastIndexOf('.');
            return LEGACY_PACKAGE + (i < 0 ? mixinClassName : mixinClassName.substring(i + 1));
        }

        /**
         * Does this point belong on the build in hand? A legacy point applies only on the old line;
         * a 0.2 point applies unless it has a legacy twin and the line is old. {@code targetPresent}
         * is asked only for non-legacy points.
         */
        public static boolean applies(String mixinClassName, boolean oldLine,
                Predicate<String> targetPresent) {
            if (mixinClassName == null || mixinClassName.isEmpty()) {
                return true;
            }
            if (isLegacy(mixinClassName)) {
                return oldLine;
            }
            boolean hasTwin = targetPresent != null && targetPresent.test(twinOf(mixinClassName));
            return !hasTwin || !oldLine;
        }

        /**
         * A 0.2 point on a 0.1 build.
         */
        public static boolean absentOnThisLine(String mixinClassName, boolean oldLine) {
            return oldLine && mixinClassName != null && !mixinClassName.isEmpty()
                    && !isLegacy(mixinClassName);
        }
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName,
            IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName,
            IMixinInfo mixinInfo) {
    }

    // ----- resolution (runs during mixin config selection) -----------------

    /** Whether a class name resolves, cached by name. */
    private static final ConcurrentMap<String, Boolean> EXISTS = new ConcurrentHashMap<>();

    /** Whether a mixin's named cultivation classes are all present, decided once per mixin. */
    private static final ConcurrentMap<String, Boolean> SATISFIED = new ConcurrentHashMap<>();

    /** Only cultivation's own classes are checked. */
    private static final String CULTIVATION_PREFIX = "com/teldavo/cultivation/";

    /**
     * Are the cultivation classes this mixin names all present?
     *
     * <p>Answers {@code false} rather than throwing: a mixin we cannot read is one we must not apply.
     */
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
            Set<String> named = cultivationClassesNamedBy(mixinClassName);
            missing = firstMissing(named, MixinPlugin::classExists);
            ok = missing == null;
        } catch (Throwable unreadable) {
            // Cannot prove it loads, so assume it does not.
            ok = false;
            missing = "(its own bytecode could not be read)";
        }
        SATISFIED.put(mixinClassName, ok);
        if (!ok && VersionRule.absentOnThisLine(mixinClassName, BaseModVersion.isOld())) {
            noteAbsentOnLine(mixinClassName, missing);
            return false;
        }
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
     * The first class among {@code needed} that does not resolve, or {@code null} when all do or
     * {@code exists} is {@code null}.
     */
    public static String firstMissing(Collection<String> needed,
            Predicate<String> exists) {
        if (needed == null || needed.isEmpty()) {
            return null;
        }
        if (exists == null) {
            return null;
        }
        for (String name : needed) {
            if (name != null && !name.isEmpty() && !exists.test(name)) {
                return name;
            }
        }
        return null;
    }

    /** The cultivation classes a mixin's bytecode names, dotted. */
    private static Set<String> cultivationClassesNamedBy(String mixinClassName) throws Exception {
        ClassNode node = MixinService.getService().getBytecodeProvider().getClassNode(mixinClassName);
        if (node == null) {
            return Collections.emptySet();
        }
        // Serialise the class and scan its bytes: every class reference ends up in the constant pool.
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return internalNamesIn(writer.toByteArray(), CULTIVATION_PREFIX);
    }

    /**
     * For every occurrence of {@code prefix}, the maximal run of internal-name characters starting
     * there, reported dotted and de-duplicated in first-seen order. A run that is only the prefix or
     * ends in {@code /} is not counted.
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
            if (internal.length() > prefix.length() && !internal.endsWith("/")) {
                found.add(internal.replace('/', '.'));
            }
            at = end - 1;
        }
        return found;
    }

    private static boolean isNameByte(byte b) {
        return (b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')
                || b == '_' || b == '/' || b == '$';
    }

    /**
     * Does {@code name} resolve? Answers {@code false} rather than raising; cached by name.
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
        EXISTS.put(name, found);
        return found;
    }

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

    // ----- record query ------------------

    /** True when any tuning point was skipped for something not present. */
    public static boolean hasSkipped() {
        return !SKIPPED.isEmpty();
    }

    public static int skippedCount() {
        return SKIPPED.size();
    }

    public static List<String> skippedMixins() {
        List<String> out = new ArrayList<>(SKIPPED);
        Collections.sort(out);
        return Collections.unmodifiableList(out);
    }

    public static List<String> missingTargets() {
        List<String> out = new ArrayList<>(MISSING_TARGETS);
        Collections.sort(out);
        return Collections.unmodifiableList(out);
    }

    /** False means Mixin never asked us anything. */
    public static boolean didRun() {
        return checked;
    }

    /** One line for whoever is reading the log. */
    public static String summary() {
        if (!checked) {
            return "Compatibility check did not run - this version of Mixin did not ask.";
        }
        String absent = ABSENT_ON_LINE.isEmpty() ? ""
                : " " + ABSENT_ON_LINE.size() + " tuning point(s) belong to systems the cultivation mod "
                    + describedVersion() + " does not have, and stay off.";
        if (SKIPPED.isEmpty()) {
            return "Every tuning point matched this version of the cultivation mod." + absent;
        }
        return SKIPPED.size() + " tuning point(s) skipped because something they need is not present: "
                + String.join(", ", skippedMixins()) + "." + absent;
    }
}
