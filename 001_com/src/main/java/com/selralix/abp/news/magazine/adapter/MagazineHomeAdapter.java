/*
 * Binds the magazine home feed, a RecyclerView list that mixes four row kinds: a cover slideshow,
 * a horizontal strip of hot tags, newly published articles and history articles grouped under
 * month headers. The base multi-type adapter asks convert for each item, and convert sends the
 * item by its view type to one bind method. The article and history binders fill the same shared
 * row layout in the same way: title, board and theme tags, a time-plus-nickname line, a resized
 * cover image and an editor status badge. All user taps go out through the one OnItemClickCallBack
 * field, which the caller must set.
 */
package com.selralix.abp.news.magazine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.magazine.inter.OnItemClickCallBack;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.abp.news.magazine.model.SlideModel;
import com.selralix.abp.news.magazine.util.ObjectUtil;
import com.selralix.abp.news.magazine.view.SlideShowView;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.lorvedex.base.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class MagazineHomeAdapter extends BaseMultiItemQuickAdapter<MagazineModel.DataBean.SubDataBean, BaseViewHolder> {
    /**
     * View-type codes; convert binds a row only when the holder's type equals one of these four,
     * and any other type falls to the default branch and the row stays unbound.
     */
    public static final  int TYPE_SLIDER = 0xFF01;//轮播图
    public static final  int TYPE_HOT_LABEL = 0xFF02;//热标签
    public static final  int TYPE_NEW_MAGAZINE = 0xFF03;//最新上刊
    public static final  int TYPE_HISTORY_MAGAZINE = 0xFF04;//历史文章 ym=yyymm history
    public final static int MAX_NEW_MAGAZINE = 15;
    /**
     * The slideshow and row click listeners read this field when the tap happens, so a later
     * setter call still reaches them; the hot-tag strip gets a copy at bind time, so it only sees
     * a new callback after that row is bound again.
     */
    public OnItemClickCallBack mOnItemClickBack;

    public void setmOnItemClickBack(OnItemClickCallBack mOnItemClickBack) {
        this.mOnItemClickBack = mOnItemClickBack;
    }

    /**
     * New and history articles share one layout, so both binders look up the same view ids and
     * differ only in the month header.
     */
    public MagazineHomeAdapter(ArrayList<MagazineModel.DataBean.SubDataBean> mDataList) {
        super(mDataList);
        addItemType(TYPE_SLIDER, R.layout.recycle_item_slider);
        addItemType(TYPE_HOT_LABEL, R.layout.recycle_item_hotlabel);
        addItemType(TYPE_NEW_MAGAZINE, R.layout.recycle_item_new_magazine);
        addItemType(TYPE_HISTORY_MAGAZINE, R.layout.recycle_item_new_magazine);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MagazineModel.DataBean.SubDataBean subDataBean) {
        switch (baseViewHolder.getItemViewType()) {
            case TYPE_SLIDER://轮播图
                bindTypeSlider(baseViewHolder, subDataBean);
                break;
            case TYPE_HOT_LABEL://热标签
                TypeHotLabel(baseViewHolder, subDataBean);
                break;
            case TYPE_NEW_MAGAZINE://最新上刊
                TypeNewMagazine(baseViewHolder, subDataBean);
                break;
            case TYPE_HISTORY_MAGAZINE://历史文章
                TypeHistoryMagazine(baseViewHolder, subDataBean);
                break;
            default://未定义
                break;
        }
    }

    private void bindTypeSlider(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item) {
        SlideShowView slideShowView = helper.getView(R.id.slideShowView);
        // The slideshow's click index is used directly as a position in this list.
        ArrayList<MagazineModel.DataBean.SubDataBean> topModelList = item.getTopModelList();
        slideShowView.setmOnClickBack(new SlideShowView.OnClickBack() {
            @Override
            public void onClickBack(int index) {
                if (mOnItemClickBack != null) {
                    // get(index) stays in range only because getSliderData builds exactly one
                    // slide per entry, in the same order.
                    mOnItemClickBack.onMagazineClick(topModelList.get(index));
                }
            }
        });
        slideShowView.setData(getSliderData(topModelList));
        // Playback is started again each time the slider row is bound, for example when it scrolls
        // back into view.
        slideShowView.startPlay();
    }

    /**
     * Turns each top entry into a SlideModel, using the cover or else the first non-empty image;
     * an empty input list gives an empty slide list.
     */
    private ArrayList<SlideModel> getSliderData(ArrayList<MagazineModel.DataBean.SubDataBean> TopModelList) {
        ArrayList<SlideModel> list = new ArrayList<>();
        SlideModel slideModel = null;
        for (MagazineModel.DataBean.SubDataBean subDataBean : TopModelList) {
            String cover = subDataBean.getCover();
            if (StringUtils.isStringNull(cover)) {
                List<String> images = subDataBean.getImages();
                if (images != null && images.size() > 0) {
                    if (!StringUtils.isStringNull(images.get(0))) {
                        cover = images.get(0);
                    }
                }
            }
            // When both the cover and the first image are blank, the slide keeps the original
            // blank or null cover.
            slideModel = new SlideModel(cover, subDataBean.getTitle(),
                    subDataBean.getNickname(),subDataBean.getStoriesid());
            list.add(slideModel);
        }
        return list;
    }

    //热标签
    private void TypeHotLabel(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item){
       // The hot-tag strip is a nested horizontal RecyclerView inside this row.
       RecyclerView rvLable  = helper.getView(R.id.hotLabeRecyclerView);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvLable.setLayoutManager(layoutManager);
        // A fresh HotLabelAdapter and layout manager are created on every bind, so the strip
        // always shows the current item's tag list.
        HotLabelAdapter mAdapter = new HotLabelAdapter(item.getHotTagList());
        mAdapter.setmOnItemClickBack(mOnItemClickBack);
       //设置适配器
        rvLable.setAdapter(mAdapter);
    }
    //最新上刊
    private void TypeNewMagazine(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item) {
        TextView newSendTitle = helper.getView(R.id.newSendTitle);
        ImageView ivOnePic = helper.getView(R.id.ivOnePic);
        TextView themeName = helper.getView(R.id.themeName);
        TextView boardName = helper.getView(R.id.boardName);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPicsCount =helper.getView(R.id.tvPicsCount);
        View rootLin = helper.getView(R.id.rootLin);
        //标签点击事件
        helper.addOnClickListener(R.id.boardName);
        helper.addOnClickListener(R.id.themeName);

        // The month header is only used by history rows; it is hidden here because recycled views
        // may come from a history row.
        newSendTitle.setVisibility(View.GONE);
        //标题
        if(!StringUtils.isStringNull(item.getTitle()))
            tvName.setText(item.getTitle());
        else
            tvName.setText("");
        if(!StringUtils.isStringNull(item.getBoardName())){
            boardName.setText(item.getBoardName());
            boardName.setVisibility(View.VISIBLE);
        }else{
            boardName.setVisibility(View.GONE);
        }
        //主题
        if(!StringUtils.isStringNull(item.getThemeName())){
            themeName.setText(item.getThemeName());
            themeName.setVisibility(View.VISIBLE);
        }else{
            themeName.setVisibility(View.GONE);
        }
        //发布时间和昵称
        String nickname = "";
        // A createtime of 0 or less skips the date. For example, a time formatted as "2 hours ago"
        // with nickname "Ann" gives "2 hours ago     Ann", and with no nickname the text keeps its
        // five trailing spaces.
        if(item.getCreatetime() > 0){
            nickname = RelativeDateFormat.format(mContext, item.getCreatetime()) + "     ";
        }
        if(!StringUtils.isStringNull(item.getNickname())){
            nickname+= item.getNickname();
        }
        tvPicsCount.setText(nickname);
        // Cover image path: a cover without "http" gets the fixed host prefix. Then a
        // resize-to-height, WebP-format process query is added, starting with "?" or, if the cover
        // already has a query, with "&". With a height of 540 px, "a/b.jpg" becomes prefix +
        // "a/b.jpg?x-oss-process=image/resize,h_540/format,webp".
        if (!StringUtils.isStringNull(item.getCover())) {
            int width = ivOnePic.getWidth();
            width = DensityUtils.dip2px(mContext, width);
            // The image box height is fixed at 180 dp converted to pixels; this value goes both
            // into the resize query and into the ImageView's layout height.
            int height = DensityUtils.dip2px(mContext, 180);
            String addr = "";
            String singleImage = "";
            singleImage = StringUtils.isStringNull(item.getCover())?"":item.getCover().trim().contains("http")?"":"http://p.images.example/";
            singleImage += item.getCover()==null?"":item.getCover().trim();
            if (!TextUtils.isEmpty(item.getCover()))
                addr = singleImage + (!item.getCover().contains("?")? "?" : "&") +
                        "x-oss-process=image" + (height > 0 ? ("/resize,h_" + height) : "") + "/format,webp";
            Glide.with(ivOnePic).load(addr).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivOnePic);
            // The layout height is set on the existing params object without calling
            // requestLayout.
            ivOnePic.getLayoutParams().height = height;
        } else {
            // With no cover, any pending load and the old bitmap are cleared first, so a recycled
            // view never shows the previous row's picture. If there is also no usable first image,
            // the view stays empty.
            Glide.with(ivOnePic).clear(ivOnePic);
            ivOnePic.setImageDrawable(null);
            // Only the first image is checked; later entries are ignored even when the first one
            // is blank.
            List<String> images = item.getImages();
            if (images != null && images.size() > 0) {
                if (!StringUtils.isStringNull(images.get(0))) {
                    int width = ivOnePic.getWidth();
                    width = DensityUtils.dip2px(mContext, width);
                    int height = DensityUtils.dip2px(mContext, 180);

                    String addr = "";
                    String singleImage = "";
                    singleImage = StringUtils.isStringNull(images.get(0))?"":images.get(0).trim().contains("http")?"":"http://p.images.example/";
                    singleImage += images.get(0)==null?"":images.get(0).trim();
                    if (!TextUtils.isEmpty(images.get(0)))
                        addr = singleImage + (!images.get(0).contains("?")? "?" : "&") +
                                "x-oss-process=image" + (height > 0 ? ("/resize,h_" + height) : "") + "/format,webp";
                    Glide.with(ivOnePic).load(addr).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivOnePic);
                    ivOnePic.getLayoutParams().height = height;
                }
            }
        }
        // The badge depends on the saved account data, read again on every bind. Editor type 2
        // shows the review tip for status 0, editor type 1 shows the preview label for status 7,
        // and every other case, including missing account data, hides it.
        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        if (dataBean != null && dataBean.getEditorType() == 2) {
            if (item.getStatus() == 0) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.MyTopic_PostList_ReviewTip));
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        } else if (dataBean != null && dataBean.getEditorType() == 1) {
            if (item.getStatus() == 7) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.public_General_Preview));
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // A tap anywhere on the row reports the bound item; the listener is replaced on each bind,
        // so the recycled view reports the current item.
        rootLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickBack != null){
                    mOnItemClickBack.onMagazineClick(item);
                }
            }
        });
    }
    //历史文章处理
    private void TypeHistoryMagazine(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item) {

        TextView newSendTitle = helper.getView(R.id.newSendTitle);
        ImageView ivOnePic = helper.getView(R.id.ivOnePic);
        TextView themeName = helper.getView(R.id.themeName);
        TextView boardName = helper.getView(R.id.boardName);
        TextView tvStatus = helper.getView(R.id.tvStatus);
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvPicsCount =helper.getView(R.id.tvPicsCount);
        View rootLin = helper.getView(R.id.rootLin);
        //标签点击事件
        helper.addOnClickListener(R.id.boardName);
        helper.addOnClickListener(R.id.themeName);

        // isShowYm decides which history rows show the month header, which lets one header stand
        // above a group of rows from the same month.
        if(item.isShowYm()){
            newSendTitle.setVisibility(View.VISIBLE);
        }else{
            newSendTitle.setVisibility(View.GONE);
        }
        //月份标题
        newSendTitle.setText(ObjectUtil.getMagazineMonth(item.getYm()));
        //标题
        if(!StringUtils.isStringNull(item.getTitle()))
            tvName.setText(item.getTitle());
        else
            tvName.setText("");
        if(!StringUtils.isStringNull(item.getBoardName())){
            boardName.setText(item.getBoardName());
            boardName.setVisibility(View.VISIBLE);
        }else{
            boardName.setVisibility(View.GONE);
        }
        //主题
        if(!StringUtils.isStringNull(item.getThemeName())){
            themeName.setText(item.getThemeName());
            themeName.setVisibility(View.VISIBLE);
        }else{
            themeName.setVisibility(View.GONE);
        }
        //发布时间和昵称
        String nickname = "";
        if(item.getCreatetime() > 0){
            nickname = RelativeDateFormat.format(mContext, item.getCreatetime()) + "     ";
        }
        if(!StringUtils.isStringNull(item.getNickname())){
            nickname+= item.getNickname();
        }
        tvPicsCount.setText(nickname);
        // The image rules match the new-article row: cover first, then the first image, with the
        // same prefix, query and 180 dp height.
        if (!StringUtils.isStringNull(item.getCover())) {
            int width = ivOnePic.getWidth();
            width = DensityUtils.dip2px(mContext, width);
            int height = DensityUtils.dip2px(mContext, 180);
            String addr = "";
            String singleImage = "";
            singleImage = StringUtils.isStringNull(item.getCover())?"":item.getCover().trim().contains("http")?"":"http://p.images.example/";
            singleImage += item.getCover()==null?"":item.getCover().trim();
            if (!TextUtils.isEmpty(item.getCover()))
                addr = singleImage + (!item.getCover().contains("?")? "?" : "&") +
                        "x-oss-process=image" + (height > 0 ? ("/resize,h_" + height) : "") + "/format,webp";
            Glide.with(ivOnePic).load(addr).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivOnePic);
            ivOnePic.getLayoutParams().height = height;
        } else {
            Glide.with(ivOnePic).clear(ivOnePic);
            ivOnePic.setImageDrawable(null);
            List<String> images = item.getImages();
            if (images != null && images.size() > 0) {
                if (!StringUtils.isStringNull(images.get(0))) {
                    int width = ivOnePic.getWidth();
                    width = DensityUtils.dip2px(mContext, width);
                    int height = DensityUtils.dip2px(mContext, 180);

                    String addr = "";
                    String singleImage = "";
                    singleImage = StringUtils.isStringNull(images.get(0))?"":images.get(0).trim().contains("http")?"":"http://p.images.example/";
                    singleImage += images.get(0)==null?"":images.get(0).trim();
                    if (!TextUtils.isEmpty(images.get(0)))
                        addr = singleImage + (!images.get(0).contains("?")? "?" : "&") +
                                "x-oss-process=image" + (height > 0 ? ("/resize,h_" + height) : "") + "/format,webp";
                    Glide.with(ivOnePic).load(addr).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivOnePic);
                    ivOnePic.getLayoutParams().height = height;
                }
            }
        }
        // The badge rules are the same as for new-article rows.
        MyInformation.DataBean dataBean = MyPreferences.getMyInformationData();
        if (dataBean != null && dataBean.getEditorType() == 2) {
            if (item.getStatus() == 0) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.MyTopic_PostList_ReviewTip));
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        } else if (dataBean != null && dataBean.getEditorType() == 1) {
            if (item.getStatus() == 7) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.public_General_Preview));
            } else {
                tvStatus.setVisibility(View.GONE);
            }
        } else {
            tvStatus.setVisibility(View.GONE);
        }
        // A tap on the row reports this history item through the same callback as new-article
        // rows.
        rootLin.setOnClickListener(view -> {
                if(mOnItemClickBack != null){
                    mOnItemClickBack.onMagazineClick(item);
                }
        });
    }
}
