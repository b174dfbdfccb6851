/*
 * Checks the shipped mixin config against the compiled mixin classes. It reads the config JSON
 * from the class path, scans each class file under the mixin package for @Mixin, and sorts each
 * mixin it finds into the common or the client set by its targets. The two sets must equal the
 * config's mixins and client arrays.
 */
package com.teldavo.configext;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

class MixinConfigTest {

    private static final String PACKAGE = "com.teldavo.configext.mixin";
    /**
     * A target whose name starts with any of these prefixes makes its mixin client-only.
     */
    private static final List<String> CLIENT_ONLY = List.of("net.minecraft.client.", "com.mojang.blaze3d.",
            "com.teldavo.cultivation.client.");

    @Test
    void theConfigNamesEveryBuiltMixinOnceUnderItsTargetsSide() throws IOException {
        JsonObject config;
        try (InputStream in = MixinPlugin.class.getResourceAsStream("/teldavo_config_ext.mixins.json")) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        assertEquals(PACKAGE, config.get("package").getAsString());
        assertEquals(MixinPlugin.class.getName(), config.get("plugin").getAsString());

        Set<String> common = new TreeSet<>();
        Set<String> client = new TreeSet<>();
        // The folder the compiled classes came from; the mixin package is walked beneath it.
        Path classes = Path.of(MixinPlugin.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        try (Stream<Path> files = Files.walk(classes.resolve(PACKAGE.replace('.', '/')))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                // SKIP_CODE leaves method bodies unread, because only the class name and its
                // annotations are needed.
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                List<String> targets = mixinTargets(node);
                if (targets != null) {
                    // Names are kept relative to the config's package, e.g.
                    // com.teldavo.configext.mixin.client.X becomes client.X, which is the form the
                    // config arrays are compared in.
                    String name = node.name.replace('/', '.').substring(PACKAGE.length() + 1);
                    // A single client-only target is enough to put the whole mixin in the client
                    // set.
                    boolean clientOnly = targets.stream().anyMatch(t -> CLIENT_ONLY.stream().anyMatch(t::startsWith));
                    (clientOnly ? client : common).add(name);
                }
            }
        }
        assertEquals(common, names(config.getAsJsonArray("mixins")));
        assertEquals(client, names(config.getAsJsonArray("client")));
    }

    /** The classes a @Mixin names, or null for a class that is not a mixin. */
    private static List<String> mixinTargets(ClassNode node) {
        // ASM records @Mixin among the invisible annotations, where annotations not kept at run
        // time go; a class with no invisible annotations is not a mixin.
        if (node.invisibleAnnotations == null) {
            return null;
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                continue;
            }
            List<String> targets = new ArrayList<>();
            // ASM stores annotation values as alternating name and value entries, hence the step
            // of two. Under value, class literals arrive as Type objects; targets holds names in
            // slash form.
            for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                Object value = annotation.values.get(i + 1);
                if (annotation.values.get(i).equals("value")) {
                    ((List<?>) value).forEach(t -> targets.add(((Type) t).getClassName()));
                } else if (annotation.values.get(i).equals("targets")) {
                    ((List<?>) value).forEach(t -> targets.add(((String) t).replace('/', '.')));
                }
            }
            return targets;
        }
        return null;
    }

    private static Set<String> names(JsonArray array) {
        Set<String> out = new TreeSet<>();
        array.forEach(e -> out.add(e.getAsString()));
        // The TreeSet drops repeats, so a size difference means some name occurs more than once.
        assertEquals(array.size(), out.size(), "a mixin is listed twice");
        return out;
    }
}
