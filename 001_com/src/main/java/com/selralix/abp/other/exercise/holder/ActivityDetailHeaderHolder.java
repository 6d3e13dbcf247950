/*
 * Builds and fills the header of an activity detail screen from one ActivityDetailBean.DataBean.
 * The constructor inflates the layout and wires the click listeners. initData then stores the
 * bean, loads the cover, and sets the times, address, prize total, remark and prize rows. It
 * switches between a sign-in section for type 1 and a voting summary for the other types. The
 * listeners read the stored bean when clicked, so initData has to run before any tap, and they
 * open screens through the owning ExerciseDetailAct.
 */
package com.selralix.abp.other.exercise.holder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.home.view.PileLayout;
import com.selralix.abp.news.main.util.StoriesUtils;
import com.selralix.abp.other.exercise.act.ExerciesePlaceAct;
import com.selralix.abp.other.exercise.act.ExercieseSearchAct;
import com.selralix.abp.other.exercise.act.ExerciseDetailAct;
import com.selralix.abp.other.exercise.bean.ActivityDetailBean;
import com.selralix.util.Global;
import com.selralix.util.LanguageUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.UtilityDateTime;

import java.util.List;

public class ActivityDetailHeaderHolder {
    private LinearLayout rootView;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvLeftTime;
    private TextView tvActivityTime;
    private TextView tvAddress;
    private TextView tvTotalPrice;
    private ImageView ivArrow;
    private LinearLayout llPrizeList;
    private LinearLayout llAddress;
    private PileLayout plSignImages;
    private TextView tvSignCount;
    private LinearLayout llSign;
    private TextView tvVoteEndTime;
    private LinearLayout llVote;
    private TextView tvStoriesCount;
    private TextView tvVoteTotalCount;
    private LinearLayout llRemark;
    private TextView tvRemarkContent;
    private ActivityDetailBean.DataBean mBean;
    private final ExerciseDetailAct mAct;

    /**
     * mAct is assigned after inflation; this works because the listeners read it only when
     * clicked.
     */
    public ActivityDetailHeaderHolder(ExerciseDetailAct act) {
        View view = View.inflate(act, R.layout.header_activity_detail, null);
        initView(view);
        mAct = act;
    }

