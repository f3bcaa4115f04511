package com.ly.taokandian.model.game;

/**
 * Declares an empty class that holds no fields and no methods.
 */
public class DyGameEntity {
}
