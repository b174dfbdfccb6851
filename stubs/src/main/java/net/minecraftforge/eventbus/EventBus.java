// Stand-in of Forge 47's event bus, for building and running here: dispatches @SubscribeEvent methods for real.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {

    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> owner = statics ? (Class<?>) target : target.getClass();
        // getDeclaredMethods scans only methods declared on this exact class, at any visibility,
        // so @SubscribeEvent methods inherited from a superclass are never registered here, while
        // Forge also picks up inherited public ones.
        for (Method method : owner.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != statics) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + method + " must take one Event");
            }
            method.setAccessible(true);
            Object receiver = statics ? null : target;
            add(params[0], subscribe.priority(), subscribe.receiveCanceled(), event -> {
                try {
                    method.invoke(receiver, event);
                } catch (ReflectiveOperationException e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    if (cause instanceof RuntimeException runtime) {
                        throw runtime;
                    }
                    if (cause instanceof Error error) {
                        throw error;
                    }
                    throw new IllegalStateException(cause);
                }
            });
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        // A lambda keeps no trace of its event type here: it is offered every event, and the cast at its
        // own boundary (a ClassCastException raised before any of its code runs) says the event is not its.
        add(Event.class, priority, false, event -> {
            try {
                offer(consumer, event);
            } catch (ClassCastException notItsType) {
                StackTraceElement[] at = notItsType.getStackTrace();
                if (at.length == 0 || !at[0].getClassName().equals(EventBus.class.getName())) {
                    throw notItsType;
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> void offer(Consumer<T> consumer, Event event) {
        consumer.accept((T) event);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> type,
            Consumer<T> consumer) {
        addCast(type, priority, receiveCanceled, consumer);
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> void addCast(Class<?> type, EventPriority priority, boolean receiveCanceled,
            Consumer<T> consumer) {
        add(type, priority, receiveCanceled, event -> consumer.accept((T) event));
    }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, receiveCanceled, call));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    /** How many listeners are registered, across every event type. */
    public synchronized int listenerCount() {
        return listeners.size();
    }

    @Override
    public boolean post(Event event) {
        List<Listener> now;
        synchronized (this) {
            now = List.copyOf(listeners);
        }
        for (Listener listener : now) {
            if (!listener.type().isInstance(event)) {
                continue;
            }
            if (event.isCanceled() && !listener.receiveCanceled()) {
                continue;
            }
            listener.call().accept(event);
        }
        return event.isCanceled();
    }
}
