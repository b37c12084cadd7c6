/*
 * Bridges the typed IObservable to java.util.Observable: setChanged is required for
 * notifyObservers to deliver t at all, and every addObserver call also triggers the subclass's
 * launch.
 */
package com.welrozo.generator.core.subject;

/**
 * observable
 */

public abstract class Observable<T> extends java.util.Observable implements IObservable<T> {


    /**
     * notify all observers
     * <p>
     * param t
     */
    @Override
    public void notifyAllObservers(T t) {
        setChanged();
        notifyObservers(t);
    }

    @Override
    public synchronized void addObserver(java.util.Observer o) {
        super.addObserver(o);
        launch();
    }

    /**
     * launchs runner
     */
    public abstract void launch();
}
