/*
 * Keeps listeners in one shared instance and calls each of them, in order of registration, on
 * every notify. Listeners cannot be removed, and one registered twice is called twice.
 */
package com.zenbevia.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands app-wide events (an object and an action name) to every registered listener. */
public class EventManager {
    private static final EventManager instance = new EventManager();
    /**
     * The copy-on-write list lets a listener register during notify without a
     * ConcurrentModificationException. Such a listener misses the event that is running.
     */
    private final List<OnEventListener> listeners = new CopyOnWriteArrayList<OnEventListener>();

    public interface OnEventListener {
        void onEvent(Object obj, String action);
    }

    public static EventManager getInstance() {
        return instance;
    }

    public void register(OnEventListener listener) {
        listeners.add(listener);
    }

    public void notify(Object obj, String action) {
        for (OnEventListener listener : listeners) {
            listener.onEvent(obj, action);
        }
    }
}
