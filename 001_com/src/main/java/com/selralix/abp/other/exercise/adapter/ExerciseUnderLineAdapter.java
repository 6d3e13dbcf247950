/*
 * Binds story items into feed cards. Each card image is half the screen width less 8dp, and its
 * height follows the source image's ratio up to 16/9 of that width. The item type chooses the
 * image source (a cover, a video thumbnail or the first of its images) and the type badge. The
 * card also shows the author's avatar, a VIP mark and the nickname.
 */
package com.selralix.abp.other.exercise.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selralix.R;
import com.selralix.abp.news.main.bean.StoriesBean;
import com.selralix.util.Global;
import com.selralix.util.ImageSizeUtil;
import com.selralix.util.StringUtils;
import com.selralix.util.SystemTool;
import com.selralix.util.Utility;
import com.lorvedex.base.DensityUtils;

import java.util.List;

public class ExerciseUnderLineAdapter extends BaseQuickAdapter<StoriesBean, BaseViewHolder> {

    /**
     * Computed once per adapter from the screen width; for example, a 1080px screen with 8dp as
     * 24px gives (1080 - 24) / 2 = 528.
     */
    private final int imageWidth = (SystemTool.getScreenWidth(Global.CONTEXT) - DensityUtils.dip2px(Global.CONTEXT, 8f)) / 2;
    /**
     * The tallest allowed card image is 16/9 of the width, so a width of 528 gives 938 after
     * truncation.
     */
    private int imageMaxHeight = (int) (imageWidth * (16f / 9f));

    public ExerciseUnderLineAdapter(List<StoriesBean> list) {
        super(R.layout.item_exercise_under_line, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoriesBean item) {

        ImageView ivImage = helper.getView(R.id.ivImage);
        String imageUrl = null;

        int type = item.getType();

        // Types 1 and 4 show the video badge and use the video thumbnail. Types 2 and 3 use the
        // first image and show the photo badge only when the image count is above 1. Types 0 and 5
        // use the cover with no badge. Any other type leaves imageUrl null and the badge as it was
        // last bound.
        switch (type) {
            case 0:
                helper.setVisible(R.id.ivType, false);
                imageUrl = item.getCover();
                break;
            case 1:
                helper.setImageResource(R.id.ivType, R.drawable.public_video_icon);
                helper.setVisible(R.id.ivType, true);
                imageUrl = item.getVideos().getThumb();
                break;
            case 2:
            case 3:
                // With null or empty images, imageUrl stays null and no image request is started
                // below.
                if (item.getImages() != null && item.getImages().size() > 0) {
                    imageUrl = item.getImages().get(0);
                }

                helper.setImageResource(R.id.ivType, R.drawable.public_photo_icon);
                helper.setVisible(R.id.ivType, item.getImageCount() > 1);
                break;
            case 4:
                helper.setImageResource(R.id.ivType, R.drawable.public_video_icon);
                helper.setVisible(R.id.ivType, true);
                imageUrl = item.getVideos().getThumb();
                break;
            case 5:
                helper.setVisible(R.id.ivType, false);
                imageUrl = item.getCover();
                break;
        }

        // Height follows the image's aspect ratio, capped at imageMaxHeight
        ViewGroup.LayoutParams layoutParams = ivImage.getLayoutParams();
        // The first value is taken as width and the second as height. For example, an 800x1200
        // image at width 528 gives a ratio of about 0.667 and a height of 792, which is under the
        // 938 cap.
        int[] attrs = ImageSizeUtil.getOriginalDimensions(imageUrl);
        float size = (float) (attrs[0] * 1f / attrs[1]);
        // The chained assignment sets layoutParams.height before the cap is applied; the later
        // assignment replaces it with the capped value.
        int imageHeight = layoutParams.height = (int) (imageWidth / size);

        if (imageHeight >= imageMaxHeight) {
            imageHeight = imageMaxHeight;
        }
        layoutParams.height = imageHeight;
        ivImage.setLayoutParams(layoutParams);
        String url = "";
        // Only a width resize is requested here; for example, a relative path becomes host +
        // path?x-oss-process=image/resize,w_528/format,webp.
        if (!StringUtils.isStringNull(imageUrl)) {
            int width = imageWidth;
            url = TextUtils.isEmpty(imageUrl) ? "" : (imageUrl.trim().contains("http") ? "" : "http://p.images.example/")
                    + imageUrl.trim()
                    + (imageUrl.contains("?") ? "&" : "?")
                    + "x-oss-process=image" + (width > 0 ? "/resize,w_" + width  : "")
                    + "/format,webp";

            Glide.with(ivImage).load(url).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivImage);

        }

        ImageView ivAvatarImage = helper.getView(R.id.ivAvatar);
        if (!StringUtils.isStringNull(item.getAvatar())) {
            // The avatar is requested as a 30dp square, so the fill-resize branch applies.
            int width = DensityUtils.dip2px(mContext, 30f);
            int height = DensityUtils.dip2px(mContext, 30f);
            String avatarUrl = "";
            if (!TextUtils.isEmpty(item.getAvatar())) {
                avatarUrl = (item.getAvatar().trim()
                        .contains("http") ? "" : "http://p.images.example/") + item.getAvatar().trim() + (item.getAvatar().contains("?") ? "&" : "?")
                        + "x-oss-process=image" + ((width > 0 && height > 0) ? "/resize,m_fill,w_" + width + ",h_" + height : (width > 0 ? "/resize,w_" + width : (width > 0 ? "/resize,h_" + height : ""))) + "/format,webp";
            }
            Glide.with(ivAvatarImage).load(avatarUrl).timeout(30000).placeholder(R.drawable.default_account).error(R.drawable.default_account).into(ivAvatarImage);
        } else {
            // With no avatar, the default drawable is loaded through Glide, which also replaces
            // any avatar request still attached to a recycled view.
            Glide.with(ivAvatarImage).load(R.drawable.default_account).timeout(30000).placeholder(R.drawable.picture_no).error(R.drawable.picture_no).into(ivAvatarImage);
        }

        ImageView ivVip = helper.getView(R.id.ivVip);
        // The VIP mark comes from the avatar string passed to Utility.showVip.
        Utility.showVip(ivVip, item.getAvatar());
        helper.setText(R.id.tvName, item.getNickname());
    }
}
