/*
 * Binds a feed in which each entry shows a member's avatar, VIP badge and nickname, a sentence
 * chosen by action type and filled with the picture count, a relative time and a nested grid of
 * thumbnails. The inner GridViewAdapter shows at most ten of the entry's action images.
 * setListViewHeightBasedOnChildren then fixes the grid's height so it fully expands inside the
 * list row. Tapping a thumbnail turns all of the entry's actions into LocalMedia records and opens
 * MediaPreview at the tapped index, using the Activity given to the constructor. Portrait taps are
 * forwarded to the outer adapter's child-click handling.
 */
package com.selralix.abp.other.fishwiki.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.selralix.R;
import com.selralix.abp.other.fishwiki.model.FishDynamicModel;
import com.selralix.library.Media.MediaPreview;
import com.selralix.util.Global;
import com.selralix.util.StringUtils;
import com.selralix.util.Utility;
import com.selralix.util.dateTime.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

public class FishNoticeAdapter extends BaseQuickAdapter<FishDynamicModel.DataBean, BaseViewHolder>{
    /**
     * Activity handed to MediaPreview when a thumbnail is tapped.
     */
    Activity activity;
    /**
     * Avatar edge in pixels (50dp), used for the square crop of the portrait.
     */
    int thuSize;

    public FishNoticeAdapter(List<FishDynamicModel.DataBean> data, Activity activity) {
        super(R.layout.item_fish_notice, data);
        this.activity = activity;
        thuSize = Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_50);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FishDynamicModel.DataBean item) {
        TextView userName = helper.getView(R.id.userName);
        TextView titleTv = helper.getView(R.id.titleTv);
        TextView timeTv = helper.getView(R.id.timeTv);
        final GridView gridView = helper.getView(R.id.gridview);
        ImageView userPortrait = (ImageView) helper.getView(R.id.userPortrait);
        ImageView iv_vip = helper.getView(R.id.vipIcon);
        //头像
        String file = "";
        if (!TextUtils.isEmpty(item.getAvatar())) {
            // Same prefix and separator rule as the thumbnails. m_fill with equal w and h asks for
            // a square crop of thuSize pixels.
            file = (item.getAvatar().trim().contains("http") ? "" : "http://img.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?") + "x-oss-process=image" +
                    ((thuSize > 0 && thuSize > 0) ? "/resize,m_fill,w_" + thuSize + ",h_" + thuSize :
                            (thuSize > 0) ? "/resize,w_" + thuSize : (thuSize > 0) ? "/resize,h_" + thuSize : "") +
                    "/format,webp";
        }
        Glide.with(userPortrait)
                .load(file)
                .timeout(1000 * 30)
                .placeholder(R.drawable.default_account)
                .error(R.drawable.default_account)
                .into(userPortrait);
        Utility.showVip(iv_vip, item.getAvatar());
        userName.setText(item.getNickname());

        // The upload wording is the default, so any type outside the three cases keeps it.
        String content = StringUtils.getString(R.string.Encyclopedia_Homepage_UploadPictures);
        String contactType = item.getType();
        switch (contactType) {
            case "uploadImage":// 上传图片了
                content = StringUtils.getString(R.string.Encyclopedia_Homepage_UploadPictures);

                break;
            case "voteImage":// 识别了照片
                content = StringUtils.getString(R.string.Encyclopedia_Homepage_IdentifyPictures);
                break;
            case "auditImage": //鉴定了照片
                content = StringUtils.getString(R.string.Encyclopedia_Homepage_ConfirmPictures);
                break;
        }
        // The grid's adapter must be set before the height pass, because that pass reads it back
        // from the GridView.
        gridView.setAdapter(new GridViewAdapter(gridView.getContext(), item.getActions()));
        setListViewHeightBasedOnChildren(gridView);
        // The chosen string is a format pattern, and the picture count, converted to text, fills
        // its placeholder.
        titleTv.setText(String.format(content, item.getImageCount() + ""));
        timeTv.setText(RelativeDateFormat.format(timeTv.getContext(), item.getLastTime()));
        // Registers the portrait as a child-click view, so its taps reach the child-click listener
        // set on this adapter.
        helper.addOnClickListener(R.id.userPortrait);
        //多张图片的Grid
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The grid index maps straight into the full action list because the grid shows
                // the first actions in the same order.
                MediaPreview.previewLocalPicture(activity, imageToImageModel(item.getActions()), i);
            }
        });
    }

    /**
     * Builds one LocalMedia per action, including any beyond the ten the grid shows. Each record
     * holds the raw image path, not the resized URL, and is marked as not local.
     */
    private ArrayList<LocalMedia> imageToImageModel(List<FishDynamicModel.DataBean.ActionsBean> data) {
        ArrayList<LocalMedia> nameList = new ArrayList<>();
        LocalMedia model;
        for (int i = 0; i < data.size(); i++) {
            model = new LocalMedia();
            model.setPath(data.get(i).getImage());
            model.setLocal(false);
            nameList.add(model);
        }
        return nameList;
    }


    /**
     * Inner adapter for one entry's thumbnails. Each cell loads its image through the same query
     * rule and is then sized to an imgH square.
     */
    public class GridViewAdapter extends BaseAdapter {
        private Context context;
        List<FishDynamicModel.DataBean.ActionsBean> actionsBeans;
        int imgH;

        public GridViewAdapter(Context context, List<FishDynamicModel.DataBean.ActionsBean> actionsBeans) {
            this.context = context;
            this.actionsBeans = actionsBeans;
            // Thumbnail edge in pixels (50dp), shared by the resize query and the layout size set
            // after loading.
            imgH = Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_50);
        }

        @Override
        public int getCount() {
            // Caps the grid at ten cells: an entry with 14 actions still shows 10.
            if (actionsBeans.size() > 10) {
                return 10;
            } else {
                return actionsBeans.size();
            }

        }

        @Override
        public Object getItem(int position) {
            return actionsBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ImageView imageView;
            // Recycled cells are reused, and only a missing view is inflated, without a parent.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.fish_gridview_item, null);
            }
            imageView = (ImageView) view.findViewById(R.id.img);
            String url = "";
            if (!TextUtils.isEmpty(actionsBeans.get(i).getImage())) {
                // m_lfit with w and h both imgH requests the image scaled to fit inside an imgH
                // square before the WebP conversion.
                url = (actionsBeans.get(i).getImage().trim().contains("http") ? "" : "http://img.example/") + actionsBeans.get(i).getImage().trim() + (actionsBeans.get(i).getImage().contains("?") ? "&" : "?") + "x-oss-process=image" + ((imgH > 0 && imgH > 0) ? "/resize,m_lfit,w_" + imgH + ",h_" + imgH :
                        (imgH > 0) ? "/resize,w_" + imgH : (imgH > 0) ? "/resize,h_" + imgH : "") +
                        "/format,webp";
            }

            // The placeholder and error drawable keep the cell filled while loading, when the URL
            // is empty or when the load fails.
            Glide.with(imageView)
                    .load(url)
                    .timeout(1000 * 30)
                    .placeholder(R.drawable.picture_no)
                    .error(R.drawable.picture_no)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            int imgWidth = resource.getIntrinsicWidth();
                            int imgHeight = resource.getIntrinsicHeight();
                            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                            if (imgWidth > 0 && imgHeight > 0 && lp != null) {
                                // With imgH positive this first branch applies, and the cell
                                // becomes an imgH by imgH square whatever the image's own ratio.
                                if (imgH > 0 && imgH > 0) {
                                    lp.width = imgH;
                                    lp.height = imgH;
                                } else if (imgH > 0 && imgH > 0) {

                                    float scale = Math.min((float) imgH / (float) imgWidth, (float) imgH / (float) imgHeight);
                                    lp.width = Math.round(scale * (float) imgWidth);
                                    lp.height = Math.round(scale * (float) imgHeight);

                                } else if (imgH > 0) {
                                    lp.width = imgH;
                                    lp.height = Math.round((float) imgH * imgHeight / imgWidth);

                                } else if (imgH > 0) {
                                    lp.height = imgH;
                                    lp.width = Math.round((float) imgH * imgWidth / imgHeight);

                                }
                                imageView.setLayoutParams(lp);
                            }
                            // Returning false lets Glide set the drawable on the view itself.
                            return false;
                        }
                    })
                    .into(imageView);

            return view;
        }
    }


    /**
     * 重新计算高度，使ItemView完全展开
     */
    public void setListViewHeightBasedOnChildren(GridView gv) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gv.getAdapter();
        // Without an adapter there is nothing to count, and the grid keeps its current height.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Stepping by five makes one pass per group of five cells, and each pass adds a fixed 55dp
        // row. For example, 7 thumbnails give passes at 0 and 5, so 110dp, and an empty grid gets
        // height 0.
        for (int i = 0; i < listAdapter.getCount(); i = i + 5) {
            View listItem = listAdapter.getView(i, null, gv);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += Global.CONTEXT.getResources().getDimensionPixelSize(R.dimen.dp_55);
        }

        ViewGroup.LayoutParams params = gv.getLayoutParams();
        params.height = totalHeight;
        // params.height最后得到整个GridView完整显示需要的高度
        gv.setLayoutParams(params);

    }


}
