/*
 * Carries one string through EventBus. msg is set once in the constructor and only read after
 * that.
 */
package com.tordatia.track.entity;

/**
 * EventBus message between the screens; msg names the receiver or the action.
 */
public class FirstEvent {
    private String msg;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
