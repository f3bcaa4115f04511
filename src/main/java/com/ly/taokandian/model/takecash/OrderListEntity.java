package com.ly.taokandian.model.takecash;

import java.util.List;

/**
 * Wraps a list of OrderEntity orders as its one field.
 */
public class OrderListEntity {
    public List<OrderEntity> list;
}
