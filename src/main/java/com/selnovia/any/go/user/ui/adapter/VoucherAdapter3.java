/*
 * Binds a user's vouchers, held in ProductInfo fields, to list rows. stock sets the region text,
 * sales picks a state (artwork, status stamp, normal or gray colours, which parts show), weight
 * picks a cash or discount title, minQty and description build the spending condition, and
 * imageUrl and detailUrl give the validity period. Tapping the summary view posts message 10 to
 * the handler given to the constructor.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.ProductInfo;

import java.util.List;

import org.cj.MyApplication;
import org.cj.util.AppUtils;

public class VoucherAdapter3 extends ListBaseAdapter {

    public VoucherAdapter3(Context context, List<? extends Object> data, Handler handler) {
        super(context, data, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductInfo voucher = (ProductInfo) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vouchers, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only stock 2 adds a value, the region from getCategory inside 仅限…使用 (only in …), while 3
        // shows just 商家 (merchant).
        switch (voucher.getStock()) {
            case 1://所有地区可用
                holder.getPriceView().setText("无地区使用限制");
                break;
            case 2://单一地区可用
                holder.getPriceView().setText("仅限" + voucher.getCategory() + "使用");
                break;
            case 3://单一商户可用
                holder.getPriceView().setText("商家");
                break;
        }

        // Sales 0 and 1 are usable states with normal artwork and black region text, and 1 adds
        // the state3 stamp. 2 and 3 gray the card, hide the summary and say in the detail view
        // that the voucher is not yet valid or is tied to an unpaid order. 4 and 5 gray the card
        // and hide the first layout.
        switch (voucher.getSales()) {
            case 0:
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate));
                holder.getThumbnailView().setVisibility(View.GONE);
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black));
                holder.getFirstLayout().setVisibility(View.VISIBLE);
                holder.getSummaryView();
                holder.getDetailView().setVisibility(View.GONE);
                break;
            case 1:
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate));
                holder.getThumbnailView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.state3));
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black));
                holder.getFirstLayout().setVisibility(View.VISIBLE);
                holder.getSummaryView();
                holder.getDetailView().setVisibility(View.GONE);
                break;
            case 2:
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate2));
                holder.getThumbnailView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.state2));
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_lght));
                holder.getFirstLayout().setVisibility(View.VISIBLE);
                holder.getSummaryView().setVisibility(View.GONE);
                holder.getDetailView().setText("代金券还未到使用日期");
                break;
            case 3:
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate2));
                holder.getThumbnailView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.state1));
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_lght));
                holder.getFirstLayout().setVisibility(View.VISIBLE);
                holder.getSummaryView().setVisibility(View.GONE);
                holder.getDetailView().setText("该代金券已用于未完成付款的订单");
                break;
            case 4:
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate2));
                holder.getThumbnailView().setVisibility(View.GONE);
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_lght));
                holder.getFirstLayout().setVisibility(View.GONE);
                break;
            case 5:
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate2));
                holder.getThumbnailView().setVisibility(View.GONE);
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_lght));
                holder.getFirstLayout().setVisibility(View.GONE);
                break;
        }

        // Stays null when weight is neither 1 nor 2; TextView treats null text as empty, so the
        // title then shows nothing.
        SpannableString styledText = null;
        // Both branches build the same title text and differ only in style: yellow for sales 0 and
        // 1, dark gray for every other state.
        if (voucher.getSales() == 0 || voucher.getSales() == 1) {
            // Weight 1 is a cash amount: brand 20 gives ￥20, with the small style on the symbol at
            // 0..1 and the big style on the digits at 1..3.
            if (voucher.getWeight() == 1) {
                String new_price = "￥" + voucher.getBrand();
                styledText = new SpannableString(new_price);
                styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_small), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_big), 1, new_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (voucher.getWeight() == 2) {
                String new_price = "";
                if (!TextUtils.isEmpty(voucher.getBrand())) {
                    // Weight 2 is a discount: brand is divided by 10, so 85 becomes 8.5 before
                    // ONE_DECIMAL_FORMAT formats it and 折 is appended; a non-numeric brand throws
                    // NumberFormatException.
                    float saveMoney = Float.parseFloat(voucher.getBrand()) / 10;
                    new_price = PageConstants.ONE_DECIMAL_FORMAT.format(saveMoney) + "折";
                }
                styledText = new SpannableString(new_price);
                MyApplication.getInstance().getLogger().log("new_price -- " + new_price + "\nstyledText.length -- " + styledText.length());
                // an empty value has no characters to style
                if (!new_price.isEmpty()) {
                    // For 8.5折 (length 4) the big style covers 0..3 and the small style only the
                    // final 折 at 3..4.
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_big), 0, new_price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_small), new_price.length() - 1, new_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } else {
            if (voucher.getWeight() == 1) {
                String new_price = "￥" + voucher.getBrand();
                styledText = new SpannableString(new_price);
                styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_dark_gray_small), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_dark_gray_big), 1, new_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (voucher.getWeight() == 2) {
                String new_price = "";
                if (!TextUtils.isEmpty(voucher.getBrand())) {
                    float saveMoney = Float.parseFloat(voucher.getBrand()) / 10;
                    new_price = PageConstants.ONE_DECIMAL_FORMAT.format(saveMoney) + "折";
                }
                styledText = new SpannableString(new_price);
                // an empty value has no characters to style
                if (!new_price.isEmpty()) {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_dark_gray_big), 0, new_price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_dark_gray_small), new_price.length() - 1, new_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Fake bold is set on the title's paint, so it applies to the whole text whatever the
        // spans say.
        holder.getTitleView().getPaint().setFakeBoldText(true);
        holder.getTitleView().setText(styledText, TextView.BufferType.SPANNABLE);

        // Description is parsed as a float in every case and must be numeric. Above 0 it is a
        // minimum spend, so 100 gives 满100元可用 (usable on spending 100 yuan), while 0 or less drops
        // the threshold. Case 0 covers any product, and cases 1 and 2 name the goods from getSpecs
        // and produce identical text.
        switch (voucher.getMinQty()) {
            case 0://任意商品
                if (Float.parseFloat(voucher.getDescription()) > 0) {
                    holder.getOriginalPriceView().setText("满" + voucher.getDescription() + "元可用");
                } else {
                    holder.getOriginalPriceView().setText("购买任意商品都可使用");
                }
                break;
            case 1:
                if (Float.parseFloat(voucher.getDescription()) > 0) {
                    holder.getOriginalPriceView().setText("购买" + voucher.getSpecs() + "满" + voucher.getDescription() + "元可用");
                } else {
                    holder.getOriginalPriceView().setText("购买" + voucher.getSpecs() + "可用");
                }
                break;
            case 2:
                if (Float.parseFloat(voucher.getDescription()) > 0) {
                    holder.getOriginalPriceView().setText("购买" + voucher.getSpecs() + "满" + voucher.getDescription() + "元可用");
                } else {
                    holder.getOriginalPriceView().setText("购买" + voucher.getSpecs() + "可用");
                }
                break;
        }

        // Validity period: imageUrl is the start and detailUrl the end, each reformatted from
        // yyyy-MM-dd HH:mm:ss to yyyy.MM.dd and joined with a hyphen.
        holder.getNeedIntegralView().setText("使用期限：" + AppUtils.formatDate(voucher.getImageUrl(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
                + "-" + AppUtils.formatDate(voucher.getDetailUrl(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));

        // The sdq badge shows only when sortOrder is 1 and sales is 0, 1 or 2; otherwise it is
        // hidden.
        if (voucher.getSortOrder() == 1) {
            if (voucher.getSales() == 0 || voucher.getSales() == 1 || voucher.getSales() == 2) {
                holder.getBadgeView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.sdq));
            } else {
                holder.getBadgeView().setVisibility(View.GONE);
            }
        } else {
            holder.getBadgeView().setVisibility(View.GONE);
        }

        // A new listener on each bind ties the summary view to the voucher now at this position,
        // replacing one left from the row's earlier use.
        holder.getSummaryView().setOnClickListener(new VoucherClickListener(this, voucher));
        return convertView;
    }

}
