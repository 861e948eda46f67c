/*
 * Lists type-2 messages in a pull-to-refresh, load-more list and opens a tapped one in the in-app
 * browser. onRefresh and onLoadMore send a MessageListRequest for type 2, and onResponse either
 * replaces or appends to messages depending on isRefreshing. It then reloads the read records of
 * type "2" from NoticeCache and marks matching items. The adapter was built on the same messages
 * list, and refreshReadState pushes it to the adapter and toggles the empty view. onResume repeats
 * the read-state pass, so a message opened in the browser shows as read on return.
 */
package com.selnovia.any.go.user.ui.home.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.model.UserInfo2;
import com.selnovia.any.go.user.net.account.MessageListRequest;
import com.selnovia.any.go.user.request.response.user.MessageListParser;
import com.selnovia.any.go.user.data.NoticeCache;
import com.selnovia.any.go.user.ui.Base;
import com.selnovia.any.go.user.ui.adapter.SysMessageAdapter;
import com.selnovia.any.go.user.ui.web.IBrowser;
import com.selnovia.any.go.user.view.AutoListView.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.cj.net.request.BaseRequest;

/**
 * 消息列表(类型2)
 */
public class CXMessage extends Base implements AdapterView.OnItemClickListener ,AutoListView.OnLoadMoreListener,AutoListView.OnRefreshListener {

    AutoListView listView;
    SysMessageAdapter adapter;

    /**
     * Backing list given to the adapter at construction; the response handler and the read-state
     * pass both change it in place.
     */
    List<UserInfo2> messages = new ArrayList<UserInfo2>();
    /**
     * Read records of type "2" from NoticeCache; each load replaces this reference rather than
     * merging into it.
     */
    List<UserInfo2> readMessages = new ArrayList<UserInfo2>();

    int firstPage = 0;
    /**
     * Page value sent with the request: 1 on refresh, then raised by pageSize on each load more,
     * giving 1, 11, 21 and so on.
     */
    int pageNo = 1;
    int pageSize = 10;
    /**
     * Set by whichever of onRefresh or onLoadMore ran last, and read by onResponse and onError to
     * decide if a reply replaces or extends the list.
     */
    boolean isRefreshing = true;

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initBackButton();
        setTitle(R.string.tx_yj);
        listView = (AutoListView) findViewById(R.id.listView);
        adapter = new SysMessageAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);

        // Starts the first load right away, so the adapter and listeners above must be in place
        // before this call.
        onRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_message;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadReadMessages();
        refreshReadState();
    }

    @Override
    public void onResponse(BaseRequest request, String response) throws Exception {
        super.onResponse(request, response);
        if (request instanceof MessageListRequest) {
            MessageListParser parser = new MessageListParser();
            parser.parse(response);

            // A refresh clears old items before the new page is added; a load more keeps them and
            // appends.
            if (isRefreshing) {
                messages.clear();
                listView.onRefreshComplete();

            } else {
                listView.onLoadComplete();
            }
            messages.addAll(parser.getMessages());
            // Tells the list how many items this page returned.
            listView.setResultSize(parser.getMessages().size());

            loadReadMessages();
            refreshReadState();
        }
    }

    @Override
    public void onError(BaseRequest request, Throwable error) {
        super.onError(request, error);
        if (isRefreshing) {
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
            // Takes back the pageSize step from onLoadMore, so the next load more asks for the
            // same value again; e.g. 11 falls back to 1.
            pageNo -= pageSize;
        }
    }

    /**
     * Compares every message id with every read id, so the cost grows with both list sizes. A
     * match sets remark to "1", and nothing here ever clears a remark. The list is then pushed to
     * the adapter, and the empty layout shows only when messages is empty.
     */
    public void refreshReadState() {
        for (int i = 0; i < messages.size(); i++) {
            for (int j = 0; j < readMessages.size(); j++) {
                if (messages.get(i).getMessageId().equals(readMessages.get(j).getMessageId())) {
                    messages.get(i).setRemark("1");
                }
            }
        }

        adapter.updateItems(messages);
        findViewById(R.id.empty_layout).setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are one ahead of indexes in messages, so position 1 maps to index 0; the URL
        // below uses the same offset.
        UserInfo2 messageInfo = messages.get(position - 1);
        // Level 2 is set before saving, the same 2 this screen uses in its request and in
        // findByType.
        messageInfo.setLevel(2);
        NoticeCache.save(messageInfo);

        // Opens the detail page with the message id as a query parameter. The record saved just
        // above is found by loadReadMessages when onResume runs on return.
        startActivity(new Intent(this, IBrowser.class)
                .putExtra("TITLE", getResources().getString(R.string.msg_detail))
                .putExtra("URL", "yh_msg_open_content_1_0.html?msg_id=" + messages.get(position-1).getMessageId() + "&"));
    }

    public void loadReadMessages() {
        readMessages.clear();
        // readMessages now refers to whatever list NoticeCache returns for type "2".
        this.readMessages = NoticeCache.findByType("2");
    }

    @Override
    public void onLoadMore() {
        isRefreshing = false;
        pageNo += pageSize;
        executeRequestWithMessageRes(new MessageListRequest(2, pageNo), -1);
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
        pageNo = 1;
        executeRequestWithMessageRes(new MessageListRequest(2, pageNo), -1);
    }
}
