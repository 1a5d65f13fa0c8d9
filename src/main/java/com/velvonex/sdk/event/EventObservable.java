package com.velvonex.sdk.event;

import com.velvonex.sdk.iapi.common.IObservable;
import com.velvonex.sdk.iapi.common.IObserver;
import com.velvonex.sdk.observer.EventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each SDK event to every registered observer, in the order they were added.
 */
public class EventObservable implements IObservable {
    private static EventObservable mInstance;
    private final List<IObserver> observers = new ArrayList<IObserver>();

    public static EventObservable getInstance() {
        if (mInstance == null) {
            mInstance = new EventObservable();
        }
        return mInstance;
    }

    /**
     * An observer already registered is not added twice.
     */
    @Override
    public void addObserver(IObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void notifyObservers(EventMessage eventMessage) {
        for (IObserver observer : new ArrayList<IObserver>(observers)) {
            observer.update(this, eventMessage);
        }
    }
}
