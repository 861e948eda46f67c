// Stand-in for the Easemob chat SDK 2.x (com.easemob.chat.EMMessage): a text message of the in-process chat.
package com.easemob.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final String body;

    private EMMessage(String from, String to, String body) {
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(EMChatManager.getInstance().getCurrentUser(), to, text);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getBody() {
        return body;
    }

    /** Messages of this chat carry no extension attributes, so the default always answers. */
    public String getStringAttribute(String name, String defaultValue) {
        return defaultValue;
    }
}
