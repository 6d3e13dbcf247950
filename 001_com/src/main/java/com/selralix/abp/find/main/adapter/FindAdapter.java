/*
 * Declares a BaseQuickAdapter over strings whose base receives a null data list; convert binds
 * nothing, and the activity and list passed in are only kept in fields.
 */
package com.selralix.abp.find.main.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindAdapter extends BaseQuickAdapter<String, BaseViewHolder>{
    private static final String TAG = "FindAdapter";
    private Activity activity;
    List<String> list;

    public FindAdapter(Activity u, List<String> strList) {
        super(null);
        activity = u;
        this.list=strList;
    }
    @Override
    protected void convert(BaseViewHolder helper, String storiesBean) {

    }

}
