package com.teldavo.configext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
        Path classes = Path.of(MixinPlugin.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        try (Stream<Path> files = Files.walk(classes.resolve(PACKAGE.replace('.', '/')))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                List<String> targets = mixinTargets(node);
                if (targets != null) {
                    String name = node.name.replace('/', '.').substring(PACKAGE.length() + 1);
                    boolean clientOnly = targets.stream().anyMatch(t -> CLIENT_ONLY.stream().anyMatch(t::startsWith));
                    (clientOnly ? client : common).add(name);
                }
            }
        }
        assertEquals(common, names(config.getAsJsonArray("mixins")));
        assertEquals(client, names(config.getAsJsonArray("client")));
    }

    @Test
    void eachRefmapEntryIsANameItsMixinWritesAndAMemberOfTheStandIn() throws Exception {
        JsonObject mappings = JsonParser.parseReader(new InputStreamReader(Woven.resource(
                Woven.config().get("refmap").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("mappings");
        for (String mixin : mappings.keySet()) {
            ClassNode node = new ClassNode();
            new ClassReader(Woven.resource(mixin + ".class")).accept(node, ClassReader.SKIP_CODE);
            Set<String> written = new TreeSet<>();
            node.methods.forEach(m -> strings(m.visibleAnnotations, written));
            node.methods.forEach(m -> strings(m.invisibleAnnotations, written));
            for (String named : mappings.getAsJsonObject(mixin).keySet()) {
                String member = mappings.getAsJsonObject(mixin).get(named).getAsString();
                assertTrue(written.contains(named), mixin + " writes no " + named);
                Class<?> owner = Class.forName(Type.getType(member.substring(0, member.indexOf(';') + 1)).getClassName());
                assertTrue(standsIn(owner, member.substring(member.indexOf(';') + 1)), mixin + ": " + member);
            }
        }
    }

    /** Every string an annotation holds, nested ones included. */
    private static void strings(Object value, Set<String> into) {
        if (value instanceof String text) {
            into.add(text);
        } else if (value instanceof List<?> list) {
            list.forEach(v -> strings(v, into));
        } else if (value instanceof AnnotationNode annotation && annotation.values != null) {
            strings(annotation.values, into);
        }
    }

    /** Whether the class or a supertype declares the method {@code name(desc)} or the field {@code name:desc}. */
    private static boolean standsIn(Class<?> owner, String member) {
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) {
            for (java.lang.reflect.Method m : c.getDeclaredMethods()) {
                if (member.equals(m.getName() + Type.getMethodDescriptor(m))) return true;
            }
            for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                if (member.equals(f.getName() + ":" + Type.getDescriptor(f.getType()))) return true;
            }
        }
        return false;
    }

    /** The classes a @Mixin names, or null for a class that is not a mixin. */
    private static List<String> mixinTargets(ClassNode node) {
        if (node.invisibleAnnotations == null) {
            return null;
        }
        for (AnnotationNode annotation : node.invisibleAnnotations) {
            if (!annotation.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                continue;
            }
            List<String> targets = new ArrayList<>();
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
        assertEquals(array.size(), out.size(), "a mixin is listed twice");
        return out;
    }
}
