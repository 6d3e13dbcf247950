/*
 * Builds the fans list shown by SubscribeActV2. On construction it inflates a layout, wires a
 * RecyclerView to PersonalFansAdapter and requests the first page at once. Each page comes from
 * MyModule.fansUsersList, using the createtime of the last loaded fan as the cursor. Every
 * response either replaces or appends rows and then sets the load-more state. refresh lets the
 * host apply a subscribe change here and make the paired SubUserViewHolder reload its first page.
 */
package com.selralix.abp.my.personal.viewHolder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selralix.R;
import com.selralix.abp.my.main.MyModule;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.my.personal.act.SubscribeActV2;
import com.selralix.abp.my.personal.adapter.PersonalFansAdapter;
import com.selralix.abp.my.personal.model.Fans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubFansViewHolder {
    private final SubscribeActV2 mActivity;
    /**
     * A response shorter than this is also taken as the last page.
     */
    private static final int PAGE_SIZE = 20;  // 每页加载的数据量
    private final Handler mHandler = new Handler();
    private LinearLayout rootView;
    private RecyclerView rvFans;
    private PersonalFansAdapter personalFansAdapter;



    public SubFansViewHolder(SubscribeActV2 activity) {
        this.mActivity = activity;
        // The view is inflated with no parent, and only the inner rootView is handed out. initView
        // must therefore run before initRecyclerView touches rvFans.
        View view = View.inflate(activity, R.layout.view_sub_user, null);
        initView(view);
        initRecyclerView();
        requestFansData(true,0);
    }

    private void initView(View view) {
        rvFans = view.findViewById(R.id.rvSubUser);
        rootView = view.findViewById(R.id.rootView);
    }

    private void initRecyclerView() {
        personalFansAdapter = new PersonalFansAdapter(null);
        personalFansAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            long targetUserId = personalFansAdapter.getData().get(position).getFromUserno();
            openCenterAct(targetUserId);
        });

        personalFansAdapter.setOnLoadMoreListener(() -> {
            // 以最后一条的创建时间为游标加载更多粉丝列表
            List<Fans> fansList = personalFansAdapter.getData();
            // Example: if the last fan has createtime 1700000000000, the next request sends
            // before=1700000000000 with limit=20.
            requestFansData(false,fansList.get(fansList.size() -1 ).getCreatetime());
        },rvFans);


        rvFans.setLayoutManager(new LinearLayoutManager(mActivity));
        rvFans.setAdapter(personalFansAdapter);
    }

    // 提供方法获取根布局
    public View getRootView() {
        return rootView;
    }

    public void refreshData() {
        requestFansData(true,0);
    }

    private void openCenterAct(long userId){
        Intent intent = new Intent(mActivity, CenterAct.class);
        Bundle bundle = new Bundle();
        // CenterAct gets the user number as a String extra, so 1234 is sent as "1234".
        bundle.putString("id",userId + "");
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    private void requestFansData(boolean isInit,long creatTime){
        Map<String, String> params = new HashMap<>();
        params.put("limit", String.valueOf(PAGE_SIZE));
        params.put("targetUserno", mActivity.getTargetUserno());
        // A value of 0 marks a first-page request, so the before cursor is left out.
        if (creatTime != 0){
            params.put("before", String.valueOf(creatTime));
        }

        MyModule.getInstance().fansUsersList(params, new MyModule.FansUserListCallback() {
            @Override
            public void onSuccess(List<Fans> fansList) {
                if (fansList != null && !fansList.isEmpty()) {
                    // isInit replaces the list, for the first load or refreshData. Otherwise the
                    // page is appended. A null or empty page leaves the existing rows unchanged.
                    if (isInit){
                        personalFansAdapter.setNewData(fansList);
                    }else {
                        personalFansAdapter.addData(fansList);
                    }
                }

                // A full page of 20 keeps load-more on, while 13 rows or none end it.
                if (fansList == null || fansList.isEmpty() || fansList.size() < PAGE_SIZE ){
                    personalFansAdapter.loadMoreEnd(true);
                }else {
                    personalFansAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFail() {
                // A failure is handled like the last page: load-more ends and nothing is retried.
                personalFansAdapter.loadMoreEnd(true);
            }
        });
    }

    /**
     * Flips the subscribe flag on the first fan whose fromUserno matches, then redraws through
     * mHandler. mHandler is tied to the thread that built this holder. Afterwards the subscription
     * list reloads its first page.
     */
    public void refresh(long targetNo,String addOrSub,SubUserViewHolder subUserViewHolder){
        mHandler.post(() -> {
            List<Fans> fansList = personalFansAdapter.getData();
            for (Fans fans : fansList){
                if (fans.getFromUserno() == targetNo){
                    fans.setIsSubscribe("ADD".equals(addOrSub) ? 1 : 0);
                    break;
                }
            }
            personalFansAdapter.notifyDataSetChanged();
        });
        // This runs right away on the calling thread, while the row update above is only queued.
        // The other list's reload can therefore start before this list redraws.
        subUserViewHolder.refreshData();
    }
}
