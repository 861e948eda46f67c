package org.cj.download;

/**
 * One download: its state (1 running, 4 finished, 5 failed) and the file it writes.
 */
public class DownloadTask {
    public static final int STATE_RUNNING = 1;
    public static final int STATE_FINISHED = 4;
    public static final int STATE_FAILED = 5;

    int state;
    String filePath;

    DownloadTask(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public String getFilePath() {
        return filePath;
    }
}
