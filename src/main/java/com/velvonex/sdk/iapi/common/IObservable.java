/*
 * Registers observers and hands each one an event message.
 */
package com.velvonex.sdk.iapi.common;

import com.velvonex.sdk.observer.EventMessage;

public interface IObservable {
    void addObserver(IObserver observer);

    void notifyObservers(EventMessage eventMessage);
}
