/*
 * Pager adapter for an image carousel of FlatPatternBean entries, building each page through
 * RecyclingPagerAdapter's getView with a ViewHolder kept in the view's tag. Every image is forced
 * to the screen width and to a height given in dp at construction. An image value containing
 * "http" is loaded as a resized webp URL, and any other value is looked up as a drawable resource
 * name. An uploader line with bold nickname and date appears only when a nickname exists. Tapping
 * the page passes its position to the CallBack set through setmCallBack, and tapping the avatar
 * opens CenterAct for that uploader.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selralix.R;
import com.selralix.abp.my.personal.act.CenterAct;
import com.selralix.abp.other.fishwiki.model.FlatPatternBean;
import com.selralix.util.DateUtils;
import com.selralix.util.SpannableStringUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.system.ResourceUtil;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FishShufflingAdapter extends RecyclingPagerAdapter {
    private Context context;
    private List<FlatPatternBean> mInfoList = new ArrayList<FlatPatternBean>();
    /**
     * Item count captured in the constructor and used as the modulus in getPosition.
     */
    private int size;
    /**
     * Image height in pixels, converted from the dp height passed to the constructor.
     */
    int ViewHigh;
    /**
     * Screen width in pixels, so each page image spans the full screen width.
     */
    int viewWidth;
    CallBack mCallBack;

    public FishShufflingAdapter(Context context, List<FlatPatternBean> infoList, int height) {
        this.context = context;
        // The list is stored by reference, not copied.
        mInfoList = infoList;
        size = infoList.size();
        ViewHigh = DensityUtils.dip2px(context, height);
        viewWidth = DensityUtils.getScreenW(context);
    }

    public void setmCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public int getCount() {
        return mInfoList.size();
    }

    /**
     * 获取position
     *
     * @param position 当前位置
     * @return 计算之后的位置 防止越界
     */
    private int getPosition(int position) {
        // Wraps a position into the list range: with size 3, position 4 maps to 1. Since getCount
        // returns the list size, positions handed to getView normally already fall inside it.
        return position % size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {

        ViewHolder viewHolder = null;

        FlatPatternBean bean = mInfoList.get(getPosition(position));

        // A new view is inflated only when no recycled view is supplied; otherwise the holder
        // saved in its tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.new_fish_detail_image_item, null);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.picSdv);
            viewHolder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.llbottom = (LinearLayout) convertView.findViewById(R.id.llbottom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ViewGroup.LayoutParams layoutParams1 = viewHolder.imageView.getLayoutParams();
        // The cast requires the image view's parent in new_fish_detail_image_item to be a
        // FrameLayout; any other parent makes this line throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutParams1;
        layoutParams.height = ViewHigh;
        layoutParams.width = viewWidth;
        viewHolder.imageView.setLayoutParams(layoutParams);

        if (mInfoList.get(getPosition(position)).getImage() != null) {
            // Inside this branch the builder's own "http" check always succeeds, so no CDN prefix
            // is added. Only the resize-by-height and webp suffix are appended: a height of 600
            // adds "/resize,h_600/format,webp". A null image skips loading altogether.
            if (mInfoList.get(getPosition(position)).getImage().contains("http")) {
                String url = "";
                if (!TextUtils.isEmpty(mInfoList.get(getPosition(position)).getImage()))
                    url = (mInfoList.get(getPosition(position)).getImage().trim().contains("http") ? "" : "http://p.cdn.example/") + mInfoList.get(getPosition(position)).getImage().trim() + (mInfoList.get(getPosition(position)).getImage().contains("?") ? "&" : "?") + "x-oss-process=image"
                            + ((ViewHigh > 0) ? "/resize,h_" + ViewHigh : "") + "/format,webp";
                Glide.with(viewHolder.imageView).load(url).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(viewHolder.imageView);
            } else {

                // A value without "http" is treated as a drawable resource name and resolved to an
                // id by ResourceUtil.getDrawableId.
                int id = ResourceUtil.getDrawableId(context, mInfoList.get(getPosition(position)).getImage());
                Glide.with(viewHolder.imageView).load(id).timeout(30000)
                        .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(viewHolder.imageView);
            }
        }


        if (!StringUtils.isStringNull(mInfoList.get(getPosition(position)).getAvatar())) {
            viewHolder.ivAvatar.setVisibility(View.VISIBLE);
            Glide.with(viewHolder.ivAvatar).load(mInfoList.get(getPosition(position)).getAvatar()).timeout(30000)
                    .placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(viewHolder.ivAvatar);
        } else {
            // The avatar is hidden when missing, so a recycled page does not keep showing the
            // previous uploader.
            viewHolder.ivAvatar.setVisibility(View.GONE);
        }
        if (!StringUtils.isStringNull(mInfoList.get(getPosition(position)).getNickname())) {
            String date = DateUtils.formatDateToYyyyMmDd(mInfoList.get(getPosition(position)).getCreatetime());
            // Text reads as the bold nickname, a space, the upload string resource, a space and
            // the creation time formatted by DateUtils.formatDateToYyyyMmDd.
            SpannableStringBuilder builder = SpannableStringUtils.getBuilder(mInfoList.get(getPosition(position)).getNickname()).setBold()
                    .append(" " + StringUtils.getString(R.string.Encyclopedia_FishDetails_TUPLOADTO) + " " + date)
                    .create();
            viewHolder.tvName.setText(builder);
            viewHolder.tvName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvName.setVisibility(View.GONE);
        }

        // Both listeners are set again on every bind because the view may be recycled, and each
        // one captures this bind's final position.
        convertView.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // Page taps are ignored until a CallBack has been
                                               // set.
                                               if (mCallBack != null) {
                                                   mCallBack.callback(position);
                                               }

                                           }
                                       }
        );

        viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(context,
                        CenterAct.class);
                // The profile screen receives the uploader's user number as a string under the
                // "id" extra.
                bundle.putString("id", String.valueOf(mInfoList.get(getPosition(position)).getUserno()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Receives the raw pager position of the tapped page, not the wrapped index from getPosition.
     */
    public interface CallBack {
        void callback(int position);
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView ivAvatar;
        TextView tvName;
        LinearLayout llbottom;
    }

}
