package com.welrozo.generator.core.subject;

/**
 * the definition of IObservable
 */
public interface IObservable<T> {

    /**
     * notify all Observers
     *
     * @param t data
     */
    void notifyAllObservers(T t);
}
