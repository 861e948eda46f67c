package com.selnovia.any.go.user.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.ui.EaseChatFragment;
import com.selnovia.any.go.user.R;
import com.selnovia.any.go.user.ui.Base;

public class Chat extends Base {
    /**
     * Reset to null on destroy so no reference to a finished screen stays behind.
     */
    public static Chat instance;
    private EaseChatFragment chatFragment;
    String userId;

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initBackButton();
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getExtras().getString("userId");
        }
        setToolbarTitle(getIntent().getExtras().getString("username"));
        // Registered for the life of this screen and removed again in onDestroy.
        EaseUI.getInstance().setUserProfileProvider(new ChatUserProvider(this));
        chatFragment = new EaseChatFragment();
        Bundle b = getIntent().getExtras();
        // The fragment gets the launching extras plus "ME", the current user's name. This assumes
        // the launching intent carries extras.
        b.putString("ME", getUser().getUserName());
        chatFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears pending chat notifications each time the screen comes back to the foreground.
        EaseUI.getInstance().getNotifier().reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EaseUI.getInstance().setUserProfileProvider(null);
        instance = null;
    }

}
