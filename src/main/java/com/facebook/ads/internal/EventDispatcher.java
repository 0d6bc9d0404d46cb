/*
 * Routes events to listeners grouped by the exact runtime class of the event, and holds listeners
 * only through weak references. register and unregister keep one list per event class. unregister
 * only clears a reference, and removeClearedRefs drops the empty slot later, during the next
 * register or dispatch. dispatch uses a queue so that an event raised inside a listener callback
 * is delivered after the current one finishes.
 */
package com.facebook.ads.internal;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class EventDispatcher<T extends EventListener, E extends Event> {

    /**
     * Keyed by each listener's getEventClass(), while dispatch looks up event.getClass(), so a
     * listener keyed to a superclass gets no subclass events.
     */
    private final Map<Class<E>, List<WeakReference<T>>> listenersByType =
            new HashMap<Class<E>, List<WeakReference<T>>>();
    private final Queue<E> pendingEvents = new ArrayDeque<E>();

    public synchronized void dispatch(E event) {
        if (pendingEvents.isEmpty()) {
            pendingEvents.add(event);
            while (!pendingEvents.isEmpty()) {
                E pendingEvent = pendingEvents.peek();
                if (listenersByType != null) {
                    List<WeakReference<T>> listenersByEvent = listenersByType.get(pendingEvent.getClass());
                    if (listenersByEvent != null) {
                        removeClearedRefs(listenersByEvent);
                        if (!listenersByEvent.isEmpty()) {
                            // Copy list before calling onEvent() in case it changes the listeners list.
                            for (WeakReference<T> listenerRef : new ArrayList<WeakReference<T>>(listenersByEvent)) {
                                EventListener listener = listenerRef.get();
                                // A listener can still refuse an event of its class through
                                // accepts().
                                if ((listener != null) && listener.accepts(pendingEvent)) {
                                    listener.onEvent(pendingEvent);
                                }
                            }
                        }
                    }
                }
                // Removing only after delivery keeps the queue non-empty for the whole loop, which
                // is how a nested dispatch call knows to enqueue rather than start its own loop.
                pendingEvents.remove();
            }
        } else {
            // If we get a new event from inside a listener callback, then queue this up for processing
            // after the previous event in the queue. This guarantees we respect ordering for all listeners
            pendingEvents.add(event);
        }
    }

    public synchronized void unregisterAll(T... listeners) {
        if (listeners == null) {
            return;
        }
        for (T listener : listeners) {
            unregister(listener);
        }
    }

    private void removeClearedRefs(List<WeakReference<T>> list) {
        if (list != null) {
            // Compacts in place by shifting live refs down to write, then dropping the tail from
            // write on when the last index is reached; e.g. [a, cleared, b] becomes [a, b] with
            // write ending at 2.
            for (int read = 0, write = 0; read < list.size(); ++read) {
                WeakReference<T> ref = list.get(read);
                if (ref.get() != null) {
                    list.set(write++, ref);
                }

                if (read >= list.size() - 1) {
                    for (int i = list.size() - 1; i >= write; --i) {
                        list.remove(i);
                    }
                    break;
                }
            }
        }
    }

    public synchronized boolean unregister(@Nullable T listener) {
        if (listener == null) {
            return false;
        }
        Class<E> typeClass = listener.getEventClass();
        List<WeakReference<T>> listeners = listenersByType.get(typeClass);
        if (listeners == null) {
            return false;
        }
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            // Matches by identity and clears only the reference, so the slot stays in the list
            // until removeClearedRefs runs.
            if (listeners.get(i).get() == listener) {
                listeners.get(i).clear();
                return true;
            }
        }
        return false;
    }

    public synchronized void registerAll(T... listeners) {
        if (listeners == null) {
            return;
        }
        for (T listener : listeners) {
            register(listener);
        }
    }

    public synchronized boolean register(T listener) {
        if (listener == null) {
            return false;
        }
        Class<E> typeClass = listener.getEventClass();
        if (listenersByType.get(typeClass) == null) {
            List<WeakReference<T>> listeners = new ArrayList<WeakReference<T>>();
            listenersByType.put(typeClass, listeners);
        }
        List<WeakReference<T>> listeners = listenersByType.get(typeClass);
        removeClearedRefs(listeners);
        final int size = listeners.size();
        for (int i = 0; i < size; i++) {
            // The identity check rejects a listener already in the list and returns false, so a
            // listener appears at most once per list.
            if (listeners.get(i).get() == listener) {
                return false;
            }
        }
        return listeners.add(new WeakReference<T>(listener));
    }
}
