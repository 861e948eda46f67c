// Stand-in for Easemob EaseUI (com.easemob.easeui.domain.EaseUser): a chat user and the nickname shown for it.
package com.easemob.easeui.domain;

public class EaseUser {
    private final String username;
    private String nick;

    public EaseUser(String username) {
        this.username = username;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    /** The nickname, or the user name when none is set. */
    public String getNick() {
        return nick != null ? nick : username;
    }
}
