/*
 * Activity that uses the act_center layout only as a host. At creation it puts a new
 * MessageMainFragment into flContainer through one replace transaction, and replace leaves a
 * single fragment there even when onCreate runs again.
 */
package com.selralix.abp.message.main.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.selralix.R;
import com.fenvirio.base.BaseActivity;

/**
 * 消息主界面
 */
public class MessageMainAct extends BaseActivity {

    MessageMainFragment fragment ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_center);

        initFragment();
    }

    private void initFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new MessageMainFragment();
        ft.replace(R.id.flContainer,fragment);
        ft.commit();
    }




}
