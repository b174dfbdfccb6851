/*
 * A Mixin service for the tests that finds classes as resources of the test class loader and
 * parses them with ASM into ClassNodes. Any name in HIDDEN is reported as missing, so a test can
 * behave as if that class were absent from the game. The service is its own bytecode provider. The
 * class, transformer, tracker, audit and container providers are all null, and there are no
 * platform agents.
 */
package com.teldavo.configext;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/** Mixin's view of the classes for the tests: what the test class path holds, less the classes named hidden. */
public final class ClasspathMixinService extends MixinServiceAbstract implements IClassBytecodeProvider {

    /** Classes the tests take out of the game. */
    public static final Set<String> HIDDEN = ConcurrentHashMap.newKeySet();

    @Override
    public String getName() {
        return "test class path";
    }

    @Override
    public boolean isValid() {
        // Always true, so Mixin may pick this service whenever it is on the class path.
        return true;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        // A name may arrive in internal form with slashes. It is turned to dotted form for the
        // HIDDEN check and back to slashes for the resource path, so "a/b/C" becomes "a.b.C" and
        // then "a/b/C.class".
        String dotted = name.replace('/', '.');
        // try-with-resources accepts a null stream. An opened stream is closed even when a hidden
        // name throws.
        try (InputStream in = getResourceAsStream(dotted.replace('.', '/') + ".class")) {
            if (in == null || HIDDEN.contains(dotted)) {
                throw new ClassNotFoundException(dotted);
            }
            ClassNode node = new ClassNode();
            // Flags 0 read the whole class, including code and debug information, with nothing
            // skipped.
            new ClassReader(in).accept(node, 0);
            return node;
        }
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return ClasspathMixinService.class.getClassLoader().getResourceAsStream(name);
    }

    @Override
    public IClassProvider getClassProvider() {
        // The class provider, like the other providers below, is null.
        return null;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return null;
    }
}