    private void initView(View view) {
        ivImage = view.findViewById(R.id.ivImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvLeftTime = view.findViewById(R.id.tvLeftTime);
        tvActivityTime = view.findViewById(R.id.tvActivityTime);
        tvAddress = view.findViewById(R.id.tvAddress);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        ivArrow = view.findViewById(R.id.ivArrow);
        llPrizeList = view.findViewById(R.id.llPrizeList);
        llAddress = view.findViewById(R.id.llAddress);
        rootView = view.findViewById(R.id.rootView);
        plSignImages = view.findViewById(R.id.plSignImages);
        tvSignCount = view.findViewById(R.id.tvSignCount);
        llSign = view.findViewById(R.id.llSign);
        tvVoteEndTime = view.findViewById(R.id.tvVoteEndTime);
        llVote = view.findViewById(R.id.llVote);
        tvStoriesCount = view.findViewById(R.id.tvStoriesCount);
        tvVoteTotalCount = view.findViewById(R.id.tvVoteTotalCount);
        llRemark = view.findViewById(R.id.llRemark);
        tvRemarkContent = view.findViewById(R.id.tvRemarkContent);
        // Opens the place screen only when a geohash exists, passing it with the bean's radius;
        // initData shows the arrow icon in the same case.
        llAddress.setOnClickListener(v -> {
            String poslocation = mBean.getPoslocation();
            if (!StringUtils.isStringNull(poslocation)) {
                Bundle bundle = new Bundle();
                bundle.putString("GEOHASH", poslocation);
                bundle.putInt("radius", mBean.getRadius());
                Intent intent = new Intent(mAct, ExerciesePlaceAct.class);
                intent.putExtras(bundle);
                mAct.startActivity(intent);
            }
        });

        view.findViewById(R.id.llSearch).setOnClickListener(v -> {
            Intent intent = new Intent(mAct, ExercieseSearchAct.class);
            // IS_VOTED is true whenever the bean carries a voted-for user number.
            intent.putExtra("IS_VOTED", mBean.getUserVoteUserno() != null);
            intent.putExtra("ACTIVITY_NO", mBean.getActivityno());
            mAct.startActivity(intent);
        });

        view.findViewById(R.id.llSeeDetail).setOnClickListener(v -> {
            // Passes the description to ExerciseDetailAct.goToWebAct.
            mAct.goToWebAct(mBean.getDescription());
        });
    }

    public void initData(ActivityDetailBean.DataBean bean) {
        mBean = bean;
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // Cover height keeps a 1.6:1 shape at full width, e.g. 1080 / 1.6 = 675px.
        layoutParams.height = (int) (Global.screenWidth / 1.6f);
        ivImage.setLayoutParams(layoutParams);
        String cover = bean.getCover();
        if (!StringUtils.isStringNull(cover)) {
            // Uses the same URL scheme as the story cards: relative paths get the base host, and
            // the image is resized to the screen width and converted to webp. An empty cover loads
            // the placeholder drawable directly.
            cover = TextUtils.isEmpty(cover) ? "" : ((cover.trim().contains("http") ? "" : "http://images.example/") + cover.trim() + (cover.contains("?") ? "&" : "?") + "x-oss-process=image" + (Global.screenWidth > 0 ? ("/resize,w_" + Global.screenWidth) : "") + "/format,webp");
            Glide.with(ivImage).load(cover).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);
        } else {
            Glide.with(ivImage).load(R.drawable.picture_no).timeout(30 * 1000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);
        }
        String title = bean.getTitle();
        tvTitle.setText(title);
        long currentTime = bean.getCurrentTime();
        long signInStarttime = bean.getSignInStarttime();
        long signInEndtime = bean.getSignInEndtime();
        long starttime = bean.getStarttime();
        long endtime = bean.getEndtime();
        // The remaining-time text is computed from the server-sent current time rather than the
        // device clock, across the sign-in and activity windows.
        String activityLeftTimeString = StringUtils.getActivityLeftTimeString(bean.getIsNeedSignin(), currentTime, signInStarttime, signInEndtime, starttime, endtime);
        tvLeftTime.setText(activityLeftTimeString);
        String activityTime = UtilityDateTime.formatDatetoStringFormat3(starttime);
        String endTime = UtilityDateTime.formatDatetoStringFormat3(endtime);
        // Dates are compared after formatting, so a start and end on the same formatted day show
        // once; otherwise they show as 'start-end'.
        if (activityTime.equals(endTime)) {
            tvActivityTime.setText(activityTime);
        } else {
            tvActivityTime.setText(activityTime + "-" + endTime);
        }

        String address = bean.getAddress();
        if (!StringUtils.isStringNull(address)) {
            tvAddress.setText(address);
        } else {
            // Without an address the whole row, including its click target, is hidden.
            llAddress.setVisibility(View.GONE);
        }
        if (!StringUtils.isStringNull(bean.getPoslocation())) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setVisibility(View.GONE);
        }

