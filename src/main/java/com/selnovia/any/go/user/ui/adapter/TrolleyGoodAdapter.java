/*
 * Binds shopping cart rows from Goods items and wires each row's checkbox, minus and plus buttons
 * and quantity field to listeners that change the item and post messages to handler8. The onSale
 * flag serves as the row's selected state. After each change the listeners call getTotalPrice and
 * isAllSelected, which read that flag across all items. A quantity change updates the model first
 * and then the quantity field's text, whose watcher keeps the minus button's enabled state in
 * step.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.shopcart2.ShopCartFragment;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

/**
 *
 *  购物车商品项Adapter
 *
 */
public class TrolleyGoodAdapter extends ListBaseAdapter {

    /**
     * Package-private so that the row listeners in this package can post through it; it holds the
     * Handler given to the constructor.
     */
    Handler handler8;
    /**
     * Switches the row layout: true shows lay and hides lay2 and the quantity label. setEditing
     * redraws every row.
     */
    boolean editing = false;
    public TrolleyGoodAdapter(Context context, List<?> items, Handler handler8, boolean editing) {
        super(context, items);
        this.handler8 = handler8;
        this.editing = editing;
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Goods item = (Goods) getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_trolley_good, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageView pic = holder.getPictureView();
        LinearLayout lay = holder.getFirstLayout();
        LinearLayout lay2 = holder.getSecondLayout();
        Button btn = holder.getPrimaryButton();
        holder.getSecondaryButton();
        final EditText editText = holder.getEditText();

        if(editing){
            lay.setVisibility(View.VISIBLE);
            lay2.setVisibility(View.GONE);
            holder.getOriginalPriceView().setVisibility(View.GONE);
        }else{
            lay.setVisibility(View.GONE);
            lay2.setVisibility(View.VISIBLE);
            holder.getOriginalPriceView();
        }
        // Set directly here because the watcher is added only after the text below is set, so it
        // does not run for this bind.
        if(item.getQuantity()==1){
            btn.setEnabled(false);
        }else{
            btn.setEnabled(true);
        }

        // imagerequest
        com.bumptech.glide.Glide.with(this.context).load(item.getShareUrl()).placeholder(R.mipmap.network).into(pic);

        holder.getTitleView().setText(item.getName());

        // A brand of "-1" switches the shown price to the category value. DensityUtil.formatPrice
        // receives the small and big money styles.
        holder.getPriceView().setText(DensityUtil.formatPrice(context,(item.getBrand().equals("-1") ? item.getCategory() : item.getBrand()),
                R.style.tv_money_shop_small, R.style.tv_money_shop_big));
        holder.getOriginalPriceView().setText("x"+item.getQuantity());
        // Weight is parsed as a float and passed through PRICE_FORMAT; a non-numeric weight throws
        // NumberFormatException.
        holder.getNeedIntegralView().setText(DensityUtil.formatPrice(context, PageConstants.PRICE_FORMAT.format(Float.parseFloat(item.getWeight())),
                R.style.tv_money_shop_small, R.style.tv_money_shop_big));

        // The checkbox is set from onSale on every bind, so a recycled row shows this item's
        // state, which ToggleCheckListener later flips.
        holder.getCheckBox().setChecked(item.isOnSale());

        holder.getCheckBox().setOnClickListener(new ToggleCheckListener(this, item));
        // A recycled EditText still carries, in its tag, the watcher of the item it showed before.
        // Removing that watcher before setText stops it from reacting to this row's text using the
        // old item's quantity, and keeps watchers from piling up on the field.
        Object oldWatcher = editText.getTag();
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        holder.getEditText().setText(String.valueOf(item.getQuantity()));

        // New listeners on each bind replace those of the recycled row, so each tap acts on this
        // row's item and EditText.
        holder.getPrimaryButton().setOnClickListener(new DecreaseListener(this, item, editText));
        holder.getSecondaryButton().setOnClickListener(new IncreaseListener(this, item, editText));

        QuantityWatcher2 watcher = new QuantityWatcher2(this, item, btn);
        holder.getEditText().addTextChangedListener(watcher);
        // Stored in the tag so the next bind of this view can remove it.
        editText.setTag(watcher);

        // The position is captured now, and QuantityClickListener sends this index when tapped.
        holder.getEditText().setOnClickListener(new QuantityClickListener(this, position));

        return convertView;
    }

    /**
     * Sums quantity times the parsed discount over items whose onSale flag is set, so an empty
     * list or no selection gives 0. Example: quantities 2 and 1 with discounts "3.5" and "4", both
     * selected, give 2*3.5 + 1*4 = 11.0. A non-numeric discount throws NumberFormatException.
     */
    final float getTotalPrice() {
        float sum = 0;
        for (int i = 0; i < this.items.size(); i++) {
            Goods item = (Goods) this.items.get(i);
            if (item.isOnSale()) {
                float subPrice = item.getQuantity();
                sum += subPrice * Float.parseFloat(item.getDiscount());
            }
        }
        return sum;
    }

    /**
     * Returns false at the first item whose onSale flag is clear and true otherwise, so an empty
     * list counts as all selected.
     */
    final boolean isAllSelected() {
        boolean bResult = false;
        for (int i = 0; i < this.items.size(); i++) {
            Goods item = (Goods) this.items.get(i);
            if (!item.isOnSale()) {
                return bResult;
            }
        }
        bResult = true;
        return bResult;
    }

    /**
     * Sets the item at the captured position to the checked state from the callback instead of
     * flipping it, then posts the total and the all-selected flag as ToggleCheckListener does.
     */
    private final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

        int position;
        public CheckChangeListener(int position) {
            this.position = position;
        }

        @Override
        public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {

            Goods item = (Goods)TrolleyGoodAdapter.this.items.get(this.position);
            item.setOnSale(paramBoolean);

            TrolleyGoodAdapter.this.handler8.sendMessage(TrolleyGoodAdapter.this.handler8.obtainMessage(ShopCartFragment.MSG_TOTAL_PRICE,
                    Float.valueOf(TrolleyGoodAdapter.this.getTotalPrice())));

            TrolleyGoodAdapter.this.handler8.sendMessage(TrolleyGoodAdapter.this.handler8.obtainMessage(ShopCartFragment.MSG_SELECT_ALL,
                    Boolean.valueOf(TrolleyGoodAdapter.this.isAllSelected())));
        }

    }
}
