/*
 * Binds refund order rows: each OrderInfo fills an image, a formatted time, product texts and a
 * quantity line. Its getRating value picks the status text, the text color and whether the bottom
 * bar with its one button appears. The button gets a listener chosen by status, and each listener
 * posts a message code with the item to handler7. All row actions therefore go through the Handler
 * the constructor was given.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.OrderInfo;

import java.util.List;

import org.cj.util.AppUtils;

/**
 *
 *  订单列表Adapter
 *
 */
public class RefundOrderAdapter extends ListBaseAdapter {

    /**
     * Package-private so that the refund listeners in this package can post through it.
     */
    Handler handler7;

    public RefundOrderAdapter(Context context, List<?> items, Handler handler7) {
        super(context, items);
        this.handler7 = handler7;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderInfo item = (OrderInfo) getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_refund_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LinearLayout layoutBtm = holder.getFirstLayout();
        ImageView pic = holder.getPictureView();
        Button btn = holder.getPrimaryButton();
        TextView title = holder.getTitleView();
        TextView state = holder.getPriceView();
        TextView num = holder.getNeedIntegralView();
        holder.getSubtitleView();
        TextView content = holder.getSummaryView();
        TextView anchor = holder.getDetailView();


        // imagerequest
        com.bumptech.glide.Glide.with(this.context).load(item.getProduct().getShareUrl()).into(pic);

        // The address value is passed to AppUtils.formatDate with source pattern yyyyMMddHHmmss
        // and target pattern yyyy-MM-dd HH:mm.
        title.setText(AppUtils.formatDate(item.getAddress(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));
        num.setText(item.getProduct().getName());
        content.setText(item.getProduct().getImageUrl());
        // A non-empty coupon code is parsed as a float and passed through PRICE_FORMAT, and a
        // non-numeric value throws NumberFormatException. An empty code goes into the string
        // resource as is. Html.fromHtml renders any markup in the resulting string.
        if(!item.getCouponCode().equals("")){
            anchor.setText(Html.fromHtml(this.context.getString(R.string.tx_buyNum_thNum,item.getCreateTime(),PageConstants.PRICE_FORMAT.format(Float.parseFloat(item.getCouponCode())))));
        }else {
            anchor.setText(Html.fromHtml(this.context.getString(R.string.tx_buyNum_thNum,item.getCreateTime(),item.getCouponCode())));
        }

        // Hides the bar first, so a recycled row or a status outside the cases below shows no
        // button. Statuses not listed set no status text.
        layoutBtm.setVisibility(View.GONE);
        // Statuses 1, 2 and 3 show a cancel button whose listener sends code 9. Statuses 8 and 9
        // show a delete button whose listener sends code 10. Statuses 4 and 20 show no button.
        switch(item.getRating()){
            case 1:
                state.setText("已提交申请");
                state.setTextColor(context.getResources().getColor(R.color.meituan));
                layoutBtm.setVisibility(View.VISIBLE);
                btn.setText("取消申请");
                // A new listener is made on each bind and replaces the one a recycled button held,
                // so a tap carries this row's item.
                btn.setOnClickListener(new RefundCancelListener(this, item));
                break;
            case 2:
                state.setText("卖家同意申请");
                state.setTextColor(context.getResources().getColor(R.color.meituan));
                layoutBtm.setVisibility(View.VISIBLE);
                btn.setText("取消申请");
                btn.setOnClickListener(new RefundSellerCancelListener(this, item));
                break;
            // Status 3 alone uses the red color and status 9 uses gray; the other listed statuses
            // share one color.
            case 3:
                state.setText("平台驳回");
                state.setTextColor(context.getResources().getColor(R.color.red_color));
                layoutBtm.setVisibility(View.VISIBLE);
                btn.setText("取消申请");
                btn.setOnClickListener(new RefundPlatformCancelListener(this, item));
                break;
            case 4:
                state.setText("货物退回完毕");
                state.setTextColor(context.getResources().getColor(R.color.meituan));
                layoutBtm.setVisibility(View.GONE);
                break;
            case 8:
                state.setText("退款退货完成");
                state.setTextColor(context.getResources().getColor(R.color.meituan));
                layoutBtm.setVisibility(View.VISIBLE);
                btn.setText("删除订单");
                btn.setOnClickListener(new RefundDeleteListener(this, item));
                break;
            case 9:
                state.setText("退款退货关闭");
                state.setTextColor(context.getResources().getColor(R.color.gray));
                layoutBtm.setVisibility(View.VISIBLE);
                btn.setText("删除订单");
                btn.setOnClickListener(new RefundClosedDeleteListener(this, item));
                break;
            case 20:
                state.setText("平台打款中");
                state.setTextColor(context.getResources().getColor(R.color.meituan));
                layoutBtm.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }
}
