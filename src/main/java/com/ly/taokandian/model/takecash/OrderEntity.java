/*
 * One cash-out order with its messages, status, time and refusal text; it implements Serializable.
 */
package com.ly.taokandian.model.takecash;

import java.io.Serializable;

public class OrderEntity implements Serializable {
    public String event_msg;
    /**
     * 1 and 2 pending, 3 paid, 4 refused.
     */
    public int status;
    public String status_msg;
    public String mtime;
    public String refuse_text;
}
