/*
 * Shows a short list of article rows for a `ListView`-style host, each with title, author, date,
 * view count and review count. `getCount` reports rows only when the adapter was built with the
 * home type (100) and caps them at three. `getView` inflates a row once, caches its child views in
 * a `ViewHolder` kept as the view's tag, and refills those cached views on every call.
 */
package com.selralix.abp.find.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.SubdataEntity;
import com.selralix.util.StringUtils;

import java.util.List;

public class HomeArticleAdapter extends BaseAdapter {
    private String tag = getClass().getName();

    private Context context;
    private List<SubdataEntity> sourcelist;

    /**
     * The type value 100 is the only one for which `getCount` reports any rows.
     */
    private final int innerHome = 100;
    private int type = -1;

    public HomeArticleAdapter(Context context, List<SubdataEntity> sourcelist, int type) {
        this.context = context;
        this.sourcelist = sourcelist;
        this.type = type;
    }

    @Override
    public int getCount() {
        // only the home type shows items, at most three
        if (sourcelist != null && type == innerHome) {
            // For example, a list of five articles yields 3 rows and a list of two yields 2, so
            // positions passed to `getView` and `getItem` stay below both three and the list size.
            if (sourcelist.size() >= 3) {
                return 3;
            } else {
                return sourcelist.size();
            }
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is handed straight to the list, so it relies on the bound that `getCount`
        // sets.
        return sourcelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and each child is looked up once; a recycled row takes the
        // stored holder from its tag, so `findViewById` runs only on inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.merchant_home_article_item, null);
            holder = new ViewHolder();

            holder.ivHomeArticle = (SimpleDraweeView) convertView.findViewById(R.id.ivHomeArticle);
            holder.tvArticleTitle = (TextView) convertView.findViewById(R.id.tvArticleTitle);
            holder.tvArticleAuthor = (TextView) convertView.findViewById(R.id.tvArticleAuthor);
            holder.tvArticleDate = (TextView) convertView.findViewById(R.id.tvArticleDate);
            holder.tvSeeCount = (TextView) convertView.findViewById(R.id.tvSeeCount);
            holder.tvReviewCount = (TextView) convertView.findViewById(R.id.tvReviewCount);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves every text field empty after the clearing below.
        SubdataEntity mSubdataEntity = sourcelist.get(position);
        // Each field is cleared first, then written only when the item has a value, so a recycled
        // row does not keep the previous item's text.
        holder.tvArticleTitle.setText("");
        holder.tvArticleAuthor.setText("");
        holder.tvSeeCount.setText("");
        holder.tvReviewCount.setText("");
        holder.tvArticleDate.setText("");
        if (mSubdataEntity != null) {
            if (!StringUtils.isStringNull(mSubdataEntity.getTitle())) {
                holder.tvArticleTitle.setText(mSubdataEntity.getTitle());
            }
            if (!StringUtils.isStringNull(mSubdataEntity.getNickname())) {
                holder.tvArticleAuthor.setText(mSubdataEntity.getNickname());
            }
            // The counts and the creation time are shown only when zero or above, so a negative
            // value leaves its field blank. The time is written as its raw number, unformatted.
            if (mSubdataEntity.getViewCount() >= 0) {
                holder.tvSeeCount.setText(mSubdataEntity.getViewCount() + "");
            }

            if (mSubdataEntity.getReviewCount() >= 0) {
                holder.tvReviewCount.setText(mSubdataEntity.getReviewCount() + "");
            }
            if (mSubdataEntity.getCreatetime() >= 0) {
                holder.tvArticleDate.setText(mSubdataEntity.getCreatetime() + "");
            }
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so recycling can skip the lookups.
     */
    public class ViewHolder {
        SimpleDraweeView ivHomeArticle;
        TextView tvArticleTitle, tvArticleAuthor, tvArticleDate, tvSeeCount, tvReviewCount;
    }
}
