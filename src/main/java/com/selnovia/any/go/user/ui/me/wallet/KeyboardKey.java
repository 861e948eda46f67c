package com.selnovia.any.go.user.ui.me.wallet;

/**
 * Keys of the pay-password keypad: the ten digits add their value, del deletes the last one.
 */
public enum KeyboardKey {
    one("1"), two("2"), three("3"), four("4"), five("5"), sex("6"), seven("7"), eight("8"), nine("9"), zero("0"),
    del(KeyAction.delete, "");

    public enum KeyAction {
        add, delete
    }

    private final KeyAction action;
    private final String value;

    KeyboardKey(String value) {
        this(KeyAction.add, value);
    }

    KeyboardKey(KeyAction action, String value) {
        this.action = action;
        this.value = value;
    }

    public KeyAction getAction() {
        return action;
    }

    public String getValue() {
        return value;
    }
}
