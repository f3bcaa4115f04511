// Stands in for blankj utilcode's file copy (minified name ab).
package com.blankj.utilcode.util;

import com.ly.taokandian.view.dialog.OnFileCopyListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ab {

    /** Copies src to dest (creating dest's folder) and tells listener how it went. */
    public static boolean a(File src, File dest, OnFileCopyListener listener) {
        File dir = dest.getParentFile();
        if (dir != null) dir.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        } catch (IOException e) {
            if (listener != null) listener.copyFailed(String.valueOf(e.getMessage()));
            return false;
        }
        if (listener != null) listener.copySuccess(dest);
        return true;
    }
}
