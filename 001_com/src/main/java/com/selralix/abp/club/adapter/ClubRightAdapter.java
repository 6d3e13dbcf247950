/*
 * Shows a two-row outer list in which a "Fans" row holds a nested list of fans and any other row
 * holds a nested list of recommended users. Each bind of a row builds a new nested adapter and
 * hands it a SubscribeEvent callback. When a user's subscribe flag changes in one nested list,
 * that callback finds the same user number in the other list, copies the flag and redraws that
 * nested row. updataFans and updataRecommend swap in new lists and rebind the matching outer row.
 */
package com.selralix.abp.club.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.personal.model.Fans;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.StringUtils;

import java.util.List;

public class ClubRightAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Replaced on every bind of the recommend row, and the fans-row callback redraws rows through
     * whichever instance was created last.
     */
    ClubRightRecommendAdapter clubRightRecommendAdapter;

    SubscribeEvent subscribeEventFans;

    ClubRightFansAdapter clubRightFansAdapter;


    SubscribeEvent subscribeEventRecommend;

    String tag = "ClubRightAdapter";
    /**
     * Handed to a fresh nested adapter on each bind, and also the list the opposite row's callback
     * searches and edits.
     */
    List<Fans> listFans;

    List<StoriesBean.RecommendBean> listRecommend;

    Activity activity;

    public ClubRightAdapter(List<Fans> fans, List<StoriesBean.RecommendBean> recommend, Activity activityr,List<String> list) {

        super(R.layout.find_loc_details_item2, list);
        this.activity = activityr;
        this.listFans = fans;
        this.listRecommend = recommend;

    }

    /**
     * Rebinds only position 0, so the "Fans" entry must be first in the string list for the new
     * fans to reach a new nested adapter.
     */
    public void updataFans(List<Fans> listFans) {

        this.listFans = listFans;
        notifyItemChanged(0);


    }


    /**
     * Rebinds only position 1, so the recommend entry must be second in the string list.
     */
    public void updataRecommend(List<StoriesBean.RecommendBean> listRecommend) {
        this.listRecommend = listRecommend;
        notifyItemChanged(1);


    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Any item other than "Fans" gets the recommend layout.
        if (item.equals("Fans")) {
            listFans(helper);

        } else {
            listRecommend(helper);

        }


    }

    private void listRecommend(BaseViewHolder helper) {
        helper.setVisible(R.id.titleLay,true);
        helper.setText(R.id.name, StringUtils.getString(R.string.Home_Homepage_RecommendUser));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(layoutManager);
        clubRightRecommendAdapter = new ClubRightRecommendAdapter(listRecommend, activity);
        mRecyclerView.setAdapter(clubRightRecommendAdapter);

        subscribeEventRecommend = new SubscribeEvent() {
            @Override
            public void changeEvent(long userno, int subscribe) {
                // The search stops at the first match: following user 42 in the recommend list
                // sets the subscribe flag on the fan whose fromUserno is 42 and redraws only that
                // fan row.
                if (listFans == null || listFans.size() <= 0) {
                    return;
                }
                for (int i = 0; i < listFans.size(); i++) {
                    if (listFans.get(i).getFromUserno() == userno) {
                        listFans.get(i).setIsSubscribe(subscribe);
                        clubRightFansAdapter.notifyItemChanged(i);
                        return;
                    }
                }

            }
        };
        clubRightRecommendAdapter.SetEvent(subscribeEventRecommend);
    }

    private void listFans(BaseViewHolder helper) {
        helper.setVisible(R.id.titleLay,false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(layoutManager);
        clubRightFansAdapter = new ClubRightFansAdapter(listFans, activity);
        mRecyclerView.setAdapter(clubRightFansAdapter);
        subscribeEventFans = new SubscribeEvent() {
            @Override
            public void changeEvent(long userno, int subscribe) {
                // Mirrors the recommend callback: a change made in the fans list is copied to the
                // first recommended user with the same user number.
                if (listRecommend == null || listRecommend.size() <= 0) {
                    return;
                }

                for (int i = 0; i < listRecommend.size(); i++) {
                    if (listRecommend.get(i).getUserno() == userno) {
                        listRecommend.get(i).setIsSubscribe(subscribe);
                        clubRightRecommendAdapter.notifyItemChanged(i);
                        return;
                    }
                }

            }
        };
        clubRightFansAdapter.SetEvent(subscribeEventFans);


    }


    public interface SubscribeEvent {
        void changeEvent(long userno, int subscribe);
    }

}
