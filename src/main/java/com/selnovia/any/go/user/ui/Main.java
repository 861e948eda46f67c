/*
 * Hosts the four-tab main screen: a RadioGroup selects which of the home, classify, cart and
 * personal fragments is visible, each created on first selection and then hidden or shown within
 * one transaction. Requests are issued through the inherited executeRequest methods using the
 * current city's id, and onResponse and onError route each result by request type to the fragment
 * that owns it. Startup and onNewIntent also handle push payloads, goods links, chat login and a
 * local push receiver registered in initView and removed in onDestroy. An activity result sets
 * refresh flags; for the city picker the home tab reloads at once, otherwise selecting home later
 * posts a refresh.
 */
package com.selnovia.any.go.user.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.igexin.sdk.PushManager;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.data.CityCache;
import com.selnovia.any.go.user.model.Brand;
import com.selnovia.any.go.user.model.Notice;
import com.selnovia.any.go.user.model.OrderInfo;
import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.model.UserInfo2;
import com.selnovia.any.go.user.model.Voucher;
import com.selnovia.any.go.user.net.BaseParser;
import com.selnovia.any.go.user.parser.config.AdvParser;
import com.selnovia.any.go.user.net.account.SignDayRequest;
import com.selnovia.any.go.user.request.goods.BrandListRequest;
import com.selnovia.any.go.user.request.goods.HomeRequest;
import com.selnovia.any.go.user.request.goods.RecommendRequest;
import com.selnovia.any.go.user.request.misc.AdvListRequest;
import com.selnovia.any.go.user.request.misc.MobileRegRequest;
import com.selnovia.any.go.user.net.shop.ShopCartDeleteRequest;
import com.selnovia.any.go.user.net.shop.ShopCartListRequest;
import com.selnovia.any.go.user.net.shop.ShopCartModifyRequest;
import com.selnovia.any.go.user.net.shop.SubmitCartRequest;
import com.selnovia.any.go.user.ui.shopcart2.ClassifyFragment;
import com.selnovia.any.go.user.ui.shopcart2.HomeFragment;
import com.selnovia.any.go.user.ui.shopcart2.PersonalFragment;
import com.selnovia.any.go.user.ui.shopcart2.ShopCartFragment;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.ui.home.SelCity;
import com.selnovia.any.go.user.ui.home.message.AYMessage;
import com.selnovia.any.go.user.ui.web.ComplainDetail;
import com.selnovia.any.go.user.ui.web.DepositDetail;
import com.selnovia.any.go.user.ui.web.IBrowser;
import com.selnovia.any.go.user.ui.web.OrderDetail;
import com.selnovia.any.go.user.ui.web.RefundOrderDetail;
import com.selnovia.any.go.user.utils.ChatLoginHelper;
import org.cj.net.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面，包含首页，分类，购物车，我的
 */
public class Main extends Base implements RadioGroup.OnCheckedChangeListener {
    RadioGroup radioGroup;
    FragmentManager fragmentManager;

    /**
     * The four tab fragments stay null until their radio button is first checked, so code that may
     * run earlier checks for null, as onError and onResume do.
     */
    HomeFragment homeFragment;// 首页
    ClassifyFragment classifyFragment;// 分类
    ShopCartFragment shopCartFragment;// 我的购物车
    PersonalFragment personalFragment;
    /**
     * Written only by initCity, which uses it as a one-time guard; initView and onResponse declare
     * locals of the same name that shadow it.
     */
    Store city;
    Intent lastIntent;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    long lastBackPressTime;
    List<Voucher> cachedItems = new ArrayList<Voucher>();

