/*
 * Same shape as FirstEvent, but a separate type, so EventBus, which dispatches by type, never
 * delivers one to subscribers of the other.
 */
package com.tordatia.track.entity;

/**
 * Sticky EventBus message posted by the one-tap sign-in for MainActivity.
 */
public class FirstsEvent {
    private String msg;

    public FirstsEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
