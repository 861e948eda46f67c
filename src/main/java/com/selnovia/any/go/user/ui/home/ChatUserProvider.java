/*
 * Supplies chat profiles: any username gets an EaseUser whose nickname is the "username" extra of
 * the Chat screen's intent, so every user shows that one name.
 */
package com.selnovia.any.go.user.ui.home;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.domain.EaseUser;

class ChatUserProvider implements EaseUI.EaseUserProfileProvider {
    final Chat chat;
    ChatUserProvider(Chat chat){
        this.chat = chat;
    }
    @Override
    public EaseUser getUser(String username) {
        EaseUser user = new EaseUser(username);
        user.setNick(chat.getIntent().getExtras().getString("username"));
        return user;
    }
}
