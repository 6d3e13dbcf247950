package com.selralix.abp.my.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selralix.abp.my.setting.act.SettingAct;
import com.selralix.preferences.AppCache;

/**
 * The "me" page holder: shows a shop's page (ShopFragment) when "SHOP_NO" names a shop, else the
 * user's page (PersonalFragment) for "USER_NO". The child gets the same arguments plus
 * "IS_MYSELF"; activity results are handed on to it.
 */
public class MyMainFragment extends Fragment {

    private static final int REQUEST_CODE_SETTING = 1001;
    private static final String KEY_CONTAINER_ID = "CONTAINER_ID";

    private int containerId = View.NO_ID;

    private boolean isMyself;
    private Fragment child;

    public void setMyself(boolean myself) {
        isMyself = myself;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        if (containerId == View.NO_ID && savedInstanceState != null) {
            containerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId();
        }
        frame.setId(containerId);
        return frame;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, containerId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        String userNo = args.getString("USER_NO", "");
        long shopNo = args.getLong("SHOP_NO", -1);
        boolean myself = isMyself || (AppCache.getInstance().islogin()
                && userNo.equals(String.valueOf(AppCache.getInstance().getUserno())));
        args.putBoolean("IS_MYSELF", myself);
        child = shopNo > 0 ? new ShopFragment() : new PersonalFragment();
        child.setArguments(args);
        getChildFragmentManager().beginTransaction().replace(view.getId(), child).commit();
    }

    public void goToSettingAct() {
        startActivityForResult(new Intent(requireContext(), SettingAct.class), REQUEST_CODE_SETTING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (child != null) {
            child.onActivityResult(requestCode, resultCode, data);
        }
    }
}
