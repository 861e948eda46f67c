/*
 * Runs the payment screen for one order passed in the launch intent, offering three methods held
 * in payMethod. Value 1 builds and RSA-signs an Alipay order string and runs it on a new thread.
 * Value 2 posts a signed WeChat prepay XML request from an AsyncTask and then sends a signed
 * PayReq to the WeChat app. Value 3 compares the wallet balance fetched on every resume with the
 * amount and opens a six-digit password keypad dialog. Orders of zero or less skip all channels
 * and call startPay(1), whose BuyNoticeRequest response leads to startPay(2) and a delayed
 * handler. Click handlers, network callbacks and background tasks share order, balance, payMethod
 * and prepayResult, so initView must fill them before any click.
 */
package com.selnovia.any.go.user.ui.me.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.net.shop.BuyNoticeRequest;
import com.selnovia.any.go.user.net.api.wallet.BalanceRequest;
import com.selnovia.any.go.user.orders.OrderDetailParser;
import com.selnovia.any.go.user.request.response.account.BalanceParser;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.MyApplication;
import com.selnovia.any.go.user.ui.pay.AlipayConfig;
import com.selnovia.any.go.user.ui.pay.HttpUtil;
import com.selnovia.any.go.user.ui.pay.Md5Util;
import com.selnovia.any.go.user.ui.pay.RsaSigner;
import com.selnovia.any.go.user.ui.pay.WxConfig;
import com.selnovia.any.go.user.ui.me.wallet.KeyboardKey;
import com.selnovia.any.go.user.ui.me.wallet.VertifyTel;
import org.cj.net.request.BaseRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

/**
 * 订单中心 - 付款
 */
public class OrderPay extends Base implements View.OnClickListener {

    TextView orderNumView;

    TextView priceView;

    /**
     * Selecting layout_1 stores this value; on the pay button, value 1 leads to payByWallet, which
     * builds an Alipay order string.
     */
    private static final int PAY_BALANCE = 0x1;

    private static final int PAY_WECHAT = 0x2;

    /**
     * Selected method: 1, 2 or 3. It starts at 3 and is changed by row clicks, and onResponse sets
     * it to 1 in both branches once the balance arrives.
     */
    int payMethod = 0x3;

    private String orderSuffix = "";

    private String outTradeNo = "";

    /**
     * Collects the WeChat sign string, signature and prepay id as text. It is created in initView,
     * so genPaySign and onPrepayResult depend on initView having run.
     */
    StringBuffer logBuffer;

