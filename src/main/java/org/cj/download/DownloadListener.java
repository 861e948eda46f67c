/*
 * Callback that DownloadManager calls on the main thread whenever a task's state changes.
 */
package org.cj.download;

public interface DownloadListener {

    void onStateChanged(DownloadTask task);
}
