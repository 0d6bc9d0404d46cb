// Stand-in for an Audience Network internal (not served here); the README lists the stand-ins.
package com.facebook.ads.internal;

/** A listener that EventDispatcher delivers events of one class to; callers hand in their own. */
public interface EventListener<E extends Event> {
    Class<E> getEventClass();

    boolean accepts(E event);

    void onEvent(E event);
}
