/*
 * Shows one goods item across three pager tabs (info, a web content page and comments) and handles
 * cart, buy, favourite, chat and share actions on it. initView takes the goods or its id from the
 * intent and requests its info; the info response binds the info tab and requests spec groups,
 * whose response adds filters to goods and builds or refreshes the spec dialog. A
 * GoodsGroupGoodsRequest response swaps in a new goods and refreshes every tab. goods, goodsId,
 * city and dialogMode are static, so the fragments and listeners read them without holding this
 * activity.
 */
package com.selnovia.any.go.user.ui.home.GoodsDetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easemob.chat.EMChat;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.request.ElementParser;
import com.selnovia.any.go.user.parser.GoodCommentParser;
import com.selnovia.any.go.user.parser.GoodDetailParser;
import com.selnovia.any.go.user.parser.GoodsGroupParser;
import com.selnovia.any.go.user.net.shop.SubmitCartRequest;
import com.selnovia.any.go.user.request.goods.GoodsCollectRequest;
import com.selnovia.any.go.user.request.goods.GoodsGroupGoodsRequest;
import com.selnovia.any.go.user.request.goods.GoodsGroupRequest;
import com.selnovia.any.go.user.request.goods.GoodsInfoRequest;
import com.selnovia.any.go.user.request.goods.GoodsShareRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.Login;
import com.selnovia.any.go.user.ui.adapter.FragmentPageAdapter;
import com.selnovia.any.go.user.ui.pay.WxConfig;
import com.selnovia.any.go.user.ui.shopcart.ShopCart;
import com.selnovia.any.go.user.ui.web.IBrowser;
import com.selnovia.any.go.user.utils.ChatLoginHelper;
import com.selnovia.any.go.user.view.GoodsParaDialog;
import com.selnovia.any.go.user.view.ShareDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;

import org.cj.MyApplication;
import org.cj.net.request.BaseRequest;

public class GoodsDetail extends Base implements View.OnClickListener {
    public UMShareListener shareListener = new ShareResultListener(this);

    /**
     * These values go to GoodsParaDialog.setOperation: button3 sends MODE_ADD_TO_CART, button4
     * MODE_BUY_NOW, and showSpecDialog MODE_CHOOSE_SPECS. The dialog reports the last two back.
     */
    public static final int MODE_ADD_TO_CART = 17;
    public static final int MODE_BUY_NOW = 34;
    public static final int MODE_CHOOSE_SPECS = 51;
    public static final int MODE_SPECS_CHANGED = 102;
    public static final int MODE_QUANTITY_CHANGED = 153;
    /**
     * Holds the last mode this screen passed to setOperation; being static, it is shared by every
     * GoodsDetail instance.
     */
    public static int dialogMode;
    /**
     * Filled from getCity in initView; it supplies the city id for the info and group requests.
     */
    public static Store city;
    ViewPager viewPager;
    RadioGroup radioGroup;
    RadioButton radioTab0;
    RadioButton radioTab1;
    RadioButton radioTab2;
    GoodsInfoFragment infoPage;
    GoodsDetailContentFragment contentPage;
    GoodsCommentFragment commentPage;
    FragmentPageAdapter pagerAdapter;
    public GoodsParaDialog dialog;
    /**
     * goods and goodsId are static so fragments can read them without a reference. Opening another
     * detail screen overwrites them, so onResume puts this screen's own goods back.
     */
    public static Goods goods = new Goods();
    /**
     * This screen's own goods, null until a Goods arrives in the intent or a response; onResume
     * restores only when it is set.
     */
    Goods ownGoods;

    // 现在单品的id
    public static String goodsId = "";
    public static Handler handler = new Handler();
    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<Goods> goodsList = new ArrayList<>();
    boolean loaded = false;

    /**
     * Holds the group id from the last GoodsGroupRequest response.
     */
    String description = "";
    /**
     * Makes the first group response build the dialog; later responses only hand it the current
     * goods.
     */
    boolean dialogCreated = false;
    IWXAPI wxApi;

