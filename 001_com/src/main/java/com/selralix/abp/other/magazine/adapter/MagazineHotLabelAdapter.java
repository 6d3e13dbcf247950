/*
 * Shows a flat list of magazine items using the same row layout as the home list, with the month
 * header always hidden. Binding fills the title, board, theme, a time-and-nickname line, a cover
 * image and a status tag. No row or child click listeners are attached. setValue loads a page of
 * items from a DataBean, either replacing the list or appending to it.
 */
package com.selralix.abp.other.magazine.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selralix.R;
import com.selralix.abp.news.magazine.model.MagazineModel;
import com.selralix.library.imagesfresco.DisPlayImageOption;
import com.selralix.library.imagesfresco.DisplayImage;
import com.selralix.preferences.AppCache;
import com.selralix.util.DensityUtils;
import com.selralix.util.StringUtils;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.List;

public class MagazineHotLabelAdapter extends BaseQuickAdapter<MagazineModel.DataBean.SubDataBean, BaseViewHolder> {

    /**
     * Holds the last DataBean given to setValue, including null.
     */
    MagazineModel.DataBean mDataBean;


    public MagazineHotLabelAdapter(List<MagazineModel.DataBean.SubDataBean> list) {
        super(R.layout.recycle_item_new_magazine,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MagazineModel.DataBean.SubDataBean item) {


        TextView newSendTitle = helper.getView(R.id.newSendTitle);
        TextView tvName = helper.getView(R.id.tvName);
        TextView boardName = helper.getView(R.id.boardName);
        TextView themeName = helper.getView(R.id.themeName);
        TextView tvPicsCount = helper.getView(R.id.tvPicsCount);
        TextView tvStatus=helper.getView(R.id.tvStatus);

        // Every row hides the month header, so no month grouping appears here.
        newSendTitle.setVisibility(View.GONE);

        if (!StringUtils.isStringNull(item.getTitle())) {
            tvName.setText(item.getTitle());
        } else {
            tvName.setText("");
        }

        if (!StringUtils.isStringNull(item.getBoardName())) {
            boardName.setText(item.getBoardName());
            boardName.setVisibility(View.VISIBLE);
        } else {
            boardName.setVisibility(View.GONE);
        }

        if (!StringUtils.isStringNull(item.getThemeName())) {
            themeName.setText(item.getThemeName());
            themeName.setVisibility(View.VISIBLE);
        } else {
            themeName.setVisibility(View.GONE);
        }

        // Gives "relative time + five spaces + nickname"; a createtime of 0 or less drops the time
        // part.
        String str = "";
        if (item.getCreatetime()>0) {// 最后动态时间不为空显示
            str += RelativeDateFormat.format(item.getCreatetime()) + "     ";
        }
        if (!StringUtils.isStringNull(item.getNickname())) {
            str += item.getNickname();
        }
        tvPicsCount.setText(str);
        SimpleDraweeView ivOnePic = helper.getView(R.id.ivOnePic);
        // Cover first, else the first non-empty image, each at 180dp height converted to pixels.
        // With neither, the image is cleared and the height is left as it was.
        if (!StringUtils.isStringNull(item.getCover())) {
            DensityUtils.dip2px(mContext, ivOnePic.getWidth());
            int headH = DensityUtils.dip2px(mContext, 180);
            String headUrl = DisPlayImageOption.getInstance().getImageWH(item.getCover(), 0, headH, false);
            DisplayImage.getInstance().displayImageFromNet(ivOnePic,headUrl);
            ivOnePic.getLayoutParams().height = headH;
        } else {
            ivOnePic.setImageURI((String) null);
            List<String> urls=item.getImages();
            if (urls!=null&& urls.size()>0 && !StringUtils.isStringNull(urls.get(0))) {
                DensityUtils.dip2px(mContext, ivOnePic.getWidth());
                int headH = DensityUtils.dip2px(mContext, 180);
                String headUrl = DisPlayImageOption.getInstance().getImageWH(urls.get(0), 0, headH, false);
                DisplayImage.getInstance().displayImageFromNet(ivOnePic,headUrl);
                ivOnePic.getLayoutParams().height = headH;
            }
        }


        // Editor type 2 shows the review tip for status 0, type 1 shows the preview label for
        // status 7, and anything else hides the tag.
        if (AppCache.getInstance().getMyInformation().getData().getEditorType() == 2) {//普通处中贴子审核状态
            if (item.getStatus()==0) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.MyTopic_PostList_ReviewTip));
            }else
                tvStatus.setVisibility(View.GONE);
        } else if (AppCache.getInstance().getMyInformation().getData().getEditorType() == 1) {////半官方的贴子状态
            if (item.getStatus()==7) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText(mContext.getText(R.string.public_General_Preview));
            }else
                tvStatus.setVisibility(View.GONE);
        }else
            tvStatus.setVisibility(View.GONE);
    }

    /**
     * A null DataBean or null sub-data leaves the list unchanged, though mDataBean is still
     * overwritten. Loading more onto an empty list replaces instead of appending. For example, 10
     * rows plus 10 more with isLoadingMore true gives 20, while a refresh always replaces the
     * list.
     */
    public void setValue(MagazineModel.DataBean dataBean, boolean isLoadingMore) {
        mDataBean = dataBean;
        if (mDataBean != null && mDataBean.getSubData() != null) {
            if (isLoadingMore) {
                if (getData().size() > 0) {
                    addData(mDataBean.getSubData());
                } else {
                    setNewData(mDataBean.getSubData());
                }
            } else {
                setNewData(mDataBean.getSubData());
            }
        }
    }
}
