/*
 * Event telling subscribers that the login state changed; logout is true when the change is a
 * logout.
 */
package com.ly.taokandian.eventbus;

public class ChangeLoginStatusEvent {
    public boolean logout;

    public ChangeLoginStatusEvent(boolean logout) {
        this.logout = logout;
    }
}
