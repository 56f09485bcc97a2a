/*
 * Saves a bitmap as a full-quality JPEG in the device's public Pictures folder.
 */
package com.qp383.cocosandroid.tools;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    private static final String TAG = "FileUtils";

    // writes the bitmap as a JPEG under the pictures folder, returns its path (null on failure)
    public static String saveImageToGallery(Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored; if the folder can't be made, opening the stream below throws and
        // null is returned.
        dir.mkdirs();
        // The millisecond timestamp gives each save its own name.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveImageToGallery: " + e.getMessage());
            return null;
        }
        // Reached only after try-with-resources has closed the stream, so the file is complete.
        return file.getAbsolutePath();
    }
}
