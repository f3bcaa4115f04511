package com.ly.taokandian.model;

/**
 * Two display strings for a guest: a tip and a button label.
 */
public class GuestIndexText {
    public String tip_text;
    public String button_text;
}
