package org.cj.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.cj.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates, the app's running state, and the photo helpers (album, camera, scaled copies in the
 * cache folder).
 */
public class AppUtils {
    static final int REQUEST_CAMERA = 2;

    /**
     * Re-formats a time given in the from pattern (e.g. "yyyyMMddHHmmss") in the to pattern;
     * text that does not parse is shown as it is.
     */
    public static CharSequence formatDate(Object value, String from, String to) {
        String text = String.valueOf(value);
        try {
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(text));
        } catch (ParseException e) {
            return text;
        }
    }

    /**
     * True when a screen of that class is open.
     */
    public static boolean isActivityRunning(Context context, String className) {
        for (Activity activity : MyApplication.getInstance().getActivities()) {
            if (activity.getClass().getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when this app is in the foreground.
     */
    public static boolean isAppActive(Context context) {
        for (ActivityManager.RunningAppProcessInfo info : processes(context)) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isAppRunning(Context context, String packageName) {
        for (ActivityManager.RunningAppProcessInfo info : processes(context)) {
            if (info.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    static java.util.List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
        java.util.List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        return list == null ? new java.util.ArrayList<ActivityManager.RunningAppProcessInfo>() : list;
    }

    public static void startAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the camera (request code 2) writing to a new file, handed to it as a content address
     * that it may write; returns that file's path.
     */
    public static String startCamera(Activity activity) {
        File file = new File(Digester.cachePath, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return file.getAbsolutePath();
    }

    /**
     * A copy of the picked image, at most width x height, in the cache folder; null when it
     * cannot be read.
     */
    public static String getImageAbsolutePath(Activity activity, Uri uri, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options, Math.max(width, height));
            options.inJustDecodeBounds = false;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return saveBitmap(bitmap, true, "pick_" + System.currentTimeMillis() + ".jpg", width, height);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The image at the path, decoded at about maxEdge on its longer side.
     */
    public static Bitmap getBitmap(String path, int maxEdge) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, maxEdge);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap, scaled to fit width x height, as a JPEG named after the path in the
     * cache folder and returns the new path (null for no bitmap); recycle frees the bitmap after.
     */
    public static String saveBitmap(Bitmap bitmap, boolean recycle, String path, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        File file = new File(Digester.cachePath, "s_" + new File(path).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            return null;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return file.getAbsolutePath();
    }

    static int sampleSize(BitmapFactory.Options options, int maxEdge) {
        int size = 1;
        while (Math.max(options.outWidth, options.outHeight) / (size * 2) >= maxEdge) {
            size *= 2;
        }
        return size;
    }
}
