// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChat): the chat runs in this process.
package com.easemob.chat;

public class EMChat {
    private static final EMChat instance = new EMChat();
    String userName;
    String password;

    public static EMChat getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
