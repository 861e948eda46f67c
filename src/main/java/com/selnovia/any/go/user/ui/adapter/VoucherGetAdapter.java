/*
 * Binds vouchers on offer, held in ProductInfo, to list rows. Rank above 0 means on offer, and tag
 * is then compared with keywords (logged elsewhere as the user limit and the count already
 * claimed) to choose a claimable or used-up look. Claimable rows get a blue label that posts
 * message 111 to the constructor's handler, used-up rows get an inert label, and rank 0 or below
 * hides the first layout. Region, title, condition and validity follow mostly the same rules as
 * the user's own voucher list.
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

public class VoucherGetAdapter extends ListBaseAdapter {

    public VoucherGetAdapter(Context context, List<? extends Object> data, Handler handler) {
        super(context, data, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductInfo voucher = (ProductInfo) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vouchers_get, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SpannableString styledText = null;
        // In this branch tag and keywords must both parse as integers, or parseInt throws
        // NumberFormatException.
        if (voucher.getRank() > 0) {
            // Claimable while tag exceeds keywords: tag 3 with keywords 1 stays claimable, while
            // tag 3 with keywords 3 falls to the used-up branch.
            if (Integer.parseInt(voucher.getTag()) > Integer.parseInt(voucher.getKeywords())) {
                // Weight 1 gives ￥ plus brand with the symbol small, and weight 2 gives brand / 10
                // plus 折 with 折 small, both styled yellow here; any other weight leaves the title
                // null and so empty.
                if (voucher.getWeight() == 1) {
                    String new_price = "￥" + voucher.getBrand();
                    styledText = new SpannableString(new_price);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_small), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_big), 1, new_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (voucher.getWeight() == 2) {
                    String new_price = "";
                    if (!TextUtils.isEmpty(voucher.getBrand())) {
                        float saveMoney = Float.parseFloat(voucher.getBrand()) / 10;
                        new_price = PageConstants.ONE_DECIMAL_FORMAT.format(saveMoney) + "折";
                    }
                    styledText = new SpannableString(new_price);
                    MyApplication.getInstance().getLogger().log("new_price -- " + new_price + "\nstyledText.length -- " + styledText.length());
                    // an empty value has no characters to style
                    if (!new_price.isEmpty()) {
                        styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_big), 0, new_price.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_small), new_price.length() - 1, new_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Normal artwork and black region text mark a claimable voucher.
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate));
                // A sortOrder of 1 puts the sdq drawable on the thumbnail; otherwise the thumbnail
                // is hidden.
                if (voucher.getSortOrder() == 1) {
                    holder.getThumbnailView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.sdq));
                } else {
                    holder.getThumbnailView().setVisibility(View.GONE);
                }
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black));
                holder.getSubtitleView().setTextColor(context.getResources().getColor(R.color.blue));

                // This label sends the claim message, and it is swapped for EmptyClickListener
                // once the limit is reached.
                holder.getSubtitleView().setOnClickListener(new ReceiveVoucherClickListener(this, voucher));
                // After a first claim the label formats tx_has_get_vouchers with keywords then tag
                // as arguments; with none claimed it reads 立即领取 (claim now).
                if (Integer.parseInt(voucher.getKeywords()) != 0) {
                    holder.getSubtitleView().setText(context.getString(R.string.tx_has_get_vouchers, voucher.getKeywords(), voucher.getTag()));
                } else {
                    holder.getSubtitleView().setText("立即领取");
                }
            } else {//已领取完
                // Used-up rows build the same title in dark gray.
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

                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate2));
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_lght));
                holder.getSubtitleView().setTextColor(context.getResources().getColor(R.color.black_lght));
                // Replaces any claim listener a recycled row may hold, so tapping 已领取 (claimed)
                // does nothing.
                holder.getSubtitleView().setOnClickListener(new EmptyClickListener(this));
                holder.getSubtitleView().setText("已领取");
            }
            holder.getFirstLayout();

        } else {
            // Rank 0 or below means not on offer: gray title and artwork, the state4 stamp, and
            // the first layout hidden.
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
            holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate2));
            holder.getThumbnailView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.state4));
            holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_lght));
            holder.getSubtitleView().setTextColor(context.getResources().getColor(R.color.black_lght));
            holder.getFirstLayout().setVisibility(View.GONE);
        }

        // Only stock 2 adds a value, the region from getCategory inside 仅限…使用, while 3 shows just
        // 商家.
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

        holder.getTitleView().getPaint().setFakeBoldText(true);
        holder.getTitleView().setText(styledText, TextView.BufferType.SPANNABLE);

        // Description must parse as a float, and above 0 it is a minimum spend; unlike the user's
        // voucher list, case 0 puts 购买任意商品满 (any product, spending at least) before the amount.
        switch (voucher.getMinQty()) {
            case 0://任意商品
                if (Float.parseFloat(voucher.getDescription()) > 0) {
                    holder.getOriginalPriceView().setText("购买任意商品满" + voucher.getDescription() + "元可用");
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

        // Validity period from imageUrl to detailUrl, each reformatted from yyyy-MM-dd HH:mm:ss to
        // yyyy.MM.dd.
        holder.getNeedIntegralView().setText("使用期限：" + AppUtils.formatDate(voucher.getImageUrl(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
                + "-" + AppUtils.formatDate(voucher.getDetailUrl(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));

        return convertView;
    }

}
