/*
 * Binds one prize tier per row of an activity result list. The tier's first prize gives the title,
 * the cover image, the price and a tap into a mall page, and the tier's winners fill a nested
 * two-column grid. convert reads userStatus and activityNo while binding, so the setters take
 * effect on later binds. A receive button is shown only when userStatus is 4 and the signed-in
 * user is among the tier's winners; it opens the gift page for activityNo. Rows are recycled, so
 * each branch resets the views it does not fill.
 */
package com.selralix.abp.other.exercise.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.mall.MallPublicWebAct;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.other.exercise.model.ActivityAwardModel;
import com.selralix.abp.other.fishwiki.util.MallUtil;
import com.selralix.abp.other.game.gameV2.ui.GetGiftAct;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.List;

public class ExercieseResultAdapter extends BaseQuickAdapter<ActivityAwardModel.DataBean.PrizeListBean, BaseViewHolder> {

    String tag="BettingRecordAdapter";
    Activity activity;
    /**
     * Compared against 4 in convert; any other value keeps the receive button hidden on every row.
     */
    int userStatus;
    List<ActivityAwardModel.DataBean.PrizeListBean> list;
    String prizeId;

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Sent as ACTIVITY_NO to the gift page; it stays null until setActivityNo is called.
     */
    String activityNo;
    int prizeGrade;

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public void setActivityNo(String activityNo) {
        this.activityNo = activityNo;
    }



    public void setPrizeGrade(int prizeGrade) {
        this.prizeGrade = prizeGrade;
    }

