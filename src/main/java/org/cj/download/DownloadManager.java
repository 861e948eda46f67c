/*
 * download() builds the target file and a task, posts RUNNING, then copies the URL's stream to the
 * file on a new thread and posts FINISHED or FAILED. Every state change goes through report(),
 * which runs on the main looper. Because RUNNING is posted before the thread starts, and the
 * handler runs posts in order, the listener always sees RUNNING first. from() ignores its activity
 * and returns a new instance on each call.
 */
package org.cj.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.cj.MyApplication;
import org.cj.download.model.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a URL into the request's folder (file named after the URL's last part) on a
 * background thread; each state change reaches the listener on the main thread.
 */
public class DownloadManager {
    final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadManager from(Activity activity) {
        return new DownloadManager();
    }

    public DownloadTask download(final DownloadRequest request, final DownloadListener listener) {
        String name = request.getUrl().substring(request.getUrl().lastIndexOf('/') + 1);
        final DownloadTask task = new DownloadTask(new File(request.getSavePath(), name).getAbsolutePath());
        report(task, DownloadTask.STATE_RUNNING, listener);
        new Thread() {
            @Override
            public void run() {
                // If the folder cannot be made, opening the FileOutputStream throws, and the catch
                // reports FAILED.
                new File(request.getSavePath()).mkdirs();
                try (InputStream in = new URL(request.getUrl()).openStream();
                     OutputStream out = new FileOutputStream(task.getFilePath())) {
                    byte[] buffer = new byte[8192];
                    // read blocks until bytes arrive and returns -1 at end of stream, which ends
                    // the loop; the buffer is never empty, so 0 does not occur.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    report(task, DownloadTask.STATE_FINISHED, listener);
                } catch (Exception e) {
                    // Any failure lands here and the task ends FAILED: a malformed URL, a network
                    // error, or a file that cannot be opened or written.
                    MyApplication.getInstance().getLogger().log(e);
                    report(task, DownloadTask.STATE_FAILED, listener);
                }
            }
        }.start();
        return task;
    }

    void report(final DownloadTask task, final int state, final DownloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The state is set inside the posted Runnable, so it only changes on the main
                // thread, and getState() read there matches the last callback.
                task.state = state;
                listener.onStateChanged(task);
            }
        });
    }
}
