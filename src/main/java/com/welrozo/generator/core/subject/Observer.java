/*
 * Passes each java.util.Observable callback to the shared ExecutorService, so the typed update(T)
 * runs on a pool thread with the argument cast unchecked to T.
 */
package com.welrozo.generator.core.subject;

/**
 * observer
 */

public abstract class Observer<T> implements java.util.Observer {

    @Override
    public void update(java.util.Observable o, Object arg) {
        ExecutorService.getInstance().startTaskAsync(new Runnable() {
            @Override
            public void run() {
                update((T) arg);
            }
        });
    }

    public abstract void update(T t);
}
