package com.symezo.bts.ringtone.util;

import android.content.Context;
import android.os.Environment;

import com.symezo.bts.ringtone.task.CopyDataTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies ringtones out of the app's private files into the public Ringtones folder, where the
 * system and other apps can read them.
 */
public class FileUtil {
    private static FileUtil instance;

    public static FileUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * Returns the absolute path of the copy; an earlier copy with the same name is replaced.
     */
    public String saveToExternal(File file) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        // The result is not checked. If the folder cannot be made, opening the output fails with
        // an IOException.
        dir.mkdirs();
        File outFile = new File(dir, file.getName());
        // Both streams close even when the copy throws. Opening the output truncates an existing
        // file of the same name.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(outFile)) {
            CopyDataTask.copyFile(in, out);
        }
        return outFile.getAbsolutePath();
    }
}
