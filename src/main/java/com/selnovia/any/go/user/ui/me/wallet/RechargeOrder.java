/*
 * Pays a pending wallet recharge order through Alipay or WeChat Pay. initView reads the "money"
 * and "order_id" extras, derives the fen amount, registers the result receiver and wires the two
 * method rows and the pay button. For Alipay, payWithAlipay builds a quoted key=value order
 * string, RSA-signs it and hands it to AlipayPayTask on a new thread. For WeChat, PrepayTask posts
 * MD5-signed unified-order XML off the UI thread and parses the XML reply into a map;
 * sendPayRequest then signs a PayReq and passes it to the WeChat app. The receiver stays
 * registered until onDestroy unregisters it.
 */
package com.selnovia.any.go.user.ui.me.wallet;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.net.api.wallet.OrderBuyNoticeRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.pay.AlipayConfig;
import com.selnovia.any.go.user.ui.pay.HttpUtil;
import com.selnovia.any.go.user.ui.pay.Md5Util;
import com.selnovia.any.go.user.ui.pay.RsaSigner;
import com.selnovia.any.go.user.ui.pay.WxConfig;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import org.cj.net.request.BaseRequest;
import org.xmlpull.v1.XmlPullParser;

public class RechargeOrder extends Base implements View.OnClickListener {
    //receiver registered for the "com.zdtx.action" broadcast.
    BroadcastReceiver resultReceiver = new RechargeOrderPayReceiver(this);

    //standard IWXAPI interface, used for all WeChat Pay interfaces.
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(RechargeOrder.this, WxConfig.getAppId());
    /**
     * Created in initView and filled by sendPayRequest each time a WeChat payment is started.
     */
    PayReq payReq;
    /**
     * Amount in yuan as passed in the "money" extra; it is sent unchanged as the Alipay total_fee
     * and in OrderBuyNoticeRequest, and shown here and on the success page.
     */
    String money;
    /**
     * Sent as out_trade_no to both payment services and with OrderBuyNoticeRequest.
     */
    String orderId;
    /**
     * Amount in fen for the WeChat total_fee. For example, money "12.5" gives 12.5 * 100 = 1250
     * before formatting with PRICE_FORMAT.
     */
    String totalFee = "";
    Handler handler = new RechargeOrderHandler(this);
    /**
     * Selected method: true for Alipay (layout_1), false for WeChat (layout_2). onClick keeps
     * checkBox1 and checkBox2 set to opposite values from it.
     */
    boolean useAlipay = true;
    private String tradeTag = "";
    private String outTradeNo = "";
    /**
     * Set by requestRecharge; only PAY_TYPE_ALIPAY triggers the notice request.
     */
    int payType;
    private static final int PAY_TYPE_ALIPAY = 1;
    private static final int PAY_TYPE_WEIXIN = 2;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.initBackButton();
        this.setTitle(R.string.button_recharge);
        // Both extras are required. A missing extras bundle throws here, and a money value that
        // Float.parseFloat cannot read throws two lines below.
        money = (String) getIntent().getExtras().get("money");
        orderId = (String) getIntent().getExtras().get("order_id");
        //convert yuan to fen.
        totalFee = String.valueOf(PageConstants.PRICE_FORMAT.format(Float.parseFloat(money) * 100));
        payReq = new PayReq();
        // log must exist before either WeChat signing method runs, since both append to it.
        log = new StringBuffer();

        IntentFilter localIntentFilter = new IntentFilter("com.zdtx.action");
        // Stays registered for the activity's lifetime; onDestroy unregisters it.
        registerReceiver(this.resultReceiver, localIntentFilter);

        ((TextView) findViewById(R.id.textView1)).setText("\uffe5" + money);

