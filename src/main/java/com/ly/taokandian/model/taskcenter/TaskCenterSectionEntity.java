package com.ly.taokandian.model.taskcenter;

/**
 * One section row of the task centre list; obj holds the section view.
 */
public class TaskCenterSectionEntity {
    public int type;
    public Object obj;
    public int status;
}
