/*
 * Bottom sheet for choosing a goods item's specs and quantity. The three-argument constructor
 * stores the goods and listener. onCreate finds the views, wires one GoodsParaClickListener and a
 * GoodsParaTextWatcher, then calls refresh, which derives the purchase cap, fills price, code,
 * cover and spec list, and applies the button layout for GoodsDetail.dialogMode. Quantity steps,
 * spec changes reported through the handler, and the buy, cancel and ok buttons all hand the
 * dialog's own Goods object to GoodsParaListener.onGoodsParaSelected with an operation code; the
 * three buttons first pass checkLimit.
 */
package com.selnovia.any.go.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.GoodsParamAdapter;
import com.selnovia.any.go.user.ui.home.GoodsDetail.GoodsDetail;
import com.selnovia.any.go.user.utils.DensityUtil;
import com.selnovia.any.go.user.utils.GlideUtil;

import org.cj.MyApplication;
import org.cj.device.DeviceInfo;

public class GoodsParaDialog extends Dialog {
    /**
     * Operation passed by the cancel button, which checkLimit lets through unchecked. Its value
     * must differ from GoodsDetail.MODE_BUY_NOW, since both are case labels in checkLimit's
     * switch.
     */
    public static final int OP_DEFAULT = 0x11;
    Context context;
    Goods goods = new Goods();
    MyListView specList;
    EditText numberEdit;
    Button okButton, cancelButton, decButton, addButton, buyButton;
    TextView priceText, codeText, inventoryText;
    ImageView coverImage;
    TagCloudView tagCloud;
    GoodsParamAdapter adapter;
    /**
     * Quantity counter that decrease and increase step and then copy into goods. It starts at 1
     * and is never read back from goods or from numberEdit.
     */
    int count = 1;
    /**
     * Upper bound for the quantity, set by refresh: the smaller of getCommentCount() -
     * getFavoriteCount() and getRating() when limited, otherwise getRating(). increase and
     * checkLimit compare goods.getQuantity() against it.
     */
    int limit;
    private View contentView;
    /**
     * True when getCommentCount() is non-zero; it chooses which cap and which tip apply, and
     * GoodsParaTextWatcher reads it too.
     */
    boolean limited = false;
    GoodsParaListener listener;
    /**
     * Passed to GoodsParamAdapter. Any message it receives makes GoodsParaHandlerCallback call
     * notifyListener, which reports MODE_SPECS_CHANGED.
     */
    Handler handler = new Handler(new GoodsParaHandlerCallback(this));
    Bundle savedState;
    public int operation;

    /**
     * Static, so one flag is shared by all instances; onCreate sets it true just before the first
     * refresh.
     */
    public static boolean created = false;

    public GoodsParaDialog(Context context) {
        super(context);
    }

    /**
     * Sets context, goods and listener, which refresh, the tips and the quantity steps all read.
     * The one-argument constructor leaves context and listener unset and goods as an empty Goods.
     */
    public GoodsParaDialog(Context context, Goods goods, GoodsParaListener listener) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        this.goods = goods;
        this.listener = listener;

