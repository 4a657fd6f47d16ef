package com.zenvetor.uthme.common;

/**
 * Wraps a value that is handed out once, such as an error or a navigation order sent through a
 * LiveData: a screen that observes it again after a configuration change does not act twice.
 */
public class Event<T> {

    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content the first time, and null after that.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) return null;
        hasBeenHandled = true;
        return content;
    }

    /**
     * Returns the content, whether or not it has been handled.
     */
    public T peekContent() {
        return content;
    }
}
