/*
 * Carries no data, so receivers can act only on the event's type.
 */
package com.ly.taokandian.eventbus;

public class WindowCloseEvent {
    public WindowCloseEvent() {
    }
}