        // 活动总奖金
        ActivityDetailBean.DataBean.PrizeTotalPriceBean prizeTotalPrice = bean.getPrizeTotalPrice();
        if (prizeTotalPrice != null) {
            // Chinese UI languages show the CNY amount with ¥, and any other language shows USD
            // with $. Nothing is set when the bean has no total.
            if (LanguageUtil.getInstance().getConfigLanguage().equals("zh_Hans") ||
                    LanguageUtil.getInstance().getConfigLanguage().equals("zh_Hant")) {
                tvTotalPrice.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_PRIZEA) + "¥" + prizeTotalPrice.getCny());
            } else {
                tvTotalPrice.setText(StringUtils.getString(R.string.ActivityHome_ActivityDetails_PRIZEA) + "$" + prizeTotalPrice.getUsd());
            }
        }
        String remark = bean.getRemark();
        if (!StringUtils.isStringNull(remark)) {
            llRemark.setVisibility(View.VISIBLE);
            tvRemarkContent.setText(remark);
        } else {
            llRemark.setVisibility(View.GONE);
        }

        // 活动奖励列表
        List<ActivityDetailBean.DataBean.PrizeListBean> prizeList = bean.getPrizeList();
        if (prizeList != null && !prizeList.isEmpty()) {
            // The first entry's grade picks the layout: nonzero gives one goods row per entry with
            // its grade, and zero gives a single gold block built from the whole list.
            if (prizeList.get(0).getGrade() != 0) {
                for (int i = 0; i < prizeList.size(); i++) {
                    ActivityDetailBean.DataBean.PrizeListBean item = prizeList.get(i);
                    PrizeGoodsHolder holder = new PrizeGoodsHolder(mAct);
                    holder.initInfo(item, item.getGrade());
                    llPrizeList.addView(holder.getView());
                }
            } else {
                PrizeGoldHolder holder = new PrizeGoldHolder();
                holder.initInfo(prizeList);
                llPrizeList.addView(holder.getView());
            }
        }

        if (bean.getType() == 1) {
            // 活动
            llSign.setVisibility(View.VISIBLE);
            llVote.setVisibility(View.GONE);
            // 活动签到列表
            int memberCount = bean.getMemberCount();
            if (memberCount > 0) {
                llSign.setVisibility(View.VISIBLE);
                plSignImages.removeAllViews();
                String signCountText = "";
                // Counts up to 5 and counts above 5 use different templates, both fed a formatted
                // count.
                if (memberCount <= 5) {
                    signCountText = String.format(StringUtils.getString(R.string.ActivityHome_ActivityDetails_TASKW), StringUtils.getFormatCount(memberCount));
                } else {
                    signCountText = String.format(StringUtils.getString(R.string.ActivityHome_ActivityDetails_TASKR), StringUtils.getFormatCount(memberCount));
                }
                tvSignCount.setText(signCountText);
                List<ActivityDetailBean.DataBean.JoinUsersBean> joinUsers = bean.getJoinUsers();
                // Avatars are added in list order and entries without one are skipped, so fewer
                // images than memberCount may appear. The pile was cleared above, so a rebind does
                // not stack them.
                if (joinUsers != null && !joinUsers.isEmpty()) {
                    for (int i = 0; i < joinUsers.size(); i++) {
                        String avatar = joinUsers.get(i).getAvatar();
                        if (StringUtils.isStringNull(avatar)) {
                            continue;
                        }

                        ImageView avatarView = StoriesUtils.getPileAvatarView(avatar);
                        plSignImages.addView(avatarView);
                    }
                } else {
                    plSignImages.removeAllViews();
                }
            } else {
                // No members hides the sign section entirely.
                plSignImages.removeAllViews();
                llSign.setVisibility(View.GONE);
            }
        } else {
            // 比赛
            llSign.setVisibility(View.GONE);
            llVote.setVisibility(View.VISIBLE);
            // Other types show the story count, the total votes and the activity end time as the
            // voting deadline.
            tvStoriesCount.setText(String.valueOf(bean.getStoriesCount()));
            tvVoteTotalCount.setText(String.valueOf(bean.getVoteTotalCount()));
            String voteEndTimeText = String.format(StringUtils.getString(R.string.ActivityHome_ActivityDetails_ACTIVITYR), UtilityDateTime.formatDatetoStringFormat3(endtime));
            tvVoteEndTime.setText(voteEndTimeText);
        }
    }

    public View getView() {
        return rootView;
    }
}
