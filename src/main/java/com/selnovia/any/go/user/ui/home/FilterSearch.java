/*
 * Searches goods and shows them in a grid with pull-to-refresh and load-more, keeping all search
 * criteria in one DeviceInfo, searchParams. initView fills searchParams from the intent extras and
 * loads the category tree from TypeCache, then calls reloadGoods. Two popups change the criteria:
 * the sort popup sets a platform code and reloads through setCheckedOption, and the category popup
 * shows categories and their items through listener classes that receive this screen. reloadGoods
 * and the load-more callback both send a GoodsSearchRequest, and isRefresh tells onResponse and
 * onError which kind was sent last.
 */
package com.selnovia.any.go.user.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.data.TypeCache;
import com.selnovia.any.go.user.model.Category;
import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.model.DeviceInfo;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.parser.GoodListParser2;
import com.selnovia.any.go.user.request.goods.GoodsSearchRequest;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.GoodsGridAdapter;
import com.selnovia.any.go.user.ui.adapter.PopupFilterAdapter;
import com.selnovia.any.go.user.ui.adapter.PopupListAdapter;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.view.BGARefresh.BGARefreshLayout;
import com.selnovia.any.go.user.view.BGARefresh.BGANormalRefreshViewHolder;
import com.selnovia.any.go.user.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;
import org.cj.view.ClearEditText;

