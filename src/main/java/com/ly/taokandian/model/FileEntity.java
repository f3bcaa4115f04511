package com.ly.taokandian.model;

/**
 * The JSON held in VajraEntity.file.
 */
public class FileEntity {
    private String imgPath;

    public String getImgPath() {
        return imgPath;
    }
}
