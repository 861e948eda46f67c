/*
 * Activity that shows the chat library's conversation list inside its layout container, under a
 * back button and title; tapping a row goes through KfConversationClickListener, which launches
 * Chat from this activity.
 */
package com.selnovia.any.go.user.ui.home.message;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.easemob.easeui.ui.EaseConversationListFragment;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.home.Chat;

/**
 * 客服页面(消息--我的)
 */
public class KfMessage extends Base{


    private EaseConversationListFragment conversationFragment;
    public static Chat chatScreen;

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView(Bundle arg0) {
        super.initView(arg0);
        initBackButton();
        setTitle(R.string.tx_dd);

        conversationFragment = new EaseConversationListFragment();
        conversationFragment.setConversationListItemClickListener(new KfConversationClickListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.container, conversationFragment).commit();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain R.id.container, since initView adds the conversation fragment
        // into that view.
        return R.layout.activity_chat;
    }
}
