/*
 * init(context) fills the static folder paths, and the rest of the framework reads them, so it
 * must run before anything uses them. imageDir and apkPath both sit in downloadDir, whose root is
 * external app storage when it is available and internal storage otherwise. The nested Hasher and
 * Digest classes both return MD5Util.format, and FileUtils measures folder sizes for display.
 */
package org.cj.util;

import android.content.Context;

import org.cj.util.digest.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The framework's folders and file helpers; Hasher/Digest are the MD5 of MD5Util.
 */
public class Digester {
    public static String cachePath = "";
    public static String downloadDir = "";
    public static String imageDir = "";
    public static String apkPath = "";
    public static Hasher hasher = new Hasher();
    /**
     * helper points to the same Hasher object; digest is static, so the instance holds no state.
     */
    public static Hasher helper = hasher;

    public static void init(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and in that case
        // the internal files folder is used.
        File files = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        // The trailing slash lets callers append a file name directly.
        cachePath = context.getCacheDir().getAbsolutePath() + "/";
        downloadDir = files.getAbsolutePath() + "/download/";
        imageDir = downloadDir;
        apkPath = downloadDir + "update.apk";
        new File(downloadDir).mkdirs();
    }

    /**
     * Deletes everything under cachePath.
     */
    public static void clearCache() {
        delete(new File(cachePath));
    }

    /**
     * Empties the folder but keeps the folder itself; the recursion clears each subfolder before
     * child.delete(), because File.delete fails on a folder that still has entries.
     */
    static void delete(File file) {
        // listFiles gives null for a plain file or a path that cannot be listed, which ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                child.delete();
            }
        }
    }

    /**
     * The bytes of the file at the given path, or null when it cannot be read.
     */
    public static byte[] readBytes(Object path) {
        return readFileBytes(String.valueOf(path));
    }

    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        // The buffer is sized from the file's length; a missing file makes FileInputStream throw
        // FileNotFoundException, so the result is null.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int n = 0;
            // read may return fewer bytes than asked, so the loop keeps reading until the buffer
            // is full or the stream ends.
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    public static class Hasher {
        public static String digest(String text) {
            return MD5Util.format(text);
        }
    }

    public static class Digest {
        public static String hash(String text) {
            return MD5Util.format(text);
        }
    }

    public static class FileUtils {
        /**
         * The size of everything under the path, as text like "1.5M".
         */
        public static CharSequence getSizeText(String path) {
            long size = size(new File(path));
            // Worked example: 1536 bytes gives "1.5K" and 1572864 bytes gives "1.5M"; below 1024
            // the raw count is shown, such as "800B".
            if (size < 1024) {
                return size + "B";
            } else if (size < 1024 * 1024) {
                return String.format(java.util.Locale.US, "%.1fK", size / 1024f);
            }
            return String.format(java.util.Locale.US, "%.1fM", size / 1024f / 1024f);
        }

        static long size(File file) {
            File[] children = file.listFiles();
            // null means a plain or missing file, whose length is used (0 when it is missing); an
            // empty folder gives an empty array and so a size of 0.
            if (children == null) {
                return file.length();
            }
            long size = 0;
            for (File child : children) {
                size += size(child);
            }
            return size;
        }
    }
}
