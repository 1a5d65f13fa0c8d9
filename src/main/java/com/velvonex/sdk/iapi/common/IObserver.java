/*
 * Receives each event message together with the observable that sent it.
 */
package com.velvonex.sdk.iapi.common;

import com.velvonex.sdk.observer.EventMessage;

public interface IObserver {
    void update(IObservable o, EventMessage eventMessage);
}
