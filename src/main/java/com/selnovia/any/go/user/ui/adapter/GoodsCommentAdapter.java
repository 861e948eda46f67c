/*
 * Lists purchased Goods for commenting: each row shows an image, two text fields and, depending on
 * the guarantee flag, either a comment button that reports the goods through handler12 or another
 * text view.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.Goods;

import java.util.List;

public class GoodsCommentAdapter extends ListBaseAdapter {
    Handler handler12;

    public GoodsCommentAdapter(Context context, List<? extends Object> data, Handler handler12) {
        super(context, data);
        this.handler12 = handler12;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListBaseAdapter.ViewHolder holder = null;
        final Goods item = (Goods) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_good_comment, null);
            holder = new ListBaseAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListBaseAdapter.ViewHolder) convertView.getTag();
        }
        // Title shows specs, price view shows name, and the image loads from the share URL with no
        // placeholder.
        ImageView img = holder.getPictureView();
        TextView textView1 = holder.getTitleView();
        TextView textView2 = holder.getPriceView();
        textView1.setText(item.getSpecs());
        textView2.setText(item.getName());
        Glide.with(context).load(item.getShareUrl()).into(img);
        // A guarantee of "1" hides the button and shows the other view; any other value wires the
        // button to a CommentClickListener for this row's goods and hides that view. getGuarantee
        // must not be null.
        if (item.getGuarantee().equals("1")) {
            holder.getPrimaryButton().setVisibility(View.GONE);
            holder.getOriginalPriceView().setVisibility(View.VISIBLE);
        } else {
            holder.getPrimaryButton().setOnClickListener(new CommentClickListener(GoodsCommentAdapter.this, item));
            holder.getOriginalPriceView().setVisibility(View.GONE);
        }
        return convertView;
    }
}
