/*
 * Binds a possibly null list of AddFriendBean items to rows inflated from item_recommend_friend
 * through BaseQuickAdapter; convert writes nothing into a row, so each row shows only what its
 * layout holds.
 */
package com.selralix.abp.message.contact.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.message.contact.bean.AddFriendBean;

import java.util.List;

public class MayKnowFriendAdapter extends BaseQuickAdapter<AddFriendBean,BaseViewHolder> {


    public MayKnowFriendAdapter(@Nullable List<AddFriendBean> data) {
        super(R.layout.item_recommend_friend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddFriendBean item) {

    }
}
