package org.cj.download.model;

/**
 * What to download, and the folder to save it in.
 */
public class DownloadRequest {
    String url;
    String savePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
