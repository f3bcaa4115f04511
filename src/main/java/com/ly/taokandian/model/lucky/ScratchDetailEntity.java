/*
 * An empty class with no fields, so it holds no values.
 */
package com.ly.taokandian.model.lucky;

public class ScratchDetailEntity {
}
