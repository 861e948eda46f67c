/*
 * Binds one OrderInfo per list row. It fills in the picture, date, product name, price and amount
 * text, then sets up the buttons. Which buttons are visible, what they say and what they do
 * depends on the order type (1 to 6) and on its pay, quantity and rating sub-states. Each button
 * gets a small listener that holds this adapter and the row's OrderInfo. On click, the listener
 * posts an integer code with that order to handler5, which does the real work.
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

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.common.PageConstants;
import com.selnovia.any.go.user.model.OrderInfo;
import org.cj.MyApplication;

import org.cj.util.AppUtils;

import java.util.List;

public class OrderAdapter extends ListBaseAdapter
{
	/**
	 * Receives every click from the order rows. Message.what is one of 8, 9, 10, 11, 13, 22, 27 or
	 * 30, and Message.obj is the row's OrderInfo.
	 */
	Handler	handler5;

	public OrderAdapter(Context context, List<? extends Object> items, Handler handler5)
	{
		super(context, items);
		this.handler5 = handler5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		OrderInfo item = (OrderInfo) getItem(position);

		// The first bind inflates the row and stores its ViewHolder in the tag. Later binds reuse
		// the recycled view and its holder.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_order, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		LinearLayout first = holder.getFirstLayout();
		ImageView picture = holder.getPictureView();
		Button btn1 = holder.getPrimaryButton();
		Button btn2 = holder.getSecondaryButton();
		Button btn3 = holder.getTertiaryButton();

		TextView title = holder.getTitleView();
		TextView sm = holder.getPriceView();
		TextView need = holder.getNeedIntegralView();
		TextView price = holder.getSubtitleView();
		TextView detail = holder.getDetailView();

		Glide.with(context).load(item.getProduct().getShareUrl()).placeholder(R.mipmap.network).into(picture);
		// The address field holds a 14-digit timestamp. It is reformatted to minute precision for
		// display.
		title.setText(AppUtils.formatDate(item.getAddress(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
		need.setText(item.getProduct().getName());
		price.setText(context.getString(R.string.tx_price_, item.getProduct().getDiscount()));

		// The phone field is parsed as the amount. A value that is not numeric throws
		// NumberFormatException. Exactly zero picks the text template that has no amount; any
		// other value is formatted with PRICE_FORMAT and put into the second template.
		if (Float.parseFloat(item.getPhone()) == 0)
		{
			detail.setText(Html.fromHtml(context.getString(R.string.tx_order_ms_, item.getRefundStatus())));
		}
		else
		{
			detail.setText(Html.fromHtml(context.getString(R.string.tx_order_ms, item.getRefundStatus(), PageConstants.PRICE_FORMAT.format(Float.parseFloat(item.getPhone())))));
		}

		// Before the switch, the first layout is made visible and the third button is hidden. Only
		// order types 4 and 5 make the third button visible again.
		first.setVisibility(View.VISIBLE);
		btn3.setVisibility(View.GONE);

		// Rating 1 gives the thumbnail a background image. Any other rating hides the thumbnail.
		if (item.getRating() == 1)
		{
			holder.getThumbnailView().setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.yt));
		}
		else
		{
			holder.getThumbnailView().setVisibility(View.GONE);
		}

		// Order types outside 1 to 6 fall to default, which leaves the buttons exactly as the
		// steps above left them.
		switch (item.getOrderType())
		{
		case 1:
			// Quantity 1 means awaiting payment, and the second button posts code 8. Quantity 2
			// means overdue, and the second button is hidden. In both cases the first button posts
			// code 9.
			if (item.getQuantity() == 1)
			{
				sm.setText(context.getString(R.string.tx_wait_pay));
				btn2.setText(context.getString(R.string.bt_pay_order));
				btn2.setOnClickListener(new OrderPayListener(this, item));
			}
			else if (item.getQuantity() == 2)
			{
				sm.setText(context.getString(R.string.tx_order_overdue));
				btn2.setVisibility(View.GONE);
			}
			btn1.setText(context.getString(R.string.bt_cancle_order));
			btn1.setOnClickListener(new OrderCancelListener(this, item));
			break;
		case 2:
			btn2.setVisibility(View.GONE);
			sm.setText(context.getString(R.string.tx_wait_send));
			holder.getPrimaryButton().setText(context.getString(R.string.bt_cancle_order));
			// For type 2, the first button posts code 30.
			btn1.setOnClickListener(new OrderUrgeSendListener(this, item));
			break;
		case 3:
			btn1.setVisibility(View.VISIBLE);
			// Pay status 2 wires the first button to code 27 and then hides it, so only the
			// confirm button stays visible. Pay status 3 makes the first button post code 22.
			if (item.getPayStatus() == 2)
			{
				sm.setText(context.getString(R.string.tx_wait_revc));
				btn1.setText(context.getString(R.string.tx_link_kd_));
				btn1.setOnClickListener(new OrderExpressListener(this, item));
				btn1.setVisibility(View.GONE);
			}
			else if (item.getPayStatus() == 3)
			{
				sm.setText(context.getString(R.string.tx_has_rev_));
				btn1.setText(context.getString(R.string.bt_refund));
				btn1.setOnClickListener(new OrderRefundListener(this, item));
			}

			// In every type 3 state, the second button confirms receipt with code 11.
			btn2.setText(context.getString(R.string.bt_confirm_rev));
			btn2.setOnClickListener(new OrderConfirmReceiptListener(this, item));
			break;
		case 4:
			sm.setText(context.getString(R.string.tx_wait_evaluate));
			btn1.setText(context.getString(R.string.bt_del_order));
			btn2.setVisibility(View.GONE);
			// The first button deletes the order (code 10) and the third button requests a refund
			// (code 22). The rating branches below then decide which of the three buttons show.
			btn1.setOnClickListener(new OrderPendingDeleteListener(this, item));

			btn3.setOnClickListener(new OrderRefundRequestListener(this, item));

			if (item.getRating() == 1)
			{
				btn1.setVisibility(View.GONE);
				btn2.setVisibility(View.GONE);
				btn3.setVisibility(View.GONE);
			}

			// Rating 2 wires the evaluate-again listener and every rating but 1 wires the
			// first-evaluation listener. Both send code 13.
			else if (item.getRating() == 2)
			{
				btn1.setVisibility(View.VISIBLE);
				btn3.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.VISIBLE);
				btn2.setText(context.getString(R.string.bt_evalute_order));
				btn2.setOnClickListener(new OrderEvaluateAgainListener(this, item));
			}
			else
			{
				btn1.setVisibility(View.VISIBLE);
				btn3.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.VISIBLE);
				btn2.setText(context.getString(R.string.bt_evalute_order));
				btn2.setOnClickListener(new OrderEvaluateListener(this, item));
			}
			break;
		case 5:
			sm.setText(context.getString(R.string.tx_suc));
			btn1.setText(context.getString(R.string.bt_del_order));
			btn2.setVisibility(View.GONE);
			// Here the first button posts delete code 10 and the third button posts code 22.
			btn1.setOnClickListener(new OrderFinishDeleteListener(this, item));

			btn3.setOnClickListener(new OrderRemindListener(this, item));
			MyApplication.getInstance().getLogger().log("th_status = " + item.getRating() + "\nall_goods = " + item.getRefundStatus());
			if (item.getRating() == 1)
			{
				btn1.setVisibility(View.VISIBLE);
				btn2.setVisibility(View.GONE);
				// For ratings 1 and 2, the third button shows only when the refund status is
				// positive. For example, refund status 0 hides it and 2 shows it.
				if (item.getRefundStatus() > 0)
				{
					btn3.setVisibility(View.VISIBLE);
				}
				else
				{
					btn3.setVisibility(View.GONE);
				}
			}

			else if (item.getRating() == 2)
			{
				if (item.getRefundStatus() > 0)
				{
					btn3.setVisibility(View.VISIBLE);
				}
				else
				{
					btn3.setVisibility(View.GONE);
				}
			}
			break;
		case 6:
			sm.setText(context.getString(R.string.tx_close));
			btn1.setText(context.getString(R.string.bt_del_order));
			btn2.setVisibility(View.GONE);
			// Closed orders offer only delete, which is code 10.
			btn1.setOnClickListener(new OrderClosedDeleteListener(this, item));
			break;
		default:
			break;
		}

		return convertView;

	}
}
