/*
 * Handles taps on conversation rows by launching the Chat screen from the hosting KfMessage
 * activity, passing the conversation's user id and a display name.
 */
package com.selnovia.any.go.user.ui.home.message;

import android.content.Intent;

import com.easemob.chat.EMConversation;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.selnovia.any.go.user.ui.home.Chat;

class KfConversationClickListener implements EaseConversationListFragment.EaseConversationListItemClickListener {

    final KfMessage kfMessage;

    KfConversationClickListener(KfMessage kfMessage) {
        this.kfMessage = kfMessage;
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        // The display name is the last message's hhr_nick attribute, or the conversation's user
        // name when that attribute is absent.
        String username = conversation.getLastMessage().getStringAttribute("hhr_nick", conversation.getUserName());
        kfMessage.startActivity(new Intent(kfMessage, Chat.class)
                .putExtra("userId", conversation.getUserName())
                .putExtra("username", username));
    }
}