        setCanceledOnTouchOutside(true);
    }


    /**
     * Writes to the views found in onCreate, so it may run only after onCreate; setGoods calls it
     * as well.
     */
    public void refresh() {
        if (goods.getCommentCount() == 0) {
            limited = false;
        } else {
            limited = true;
        }
        if (limited) {
            // Takes the smaller of the remaining count and getRating(). With getCommentCount() 5,
            // getFavoriteCount() 2 and getRating() 10, the remaining 3 is smaller, so limit is 3
            // and the inventory text is not touched.
            limit = goods.getCommentCount() - goods.getFavoriteCount() > goods.getRating() ? goods.getRating() : goods.getCommentCount() - goods.getFavoriteCount();
            if (goods.getCommentCount() - goods.getFavoriteCount() > goods.getRating()) {
                // The inventory line is written only when getRating() is the cap and below 100;
                // otherwise inventoryText keeps whatever text it had before.
                if (goods.getRating() < 100)
                    inventoryText.setText(Html.fromHtml(context.getString(R.string.tv_inverntory_buy_sum, goods.getRating())));
            }
        } else {
            limit = goods.getRating();
            if (goods.getRating() < 100)
                inventoryText.setText(Html.fromHtml(context.getString(
                        R.string.tv_inverntory_buy_sum, goods.getRating())));
        }
        MyApplication.getInstance().getLogger().log("limit_buy_num == " + limit);
        // Shows getBrand() as the price unless it is "-1" or empty, in which case getCategory() is
        // shown instead.
        priceText.setText(
                DensityUtil.formatPrice(context,
                        goods.getBrand().equals("-1") || goods.getBrand().equals("") ? goods.getCategory() : goods.getBrand(),
                        R.style.tv_money_detail_small, R.style.tv_money_detail_big));
        codeText.setText("商品编号:" + goods.getSubtitle());
        // cover image with rounded corners and a placeholder
        com.bumptech.glide.Glide.with(context).load(goods.getShareUrl())
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new GlideUtil.CornerTransform(context, 5)}).placeholder(R.mipmap.network).into(coverImage);
        // Runs before the adapter is built, so the adapter receives filters whose sort order
        // already matches the gallery.
        syncSelected();
        adapter = new GoodsParamAdapter(context, goods.getFilters(), handler);
        specList.setAdapter(adapter);
        // Sets only the field text; count and the goods quantity stay as they are.
        numberEdit.setText("1");
        // Reads the static GoodsDetail.dialogMode on each refresh, so the button layout follows
        // its value at that moment.
        setOperation(GoodsDetail.dialogMode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature can be requested only before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sel_goods_para);
        MyApplication.getInstance().getLogger().log("是new 出来的吗?");

        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        win.setWindowAnimations(R.style.main_menu_animstyle);
        // An empty BitmapDrawable and zero decor padding let the content reach the screen edges.
        // The width is the full screen width from DeviceInfo, and the height wraps the content.
        win.setBackgroundDrawable(new BitmapDrawable());
        win.getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setLayout(DeviceInfo.getInstance().getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        specList = (MyListView) findViewById(R.id.listView1);
        priceText = (TextView) findViewById(R.id.textView1);
        codeText = (TextView) findViewById(R.id.textView2);
        inventoryText = (TextView) findViewById(R.id.textView5);
        coverImage = (ImageView) findViewById(R.id.imageView1);
        numberEdit = (EditText) findViewById(R.id.editText1);
        decButton = (Button) findViewById(R.id.button2);
        addButton = (Button) findViewById(R.id.button3);
        buyButton = (Button) findViewById(R.id.button4);
        cancelButton = (Button) findViewById(R.id.button5);
        okButton = (Button) findViewById(R.id.button6);
        ImageButton closeButton = (ImageButton) findViewById(R.id.button_close);

        // One listener serves all six buttons and dispatches on view id.
        GoodsParaClickListener goodsParaClickListener = new GoodsParaClickListener(this);
        buyButton.setOnClickListener(goodsParaClickListener);
        cancelButton.setOnClickListener(goodsParaClickListener);
        okButton.setOnClickListener(goodsParaClickListener);
        closeButton.setOnClickListener(goodsParaClickListener);
        decButton.setOnClickListener(goodsParaClickListener);
        addButton.setOnClickListener(goodsParaClickListener);

        numberEdit.addTextChangedListener(new GoodsParaTextWatcher(this));
        // refresh comes last, after every view it writes to has been found.
        created = true;
        refresh();
    }

    /**
     * Replaces the goods and redraws; like refresh, it is valid only after onCreate.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
        refresh();
    }

    /**
     * For each gallery entry, finds filters whose getKey() equals the entry's getUrl(), and sets
     * that filter's sort order to the index of the option equal to the entry's getThumbnail(). For
     * example, options [red, blue] and thumbnail blue give sort order 1. If several options match,
     * the last index wins; with no match the sort order is unchanged.
     */
    public void syncSelected() {
        for (int i = 0; i < goods.getGallery().size(); i++) {
            for (int j = 0; j < goods.getFilters().size(); j++) {
                if (goods.getFilters().get(j).getKey().equals(goods.getGallery().get(i).getUrl())) {
                    for (int k = 0; k < goods.getFilters().get(j).getOptions().size(); k++) {
                        if (goods.getFilters().get(j).getOptions().get(k)
                                .equals(goods.getGallery().get(i).getThumbnail())) {
                            goods.getFilters().get(j).setSortOrder(k);
                        }
                    }
                }
            }
        }
    }

    /**
     * Buy button handler. It checks the quantity against the stored operation and, only if that
     * passes, dismisses and reports GoodsDetail.dialogMode with the goods.
     */
    public void onConfirmClick(View obj) {
        if (checkLimit(operation)) {
            dismiss();
            if (listener != null) {
                listener.onGoodsParaSelected(GoodsDetail.dialogMode, goods);
            }
        }
    }

    /**
     * checkLimit(OP_DEFAULT) always returns true, so this always dismisses and reports OP_DEFAULT.
     */
    public void onCancelClick(View obj) {
        if (checkLimit(OP_DEFAULT)) {
            dismiss();
            if (listener != null) {
                listener.onGoodsParaSelected(OP_DEFAULT, goods);
            }
        }
    }

    /**
     * Runs the MODE_BUY_NOW quantity check before closing.
     */
    public void onOkClick(View obj) {
        // On failure checkLimit has already shown a toast, and the dialog stays open.
        if (checkLimit(GoodsDetail.MODE_BUY_NOW)) {
            dismiss();
            if (listener != null) {
                listener.onGoodsParaSelected(GoodsDetail.MODE_BUY_NOW, goods);
            }
        }
    }

    /**
     * Only MODE_BUY_NOW is checked; every other op returns true. The check reads the goods
     * quantity, not the text field. When limited and getRating() exceeds the remaining count, the
     * tip shows the counts; otherwise it shows the inventory tip.
     */
    public boolean checkLimit(int op) {
        String tip = "";
        boolean ok = true;
        switch (op) {
            case OP_DEFAULT:
                break;
            case GoodsDetail.MODE_BUY_NOW:
                // Example with limited goods: getCommentCount() 5, getFavoriteCount() 2 and
                // getRating() 10 give a limit of 3. A quantity of 4 fails, and since 10 exceeds
                // the remaining 3, the tip is filled with 5, 2 and 3.
                if (goods.getQuantity() > limit) {
                    if (limited) {
                        if (goods.getRating() > goods.getCommentCount() - goods.getFavoriteCount()) {
                            tip = context.getString(R.string.tx_limit_buy_tip, goods.getCommentCount(), goods.getFavoriteCount(), goods.getCommentCount() - goods.getFavoriteCount());
                        } else {
                            tip = context.getString(R.string.tx_limit_buy_inventory, goods.getRating());
                        }
                    } else {
                        tip = context.getString(R.string.tx_limit_buy_inventory, goods.getRating());
                    }
                    ((Base) context).showToast(false, tip);
                    // context must be a Base for the toast cast to succeed. A false result makes
                    // every caller skip dismiss and the listener.
                    ok = false;
                }
                break;
            default:
                break;
        }
        return ok;
    }

    public void close() {
        dismiss();
    }

    /**
     * Checks goods.getQuantity() to refuse going below 1, then steps count down and writes it into
     * goods and the field; the new text also runs GoodsParaTextWatcher. For example, count 3 gives
     * quantity 2. Unlike the button handlers, this needs a non-null listener.
     */
    public void decrease() {
        if (goods.getQuantity() == 1) {
            ((Base) context).showToast(false, "至少购买一件商品");
        } else {
            count--;
            goods.setQuantity(count);
            numberEdit.setText(String.valueOf(goods.getQuantity()));
            // Each step reports MODE_QUANTITY_CHANGED with the updated goods.
            listener.onGoodsParaSelected(GoodsDetail.MODE_QUANTITY_CHANGED, goods);
        }
    }

    /**
     * Steps count up only while goods.getQuantity() is below limit. At the cap it leaves count
     * unchanged and shows the inventory tip for unlimited goods or the count tip for limited ones;
     * for example, limit 3 and quantity 3 show a tip.
     */
    public void increase() {
        if (goods.getQuantity() < limit) {
            count++;
            goods.setQuantity(count);
            numberEdit.setText(String.valueOf(goods.getQuantity()));
            listener.onGoodsParaSelected(GoodsDetail.MODE_QUANTITY_CHANGED, goods);
        } else {
            if (!limited) {
                String tip = context.getString(R.string.tx_limit_buy_inventory, goods.getRating());
                ((Base) context).showToast(false, tip);
            } else {
                String tip = context.getString(R.string.tx_limit_buy_tip, goods.getCommentCount(), goods.getFavoriteCount(), goods.getCommentCount() - goods.getFavoriteCount());
                ((Base) context).showToast(false, tip);
            }
        }
    }

    /**
     * Reached through GoodsParaHandlerCallback; reports MODE_SPECS_CHANGED with the goods when a
     * listener is set.
     */
    public void notifyListener() {
        if (listener != null) {
            listener.onGoodsParaSelected(GoodsDetail.MODE_SPECS_CHANGED, goods);
        }
    }

    /**
     * Receives an operation code, either OP_DEFAULT or a GoodsDetail mode, together with the
     * dialog's own Goods instance.
     */
    public interface GoodsParaListener {
        void onGoodsParaSelected(int operation, Goods goods);
    }

    /**
     * MODE_ADD_TO_CART and MODE_BUY_NOW show only the buy button, and MODE_CHOOSE_SPECS shows
     * cancel and ok. Other values leave visibility unchanged. Before onCreate, buyButton is null,
     * so only operation is stored.
     */
    public void setOperation(int op) {
        MyApplication.getInstance().getLogger().log("op == " + op);
        operation = op;
        switch (op) {
            case GoodsDetail.MODE_ADD_TO_CART:
                // cancelButton and okButton are found together with buyButton in onCreate, so
                // testing buyButton alone guards all three.
                if (buyButton != null) {
                    buyButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                }
                break;
            case GoodsDetail.MODE_BUY_NOW:
                if (buyButton != null) {
                    buyButton.setVisibility(View.VISIBLE);
                    cancelButton.setVisibility(View.GONE);
                    okButton.setVisibility(View.GONE);
                }
                break;
            case GoodsDetail.MODE_CHOOSE_SPECS:
                if (buyButton != null) {
                    buyButton.setVisibility(View.GONE);
                    cancelButton.setVisibility(View.VISIBLE);
                    okButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
