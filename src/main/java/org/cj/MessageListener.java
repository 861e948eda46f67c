package org.cj;

/**
 * A screen as the framework talks to it: messages, the loading dialog and the data hooks.
 */
public interface MessageListener {

    void showToast(String msg);

    void showToast(boolean success, String msg);

    void showToast(int resId);

    void showToast(boolean success, int resId);

    void showLoading(int msg);

    void showLoading(String msg);

    void hideLoading();

    void hideLoadingDialog();

    void hideKeyboard();

    void onData(Object data);

    void onEmpty();

    void onEmpty(int code);

    void installApk(int action);
}