    public ExercieseResultAdapter(List<ActivityAwardModel.DataBean.PrizeListBean> list, Activity activity) {
        super(R.layout.layout_exerciese_result1, list);
        this.list = list;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityAwardModel.DataBean.PrizeListBean bettingRecordUserModel) {
        // Only the first prize in the list is shown. With no prizes, the title, cover, price and
        // tap action are cleared in this bind.
        if (bettingRecordUserModel.getPrizes() != null && bettingRecordUserModel.getPrizes().size() > 0) {
            ActivityAwardModel.DataBean.PrizeListBean.PrizesBean prizesBean = bettingRecordUserModel.getPrizes().get(0);
            helper.setText(R.id.titleTv, prizesBean.getPrizeName());
            ImageView imageView = helper.getView(R.id.coverImage);

            // The cover is requested as a 70dp square in pixels, so w and h are equal and the
            // fill-resize branch is taken; if dp_70 resolves to 210 px, the suffix is
            // /resize,m_fill,w_210,h_210.
            int dp_70 = imageView.getContext().getResources().getDimensionPixelSize(R.dimen.dp_70);
            int w = dp_70;
            int h = dp_70;
            String prizeImg = prizesBean.getPrizeImg();
            // Image-service URL with a fill resize to the cover size, served as webp
            String cover = TextUtils.isEmpty(prizeImg) ? "" : (prizeImg.trim().contains("http") ? "" : "http://p.images.example/")
                    + prizeImg.trim()
                    + (prizeImg.contains("?") ? "&" : "?")
                    + "x-oss-process=image" + ((w > 0 && h > 0) ? "/resize,m_fill,w_" + w + ",h_" + h : (w > 0 ? "/resize,w_" + w : (w > 0 ? "/resize,h_" + h : "")))
                    + "/format,webp";

            // A relative path gets the image host prefix, and a path containing http is used as
            // is. For example, img/a.png becomes host +
            // img/a.png?x-oss-process=image/resize,m_fill,w_210,h_210/format,webp, and a path that
            // already has ? gets & instead. An empty image path makes cover an empty string.
            Glide.with(imageView).load(cover).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(imageView);




            // MallUtil picks both the currency unit and the amount from the CNY and USD values,
            // and the two are joined with one space.
            String price = MallUtil.getPriceUnit(Float.valueOf(prizesBean.getPrizeCny()), Float.valueOf(prizesBean.getPrizeUsd()))
                    + " " + MallUtil.getPrice(prizesBean.getPrizeCny(), prizesBean.getPrizeUsd());

            helper.setText(R.id.priceTv, price);
            // The click handler reads the model's prizes again rather than using prizesBean. Only
            // prize type 1 opens the mall page, with type 0 and the first prize's procode as
            // GOODSID; other types do nothing on tap.
            helper.getView(R.id.imageRel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bettingRecordUserModel.getPrizes() != null && bettingRecordUserModel.getPrizes().size() > 0 && bettingRecordUserModel.getPrizes().get(0).getPrizeType()==1) {
                        Intent intent = new Intent(activity, MallPublicWebAct.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 0);
                        bundle.putLong("GOODSID", bettingRecordUserModel.getPrizes().get(0).getProcode());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            // A recycled row may still hold another item's text, image and click handler, so each
            // is cleared here.
            helper.setText(R.id.titleTv, "");
            ImageView imageView = helper.getView(R.id.coverImage);
            // The pending Glide request is cleared first, so a late load cannot replace the
            // default image set on the next line.
            Glide.with(imageView).clear(imageView);
            imageView.setImageResource(R.drawable.default_account);
            helper.setText(R.id.priceTv, "");
            helper.getView(R.id.imageRel).setOnClickListener(null);
        }

        helper.setVisible(R.id.receiveTv, false);
        if (bettingRecordUserModel.getAwardUsers() != null && bettingRecordUserModel.getAwardUsers().size() > 0) {
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // A new grid adapter is built on each bind from this tier's winners.
            initAdapter(bettingRecordUserModel.getAwardUsers(), recyclerView);
            helper.setVisible(R.id.lineView, true);
            helper.setVisible(R.id.numTv, true);
            // The winner count fills the ACTIVITYV format string; for example, three winners put
            // "3" into it.
            helper.setText(R.id.numTv, String.format(StringUtils.getString(R.string.ActivityHome_ActivityDetails_ACTIVITYV),"" + bettingRecordUserModel.getAwardUsers().size()));
        } else {
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // Removing the adapter empties a recycled grid that was showing another tier's
            // winners.
            recyclerView.setAdapter(null);
            helper.setVisible(R.id.lineView, false);
            helper.setVisible(R.id.numTv, false);
        }

        // hasMySelf handles a null list itself, so no separate null check is needed here.
        if (userStatus == 4 && hasMySelf(bettingRecordUserModel.getAwardUsers()))
            helper.setVisible(R.id.receiveTv, true);
        else
            helper.setVisible(R.id.receiveTv, false);
        helper.setText(R.id.noTv,""+bettingRecordUserModel.getGrade());
        // The listener is attached on every bind, even while the button is hidden, and it reads
        // activityNo only when clicked.
        helper.getView(R.id.receiveTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Loger.i(tag, "---------0-GetGiftAct--------");
                Intent intent = new Intent(activity, GetGiftAct.class);
                Bundle bundle = new Bundle();

                bundle.putString("ACTIVITY_NO", activityNo);
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                Loger.i(tag, "---------1-GetGiftAct--------");
            }
        });
    }

    /**
     * A fresh two-column GridLayoutManager and AwardUsersAdapter are created on every call.
     */
    void initAdapter(List<ActivityAwardModel.DataBean.PrizeListBean.AwardUsersBean> list, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 2));
        AwardUsersAdapter adapter = new AwardUsersAdapter(list);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true when any winner's userno equals the stored signed-in user's userno. It returns
     * false for a null or empty list, or when no user information is stored.
     */
    boolean hasMySelf(List<ActivityAwardModel.DataBean.PrizeListBean.AwardUsersBean> list) {
        if (list == null || list.isEmpty())
            return false;
        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        if (dataBean != null) {
            long userNo = dataBean.getUserno();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getUserno() == userNo)
                    return true;
            }
        }
        return false;
    }

}
