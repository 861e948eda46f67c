package com.selnovia.any.go.user.ui.adapter;

import android.view.View;

import com.selnovia.any.go.user.model.Goods;

/**
 * Keeps the goods captured at bind time together with the adapter whose handler receives it.
 */
class CommentClickListener implements View.OnClickListener {
    final GoodsCommentAdapter adapter;
    final Goods item;

    CommentClickListener(GoodsCommentAdapter adapter, Goods item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // hand the goods to be commented on to the owner's handler (message 13)
        adapter.handler12.obtainMessage(13, item).sendToTarget();
    }
}
