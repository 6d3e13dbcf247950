/*
 * Renders a story's content blocks as a list in which blocks typed "i" show an image and all other
 * blocks show text, each type with its own layout. Image URLs are rewritten with the default host
 * when needed and a width limit, then loaded with Glide. Once an image is ready, its ImageView is
 * resized to that width while keeping the image's aspect ratio.
 */
package com.selralix.abp.news.interlocution.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class AnswerDatailsContentAdapter extends BaseQuickAdapter<StoriesBean.ContentBean, BaseViewHolder> {
    public static final int VIEW_TYPE_TEXT = 0;
    public static final int VIEW_TYPE_IMAGE = 1;
    public AnswerDatailsContentAdapter(List<StoriesBean.ContentBean> data) {
        super(data);
        // The delegate uses the same "i" test as convert, so every image row is inflated from the
        // layout that has the image view convert looks up.
        setMultiTypeDelegate(new MultiTypeDelegate<StoriesBean.ContentBean>() {
            @Override
            protected int getItemType(StoriesBean.ContentBean contentBean) {
                if(contentBean.getType().equals("i")){
                    return VIEW_TYPE_IMAGE;
                }else{
                    return VIEW_TYPE_TEXT;
                }
            }
        });
        getMultiTypeDelegate().registerItemType(VIEW_TYPE_TEXT, R.layout.answer_details_head_text)
                .registerItemType(VIEW_TYPE_IMAGE, R.layout.answer_details_head_image);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoriesBean.ContentBean item) {
        if(item.getType().equals("i")){
            // The target width is the screen width minus 30dp; for example, a 1080px screen at
            // density 3 gives 1080 - 90 = 990px.
            final int LIMIT_MAX_WIDTH=DensityUtils.getScreenW(mContext)-DensityUtils.dip2px(mContext,30);
            ImageView ivImage = holder.getView(R.id.image);
            String imagePath="";
            // An empty URL leaves imagePath empty, and no host or query is added.
            if (!TextUtils.isEmpty(item.getUrl())) {
                StringBuilder stringBuilder = new StringBuilder();
                // The resize step is added only when the computed width is positive; the webp
                // conversion is always added.
                stringBuilder.append(item.getUrl().trim().contains("http")?"":"http://p.imagehost.example/").append(item.getUrl().trim())
                        .append(item.getUrl().contains("?")?"&":"?").append("x-oss-process=image").append(LIMIT_MAX_WIDTH>0?"/resize,w_"+LIMIT_MAX_WIDTH:"").append("/format,webp");
                imagePath = stringBuilder.toString();
            }
            Glide.with(ivImage).load(imagePath).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide go on to show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    int imageWidth = resource.getIntrinsicWidth();
                    int imageHeight = resource.getIntrinsicHeight();
                    ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
                    // For example, a 400x300 image with a limit of 990 gets a height of round(990
                    // * 300 / 400) = round(742.5) = 743.
                    if(imageWidth > 0 && imageHeight > 0 && layoutParams != null){
                        if (LIMIT_MAX_WIDTH >0) {
                            layoutParams.width = LIMIT_MAX_WIDTH;
                            layoutParams.height = Math.round(1f * LIMIT_MAX_WIDTH * imageHeight / imageWidth);
                        }
                        ivImage.setLayoutParams(layoutParams);
                    }
                    // Returning false lets Glide set the drawable on the view after the size
                    // change.
                    return false;
                }
            }).into(ivImage);
        }else{
            holder.setText(R.id.text,item.getText());
        }
    }
}
