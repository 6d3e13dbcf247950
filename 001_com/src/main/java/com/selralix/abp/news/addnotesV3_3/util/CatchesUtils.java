/*
 * Static view helpers: one puts a drawable above a TextView's text, one fills a RelativeLayout
 * with a video preview of the first picked media, and the rest show catch records in a
 * three-column grid. For the grid, setData calls addGridView to find or create the GridView as the
 * container's first child, attaches or reuses a GridViewAdapter, hands it the list, and then calls
 * setListViewHeightBasedOnChildren to fix the grid's height from measured item views.
 */
package com.selralix.abp.news.addnotesV3_3.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.addnotes.inter.OnVideoDel;
import com.selralix.abp.news.addnotes.model.CatchRecordModel;
import com.selralix.abp.news.addnotesV3_3.act.PlayVideoAct;
import com.selralix.db.publicDB.helper.FishDBHelper;
import com.lorvedex.base.DensityUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class CatchesUtils {
    /**
     * Sets the drawable whose resource id is passed as layout as the TextView's top compound
     * drawable, clearing the left, right and bottom ones.
     */
    public static void drawableTop(TextView textView,int layout) {
        Drawable drawable = textView.getContext().getResources().getDrawable(layout);
/// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null,drawable, null, null);
    }

    /**
     * Rebuilds addContent as a preview of the first entry in selectImgList: old children go,
     * new_vedio is inflated into it, and the delete and switch buttons call onVideoDel. The list
     * must not be empty, since get(0) would throw; with an empty path the buttons still show but
     * the player is never set up.
     */
    public static void addVedio( RelativeLayout addContent, List<LocalMedia> selectImgList, final OnVideoDel onVideoDel){
        addContent.removeAllViews();
        LayoutInflater.from(addContent.getContext()).inflate(R.layout.new_vedio,addContent);
        final JCVideoPlayerStandard videoJcv=(JCVideoPlayerStandard)addContent.findViewById(R.id.videoJcv);
        ImageView videoDel=(ImageView)addContent.findViewById(R.id.videoDel);
        ImageView videoSwitch=(ImageView)addContent.findViewById(R.id.videoSwitch);
        videoSwitch.setVisibility(View.VISIBLE);
        videoDel.setVisibility(View.VISIBLE);
        videoDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoDel!=null) {
                    // Stops every JCVideoPlayer before the listener acts, so nothing keeps playing
                    // after the delete.
                    JCVideoPlayer.releaseAllVideos();
                    onVideoDel.onVideoDel();
                }

            }
        });
        videoSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVideoDel!=null)
                    onVideoDel.onVideoSwitch();
            }
        });

        if (!TextUtils.isEmpty(selectImgList.get(0).getPath())){
            videoJcv.setmType(1);
            videoJcv.setUp(selectImgList.get(0).getPath(), 1);
            videoJcv.backButton.setVisibility(View.GONE);
            videoJcv.tinyBackImageView.setVisibility(View.GONE);
            // The list is read again on each click, so the activity gets whatever is first in
            // selectImgList at that moment; the model travels as a Serializable under key data.
            videoJcv.setOnClickStartButton(new JCVideoPlayer.onClickStartButton() {
                @Override
                public void onCallBack() {
                    PlayVideoAct.PlayVideoModel playVideoModel =new PlayVideoAct.PlayVideoModel(selectImgList.get(0).getPath(),true,0L);
                    Intent intent = new Intent(addContent.getContext(), PlayVideoAct.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", playVideoModel);
                    intent.putExtras(bundle);
                    addContent.getContext().startActivity(intent);
                }
            });

            String path="file://" + selectImgList.get(0).getPath();
            Glide.with(videoJcv.ivThumb.getContext())
                    .load(path)
                    .into(videoJcv.ivThumb);
            // getDimension returns pixels as a float; the int cast drops the fraction.
            int assHeight= (int) addContent.getContext().getResources().getDimension(R.dimen.dp_220);
            videoJcv.getLayoutParams().height=assHeight;
            videoSwitch.setVisibility(View.VISIBLE);
            int imgDP= (int) addContent.getContext().getResources().getDimension(R.dimen.dp_35);
            // Replaces the switch button's inflated layout params with a dp_35 square pinned to
            // its parent's bottom right.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(imgDP,imgDP);
            params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoSwitch.setLayoutParams(params1);
            videoSwitch.invalidate();
            videoJcv.invalidate();
            addContent.invalidate();
        }
    }

    /**
     * Returns the container's first child as the GridView and creates one only when there is no
     * child; a non-GridView at index 0 would fail the cast. A new grid gets three columns,
     * wrap_content size and 10dp margins and spacing; its height call here returns at once because
     * no adapter is attached yet.
     */
    public static GridView addGridView(RelativeLayout fishAdaptAV) {
        View View=fishAdaptAV.getChildAt(0);
        if (View==null){
            View = new GridView(fishAdaptAV.getContext());
            ((GridView) View).setNumColumns(3);
            fishAdaptAV.addView(View);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            int padding=DensityUtils.dip2px(fishAdaptAV.getContext(),10.0F);
            layoutParams.leftMargin=padding;
            layoutParams.rightMargin=padding;
            View.setLayoutParams(layoutParams);
            setListViewHeightBasedOnChildren((GridView) View,3,padding);
            ((GridView) View).setHorizontalSpacing(padding);
            ((GridView) View).setVerticalSpacing(padding);
        }
        return (GridView)View;
    }

    /**
     * Attaches a GridViewAdapter on first use and reuses it afterwards, gives it the new list,
     * then resizes the grid with the same 10dp gap.
     */
    public static GridView setData(RelativeLayout fishAdaptAV,List<CatchRecordModel> mCatchRecordModels){
        GridView mGridView=addGridView(fishAdaptAV);
        GridViewAdapter adapter;
        if (mGridView.getAdapter() == null) {
            adapter = new GridViewAdapter(mGridView.getContext());
            mGridView.setAdapter(adapter);
        } else {
            adapter = (GridViewAdapter) mGridView.getAdapter();
        }
        adapter.setmCatchRecordModels(mCatchRecordModels);

        adapter.notifyDataSetChanged();
        setListViewHeightBasedOnChildren(mGridView,3,DensityUtils.dip2px(fishAdaptAV.getContext(),10.0F));

        return mGridView;
    }

    /**
     * Shows one cell per catch record plus a trailing add cell.
     */
    public static class GridViewAdapter extends BaseAdapter {
        private int clickItem = -1;
        private Context context;
        private int count = 1;
        List<CatchRecordModel> mCatchRecordModels;
        private int maxCount = 10;

        public GridViewAdapter(Context c) {
            this.context = c;
        }

        /**
         * Count is the list size plus one for the add cell, except at exactly maxCount: 3 records
         * give 4 cells, 10 records give 10 with no add cell, and a null list gives the add cell
         * alone.
         */
        public void setmCatchRecordModels(List<CatchRecordModel> mCatchRecordModels) {
            this.mCatchRecordModels = mCatchRecordModels;
            count=(mCatchRecordModels==null?0:mCatchRecordModels.size());
            if (count==maxCount) {
                this.count = maxCount;
                return;
            }
            count+=1;
        }

        public void setSelection(int position) {
            this.clickItem = position;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                // Inflated with a null parent, so the item root's own layout params are not
                // applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_catches_itemv3_3, null);
            }
            ImageView imageV = (ImageView) convertView.findViewById(R.id.ivPic);
            ImageView addIv = (ImageView) convertView.findViewById(R.id.addIv);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            // Positions below the list size show a record; the rest, and every cell when the list
            // is null, show the add cell.
            if (mCatchRecordModels != null && position<mCatchRecordModels.size()){
              String originImg=  mCatchRecordModels.get(position).getOriginImg();
                Glide.with(imageV)
                        .load(originImg)
                        .timeout(30000)
                        .placeholder(R.drawable.picture_no)
                        .error(R.drawable.picture_no)
                        .into(imageV);
                if (!TextUtils.isEmpty(mCatchRecordModels.get(position).getFishLatin())) {
                    // Label is the fish name looked up by Latin name, or the custom name when no
                    // Latin name is set, followed by x and the count, so a count of 2 ends in x2.
                    tvName.setText(FishDBHelper.getInstance().queryFishByLatin(mCatchRecordModels.get(position).getFishLatin()).getFishName()+"x"+mCatchRecordModels.get(position).getCounts());
                }else
                    tvName.setText(mCatchRecordModels.get(position).getCustomFishName()+"x"+mCatchRecordModels.get(position).getCounts());
                addIv.setVisibility(View.GONE);
            }else {
                // Cancels any Glide load left on a recycled view so it cannot overwrite the add
                // icon set below.
                Glide.with(imageV).clear(imageV);
                tvName.setText("");
                imageV.setImageResource(R.drawable.ic_catches_fish);
                addIv.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Sets the height to one measured item per row plus dp between rows; dp is in pixels, since
     * callers pass dip2px results. With 4 cells and 3 columns, items 0 and 3 are measured, last is
     * 3 and j is 1, so 100px rows and a 30px gap give 230px. With no cells the height becomes 0.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView, int colunm, int dp) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        ViewGroup.LayoutParams params;
        int count = 0;
        int last = 0;
        for (int i = 0; i < listAdapter.getCount(); i += colunm) {
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both sides, so each item reports its own
            // preferred height rather than one fitted to the column width.
            listItem.measure(0, 0);  // 计算子项View 的宽高
            count += listItem.getMeasuredHeight();  // 统计所有子项的总高度
            last = i;
        }
        int j = last / colunm;
        params = listView.getLayoutParams();
        params.height = count + j * dp;//dp 为你要空开的距离
        listView.setLayoutParams(params);
    }
}
