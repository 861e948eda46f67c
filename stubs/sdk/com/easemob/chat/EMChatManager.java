// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMChatManager): an in-process chat that
// logs in the ids given and keeps, per user, the conversations and the messages sent in them.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final Map<String, Map<String, EMConversation>> conversations = new LinkedHashMap<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty()) {
            callback.onError(-1, "empty user name");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void logout() {
        currentUser = null;
    }

    public void logout(EMCallBack callback) {
        logout();
        if (callback != null) callback.onSuccess();
    }

    /** No server keeps nicknames here: the update succeeds while a user is logged in. */
    public boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    /** The logged-in user's conversations, by the other party's name (none when logged out). */
    public Map<String, EMConversation> getAllConversations() {
        if (currentUser == null) return new LinkedHashMap<>();
        Map<String, EMConversation> all = conversations.get(currentUser);
        if (all == null) conversations.put(currentUser, all = new LinkedHashMap<>());
        return all;
    }

    public EMConversation getConversation(String userName) {
        EMConversation conversation = getAllConversations().get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            getAllConversations().put(userName, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).getAllMessages().add(message);
    }
}
