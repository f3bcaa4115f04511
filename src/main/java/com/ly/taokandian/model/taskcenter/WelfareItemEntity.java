package com.ly.taokandian.model.taskcenter;

/**
 * An empty class that holds no fields and no methods.
 */
public class WelfareItemEntity {
}
