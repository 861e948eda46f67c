/*
 * Download listener that, when a task reaches state 4, puts a Keyword holding its file path into
 * the application object store under the Keyword class name; other states do nothing.
 */
package com.selnovia.any.go.user.ui;

import com.selnovia.any.go.user.model.Keyword;
import org.cj.download.DownloadListener;
import org.cj.download.DownloadTask;

class LoadingDownloadTaskListener implements DownloadListener {
    final Loading loading;

    LoadingDownloadTaskListener(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void onStateChanged(DownloadTask task) {
        switch (task.getState()) {
        case 4 :
            MyApplication.getInstance().putObject(Keyword.class.getName(), new Keyword(task.getFilePath()));

            break;
        }
    }
}