    /**
     * Comes from the op extra, default 1; it is the op the content page starts with and also picks
     * the first checked tab.
     */
    int tabIndex = 1;
    /**
     * Comes from the goods_code extra and is sent with the info request; it stays empty when the
     * extra is absent.
     */
    String goodsCode = "";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.home_gooddetail);
        // A full Goods extra wins over goods_id. With only goods_id, ownGoods stays null and the
        // static goods keeps its previous value until the info response.
        if (getIntent().hasExtra(Goods.class.getName())) {
            goods = ownGoods = (Goods) getIntent().getExtras().get(Goods.class.getName());
            goodsId = goods.getId();
        } else if (getIntent().hasExtra("goods_id")) {
            goodsId = getIntent().getExtras().getString("goods_id");
        }
        if (getIntent().hasExtra("op")) {
            tabIndex = getIntent().getExtras().getInt("op");
        }
        if (getIntent().hasExtra("goods_code")) {
            goodsCode = getIntent().getExtras().getString("goods_code");
        }
        // Registers this app with WeChat under WxConfig's app id; wxApi keeps the handle.
        wxApi = WXAPIFactory.createWXAPI(GoodsDetail.this, WxConfig.getAppId());
        wxApi.registerApp(WxConfig.getAppId());
        // initViews must run before bindTabListeners, which needs the radio buttons. city must
        // be set before requestGoodsInfo reads its city id.
        initViews();
        bindTabListeners();
        city = getCity();
        requestGoodsInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ownGoods != null) {
            goods = ownGoods;
            goodsId = goods.getId();
        }
    }

    public void requestGoodsInfo() {
        executeRequest(new GoodsInfoRequest(city.getCityId(), goodsId, goodsCode));
    }

    @Override
    public void onResponse(BaseRequest request, String json) throws Exception {
        // The base handler runs first for every response, then the request type picks the branch.
        super.onResponse(request, json);
        if (request instanceof GoodsInfoRequest) {
            GoodDetailParser goodDetailParser = new GoodDetailParser();
            goodDetailParser.parse(json);
            // The parsed goods replaces both the shared and own copies, so onResume later restores
            // the server version.
            goods = ownGoods = goodDetailParser.getGood();
            goodsId = goodDetailParser.getGood().getId();
            infoPage.bindGoodsInfo(goods);
            ((ImageButton) findViewById(R.id.button2)).setImageResource(goods.getLevel() == 0 ? R.drawable.sc_bg : R.drawable.ysc_bg);
            // Groups are requested only after this response has set goodsId, because the group
            // request is keyed by it.
            executeRequest(new GoodsGroupRequest(city.getCityId(), goodsId));
        } else if (request instanceof SubmitCartRequest) {
            // The cart response is parsed and a success toast shown; no local state changes.
            new ElementParser().parse(json);
            showToast(true, R.string.HINT_ADD_TROLLEY);
        } else if (request instanceof GoodsCollectRequest) {
            ElementParser elementParser = new ElementParser();
            elementParser.parse(json);
            // Re-enables the button that was disabled when the collect request was sent.
            findViewById(R.id.button2).setEnabled(true);
            // Level flips locally: 1 becomes 0 and any other value becomes 1. For example, 0 gives
            // 1, the HINT_COLLECT_ED toast and the ysc_bg icon, since level 0 maps to sc_bg and
            // anything else to ysc_bg.
            goods.setLevel(goods.getLevel() == 1 ? 0 : 1);
            showToast(true, goods.getLevel() == 0 ? R.string.HINT_CANCLE_COLLECT : R.string.HINT_COLLECT_ED);
            ((ImageButton) findViewById(R.id.button2)).setImageResource(goods.getLevel() == 0 ? R.drawable.sc_bg : R.drawable.ysc_bg);
        } else if (request instanceof GoodsGroupRequest) {
            GoodsGroupParser parser = new GoodsGroupParser();
            parser.parse(json);
            // Filters are appended to the current goods' list, not replaced.
            goods.getFilters().addAll(parser.getItems());
            description = parser.getGroupId();
            if (!dialogCreated) {
                dialogCreated = true;
                // Built once, with GoodsActionListener receiving its results; until this runs,
                // dialog is null.
                dialog = new GoodsParaDialog(this, goods, new GoodsActionListener(this));
            } else {
                MyApplication.getInstance().getLogger().log("GoodsDetail -- Dialog.init()");
                dialog.setGoods(goods);
            }
        }else if (request instanceof GoodsGroupGoodsRequest) {
            GoodCommentParser commentParser = new GoodCommentParser();
            commentParser.parse(json);
            // Replaces goods with the one parsed here, requests its spec groups and reloads all
            // three tabs for the new id.
            goods = ownGoods = commentParser.getGood();
            goodsId = commentParser.getGood().getId();
            executeRequest(new GoodsGroupRequest(city.getCityId(), goodsId));
            infoPage.bindGoodsInfo(goods);
            // contentPage reads the static goodsId when it builds its URL, so goodsId must be set
            // before this call.
            contentPage.loadPage(tabIndex);
            commentPage.loadComments();
        } else if (request instanceof GoodsShareRequest) {
            ElementParser parser = new ElementParser();
            parser.parse(json);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.bt_shopcart:
                // Cart, chat, favourite, add-to-cart and buy all send a user who is not logged in
                // to Login, with request code 21 and EXTRA_BACK set.
                if (isLogin())
                    startActivity(new Intent(GoodsDetail.this, ShopCart.class));
                else
                    startActivityForResult(new Intent(GoodsDetail.this, Login.class).putExtra(Login.EXTRA_BACK, true), 21);
                break;
            case R.id.bt_share:
                new ShareDialog(this, new ShareClickListener(this)).show();
                break;
            case R.id.button1:
                if (isLogin()) {
                    // With chat already logged in, this opens the customer service page in
                    // IBrowser. Otherwise button1 is disabled while loginChatUser runs, so
                    // repeated taps start no second login.
                    if (EMChat.getInstance().isLoggedIn()) {
                        startActivity(new Intent(GoodsDetail.this, IBrowser.class).putExtra("TITLE", "客服").putExtra("URL", "yh_user_service_1_0.html?" + "id=1&"));
                    } else {
                        findViewById(R.id.button1).setEnabled(false);
                        loginChatUser();
                    }
                } else
                    startActivityForResult(new Intent(GoodsDetail.this, Login.class).putExtra(Login.EXTRA_BACK, true), 21);
                break;
            case R.id.button2:
                if (isLogin()) {
                    executeRequestWithMessageRes(new GoodsCollectRequest(this.getCity().getCityId(), this.goods.getId()), -1);
                    // The button stays disabled until the collect response arrives, which blocks a
                    // second toggle in the meantime.
                    findViewById(R.id.button2).setEnabled(false);
                } else
                    startActivityForResult(new Intent(GoodsDetail.this, Login.class).putExtra(Login.EXTRA_BACK, true), 21);
                break;
            case R.id.button3:
                if (isLogin()) {
                    dialogMode = MODE_ADD_TO_CART;
                    // dialog is null until the first GoodsGroupRequest response. Before that,
                    // setOperation and show are skipped.
                    if (dialog != null)
                        dialog.setOperation(dialogMode);
                    if (dialog != null) {
                        dialog.show();
                    }
                } else
                    startActivityForResult(new Intent(GoodsDetail.this, Login.class).putExtra(Login.EXTRA_BACK, true), 21);
                break;
            case R.id.button4:
                if (isLogin()) {
                    // Same path as button3, only with MODE_BUY_NOW.
                    dialogMode = MODE_BUY_NOW;
                    if (dialog != null)
                        dialog.setOperation(dialogMode);
                    if (dialog != null) {
                        dialog.show();
                    }
                } else
                    startActivityForResult(new Intent(GoodsDetail.this, Login.class).putExtra(Login.EXTRA_BACK, true), 21);
                break;
        }
    }

    public void loginChatUser() {
        com.selnovia.any.go.user.ui.MyApplication.getInstance().getLogger().log("EaseUI.Login");
        // With an empty user id no chat login is tried, so button1 is re-enabled here; otherwise
        // ChatLoginHelper reports through a Handler wrapping ButtonStateHandler.
        if (!getProfile().getUserId().equals("")) {
            new ChatLoginHelper().login(getProfile(), GoodsDetail.this, new Handler(new ButtonStateHandler(GoodsDetail.this)));
        } else {
            findViewById(R.id.button1).setEnabled(true);
        }
    }

    public void showSpecDialog() {
        // Unlike button3 and button4, this path has no login check; like them, it shows nothing
        // while dialog is null.
        dialogMode = MODE_CHOOSE_SPECS;
        if (dialog != null)
            dialog.setOperation(dialogMode);
        if (dialog != null) {
            dialog.show();
        }
    }

    public void selectCommentTab() {
        // Checking the third tab fires its OnCheckedChangeListener if the tab was unchecked, the
        // same as a tap.
        radioTab2.setChecked(true);
    }

    /**
     * Keeps the radio tabs in step with swipes: pages 0, 1 and 2 check radioTab0, radioTab1 and
     * radioTab2, and any other position changes nothing.
     */
    public class GoodsDetailPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    radioTab0.setChecked(true);
                    break;
                case 1:
                    radioTab1.setChecked(true);
                    break;
                case 2:
                    radioTab2.setChecked(true);
                    break;
            }
        }
    }

    public void bindTabListeners() {
        // scaledDensity includes the user's font scale; each tab listener gets the same value.
        float density = getResources().getDisplayMetrics().scaledDensity;
        radioTab0.setOnCheckedChangeListener(new FirstTabCheckedListener(this, density));
        radioTab1.setOnCheckedChangeListener(new SecondTabCheckedListener(this, density));
        radioTab2.setOnCheckedChangeListener(new ThirdTabCheckedListener(this, density));
        // Listeners are attached first so that the initial setChecked below fires one of them. op
        // 2 starts on radioTab1, and any other value starts on radioTab0.
        if (tabIndex == 2)
            radioTab1.setChecked(true);
        else
            radioTab0.setChecked(true);
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioTab0 = (RadioButton) findViewById(R.id.radio0);
        radioTab1 = (RadioButton) findViewById(R.id.radio1);
        radioTab2 = (RadioButton) findViewById(R.id.radio2);
        infoPage = new GoodsInfoFragment();
        // Fragments are added in pager order, info 0, content 1, comments 2, which matches radio0
        // to radio2 and the page listener's cases; the content page starts with tabIndex as its
        // op.
        contentPage = new GoodsDetailContentFragment(tabIndex);
        commentPage = new GoodsCommentFragment();
        fragments.add(infoPage);
        fragments.add(contentPage);
        fragments.add(commentPage);
        pagerAdapter = new FragmentPageAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new GoodsDetailPageListener());
        findViewById(R.id.left).setOnClickListener(this);
        findViewById(R.id.bt_share).setOnClickListener(this);
        findViewById(R.id.bt_shopcart).setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
        findViewById(R.id.button2).setOnClickListener(this);
        findViewById(R.id.button3).setOnClickListener(this);
        findViewById(R.id.button4).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, including Login's request code 21, to UMShareAPI so the share SDK
        // can complete its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }
}
