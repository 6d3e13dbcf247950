/*
 * Binds a multi-type magazine home list. Each item's type selects a layout that the constructor
 * registers, and convert sends the item to one binder per type. Slider rows feed their top list
 * into a SlideShowView. Hot-label rows build a nested horizontal HotLabelAdapter. New and history
 * rows share one layout and fill in the title, board, theme, a time-and-nickname line, a cover
 * image and a status tag. One click callback, mOnItemClickBack, serves slides, labels and rows.
 * Slides and rows read it when clicked, but the label adapter gets a copy at bind time, so the
 * callback should be set before binding.
 */
package com.selralix.abp.other.magazine.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.other.magazine.inter.OnItemClickCallBack;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.model.SlideModel;
import com.selralix.abp.other.magazine.util.ObjectUtil;
import com.selralix.abp.news.magazine.view.SlideShowView;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.DensityUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

public class MagazineHomeAdapter extends BaseMultiItemQuickAdapter<MagazineModel.DataBean.SubDataBean, BaseViewHolder> {

    public static final int MAX_NEW_MAGAZINE = 15;
    /**
     * Item type ids matched in convert; an item whose type is none of these four binds nothing
     * there.
     */
    public static final int TYPE_SLIDER = 0xff01;//幻灯片
    public static final int TYPE_HOT_LABEL = 0xff02;//热门标签
    public static final int TYPE_NEW_MAGAZINE = 0xff03;//最新杂志
    public static final int TYPE_HISTORY_MAGAZINE = 0xff04;//历史杂志

    private static final String TAG = MagazineHomeAdapter.class.getName();

    /**
     * Slide and row listeners read the field when a click happens, so a later call still reaches
     * them; nested hot-label adapters that are already bound keep the value they were given.
     */
    public void setmOnItemClickBack(OnItemClickCallBack mOnItemClickBack) {
        this.mOnItemClickBack = mOnItemClickBack;
    }

    /**
     * May be null; slide and row listeners check for null before calling it.
     */
    public OnItemClickCallBack mOnItemClickBack;

