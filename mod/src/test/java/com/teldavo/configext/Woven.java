/*
 * Builds, at test time, a subclass of a mixin's target that runs the mixin's @Inject handlers.
 * weave copies the mixin class under a new name, with the target as its superclass, and adds a
 * forwarding constructor for each non-private target constructor. It then looks up each injected
 * method name through the refmap named in the mixin config, and join adds an override for each
 * name the target has. The bytes are defined in a fresh class loader, and make instantiates the
 * result with the first constructor that accepts its arguments.
 */
package com.teldavo.configext;

import static org.objectweb.asm.Opcodes.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Label;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.Inject;

/**
 * A mixin's @Inject handlers joined to a subclass of their target, for tests, where no mixin is applied: each target
 * method the handler names, read through the shipped refmap as the game reads it, calls the handler at its HEAD or
 * RETURN with the callback info the woven mixin passes. A method the stand-in lacks is left alone, as require = 0
 * leaves it. Shadows are not joined.
 */
public final class Woven {

    private static final String CI = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";

    private Woven() {
    }

    /** A new target, made by its constructor that takes these arguments, with the mixin's handlers joined. */
    public static <T> T make(Class<?> mixin, Class<T> target, Object... args) {
        // Woven constructors are all public, so getConstructors sees each one; every call weaves
        // again in a new class loader, so the same $Woven name can be defined many times.
        for (Constructor<?> made : weave(mixin, target).getConstructors()) {
            try {
                // newInstance throws IllegalArgumentException when the arguments do not fit this
                // constructor's parameters, and the loop then tries the next one.
                return target.cast(made.newInstance(args));
            } catch (IllegalArgumentException otherParameters) {
                // the next constructor
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no constructor of " + target + " takes these arguments");
    }

    private static Class<?> weave(Class<?> mixin, Class<?> target) {
        ClassNode source = read(mixin.getName().replace('.', '/') + ".class");
        String name = source.name + "$Woven";
        ClassNode woven = new ClassNode();
        // The remapper rewrites every reference to the mixin's own name, so handler calls and
        // field accesses in the copy point at the woven class.
        source.accept(new ClassRemapper(woven, new SimpleRemapper(source.name, name)));
        woven.superName = Type.getInternalName(target);
        woven.access = ACC_PUBLIC | ACC_SUPER;
        woven.invisibleAnnotations = null;
        // The copied constructors would still call the mixin's former superclass rather than the
        // target, and abstract methods would leave the class impossible to instantiate.
        woven.methods.removeIf(m -> m.name.equals("<init>") || (m.access & ACC_ABSTRACT) != 0);
        for (Constructor<?> c : target.getDeclaredConstructors()) {
            if (!Modifier.isPrivate(c.getModifiers())) {
                // Each added constructor has the target constructor's descriptor and just forwards
                // this and its arguments to super.
                MethodNode m = new MethodNode(ACC_PUBLIC, "<init>", Type.getConstructorDescriptor(c), null, null);
                m.visitVarInsn(ALOAD, 0);
                loadArgs(m, m.desc);
                m.visitMethodInsn(INVOKESPECIAL, woven.superName, "<init>", m.desc, false);
                m.visitInsn(RETURN);
                woven.methods.add(m);
            }
        }
        // Only this mixin's section of the refmap is used. When the refmap has no section for the
        // mixin, this is null and the names in @Inject are used as written.
        JsonObject refmap = JsonParser.parseReader(new InputStreamReader(resource(config().get("refmap").getAsString()),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("mappings").getAsJsonObject(source.name);
        for (Method handler : mixin.getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            for (String named : inject == null ? new String[0] : inject.method()) {
                String spec = refmap != null && refmap.has(named) ? refmap.get(named).getAsString() : named;
                // A refmap entry of the form Lowner;name(desc) is cut after the semicolon, so only
                // name(desc) is searched.
                Method joined = find(target, spec.startsWith("L") ? spec.substring(spec.indexOf(';') + 1) : spec);
                if (joined != null) {
                    // Only the first @At is used: HEAD injects at the start, and any other value
                    // is handled as a RETURN injection.
                    woven.methods.add(join(name, woven.superName, joined, handler, inject.at()[0].value(), inject.cancellable()));
                }
            }
        }
        // COMPUTE_FRAMES may load classes to find common supertypes, so it is given the test's
        // loader, which can see the target and callback types.
        ClassWriter out = new ClassWriter(ClassWriter.COMPUTE_FRAMES) {
            @Override
            protected ClassLoader getClassLoader() {
                return Woven.class.getClassLoader();
            }
        };
        woven.accept(out);
        byte[] bytes = out.toByteArray();
        return new ClassLoader(Woven.class.getClassLoader()) {
            Class<?> define() {
                return defineClass(null, bytes, 0, bytes.length);
            }
        }.define();
    }

    /** The method of the target or its supertypes by {@code name} or {@code name(descriptor)}; null when none is. */
    private static Method find(Class<?> target, String spec) {
        int open = spec.indexOf('(');
        String name = open < 0 ? spec : spec.substring(0, open);
        // Only the superclass chain is searched, nearest class first, and private methods count;
        // without a descriptor, the first method with that name wins.
        for (Class<?> c = target; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && (open < 0 || Type.getMethodDescriptor(m).equals(spec.substring(open)))) {
                    return m;
                }
            }
        }
        return null;
    }

    /** An override of {@code target} that calls the handler at HEAD (and returns early when it cancels) or at RETURN. */
    private static MethodNode join(String owner, String superName, Method target, Method handler, String at, boolean cancellable) {
        String desc = Type.getMethodDescriptor(target);
        Type result = Type.getReturnType(desc);
        boolean returns = result.getSort() != Type.VOID;
        MethodNode m = new MethodNode(ACC_PUBLIC, target.getName(), desc, null, null);
        // ASM's argument size includes this, so it is the first free local. For a method taking
        // (int, long) it is 1+1+2 = 4, so the callback info goes in slot 4 and a RETURN value in
        // slot 5.
        int info = (Type.getArgumentsAndReturnSizes(desc) >> 2);
        if (at.equals("HEAD")) {
            newInfo(m, target.getName(), cancellable, returns, -1, result);
        } else {
            // At RETURN the original body runs first, and its result is stored so the callback
            // info can carry it to the handler.
            callSuper(m, superName, target.getName(), desc);
            m.visitVarInsn(result.getOpcode(ISTORE), info + 1);
            newInfo(m, target.getName(), cancellable, returns, info + 1, result);
        }
        m.visitVarInsn(ASTORE, info);
        m.visitVarInsn(ALOAD, 0);
        // A handler with a single parameter receives only the callback info; otherwise every
        // target argument is passed before it.
        if (handler.getParameterCount() > 1) {
            loadArgs(m, desc);
        }
        m.visitVarInsn(ALOAD, info);
        // INVOKESPECIAL on the woven class itself reaches the handler even when the handler is
        // private.
        m.visitMethodInsn(INVOKESPECIAL, owner, handler.getName(), Type.getMethodDescriptor(handler), false);
        if (at.equals("HEAD")) {
            Label go = new Label();
            m.visitVarInsn(ALOAD, info);
            m.visitMethodInsn(INVOKEVIRTUAL, CI, "isCancelled", "()Z", false);
            // If the handler did not cancel, the original method runs and its own result is
            // returned; if it did cancel, whatever the info holds is returned instead.
            m.visitJumpInsn(IFEQ, go);
            returnInfo(m, info, result);
            m.visitLabel(go);
            callSuper(m, superName, target.getName(), desc);
            m.visitInsn(result.getOpcode(IRETURN));
        } else {
            // At RETURN the value held by the info is returned, so a return value the handler set
            // replaces the original result.
            returnInfo(m, info, result);
        }
        return m;
    }

    private static void newInfo(MethodNode m, String name, boolean cancellable, boolean returns, int value, Type result) {
        // Non-void methods get a CallbackInfoReturnable and void ones a plain CallbackInfo; a
        // negative value slot means no initial return value is passed.
        m.visitTypeInsn(NEW, returns ? CIR : CI);
        m.visitInsn(DUP);
        m.visitLdcInsn(name);
        m.visitInsn(cancellable ? ICONST_1 : ICONST_0);
        if (returns && value >= 0) {
            m.visitVarInsn(result.getOpcode(ILOAD), value);
            box(m, result);
            m.visitMethodInsn(INVOKESPECIAL, CIR, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V", false);
        } else {
            m.visitMethodInsn(INVOKESPECIAL, returns ? CIR : CI, "<init>", "(Ljava/lang/String;Z)V", false);
        }
    }

    /** Returns what the callback info holds: nothing, or its return value. */
    private static void returnInfo(MethodNode m, int info, Type result) {
        if (result.getSort() == Type.VOID) {
            m.visitInsn(RETURN);
            return;
        }
        m.visitVarInsn(ALOAD, info);
        m.visitMethodInsn(INVOKEVIRTUAL, CIR, "getReturnValue", "()Ljava/lang/Object;", false);
        String boxed = boxOf(result);
        m.visitTypeInsn(CHECKCAST, boxed);
        if (result.getSort() != Type.OBJECT && result.getSort() != Type.ARRAY) {
            // A primitive is unboxed by the wrapper's method named after the type, e.g.
            // Integer.intValue for int.
            m.visitMethodInsn(INVOKEVIRTUAL, boxed, result.getClassName() + "Value", "()" + result.getDescriptor(), false);
        }
        m.visitInsn(result.getOpcode(IRETURN));
    }

    private static void box(MethodNode m, Type t) {
        if (t.getSort() != Type.OBJECT && t.getSort() != Type.ARRAY) {
            m.visitMethodInsn(INVOKESTATIC, boxOf(t), "valueOf", "(" + t.getDescriptor() + ")L" + boxOf(t) + ";", false);
        }
    }

    /**
     * Only boolean, int, float and double map to wrapper classes; any other type yields its own
     * internal name.
     */
    private static String boxOf(Type t) {
        return switch (t.getSort()) {
            case Type.BOOLEAN -> "java/lang/Boolean";
            case Type.INT -> "java/lang/Integer";
            case Type.FLOAT -> "java/lang/Float";
            case Type.DOUBLE -> "java/lang/Double";
            default -> t.getInternalName();
        };
    }

    private static void callSuper(MethodNode m, String superName, String name, String desc) {
        m.visitVarInsn(ALOAD, 0);
        loadArgs(m, desc);
        m.visitMethodInsn(INVOKESPECIAL, superName, name, desc, false);
    }

    private static void loadArgs(MethodNode m, String desc) {
        // Slot 0 holds this, and long and double arguments take two slots each.
        int slot = 1;
        for (Type arg : Type.getArgumentTypes(desc)) {
            m.visitVarInsn(arg.getOpcode(ILOAD), slot);
            slot += arg.getSize();
        }
    }

    /** The mixin config the jar ships. */
    static JsonObject config() {
        return JsonParser.parseReader(new InputStreamReader(resource("teldavo_config_ext.mixins.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    static InputStream resource(String name) {
        InputStream in = Woven.class.getClassLoader().getResourceAsStream(name);
        if (in == null) {
            throw new IllegalArgumentException("no " + name + " on the class path");
        }
        return in;
    }

    private static ClassNode read(String resource) {
        try (InputStream in = resource(resource)) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, 0);
            return node;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
