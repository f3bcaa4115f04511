package com.ly.taokandian.model.taskcenter;

/**
 * One entry of the activity area ("vajra") in the task centre. file is a JSON FileEntity with
 * the icon path.
 */
public class VajraEntity {
    public Long _id;
    public String title;
    public String file;

    public String getTitle() {
        return title;
    }

    public String getFile() {
        return file;
    }
}
