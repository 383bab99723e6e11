package com.melvozo.master.quickshot.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * A new file, named by the time, in the app's folder on external storage, for the editor's output.
     */
    public static File genEditFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "QuickShot");
        dir.mkdirs();
        return new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
    }
}
