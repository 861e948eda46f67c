/*
 * Binds voucher rows from ProductInfo items. The stock value picks the scope text; sales and
 * onSale pick the background and style set; weight decides whether the brand value appears in the
 * title as an amount or a discount. The minQty value picks the usage rule text built from
 * description and specs. The validity line joins two formatted dates, sortOrder controls the
 * badge, and featured sets the checkbox.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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

public class VoucherAdapter2 extends ListBaseAdapter {

    public VoucherAdapter2(Context context, List<?> items, Handler handler) {
        super(context, items, handler);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductInfo item = (ProductInfo) getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vouchers_sel, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Stays null unless sales is 0 or 1 and weight is 1 or 2; setting a null text leaves the
        // title empty.
        SpannableString styledText = null;

        String new_price = "";
        // Stock values 1, 2 and 3 each set a scope text in the price view, and value 2 includes
        // the category. Other values set none.
        switch (item.getStock()){
            case 1:
                holder.getPriceView().setText("无地区使用限制");
                break;
            case 2:
                holder.getPriceView().setText("仅限" + item.getCategory() + "使用");
                break;
            case 3:
                holder.getPriceView().setText("商家");
                break;
        }
        // Only sales 0 or 1 style the title. When onSale is set the row uses the decorate
        // background and yellow styles; otherwise it uses decorate2 and dark gray.
        if(item.getSales() == 0||item.getSales() == 1){
            if(item.isOnSale()){
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate));
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_light));
                // Weight 1 shows the brand as an amount after a currency sign. For example, "￥"
                // plus "20" gives "￥20", with the sign at [0,1) in the small style and "20" at
                // [1,3) in the big style.
                if(item.getWeight() == 1){
                    new_price = "￥"+item.getBrand();
                    styledText = new SpannableString(new_price);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_small), 0, 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_big), 1, new_price.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(item.getWeight() == 2){
                    // Weight 2 shows the brand divided by 10 followed by a suffix character; brand
                    // "85" gives 85/10 = 8.5 before ONE_DECIMAL_FORMAT. A non-numeric brand throws
                    // NumberFormatException.
                    new_price = "";
                    // With an empty brand new_price stays "" and no span is set.
                    if(!android.text.TextUtils.isEmpty(item.getBrand())){
                        new_price = PageConstants.ONE_DECIMAL_FORMAT.format(Float.parseFloat(item.getBrand())/10)+
                                "折";
                    }
                    styledText = new SpannableString(new_price);
                    MyApplication.getInstance().getLogger().log("new_price -- " + new_price + "\nstyledText.length" +
                            " -- " + styledText.length());
                    // The guard avoids a span start of -1 when new_price is empty. The big style
                    // covers all but the last character, and the small style covers the suffix.
                    if (new_price.length() > 0) {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_big), 0, new_price.length()-1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_yellow_small), new_price.length()-1,
                            new_price.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }else{
                // Same steps as the branch above, using the decorate2 background and the dark gray
                // styles.
                holder.getPictureView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.decorate2));
                holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_lght));
                if(item.getWeight() == 1){
                    new_price = "￥"+item.getBrand();
                    styledText = new SpannableString(new_price);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_dark_gray_small), 0, 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_dark_gray_big), 1, new_price.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(item.getWeight() == 2){
                    new_price = "";
                    if(!TextUtils.isEmpty(item.getBrand())){
                        new_price = PageConstants.ONE_DECIMAL_FORMAT.format(Float.parseFloat(item.getBrand())/10)+
                                "折";
                    }
                    styledText = new SpannableString(new_price);
                    MyApplication.getInstance().getLogger().log("new_price -- " + new_price + "\nstyledText.length" +
                            " -- " + styledText.length());
                    if (new_price.length() > 0) {
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_dark_gray_big), 0, new_price.length()-1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    styledText.setSpan(new TextAppearanceSpan(context, R.style.tv_dark_gray_small),new_price.length()-1,
                            new_price.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        // Fake bold is set on the paint at every bind, so the title is bold whatever spans it
        // holds.
        holder.getTitleView().getPaint().setFakeBoldText(true);
        holder.getTitleView().setText(styledText, TextView.BufferType.SPANNABLE);
        // Description is parsed as a float: above 0 the text states it as a minimum spend,
        // otherwise a fixed text is used. Cases 1 and 2 put specs in front and build the same
        // texts, and other minQty values set no text. A non-numeric description throws
        // NumberFormatException.
        switch (item.getMinQty()){
            case 0:
                if (Float.parseFloat(item.getDescription()) > 0f) {
                    holder.getOriginalPriceView().setText("满" + item.getDescription() + "元可用");
                } else {
                    holder.getOriginalPriceView().setText("购买任意商品都可使用");
                }
                break;
            case 1:
                if (Float.parseFloat(item.getDescription()) > 0f) {
                    holder.getOriginalPriceView().setText("购买" + item.getSpecs() +"满" + item.getDescription() + "元可用");
                } else {
                    holder.getOriginalPriceView().setText("购买" + item.getSpecs() + "可用");
                }
                break;
            case 2:
                if (Float.parseFloat(item.getDescription()) > 0f) {
                    holder.getOriginalPriceView().setText("购买" + item.getSpecs() +"满" + item.getDescription() + "元可用");
                } else {
                    holder.getOriginalPriceView().setText("购买" + item.getSpecs() + "可用");
                }
                break;
        }

        // Both dates go to AppUtils.formatDate with source pattern yyyy-MM-dd HH:mm:ss and target
        // pattern yyyy.MM.dd, then are joined with a hyphen.
        holder.getNeedIntegralView().setText("使用期限："+
                AppUtils.formatDate(item.getImageUrl(),
                        "yyyy-MM-dd HH:mm:ss","yyyy.MM.dd") +"-"+
                AppUtils.formatDate(item.getDetailUrl(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
        );

        // Sort order 1 sets the sdq background on the badge, and any other value hides the badge.
        switch (item.getSortOrder()) {
            case 1:
                holder.getBadgeView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.sdq));
                break;
            default:
                holder.getBadgeView().setVisibility(View.GONE);
                break;
        }

        // The checkbox mirrors the featured flag, and no listener is set on it here.
        holder.getCheckBox().setChecked(item.isFeatured());

        return convertView;
    }

}