    /**
     * Created during field initialisation with this activity as context. initView registers the
     * app id, and the same instance serves the version check and sendReq.
     */
    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, WxConfig.getAppId());

    /**
     * Most recent parsed prepay response. onPrepayResult assigns it before calling genPayReq,
     * which reads prepay_id from it for the package value.
     */
    Map<String, String> prepayResult = new HashMap<>();

    /**
     * One request object, created in initView and refilled by every genPayReq call.
     */
    PayReq payReq;

    /**
     * A placeholder that initView replaces with the OrderInfo from the intent extras.
     */
    OrderInfo order = new OrderInfo();

    String remark = "";

    /**
     * The type last passed to startPay. A BuyNoticeRequest response only moves on to startPay(2)
     * when this is 1.
     */
    int payType;

    /**
     * Amount multiplied by 100 and formatted with PRICE_FORMAT. For example, receiver "12.5"
     * becomes 1250 before formatting and is sent as WeChat total_fee.
     */
    String totalFee = "";

    /**
     * Balance string from the BalanceRequest response. It stays null until the first response,
     * which the method-3 branch of onClick checks for.
     */
    String balance;

    /**
     * Filled from the balance response's getPaymentPassword value each time the balance loads.
     */
    String tradeNo;

    @Override
    @SuppressLint("ResourceAsColor")
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        setTitle(R.string.pay_online);

        // Registers the app id with the WeChat API; the returned flag is only logged.
        boolean isPaySupported = wxApi.registerApp(WxConfig.getAppId());
        MyApplication.getInstance().getLogger().info("isRig =" + isPaySupported);
        payReq = new PayReq();
        logBuffer = new StringBuffer();
        // The extras must hold an OrderInfo under its simple class name; with no extras,
        // getExtras() returns null and this line throws.
        order = (OrderInfo) getIntent().getExtras().get(OrderInfo.class.getSimpleName());
        // The body text keeps at most the first 10 characters of the product name. A 14-character
        // name keeps characters 0 to 9, and this text becomes the Alipay subject and body and the
        // WeChat body.
        if (order.getProduct().getName().length() > 10) {
            orderBody = order.getProduct().getName().substring(0, 10);
        } else {
            orderBody = order.getProduct().getName();
        }
        orderNumView = (TextView) findViewById(R.id.textView1);
        priceView = (TextView) findViewById(R.id.textView2);
        orderNumView.setText(getString(R.string.tx_order_num, order.getOrderNo()));
        // The receiver amount is parsed as a float, and a negative amount is shown as 0. A
        // non-numeric receiver throws NumberFormatException here.
        if (Float.parseFloat(order.getReceiver()) < 0) {
            priceView.setText(Html.fromHtml(getString(R.string.tx_total_price_pay, 0d)));
        } else {
            priceView.setText(Html.fromHtml(getString(R.string.tx_total_price_pay, order.getReceiver())));
        }
        ((CheckBox) findViewById(R.id.checkBox1)).setChecked(false);
        ((CheckBox) findViewById(R.id.checkBox2)).setChecked(false);
        totalFee = String.valueOf(PageConstants.PRICE_FORMAT.format(Float.parseFloat(order.getReceiver()) * 100));

        // Listens for the "com.zdtx.action" broadcast through payResultReceiver, which is created
        // with this activity. The matching unregister call is in onDestroy.
        IntentFilter filter = new IntentFilter("com.zdtx.action");
        registerReceiver(payResultReceiver, filter);

        findViewById(R.id.layout_1).setOnClickListener(this);
        findViewById(R.id.layout_2).setOnClickListener(this);
        findViewById(R.id.layout_0).setOnClickListener(this);
        findViewById(R.id.button_1).setOnClickListener(this);
        // Builds the password dialog once, so the method-3 branch of onClick only needs to show
        // it.
        initPayPasswordDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void onClick(View v) {
        // The three rows act as a radio group: each sets payMethod and checks only its own
        // checkbox.
        switch (v.getId()) {
            case R.id.layout_2:
                payMethod = PAY_WECHAT;
                ((CheckBox) findViewById(R.id.checkBox1)).setChecked(false);
                ((CheckBox) findViewById(R.id.checkBox2)).setChecked(true);
                ((CheckBox) findViewById(R.id.checkBox0)).setChecked(false);
                break;
            case R.id.layout_1:
                payMethod = PAY_BALANCE;
                ((CheckBox) findViewById(R.id.checkBox1)).setChecked(true);
                ((CheckBox) findViewById(R.id.checkBox2)).setChecked(false);
                ((CheckBox) findViewById(R.id.checkBox0)).setChecked(false);
                break;
            case R.id.layout_0:
                payMethod = 3;
                ((CheckBox) findViewById(R.id.checkBox1)).setChecked(false);
                ((CheckBox) findViewById(R.id.checkBox2)).setChecked(false);
                ((CheckBox) findViewById(R.id.checkBox0)).setChecked(true);
                break;
            case R.id.button_1:
                // Only positive amounts go through a payment channel. For example, receiver "0" or
                // "-1" falls to the else branch below.
                if (Float.parseFloat(order.getReceiver()) > 0) {
                    if (payMethod == 1) {
                        payByWallet();
                        // The button stays disabled until onResume or startPay enables it again.
                        findViewById(R.id.button_1).setEnabled(false);
                    } else if (payMethod == 2) {
                        // Compares the API level reported by the installed WeChat app against a
                        // fixed minimum. The install check below is tested first, so its message
                        // takes priority.
                        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
                        if (!isAppInstalled("com.tencent.mm")) {
                            showToast(R.string.share_no_wx_component_);
                        } else if (!isPaySupported) {
                            showToast(R.string.share_no_wx_sdkint_);
                        } else {
                            findViewById(R.id.button_1).setEnabled(false);
                            // The prepay network call runs off the UI thread. A null result
                            // re-enables the button in onPrepayResult.
                            new PrepayTask().execute();
                            // Runs immediately after the task is started, before any prepay
                            // response arrives.
                            onPayDone();
                        }
                    } else if (payMethod == 3) {
                        // Shows a toast if the balance has not loaded yet or is too small. For
                        // example, balance "20" with receiver "25.5" fails the check and the toast
                        // appears.
                        if (balance != null && Float.parseFloat(balance) >= Float.parseFloat(order.getReceiver())) {
                            payPwdDialog.show();
                        } else {
                            findViewById(R.id.button_1).setEnabled(true);
                            showToast("余额不足，请选择其它支付方式支付");
                        }
                    }
                } else { // 金额小于等于0元的订单，作为正常付款流程
                    // Sets the method to PAY_BALANCE so the BuyNoticeRequest sent by startPay(1)
                    // carries 1 as its method.
                    payMethod = PAY_BALANCE;
                    startPay(1);
                }
                break;
        }
    }

    @Override
    public void onResponse(BaseRequest req, String resp) throws Exception {
        super.onResponse(req, resp);
        // A purchase notice response is parsed, and only when payType is 1 does the flow move on
        // to the waiting stage.
        if (req instanceof BuyNoticeRequest) {
            new OrderDetailParser().parse(resp);
            switch (payType) {
                case 1:
                    startPay(2);
                    break;
            }
        } else if (req instanceof BalanceRequest) {
            BalanceParser parser = new BalanceParser();
            parser.parse(resp);
            tradeNo = parser.getPaymentPassword();
            balance = parser.getBalanceSum();
            if (Float.parseFloat(balance) >= Float.parseFloat(order.getReceiver())) {
                // With enough balance, method 1 and checkBox1 are preselected and the balance
                // amount is shown.
                payMethod = 1;
                ((CheckBox) findViewById(R.id.checkBox0)).setChecked(false);
                ((CheckBox) findViewById(R.id.checkBox1)).setChecked(true);
                ((CheckBox) findViewById(R.id.checkBox2)).setChecked(false);
                ((TextView) findViewById(R.id.textView3))
                        .setText(Html.fromHtml(getString(R.string.bt_my_balance, parser.getBalanceSum())));
            } else {
                // With too little balance, method 1 is still selected, but the checkBox0 row is
                // hidden and disabled so it cannot be picked, and the shortfall text is shown.
                payMethod = 1;
                ((TextView) findViewById(R.id.textView4)).setTextColor(getResources().getColor(R.color.black_lght));
                ((CheckBox) findViewById(R.id.checkBox1)).setChecked(true);
                ((CheckBox) findViewById(R.id.checkBox2)).setChecked(false);
                findViewById(R.id.checkBox0).setVisibility(View.GONE);
                findViewById(R.id.layout_0).setEnabled(false);
                ((TextView) findViewById(R.id.textView3)).setText(
                        getResources().getString(R.string.tx_balance_not_enough, parser.getBalanceSum()));
            }
        }
    }

    @Override
    public void onError(BaseRequest req, Throwable e) {
        // Only the base class handles errors; the pay button keeps whatever enabled state it had.
        super.onError(req, e);

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in initView.
        unregisterReceiver(payResultReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the button whenever the screen returns, for example from the WeChat app, and
        // then refreshes the balance.
        findViewById(R.id.button_1).setEnabled(true);
        executeRequestWithMessageRes(new BalanceRequest(), -1);
    }

    /**
     * Runs in two stages. Type 1 sends a BuyNoticeRequest with the type, the order id twice, the
     * receiver amount and payMethod, and its response calls startPay(2). Any other type shows a
     * wait message and posts to PaySuccessHandler after 2000 ms.
     */
    public void startPay(int type) {
        // Result code 5 is set before either stage, so the caller receives 5 whenever this
        // activity finishes. onActivityResult passes the same code on.
        setResult(5);
        findViewById(R.id.button_1).setEnabled(true);
        payType = type;
        if (type == 1) {
            executeRequestWithMessageRes(new BuyNoticeRequest(type, order.getOrderId(), order.getReceiver(), payMethod,
                    order.getOrderId()), -1);
        } else {
            showLoading(R.string.HINT_PAY_RESULT_WAIT);
            new PaySuccessHandler(this).sendEmptyMessageDelayed(0, 2000);
        }
    }

    View payPwdView;

    Dialog payPwdDialog;

    /**
     * Inflates the keypad layout into a Dialog once. It applies edited window attributes through
     * onWindowAttributesChanged: x 0, y equal to the display height, full screen width and wrapped
     * height.
     */
    public void initPayPasswordDialog() {

        payPwdView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_pwd, null);
        payPwdDialog = new Dialog(this, R.style.dialog);
        payPwdDialog.setContentView(payPwdView);
        payPwdDialog.setCanceledOnTouchOutside(true);
        Window window = payPwdDialog.getWindow();

        window.setWindowAnimations(R.style.main_right_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = getWindowManager().getDefaultDisplay().getHeight();
        lp.width = AppConfig.getInstance().getScreenWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        payPwdDialog.onWindowAttributesChanged(lp);
        payPwdDialog.setCanceledOnTouchOutside(true);

        // Each key gets its own KeypadListener, which holds no state and only forwards to this
        // activity's methods.
        payPwdView.findViewById(R.id.button1).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.textView2).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_del).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_zero).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_one).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_two).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_three).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_four).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_five).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_sex).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_seven).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_eight).setOnClickListener(new KeypadListener());
        payPwdView.findViewById(R.id.pay_keyboard_nine).setOnClickListener(new KeypadListener());
        // These six boxes show one mask per entered digit; refreshPwdBoxes updates them.
        pwdBox1 = (TextView) payPwdView.findViewById(R.id.pay_box1);
        pwdBox2 = (TextView) payPwdView.findViewById(R.id.pay_box2);
        pwdBox3 = (TextView) payPwdView.findViewById(R.id.pay_box3);
        pwdBox4 = (TextView) payPwdView.findViewById(R.id.pay_box4);
        pwdBox5 = (TextView) payPwdView.findViewById(R.id.pay_box5);
        pwdBox6 = (TextView) payPwdView.findViewById(R.id.pay_box6);

        // The dismiss listener is constructed with this activity.
        payPwdDialog.setOnDismissListener(new PayDismissListener(this));
    }

    /**
     * Maps key view ids to KeyboardKey constants. button1 closes the dialog, and textView2 starts
     * VertifyTel with extra action 204.
     */
    class KeypadListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button1: // cancel
                    payPwdDialog.dismiss();
                    break;
                case R.id.textView2:
                    startActivity(new Intent(OrderPay.this, VertifyTel.class).putExtra("action", 204));
                    break;
                case R.id.pay_keyboard_one:
                    onKeyInput(KeyboardKey.one);
                    break;
                case R.id.pay_keyboard_two:
                    onKeyInput(KeyboardKey.two);
                    break;
                case R.id.pay_keyboard_three:
                    onKeyInput(KeyboardKey.three);
                    break;
                case R.id.pay_keyboard_four:
                    onKeyInput(KeyboardKey.four);
                    break;
                case R.id.pay_keyboard_five:
                    onKeyInput(KeyboardKey.five);
                    break;
                case R.id.pay_keyboard_sex:
                    onKeyInput(KeyboardKey.sex);
                    break;
                case R.id.pay_keyboard_seven:
                    onKeyInput(KeyboardKey.seven);
                    break;
                case R.id.pay_keyboard_eight:
                    onKeyInput(KeyboardKey.eight);
                    break;
                case R.id.pay_keyboard_nine:
                    onKeyInput(KeyboardKey.nine);
                    break;
                case R.id.pay_keyboard_zero:
                    onKeyInput(KeyboardKey.zero);
                    break;
                case R.id.pay_keyboard_del:
                    onKeyInput(KeyboardKey.del);
                    break;
            }
        }
    }

    /**
     * Entered digits in input order, never more than six.
     */
    ArrayList<String> pwdInput = new ArrayList<>();

    /**
     * Add keys append only while fewer than six digits are stored, so a seventh press is ignored.
     * Delete removes the last digit and does nothing when the list is empty. Each accepted change
     * redraws the boxes.
     */
    private void onKeyInput(KeyboardKey key) {
        if (key.getAction() == KeyboardKey.KeyAction.add) {
            if (pwdInput.size() < 6) {
                pwdInput.add(key.getValue());
                refreshPwdBoxes();
            }
        } else if (key.getAction() == KeyboardKey.KeyAction.delete) {
            if (pwdInput.size() > 0) {
                pwdInput.remove(pwdInput.size() - 1);
                refreshPwdBoxes();
            }
        }
    }

    /**
     * Box k shows the mask when k is at most the input size. For example, size 3 masks boxes 1 to
     * 3 and clears boxes 4 to 6.
     */
    final void refreshPwdBoxes() {
        if (pwdInput.size() == 0) {
            pwdBox1.setText("");
            pwdBox2.setText("");
            pwdBox3.setText("");
            pwdBox4.setText("");
            pwdBox5.setText("");
            pwdBox6.setText("");
        } else if (pwdInput.size() == 1) {
            pwdBox1.setText(maskChar);
            pwdBox2.setText("");
            pwdBox3.setText("");
            pwdBox4.setText("");
            pwdBox5.setText("");
            pwdBox6.setText("");
        } else if (pwdInput.size() == 2) {
            pwdBox1.setText(maskChar);
            pwdBox2.setText(maskChar);
            pwdBox3.setText("");
            pwdBox4.setText("");
            pwdBox5.setText("");
            pwdBox6.setText("");
        } else if (pwdInput.size() == 3) {
            pwdBox1.setText(maskChar);
            pwdBox2.setText(maskChar);
            pwdBox3.setText(maskChar);
            pwdBox4.setText("");
            pwdBox5.setText("");
            pwdBox6.setText("");
        } else if (pwdInput.size() == 4) {
            pwdBox1.setText(maskChar);
            pwdBox2.setText(maskChar);
            pwdBox3.setText(maskChar);
            pwdBox4.setText(maskChar);
            pwdBox5.setText("");
            pwdBox6.setText("");
        } else if (pwdInput.size() == 5) {
            pwdBox1.setText(maskChar);
            pwdBox2.setText(maskChar);
            pwdBox3.setText(maskChar);
            pwdBox4.setText(maskChar);
            pwdBox5.setText(maskChar);
            pwdBox6.setText("");
        } else if (pwdInput.size() == 6) {
            pwdBox1.setText(maskChar);
            pwdBox2.setText(maskChar);
            pwdBox3.setText(maskChar);
            pwdBox4.setText(maskChar);
            pwdBox5.setText(maskChar);
            pwdBox6.setText(maskChar);
            // Posts to PayPasswordHandler 300 ms later, so the sixth box already shows its mask
            // when the handler runs.
            new PayPasswordHandler(this).sendEmptyMessageDelayed(0, 300);
        }
    }

    private static final String maskChar = "●";

    TextView pwdBox1, pwdBox2, pwdBox3, pwdBox4, pwdBox5, pwdBox6;

    /**
     * 支付宝支付
     */
    public void payByWallet() {

        // Subject and body both use the shortened product name, and the price is the raw receiver
        // string in yuan, not the ×100 value used for WeChat.
        String orderInfo = buildAlipayOrder(orderBody, orderBody, order.getReceiver());

        // Signs the unencoded order string with the private key from AlipayConfig.
        String sign = signRsa(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        // The final string is the order info, then the quoted URL-encoded sign, then the sign
        // type. It is handed to AlipayPayTask, which runs on a new thread instead of the UI
        // thread.
        AlipayPayTask payTask = new AlipayPayTask(this, payInfo);
        new Thread(payTask).start();
    }

    /**
     * 在后台线程执行检查任务
     */
    public void check(View v) {
        // Runs AlipayCheckTask, given this activity, on a new thread.
        AlipayCheckTask checkTask = new AlipayCheckTask(this);
        new Thread(checkTask).start();
    }

    /**
     * 弹出支付宝SDK返回的信息
     */
    public void payByAlipay() {
        // Only reads the Alipay SDK version and shows it in a toast; no payment starts here.
        PayTask paysdk = new PayTask(this);
        String version = paysdk.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    public String buildAlipayOrder(String subject, String body, String price) { // subject
                                                                                // 商品名称
                                                                                // body
                                                                                // 商品备注
                                                                                // price
                                                                                // 商品金额
        String orderInfo = "partner=" + "\"" + AlipayConfig.getPartner() + "\"";
        // Builds name="value" pairs joined by &, in a fixed order, and the RSA signature in
        // payByWallet covers this exact string.
        orderInfo += "&seller_id=" + "\"" + AlipayConfig.getSellerId() + "\"";

        outTradeNo = genOutTradeNo();
        // The out_trade_no value is taken from order.getCloseTime().
        orderInfo += "&out_trade_no=" + "\"" + order.getCloseTime() + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        // The notify address comes from PageConstants and is logged. The remaining parameters are
        // fixed constants.
        orderInfo += "&notify_url=" + "\"" + PageConstants.ALIPAY_BUY_URL + "\"";
        org.cj.MyApplication.getInstance().getLogger().info("支付宝回调地址 == " + PageConstants.ALIPAY_BUY_URL);
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        MyApplication.getInstance().getLogger().debug(orderInfo);
        return orderInfo;
    }

    /**
     * Joins a 10-digit MMddHHmmss timestamp with a random int, which can be negative, and cuts the
     * result to 15 characters. For example, the timestamp plus "-123456789" gives 20 characters,
     * and the cut keeps the timestamp plus "-1234".
     */
    public String genOutTradeNo() {
        Random r = new Random();
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        String key = format.format(new Date()) + r.nextInt();
        key = key.substring(0, Math.min(15, key.length()));
        return key;
    }

    public String signRsa(String content) {
        return RsaSigner.sign(content, AlipayConfig.getPrivateKey());
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * The product name cut to at most 10 characters; initView sets it.
     */
    String orderBody = "";

    /**
     * Concatenates name=value& in list order, appends key= and the WeChat API key, and upper-cases
     * the MD5. For example, [appid=A, body=B] with key K hashes "appid=A&body=B&key=K". Callers
     * add parameters in ascending name order.
     */
    private String genSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }

        sb.append("key=");
        sb.append(WxConfig.getApiKey());

        String packageSign = Md5Util.md5(sb.toString().getBytes()).toUpperCase();
        MyApplication.getInstance().getLogger().debug("packageSign----" + packageSign);
        return packageSign;
    }

    /**
     * Builds the string the same way as genSign, but leaves the MD5 in the case Md5Util returns
     * and appends the sign string to logBuffer.
     */
    private String genPaySign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append(WxConfig.getApiKey());

        logBuffer.append("sign str\n" + sb.toString() + "\n\n");
        String paySign = Md5Util.md5(sb.toString().getBytes());
        Log.e("orion", "----" + paySign);
        return paySign;
    }

    /**
     * Wraps each pair in an element named after the parameter inside a root xml element. For
     * example, [appid=A] becomes "<xml><appid>A</appid></xml>".
     */
    private String toXml(List<NameValuePair> params) {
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
     * Returns a flat map from each non-root element name to its text, read with nextText. A
     * repeated name keeps the last value, and any parse exception, such as an element with child
     * elements, makes the result null.
     */
    public Map<String, String> parseXml(String content) {
        Map<String, String> xml = null;
        try {
            xml = new HashMap<String, String>();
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
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }

        } catch (Exception e) {
            Log.e("orion", "----" + e.toString());
            xml = null;
        }
        return xml;

    }

    /**
     * Hashes a random int from 0 to 9999, so at most 10000 distinct nonces are possible.
     */
    private String randomNonceStr() {
        Random random = new Random();
        return Md5Util.md5(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 获取时间戳
     */
    private long getTimeStamp() {
        // Unix time in whole seconds, as used for the PayReq timestamp.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Works the same way as randomNonceStr: the MD5 of a random int below 10000.
     */
    private String genNonceStr() {
        Random random = new Random();
        return Md5Util.md5(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * 生成Product参数（预支付请求）
     *
     * @return xmlstring
     */
    private String genProductArgs() {
        String xmlstring;
        StringBuffer sb = new StringBuffer();
        try {
            String nonceStr = randomNonceStr();
            sb.append("</xml>");
            List<NameValuePair> packageParams = new LinkedList<>();
            packageParams.add(new BasicNameValuePair("appid", WxConfig.getAppId()));
            packageParams.add(new BasicNameValuePair("body", orderBody));
            packageParams.add(new BasicNameValuePair("mch_id", WxConfig.getMchId()));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", PageConstants.WEIXIN_BUY_URL));
            org.cj.MyApplication.getInstance().getLogger().info("微信回调地址 == " + PageConstants.WEIXIN_BUY_URL);
            outTradeNo = genNonceStr();
            // As in the Alipay order, out_trade_no is order.getCloseTime().
            packageParams.add(new BasicNameValuePair("out_trade_no", order.getCloseTime()));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", "127.0.0.1"));
            packageParams.add(new BasicNameValuePair("total_fee", totalFee));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            // The sign is computed before the sign pair is added, so it is not part of its own
            // input.
            String packageSign = genSign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", packageSign));

            xmlstring = toXml(packageParams);
            // Re-reads the default-charset bytes as ISO-8859-1, one char per byte. For example, a
            // three-byte UTF-8 character becomes three chars.
            xmlstring = new String(xmlstring.toString().getBytes(), "ISO8859-1");
            return xmlstring;
        } catch (Exception e) {
            // Any exception is logged, and the method returns null instead of the XML.
            MyApplication.getInstance().getLogger().debug("OrderPay----genProductArgs fail, ex = " + e.getMessage());
            return null;
        }

    }

    /**
     * Fills payReq from the prepay response, using a fresh nonce and a seconds timestamp. It signs
     * six lowercase-keyed fields in ascending name order and passes the request to the WeChat app,
     * only logging sendReq's boolean.
     */
    private void genPayReq(Map<String, String> result) {
        payReq.appId = WxConfig.getAppId();
        payReq.partnerId = WxConfig.getMchId();
        payReq.prepayId = result.get("prepay_id");
        // This reads prepayResult rather than result, but onPrepayResult stores the same map just
        // before this call.
        payReq.packageValue = "prepay_id=" + prepayResult.get("prepay_id");
        payReq.nonceStr = randomNonceStr();
        payReq.timeStamp = String.valueOf(getTimeStamp());

        MyApplication.getInstance().getLogger().info("prepay_id == " + payReq.prepayId);
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

        payReq.sign = genPaySign(signParams);
        logBuffer.append("sign\n" + payReq.sign + "\n\n");
        MyApplication.getInstance().getLogger().debug("Orion----" + signParams.toString());
        boolean isSend = wxApi.sendReq(payReq);
        MyApplication.getInstance().getLogger().debug("isSend----" + isSend);

    }

    /**
     * Runs the prepay request: it builds and posts the XML in the background, and then passes the
     * parsed map to onPrepayResult on the UI thread.
     */
    private class PrepayTask extends AsyncTask<Void, Void, Map<String, String>> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");

            String entity = genProductArgs();

            MyApplication.getInstance().getLogger().debug("orion----" + entity);

            // A null response body ends the task with a null result, which re-enables the pay
            // button.
            byte[] buf = HttpUtil.httpPost(url, entity);
            if (buf == null) {
                return null;
            }

            // Decodes the bytes with the platform default charset before parsing.
            String content = new String(buf);
            MyApplication.getInstance().getLogger().debug("orion----" + content);
            Map<String, String> xml = parseXml(content);
            return xml;
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            onPrepayResult(result);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * A null result, from a network or parse failure, only re-enables the button. Otherwise
         * the map is logged, stored in prepayResult, and used to send the WeChat request.
         */
        protected void onPrepayResult(Map<String, String> result) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (result == null) {
                findViewById(R.id.button_1).setEnabled(true);
                return;
            }
            logBuffer.append("prepay_id\n" + result.get("prepay_id") + "\n\n");

            prepayResult = result;

            MyApplication.getInstance().getLogger().info("genPayReq -- ");
            genPayReq(result);
        }
    }

    /**
     * Built with this activity during field initialisation, so it exists before initView registers
     * it.
     */
    BroadcastReceiver payResultReceiver = new PayResultReceiver(this);

    /**
     * 判断app是否安装
     */
    boolean isAppInstalled(String packageName) {
        ApplicationInfo appInfo;
        try {
            appInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            appInfo = null;
        }
        if (appInfo == null) {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returns 5 makes this screen return 5 as well and close, the same
        // code startPay sets.
        if (resultCode == 5) {
            setResult(5);
            finish();
        }
    }

    /**
     * Field named handler, an AlipayResultHandler constructed with this activity.
     */
    android.os.Handler handler = new AlipayResultHandler(this);

    /**
     * Called from the WeChat branch of onClick right after PrepayTask starts.
     */
    private void onPayDone() {

    }
}