    /**
     * New and history items both use recycle_item_new_magazine, so both binders look up the same
     * view ids.
     */
    public MagazineHomeAdapter(ArrayList<MagazineModel.DataBean.SubDataBean> data) {
        super(data);
        addItemType(TYPE_SLIDER, R.layout.recycle_item_slider);
        addItemType(TYPE_HOT_LABEL, R.layout.recycle_item_hotlabel);
        addItemType(TYPE_NEW_MAGAZINE, R.layout.recycle_item_new_magazine);
        addItemType(TYPE_HISTORY_MAGAZINE, R.layout.recycle_item_new_magazine);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item) {

        // Dispatch on the holder's view type, which comes from the item's declared type.
        switch (helper.getItemViewType()) {
            case TYPE_SLIDER:
                bindTypeSlider(helper, item);
                break;
            case TYPE_HOT_LABEL:
                TypeHotLabel(helper, item);
                break;
            case TYPE_NEW_MAGAZINE:
                TypeNewMagazine(helper, item);
                break;
            case TYPE_HISTORY_MAGAZINE:
                TypeHistoryMagazine(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * The listener captures the same topModelList that getSliderData converts one-to-one and in
     * order, so the slide position reported back indexes the matching item. Each rebind replaces
     * the listener and data and calls startPlay again.
     */
    private void bindTypeSlider(BaseViewHolder holder, MagazineModel.DataBean.SubDataBean item) {
        SlideShowView slideShowView = holder.getView(R.id.slideShowView);
        final ArrayList<MagazineModel.DataBean.SubDataBean> topModelList = item.getTopModelList();
        slideShowView.setmOnClickBack(new SlideShowView.OnClickBack() {

            @Override
            public void onClickBack(int pos) {
                if (mOnItemClickBack != null) {
                    mOnItemClickBack.onMagazineClick(topModelList.get(pos));
                }
            }
        });

        slideShowView.setData(getSliderData(topModelList));
        slideShowView.startPlay();

    }

    /**
     * Builds one SlideModel per entry, keeping order; topModelList must be non-null because the
     * loop iterates it directly.
     */
    private ArrayList<SlideModel> getSliderData(ArrayList<MagazineModel.DataBean.SubDataBean> topModelList) {
        ArrayList<SlideModel> slideModelList = new ArrayList<>();
        for (MagazineModel.DataBean.SubDataBean subDataBean : topModelList) {
            // Image choice: the cover is used unless it is empty, in which case the first image is
            // used if non-empty. For example, cover "" with images ["a.jpg"] gives "a.jpg", while
            // cover "" with no images keeps the empty cover.
            String imageUrl = subDataBean.getCover();
            if (StringUtils.isStringNull(imageUrl)) {
                List<String> urls = subDataBean.getImages();
                if (urls != null && urls.size() > 0 && !StringUtils.isStringNull(urls.get(0))) {
                    imageUrl = urls.get(0);
                }
            }
            slideModelList.add(new SlideModel(imageUrl, subDataBean.getTitle(), subDataBean.getNickname(), subDataBean.getStoriesid()));
        }
        return slideModelList;
    }

    /**
     * A fresh layout manager and adapter are created on every bind, and the callback is passed as
     * it stands at that moment.
     */
    private void TypeHotLabel(BaseViewHolder holder, MagazineModel.DataBean.SubDataBean item) {
        RecyclerView hotLabeRecyclerView = holder.getView(R.id.hotLabeRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        hotLabeRecyclerView.setLayoutManager(linearLayoutManager);
        HotLabelAdapter hotLabelAdapter = new HotLabelAdapter(item.getHotTagList());
        hotLabelAdapter.setmOnItemClickBack(mOnItemClickBack);
        hotLabeRecyclerView.setAdapter(hotLabelAdapter);
    }

    private void TypeNewMagazine(BaseViewHolder holder, final MagazineModel.DataBean.SubDataBean gds) {
        TextView newSendTitle = holder.getView(R.id.newSendTitle);

        SimpleDraweeView ivOnePic = holder.getView(R.id.ivOnePic);
        TextView themeName = holder.getView(R.id.themeName);
        TextView boardName = holder.getView(R.id.boardName);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPicsCount = holder.getView(R.id.tvPicsCount);
        View itemView = holder.getView(R.id.rootLin);

        // Registers these ids for the base adapter's child-click listener, so taps on the board or
        // theme go there rather than to the row listener.
        holder.addOnClickListener(R.id.boardName);
        holder.addOnClickListener(R.id.themeName);

        // New items never show the month header; only history items can.
        newSendTitle.setVisibility(View.GONE);

        if (!StringUtils.isStringNull(gds.getTitle())) {
            tvName.setText(gds.getTitle());
        } else {
            tvName.setText("");
        }

        // Visibility is set on both branches so a recycled view doesn't keep a label from an
        // earlier item.
        if (!StringUtils.isStringNull(gds.getBoardName())) {
            boardName.setText(gds.getBoardName());
            boardName.setVisibility(View.VISIBLE);
        } else {
            boardName.setVisibility(View.GONE);
        }

        if (!StringUtils.isStringNull(gds.getThemeName())) {
            themeName.setText(gds.getThemeName());
            themeName.setVisibility(View.VISIBLE);
        } else {
            themeName.setVisibility(View.GONE);
        }

        // Builds "relative time + five spaces + nickname". A createtime of 0 or less drops the
        // time part, and an empty nickname leaves the time followed by its trailing spaces.
        String str = "";
        if (gds.getCreatetime() > 0) {// 最后动态时间不为空显示
            str += RelativeDateFormat.format(gds.getCreatetime()) + "     ";
        }
        if (!StringUtils.isStringNull(gds.getNickname())) {
            str += gds.getNickname();
        }
        tvPicsCount.setText(str);

        // Cover first, else the first image. The image is requested at 180dp converted to pixels
        // with width 0, and the view height is set to the same pixel value.
        if (!StringUtils.isStringNull(gds.getCover())) {
            DensityUtils.dip2px(mContext, ivOnePic.getWidth());
            int headH = DensityUtils.dip2px(mContext, 180);
            String headUrl = DisPlayImageOption.getInstance().getImageWH(gds.getCover(), 0, headH, false);
            DisplayImage.getInstance().displayImageFromNet(ivOnePic, headUrl);
            ivOnePic.getLayoutParams().height = headH;
        } else {
            // Clearing the URI keeps a recycled view from showing the previous item's picture when
            // this item has no usable image.
            ivOnePic.setImageURI((String) null);
            List<String> urls = gds.getImages();
            if (urls != null && urls.size() > 0 && !StringUtils.isStringNull(urls.get(0))) {
                DensityUtils.dip2px(mContext, ivOnePic.getWidth());
                int headH = DensityUtils.dip2px(mContext, 180);
                String headUrl = DisPlayImageOption.getInstance().getImageWH(urls.get(0), 0, headH, false);
                DisplayImage.getInstance().displayImageFromNet(ivOnePic, headUrl);
                ivOnePic.getLayoutParams().height = headH;
            }
        }


        // The tag depends on the current user's editor type from AppCache. Type 2 shows the review
        // tip for status 0, type 1 shows the preview label for status 7, and every other case
        // hides the tag.
        if (AppCache.getInstance().getMyInformation().getData().getEditorType() == 2) {//普通处中贴子审核状态
            if (gds.getStatus() == 0) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.MyTopic_PostList_ReviewTip));
            } else
                tvStatus.setVisibility(View.GONE);
        } else if (AppCache.getInstance().getMyInformation().getData().getEditorType() == 1) {////半官方的贴子状态
            if (gds.getStatus() == 7) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.public_General_Preview));
            } else
                tvStatus.setVisibility(View.GONE);
        } else
            tvStatus.setVisibility(View.GONE);

        // The row click passes the item bound here, which is captured as final.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickBack != null) {
                    mOnItemClickBack.onMagazineClick(gds);
                }
            }
        });

    }

    /**
     * Same binding as TypeNewMagazine except for the month header.
     */
    private void TypeHistoryMagazine(BaseViewHolder holder, final MagazineModel.DataBean.SubDataBean gds) {
        TextView newSendTitle = holder.getView(R.id.newSendTitle);
        SimpleDraweeView ivOnePic = holder.getView(R.id.ivOnePic);
        TextView themeName = holder.getView(R.id.themeName);
        TextView boardName = holder.getView(R.id.boardName);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPicsCount = holder.getView(R.id.tvPicsCount);
        View itemView = holder.getView(R.id.rootLin);

        holder.addOnClickListener(R.id.boardName);
        holder.addOnClickListener(R.id.themeName);

        // isShowYm only controls visibility; the month text from getYm is set either way.
        if (gds.isShowYm()) {
            newSendTitle.setVisibility(View.VISIBLE);
        } else {
            newSendTitle.setVisibility(View.GONE);
        }
        newSendTitle.setText(ObjectUtil.getMagazineMonth(gds.getYm()));

        if (!StringUtils.isStringNull(gds.getTitle())) {
            tvName.setText(gds.getTitle());
        } else {
            tvName.setText("");
        }

        if (!StringUtils.isStringNull(gds.getBoardName())) {
            boardName.setText(gds.getBoardName());
            boardName.setVisibility(View.VISIBLE);
        } else {
            boardName.setVisibility(View.GONE);
        }

        if (!StringUtils.isStringNull(gds.getThemeName())) {
            themeName.setText(gds.getThemeName());
            themeName.setVisibility(View.VISIBLE);
        } else {
            themeName.setVisibility(View.GONE);
        }

        String str = "";
        if (gds.getCreatetime() > 0) {// 最后动态时间不为空显示
            str += RelativeDateFormat.format(gds.getCreatetime()) + "     ";
        }
        if (!StringUtils.isStringNull(gds.getNickname())) {
            str += gds.getNickname();
        }
        tvPicsCount.setText(str);

        if (!StringUtils.isStringNull(gds.getCover())) {
            DensityUtils.dip2px(mContext, ivOnePic.getWidth());
            int headH = DensityUtils.dip2px(mContext, 180);
            String headUrl = DisPlayImageOption.getInstance().getImageWH(gds.getCover(), 0, headH, false);
            DisplayImage.getInstance().displayImageFromNet(ivOnePic, headUrl);
            ivOnePic.getLayoutParams().height = headH;
        } else {
            ivOnePic.setImageURI((String) null);
            List<String> urls = gds.getImages();
            if (urls != null && urls.size() > 0 && !StringUtils.isStringNull(urls.get(0))) {
                DensityUtils.dip2px(mContext, ivOnePic.getWidth());
                int headH = DensityUtils.dip2px(mContext, 180);
                String headUrl = DisPlayImageOption.getInstance().getImageWH(urls.get(0), 0, headH, false);
                DisplayImage.getInstance().displayImageFromNet(ivOnePic, headUrl);
                ivOnePic.getLayoutParams().height = headH;
            }
        }

        if (AppCache.getInstance().getMyInformation().getData().getEditorType() == 2) {//普通处中贴子审核状态
            if (gds.getStatus() == 0) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.MyTopic_PostList_ReviewTip));
            } else
                tvStatus.setVisibility(View.GONE);
        } else if (AppCache.getInstance().getMyInformation().getData().getEditorType() == 1) {////半官方的贴子状态
            if (gds.getStatus() == 7) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.public_General_Preview));
            } else
                tvStatus.setVisibility(View.GONE);
        } else
            tvStatus.setVisibility(View.GONE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickBack != null) {
                    mOnItemClickBack.onMagazineClick(gds);
                }
            }
        });
    }

}
