/*
 * Holds one picture field, focus_pic, as a plain public string.
 */
package com.ly.taokandian.model;

public class FloatIconEntity {
    public String focus_pic;
}
