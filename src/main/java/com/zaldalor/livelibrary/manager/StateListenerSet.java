/*
 * Fans each state change out to every registered listener, itself acting as a StateListener.
 */
package com.zaldalor.livelibrary.manager;

import java.util.HashSet;

public class StateListenerSet implements StateListener {

    /**
     * A HashSet, so adding the same listener twice keeps one copy, and notification order is
     * unspecified.
     */
    private HashSet<StateListener> listeners = new HashSet<StateListener>();

    public void addListener(StateListener observer) {
        if (!listeners.contains(observer)) {
            listeners.add(observer);
        }
    }

    public void removeListener(StateListener observer) {
        if (listeners.contains(observer)) {
            listeners.remove(observer);
        }
    }

    public void clear() {
        listeners.clear();
    }

    @Override
    public void onStateChanged(int s) {
        for (StateListener listener : listeners) {
            listener.onStateChanged(s);
        }
    }
}
