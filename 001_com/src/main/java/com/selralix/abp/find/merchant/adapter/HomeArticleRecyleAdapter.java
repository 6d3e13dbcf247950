/*
 * Shows a list of `SubdataEntity` items in a `RecyclerView`, drawing each as a single-picture,
 * three-picture or picture-set row. `getItemViewType` maps an item's type and image count to an
 * `ITEM_TYPE` ordinal. `onCreateViewHolder` turns that ordinal into a layout and holder.
 * `onBindViewHolder` then branches on the holder's class to set the title and load sized images
 * through `DisPlayImageOption.getImageWH` and `DisplayImage`. Every holder forwards a tap on its
 * whole row to the `Event` that was set when the holder was created, along with the row's layout
 * position.
 */
package com.selralix.abp.find.merchant.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.SubdataEntity;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.CatchesPreferences;
import com.selralix.share.SelectSharePopupWindow;
import com.selralix.util.DensityUtils;
import com.selralix.util.Loger;
import com.selralix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeArticleRecyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String tag = getClass().getName();

    /**
     * Replaced by the constructor's list, so the empty default is only what exists before
     * construction finishes.
     */
    private List<SubdataEntity> sourceList = new ArrayList<>();

    public final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * Each holder copies this reference when it is created, so `setEvent` reaches only holders
     * created after the call.
     */
    private Event mItemClickListener;
    private SelectSharePopupWindow popupWindow;
    /**
     * Receives one `LocalMedia` per image URL every time a three-picture row is bound, including
     * rebinds of the same row.
     */
    private ArrayList<LocalMedia> imageList = new ArrayList<>();
    private String[] imageUrls = new String[]{};

    private final String currentLoc= CatchesPreferences.getMyLocation();

    /**
     * The list must be non-null, since its size is read right away.
     */
    public HomeArticleRecyleAdapter(Context context, List<SubdataEntity> sourceList) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.sourceList = sourceList;
        Loger.i(tag, "size:" + sourceList.size());
    }

    /**
     * The click listener argument is not stored; row taps reach callers only through `setEvent`.
     * The list and each of its entries must be non-null, because every entry's title and type are
     * read for logging.
     */
    public HomeArticleRecyleAdapter(Context context, List<SubdataEntity> sourceList, View.OnClickListener click) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.sourceList = sourceList;

        for (int i = 0; i < sourceList.size(); i++) {
            Loger.i(tag, "title:" + sourceList.get(i).getTitle());
            Loger.i(tag, "type:" + sourceList.get(i).getType());
        }
        Loger.i(tag, "size:" + sourceList.size());
    }

    public void setEvent(final Event event) {
        this.mItemClickListener = event;
    }

    /**
     * Replaces the list without notifying the `RecyclerView`, so the caller must trigger a refresh
     * for the new data to show.
     */
    public void setData(List<SubdataEntity> datas) {
        this.sourceList = datas;
    }

    /**
     * The view type is an `ITEM_TYPE` ordinal produced by `getItemViewType`, so the two methods
     * must stay in step when a constant is added.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.VIDEO.ordinal()) {
            return new OneViewHolder(mLayoutInflater.inflate(R.layout.mer_home_onepic_item, parent, false), mItemClickListener);
        } else if (viewType == ITEM_TYPE.THREE_PIC.ordinal()) {
            return new ThreeViewHolder(mLayoutInflater.inflate(R.layout.mer_home_threepic_item, parent, false), mItemClickListener);
        } else if (viewType == ITEM_TYPE.PICS.ordinal()) {
            return new PicsViewHolder(mLayoutInflater.inflate(R.layout.mer_home_pics_item, parent, false), mItemClickListener);
        }else {
            return new OneViewHolder(mLayoutInflater.inflate(R.layout.mer_home_onepic_item, parent, false), mItemClickListener);
        }
    }

    /**
     * Type 0 picks the three-picture row when it has three or more images and the single-picture
     * row otherwise; type 1 and unknown or negative types pick single-picture; type 2 picks
     * picture-set. For example, type 0 with four images gives `THREE_PIC`, ordinal 1, and with a
     * null image list gives `ONE_PIC`, ordinal 0. The item at the position must be non-null.
     */
    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE item_type;
        int type = sourceList.get(position).getType();
        if (type >= 0) {
            switch (type) {
                case 0:
                    List<String> images = sourceList.get(position).getImages();
                    int size = images == null ? 0 : images.size();
                    if(size >= 3) {
                        item_type = ITEM_TYPE.THREE_PIC;
                    }else {
                        item_type = ITEM_TYPE.ONE_PIC;
                    }
                    break;
                case 1:
                    item_type = ITEM_TYPE.ONE_PIC;
                    break;
                case 2:
                    item_type = ITEM_TYPE.PICS;
                    break;
                default:
                    item_type = ITEM_TYPE.ONE_PIC;
                    break;
            }
        } else {
            item_type = ITEM_TYPE.ONE_PIC;
        }
        return item_type.ordinal();
    }

    /**
     * View types are these constants' ordinals, so their order fixes the integers passed between
     * `getItemViewType` and `onCreateViewHolder`.
     */
    public enum ITEM_TYPE {
        ONE_PIC,
        THREE_PIC,
        VIDEO,
        PICS
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // The branch taken depends on the holder class built in `onCreateViewHolder`, which
        // follows the item's view type.
        final SubdataEntity mSubdataEntity = sourceList.get(pos);
        if(holder instanceof OneViewHolder){
            final OneViewHolder mOneViewHolder = (OneViewHolder) holder;
            if (mSubdataEntity != null) {
                if(mSubdataEntity.getVideos() != null && !StringUtils.isStringNull(mSubdataEntity.getVideos().getThumb())){//视频
                    // The view's current width and height go through `dip2px`, and the results are
                    // passed to `getImageWH` to request an image of that size.
                    int headW = DensityUtils.dip2px(mContext, mOneViewHolder.ivOnePic.getWidth());
                    int headH = DensityUtils.dip2px(mContext, mOneViewHolder.ivOnePic.getHeight());
                    String headUrl = DisPlayImageOption.getInstance().getImageWH(mSubdataEntity.getVideos().getThumb(), headW, headH, false);
                    Loger.i(tag, "0headW:" + headW + "" + "headH:" + headH + "headUrl:" + headUrl);
                    DisplayImage.getInstance().displayImageFromNet(mOneViewHolder.ivOnePic, headUrl);
                    if (!StringUtils.isStringNull(mSubdataEntity.getTitle())) {
                        mOneViewHolder.tvTitle.setText(mSubdataEntity.getTitle());
                    }
                    // Shown here and hidden in the other branch, because the same holder may be
                    // reused for a row of the other kind.
                    mOneViewHolder.ivPlay.setVisibility(View.VISIBLE);
                }else{
                    int headW = DensityUtils.dip2px(mContext, mOneViewHolder.ivOnePic.getWidth());
                    int headH = DensityUtils.dip2px(mContext, mOneViewHolder.ivOnePic.getHeight());
                    if (!StringUtils.isStringNull(mSubdataEntity.getTitle())) {
                        mOneViewHolder.tvTitle.setText(mSubdataEntity.getTitle());
                    }
                    // The cover is preferred; without one the first entry of the image list is
                    // shown instead.
                    if(!StringUtils.isStringNull(mSubdataEntity.getCover())){
                        String headUrl = DisPlayImageOption.getInstance().getImageWH(mSubdataEntity.getCover(), headW, headH, false);
                        Loger.i(tag, "1headW:" + headW + "" + "headH:" + headH + "headUrl:" + headUrl);
                        DisplayImage.getInstance().displayImageFromNet(mOneViewHolder.ivOnePic, headUrl);
                    }else{
                        List<String> urls = mSubdataEntity.getImages();
                        if (urls != null && urls.size() > 0) {
                            if (!StringUtils.isStringNull(urls.get(0))) {
                                // Unlike the cover, the first image is requested with zero width
                                // and height.
                                String ImageUrl = DisPlayImageOption.getInstance().getImageWH(urls.get(0), 0, 0, false);
                                DisplayImage.getInstance().displayImageFromNet(mOneViewHolder.ivOnePic, ImageUrl);
                            }
                        }
                    }
                    mOneViewHolder.ivPlay.setVisibility(View.GONE);
                }
            }
        }else if(holder instanceof PicsViewHolder){
            final PicsViewHolder mPicsViewHolder = (PicsViewHolder) holder;
            // A null item leaves the row exactly as its previous binding left it.
            if(mSubdataEntity == null)
                return;

            if (!StringUtils.isStringNull(mSubdataEntity.getTitle())) {
                mPicsViewHolder.tvTitle.setText(mSubdataEntity.getTitle());
            }
            // The label is the count followed by a localized string, so a count of 5 shows "5"
            // directly before that text; a negative count leaves the label unchanged.
            if(mSubdataEntity.getImageCount() >= 0){
                mPicsViewHolder.tvPicsCount.setText(mSubdataEntity.getImageCount()+""+ StringUtils.getString(R.string.Share_RecentContact_Image));
            }
            // Only the first image of the set is loaded into the row's single picture view.
            List<String> urls = mSubdataEntity.getImages();
            if (urls != null && urls.size() > 0) {
                if (!StringUtils.isStringNull(urls.get(0))) {
                    int headW = DensityUtils.dip2px(mContext, mPicsViewHolder.ivOnePic.getWidth());
                    int headH = DensityUtils.dip2px(mContext, mPicsViewHolder.ivOnePic.getHeight());
                    String ImageUrl = DisPlayImageOption.getInstance().getImageWH(urls.get(0), headW, headH, false);
                    DisplayImage.getInstance().displayImageFromNet(mPicsViewHolder.ivOnePic, ImageUrl);
                }
            }
        }else if(holder instanceof ThreeViewHolder){
            final ThreeViewHolder mThreeViewHolder = (ThreeViewHolder) holder;
            if (!StringUtils.isStringNull(mSubdataEntity.getTitle())) {
                mThreeViewHolder.tvTitle.setText(mSubdataEntity.getTitle());
            }
            List<String> urls = mSubdataEntity.getImages();
            // Indices 0 to 2 are read below, so fewer than three URLs ends the bind after the
            // title. For example, two URLs return here and leave the three pictures as previously
            // bound.
            if (urls == null || urls.size() <= 2)
                return;
            for (int i = 0; i < urls.size(); i++) {
                LocalMedia mLocalMedia = new LocalMedia();
                mLocalMedia.setPath(urls.get(i));
                imageList.add(mLocalMedia);
            }

            // Each of the three pictures is requested at its own view's size: URL 0 goes to the
            // left top view, URL 1 to the left bottom view and URL 2 to the right view.
            int tvLeftTopImageW = DensityUtils.dip2px(mContext, mThreeViewHolder.leftTopPicIv.getWidth());
            int tvLeftTopImageH = DensityUtils.dip2px(mContext, mThreeViewHolder.leftTopPicIv.getHeight());
            String imgUrl0 = DisPlayImageOption.getInstance().getImageWH(urls.get(0), tvLeftTopImageW, tvLeftTopImageH, false);
            DisplayImage.getInstance().displayImageFromNet(mThreeViewHolder.leftTopPicIv, imgUrl0);

            int leftBottomW = DensityUtils.dip2px(mContext, mThreeViewHolder.leftBottomPicIv.getWidth());
            int leftBottomH = DensityUtils.dip2px(mContext, mThreeViewHolder.leftBottomPicIv.getHeight());
            String imgUrl1 = DisPlayImageOption.getInstance().getImageWH(urls.get(1), leftBottomW, leftBottomH, false);
            DisplayImage.getInstance().displayImageFromNet(mThreeViewHolder.leftBottomPicIv, imgUrl1);

            int tvRightImageW = DensityUtils.dip2px(mContext, mThreeViewHolder.rightPicIv.getWidth());
            int tvRightImageH = DensityUtils.dip2px(mContext, mThreeViewHolder.rightPicIv.getHeight());
            String imgUrl2 = DisPlayImageOption.getInstance().getImageWH(urls.get(2), tvRightImageW, tvRightImageH, false);
            DisplayImage.getInstance().displayImageFromNet(mThreeViewHolder.rightPicIv, imgUrl2);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so `setData(null)` yields no rows.
        return sourceList == null ? 0 : sourceList.size();
    }

    /**
     * Receives the tapped row view and its layout position; the position indexes the list the
     * adapter held when the row was laid out.
     */
    public interface Event {
        void onHomeNoteItemClick(View view, int layoutPosition);

    }

    /**
     * Row for items with three or more images; its fields are filled by the generated binder when
     * the constructor calls `ButterKnife.bind`.
     */
    public class ThreeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.leftTopPicIv)
        SimpleDraweeView leftTopPicIv;
        @Bind(R.id.leftBottomPicIv)
        SimpleDraweeView leftBottomPicIv;
        @Bind(R.id.rightPicIv)
        SimpleDraweeView rightPicIv;

        private Event mListener;

        ThreeViewHolder(View itemView, Event listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is null when `setEvent` was not called before this holder was created,
            // and the tap is then ignored.
            if (mListener != null) {
                mListener.onHomeNoteItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Row for a single picture, showing the play icon only when the item has a video thumbnail.
     */
    public class OneViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.ivOnePic)
        SimpleDraweeView ivOnePic;
        @Bind(R.id.ivPlay)
        ImageView ivPlay;

        private Event mListener;

        OneViewHolder(View itemView, Event listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Reports the layout position at the moment of the tap, not the position captured at
            // bind time.
            if (mListener != null) {
                mListener.onHomeNoteItemClick(view, getLayoutPosition());
            }
        }
    }

    /**
     * Row for a picture set, showing the title, the first picture and a count label.
     */
    public class PicsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.ivOnePic)
        SimpleDraweeView ivOnePic;
        @Bind(R.id.ivPlay)
        ImageView ivPlay;
        @Bind(R.id.tvPicsCount)
        TextView tvPicsCount;


        private Event mListener;

        PicsViewHolder(View itemView, Event listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Does nothing without a listener, like the other two holders.
            if (mListener != null) {
                mListener.onHomeNoteItemClick(view, getLayoutPosition());
            }
        }
    }

}
