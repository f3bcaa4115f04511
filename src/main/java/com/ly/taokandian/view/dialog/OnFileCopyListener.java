/*
 * Callback for a file copy: the copied target file on success, or a failure message otherwise.
 */
package com.ly.taokandian.view.dialog;

import java.io.File;

public interface OnFileCopyListener {
    void copySuccess(File targetFile);

    void copyFailed(String message);
}
