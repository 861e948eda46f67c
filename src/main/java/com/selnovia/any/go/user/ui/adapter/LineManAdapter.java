/*
 * Shows a list of UserInfo rows with single selection: the row whose position equals
 * selectedPosition gets its checkbox checked, and every other row gets it unchecked. Calling
 * setSelectedPosition stores the index and redraws the visible rows so the check moves.
 */
package com.selnovia.any.go.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.UserInfo;

import java.util.List;

public class LineManAdapter extends ListBaseAdapter {

    /**
     * Starts at 0, so the first row is checked before any selection is made.
     */
    int selectedPosition =0;

    public LineManAdapter(Context context, List<?> items) {
        super(context, items);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserInfo item = (UserInfo) getItem(position);

        ViewHolder holder;

        if (convertView == null) {
            // Rows are inflated without a parent and reused through the ViewHolder stored in the
            // view's tag.
            convertView = inflater.inflate(R.layout.item_line_man, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        CheckBox cb = holder.getCheckBox();
        TextView title = holder.getTitleView();
        TextView state = holder.getPriceView();
        TextView point2 = holder.getOriginalPriceView();
        ImageView pic = holder.getPictureView();

        if(selectedPosition == position){
            cb.setChecked(true);
        }else{
            cb.setChecked(false);
        }

        title.setText(item.getIdCard());
        title.getPaint().setFakeBoldText(true);
        state.setText(item.getSex());
        state.getPaint().setFakeBoldText(true);
        // The four fields are joined with no separator.
        point2.setText(item.getMobile()+item.getAvatar()+item.getEmail()+item.getRealName());
        // Only the first row leaves the picture view as inflated; every other row hides it.
        if(position == 0){

        } else {
            pic.setVisibility(View.GONE);
        }
        return convertView;
    }
}
