/*
 * A base screen that sends API requests through the shared AsyncHttpClient while showing a loading
 * dialog, then turns the results into callbacks and toasts. executeRequest hides the keyboard and
 * shows the dialog. It then builds headers and a byte body from the ApiRequest and posts them
 * through performRequest, tagged with this activity as context so onDestroy can cancel them.
 * ResponseHandler closes the dialog and passes the decoded body to onResponse or the error to
 * onError. The default handleError maps exception types to toast messages. One Toast and one
 * LoadingDialog are created on first use and reused after that.
 */
package org.cj;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import cz.msebera.android.httpclient.client.HttpResponseException;
import cz.msebera.android.httpclient.conn.HttpHostConnectException;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpHost;

import org.cj.config.AppConfig;
import org.cj.exception.DataException;
import org.cj.exception.MessageException;
import org.cj.exception.RequestException;
import org.cj.helper.RequestHelper.RequestListener;
import org.cj.net.HttpManager;
import org.cj.net.NetworkUtils;
import org.cj.net.request.ApiRequest;
import org.cj.net.request.BaseRequest;
import org.cj.util.Digester;
import org.cj.view.LoadingDialog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class BaseAppCompatFragmentActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, MessageListener, RequestListener {
    LoadingDialog loadingDialog;
    Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView adds the screen's fragments anew, so the saved ones are not restored beside them.
        if (savedInstanceState != null) savedInstanceState.remove("android:support:fragments");
        super.onCreate(savedInstanceState);
        // After recreation from saved state init and initView run; registration with
        // MyApplication happens only on a fresh start.
        if (savedInstanceState != null) {
            MyApplication.getInstance().init(getApplicationContext());
            initView(savedInstanceState);
        } else {
            initView(savedInstanceState);

            // The cast registers this screen under its MessageListener role; onDestroy removes it
            // again.
            MyApplication.getInstance().addActivity((MessageListener) this);
        }


    }

    /**
     * The screen sets itself up here (layout, views); subclasses call super first.
     */
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy and cancels only requests posted with this activity as
        // context, interrupting any already running. getRequest and postRequest send no context,
        // so their requests are not cancelled here.
        getApiClient().cancelRequests(this, true);
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
    }

    /**
     * 获取content view
     */
    protected View findContentView(Activity activity) {
        // Returns the root of the layout set with setContentView, or null while nothing has been
        // set, because getChildAt gives null for a missing index.
        ViewGroup view = (ViewGroup) activity.findViewById(android.R.id.content);

        return view.getChildAt(0);
    }

    /**
     * With no handler, the request must be a BaseRequest, because it is cast to one to build the
     * default ResponseHandler.
     */
    public void executeRequest(ApiRequest request) {
        executeRequest(request, null, R.string.loading_message);
    }

    public void executeRequest(ApiRequest request, AsyncHttpResponseHandler handler) {

        executeRequest(request, handler, R.string.loading_message);
    }

    /**
     * Passing -1 as msgRes sends the request without showing a dialog, because showLoading(int)
     * skips -1.
     */
    public void executeRequestWithMessageRes(ApiRequest request, int msgRes) {
        executeRequest(request, null, msgRes);
    }

    /**
     * The dialog is shown before the request is built, so each exception thrown while reading the
     * URL, headers or body closes it again. In that case nothing is sent and no callback runs.
     */
    public void executeRequest(ApiRequest request, AsyncHttpResponseHandler handler, int msgRes) {
        hideKeyboard();
        showLoading(msgRes);
        try {
            performRequest(request.getUrl(), parseHeaders(request.getHeaders()), createByteEntity(request.getBody()), handler == null ? createResponseHandler((BaseRequest) request) : handler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            hideLoading();
        } catch (RequestException e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    public void startUpdateCheck() {
        new UpdateChecker(this).start();
    }

    public void executeRequestWithMessage(ApiRequest request, String msg) {
        executeRequestWithMessage(request, null, msg);
    }

    /**
     * Works like executeRequest, but takes a literal message. That message is always shown,
     * because showLoading(String) has no -1 check.
     */
    public void executeRequestWithMessage(ApiRequest request, AsyncHttpResponseHandler handler, String msg) {
        hideKeyboard();
        showLoading(msg);
        try {
            performRequest(request.getUrl(), parseHeaders(request.getHeaders()), createByteEntity(request.getBody()), handler == null ? createResponseHandler((BaseRequest) request) : handler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            hideLoading();
        } catch (RequestException e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    @Override
    public void performRequest(String url, Header[] headers, HttpEntity entity, AsyncHttpResponseHandler handler) {
        // Without network nothing is sent and the failure is reported at once as an HttpHostConnectException wrapping a
        // ConnectException.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Each occurrence of the channel string is stripped from the URL before it is logged.
            MyApplication.getInstance().getLogger().log(url.replace(getAppChannel(), ""));
            logRequestHeaders(getPackageName(), headers);

            // A null entity posts with no body. A null content type leaves the type to the entity.
            getApiClient().post(this, url, headers, entity, null, handler);
        } else {
            // 无网络时直接回调失败
            hideLoading();
            ((ResponseHandler) handler).handleFailure(new HttpHostConnectException(new HttpHost(url), new ConnectException(getString(R.string.no_internet))));
        }
    }

    @Override
    public String getAppChannel() {
        return AppConfig.getInstance().getChannel();
    }

    @Override
    @Deprecated
    public AsyncHttpResponseHandler createDefaultResponseHandler() {
        // Has no request, so its handleResponse and handleFailure reach no callback.
        return new ResponseHandler();
    }

    @Override
    public AsyncHttpResponseHandler createResponseHandler(BaseRequest request) {
        return new ResponseHandler(request);
    }

    @Override
    public AsyncHttpResponseHandler createResponseHandler(Class<?> targetClass) {
        return new ResponseHandler(targetClass);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only sees touches that no view consumed. A tap on empty space
        // closes the keyboard and is still passed on.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void onResponse(BaseRequest request, String response) throws Exception {
    }

    public void onError(BaseRequest request, Throwable e) {
        handleError(e);
    }

    /**
     * Order matters: HttpResponseException is a ClientProtocolException, so it must be tested
     * first to get server_not_response instead of connect_server_error. Types not listed here
     * produce no toast.
     */
    protected void handleError(Throwable e) {
        if (e instanceof DataException) {
            onData(e);
        } else if (e instanceof MessageException) {
            showToast(((MessageException) e).getErrorMessage());
        } else if (e instanceof cz.msebera.android.httpclient.conn.ConnectTimeoutException) {
            showToast(R.string.connect_server_timeout);
        } else if (e instanceof HttpResponseException) {
            showToast(R.string.server_not_response);
        } else if (e instanceof cz.msebera.android.httpclient.client.ClientProtocolException) {
            showToast(R.string.connect_server_error);
        } else if (e instanceof HttpHostConnectException) {
            showToast(NetworkUtils.isNetworkAvailable(this) ? R.string.server_not_response : R.string.no_internet);
        } else if (e instanceof SocketTimeoutException) {
            showToast(R.string.socket_timeout);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.close();
        }
    }

    @Override
    public void showToast(String msg) {
        if (toast == null) {
            // Built on the application context and kept in a field, so repeated calls reuse one
            // Toast and only swap in a freshly inflated view.
            toast = new Toast(getApplication());
        }
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.toast, null);
        toast.setView(view);
        ((TextView) view.findViewById(R.id.progress_message)).setText(msg);
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showToast(boolean saled, String msg) {

        if (toast == null) {
            toast = new Toast(getApplication());
        }
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.toast, null);
        toast.setView(view);
        ((TextView) view.findViewById(R.id.progress_message)).setText(msg);
        // The icon is shown in both branches; the flag only picks the success or error drawable.
        if (saled) {
            ((ImageView) view.findViewById(R.id.toast_img)).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.toast_img)).setBackgroundDrawable(getResources().getDrawable(R.drawable.suc));
        } else {
            ((ImageView) view.findViewById(R.id.toast_img)).setVisibility(View.VISIBLE);
            ((ImageView) view.findViewById(R.id.toast_img)).setBackgroundDrawable(getResources().getDrawable(R.drawable.err));

        }
        toast.setGravity(Gravity.NO_GRAVITY, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

    }

    public void dismissToast() {

        if (toast != null)
            toast.cancel();
        // Cleared so the next showToast builds a new Toast instead of reusing the cancelled one.
        toast = null;
    }

    @Override
    public void showToast(int resId) {
        // -1 means "no message" and shows nothing.
        if (resId != -1) {
            String msg = getString(resId);
            if (msg != null) {
                showToast(msg);
            }
        }
    }

    @Override
    public void showToast(boolean saled, int resId) {
        if (resId != -1) {
            String msg = getString(resId);
            if (msg != null) {
                showToast(saled, msg);
            }
        }
    }

    @Override
    public void showLoading(int msg) {
        // Skipping -1 leaves the dialog hidden, so the request runs silently.
        if (msg != -1) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setMessage(msg);
            loadingDialog.show(false);
        }
    }

    @Override
    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show(false);
    }

    @Override
    public void onData(Object data) {
    }

    @Override
    public void onEmpty() {
    }

    protected void goHome() {
        // Brings the launcher to the front without finishing this activity.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    @Override
    public void hideKeyboard() {

        // With no focused view, getCurrentFocus() is null. The resulting exception is swallowed,
        // so the call does nothing.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getApplicationWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    public boolean isServiceRunning(String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 running services are searched, and className must be the full class
        // name as ComponentName.getClassName returns it.
        ArrayList<ActivityManager.RunningServiceInfo> serviceList = (ArrayList<ActivityManager.RunningServiceInfo>) activityManager.getRunningServices(100);
        for (int i = 0; i < serviceList.size(); i++) {
            // Stops at the first match.
            if (serviceList.get(i).service.getClassName().toString().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    public boolean isLogEnabled() {
        // Because this returns false, parseHeaders returns null here. Requests then go out with no
        // headers and logRequestHeaders logs nothing.
        return false;
    }

    @Override
    public boolean canSendRequest() {
        return true;
    }

    @Override
    public Header[] parseHeaders(String headersLine) {
        Header[] headers = null;
        if (isLogEnabled()) {
            List<Header> hs = new ArrayList();
            // Lines end in \n or \r\n. Each must read Key=Value, and both parts are trimmed. For
            // "A = 1\nB", one header A:1 is kept and "B" is logged as malformed.
            for (String header : headersLine.split("\\r?\\n")) {
                try {
                    // Tests the whole string, not the line. A string of three characters or fewer,
                    // such as "a=b", yields an empty array.
                    if (headersLine != null && headersLine.length() > 3) {
                        String[] split = header.split("=");
                        // A value that contains '=' splits into more than two parts: "Token=a=b"
                        // is dropped.
                        if (split.length != 2) {
                            Log.e("BaseFragmentActivity", "Wrong header format, may be 'Key=Value' only");
                        } else {
                            hs.add(new cz.msebera.android.httpclient.message.BasicHeader(split[0].trim(), split[1].trim()));
                        }
                    }
                } catch (Throwable e) {
                    Log.e("BaseFragmentActivity", "Not a valid header line: " + header, e);
                }
            }
            headers = (Header[]) hs.toArray(new Header[hs.size()]);
        }
        return headers;
    }

    @Override
    public HttpEntity createStringEntity(String body) {
        HttpEntity entity = null;
        // A null body gives a null entity, which performRequest posts as an empty request.
        if (canSendRequest() && body != null) {
            MyApplication.getInstance().logger.debug("request body:" + body.length());
            MyApplication.getInstance().logger.debug("request body:" + body);
            try {
                entity = new StringEntity(body);
            } catch (UnsupportedEncodingException e) {
                Log.e("BaseFragmentActivity", "cannot create String entity", e);
            }
        }
        return entity;
    }

    @Override
    public HttpEntity createByteEntity(byte[] body) {
        cz.msebera.android.httpclient.entity.ByteArrayEntity entity = null;
        if (canSendRequest() && body != null) {
            MyApplication.getInstance().logger.log("request body:" + body.length);
            MyApplication.getInstance().logger.log("request body:" + body);

            entity = new cz.msebera.android.httpclient.entity.ByteArrayEntity(body);
        }
        return entity;
    }

    @Override
    public void logRequestHeaders(String url, Header[] headers) {
        if (headers != null) {
            MyApplication.getInstance().getLogger().log("Request Headers:");
            StringBuilder sb = new StringBuilder();
            for (Header header : headers) {
                // Each header is logged as "name : value", formatted with Locale.US.
                String log = String.format(Locale.US, "%s : %s", header.getName(), header.getValue());
                MyApplication.getInstance().getLogger().log(log);
                sb.append(log).append("\n");
            }
        }
    }

    @Override
    public String getStackTraceText(Throwable throwable) {
        // Returns the full printed stack trace, or null for a null throwable.
        return throwable == null ? null : throwable2Text(throwable);
    }

    private String throwable2Text(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    @Override
    public AsyncHttpClient getApiClient() {
        // One client shared by every screen, so cancellations must go by context.
        return HttpManager.getInstance().getClient();
    }

    @Override
    public ImageLoader getImageLoader() {
        return MyApplication.getInstance().getImageLoader();
    }

    @Override
    public void getRequest(String url, AsyncHttpResponseHandler responseHandler) {
        getApiClient().get(url, responseHandler);
    }

    @Override
    public void postRequest(String url, AsyncHttpResponseHandler responseHandler) {
        getApiClient().post(url, responseHandler);
    }

    @Override
    public void onEmpty(int code) {
    }

    @Override
    public void installApk(int action) {
        // The install screen starts in its own task before the app exits.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the file at Digester.apkPath as an APK to install.
        intent.setDataAndType(Uri.parse("file://" + Digester.apkPath),
                "application/vnd.android.package-archive");
        startActivity(intent);
        // Called after startActivity so that the installer is already launched when the app shuts
        // down.
        MyApplication.getInstance().exit();
    }

    /**
     * Callbacks reach the activity only when this handler was built with a request. The
     * no-argument and class constructors leave apiRequest null, so results go nowhere.
     */
    public class ResponseHandler extends AsyncHttpResponseHandler {
        BaseRequest apiRequest;
        Class<?> targetClass;

        public ResponseHandler() {
        }

        public ResponseHandler(BaseRequest apiRequest) {
            this.apiRequest = apiRequest;
        }

        public ResponseHandler(Class<?> targetClass) {
            this.targetClass = targetClass;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // success
            hideLoadingDialog();
            try {
                // The bytes are decoded with the platform default charset. A null body throws
                // here, and the throw is handled like a failure.
                String responseStr = new String(responseBody);
                // Anything onResponse throws is logged and sent to handleFailure, so parsing
                // errors reach onError and handleError.
                handleResponse(responseStr);
            } catch (Exception e) {
                MyApplication.getInstance().logger.log(e);
                handleFailure(e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable error) {
            // failure
            hideLoadingDialog();

            try {
                // errorResponse may be null. The try keeps a failed log line from stopping the
                // failure path.
                MyApplication.getInstance().getLogger().error(statusCode + "-" + new String(errorResponse));
            } catch (Exception e) {
            }
            MyApplication.getInstance().getLogger().error(error);

            // Always shows server_not_response first. handleError may then show a more specific
            // message, which replaces the view on the same Toast.
            showToast(R.string.server_not_response);

            handleFailure(error);
        }

        public void handleResponse(String response) throws Exception {
            if (apiRequest != null) {
                onResponse(apiRequest, response);
            }
        }

        /**
         * Also called directly by performRequest when there is no network, without a network round
         * trip.
         */
        public void handleFailure(Throwable failure) {
            if (apiRequest != null) {
                onError(apiRequest, failure);
            }
        }
    }
}
