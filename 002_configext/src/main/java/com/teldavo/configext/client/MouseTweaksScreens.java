/*
 * Tells whether the Mouse Tweaks mod will itself handle dragging or wheel scrolling on a given
 * screen. handles asks about a screen only when it differs from the last one asked, then answers
 * either feature from two cached flags. ask gathers the screen's own answers or its class
 * annotations and passes them to ContainerMouse.mouseTweaksHandles. The last screen is held weakly
 * so a closed screen is not kept alive by this cache.
 */
package com.teldavo.configext.client;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraftforge.fml.ModList;

public final class MouseTweaksScreens {

    private MouseTweaksScreens() {}

    /**
     * Compared by identity: a new screen object, even of the same class, triggers a fresh ask.
     */
    private static WeakReference<Object> askedOf = new WeakReference<>(null);
    private static boolean dragHandled;
    private static boolean wheelHandled;

    public static boolean handles(Object screen, ContainerMouse.Feature feature) {
        if (screen == null) return false;
        // Nothing is cached in this case, so the check repeats on every call.
        if (!ModList.get().isLoaded("mousetweaks")) {

            return false;
        }
        synchronized (MouseTweaksScreens.class) {
            if (askedOf.get() != screen) {
                // The reference is updated only after ask returns, so a screen whose answer throws
                // is asked again next time.
                ask(screen);
                askedOf = new WeakReference<>(screen);
            }
            return feature == ContainerMouse.Feature.WHEEL ? wheelHandled : dragHandled;
        }
    }

    private static void ask(Object screen) {
        final String answerInterface = "yalter.mousetweaks.api.IMTModGuiContainer3Ex";
        final String declarationOff = "yalter.mousetweaks.api.MouseTweaksIgnore";
        final String declarationNoWheel = "yalter.mousetweaks.api.MouseTweaksDisableWheelTweak";

        Class<?> type = screen.getClass();

        boolean answersForItself = implementsNamed(type, answerInterface);
        boolean container = screen instanceof AbstractContainerScreen<?>;
        boolean off;
        boolean wheelOff;
        // A screen implementing the interface answers through its methods, and its annotations are
        // not read.
        if (answersForItself) {
            off = askBoolean(screen, "MT_isMouseTweaksDisabled");
            wheelOff = askBoolean(screen, "MT_isWheelTweakDisabled");
        } else {

            // Only annotations on the screen's own class count, not ones on its superclasses.
            off = declaresNamed(type, declarationOff);
            wheelOff = declaresNamed(type, declarationNoWheel);
        }

        dragHandled = ContainerMouse.mouseTweaksHandles(true, answersForItself, container, off, wheelOff,
                ContainerMouse.Feature.DRAG);
        wheelHandled = ContainerMouse.mouseTweaksHandles(true, answersForItself, container, off, wheelOff,
                ContainerMouse.Feature.WHEEL);
    }

    /**
     * Walks the class, its superclasses and each interface's parents, comparing names as strings
     * so no Mouse Tweaks class needs to be loaded.
     */
    static boolean implementsNamed(Class<?> type, String interfaceName) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Class<?> i : c.getInterfaces()) {
                if (interfaceOrParentNamed(i, interfaceName)) return true;
            }
        }
        return false;
    }

    private static boolean interfaceOrParentNamed(Class<?> i, String interfaceName) {
        if (i.getName().equals(interfaceName)) return true;
        for (Class<?> parent : i.getInterfaces()) {
            if (interfaceOrParentNamed(parent, interfaceName)) return true;
        }
        return false;
    }

    static boolean declaresNamed(Class<?> type, String annotationName) {
        for (Annotation a : type.getDeclaredAnnotations()) {
            if (a.annotationType().getName().equals(annotationName)) return true;
        }
        return false;
    }

    /**
     * Any answer other than Boolean.TRUE, null included, counts as false; a missing or failing
     * method becomes an IllegalStateException that reaches the caller of handles.
     */
    private static boolean askBoolean(Object screen, String method) {
        try {
            Object answer = screen.getClass().getMethod(method).invoke(screen);

            return Boolean.TRUE.equals(answer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("a screen of " + screen.getClass().getName()
                    + " did not answer " + method, e);
        }
    }
}
