/*
 * Shows six statistics pages in a ViewPager: likes, comments, favorites, views, visitor count and
 * shares, all from one StatisticsBean. All six views are inflated and filled once in the
 * constructor. They are kept in a list indexed by page position, so the pager adds and removes
 * these same views rather than creating new ones. Each page shows "label: total" above the
 * seven-day increase, written through StringUtils.getSymbolNumber. Since the bean is read only at
 * construction, new statistics need a new adapter.
 */
package com.selralix.abp.my.generalize.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.selralix.R;
import com.selralix.abp.my.generalize.bean.StatisticsBean;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AnalysisPagerAdapter extends PagerAdapter {

    /**
     * Read only while fillData runs, so later changes to the bean never reach the views.
     */
    private final StatisticsBean mStatisticsBean;
    /**
     * Holds exactly STATISTICS_COUNT views, and position i holds statistic i.
     */
    private final List<View> views;
    /**
     * Must match the cases in fillData; a larger value would add pages whose text is never set.
     */
    public static final int STATISTICS_COUNT = 6;

    public AnalysisPagerAdapter(StatisticsBean statisticsBean) {
        mStatisticsBean = statisticsBean;
        views = new ArrayList<>();
        fillData();
    }

    private void fillData() {
        // Page order follows i: likes, comments, favorites, views, visitors, shares.
        for (int i = 0; i < STATISTICS_COUNT; i++) {
            StatisticsHolder statisticsHolder = new StatisticsHolder();
            switch (i) {
                case 0:
                    String sLike = StringUtils.getString(R.string.Focus_FocusDynamic_LikedUser) + ": ";
                    // The total is appended as its raw value, for example "label: 120".
                    sLike += mStatisticsBean.getTotalZan();
                    statisticsHolder.tvTotalCount.setText(sLike);

                    String sLike7Days = StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount);
                    // The seven-day increase is passed through getSymbolNumber first and then put
                    // into the shared SevenDaysCount format; the other five pages repeat this
                    // pattern.
                    sLike7Days = String.format(sLike7Days, StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysZanIncr()));
                    statisticsHolder.tv7DaysCount.setText(sLike7Days);
                    break;
                case 1:
                    String sReview = StringUtils.getString(R.string.Promote_Homepage_CommentDescr) + ": ";
                    sReview += mStatisticsBean.getTotalReview();
                    statisticsHolder.tvTotalCount.setText(sReview);

                    String sReview7Days = StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount);
                    sReview7Days = String.format(sReview7Days, StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysReviewIncr()));
                    statisticsHolder.tv7DaysCount.setText(sReview7Days);
                    break;
                case 2:
                    String sCollect = StringUtils.getString(R.string.Promote_Homepage_FavoriteTimes) + ": ";
                    sCollect += mStatisticsBean.getTotalCollection();
                    statisticsHolder.tvTotalCount.setText(sCollect);

                    String sReview7Days1 = StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount);
                    sReview7Days1 = String.format(sReview7Days1, StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysCollectionIncr()));
                    statisticsHolder.tv7DaysCount.setText(sReview7Days1);
                    break;
                case 3:
                    String sView = StringUtils.getString(R.string.Promote_Homepage_Views) + ": ";
                    sView += mStatisticsBean.getTotalView();
                    statisticsHolder.tvTotalCount.setText(sView);

                    String sReview7Days2 = StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount);
                    sReview7Days2 = String.format(sReview7Days2, StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysViewIncr()));
                    statisticsHolder.tv7DaysCount.setText(sReview7Days2);
                    break;
                case 4:
                    String sAccess = StringUtils.getString(R.string.Promote_Homepage_ViewPersonCount) + ": ";
                    sAccess += mStatisticsBean.getTotalHref();
                    statisticsHolder.tvTotalCount.setText(sAccess);

                    String sReview7Days3 = StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount);
                    sReview7Days3 = String.format(sReview7Days3, StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysHrefIncr()));
                    statisticsHolder.tv7DaysCount.setText(sReview7Days3);
                    break;
                case 5:
                    String sShare = StringUtils.getString(R.string.Promote_Homepage_Shares) + ": ";
                    sShare += mStatisticsBean.getTotalShare();
                    statisticsHolder.tvTotalCount.setText(sShare);

                    String sReview7Days4 = StringUtils.getString(R.string.Promote_Homepage_SevenDaysCount);
                    sReview7Days4 = String.format(sReview7Days4, StringUtils.getSymbolNumber(mStatisticsBean.getSevenDaysShareIncr()));
                    statisticsHolder.tv7DaysCount.setText(sReview7Days4);
                    break;
            }

            // The view found as R.id.rootView, not the inflated tree itself, is what the pager
            // later adds.
            views.add(statisticsHolder.rootView);
        }
    }

    /**
     * Inflates item_statistics against the app-wide Global.CONTEXT with no parent and keeps the
     * three views that fillData writes into.
     */
    static class StatisticsHolder {
        public View rootView;
        public TextView tvTotalCount;
        public TextView tv7DaysCount;

        public StatisticsHolder() {
            View view = View.inflate(Global.CONTEXT, R.layout.item_statistics, null);
            rootView = view.findViewById(R.id.rootView);
            tvTotalCount = (TextView) view.findViewById(R.id.tvTotalCount);
            tv7DaysCount = (TextView) view.findViewById(R.id.tv7DaysCount);
        }
    }

    @Override
    public int getCount() {
        return STATISTICS_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cached view is attached again here; destroyItem must detach it first, because an
        // Android view can have only one parent.
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException from the base finishUpdate is swallowed so the page update goes
        // on; any other exception still propagates.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException ignored) {
        }
    }
}
