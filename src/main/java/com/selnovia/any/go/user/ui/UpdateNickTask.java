/*
 * Background task, started after a successful chat login, that sends the profile nickname to
 * updateCurrentUserNick on EMChatManager and logs the boolean it returns.
 */
package com.selnovia.any.go.user.ui;

import com.easemob.chat.EMChatManager;

class UpdateNickTask implements Runnable {
    final ImLoginCallback owner;

    UpdateNickTask(ImLoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        boolean bool = EMChatManager.getInstance().updateCurrentUserNick(owner.main.getProfile().getNickName());

        org.cj.MyApplication.getInstance().getLogger().log("update nick " + bool);
    }
}
