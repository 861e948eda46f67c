/*
 * Sends a message to customer service through the web page's bridge and checks that it shows in
 * the conversation list. The bridge registered on the service page under the name ANY is called
 * directly with a chat id, which opens Chat; after the message is sent, the hub's layout_my lists
 * exactly one conversation, and opening it shows the sent text.
 */
package com.selnovia.any.go.user.ui.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.selnovia.any.go.user.Me;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.Screens;
import com.selnovia.any.go.user.ui.home.Chat;
import com.selnovia.any.go.user.ui.web.IBrowser;
import com.selnovia.any.go.user.ui.web.JsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KfMessageTest {

    @Test
    public void messageSentToServiceShowsInTheConversation() throws Exception {
        Me.tab();
        // the customer-service page calls the bridge with the service's chat id
        IBrowser service = (IBrowser) Screens.me(Me.main, R.id.button20);
        ((JsBridge) shadowOf(service.webView).getJavascriptInterface("ANY")).callService("kf1");
        Activity chat = Screens.next(5);
        assertEquals(Chat.class, chat.getClass());
        Me.find(chat.findViewById(R.id.container), EditText.class).setText("请问什么时候发货？");
        Me.find(chat.findViewById(R.id.container), Button.class).performClick();
        // The chat is finished before going through the hub, so the text must appear again in a
        // Chat opened from the conversation list.
        chat.finish();

        Activity hub = Screens.me(Me.main, R.id.bt_msg);
        hub.findViewById(R.id.layout_my).performClick();
        Activity kf = Screens.next(5);
        ListView conversations = Me.find(kf.findViewById(R.id.container), ListView.class);
        // Exactly one conversation is listed, the one the message just created.
        assertEquals(1, conversations.getCount());
        conversations.performItemClick(conversations.getChildAt(0), 0, 0);
        Activity again = Screens.next(5);
        assertTrue(Screens.texts(again.findViewById(R.id.container)).contains("请问什么时候发货？"));
    }
}
