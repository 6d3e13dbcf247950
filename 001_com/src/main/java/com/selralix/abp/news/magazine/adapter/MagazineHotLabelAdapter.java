/*
 * Binds a single-type list of magazine articles found under a hot tag, reusing the home feed's
 * article row layout. For each row, convert fills the title, the board and theme tags, the
 * time-plus-nickname line, a cover image from the cover or the first image, and an editor status
 * badge read from the saved account data. setValue feeds the list from a loaded data bean, either
 * replacing the rows or appending a page.
 */
package com.selralix.abp.news.magazine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.my.account.model.MyInformation;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.preferences.MyPreferences;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class MagazineHotLabelAdapter extends BaseQuickAdapter<MagazineModel.DataBean.SubDataBean, BaseViewHolder> {
    /**
     * Holds the bean passed to the last setValue call, including a null one; only its sub-data
     * list is used, and only inside setValue.
     */
    MagazineModel.DataBean mDataBean;

    public MagazineHotLabelAdapter(List<MagazineModel.DataBean.SubDataBean> dataList) {
        super(R.layout.recycle_item_new_magazine, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item) {
        TextView newSendTitle = helper.getView(R.id.newSendTitle);

        TextView tvName = helper.getView(R.id.tvName);
        TextView boardName = helper.getView(R.id.boardName);
        TextView themeName = helper.getView(R.id.themeName);
        TextView tvPicsCount =helper.getView(R.id.tvPicsCount);
        TextView tvStatus = helper.getView(R.id.tvStatus);

        // Hot-tag results never use the month header, so it is hidden on each bind.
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
        // Same line as the home feed: the relative time and five spaces when createtime is above
        // 0, then the nickname if present.
        if(item.getCreatetime() > 0){
            nickname = RelativeDateFormat.format(mContext, item.getCreatetime()) + "     ";
        }
        if(!StringUtils.isStringNull(item.getNickname())){
            nickname+= item.getNickname();
        }
        tvPicsCount.setText(nickname);

        ImageView ivOnePic = helper.getView(R.id.ivOnePic);
        // The cover URL is built as in MagazineHomeAdapter: the host prefix is added when the
        // cover has no "http", then the resize and WebP query follows after "?" or "&", with the
        // height set to 180 dp in pixels.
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
            // The pending load is cleared when there is no cover, but the drawable is not set to
            // null here. This differs from the home adapter, so a row with neither cover nor image
            // may keep whatever drawable the view currently holds.
            Glide.with(ivOnePic).clear(ivOnePic);
            List<String> images = item.getImages();
            if (images != null && !images.isEmpty()) {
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
        // Badge: editor type 2 with status 0 shows the review tip, editor type 1 with status 7
        // shows the preview label, and all other cases hide it.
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
    }


    /**
     * Replaces the rows on a first load, or appends when isPaging is set and the adapter already
     * has rows. A paging call on an empty adapter replaces instead of appending, and a null item
     * or null sub-data list leaves the current rows as they are.
     */
    public void setValue(MagazineModel.DataBean item, boolean isPaging) {
        mDataBean = item;
        if (mDataBean != null && mDataBean.getSubData() != null) {
            if (isPaging){
                if(getData().size()>0)
                    addData(mDataBean.getSubData());
                else
                    setNewData(mDataBean.getSubData());
            }else {
                setNewData(mDataBean.getSubData());
            }
        }
    }
}
