/*
 * Copies each top-level asset entry into the app's internal files directory on a background
 * thread, then calls the listener on the UI thread. copyAssets skips files already present and
 * deletes a file it created if copying it failed. Every IOException is caught and logged, so the
 * listener is called even when some or all files were not copied.
 */
package com.symezo.bts.ringtone.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.symezo.bts.ringtone.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyDataTask extends AsyncTask<Void, Void, Void> {
    final String TAG = getClass().getSimpleName();

    private CopyDataListener mListener;
    private Context mContext;

    public CopyDataTask(Context context, CopyDataListener listener) {
        mListener = listener;
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        copyAssets();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mListener.OnCopyDataSuccessful();
    }

    private void copyAssets() {
        AssetManager assetManager = mContext.getAssets();
        String[] files = null;

        try {
            // Lists only the root of the assets; if this throws, files stays null and the loop is
            // skipped.
            files = assetManager.list("");
            LogUtil.i(TAG, "file size: " + files.length);
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
        }

        if (files != null) {
            for (String filename : files) {
                InputStream in = null;
                OutputStream out = null;

                try {
                    in = assetManager.open(filename);

                    File outFile = new File(mContext.getFilesDir(), filename);

                    // Existing files are never overwritten; a file whose copy failed part way is
                    // deleted below, so a later run copies it again.
                    if (outFile.exists()) {
                        LogUtil.i(TAG, "file exists");
                    } else {
                        out = new FileOutputStream(outFile);
                        LogUtil.i(TAG, "copyFile: " + outFile.getAbsolutePath());
                        copyFile(in, out);
                    }
                } catch (IOException e) {
                    LogUtil.e(TAG, filename + "--" + e.getMessage());
                    e.printStackTrace();
                    // out is non-null only when this run created the file, so a file that existed
                    // before is never deleted.
                    if (out != null) {
                        new File(mContext.getFilesDir(), filename).delete();
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // NOOP
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads up to 1024 bytes at a time and writes only the count read, so a 2,348-byte file goes
     * as 1024, 1024 and 300; both streams stay open for the caller to close.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    public interface CopyDataListener {
        void OnCopyDataSuccessful();
    }
}
