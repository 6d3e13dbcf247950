/*
 * Builds a row of tappable header items inside a caller-supplied LinearLayout, one inflated item
 * for each entry in DataServer's home header data. Each item's width is the larger of a fixed
 * fraction of the screen and its label's measured text width plus padding. A tap reports the
 * entry's index to the registered OnItemClickListener. For a normal header, the tide/weather item
 * also shows a highlight guide, gated by an AnglerPreferences flag so it appears only until that
 * flag is set.
 */
package com.selralix.abp.news.main.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.HomeHeaderBean;
import com.selralix.abp.news.main.util.DataServer;
import com.selralix.preferences.AnglerPreferences;
import com.selralix.util.DensityUtil;
import com.selralix.util.DensityUtils;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.List;

public class HomeHeaderAdapter {
    private Activity mActivity;
    /**
     * Minimum item width in pixels: Global.screenWidth divided by 5.5, then truncated, so a
     * 1080-pixel screen gives 196.
     */
    private int mWidth;
    /**
     * When false, fillData never schedules the weather guide.
     */
    private boolean mIsNormalHeader;
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public HomeHeaderAdapter(boolean isNormal, Activity activity) {
        mIsNormalHeader = isNormal;
        this.mActivity = activity;
        mWidth = (int) (Global.screenWidth * 1f / 5.5);
    }


    /**
     * Appends views to llBody without removing its existing children, so each call adds a full new
     * set of items; the index given to the listener is the entry's position in the list returned
     * for that call.
     */
    public void fillData(LinearLayout llBody) {
        List<HomeHeaderBean> list = DataServer.getInstance().getHomeHeaderData();
        for (int i = 0; i < list.size(); i++) {
            final HomeHeaderBean item = list.get(i);
            final LinearLayout view = (LinearLayout) View.inflate(mActivity, R.layout.item_home_header, null);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            ivIcon.setImageResource(item.getImg());
            tvName.setText(item.getName());

            int paddingleft = DensityUtil.dip2px(mActivity, 4);
            float measureText = tvName.getPaint().measureText(item.getName());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The label width plus paddingleft wins only when it exceeds mWidth. For example, with
            // paddingleft 8 and a label measuring 250, width is 258, while a label measuring 100
            // keeps mWidth.
            int width = (int) Math.max(mWidth, paddingleft + measureText);
            params.width = width;
            view.setLayoutParams(params);
            // Copied into a final local so the anonymous listener can capture this loop's index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {

                        mOnItemClickListener.onItemClick(finalI);
                    }
                }
            });
            if (mIsNormalHeader) {
                // Posted to the view's queue, so the check and the guide run later, after addView
                // below has attached the item to llBody.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // The item is found by comparing its display name to the localized
                        // tide/weather string. The flag is set before showing, so later calls skip
                        // the guide.
                        if (item.getName().equals(StringUtils.getString(R.string.public_General_TideWeather)) && !AnglerPreferences.isShowWeatherButtonGuideView()) {
                            AnglerPreferences.setShowWeatherButtonGuideView(true);
                            showGuideView(view);
                        }
                    }
                });

            }
            llBody.addView(view);
        }
    }

    private void showGuideView(View view) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(view)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);

        // Supplies the callout view and its placement relative to the highlighted item.
        builder.addComponent(new WeatherButtonComponent());
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(mActivity);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    private class WeatherButtonComponent implements Component {
        @Override
        public View getView(LayoutInflater inflater) {
            return View.inflate(mActivity, R.layout.guide_weather_button, null);
        }

        @Override
        public int getAnchor() {
            return 4;
        }

        @Override
        public int getFitPosition() {
            return 16;
        }

        @Override
        public int getXOffset() {
            // Derived from one fifth of the screen width passed through DensityUtils.px2dip, plus
            // 10.
            int width = Global.screenWidth / 5;
            return DensityUtils.px2dip(mActivity, width) + 10;
        }

        @Override
        public int getYOffset() {
            int width = Global.screenWidth / 10;
            // Returns the negation of one tenth of the screen width passed through
            // DensityUtils.px2dip.
            return -DensityUtils.px2dip(mActivity, width);
        }
    }

}
