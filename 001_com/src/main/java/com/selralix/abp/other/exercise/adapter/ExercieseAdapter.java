/*
 * Binds one activity card per list row: a title, a cover loaded through Glide from a width-sized
 * WebP URL, a remaining-time line and a region or generic label. The time text comes from
 * StringUtils.getActivityLeftTimeString, using the item's current time and its sign-in and
 * activity windows; the colour depends only on whether the end time has passed. The owning
 * fragment sets type to its tab index, and type 2 replaces the time line with a winning marker.
 * Tapping a card opens ExerciseDetailAct with the activity number, for activity types 1 and 2
 * only.
 */
package com.selralix.abp.other.exercise.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.addnotesV3_3.view.ShapeTextView;
import com.selralix.abp.other.exercise.act.ExerciseDetailAct;
import com.selralix.abp.other.exercise.model.ActivityListModel;
import com.selralix.abp.other.exercise.view.CumstomImageView;
import com.selralix.db.publicDB.helper.DBRegionHelper;
import com.selralix.db.publicDB.model.Region;
import com.selralix.util.ClickUtil;
import com.selralix.util.StringUtils;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ExercieseAdapter extends BaseQuickAdapter<ActivityListModel.DataBean.ActivityListBean, BaseViewHolder> {
    /**
     * Set through setType before the adapter is attached and read on every bind, so changing it
     * later affects only rows bound afterwards.
     */
    int type ;

    public ExercieseAdapter(List<ActivityListModel.DataBean.ActivityListBean> data) {
        super(R.layout.item_exerciese, data);

    }
    public void setType(int type) {
        this.type = type ;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListModel.DataBean.ActivityListBean item) {
        helper.setText(R.id.titleTv,item.getTitle());
        CumstomImageView imageView = helper.getView(R.id.coverImage);
        String url = item.getCover();
        // The cover is requested at full screen width in pixels; for example, 1080 gives
        // "/resize,w_1080".
        int w = DensityUtils.getScreenW(imageView.getContext());

        ShapeTextView typeTv = helper.getView(R.id.typeTv);
        TextView timeTv = helper.getView(R.id.endTimeTv);
        // Every time comparison below uses the item's own current time, not the device clock.
        long serverTime = item.getCurrentTime();
        long signInStarttime = item.getSignInStarttime();
        long signInEndtime = item.getSignInEndtime();
        long starttime = item.getStarttime();
        long endtime = item.getEndtime();

        timeTv.setText(StringUtils.getActivityLeftTimeString(item.getIsNeedSignin(),serverTime,signInStarttime,signInEndtime,starttime,endtime));
        // Once the end time is behind the item's current time the line turns gray. For example,
        // end 1000 and current 1200 gives -200 and gray; equal times count as not ended.
        if (endtime - serverTime < 0) {
            timeTv.setTextColor(ContextCompat.getColor(typeTv.getContext(), R.color.public_text_gray));

        } else {
            timeTv.setTextColor(ContextCompat.getColor(typeTv.getContext(), R.color.new_weather_wind6));

        }


        // With no hasc, the card shows the generic activity label in blue. Otherwise it uses the
        // local name of the last region returned, in orange, if that name is non-empty, and the
        // generic label in blue when no such name is found.
        if (TextUtils.isEmpty(item.getHasc())) {
            helper.setText(R.id.typeTv, StringUtils.getString(R.string.ActivityHome_ActivityDetails_ACTIVITYN));
            typeTv.setSolidColor(ContextCompat.getColor(typeTv.getContext(), R.color.color_007AFF));
        } else {
            // The generic label and blue are set first so a recycled row never keeps an earlier
            // region name when the lookup finds nothing.
            helper.setText(R.id.typeTv, StringUtils.getString(R.string.ActivityHome_ActivityDetails_ACTIVITYN));
            typeTv.setSolidColor(ContextCompat.getColor(typeTv.getContext(), R.color.color_007AFF));
            List<Region> regionList = DBRegionHelper.getInstance().getRegionList(item.getHasc());
            if (regionList != null && regionList.size() > 0) {
                Region region = regionList.get(regionList.size() - 1);
                if (!TextUtils.isEmpty(region.getLocalName())) {
                    helper.setText(R.id.typeTv, region.getLocalName());
                    typeTv.setSolidColor(ContextCompat.getColor(typeTv.getContext(), R.color.orange));
                }
            }
        }

        String res = "";
        // Same rewrite as the avatar rows but width only: a relative path gets a fixed host
        // prefix, "&" joins an existing query, and the resize and WebP steps follow.
        if (!TextUtils.isEmpty(url)) {
            res = url.trim().contains("http") ? "" : "http://img.example/";
            res += url.trim() + (url.contains("?") ? "&" : "?") + "x-oss-process=image";
            String resize = "";
            if (w > 0 )
                resize = "/resize,w_" + w;
            res += resize;
            res += "/format,webp";
        }
        Glide.with(imageView).load(res)
                .timeout(30000)
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .into(imageView);
        helper.getView(R.id.rootLin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(v,item);
            }
        });
        // Reset on every bind because rows are recycled; only the branch below may show it again.
        helper.setVisible(R.id.txWinning,false);//是否中奖

        // Tab index 2 hides the remaining-time line and shows the marker when the user status
        // equals 4.
        if (type == 2) {
            timeTv.setVisibility(View.GONE);
            if (item.getUserStatus() == 4) {
                helper.setVisible(R.id.txWinning,true);//是否中奖
            }

        }

    }
    /**
     * Other activity types do nothing on tap. For types 1 and 2 the detail screen opens only when
     * ClickUtil.isFastClick returns true for this view id, with the activity number under
     * "ACTIVITY_NO".
     */
    void  onItemClick(View view,ActivityListModel.DataBean.ActivityListBean activityListBean ) {
        if ((activityListBean.getType() == 1 ||
                activityListBean.getType() == 2)
                && ClickUtil.isFastClick(view.getId())) {
            Intent intent = new Intent(view.getContext(), ExerciseDetailAct.class);
            intent.putExtra("ACTIVITY_NO",activityListBean.getActivityno());
            view.getContext().startActivity(intent);
        }
    }
}
