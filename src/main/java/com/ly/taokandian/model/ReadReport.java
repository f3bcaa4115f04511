package com.ly.taokandian.model;

/**
 * Declares an empty class that has no fields and no methods.
 */
public class ReadReport {
}