    boolean firstRun = true;
    /**
     * Set by each activity result and cleared in onActivityResult when the city picker returns on
     * the home tab; while set, selecting the home tab posts a delayed refresh.
     */
    boolean needRefresh = false;// 重选位置之后需要刷新
    boolean dirty = true;
    /**
     * Registered with LocalBroadcastManager in registerPushReceiver and unregistered in onDestroy,
     * so it receives only broadcasts sent through the local manager.
     */
    BroadcastReceiver pushReceiver = new PushBroadcastReceiver(this);

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.main);
        // A city with an empty id triggers the one-time default city setup, which loads home data
        // itself; otherwise home data loads for the saved city.
        Store city = getCity();
        if (TextUtils.isEmpty(city.getCityId())) {
            initCity();
        } else {
            loadHomeData(getCity());
        }
        fragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        // The listener must be set before check, because check is what fires onCheckedChanged and
        // builds the home fragment that onResponse later writes into.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(R.id.radio0);
        loginChat();
        registerPushReceiver();
        // Runs MainIntentCallback once, about one second after startup.
        new Handler(new MainIntentCallback(this)).sendEmptyMessageDelayed(0, 1000);
        if (getIntent().hasExtra(UserInfo2.class.getSimpleName())) {
            UserInfo2 userInfo = (UserInfo2) getIntent().getExtras().get(UserInfo2.class.getSimpleName());
            // A UserInfo2 extra on the launching intent is handed to MainDataHandler with the same
            // one-second delay.
            new MainDataHandler(this, userInfo).sendEmptyMessageDelayed(0, 1000);
        }

        // Push SDK initialization is repeated in onNewIntent as well.
        PushManager.getInstance().initialize(this.getApplicationContext());
    }

    /**
     * Called from initView; the matching unregister is in onDestroy.
     */
    public void registerPushReceiver() {
        IntentFilter pushFilter = new IntentFilter();
        pushFilter.addAction("");
        pushFilter.addAction("PUSH_UPDATE");
        pushFilter.addAction("");
        pushFilter.setPriority(900);
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, pushFilter);
    }

    /**
     * Guarded by the city field, so only the first call looks up the default city, stores it under
     * the Store class name (the key MyApplication.getCity reads), loads home data and marks dirty;
     * later calls do nothing.
     */
    public void initCity() {
        if (city == null) {
            city = CityCache.findByName(this, "");
            MyApplication.getInstance().putObject(Store.class.getName(), city);
            loadHomeData(city);
            dirty = true;
        }
    }

    /**
     * Opens goods detail only when the intent has goods_id and its city_id equals the current
     * city's id; an intent for another city, or without city_id, is ignored.
     */
    public void handleGoodsIntent(Intent intent) {
        if (intent.hasExtra("goods_id")) {
            String goodsId = (String) intent.getExtras().get("goods_id");
            String cityId = (String) intent.getExtras().get("city_id");
            if (getCity().getCityId().equals(cityId)) {
                startActivity(new Intent(Main.this, GoodsDetail.class).putExtra("goods_id", goodsId));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All tab changes go into one transaction with fade animations, committed once at the end.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().setCustomAnimations(R.anim.fade_in,
                R.anim.fade_out);
        // Each case hides every existing fragment, creates and adds its own only on first use,
        // then shows it; e.g. going to the cart for the first time hides home, adds a new
        // ShopCartFragment, shows it and posts MainTimerHandler after 300 ms.
        switch (checkedId) {
            case R.id.radio0:
                hideFragments(fragmentTransaction);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    // addToBackStack is called only when a fragment is first added, so the back
                    // stack grows by one entry per tab ever opened, not per switch.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.content, homeFragment);
                }
                fragmentTransaction.show(homeFragment);
                // A pending refresh from onActivityResult is applied through MainRefreshHandler
                // 300 ms after the home tab is shown.
                if (needRefresh) {
                    new MainRefreshHandler(this).sendEmptyMessageDelayed(0, 300);
                }
                break;
            case R.id.radio1:
                hideFragments(fragmentTransaction);
                if (classifyFragment == null) {
                    classifyFragment = new ClassifyFragment();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.content, classifyFragment);
                }
                fragmentTransaction.show(classifyFragment);
                new MainStateHandler(this).sendEmptyMessageDelayed(0, 300);
                break;
            case R.id.radio2:
                hideFragments(fragmentTransaction);
                if (shopCartFragment == null) {
                    shopCartFragment = new ShopCartFragment(false);
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.content, shopCartFragment);
                }
                fragmentTransaction.show(shopCartFragment);
                new MainTimerHandler(this).sendEmptyMessageDelayed(0, 300);
                break;
            case R.id.radio3:
                hideFragments(fragmentTransaction);
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.add(R.id.content, personalFragment);
                }
                fragmentTransaction.show(personalFragment);
                new MainPollHandler(this).sendEmptyMessageDelayed(0, 300);
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Hides only fragments that already exist, so a tab never opened is skipped rather than passed
     * as null.
     */
    void hideFragments(FragmentTransaction fragmentTransaction) {
        if (homeFragment != null) {
            fragmentTransaction.hide(homeFragment);
        }
        if (classifyFragment != null) {
            fragmentTransaction.hide(classifyFragment);
        }
        if (shopCartFragment != null) {
            fragmentTransaction.hide(shopCartFragment);
        }
        if (personalFragment != null) {
            fragmentTransaction.hide(personalFragment);
        }
    }

    /**
     * Dispatches each completed request by type to the fragment that owns it; types not listed get
     * only the superclass handling above.
     */
    @Override
    public void onResponse(BaseRequest request, String response) throws Exception {
        super.onResponse(request, response);
        if (request instanceof HomeRequest) {
            homeFragment.onResponse(request, response);
            Store city = getCity();
            // After the home data is applied, a non-empty city id also sets the city label and
            // loads page 1 of the list.
            if (!TextUtils.isEmpty(city.getCityId())) {
                homeFragment.setCity(city.getAddress());
                homeFragment.loadPage(1);
            }
        } else if (request instanceof RecommendRequest) {
            homeFragment.onResponse(request, response);
        } else if (request instanceof AdvListRequest) {
            // Adverts are parsed here, and only the banner list is passed to the home fragment.
            AdvParser advParser = new AdvParser();
            advParser.parse(response);
            homeFragment.showBanners(advParser.getAdvs());
        } else if (request instanceof ShopCartListRequest) {// 查询购物项
            // List, modify and delete cart results all go to the same onCartResult method.
            shopCartFragment.onCartResult(request, response);
        } else if (request instanceof ShopCartModifyRequest) {// 修改购物项
            shopCartFragment.onCartResult(request, response);
        } else if (request instanceof ShopCartDeleteRequest) {// 删除购物项
            shopCartFragment.onCartResult(request, response);
        } else if (request instanceof MobileRegRequest) {
            BaseParser baseParser = new BaseParser();
            baseParser.parse(response);
        } else if (request instanceof BrandListRequest) {// 品牌列表
            classifyFragment.onBrandResponse(request, response);
        } else if (request instanceof SignDayRequest) {
            BaseParser baseParser = new BaseParser();
            baseParser.parse(response);
            showToast(true, "");
        } else if (request instanceof SubmitCartRequest) {
            BaseParser baseParser = new BaseParser();
            baseParser.parse(response);
            showToast(true, R.string.HINT_ADD_TROLLEY);
        }
    }

    /**
     * Unlike onResponse, each branch checks its fragment for null; errors of other request types,
     * including cart modify and delete, get only the superclass handling.
     */
    @Override
    public void onError(BaseRequest request, Throwable ex) {
        super.onError(request, ex);
        if (request instanceof HomeRequest || request instanceof RecommendRequest) {
            if (homeFragment != null)
                homeFragment.onError(request, ex);
        } else if (request instanceof ShopCartListRequest) {
            if (shopCartFragment != null)
                shopCartFragment.onCartError(request, ex);
        } else if (request instanceof BrandListRequest) {
            if (classifyFragment != null)
                classifyFragment.onBrandError(request, ex);
        }
    }

    /**
     * Checking radio0 fires onCheckedChanged, so this shows the home tab and may post its pending
     * refresh.
     */
    public void checkHomeTab() {
        if (radioGroup != null)
            radioGroup.check(R.id.radio0);
    }

    public void requestAdverts() {
        executeRequestWithMessageRes(new AdvListRequest(getCity().getCityId()), -1);
    }

    /** 加载首页数据 */
    public void loadHomeData(Store city) {
        // Issues two requests keyed by city id: adverts use getCity(), while the home request uses
        // the store passed in.
        requestAdverts();
        HomeRequest request = new HomeRequest(city.getCityId());
        executeRequest(request);
    }

    /**
     * Paging arguments pass straight through; the response comes back in onResponse as a
     * RecommendRequest and goes to the home fragment.
     */
    public void requestList(int pageSize, int pageIndex) {
        RecommendRequest request = new RecommendRequest(getCity().getCityId(), pageSize, pageIndex);
        executeRequest(request);
    }

    public void requestBrandList() {
        executeRequest(new BrandListRequest(getCity().getCityId()));
    }

    /** 选城市 */
    public void selectCity() {
        // Request code 20 is the one onActivityResult checks to reload city-dependent data.
        startActivityForResult(new Intent(this, SelCity.class), 20);
    }

    /**
     * Each new intent first switches to the home tab, then handles a push payload, a login extra
     * (chat login plus MainCheckHandler after 300 ms) and a goods link, in that order.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lastIntent = intent;
        checkHomeTab();
        if (intent.hasExtra(UserInfo2.class.getSimpleName())) {
            handlePushMessage((UserInfo2) intent.getExtras().get(UserInfo2.class.getSimpleName()));
        }

        if (intent.hasExtra(Login.class.getName())) {// 获取个人信息
            loginChat();
            new MainCheckHandler(this).sendEmptyMessageDelayed(0, 300);
        }
        handleGoodsIntent(intent);
        PushManager.getInstance().initialize(this.getApplicationContext());
    }

    // 处理推送消息
    public void handlePushMessage(UserInfo2 userInfo2) {
        OrderInfo orderInfo = new OrderInfo();
        if (userInfo2 != null) {
            switch (userInfo2.getLevel()) {
                case 1:
                    startActivity(new Intent(Main.this, AYMessage.class));
                    break;
                case 2:
                    startActivity(new Intent(this, IBrowser.class).putExtra("TITLE",
                            getResources().getString(R.string.msg_detail)).putExtra("URL",
                            "yh_msg_open_content_1_0.html?msg_id=" + userInfo2.getMessageId() + "&"));
                    break;
                case 3:// 订单消息
                    MyApplication.getInstance().getLogger().log("msg -- " + userInfo2);
                    orderInfo.setOrderNo(userInfo2.getMessageId());
                    orderInfo.setOrderType(userInfo2.getScore());
                    // Order type 6 selects the refund screen; e.g. level 3 with score 6 opens
                    // RefundOrderDetail with the message id as order number.
                    if (userInfo2.getScore() == 6) {
                        startActivity(new Intent(this, RefundOrderDetail.class).putExtra(
                                OrderInfo.class.getSimpleName(), orderInfo));
                    } else {
                        startActivity(new Intent(this, OrderDetail.class).putExtra(
                                OrderInfo.class.getSimpleName(), orderInfo));
                    }
                    break;
                case 4:// 预存款
                    // The deposit screen receives its data through a Brand: the message id goes
                    // into name and the score, as text, into logo.
                    Brand brands = new Brand();
                    brands.setName(userInfo2.getMessageId());
                    brands.setLogo(String.valueOf(userInfo2.getScore()));
                    startActivity(new Intent(this, DepositDetail.class).putExtra(Brand.class.getName(), brands)
                            .putExtra("url", "source=2&"));
                    break;
                case 5:// 投诉详情
                    // The complaint screen gets the message id as the notice title and the score
                    // as its type.
                    Notice notice = new Notice();
                    notice.setTitle(userInfo2.getMessageId());
                    notice.setType(userInfo2.getScore());
                    startActivity(new Intent(this, ComplainDetail.class).putExtra(Notice.class.getName(), notice));
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Chat login runs only when the profile has a non-empty user id; the result goes to
     * ImLoginCallback through a Handler on the calling thread's looper.
     */
    public void loginChat() {
        if (!getProfile().getUserId().equals("")) {
            new ChatLoginHelper().login(getProfile(), this, new Handler(new ImLoginCallback(this)));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing the registration made in initView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit: a press at t=5000 after the hint at t=4000 gives 1000,
        // not over 2000, so the app finishes and exits; a press at t=7000 would show the hint
        // again and reset the time.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast(R.string.CLICK_AGAIN_EXIT);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            org.cj.MyApplication.getInstance().exit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncs cart and personal data on each resume, but only for fragments already created.
        if (shopCartFragment != null) {
            shopCartFragment.updateView();
        }
        if (personalFragment != null) {
            personalFragment.refreshUserInfo();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both flags are set for every result, whatever the request or result code; the
        // city-picker case then clears one of them depending on the active tab.
        dirty = true;
        needRefresh = true;
        if (requestCode == 20) {
            switch (radioGroup.getCheckedRadioButtonId()) {
                // On the home tab the reload happens now, so no deferred refresh is needed; on
                // other tabs needRefresh stays set for the next home selection.
                case R.id.radio0:
                    needRefresh = false;
                    if (homeFragment != null) {
                        loadHomeData(getCity());
                        homeFragment.setCity(getCity().getAddress());
                    }
                    break;
                case R.id.radio1:
                    // On the classify tab dirty is cleared and the fragment redraws its city
                    // directly.
                    dirty = false;
                    if (classifyFragment != null) {
                        classifyFragment.onTabVisibilityChanged(true);
                        classifyFragment.showCity();
                    }
                    break;
            }
        }
    }
}
