package com.velvonex.sdk.observer;

/**
 * An SDK event: its code, and the payload the code calls for.
 */
public class EventMessage {
    public int what;
    public Object obj;

    public EventMessage(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
