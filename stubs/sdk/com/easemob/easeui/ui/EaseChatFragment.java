// Stand-in for Easemob EaseUI (com.easemob.easeui.ui.EaseChatFragment): shows the conversation with the
// "userId" argument in the in-process chat and sends text messages into it.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;

/**
 * Lists each message as a plain "sender: body" text line and refreshes only after its own send,
 * unlike EaseUI's chat fragment, which also shows incoming messages as they arrive and offers
 * voice and picture input.
 */
public class EaseChatFragment extends Fragment implements View.OnClickListener {
    private ArrayAdapter<String> adapter;
    private EditText input;
    private String toChatUsername;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        toChatUsername = getArguments().getString("userId");
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        input = new EditText(getActivity());
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("Send");
        send.setOnClickListener(this);
        bar.addView(send);
        layout.addView(bar);
        showMessages();
        return layout;
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString();
        if (text.isEmpty()) return;
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername));
        input.setText("");
        showMessages();
    }

    private void showMessages() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
        EaseUI.EaseUserProfileProvider users = EaseUI.getInstance().getUserProfileProvider();
        adapter.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            String from = users != null ? users.getUser(message.getFrom()).getNick() : message.getFrom();
            adapter.add(from + ": " + message.getBody());
        }
    }
}