public class FilterSearch extends Base implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    GoodsGridAdapter goodsAdapter;
    List<Goods> goodsList = new ArrayList<>();
    View modPopupView, typePopupView;
    LinearLayout layout;
    TranslateAnimation popupAnimation;
    /**
     * Both popups are created the first time they are shown and reused after that.
     */
    private PopupWindow modPopup = null;
    PopupWindow typePopup = null;
    ListView typeListView, subTypeListView;
    PopupListAdapter typeAdapter;
    PopupFilterAdapter subTypeAdapter;
    /**
     * Category tree from TypeCache; each CartInfo carries its own list of items.
     */
    List<CartInfo> categories = new ArrayList<>();
    BGARefreshLayout refreshLayout;
    MyGridView gridView;
    ClearEditText searchEdit;
    String searchKey = "", categoryKey = "";
    /**
     * Set from the "index" extra, or by the item search in initView.
     */
    int selectedCategoryIndex;
    boolean modPopupShown = true;
    /**
     * Sent with every GoodsSearchRequest. As the code fills it, app version holds the keyword,
     * imei holds the category id, channel holds the item id, user agent holds a sub-category name,
     * and platform holds the sort code.
     */
    DeviceInfo searchParams = new DeviceInfo();
    Category.SubCategory searchFilter = new Category.SubCategory();
    /**
     * pageNo moves by pageSize on each load-more (1, 11, 21...) and returns to 1 on reload.
     */
    int pageNo = 1, pageSize = 10;
    /**
     * True for a reload from page 1 and false for load-more; read when the reply or error arrives.
     */
    boolean isRefresh = true;

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before initViews, which looks up its views.
        setContentView(R.layout.activity_home_search);

        this.initViews();

        // With an empty cache both popup adapters stay null; otherwise the item list starts with
        // the first category's items.
        categories = TypeCache.loadAll(this);
        if (categories.size() > 0) {
            typeAdapter = new PopupListAdapter(this, categories);
            subTypeAdapter = new PopupFilterAdapter(this, categories.get(0).getCartItems());
        }

        // "SEARCHKEY" always goes into the criteria, but it is shown in the edit box only when no
        // "HIDE" extra is present.
        if (getIntent().hasExtra("SEARCHKEY")) {
            searchParams.setAppVersion(getIntent().getExtras().getString("SEARCHKEY"));
            if (!getIntent().hasExtra("HIDE"))
                searchEdit.setText(getIntent().getExtras().getString("SEARCHKEY"));
        }

        // Only one of the three kinds of category extra is used, checked in this order.
        if (getIntent().hasExtra(CartInfo.class.getSimpleName())) {
            CartInfo cart = (CartInfo) getIntent().getExtras().get(CartInfo.class.getSimpleName());
            ((TextView) findViewById(R.id.textView2)).setText(cart.getCartName());
            searchParams.setImei(cart.getId());
            // Bundle.getInt returns 0 when "index" is absent.
            selectedCategoryIndex = getIntent().getExtras().getInt("index");
        } else if (getIntent().hasExtra(CartInfo.CartItem.class.getName())) {
            CartInfo.CartItem cartItem = (CartInfo.CartItem) getIntent().getExtras().get(CartInfo.CartItem.class.getName());
            ((TextView) findViewById(R.id.textView2)).setText(cartItem.getItemName());

            // Every item of every category is compared with the passed item's id. A match stores
            // the category id, the item id and the category index. There is no break, so the last
            // match wins, and with no match the criteria get no category.
            for (int idx = 0; idx < categories.size(); idx++) {
                CartInfo cartInfo = categories.get(idx);

                for (int jdx = 0; jdx < cartInfo.getCartItems().size(); jdx++) {
                    if (((CartInfo.CartItem) cartInfo.getCartItems().get(jdx)).getId().equals(cartItem.getId())) {
                        searchParams.setImei(cartInfo.getId());
                        searchParams.setChannel(((CartInfo.CartItem) cartInfo.getCartItems().get(jdx)).getId());
                        selectedCategoryIndex = idx;
                    }
                }
            }

        } else if (getIntent().hasExtra(Category.class.getName())) {
            // The SubCategory object is read under Category's class name key, and only its name
            // goes into the criteria.
            searchFilter = (Category.SubCategory) getIntent().getExtras().get(Category.class.getName());
            searchParams.setUserAgent(searchFilter.getName());
        }

        // The first search runs with whatever criteria were gathered above.
        reloadGoods();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;

            // Reruns the search from page 1 with the current criteria.
            case R.id.right:
                reloadGoods();
                break;

            // The header's arrow icon is swapped to sj2 before its popup opens.
            case R.id.layout_2:
                ((TextView) findViewById(R.id.textView2)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sj2), null);
                showTypePopup();
                break;

            case R.id.layout_1:
                ((TextView) findViewById(R.id.textView1)).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.sj2), null);
                showModPopup();
                break;
        }
    }

    @Override
    public void onResponse(BaseRequest req, String res) throws Exception {
        super.onResponse(req, res);

        if (req instanceof GoodsSearchRequest) {
            GoodListParser2 parser = new GoodListParser2();
            parser.parse(res);

            // Both spinners are ended because either one may have started this request; isRefresh
            // alone decides how the list changes.
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();

            if (isRefresh)
                goodsList.clear();
            // An empty page after load-more gives a "no more goods" toast. After a reload, an
            // empty result shows the empty layout instead.
            if (parser.getGoods().size() == 0 && !isRefresh)
                showToast(getString(R.string.HINT_HAS_NO_MORE_GOODS));

            goodsList.addAll(parser.getGoods());

            goodsAdapter.updateItems(goodsList);

            findViewById(R.id.loading_layout).setVisibility(View.GONE);
            findViewById(R.id.empty_layout).setVisibility(goodsList.size() == 0 ? View.VISIBLE : View.GONE);
            // The empty layout and the refresh layout take turns, so exactly one of them is
            // visible.
            findViewById(R.id.rl_scrollview_refresh).setVisibility(goodsList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onError(BaseRequest req, Throwable tr) {
        super.onError(req, tr);
        // Only a failed load-more moves pageNo back one step, for example 11 to 1. Both spinners
        // are ended for any failed request.
        if (req instanceof GoodsSearchRequest && !isRefresh)
            pageNo -= pageSize;
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initViews() {
        refreshLayout = findViewById(R.id.rl_scrollview_refresh);
        refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        refreshLayout.setDelegate(this);

        gridView = findViewById(R.id.gridView1);
        goodsAdapter = new GoodsGridAdapter(this, goodsList);
        gridView.setAdapter(goodsAdapter);
        layout = findViewById(R.id.layout);

        searchEdit = findViewById(R.id.editText1);

        findViewById(R.id.right).setOnClickListener(this);
        findViewById(R.id.layout_1).setOnClickListener(this);
        findViewById(R.id.layout_2).setOnClickListener(this);
        findViewById(R.id.left).setOnClickListener(this);

        ((ImageView) findViewById(R.id.empty_img)).setImageResource(R.mipmap.y_09);
        ((TextView) findViewById(R.id.empty_textView1)).setText(getString(R.string.HINT_SEARCH_DATA));
        ((TextView) findViewById(R.id.empty_textView2)).setText(getString(R.string.HINT_SEARCH_DATA_));
        findViewById(R.id.empty_btn_layout).setVisibility(View.GONE);

        // The popup slide starts 375 dp (converted to pixels) above and ends at the layout's
        // on-screen y, read once here, over 500 ms.
        int[] location = new int[2];
        int height = DensityUtil.dpToPx(this, 375);
        layout.getLocationOnScreen(location);
        popupAnimation = new TranslateAnimation(0, 0, -height, location[1]);
        popupAnimation.setDuration(500);

        // Grid item clicks and edit text changes are handled by separate listener classes that
        // receive this screen.
        gridView.setOnItemClickListener(new FilterSearchItemListener(this));

        searchEdit.addTextChangedListener(new FilterSearchTextWatcher(this));
    }

    /**
     * Unchecks all five sort boxes and then checks the one numbered idx. Values outside 1 to 5
     * leave none checked. The search then reloads from page 1 so the new sort applies.
     */
    public void setCheckedOption(int idx) {
        ((CheckBox) modPopupView.findViewById(R.id.checkBox1)).setChecked(false);
        ((CheckBox) modPopupView.findViewById(R.id.checkBox2)).setChecked(false);
        ((CheckBox) modPopupView.findViewById(R.id.checkBox3)).setChecked(false);
        ((CheckBox) modPopupView.findViewById(R.id.checkBox4)).setChecked(false);
        ((CheckBox) modPopupView.findViewById(R.id.checkBox5)).setChecked(false);

        if (idx == 1)
            ((CheckBox) modPopupView.findViewById(R.id.checkBox1)).setChecked(true);
        else if (idx == 2)
            ((CheckBox) modPopupView.findViewById(R.id.checkBox2)).setChecked(true);
        else if (idx == 3)
            ((CheckBox) modPopupView.findViewById(R.id.checkBox3)).setChecked(true);
        else if (idx == 4)
            ((CheckBox) modPopupView.findViewById(R.id.checkBox4)).setChecked(true);
        else if (idx == 5)
            ((CheckBox) modPopupView.findViewById(R.id.checkBox5)).setChecked(true);
        reloadGoods();
    }

    /**
     * Click handler for one row of the sort popup, keyed by option number. Options 1 to 5 close
     * the popup, write their label into textView1, set a platform code and call setCheckedOption;
     * option 100 only closes it.
     */
    class OptionClickListener implements View.OnClickListener {
        int option;

        public OptionClickListener(int idx) {
            option = idx;
        }

        @Override
        public void onClick(View view) {
            switch (option) {
                case 1:
                    modPopup.dismiss();
                    ((TextView) findViewById(R.id.textView1)).setText("由高到低");
                    // Option numbers differ from the codes sent: 1 sends 2, 2 sends 1, 3 sends 3,
                    // 4 sends 0 and 5 sends 4.
                    searchParams.setPlatform(2);
                    setCheckedOption(option);
                    break;

                case 2:
                    modPopup.dismiss();
                    ((TextView) findViewById(R.id.textView1)).setText("由低到高");
                    searchParams.setPlatform(1);
                    setCheckedOption(option);
                    break;

                case 3:
                    modPopup.dismiss();
                    ((TextView) findViewById(R.id.textView1)).setText("销量");
                    searchParams.setPlatform(3);
                    setCheckedOption(option);
                    break;

                case 4:
                    modPopup.dismiss();
                    ((TextView) findViewById(R.id.textView1)).setText("综合");
                    searchParams.setPlatform(0);
                    setCheckedOption(option);
                    break;

                case 5:
                    modPopup.dismiss();
                    ((TextView) findViewById(R.id.textView1)).setText("人气");
                    searchParams.setPlatform(4);
                    setCheckedOption(option);
                    break;

                case 100:
                    modPopup.dismiss();
                    break;
            }
        }
    }

    public void showModPopup() {
        // The view and window are built once, but the row listeners are set again on every show.
        if (modPopup == null) {
            modPopupView = getLayoutInflater().inflate(R.layout.popupwindow_search_mod, null);
            initModPopuWindow(modPopupView);
        }

        modPopupView.findViewById(R.id.layout_1).setOnClickListener(new OptionClickListener(100));
        modPopupView.findViewById(R.id.button1).setOnClickListener(new OptionClickListener(1));
        modPopupView.findViewById(R.id.button2).setOnClickListener(new OptionClickListener(2));
        modPopupView.findViewById(R.id.button3).setOnClickListener(new OptionClickListener(3));
        modPopupView.findViewById(R.id.button4).setOnClickListener(new OptionClickListener(4));
        modPopupView.findViewById(R.id.button5).setOnClickListener(new OptionClickListener(5));

        // Drops the popup just below the filter bar, 1 pixel down, then plays the shared slide
        // animation.
        modPopup.showAsDropDown(layout, 0, 1);
        modPopupView.setAnimation(popupAnimation);
        modPopupView.startAnimation(popupAnimation);

        // FilterSearchDismissListener receives this screen and runs whenever the sort popup
        // closes.
        modPopup.setOnDismissListener(new FilterSearchDismissListener(this));
    }

    public void showTypePopup() {
        if (typePopup == null) {
            // The view, window and both list views are created together on first use and kept
            // afterwards.
            typePopupView = getLayoutInflater().inflate(R.layout.popupwindow_course, null);
            initTypePopuWindow(typePopupView);
            typeListView = typePopupView.findViewById(R.id.listView1);
            subTypeListView = typePopupView.findViewById(R.id.listView2);
        }

        typeListView.setAdapter(typeAdapter);
        subTypeListView.setAdapter(subTypeAdapter);

        // Highlights the category whose id equals the category id in searchParams and loads its
        // items into the second list. With no match, the earlier selection stays.
        for (int idx = 0; idx < categories.size(); idx++) {
            if (categories.get(idx).getId().equals(searchParams.getImei())) {
                typeAdapter.setSelectedPos(idx);
                subTypeAdapter.updateItems(categories.get(idx).getCartItems());
            }
        }

        typePopupView.setAnimation(popupAnimation);
        typePopupView.startAnimation(popupAnimation);

        typePopupView.findViewById(R.id.layout_1).setOnClickListener(new FilterSearchClickListener(this));
        if (categories.size() != 0) // 无分类数据时不弹出
            typePopup.showAsDropDown(layout, 0, 1);

        // Clicks on a category and on an item are handled by separate listener classes that
        // receive this screen.
        typeListView.setOnItemClickListener(new CategoryItemListener(this));

        subTypeListView.setOnItemClickListener(new SubCategoryItemListener(this));

        // SubCategoryDismissListener is set on every show, even when an empty category list kept
        // the popup from opening.
        typePopup.setOnDismissListener(new SubCategoryDismissListener(this));
    }

    public void initModPopuWindow(View modPopupView) {
        // A full-size focusable window over the given view, filled with the popup_main_background
        // colour.
        modPopup = new PopupWindow(modPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        modPopup.setBackgroundDrawable(getResources().getDrawable(R.color.popup_main_background));
        modPopup.update();
        modPopup.setTouchable(true);
        modPopupView.setFocusableInTouchMode(true);
    }

    public void initTypePopuWindow(View typePopupView) {
        typePopup = new PopupWindow(typePopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        typePopup.setBackgroundDrawable(getResources().getDrawable(R.color.popup_main_background));
        typePopup.update();
        typePopup.setTouchable(true);
        typePopupView.setFocusableInTouchMode(true);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        reloadGoods();
    }

    public void reloadGoods() {
        isRefresh = true;
        pageNo = 1;
        executeRequestWithMessageRes(new GoodsSearchRequest(pageNo, searchParams, getCity().getId()), -1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        pageNo += pageSize;
        executeRequestWithMessageRes(new GoodsSearchRequest(pageNo, searchParams, getCity().getId()), -1);

        // Returning true leaves the layout in the loading-more state until onResponse or onError
        // calls endLoadingMore.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 3 brings a new "SEARCHKEY", which is put into the edit box before the search
        // reruns from page 1.
        if (resultCode == 3) {
            searchEdit.setText(data.getExtras().getString("SEARCHKEY"));
            reloadGoods();
        }

    }
}
