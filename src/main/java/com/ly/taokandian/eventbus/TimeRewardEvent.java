package com.ly.taokandian.eventbus;

/**
 * Empty marker event: its type alone tells subscribers to act.
 */
public class TimeRewardEvent {
}
