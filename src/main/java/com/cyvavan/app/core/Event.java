package com.cyvavan.app.core;

/**
 * Wraps a value that is to be consumed once, such as a navigation or a message sent through
 * LiveData: the first getContentIfNotHandled() returns it, later ones return null.
 */
public class Event<T> {

    private final T content;
    private boolean handled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (handled) {
            return null;
        }
        handled = true;
        return content;
    }

    public boolean wasHandled() {
        return handled;
    }
}