        findViewById(R.id.layout_1).setOnClickListener(this);
        findViewById(R.id.layout_2).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wallet_recharge_order;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_1:
                this.useAlipay = true;
                ((CheckBox) this.findViewById(R.id.checkBox1)).setChecked(this.useAlipay);
                ((CheckBox) this.findViewById(R.id.checkBox2)).setChecked(!this.useAlipay);
                break;
            case R.id.layout_2:
                this.useAlipay = false;
                ((CheckBox) this.findViewById(R.id.checkBox1)).setChecked(this.useAlipay);
                ((CheckBox) this.findViewById(R.id.checkBox2)).setChecked(!this.useAlipay);
                break;
            case R.id.button1:
                if (this.useAlipay) {
                    this.payWithAlipay();
                } else {
                    // The installed WeChat app must report at least this support API level;
                    // otherwise a toast is shown instead of paying.
                    boolean bool = wxApi.getWXAppSupportAPI() >= 0x22000001;
                    // Installation is checked first, so a missing app gets the no-component toast
                    // rather than the SDK-level toast.
                    if (!this.isAppInstalled("com.tencent.mm")) {
                        showToast(R.string.share_no_wx_component_);
                    } else if (!bool) {
                        showToast(R.string.share_no_wx_sdkint_);
                    } else {
                        // PrepayTask does the network call in the background and sends the pay
                        // request from onPostExecute on the UI thread.
                        new PrepayTask().execute();
                        resetState();
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initView; unregisterReceiver throws IllegalArgumentException
        // for a receiver that is not registered.
        unregisterReceiver(this.resultReceiver);
        super.onDestroy();
    }

    /**
     * Request for a top-up
     */
    public void requestRecharge(int payType) {
        this.payType = payType;
        // type encodes the current selection, 1 for Alipay and 2 for WeChat, independently of the
        // payType argument.
        int type = this.useAlipay ? 1 : 2;
        // For any payType other than PAY_TYPE_ALIPAY, the call only records the value and sends
        // nothing.
        if (payType == PAY_TYPE_ALIPAY) {
            this.executeRequestWithMessageRes(new OrderBuyNoticeRequest(this.orderId, this.money, type), -1);
        }
    }

    /**
     * Parse server.response after request for a top-up
     */
    @Override
    public void onResponse(BaseRequest request, String result) throws Exception {

        super.onResponse(request, result);
        if (request instanceof OrderBuyNoticeRequest) {
            // If parsing throws, the exception leaves this method before the success screen is
            // opened.
            new ElementParser().parse(result);
            // Passes the yuan amount on so RechargeSuc can display it, then closes this screen.
            startActivity(new Intent(this, RechargeSuc.class).putExtra("money", money));
            finish();
        }
    }

    /**
     * <p>Summary: Request for Alipay money transfer</p>
     */
    public void payWithAlipay() {
        //get order information
        String orderInfo = buildAlipayOrder("示例钱包充值", "示例钱包充值", money);
        // The signature covers this exact order string, so payInfo below must append to that same
        // string unchanged.
        String sign = signAlipayContent(orderInfo);
        try {
            // UrlEncode the signature
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Complete the signature and pass it to the payment client
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignTypeParam();

        Runnable payRunnable = new AlipayPayTask(this, payInfo);
        // The payment runs on its own thread.
        Thread payThread = new Thread(payRunnable);
        // The thread is not kept in a field, so nothing here can join or cancel it. AlipayPayTask
        // receives this activity and the signed payInfo.
        payThread.start();
    }

    /**
     * Runs the check task on a new thread.
     */
    public void check(View v) {
        // Like payWithAlipay, starts a task with this activity on an untracked thread.
        Runnable checkRunnable = new AlipayCheckTask(this);
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    //show the text returned by the Alipay SDK in a toast.
    public void showAlipayResult() {
        // Shows the string from the SDK's PayTask.getVersion().
        Toast.makeText(this, new com.alipay.sdk.app.PayTask(this).getVersion(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Generate the order information.
     *
     * @param subject    name of the product.
     * @param body       description of the product.
     * @param totalPrice total price of the product.
     * @return Order info string.
     */
    public String buildAlipayOrder(String subject, String body, String totalPrice) {
        // Every value is wrapped in double quotes and fields are joined with '&'. The field order
        // here is the order the signature covers.
        String orderInfo = "";
        // partner ID
        orderInfo += "partner=" + "\"" + AlipayConfig.getPartner() + "\"";
        // seller ID
        orderInfo += "&seller_id=" + "\"" + AlipayConfig.getSellerId() + "\"";
        // transaction serial number; the order id is sent as out_trade_no
        this.outTradeNo = this.generateOutTradeNo();
        orderInfo += "&out_trade_no=\"" + orderId + "\"";
        // product name
        orderInfo += "&subject=" + "\"" + subject + "\"";
        // product description
        orderInfo += "&body=" + "\"" + body + "\"";
        // total price
        orderInfo += "&total_fee=" + "\"" + totalPrice + "\"";
        // server side URL of the payment results
        orderInfo += "&notify_url=" + "\"" + PageConstants.ALIPAY_BUY_URL + "\"";
        // Interface name, solid value
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        // Payment type, solid value
        orderInfo += "&payment_type=\"1\"";
        // input encoding method
        orderInfo += "&_input_charset=\"utf-8\"";
        // timeout for paying the order
        orderInfo += "&it_b_pay=\"30m\"";
        // return url
        orderInfo += "&return_url=\"m.alipay.com\"";

        // The logged line holds the full unsigned order string.
        MyApplication.getInstance().getLogger().info(orderInfo);
        return orderInfo;
    }

    /**
     * Generate transaction serial number
     */
    public String generateOutTradeNo() {
        // The key is ten digits of month, day, hour, minute and second, followed by the text of a
        // random int, and is cut to at most 15 characters. Only the first five characters of the
        // random part remain, and a negative int contributes a leading '-'.
        SimpleDateFormat format = new SimpleDateFormat(
                "MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, Math.min(15, key.length()));
        return key;
    }

    /**
     * sign the payment information with a RSA private key
     *
     * @param content information of payment to be signed
     * @return sign out of specific payment information
     */
    public String signAlipayContent(String content) {
        // Delegates to RsaSigner with the configured private key; payWithAlipay URL-encodes the
        // result.
        return RsaSigner.sign(content, AlipayConfig.getPrivateKey());
    }

    /**
     * get signature method
     */
    public String getSignTypeParam() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Builds name=value& for each parameter in list order, appends key=<API key>, and returns the
     * upper-cased MD5. The list is not sorted here, so callers add parameters in ascending name
     * order and without sign, as buildUnifiedOrderXml does.
     */
    private String signPackageParams(List<NameValuePair> parameters) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parameters.size(); i++) {
            sb.append(parameters.get(i).getName());
            sb.append('=');
            sb.append(parameters.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(WxConfig.getApiKey());

        String signature = Md5Util.md5(sb.toString().getBytes()).toUpperCase();

        MyApplication.getInstance().getLogger().info("packageSign----" + signature);
        return signature;
    }

    /**
     * Text trace of signing inputs and results, created in initView and appended to along the
     * WeChat path.
     */
    StringBuffer log;

    /**
     * Uses the same string layout as signPackageParams, but returns the MD5 as Md5Util produces
     * it, without upper-casing. sendPayRequest adds its six fields in ascending name order to
     * match.
     */
    private String signWeixinRequest(List<NameValuePair> parameters) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parameters.size(); i++) {
            sb.append(parameters.get(i).getName());
            sb.append('=');
            sb.append(parameters.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(WxConfig.getApiKey());
        log.append("sign str\n" + sb.toString() + "\n\n");
        String signature = Md5Util.md5(sb.toString().getBytes());
        Log.e("orion", "----" + signature);
        return signature;
    }

    /**
     * Each pair becomes <name>value</name> inside one <xml> root, in list order, with names and
     * values inserted as-is.
     */
    private String toWeixinXml(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");
        Log.e("orion", "----" + sb.toString());
        return sb.toString();
    }

    /**
     * Returns a flat map from each element name below the root to its text; for example,
     * <xml><return_code>SUCCESS</return_code></xml> gives {return_code=SUCCESS}. A repeated name
     * keeps its last value.
     */
    public Map<String, String> parseXmlResponse(String content) {


        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {

                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:

                        break;
                    case XmlPullParser.START_TAG:

                        if (!"xml".equals(nodeName)) {
                            //store the text of each element below the root
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

            return xml;
        } catch (Exception e) {
            Log.e("orion", "----" + e.toString());
        }
        return null;

    }

    /**
     * MD5, via Md5Util, of the decimal text of a random number from 0 to 9999; used as nonce_str
     * and noncestr.
     */
    private String generateNonceStr() {
        Random random = new Random();
        return Md5Util.md5(String.valueOf(random.nextInt(10000)).getBytes());
    }

    private long currentTimeSeconds() {
        // Whole seconds since the epoch, used as the WeChat timestamp.
        return System.currentTimeMillis() / 1000;
    }

    private String generateRandomToken() {
        Random random = new Random();
        return Md5Util.md5(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * Parameters are added in ascending name order because signPackageParams signs them in list
     * order. sign is computed over the other nine and appended last.
     */
    private String buildUnifiedOrderXml() {
        StringBuffer xml = new StringBuffer();

        try {
            String nonceStr = generateNonceStr();

            xml.append("</xml>");
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams
                    .add(new BasicNameValuePair("appid", WxConfig.getAppId()));
            packageParams.add(new BasicNameValuePair("body", "样例钱包充值"));
            packageParams
                    .add(new BasicNameValuePair("mch_id", WxConfig.getMchId()));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url",
                    PageConstants.WALLET_WEIXIN_BUY_URL));
            this.outTradeNo = generateRandomToken();
            packageParams.add(new BasicNameValuePair("out_trade_no", this.orderId));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", totalFee));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            String sign = signPackageParams(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));

            String xmlstring = toWeixinXml(packageParams);

            // Re-reads the default-charset bytes as ISO-8859-1, so each byte becomes one char. A
            // character stored as three bytes becomes three chars in the string later posted by
            // HttpUtil.
            xmlstring = new String(xmlstring.toString().getBytes(), "ISO8859-1");

            return xmlstring;
        } catch (Exception e) {
            MyApplication.getInstance().getLogger().info(
                    "OrderPay----genProductArgs fail, ex = " + e.getMessage());
            return null;
        }
    }

    private void sendPayRequest(Map<String, String> prepayResult) {
        payReq.appId = WxConfig.getAppId();
        payReq.partnerId = WxConfig.getMchId();
        payReq.prepayId = prepayResult.get("prepay_id");
        // prepayMap is set to this same map in onPrepayIdReceived just before the call, so
        // prepayId and packageValue carry the same prepay_id.
        payReq.packageValue = "prepay_id=" + prepayMap.get("prepay_id");
        // A fresh nonce, not the nonce_str used for the unified order.
        payReq.nonceStr = generateNonceStr();
        payReq.timeStamp = String.valueOf(currentTimeSeconds());

        List<NameValuePair> parameterList = new LinkedList<NameValuePair>();
        parameterList.add(new BasicNameValuePair("appid", payReq.appId));
        parameterList.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        parameterList.add(new BasicNameValuePair("package", payReq.packageValue));
        parameterList.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        parameterList.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        parameterList.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
        // The signature covers exactly these six fields in this ascending-name order; a PayReq
        // field changed after this line would not be reflected in sign.
        payReq.sign = signWeixinRequest(parameterList);
        log.append("sign\n" + payReq.sign + "\n\n");

        MyApplication.getInstance().getLogger().info("orion----" + parameterList.toString());
        // Hands the signed request to the WeChat app through the IWXAPI instance created with the
        // configured app id.
        wxApi.sendReq(payReq);
    }


    /**
     * Holds the last successful prepay reply; replaced in onPrepayIdReceived.
     */
    Map<String, String> prepayMap = new HashMap<String, String>();

    /**
     * doInBackground runs requestPrepayId off the UI thread. onPostExecute then calls
     * onPrepayIdReceived on the UI thread, which sends the pay request.
     */
    private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            onPrepayIdReceived(result);
        }

        protected void onPrepayIdReceived(Map<String, String> result) {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }

            // A null result, from a failed POST or an unparsable reply, ends the flow with no
            // message to the user.
            if (result == null) {
                return;
            }
            log.append("prepay_id\n" + result.get("prepay_id") + "\n\n");
            // Order matters: prepayMap is replaced before sendPayRequest reads it.
            prepayMap = result;
            sendPayRequest(result);
        }

        protected Map<String, String> requestPrepayId(Void... params) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
            String entity = buildUnifiedOrderXml();
            MyApplication.getInstance().getLogger().info("orion----" + entity);
            byte[] buf = HttpUtil.httpPost(url, entity);
            // A null body means the POST failed, and the task result is null.
            if (buf == null) {
                return null;
            }
            // Decodes the reply with the platform default charset.
            String content = new String(buf);
            MyApplication.getInstance().getLogger().info("orion----" + content);

            return parseXmlResponse(content);
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            return requestPrepayId(params);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

    }

    /**
     * Takes a package name. getApplicationInfo throws NameNotFoundException when the package is
     * absent, and GET_UNINSTALLED_PACKAGES also counts packages removed with their data kept.
     */
    boolean isAppInstalled(String uri) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getApplicationInfo(uri, PackageManager.GET_UNINSTALLED_PACKAGES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    private void resetState() {

    }

}
