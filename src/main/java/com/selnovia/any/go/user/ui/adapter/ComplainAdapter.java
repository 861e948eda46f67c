/*
 * Lists Notice entries as complaint rows: the title shows the content value reformatted as a date
 * and time, a status label shows whether the complaint has a reply, and a third view shows the
 * time text as given.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Notice;

import org.cj.util.AppUtils;

import java.util.List;

public class ComplainAdapter extends ListBaseAdapter {
    Handler handler9;

    public ComplainAdapter(Context context, List<? extends Object> data, Handler handler9) {
        super(context, data);
        this.handler9=handler9;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final Notice item = (Notice) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_complain, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else{
            holder=(ListBaseAdapter.ViewHolder)convertView.getTag();
        }
        // AppUtils.formatDate turns the content value from the yyyyMMddHHmmss pattern into
        // yyyy-MM-dd HH:mm for display.
        holder.getTitleView().setText(AppUtils.formatDate(item.getContent(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm"));
        // Type 1 gets the un-reply text in a dark colour and type 2 gets the has-reply text in
        // green.
        if(item.getType()==1){
            holder.getPriceView().setText(context.getResources().getString(R.string.tx_un_reply));
            holder.getPriceView().setTextColor(context.getResources().getColor(R.color.black_lght));
        }
        else if(item.getType()==2){
            holder.getPriceView().setText(context.getResources().getString(R.string.tx_has_reply));
            holder.getPriceView().setTextColor(context.getResources().getColor(R.color.green_1));
        }
        holder.getOriginalPriceView().setText(item.getTime());
        return convertView;
    }
}
