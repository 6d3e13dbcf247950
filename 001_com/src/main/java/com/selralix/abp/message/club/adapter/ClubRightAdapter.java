/*
 * Outer list whose string items choose between two nested lists: the "Fans" row holds followed
 * users and any other row holds recommended users. Binding a row builds a new nested adapter over
 * the current list and gives it a SubscribeEvent. When a user is followed or unfollowed in one
 * nested list, the event finds the same user in the other list, copies the new state and refreshes
 * that row there, so both lists stay in step. The update methods assume the Fans row sits at
 * position 0 and the recommend row at position 1.
 */
package com.selralix.abp.message.club.adapter;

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
    String tag = ClubRightAdapter.class.getSimpleName();

    /**
     * Used as the context for the nested layout managers and adapters.
     */
    Activity activity;
    /**
     * Data shared with the nested fans adapter; the recommend-side event also writes follow state
     * into these elements.
     */
    List<Fans> listFans;
    /**
     * Data shared with the nested recommend adapter; the fans-side event also writes follow state
     * into these elements.
     */
    List<StoriesBean.RecommendBean> listRecommend;
    /**
     * Reassigned on every bind of the Fans row, so it always points to the adapter built most
     * recently.
     */
    ClubRightFansAdapter clubRightFansAdapter;
    ClubRightRecommendAdapter clubRightRecommendAdapter;

    SubscribeEvent subscribeEventFans;//点击关注/取消关注 ClubRightFansAdapter事件
    SubscribeEvent subscribeEventRecommend;//点击关注/取消关注 ClubRightRecommendAdapter事件

    public ClubRightAdapter(List<Fans> listFans, List<StoriesBean.RecommendBean> listRecommend, Activity activity, List<String> data) {
        super(R.layout.find_loc_details_item2, data);
        this.activity = activity;
        this.listFans = listFans;
        this.listRecommend = listRecommend;
    }

    /**
     * 更新关注列表信息
     */
    public void updataFans(List<Fans> listFans) {
        // Rebinding row 0 goes through listFans, which wraps the new list in a fresh nested
        // adapter.
        this.listFans = listFans;
        notifyItemChanged(0);
    }

    /**
     * 更新为你推荐数据
     */
    public void updataRecommend(List<StoriesBean.RecommendBean> listRecommend) {
        this.listRecommend = listRecommend;
        // Rebinding row 1 rebuilds the recommend adapter over the new list.
        notifyItemChanged(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        //"Fans"：关注列表,其他：为你推荐列表
        if (item.equals("Fans")) {
            // The title bar is hidden for the Fans row and shown only for the recommend row.
            listFans(helper);
        } else {
            listRecommend(helper);
        }
    }

    //为你推荐列表
    private void listRecommend(BaseViewHolder helper) {
        helper.setVisible(R.id.titleLay, true);
        helper.setText(R.id.name, StringUtils.getString(R.string.Home_Homepage_RecommendUser));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // A new adapter is built on each bind, so earlier event references lose their effect once
        // the row is rebound.
        clubRightRecommendAdapter = new ClubRightRecommendAdapter(listRecommend, activity);
        recyclerView.setAdapter(clubRightRecommendAdapter);
        //关注与取消关注
        subscribeEventRecommend = new SubscribeEvent() {
            @Override
            public void changeEvent(long userId, int subscribe) {
                // Fans entries match on getFromUserno. Only the first match is updated, and the
                // loop stops there.
                if (listFans != null && listFans.size() > 0) {
                    for (int i = 0; i < listFans.size(); i++) {
                        if (listFans.get(i).getFromUserno() == userId) {
                            listFans.get(i).setIsSubscribe(subscribe);
                            // Refreshes the fans adapter stored when the Fans row was last bound.
                            clubRightFansAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        };
        clubRightRecommendAdapter.SetEvent(subscribeEventRecommend);
    }

    //关注列表
    private void listFans(BaseViewHolder helper) {
        helper.setVisible(R.id.titleLay, false);


        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // The fans adapter gets the same list object that the recommend-side event changes.
        clubRightFansAdapter = new ClubRightFansAdapter(listFans, activity);
        recyclerView.setAdapter(clubRightFansAdapter);

        //关注与取消关注
        subscribeEventFans = new SubscribeEvent() {
            @Override
            public void changeEvent(long userId, int subscribe) {
                if (listRecommend != null && listRecommend.size() > 0) {
                    for (int i = 0; i < listRecommend.size(); i++) {
                        // Recommended entries match on getUserno, a different key from the one the
                        // fans side uses.
                        if (listRecommend.get(i).getUserno() == userId) {
                            listRecommend.get(i).setIsSubscribe(subscribe);
                            clubRightRecommendAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        };
        clubRightFansAdapter.SetEvent(subscribeEventFans);
    }

    //关注与取消关注
    public interface SubscribeEvent {
        /**
         * The follow state is passed through as the raw int stored by setIsSubscribe, for example
         * 1 for followed as the other adapters compare it.
         */
        void changeEvent(long UserId, int subscribe);
    }
}
