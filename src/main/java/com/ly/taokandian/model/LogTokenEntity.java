package com.ly.taokandian.model;

/**
 * An empty class that holds neither fields nor methods of its own.
 */
public class LogTokenEntity {
}
