/*
 * Lists goods records with their names, prices and image. Each row can optionally show a checkbox.
 * The checkbox reads and toggles the item's onSale flag, and this adapter uses that flag as its
 * selection mark.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.utils.DensityUtil;

import java.util.List;

public class RecordAdapter extends ListBaseAdapter
{

	/**
	 * Controls whether any row shows its checkbox. It starts hidden.
	 */
	boolean	showCheck	= false;
	Handler	handler4;

	public RecordAdapter(Context context, List<? extends Object> items)
	{
		super(context, items);
	}

	public boolean getShowCheck()
	{
		return showCheck;
	}

	/**
	 * notifyDataSetChanged makes every visible row bind again, so the checkboxes appear or
	 * disappear at once.
	 */
	public void setShowCheck(boolean showCheck)
	{
		this.showCheck = showCheck;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		Goods item = (Goods) getItem(position);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_records, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.getTitleView().setText(item.getSpecs());
		holder.getPriceView().setText(item.getName());
		holder.getOriginalPriceView().setText(item.getVideoUrl());
		// A brand value of "-1" means the category field supplies the amount instead. Either value
		// is styled as money with the small and big text styles.
		if (item.getBrand().equals("-1"))
		{
			holder.getNeedIntegralView().setText(DensityUtil.formatMoney(context, item.getCategory(), R.style.tv_money_list_small, R.style.tv_money_list_big), TextView.BufferType.SPANNABLE);
		}
		else
		{
			holder.getNeedIntegralView().setText(DensityUtil.formatMoney(context, item.getBrand(), R.style.tv_money_list_small, R.style.tv_money_list_big), TextView.BufferType.SPANNABLE);
		}
		Glide.with(context).load(item.getShareUrl()).placeholder(R.mipmap.network).into(holder.getPictureView());
		// The click listener is attached before setChecked. setChecked does not fire click
		// listeners, so binding does not toggle the flag; only a user tap does.
		holder.getCheckBox().setOnClickListener(new RecordCheckClickListener(this, item));
		holder.getCheckBox().setChecked(item.isOnSale());
		// GONE instead of INVISIBLE, so a hidden checkbox takes no room in the row.
		if (showCheck)
		{
			holder.getCheckBox().setVisibility(View.VISIBLE);
		}
		else
		{
			holder.getCheckBox().setVisibility(View.GONE);
		}
		return convertView;
	}

}
